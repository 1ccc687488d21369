// Stand-in for a renamed library input (conversion.TransformInput) that app.core2.Dispatcher hands
// on to its delegate's transform; the library is not identified.
package conversion;

public class TransformInput {
}
