package app.callback;

import android.window.OnBackInvokedCallback;

import app.base.BaseActivity;

/**
 * Back-gesture callback registered by screens on SDK 36 and later. Kind 3 hands the back press to
 * its BaseActivity, which finishes unless interceptBack consumes it.
 */
public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        if (kind == 3) {
            ((BaseActivity) target).handleBack();
        }
    }
}
