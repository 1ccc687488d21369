/*
 * Runnable with two jobs chosen by mode. Mode 0 reloads private-chat notifications from the local
 * database newest first, posts an ActionTask2 built with this loader and then calls reloadData;
 * any other mode updates the activity's empty-state view from the loaded list. Exceptions in
 * either path are logged, not rethrown.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;

import app.db.PrivateChatNotificationDatabase;
import app.util.SomoimHelper;

public final class PrivateChatNotificationLoader implements Runnable {

    public final int mode;
    public final FCPrivateChatNotificationActivity activity;

    public PrivateChatNotificationLoader(FCPrivateChatNotificationActivity a, int m) {
        mode = m; activity = a;
    }

    @Override public final void run() {
        FCPrivateChatNotificationActivity a;
        switch (mode) {
        case 0:
            a = activity;

            try {
                // Cleared before querying, so it stays false even if the query below throws.
                FCPrivateChatNotificationActivity.needsRefresh = false;

                a.notifications = PrivateChatNotificationDatabase.getInstance().queryNotifications(
                        "SELECT * FROM privatechat_notifications ORDER BY write_time DESC", null, false);

                a.postToApp(new ActionTask2(22, this));
                a.reloadData();
            } catch (Exception e) { SomoimHelper.logException(e); }
            break;
        default:
            a = activity;

            try {
                // The empty view is looked up and its message set only on the first run; later
                // runs reuse the cached view.
                if (a.emptyView == null) {
                    a.emptyView = a.findViewById(R.id.nocontent_layout);

                    TextView textView = a.findViewById(R.id.nocontent_text);
                    textView.setText("프로필 화면에서 모임장과 운영진에게\n1:1메시지를 보내실 수 있습니다.");
                }

                // A null list counts as empty and shows the empty view.
                if (a.notifications != null && a.notifications.size() > 0) {
                    a.refreshEmptyState();
                    a.emptyView.setVisibility(View.GONE);
                } else {
                    a.refreshScrollPosition();
                    a.emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) { SomoimHelper.logException(e); }
            break;
        }
    }
}
