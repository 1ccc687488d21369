// Stand-in for a renamed library result (conversion.TransformResult) of its delegate's transform,
// as app.core2.Dispatcher returns it; the library is not identified.
package conversion;

public class TransformResult {
}
