/*
 * Turns a callback into a click listener for the snooze bar's labels. Both kinds take the same
 * path: read AdropPopupAdSnooze.NO_COLOR, then invoke the callback once per click. The kind
 * therefore only records which label the listener serves.
 */
package io.adrop.ads.popupAd;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Runs the callback on a click; kind tells the close label (0) from the hide-for-today label.
 */
public final class SnoozeClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Called on every click with no debounce, so rapid taps invoke it repeatedly.
     */
    public final Function0 callback;

    public SnoozeClickListener(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int noColor = AdropPopupAdSnooze.NO_COLOR;
                // The callback's return value is discarded.
                this.callback.invoke();
                return;
            }
            default: {
                int noColor = AdropPopupAdSnooze.NO_COLOR;
                this.callback.invoke();
                return;
            }
        }
    }
}
