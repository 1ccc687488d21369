/*
 * Receives broadcasts for FCTabBarFragmentActivity, and mode decides how an intent is read. Mode 0
 * routes notification types to notification tasks or to refreshes of the child fragments, mode 1
 * reloads two adapters for one type, and every other mode turns a purchase result into a Bundle
 * for the activity. Each branch reads the int extra "type", which is 0 when absent, and logs
 * errors instead of throwing them.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppContext;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

public final class TabBarReceiver extends BroadcastReceiver {
    public final int mode;
    public final FCTabBarFragmentActivity activity;

    public TabBarReceiver(FCTabBarFragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int type;

        switch (mode) {
            case 0:
                try {
                    type = intent.getIntExtra("type", 0);
                    // Types other than 110, 201 and 132, including a missing extra, do nothing.
                    switch (type) {
                        case 110:
                            activity.runOnUiThread(new NotificationOpenRunnable(this, 0));
                            break;
                        case 201:
                            activity.runOnUiThread(new NotificationOpenRunnable(this, 1));
                            break;
                        case 132:
                            // Each fragment is refreshed only if it exists, and a null one is
                            // skipped without affecting the others.
                            if (activity.interestFragment != null) {
                                activity.interestFragment.runOnUi(new GroupLoadRunnable(activity.interestFragment, 1));
                            }
                            if (activity.categoryFragment != null) {
                                activity.categoryFragment.runOnUi(new CacheRefreshTask(activity.categoryFragment, 0));
                            }
                            if (activity.moimFragment != null) {
                                activity.moimFragment.runOnUi(new ScreenTaskRunnable(activity.moimFragment, 2));
                            }
                            break;
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            case 1:
                try {
                    type = intent.getIntExtra("type", 0);
                    // Only type 22 reloads, and each adapter reload is skipped when its fragment
                    // is null.
                    if (type == 22) {
                        Context appContext = AppContext.context;
                        if (activity.moimFragment != null) {
                            activity.moimFragment.reloadAdapter();
                        }
                        if (activity.profileFragment != null) {
                            activity.profileFragment.reloadAdapter();
                        }
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            default:
                try {
                    // Here the type extra is the purchase result index and defaults to 0 when
                    // absent.
                    int index = intent.getIntExtra("type", 0);
                    Bundle params = new Bundle();
                    // Each of the three extras is copied only when present, so the bundle may hold
                    // none, some or all three keys.
                    if (intent.hasExtra("receiptId")) {
                        String val = intent.getStringExtra("receiptId");
                        params.putString("receiptId", val);
                    }
                    if (intent.hasExtra("itemId")) {
                        String val = intent.getStringExtra("itemId");
                        params.putString("itemId", val);
                    }
                    if (intent.hasExtra("resultMsg")) {
                        String val = intent.getStringExtra("resultMsg");
                        params.putString("resultMsg", val);
                    }
                    activity.handlePurchaseResult(index, params);
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
        }
    }
}
