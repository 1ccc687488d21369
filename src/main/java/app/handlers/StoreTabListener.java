/*
 * Swipe listener that moves between the store's two tabs. A left-to-right swipe on tab 1 calls
 * showSubsTab, and a right-to-left swipe on tab 0 calls showHistoryTab. Any other swipe, or a
 * swipe on the other tab, does nothing, and exceptions are logged.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

import app.util.SomoimHelper;

public final class StoreTabListener implements FCRelativeLayout.SwipeActionListener {

    public final FCStoreActivity activity;

    public StoreTabListener(FCStoreActivity fCStoreActivity) {
        this.activity = fCStoreActivity;
    }

    @Override
    public final void swipe(final FCRelativeLayout.SwipeAction direction) {
        final FCStoreActivity ai_pay_cancellation = this.activity;
        try {
            if (direction == FCRelativeLayout.SwipeAction.LR) {
                if (ai_pay_cancellation.currentTab == 1) {
                    FCStoreActivity.showSubsTab(ai_pay_cancellation);
                }
            } else if (direction == FCRelativeLayout.SwipeAction.RL && ai_pay_cancellation.currentTab == 0) {
                FCStoreActivity.showHistoryTab(ai_pay_cancellation);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
