package app.ui;

/**
 * Adds a string result callback to the dismiss callback of DismissListener3.
 */
public interface TextCallback extends DismissListener3 {
  void onValue(String value);
}
