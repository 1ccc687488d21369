/*
 * Reacts to a dialog button press by running one action on the owning screen, chosen by kind, and
 * the pressed button index is never read. Kind 0 refreshes an attendee list and posts an
 * AttendingMembersTask with step 1. Kind 1 shows a permission notice, and any other kind builds a
 * SplashController for private chat, stores it in the screen's permissionHandler and then starts
 * its upload, logging any failure.
 */
package app.handlers;

import android.content.DialogInterface;

import app.base.ToolbarActivity;
import app.permission.SplashController;
import com.dralevel.somoim.helper.FCLog;

import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

import java.lang.ref.WeakReference;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Typed as ToolbarActivity but cast per kind, so the kind must match the activity class passed
     * in.
     */
    public final ToolbarActivity target;
    public DialogClickHandler(ToolbarActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0: {
                FCEventAttendingMembersActivity target = (FCEventAttendingMembersActivity) this.target;
                final int value = FCEventAttendingMembersActivity.DEFAULT_INDEX;
                target.refreshAll();
                AttendingMembersTask task = new AttendingMembersTask(target, 1);
                // refreshAll runs first, and only then is the task with step 1 posted to the app.
                target.postToApp(task);
                break;
            }
            case 1: {
                final FCMyInfoActivity target = (FCMyInfoActivity) this.target;
                final int defaultValue = FCMyInfoActivity.DEFAULT_CODE;
                target.showPermissionNotice();
                break;
            }
            default: {
                final FCPrivateChatActivity target = (FCPrivateChatActivity) this.target;
                WeakReference reference = FCPrivateChatActivity.instance;
                try {
                    SplashController controller = new SplashController(target, "PCA", new PrivateChatCallback(target));
                    // The controller is stored on the activity before startUpload runs, so the
                    // screen holds it while the upload is in progress.
                    target.permissionHandler = controller;
                    controller.startUpload();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
        }
    }
}
