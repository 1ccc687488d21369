/*
 * Dialog button listener for FCPublicEventActivity: mode 0 runs task 2 for members and task 1 for
 * non-members, and every other mode finishes the activity.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCPublicEventActivity;

public final class PublicEventClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final FCPublicEventActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // isMember is read when the button is clicked, not when the listener is built.
                if (activity.isMember) {
                    activity.executeTask(2);
                } else {
                    activity.executeTask(1);
                }
                break;
            case 1 : {
                boolean refresh = FCPublicEventActivity.needsRefresh;
                activity.finish();
                break;
            }
            default: {
                boolean refresh = FCPublicEventActivity.needsRefresh;
                activity.finish();
                break;
            }
        }
    }

    public PublicEventClickListener2(FCPublicEventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
