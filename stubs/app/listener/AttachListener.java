// Stand-in for Glide's connectivity listener (renamed app.listener.AttachListener): told when the
// connected state changes.
package app.listener;

public interface AttachListener {

    void onChanged(boolean connected);
}
