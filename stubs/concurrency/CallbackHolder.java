// Stand-in for a coroutine library's cancellable handle (renamed concurrency.CallbackHolder):
// cancel marks it cancelled with the cause given, once.
package concurrency;

public final class CallbackHolder {
    public boolean cancelled;
    public Throwable cause;

    public synchronized boolean cancel(Throwable cause) {
        if (cancelled) {
            return false;
        }
        cancelled = true;
        this.cause = cause;
        return true;
    }
}
