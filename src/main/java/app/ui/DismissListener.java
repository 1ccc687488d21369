/*
 * Declares a single dismissal callback that takes no arguments and returns nothing.
 */
package app.ui;

public interface DismissListener {
    void onDismiss();
}
