/*
 * Runs checkPurchasable with the FCStoreTodayEventActivity held as source.host and that activity's
 * current item; both actionId branches do exactly this.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCStoreTodayEventActivity;

import app.ui.ScreenAdapter;

public final class StoreTodayEventClickListener implements View.OnClickListener {

    /**
     * Its host must be an FCStoreTodayEventActivity, or the cast in onClick throws
     * ClassCastException.
     */
    public final ScreenAdapter source;
    public final int actionId;

    public StoreTodayEventClickListener(ScreenAdapter source, int actionId) {
        this.actionId = actionId;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                FCStoreTodayEventActivity activity = (FCStoreTodayEventActivity) source.host;
                FCStoreTodayEventActivity.checkPurchasable(activity, activity.item);
                return;
            }
            default: {
                FCStoreTodayEventActivity activity = (FCStoreTodayEventActivity) source.host;
                FCStoreTodayEventActivity.checkPurchasable(activity, activity.item);
            }
        }
    }
}
