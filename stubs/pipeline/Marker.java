// Stand-in for a renamed library marker value (pipeline.Marker) of app.auth.CaseFunction's last
// branch; the library is not identified.
package pipeline;

public class Marker {
}
