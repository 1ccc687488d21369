// Stand-in for a library's layout watcher (renamed app.layout.LayoutWatcher): runs its action when the watched view has been laid out.
package app.layout;

public class LayoutWatcher {
    private final Runnable action;
    public int layoutCount;

    public LayoutWatcher(Runnable action) {
        this.action = action;
    }

    public static void handleLayout(LayoutWatcher watcher) {
        watcher.layoutCount++;
        watcher.action.run();
    }
}
