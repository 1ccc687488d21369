// Stand-in for a renamed library result (token.TokenResult) that text.Utils.initAndReturn hands
// back; the library is not identified.
package token;

public class TokenResult {
}
