// Stand-in for Play services Tasks' completion callback (renamed app.rpc.CompletionListener).
package app.rpc;

public interface CompletionListener {
    void onComplete();
}
