// Stand-in for a library's listener holder (renamed events.ListenerWrapper) whose posted runnable
// hands an event code and its payload to the wrapped listener on the main thread.
package events;

public final class ListenerWrapper {

    public interface Listener {
        void dispatch(int code, Object payload);
    }

    public final Listener listener;

    public ListenerWrapper(Listener listener) {
        this.listener = listener;
    }
}
