package io.adrop.ads.popupAd;

import ai.Action2;

/**
 * Kind 0 runs the callback as AdropPopupAdActivity$close$2 and any other kind as close$1. A
 * callback of another class throws ClassCastException.
 */
public final class CloseCallbackRunnable implements Runnable {
    public final int kind;
    public final Action2 callback;

    public CloseCallbackRunnable(int kind, Action2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int flags = AdropPopupAdActivity.CLASS_FLAGS;
                ((AdropPopupAdActivity$close$2) this.callback).invoke();
                return;
            }
            default: {
                int flags = AdropPopupAdActivity.CLASS_FLAGS;
                ((AdropPopupAdActivity$close$1) this.callback).invoke();
                return;
            }
        }
    }
}
