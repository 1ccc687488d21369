/*
 * Handles clicks on the popup activity by kind. Kind 0 closes the activity at once without
 * reporting. Any other kind is the dimmed background tap, which closes the activity and then
 * reports code 4007, but only when the activity has options and they allow tap-to-close.
 */
package io.adrop.ads.popupAd;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final AdropPopupAdActivity activity;

    public PopupClickListener(AdropPopupAdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int flags = AdropPopupAdActivity.CLASS_FLAGS;
                this.activity.close();
                return;
            }
            default: {
                int flags = AdropPopupAdActivity.CLASS_FLAGS;
                // Tapping the dimmed background closes only when the options allow it.
                PopupOptions options = this.activity.getOptions();
                // With null options the background tap does nothing, and the popup stays open.
                if (options != null && options.useDimTapToClose) {
                    this.activity.close();
                    // Runs only after close, so the report follows the close call.
                    this.activity.reportClose(4007);
                }
                return;
            }
        }
    }
}
