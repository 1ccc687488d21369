/*
 * Runs one of two follow-ups on a store lesson group screen, chosen by an action code. Code 0
 * shows a dialog saying the item counts as in use even without a chosen group, then opens the
 * group menu. Any other code sets FCMakeEventActivity.finishOnResume and finishes the activity.
 */
package app.handlers;

import app.text.Utils;
import app.util.PurchaseHelper;

import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

public final class StoreLessonTask implements Runnable
{
    public final int action;
    public final FCStoreLessonGroupActivity activity;

    public StoreLessonTask(FCStoreLessonGroupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FCStoreLessonGroupActivity storeActivity;
        StringBuilder message;

        switch(this.action) {
            case 0:
                storeActivity = this.activity;

                try {
                    PurchaseHelper.showPurchaseError(storeActivity, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");
                    FCStoreLessonGroupActivity.openGroupMenu(storeActivity);
                } catch (Exception e) {
                    // A failure is built into a message with the exception text appended, not
                    // rethrown.
                    message = new StringBuilder();
                    message.append("menu exception = ");
                    Utils.appendExceptionMessage(e, message);
                }
                break;
            default:
                FCMakeEventActivity.finishOnResume = true;
                this.activity.finish();
        }
    }
}
