/*
 * Wraps a popup close callback so it can be posted as a Runnable. Both kinds take the same path:
 * read AdropPopupAdActivity.CLASS_FLAGS, then invoke the callback once.
 */
package io.adrop.ads.popupAd;

import kotlin.jvm.functions.Function0;

/**
 * Runs the popup's close callback; kind tells its two close paths apart.
 */
public final class CloseCallbackRunnable implements Runnable {
    public final int kind;
    /**
     * Invoked on every run, so posting the same runnable twice runs the callback twice.
     */
    public final Function0 callback;

    public CloseCallbackRunnable(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int flags = AdropPopupAdActivity.CLASS_FLAGS;
                this.callback.invoke();
                return;
            }
            default: {
                int flags = AdropPopupAdActivity.CLASS_FLAGS;
                this.callback.invoke();
                return;
            }
        }
    }
}
