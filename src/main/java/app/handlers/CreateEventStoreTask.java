/*
 * Runs one of two actions on a FCCreateEventStoreActivity, chosen by kind. Kind 0 shows a message
 * through PurchaseHelper.showPurchaseError and then opens the group menu. Any other kind records
 * the activity's group id in AppContext, sets finishOnResume on FCJoinGroupNowActivity and
 * FCMakeEventActivity, and finishes this activity. Each branch logs its exceptions and does not
 * rethrow them.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCCreateEventStoreActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;

import app.core.AppContext;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.text.Utils;

public final class CreateEventStoreTask implements Runnable {

    /**
     * Selects the branch in run(): 0 shows the group menu, and every other value takes the finish
     * path.
     */
    public final int kind;
    public final FCCreateEventStoreActivity activity;

    public CreateEventStoreTask(FCCreateEventStoreActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FCCreateEventStoreActivity _this = activity;
                try {
                    PurchaseHelper.showPurchaseError(_this, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");
                    // The menu opens only after the message call returns, so an exception thrown
                    // by the message skips the menu and goes only to the exception log.
                    FCCreateEventStoreActivity.showGroupMenu(_this);
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("menu exception = "));
                }
                break;
            }
            default: {
                FCCreateEventStoreActivity _this = activity;

                try {
                    // The group id is stored before finish(), so the activity is already closing
                    // only after the global value holds the chosen group.
                    AppContext.currentGroupId = _this.group.groupId;
                    FCJoinGroupNowActivity.finishOnResume = true;
                    FCMakeEventActivity.finishOnResume = true;
                    // Both finishOnResume flags are set before this call, so they are in place by
                    // the time this screen closes.
                    _this.finish();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
