/*
 * Runnable that acts on FCMakeEventActivity in one of two ways, chosen by mode. Mode 0 shows the
 * given text as the top notice. Any other mode returns the group id to the caller with result code
 * 118, finishes the activity, sets static flags on several other activity classes and opens the
 * next store screen for the group.
 */
package app.handlers;

import android.content.Intent;

import app.core.AppContext;
import app.model.MoimGroup;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCFindLessonInCategoryActivity;
import com.dralevel.somoim.ui.FCG20sAdminGroupActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
import android.view.View;

public final class MakeEventTask implements Runnable {
    public final int mode;
    public final FCMakeEventActivity activity;
    public final String groupId;

    @Override
    public final void run() {
        switch (mode) {
            case 0 :
                // In this mode the groupId field carries the notice text; it is stored in
                // extraText before being shown, and null leaves the notice as it was.
                if (this.groupId != null) {
                    activity.extraText = this.groupId;
                    activity.topNotice.layout.setVisibility(View.VISIBLE);
                    activity.topNotice.textView.setText(activity.extraText);
                }
                break;
            default :
                Intent intent = new Intent();
                // The caller receives the group id under the key "groupId" with result code 118.
                intent.putExtra("groupId", this.groupId);
                activity.setResult(118, intent);
                activity.finish();
                // lastGroupId is taken from the activity's group, not from the groupId field.
                AppContext.lastGroupId = activity.group.groupId;
                // These static flags live on other activity classes for their own code to read;
                // this task only sets them to true.
                FCJoinGroupNowActivity.finishOnResume = true;
                FCLessonListActivity.finishRequested = true;
                FCSearchMoimActivity.finishOnResume = true;
                FCFindGroupInCategoryActivity.finishRequested = true;
                FCFindLessonInCategoryActivity.shouldFinish = true;
                FCG20sAdminGroupActivity.finishRequested = true;
                // Lesson groups go to the lesson group store screen, and isJustCreated is added
                // only when this is not a modification; all other groups go to the event store
                // screen. Both intents carry the group under "group".
                if (activity.isLessonGroup()) {
                    Intent intent2 = FCStoreLessonGroupActivity.createIntent(activity);
                    intent2.putExtra("group", activity.group);
                    if (!activity.isModification) {
                        intent2.putExtra("isJustCreated", true);
                    }
                    activity.launch(intent2);
                } else {
                    MoimGroup group = activity.group;
                    Intent intent2 = new Intent(activity, FCCreateEventStoreActivity.class);
                    intent2.putExtra("group", group);
                    activity.launch(intent2);
                }
                break;
        }
    }

    public MakeEventTask(FCMakeEventActivity activity, String groupId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.groupId = groupId;
    }
}
