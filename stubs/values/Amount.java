// Stand-in for a library value type (renamed values.Amount) of which a settings object holds four;
// the library it comes from is not in this build.
package values;

public class Amount {
}
