/*
 * Routes clicks on the group-creation screen to actions on FCMakeEventActivity, chosen by the type
 * fixed at construction. The types cover switching the draft to a lesson group, requesting
 * conversion to a class group with ownership checks, opening the interest and location pickers,
 * submitting the form, opening the image menu and opening store screens. Any other type opens the
 * general store. Each branch reads and changes the activity's shared group and flags directly, so
 * the activity's group and views must be set up before a click arrives.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.model.MoimGroup;
import app.model.UserInfo;
import app.permission.SplashController;
import app.ui.BanReportDialog;
import app.ui.ClickDispatcher;
import app.ui.ConvertToLessonPopup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCGroupInterestsActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

public final class MakeEventClickListener implements View.OnClickListener {

    public final int type;
    public final FCMakeEventActivity activity;


    public MakeEventClickListener(FCMakeEventActivity activity, int type){
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {

        int type = this.type;
        final FCMakeEventActivity activity = this.activity;

        switch(type){
        case 0:

            try {
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/changeToCreateLessonGroup"));

                // Sets lesson type 2 and marks three region ids "N" before setupLayout rebuilds
                // the screen.
                activity.group.groupType = 2;
                activity.group.local1Id = "N";
                activity.group.local2Id = "N";
                activity.group.local4Id = "N";

                activity.setupLayout();

                // After the rebuild, the stored name and explanation are written back into the
                // edit fields; a null value leaves its field as it is.
                final String groupName = activity.group.groupName;
                if(groupName != null) {
                    activity.groupNameEdit.setText(groupName);
                }

                final String groupExplain = activity.group.groupExplain;
                if(groupExplain != null) {
                    activity.explainEdit.setText(groupExplain);
                }

                activity.onCleanup();
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 1:

            try {

                activity.onCleanup();

                // Only an owned group may be converted; any other group gets a toast saying only
                // the group leader has the right. For an owned group with an owner id, the
                // conversion popup opens when the current user is that owner. If the user is not
                // that owner, a confirmation dialog answered by refreshListener opens instead, and
                // its title adds a note that general-group premium is released. An owned group
                // with no owner id gets the same dialog, answered by storeListener.
                if(!SomoimUtil.isOwnedGroup(activity.group)) {
                    PurchaseHelper.showToastOnUi(0, activity, "모임장에게만 권한이 있습니다.");
                }
                else if(SomoimUtil.hasOwnerId(activity.group)) {
                    final MoimGroup group = activity.group;
                    if(SomoimUtil.isGroupOwner(UserInfo.getInstance().fcid, group)) {

                        try {
                            activity.setupViewModel();
                            final ConvertToLessonPopup popup = new ConvertToLessonPopup(activity, activity.clickListener);
                            // The popup binds its own buttons; the activity's listener answers
                            // its confirmation dialog.
                            popup.presenter = activity.clickListener;
                            popup.showPopup();
                        }
                        catch(Exception e) {SomoimHelper.logException(e);}
                    }
                    else {

                        try {
                            BanReportDialog mDialog = new BanReportDialog(activity, activity.refreshListener);
                            final String groupNameString = "클래스 모임으로 전환하시겠습니까?";
                            final String messageString = "클래스 모임으로 전환 후, 복원할 수 없습니다.";
                            mDialog.showMessage(groupNameString + "\n(일반모임 프리미엄 해제)", messageString);
                        }
                        catch(Exception e) {SomoimHelper.logException(e);}
                    }
                }
                else {

                    try {
                        BanReportDialog mDialog = new BanReportDialog(activity, activity.storeListener);
                        final String groupNameString = "클래스 모임으로 전환하시겠습니까?";
                        final String messageString = "클래스 모임으로 전환 후, 복원할 수 없습니다.";
                        mDialog.showMessage(groupNameString, messageString);
                    }
                    catch(Exception e) {SomoimHelper.logException(e);}
                }
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 2:

            activity.openInterestSelection();

            return;
        case 3:

            try {

                activity.onCleanup();

                // A form that fails validateInput does nothing. A new group needs a profile photo
                // first: without one, the photo registration dialog opens with ClickDispatcher
                // type 20. With a photo, an OK dialog shows a pledge text that differs for lesson
                // groups, and confirming it goes to DialogClickListener3 type 2. An edit runs task
                // 2 directly.
                if(FCMakeEventActivity.validateInput(activity))
                {
                    // create 인 경우
                    if(!activity.isModification) {

                        if(!UserInfo.hasImage()) {
                            SplashController.showRegisterPhotoDialog(activity, new ClickDispatcher(20, this));
                        }
                        else {
                            final String msg = activity.isLessonGroup()==false ? "정모 중심의 모임을 만들 것을 약속합니다." : "유료회원을 모집하는, 클래스 모임을 개설합니다.";
                            PurchaseHelper.showOkDialog(activity, msg, new DialogClickListener3(activity, 2));
                        }
                    }
                    else { // update 인 경우

                        activity.executeTask(2);
                    }
                }
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 4:

            try {

                // In edit mode, only a member of the group may open the interest picker, and a
                // non-member's click does nothing; a new group always may.
                if(activity.isModification) {
                    final MoimGroup group = activity.group;
                    if(SomoimUtil.isMemberOf(UserInfo.getInstance().fcid, group)==false) {
                        return;
                    }
                }

                final MoimGroup group = activity.group;
                final boolean isModificationMode = activity.isModification;
                final Intent intent1 = new Intent(activity, FCGroupInterestsActivity.class);
                // A null group is left out of the intent, while the mode flag is always sent; the
                // result returns under request code 26.
                if(group != null) {
                    intent1.putExtra("group", group);
                }
                intent1.putExtra("isModificationMode", isModificationMode);
                activity.launchForResult(intent1, 26, null);
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 5:

            try {

                // The same member check as the interest picker guards the location search in edit
                // mode.
                if(activity.isModification) {
                    final MoimGroup group = activity.group;
                    if(SomoimUtil.isMemberOf(UserInfo.getInstance().fcid, group)==false) {
                        return;
                    }
                }

                if(activity.isLessonGroup()) {
                    FCMakeEventActivity.startLocationSearch(activity);
                }
                else {
                    FCMakeEventActivity.startLocationSearch(activity);
                }
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 6:

            // Types 6 and 7 both open the same image menu.
            FCMakeEventActivity.showImageMenu(activity);

            return;
        case 7:

            FCMakeEventActivity.showImageMenu(activity);

            return;
        case 8:

            final Intent intent4 = FCStoreLessonGroupActivity.createIntent(activity);
            intent4.putExtra("group", activity.group);
            // isJustCreated is added only for a new group, never while editing one.
            if(activity.isModification==false) {
                intent4.putExtra("isJustCreated", true);
            }
            activity.launch(intent4);

            return;
        default:

            // Logs a page view, then opens the general store.
            activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStoreInMakeEvent"));
            final Intent intent3 = FCStoreActivity.createIntent(activity);
            activity.launch(intent3);

            return;
        }
    }
}
