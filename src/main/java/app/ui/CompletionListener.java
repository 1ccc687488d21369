package app.ui;

/**
 * Adds a completion callback to DismissListener3.
 */
public interface CompletionListener extends DismissListener3 {
    public abstract void onComplete();
}
