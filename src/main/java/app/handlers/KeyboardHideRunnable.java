/*
 * Runs one of two input actions on the SMS verification screen. Mode 0 fades in the phone number
 * field, and any other mode hides the soft keyboard for both the phone and code inputs.
 */
package app.handlers;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralevel.somoim.ui.FCSMSVerificationActivity;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class KeyboardHideRunnable implements Runnable {
    public final int mode;
    public final FCSMSVerificationActivity activity;

    public KeyboardHideRunnable(FCSMSVerificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                PurchaseHelper.showViewFadeIn(this.activity.phoneInput, this.activity);

                return;
            default:
                // Each view's window token goes to hideSoftInputFromWindow with flags 0. If one
                // call throws, the loop stops there, so a later view is skipped and the error is
                // only logged.
                View[] views = {this.activity.phoneInput, this.activity.codeInput};
                try {
                    for(int i = 0; i < views.length; ++i) {
                        View view = views[i];
                        // "input_method" is the Context.INPUT_METHOD_SERVICE name.
                        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);

                    return;
                }
        }
    }
}
