/*
 * Declares the two navigation callbacks that NavClickListener invokes on button clicks.
 */
package app.ui;

public interface PageListener {
    void onNext();

    void onPrevious();
}
