package app.ui;

/**
 * Adds a string test to DismissListener3.
 */
public interface TextMatcher extends DismissListener3 {
    public abstract boolean accepts(String str);
}
