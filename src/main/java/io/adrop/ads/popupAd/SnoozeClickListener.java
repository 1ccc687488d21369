package io.adrop.ads.popupAd;

import android.view.View;

import ai.Action2;

/**
 * Kind 0 invokes the callback as AdropPopupAdActivity$onCreateImpl$1 and any other kind as
 * onCreateImpl$2. A mismatched callback throws ClassCastException.
 */
public final class SnoozeClickListener implements View.OnClickListener {
    public final int kind;
    public final Action2 callback;

    public SnoozeClickListener(int kind, Action2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int noColor = AdropPopupAdSnooze.NO_COLOR;
                ((AdropPopupAdActivity$onCreateImpl$1) this.callback).invoke();
                return;
            }
            default: {
                int noColor = AdropPopupAdSnooze.NO_COLOR;
                ((AdropPopupAdActivity$onCreateImpl$2) this.callback).invoke();
                return;
            }
        }
    }
}
