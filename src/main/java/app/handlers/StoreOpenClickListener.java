/*
 * Handles a dialog button for a group on the profile screen. Action 0 passes the group to
 * executeCancellable with code 2, and any other action opens a store screen chosen by the group's
 * type.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.MoimGroup;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

public final class StoreOpenClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FCProfileActivity activity;
    public final MoimGroup group;

    public StoreOpenClickListener(FCProfileActivity activity, MoimGroup group, int action) {
        this.action = action;
        this.activity = activity; this.group = group;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is never read, so every button of the dialog behaves the same.
        if (action != 0) {
            // Type-two groups open the lesson-group store with the group attached as the "group"
            // extra. Other groups open the general store.
            if (group.isTypeTwo()) {
                int none = FCProfileActivity.NONE;
                Intent intent2 = FCStoreLessonGroupActivity.createIntent(activity);
                intent2.putExtra("group", group);
                activity.launch(intent2);
            } else {
                int none = FCProfileActivity.NONE;
                activity.launch(FCStoreActivity.createIntent(activity));
            }
        } else activity.executeCancellable(2, group);
    }
}
