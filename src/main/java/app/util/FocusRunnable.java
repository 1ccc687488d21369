package app.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Raises the soft keyboard for a field on the UI thread. Mode 0 forces it up for a field that the
 * app filled in (a mention tag); mode 1 first focuses the field, then asks for it implicitly.
 */
public final class FocusRunnable implements Runnable {
    public final View view;
    public final Activity activity;
    public final int mode;

    public FocusRunnable(View view, Activity activity, int mode) {
        this.view = view;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            switch (mode) {
                case 0:
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    return;
                default:
                    view.requestFocus();
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
