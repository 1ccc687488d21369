/*
 * Sets how an event's meeting is chosen: mode 0 sets "auto_create" and applies it; mode 1 sets
 * "link_existing" only when an existing link id is present and otherwise opens link selection; any
 * other mode always opens link selection.
 */
package app.handlers;

import android.view.View;

import app.util.TextHelper;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

public final class MakeEventMeetingClickListener implements View.OnClickListener {
    public final FCMakeEventMeetingActivity activity;
    public final int mode;

    public MakeEventMeetingClickListener(FCMakeEventMeetingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.meetingType = "auto_create";
                activity.applyMeetingType();
                break;

            case 1:
                // A blank existing link id leaves meetingType unchanged and sends the user to pick
                // one.
                if (!TextHelper.isBlank(activity.existingLinkId)) {
                    activity.meetingType = "link_existing";
                    activity.applyMeetingType();
                }
                else {
                    activity.selectExistingLink();
                }
                break;

            default:
                int i = FCMakeEventMeetingActivity.DEFAULT_CODE;

                activity.selectExistingLink();
                break;
        }
    }
}
