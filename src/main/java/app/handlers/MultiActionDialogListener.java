/*
 * Dialog button handler whose untyped target is cast according to kind. Kind 0 opens the store
 * member screen from an Activity. Kinds 1 and 2 open the member interests screen from an
 * FCDrariRexActivity or a DrariRexFragment. Kind 3 finishes an FCLessonPayingActivity, and any
 * other kind starts a photo upload on an FCTabTodayActivity. A target of the wrong type for its
 * kind throws ClassCastException at click time.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.base.BaseActivity;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.backup.FCLessonPayingActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must match kind as described above. Only kind 0 checks it for null.
     */
    public final Object target;
    public MultiActionDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Activity activity = (Activity)target;
                if (activity != null) {
                    // Kind 0 also needs the Activity to be a BaseActivity for launch. A failed
                    // cast or launch is logged rather than thrown.
                    try {
                        Intent intent = new Intent(activity, FCStoreMemberActivity.class);
                        ((BaseActivity)activity).launch(intent);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }

            } break;
            case 1: {
                // The interests screen is started for a result with request code 26 and a null
                // third argument, so the result comes back to this activity under that code.
                FCDrariRexActivity activity = (FCDrariRexActivity)target;
                (activity).launchForResult(FCMemberInterestsActivity.createIntent(activity), 26, null);
            } break;
            case 2: {
                // The intent is built from the fragment's host activity, and getActivity() returns
                // null when the fragment is detached.
                DrariRexFragment activity = (DrariRexFragment)target;
                (activity).launch(FCMemberInterestsActivity.createIntent(activity.getActivity()));
            } break;
            case 3: {
                ((FCLessonPayingActivity)target).finish();
                break;
            }
            // Any kind above 3 starts the profile photo upload on FCTabTodayActivity with upload
            // type 1. No break is needed because this is the last branch.
            default: {
                FCTabTodayActivity.startPhotoUpload((FCTabTodayActivity)target, 1);
            }
        }
    }
}
