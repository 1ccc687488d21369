/*
 * Routes a dialog button click to one of many screen actions, picked by the integer kind given at
 * construction. The target is cast to whatever type that kind expects, so the pair must match or
 * the click throws ClassCastException. Each case reaches the object it acts on either directly or
 * through a field of a listener, helper or runnable (activity, fragment, owner, holder, task,
 * host). The which argument is never read, so every button wired to one instance does the same
 * thing.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCMoimInvitationActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCSelectInterest2Activity;
import com.dralevel.somoim.ui.FCSelectLocation2Activity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;

import app.handlers.EventChatCallback;
import app.base.BaseActivity;
import app.dispatch.MultiTypeDispatcher;
import app.handlers.ArticleActionClickListener;
import app.handlers.EventItemClickListener;
import app.handlers.GroupEventClickListener;
import app.handlers.LessonPreviewClickListener;
import app.handlers.MakeEventClickListener;
import app.handlers.SubscriptionClickListener;
import app.handlers.TimeSetListener;
import app.permission.SplashController;
import app.runnable.ActionRunnable;
import app.util.ErrorDialogRunnable;
import app.util.IntentHelper;
import app.util.NumberPickerDialogHelper;
import app.util.PermissionHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TimePickerDialogHelper;

/**
 * Shared dialog click handler; {@code kind} selects which action runs on {@code target}.
 */
public final class ClickDispatcher implements DialogInterface.OnClickListener
{
    public final Object target;
    /**
     * Values 0 to 28 select a case; any other value falls to the default store branch, which
     * expects a SubscriptionClickListener as target.
     */
    public final int kind;

    public ClickDispatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 28:
                ((FCSelectLocation2Activity) target).executeWithSpinner(2);
                break;

            case 27:
                ((FCSelectInterest2Activity) target).executeWithSpinner(1);
                break;

            case 26:
            {
                FCSMSVerificationActivity r = (FCSMSVerificationActivity) target;
                // Passes the screen's own phoneNum back into the spinner-wrapped request.
                r.executeWithSpinner(2, r.phoneNum);
                break;
            }

            case 25:
            {
                // The boolean from putPrefBoolean gates the rest: only when it returns true is the
                // setting sent to the server as a Bundle inside an ApiTask and the settings tab
                // flagged to refresh.
                if (SomoimUtil.putPrefBoolean("offPrivatePushSound", false)) {
                    Bundle param = new Bundle();
                    param.putString("pushSettingType", "offPrivatePushSound");
                    param.putString("isPush", "Y");
                    ((FCPrivateChatNotificationActivity) target).postToApp(new ApiTask(1, 4, new Object[]{param}));
                    FCTabSettingActivity.needsRefresh = true;
                }
                break;
            }

            case 24:
                ((FCPhotoActivity) target).finish();
                break;

            case 23:
            {
                // Same steps as case 25, posted through the notification screen instead of the
                // private chat one.
                if (SomoimUtil.putPrefBoolean("offPrivatePushSound", false)) {
                    Bundle param = new Bundle();
                    param.putString("pushSettingType", "offPrivatePushSound");
                    param.putString("isPush", "Y");
                    ((FCNotificationActivity) target).postToApp(new ApiTask(1, 4, new Object[]{param}));
                    FCTabSettingActivity.needsRefresh = true;
                }
                break;
            }

            case 22:
                ((FCNGCommentActivity) target).finish();
                break;

            case 21:
                ((FCMoimInvitationActivity) target).executeWithSpinner(1);
                break;

