/*
 * Forwards next and previous clicks from an InputTextBar to its PageListener: mode 0 calls onNext,
 * and any other mode calls onPrevious. The callback is read at click time, so one set later still
 * gets clicks, and a null callback makes the click do nothing.
 */
package app.ui;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {

    public final int mode;
    public final InputTextBar holder;


    public NavClickListener(InputTextBar inputTextBar, int i) {
        this.mode = i;
        this.holder = inputTextBar;
    }

    @Override
    public final void onClick(View view) {
        InputTextBar inputTextBar = holder;
        switch (this.mode) {
            case 0:
                PageListener pageListener = inputTextBar.callback;
                if (pageListener != null) {
                    pageListener.onNext();
                    break;
                }
                break;
            default:
                PageListener pageListener2 = inputTextBar.callback;
                if (pageListener2 != null) {
                    pageListener2.onPrevious();
                    break;
                }
                break;
        }
    }
}
