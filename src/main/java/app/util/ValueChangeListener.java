package app.util;

/**
 * Told the outcome of a permission request: the request code and whether it was granted.
 */
public interface ValueChangeListener {
    void onValueChanged(int requestCode, boolean granted);
}
