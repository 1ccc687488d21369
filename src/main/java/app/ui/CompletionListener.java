package app.ui;

/**
 * Adds a completion callback to DismissListener.
 */
public interface CompletionListener extends DismissListener {
    public abstract void onComplete();
}
