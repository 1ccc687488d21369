/*
 * Shows the outcome of a server action on the attending-members screen, refreshing the header
 * first. On success it shows the optional message. On failure it shows the server's error text or
 * a fixed message chosen by the result code. In both branches a true finishAfter refreshes the
 * whole screen and posts an AttendingMembersTask with action 0 to the app.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;

import app.result.ActionResult;
import app.util.PurchaseHelper;
import app.util.TextHelper;

public final class AttendingMembersTask2 implements Runnable {
    private final FCEventAttendingMembersActivity activity;
    private final ActionResult response;
    private final String message;
    private final boolean finishAfter;

    public AttendingMembersTask2(FCEventAttendingMembersActivity activity, ActionResult response, String message, boolean finishAfter) {
        this.activity = activity;
        this.response = response;
        this.message = message;
        this.finishAfter = finishAfter;
    }

    public final void run() {
        FCEventAttendingMembersActivity activity = this.activity;
        activity.refreshHeader();
        if (response.isSuccess()) {
            if (!TextHelper.isBlank(this.message)) {
                PurchaseHelper.showToastOnUi(0, activity, this.message);
            }
            if(finishAfter){
                activity.refreshAll();
                activity.postToApp(new AttendingMembersTask(activity, 0));
            }
        } else {
            // A non-blank server error message takes precedence, and the code is read only when it
            // is blank.
            if (!TextHelper.isBlank(response.errorMessage)) {
                PurchaseHelper.showToastOnUi(0, activity, response.errorMessage);
            } else {
                int code = response.code;
                // For example, code 352 gives "the meeting does not exist" and 110 gives "no
                // permission to change settings". Any other code, such as 500, falls through to
                // showServerError.
                if (code != 110) {
                    if (code != 352) {
                        PurchaseHelper.showServerError(activity);
                    } else {
                        PurchaseHelper.showToastOnUi(0, activity, "정모가 존재하지 않습니다.");
                    }
                } else {
                    PurchaseHelper.showToastOnUi(0, activity, "설정권한이 없습니다.");
                }
            }
            if(finishAfter) {
                activity.refreshAll();
                activity.postToApp(new AttendingMembersTask(activity, 0));
            }
        }
    }
}
