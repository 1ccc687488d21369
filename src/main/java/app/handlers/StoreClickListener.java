/*
 * Forwards the subscription button click to FCStoreActivity.onSubsButtonClick for either mode; the
 * screen's host must be an FCStoreActivity or the cast throws ClassCastException.
 */
package app.handlers;

import android.view.View;

import app.ui.ScreenAdapter;
import com.dralevel.somoim.ui.FCStoreActivity;

public final class StoreClickListener implements View.OnClickListener {
    public final int mode;
    public final ScreenAdapter screen;

    public StoreClickListener(ScreenAdapter screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FCStoreActivity.onSubsButtonClick((FCStoreActivity) screen.host, v);
                return;
            default:
                FCStoreActivity.onSubsButtonClick((FCStoreActivity) screen.host, v);
        }
    }
}