            case 20:
            {
                FCMakeEventActivity r = ((MakeEventClickListener) target).activity;
                // The new controller replaces any earlier resultHandler before startUpload;
                // imageSelector is cleared only if startUpload returns normally, while an
                // exception leaves it set and is logged.
                try {
                    r.resultHandler = new SplashController(r, "MEA", r.clickListener);
                    r.resultHandler.startUpload();
                    r.imageSelector = null;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            case 19:
                SomoimHelper.openKakaoTalk(((LessonPreviewClickListener) target).activity);
                break;

            case 18:
                ((FCFirstRegistrationActivity) target).executeWithSpinner(3);
                break;

            case 17:
                ((FCFeedReplyActivity) target).finish();
                break;

            case 16:
                ((FCFeedPhotoEditorActivity) target).finish();
                break;

            case 15:
                ((FCEventActivity) ((GroupEventClickListener) target).fragment.activity).reloadEvent(null, false);
                break;

            case 14:
                (((EventChatCallback) target).activity).finish();
                break;

            case 13:
                ((FCEventActivity) ((EventItemClickListener) target).owner.activity).startWriteArticle(null, false);
                break;

            case 12:
            {
                // The trip screen is taken from the MultiTypeDispatcher's target field, not passed
                // in directly.
                FCCreateTripActivity r = (FCCreateTripActivity) ((MultiTypeDispatcher) target).target;
                // The trip screen's own upload helper opens the album; its failures are logged there.
                r.startUploadTask();
                break;
            }

            case 11:
                FCCreateArticleActivity activity = (FCCreateArticleActivity) ((TimeSetListener) target).target;
                // Removing dialog 2 before showing it makes the activity build it again through
                // onCreateDialog instead of reusing its cached instance.
                activity.removeDialog(2);
                activity.showDialog(2);
                break;

            case 10:
                ((FCCommentActivity) target).finish();
                break;

            case 9:
            {
                BaseActivity a = ((ArticleActionClickListener) target).activity;
                // Starts the cancellable request with code 8, then queues worker task 1, both on
                // the activity behind the article listener.
                a.executeCancellable(8);
                a.runOnWorker(1);
                break;
            }

            case 8:
                ((TimePickerDialogHelper) target).confirmSelection();
                break;

            case 7:
            {
                ErrorDialogRunnable r = (ErrorDialogRunnable) target;
                PermissionHelper h = r.holder;
                int requestCode = h.requestCode;
                Activity activity2 = (Activity) h.activity;
                // Request code 5 shows the rationale again; any other code sends the user to the
                // app's settings screen instead.
                if (requestCode == 5) {
                    PermissionHelper.showRationale(activity2);
                } else {
                    PermissionHelper.openAppSettings(activity2);
                }
                break;
            }

            case 6:
            {
                ErrorDialogRunnable r = (ErrorDialogRunnable) target;
                PermissionHelper h = r.holder;
                ((Activity) h.activity).requestPermissions((String[]) h.permissions, h.requestCode);
                break;
            }

            case 5:
            {
                NumberPickerDialogHelper h = (NumberPickerDialogHelper) target;
                try {
                    // The picked value is read before the dialog check, so it is taken even when
                    // no dialog is attached.
                    int number = h.picker.getValue();
                    AdaptableAlertDialog pickerDialog = h.dialog;
                    // This break leaves the whole switch, so with no dialog nothing is saved.
                    if (pickerDialog == null) break;
                    TodayEventPopup owner = (TodayEventPopup) pickerDialog.owner;
                    try
                    {
                        TextView textView = owner.maxCountText;
                        // The count is saved and shown only when maxCountText exists; for example,
                        // picking 12 sets maxMember to 12 and the label to "12" in the owner's
                        // text color.
                        if (textView != null)
                        {
                            owner.todayEvent.maxMember = number;
                            textView.setText(number + "");
                            textView.setTextColor(owner.textColor);
                        }
                    } catch (Exception e) {
                        // Errors while updating the label are logged here and do not reach the
                        // outer handler.
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            case 4:
                IntentHelper.openPlayStore((Activity) ((ActionRunnable) target).payload);
                break;

            // Cases 3, 1 and 0 each start a new ProfileImageUploadTask; they differ in the object
            // handed in and in the trailing integer, which case 0 omits.
            case 3:
                new ProfileImageUploadTask((JoinDialog) target, 2).execute();
                break;

            case 2:
                TextInputDialog.completeInput((TextInputDialog) target);
                break;

            case 1:
                // The DormantWithdrawTask here and the TextInputDialog in case 0 are taken from an
                // EventRunnable's task field.
                new ProfileImageUploadTask((DormantWithdrawTask) ((EventRunnable) target).task, 1).execute();
                break;

            case 0:
                new ProfileImageUploadTask((TextInputDialog) ((EventRunnable) target).task).execute();
                break;

            default:
            {
                // The store is reached through two host fields; the flag is set before the async
                // purchase query starts, so it is already true when any result comes back.
                FCStoreActivity store = (FCStoreActivity) ((SubscriptionClickListener) target).host.host;
                store.needsSubsListInit = true;
                store.billingManager.queryPurchasesAsync();
                break;
            }
        }
    }
}
