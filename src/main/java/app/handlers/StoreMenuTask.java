/*
 * Runnable with jobs chosen by action: 0 shows a notice to pick a group and opens the group
 * context menu, 1 refreshes the subscription list and any other value refreshes the history list.
 */
package app.handlers;

import app.text.Utils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCStoreActivity;

public final class StoreMenuTask implements Runnable {
    public final int action;
    public final FCStoreActivity activity;

    public StoreMenuTask(FCStoreActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FCStoreActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                try {
                    PurchaseHelper.showPurchaseError(activity, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");
                    FCStoreActivity.openMoimContextMenu(activity);
                } catch (Exception e) {
                    // A failure here is only passed to appendExceptionMessage with a prefix, not
                    // to logException as in the other branches.
                    Utils.appendExceptionMessage(e, new StringBuilder("menu exception = "));
                }
                break;

            case 1:
                activity = this.activity;
                try {
                    // Each refresh runs only when both the recycler view and its adapter exist, so
                    // posting the task before the list is set up does nothing.
                    if (!(activity.subsRecyclerView == null || activity.subsAdapter == null)) {
                        activity.subsAdapter.refresh();
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;

            default:
                activity = this.activity;

                try {
                    if (!(activity.historyRecyclerView == null || activity.historyAdapter == null)) {
                        activity.historyAdapter.refresh();
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                break;
        }
    }
}
