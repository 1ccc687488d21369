// Stand-in for Play services Tasks' Continuation that returns a further task (continueWithTask),
// under the renamed name its callers in app.runnable use.
package app.runnable;

public interface Continuation {
    PendingTask then(Object result) throws Exception;
}
