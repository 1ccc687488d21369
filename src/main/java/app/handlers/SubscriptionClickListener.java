/*
 * Click handler for a store section. Action 0 asks the user to confirm restoring subscription
 * purchases, with ClickDispatcher action 29 handling OK. Other actions open the Google Play
 * subscription management page.
 */
package app.handlers;

import android.view.View;

import app.ui.ClickDispatcher;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import com.dralevel.somoim.ui.FCStoreActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final SectionedListAdapter host;

    public SubscriptionClickListener(SectionedListAdapter host, int action) {
        this.action = action; this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // host.host must be an FCStoreActivity, because both branches cast it.
        if (action != 0) {
            IntentHelper.openUrl((FCStoreActivity) host.host,
                    "https://play.google.com/store/account/subscriptions");
        } else
            PurchaseHelper.showOkDialog((FCStoreActivity) host.host,
                    "구매하셨던 아이템의 구독내역을 복원합니다.\n복원하시겠습니까?",
                    new ClickDispatcher(29, this));
    }
}
