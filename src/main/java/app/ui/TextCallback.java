package app.ui;

/**
 * Adds a string result callback to the dismiss callback of DismissListener.
 */
public interface TextCallback extends DismissListener {
  void onValue(String value);
}
