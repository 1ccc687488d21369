/*
 * Handles a button press on a dialog shown by the event group info fragment, choosing the response
 * from the action code given at construction and ignoring which button was pressed. Action 0 opens
 * the location search screen in modification mode, 1 and 2 clear the loading state, 3 starts
 * background task 12, and any other code delegates to SomoimHelper with the fragment's host
 * activity.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.MoimGroup;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EventGroupInfoFragment owner;

    public LocationDialogClickListener(EventGroupInfoFragment context, int action) {
        this.action = action;
        this.owner = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 0:
        {
            EventGroupInfoFragment fragment = owner;
            // When the fragment has no activity nothing is launched; the group extra is added only
            // if the activity holds one.
            FCEventActivity activity = (FCEventActivity) fragment.activity;
            if (activity != null) {
                Intent intent = FCSearchLocation4Activity.createIntent(activity, 2);
                intent.putExtra("isModificationMode", true);
                MoimGroup moimGroup = activity.group;
                if (moimGroup != null) {
                    intent.putExtra("group", moimGroup);
                }
                activity.launch(intent);
                break;
            }
            break;
        }
        case 1:
            // Actions 1 and 2 both open the group's edit screen.
            owner.setLoadingState(false); break;
        case 2:
            owner.setLoadingState(false); break;
        case 3:
        {
            owner.executeBackground(12, new Object[0]);
            break;
        }
        default:
            SomoimHelper.openKakaoTalk(owner.getActivity()); break;
        }
    }
}
