// Stand-in for Play services' TaskCompletionSource (renamed runnable.CompletionHandle): completed
// once with a result or an error; later completions are ignored.
package runnable;

public class CompletionHandle {

    private boolean complete;

    private Object result;

    private Exception error;

    public synchronized boolean trySetResult(Object result) {
        if (complete) {
            return false;
        }
        this.result = result;
        complete = true;
        notifyAll();
        return true;
    }

    public synchronized boolean trySetException(Exception error) {
        if (complete) {
            return false;
        }
        this.error = error;
        complete = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return error;
    }
}
