// Stand-in for a renamed library transition (transition.Transition) that app.core.ApiRequestFactory
// is told about; the library is not identified.
package transition;

public class Transition {
}
