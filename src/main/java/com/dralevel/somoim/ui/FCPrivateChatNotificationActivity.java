/*
 * Shows the user's one-to-one chat notifications and opens the chat behind each one. onCreate
 * loads every row of privatechat_notifications, newest write_time first, and marks them all seen.
 * It may also offer to turn private push sound back on, and on the first run it fetches the chat
 * list from the server through runTask(2). A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. The static needsRefresh flag and AppContext.pendingGroup are shared
 * with other code and checked in onResume, so other screens can ask for a reload or for a chat to
 * open when this screen comes back.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.PrivateChatDatabase;
import app.db.PrivateChatNotificationDatabase;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.state.PagingState;
import app.ui.ClickDispatcher;
import app.ui.JsonListParser;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.ActionTask2;
import app.handlers.ChatLongClickListener;
import app.handlers.ClickHandler;
import app.handlers.IntentEventReceiver;
import app.handlers.ListUpdateTask5;
import app.handlers.MultiTypeAdapter;
import app.handlers.PrivateChatNotificationLoader;
import app.core.AppContext;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FCPrivateChatNotificationActivity extends ToolbarActivity {

    public View emptyView;
    public ArrayList notifications;
    public FirebaseAnalytics analytics;
    /**
     * Set by other code to ask for a reload at the next onResume; onCreate clears it because it
     * already loads fresh rows.
     */
    public static boolean needsRefresh;

    public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 6);
    public final ChatLongClickListener chatLongClickListener = new ChatLongClickListener(2, this);
    public final ClickHandler refreshListener = new ClickHandler(25, this);

    /**
     * The fromType extra is the only thing put on the intent, so the list itself always comes from
     * the local database.
     */
    public static Intent createIntent(Activity activity, int fromType) {
        Intent intent = new Intent(activity, FCPrivateChatNotificationActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        intent.getIntExtra("fromType", 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before loading so an older request does not cause a second reload in the first
        // onResume.
        needsRefresh = false;
        setContentView(R.layout.activity_privatechatnotification);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            dataModel = new PagingState();
            SomoimUtil.notificationPending = false;
            String sql = "SELECT * FROM privatechat_notifications ORDER BY write_time DESC";
            notifications = PrivateChatNotificationDatabase.getInstance().queryNotifications(sql, null, false);

            // The unseen rows are counted first so the update that flags every row as seen runs
            // only when at least one is unseen.
            String countUnseen = "SELECT COUNT(*) AS count FROM privatechat_notifications WHERE is_seen = 'N'";
            int unseen = PrivateChatNotificationDatabase.getInstance().queryInt(countUnseen, null);
            if (unseen > 0) {
                ContentValues cv = new ContentValues();
                cv.put("is_seen", "Y");
                // A null where clause applies the update to every row, so opening this screen
                // marks all notifications seen at once.
                PrivateChatNotificationDatabase.getInstance().updateRows(cv, null, null);
            }
            postToApp(new ActionTask2(21, this));
            // Runs after the seen update so the badges are counted from the new is_seen values.
            BadgeCounter.refreshAllBadges();
            try {
                int now = SomoimUtil.nowTimeInt();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                boolean noPushSound = prefs.getBoolean("offPrivatePushSound", false);
                int lastClickTime = prefs.getInt("newsClickTime", 0);
                // Example: a stored click time of 1000 against a now of 900 is in the future, so
                // lastNewMin becomes 0 and diff becomes 900.
                boolean isFutureClickTime = lastClickTime > now ? true : false;
                int lastNewMin = isFutureClickTime ? 0 : lastClickTime; // a click time in the future counts as never
                int diff = now - lastNewMin;
                // The prompt needs the private push sound to be off and more than 259200 (three
                // days when counted in seconds) to have passed since newsClickTime. Storing now
                // straight after the prompt keeps it from showing again within that span.
                if (noPushSound && diff > 3 * 24 * 60 * 60) {
                    // The dialog asks whether to turn on 1:1 message notifications;
                    // ClickDispatcher 25 handles the answer.
                    PurchaseHelper.showOkDialog(this, "1:1메시지 알림을 켜시겠습니까?", new ClickDispatcher(25, this));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("newsClickTime", now);
                    editor.commit();
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // The preference is set before the fetch starts, so the server fetch runs once per
            // install, even if that fetch fails.
            if (!SomoimUtil.getPrefBoolean("DBGetPrivateChats")) {
                SomoimUtil.putPrefBoolean("DBGetPrivateChats", true);
                this.runOnWorker(2);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            initActionBar("1:1 메시지", true);
            MultiTypeAdapter adapter = new MultiTypeAdapter(this);
            setRecyclerAdapter(adapter, false);
            // Mode 1 is the same loader reloadData uses; the other calls in this class use mode 0.
            runOnUiThread(new PrivateChatNotificationLoader(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        // Kept in a field so onDestroy can unregister the same receiver instance.
        registerReceiverSafe(notificationReceiver, filter);
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/visitPrivateChatNotification"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because unregistering can throw, for example if the register call in
            // onCreate did not complete.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (needsRefresh) {
                runOnUiThread(new PrivateChatNotificationLoader(this, 0));
            }
            // Runs on every resume, so a pending group set by other code while this screen was in
            // the background is opened when the user returns.
            openPendingNotification();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new PrivateChatNotificationLoader(this, 1));
        super.reloadData();
    }

    /**
     * Consumes AppContext.pendingGroup at most once. The field is cleared before the query, so a
     * failed query or a group with no stored notification drops the request rather than retrying
     * it. Only the first matching row is opened.
     */
    public final void openPendingNotification() {
        try {
            if (AppContext.pendingGroup != null) {
                String pendingGid = AppContext.pendingGroup;
                AppContext.pendingGroup = null;
                String sql = "SELECT * FROM privatechat_notifications WHERE group_id = ?";
                ArrayList<MessageRecord> list = PrivateChatNotificationDatabase
                        .getInstance().queryNotifications(sql, new String[]{pendingGid}, false);
                MessageRecord selected = list.isEmpty() ? null : list.get(0);
                if (selected != null) {
                    openChat(selected);
                    // If the row is unread, it is marked read both in the database and on the
                    // in-memory record, and then the list is reloaded so the row shows as read.
                    if (selected.isUnread()) {
                        ContentValues cv = new ContentValues();
                        cv.put("is_read", "Y");
                        PrivateChatNotificationDatabase.getInstance().updateRows(cv,"notification_id = ?", new String[]{selected.notificationId});
                        selected.isRead = "Y";
                        reloadData();
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Collects the group ids of the loaded notifications, keeping only those
     * MoimGroup.isValidGroupId accepts, and counts the unread rows in private_chats per group. The
     * result is mapped by group id and handed to a UI-thread task. If the list is empty or no id
     * is valid, no query runs.
     */
    public final void refreshUnreadCounts() {
        try {
            ArrayList groupIds = new ArrayList();
            if (notifications != null && notifications.size() > 0) {
                for (Object object : notifications) {
                    MessageRecord notification = (MessageRecord) object;
                    if (MoimGroup.isValidGroupId(notification.groupId)) {
                        groupIds.add(notification.groupId);
                    }
                }
                if (groupIds.size() > 0) {
                    String inClause = GroupInfoHelper.buildGroupIdInClauseFromIds(groupIds);
                    // The SUM of the CASE expression counts a row only when is_read is 'N', so a
                    // group whose rows are all read gets a count of 0.
                    String unreadCountSql = "SELECT SUM(CASE WHEN is_read = 'N' THEN 1 ELSE 0 END) AS count, group_id FROM private_chats GROUP BY group_id HAVING " + inClause;

                    ArrayList unreadCounts = PrivateChatDatabase.
                            getInstance().queryChats(unreadCountSql, null, false);
                    HashMap unreadByGroupId = SomoimHelper.mapByGroupId(unreadCounts);
                    runOnUiThread(new ListUpdateTask5(this, 24, unreadByGroupId));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskId, final Object... params) {
        // Sends gid, the user's nickname as mn, and the sender as rid to talk_private/leave_chat.
        // Only result code 100 deletes the group's rows from both local tables and reloads the
        // list. A response with hasError returns without a dialog, while any other code or an
        // exception reaches showServerError.
        if (taskId == 1) {    //  leave private chat
            MessageRecord groupNotification = (MessageRecord) params[0];
            try {
                final String targetGid = groupNotification.groupId;
                final String targetPuid = groupNotification.senderId;
                final JSONObject json = ApiRequest.buildDeviceParams();
                json.put("gid", targetGid);
                json.put("mn", UserInfo.getInstance().nickname);
                json.put("rid", targetPuid);
                ApiRequest request = ApiRequest.create("talk_private/leave_chat", json, this);
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError)
                    return;
                if(response.resultCode == 100){
                    PrivateChatDatabase.getInstance().deleteRows("group_id = ?", new String[]{targetGid});
                    PrivateChatNotificationDatabase.getInstance().deleteRows("group_id = ?", new String[]{targetGid});
                    runOnUiThread(new PrivateChatNotificationLoader(this, 0));
                    // Called after the rows are deleted so the tab bar counts no longer include
                    // the group that was left.
                    BadgeCounter.refreshTabBarBadges();
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        } else if (taskId == 2) {   // fetch 1:1 chats
            try {
                final JSONObject json = ApiRequest.buildDeviceParams();
                final ArrayList chats = new ArrayList();
                // JsonListParser fills the chats list while the response is parsed, so the list is
                // ready by the time resultCode is checked.
                ApiRequest request = ApiRequest.createWithCallback("talk_private/get_chats", json, this, new JsonListParser(10, chats));
                request.authRequired = true;
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError)
                    return;
                if (response.resultCode == 100) {
                    // Only result code 100 stores the fetched chats; any other code leaves the
                    // local table unchanged and does not reload the list.
                    PrivateChatNotificationDatabase.saveNotifications(chats);
                    runOnUiThread(new PrivateChatNotificationLoader(this, 0));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    /**
     * The notification's contentHashKey is used as the id of the linked group. If that id is valid
     * but no group info is cached, a minimal MoimGroup is built from the notification's
     * contentRandomKey and groupName so the chat screen still gets a group. An invalid id passes
     * null.
     */
    public final void openChat(MessageRecord notification) {
        try {
            UserProfile2 receiverUser = new UserProfile2(notification);
            MoimGroup linkedGroup = null;
            String targetGroupId = notification.contentHashKey;
            if (MoimGroup.isValidGroupId(targetGroupId)) {
                linkedGroup = GroupInfoHelper.getGroupInfo(targetGroupId);
                if (linkedGroup == null) {
                    linkedGroup = new MoimGroup();
                    linkedGroup.groupId = targetGroupId;
                    linkedGroup.interest1Id = notification.contentRandomKey;
                    linkedGroup.groupName = notification.groupName;
                }
            }
            Intent intent = FCPrivateChatActivity.createIntent(this, receiverUser.fcid, receiverUser, linkedGroup);
            launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
