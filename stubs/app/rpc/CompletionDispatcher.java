// Stand-in for Play services Tasks' completion listener holder (renamed app.rpc.CompletionDispatcher):
// the listener is called while lock is held, so it can't be removed mid-call.
package app.rpc;

public class CompletionDispatcher {
    public final Object lock = new Object();
    public CompletionListener listener;

    public CompletionDispatcher(CompletionListener listener) {
        this.listener = listener;
    }
}
