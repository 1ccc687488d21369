/*
 * Passes a click on a store item to FCCreateEventStoreActivity.handleBuyClick together with the
 * clicked view.
 */
package app.handlers;

import android.view.View;

import app.ui.ScreenAdapter;

import com.dralevel.somoim.ui.FCCreateEventStoreActivity;

public final class StoreClickListener3 implements View.OnClickListener {
    public final ScreenAdapter owner;
    /**
     * Chooses a branch of onClick, but both cases and the default make the identical call, so the
     * value does not change what a click does.
     */
    public final int kind;

    public StoreClickListener3(ScreenAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default:
            case 0:
                // owner.host must be a FCCreateEventStoreActivity, or the cast throws.
                FCCreateEventStoreActivity.handleBuyClick((FCCreateEventStoreActivity) this.owner.host, v);
                break;
            case 1:
                FCCreateEventStoreActivity.handleBuyClick((FCCreateEventStoreActivity) this.owner.host, v);
                break;
        }
    }
}
