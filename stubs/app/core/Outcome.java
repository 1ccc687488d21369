// Stand-in for the result value a library callback base (app.common.CommonUtils's onResult) is
// handed (renamed app.core.Outcome); the library it comes from is not in this build and nothing in
// the app reads its contents.
package app.core;

public class Outcome {
}
