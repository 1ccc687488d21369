/*
 * Handles a choice made in a dialog on the feed profile screen. In mode 0 the chosen row indexes
 * the activity's groups. A group with an owner id leads to an invite confirmation naming the
 * person; any other group leads to a premium-feature notice. GroupDialogListener handles both. Any
 * other mode sets pendingFlag and starts an upload through a new SplashController stored on the
 * activity.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.MoimGroup;
import app.permission.SplashController;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCFeedProfileActivity;

public final class ProfileDialogListener implements DialogInterface.OnClickListener{
    public final FCFeedProfileActivity activity;
    public final int mode;
    public ProfileDialogListener(FCFeedProfileActivity activity, int mode) {
        this.mode=mode;
        this.activity=activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                FCFeedProfileActivity activity = this.activity;
                // which is used directly as an index into groups, so the dialog's rows must be in
                // the same order as that list.
                MoimGroup group = (MoimGroup) activity.groups.get(which);
                if (SomoimUtil.hasOwnerId(group)) {
                    PurchaseHelper.showOkDialog(activity, activity.person.name + "님을 초대하시겠습니까?", new GroupDialogListener(this, group, 0));
                } else {
                    PurchaseHelper.showConfirmDialogDefault(activity,null,"프리미엄 기능입니다.", new GroupDialogListener(this, group, 1));
                }
                break;
            default:
                FCFeedProfileActivity profileActivity = this.activity;
                // The flag is set before the controller is built, so it stays set even when
                // construction or startUpload throws.
                profileActivity.pendingFlag = true;
                try {
                    (profileActivity.splashController = new SplashController(profileActivity, "PA", profileActivity.actionHandler)).startUpload();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }
    }
}
