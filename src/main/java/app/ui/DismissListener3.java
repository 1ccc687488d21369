/*
 * Single-method callback that a caller runs on dismiss.
 */
package app.ui;

public interface DismissListener3 {
    void onDismiss();
}
