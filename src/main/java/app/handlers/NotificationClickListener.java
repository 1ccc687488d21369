/*
 * Handles clicks in the notification list, with kind choosing the action: loading more rows,
 * opening a notification and marking it read, or opening a profile for a row. All three reach the
 * FCNotificationActivity through the adapter passed in as owner.
 */
package app.handlers;

import android.content.ContentValues;
import android.view.View;

import app.base.BaseActivity;
import app.db.NotificationsDbHelper;
import app.model.MessageRecord;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCNotificationActivity;

public final class NotificationClickListener
        implements View.OnClickListener {
    public final int kind;
    public final MultiViewAdapter owner;

    public NotificationClickListener(MultiViewAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseActivity activity3 = (FCNotificationActivity) owner.activity;
                boolean running = FCNotificationActivity.resumeRefresh;
                // Marks the last row, itemCount - 1 (19 for 20 items), as the point to load more
                // from, then starts worker task 2.
                activity3.dataModel.latestGetMorePosition = owner.itemCount - 1;
                activity3.runOnWorker(2);
                break;
            }
            case 1: {
                FCNotificationActivity activity2 = (FCNotificationActivity) owner.activity;
                try {
                    activity2.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationRow"));
                    // The clicked view's id is used as the index into notifications.
                    int id = view.getId();
                    MessageRecord m = activity2.notifications.get(id);
                    FCNotificationActivity.handleNotification(activity2, m);
                    // Only an unread row is written back. The database row with its notification
                    // id gets is_read = "Y", the in-memory record is updated to match, and the
                    // list is reloaded so the change shows.
                    if (m.isUnread()) {
                        String[] argValues = {m.notificationId};
                        NotificationsDbHelper instance = NotificationsDbHelper.instance;
                        ContentValues values = new ContentValues();
                        values.put("is_read", "Y");
                        NotificationsDbHelper.getInstance().updateRows(values, "notification_id = ?", argValues);
                        m.isRead = "Y";
                        activity2.reloadData();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                FCNotificationActivity activity0 = (FCNotificationActivity) owner.activity;
                try {
                    // The row index comes from the view's tag; a missing or non-Integer tag
                    // throws, and the exception is only logged.
                    int tag = (Integer) view.getTag();
                    MessageRecord m = activity0.notifications.get(tag);
                    activity0.openProfile(m);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }
}
