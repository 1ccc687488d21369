package app.ui;

/**
 * Adds a string test to DismissListener.
 */
public interface TextMatcher extends DismissListener {
    public abstract boolean accepts(String str);
}
