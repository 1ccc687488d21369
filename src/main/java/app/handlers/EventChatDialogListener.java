/*
 * Handles dialog confirmations on the event chat screen, with caseIndex mapping to one action on
 * the activity: leaving the chat, running task 12 or 13 with the event's date and time, opening
 * the store, or finishing the screen. The store path logs a purchase analytics event first and
 * then picks the store screen by the group's type.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

import app.util.SomoimHelper;

public final class EventChatDialogListener implements DialogInterface.OnClickListener {

	public final FCEventChatActivity activity;
	public final int caseIndex;

	public EventChatDialogListener(FCEventChatActivity activity, int caseIndex) {
		this.caseIndex = caseIndex;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so every button of the dialog triggers the same action.
		switch (caseIndex) {
		case 0:
			activity.leaveChat();
			return;

		case 1:
            // Task 12 takes an extra "N" before eventDate and eventTime; task 13 in case 2 does not.
            activity.executeTask(12, "N", activity.event
                    .eventDate, activity.event.eventTime);
            return;

		case 2:
            activity.executeTask(13, activity.event
                    .eventDate, activity.event.eventTime);
            return;

		case 3:
            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreInEvent1"));

            // Type-two groups go to the lesson-group store, which also receives the group as the
            // "group" extra. Other groups open the plain store with no extras.
            if (activity.group.isTypeTwo()) {
                Intent i = FCStoreLessonGroupActivity.createIntent(activity);
                i.putExtra("group", activity.group);
                activity.launchActivity(i);
            }
            else {
                Intent i = FCStoreActivity.createIntent(activity);
                activity.launchActivity(i);
            }

            return;

		// Any caseIndex above 3 closes the activity.
		default:
			activity.finish();
			return;
		}
	}

}
