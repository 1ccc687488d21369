// Stand-in for a renamed library wrapper (pipeline.Wrapper) of the helper that app.auth.CaseFunction's
// case 28 hands on (an app.tasks.ImageTransferHelper); the library is not identified.
package pipeline;

public class Wrapper {
    public final Object helper;

    public Wrapper(Object helper) {
        this.helper = helper;
    }
}
