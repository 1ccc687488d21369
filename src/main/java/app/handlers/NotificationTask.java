/*
 * Runnable steps for the notification screen. Mode 0 switches between the notification list and an
 * empty view, based on activity.notifications. Every other mode launches the received invitation
 * screen, built by FCReceivedInvitationActivity.createIntent with 14.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;

import app.util.SomoimHelper;

import java.util.ArrayList;

/**
 * Tasks of {@link FCNotificationActivity}: mode 0 shows the list or the empty view, other modes
 * open the received invitations.
 */
public final class NotificationTask implements Runnable {

    public final int mode;

    public final FCNotificationActivity activity;

    public NotificationTask(FCNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final FCNotificationActivity activity = this.activity;
        switch (mode) {
            case 0: {
                try {
                    // The empty view is looked up on first use.
                    if (activity.noContentView == null) {
                        activity.noContentView = activity.findViewById(R.id.nocontent_layout);
                        // The text is set only on this first run, together with caching
                        // noContentView; later runs reuse both.
                        TextView tv = (TextView) activity.findViewById(R.id.nocontent_text);
                        tv.setText("알림이 없습니다.");
                    }
                    ArrayList list = activity.notifications;
                    // A null or empty list shows the empty view after refreshScrollPosition; a
                    // non-empty one hides it after refreshEmptyState.
                    if (list != null && list.size() > 0) {
                        activity.refreshEmptyState();
                        activity.noContentView.setVisibility(View.GONE);
                    } else {
                        activity.refreshScrollPosition();
                        activity.noContentView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            // Mode 1 and the default share the same body, so any mode other than 0 opens the
            // invitations.
            case 1: {
                boolean isRunning = FCNotificationActivity.resumeRefresh;
                activity.launch(FCReceivedInvitationActivity.createIntent(activity, 14));
                return;
            }
            default: {
                boolean isRunning = FCNotificationActivity.resumeRefresh;
                activity.launch(FCReceivedInvitationActivity.createIntent(activity, 14));
                return;
            }
        }
    }

}
