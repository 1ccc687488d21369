/*
 * A dialog click listener that carries a group from a ProfileDialogListener's activity. Mode 0
 * hands the group to executeCancellable, and any other mode opens the lesson-group store for
 * type-two groups or the general store for all other groups. The dialog and the clicked button
 * index are not read.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

import app.model.MoimGroup;

// Mode 0 runs task 2 for the group; any other mode opens the matching store screen.
public final class GroupDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ProfileDialogListener owner;
    public final app.model.MoimGroup group;

    public GroupDialogListener(ProfileDialogListener owner, app.model.MoimGroup group, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // Passes the stored group as the argument to the activity's task 2. The task can
                // be cancelled through that activity.
                this.owner.activity.executeCancellable(2, this.group);
                return;
            default:
                app.model.MoimGroup group = this.group;
                // Both store screens are launched from the owner's activity, so the owner must
                // hold a live activity when the dialog is clicked.
                app.base.BaseActivity activity = this.owner.activity;
                if (group.isTypeTwo()) {
                    int noneValue = FCFeedProfileActivity.DEFAULT_MODE;
                    Intent intent = FCStoreLessonGroupActivity.createIntent(activity);
                    // Only the lesson-group store receives the group, under the extra key "group".
                    // The general store intent carries no extras.
                    intent.putExtra("group", group);
                    activity.launch(intent);
                    return;
                } else {
                    int noneValue = FCFeedProfileActivity.DEFAULT_MODE;
                    activity.launch(FCStoreActivity.createIntent(activity));
                    return;
                }
        }
    }
}
