// Stand-in for Material's CancelableFontCallback (renamed app.ui.NativeLoggerWrapper): listener
// is told the typeface once it is loaded.
package app.ui;

public class NativeLoggerWrapper {
    // the callback's ApplyFont; null once cancelled
    public Object listener;

    public NativeLoggerWrapper(Object listener) {
        this.listener = listener;
    }

    public void cancel() {
        listener = null;
    }
}
