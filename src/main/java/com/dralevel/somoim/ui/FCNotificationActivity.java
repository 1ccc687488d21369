/*
 * Lists the locally stored notifications and opens the screen that matches a tapped notification.
 * onCreate loads the notifications table newest first and sets the paging state in dataModel. It
 * marks unseen rows as seen, refreshes badges, may prompt about private message sound, then fills
 * the list by posting NotificationTask 0 to the UI thread. handleNotification resolves the
 * notification's group and dispatches on messageType to the open* helpers, each of which builds an
 * Intent and calls launch. runTask does the network jobs: task 2 pages older notifications from
 * the server, and task 3 refreshes the inviting-groups temp table before posting NotificationTask
 * 1 or 2.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import app.handlers.NotificationListParser;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.runnable.ActionRunnable;

import java.util.ArrayList;
import java.util.Objects;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Article;
import app.model.Article3;
import app.model.ChatIdMap;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.Event;
import app.model.Article2;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UserProfile2;
import app.model.WriterComment;


import app.db.GroupChatsDb;
import app.db.GroupMembersDbHelper;
import app.db.InvitingGroupTempHelper;
import app.db.NotificationsDbHelper;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.PushHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import app.state.PagingState;

import app.handlers.MultiViewAdapter;
import app.handlers.NotificationTask;
import app.handlers.DrariRexFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ClickDispatcher;

public class FCNotificationActivity extends ToolbarActivity
{
    /**
     * Checked in onResume, which clears it and calls reloadData once when it is set; onCreate
     * clears it because a new screen fills its list anyway.
     */
    public static boolean resumeRefresh;

    public FirebaseAnalytics analytics;

    public View headerView;

    /** The "no notifications" view, looked up on first use by NotificationTask. */
    public View noContentView;

    /**
     * Ordered by write_time descending, so the last element is the oldest row, and its writeTime
     * becomes the paging cursor.
     */
    public ArrayList<MessageRecord> notifications;

    /**
     * Built in onCreate from ChatIdMap.fromStoredList; handleNotification looks groups up here by
     * groupId and casts the result to MoimGroup.
     */
    public ChatIdMap groupMap;

    /**
     * Static entry that takes the screen as pActivity. For groupType 1 it finds the group in
     * groupMap or builds a placeholder from the message. It then switches on messageType to pick
     * the target screen. Every exception, including one from a missing field, is caught and
     * logged, so a bad notification simply opens nothing.
     */
    public static void handleNotification(FCNotificationActivity pActivity, MessageRecord tagMessage)
    {
        Objects.toString(tagMessage);

        try
        {
            MoimGroup selGroup = null;

            // Only groupType 1 resolves a group; for any other type selGroup stays null and is
            // passed on as null.
            if (tagMessage.groupType == 1)
            {
                String gid = tagMessage.groupId;
                ChatIdMap gh = pActivity.groupMap;
                selGroup = (MoimGroup) gh.get(gid);
                if (selGroup == null)
                {
                    SomoimHelper.logError("no group!!");
                    // Placeholder group built from the notification itself: id, name, and
                    // interest1Id taken from upperHashKey, with owner "somoim".
                    selGroup = new MoimGroup();
                    selGroup.groupId = tagMessage.groupId;
                    selGroup.groupName = tagMessage.groupName;
                    selGroup.interest1Id = tagMessage.upperHashKey;
                    selGroup.ownerId = "somoim";

                    int mt = tagMessage.messageType;
                    // This runs only when the group was missing from groupMap and the message type
                    // is 150 or 151.
                    if (mt == 150 || mt == 151)
                    {
                        // 해당 모임 채팅을 읽음 처리하고, 변경되었으면 탭 화면들을 갱신하도록 표시
                        ContentValues values = new ContentValues();
                        values.put("is_read", "Y");

                        GroupChatsDb db = GroupChatsDb.getInstance();
                        if (db.updateRows(values, "group_id = ?", new String[]{gid}))
                        {
                            // The four reload flags are raised only when updateRows reports that
                            // rows were updated.
                            FCTabHomeActivity.needsReload = true;
                            FCDrariRexActivity.pendingSync = true;
                            DrariRexFragment.needRefresh = true;
                            FCTabTodayActivity.needsRefresh = true;
                        }
                    }
                }
            }
            switch (tagMessage.messageType)
            {
                case 50:
                {
                    // Type 50 opens the event screen but passes 19 as the message type, not 50.
                    pActivity.openEvent(tagMessage, selGroup, 19);

                    return;
                }
                case 150:
                case 151:
                {
                    // Event.isLongText on boardId chooses between the event chat and the plain
                    // event screen; the plain screen receives the original 150 or 151.
                    if (Event.isLongText(tagMessage.boardId))
                    {
                        // 모임의 이벤트 목록에서 해당 이벤트를 찾아 채팅 화면으로 이동
                        Event event = null;

                        selGroup.refreshEvents();
                        String eventId = tagMessage.boardId;
                        ArrayList<Event> eventList = selGroup.eventList;
                        if (eventList != null)
                        {
                            for (Event e : eventList)
                            {
                                // The event is matched by eventId against boardId. If nothing
                                // matches, event stays null and is still passed to
                                // FCEventChatActivity.createIntent.
                                if (TextHelper.safeEquals(e.eventId, eventId))
                                {
                                    event = e;
                                    break;
                                }
                            }
                        }

                        Intent intent = FCEventChatActivity.createIntent(tagMessage.messageType, pActivity, event, selGroup);
                        intent.putExtra("tagMessage", tagMessage.toOutgoingMessage());
                        pActivity.launch(intent);

                        return;
                    }

                    pActivity.openEvent(tagMessage, selGroup, tagMessage.messageType);

                    return;
                }
                case 130:
                case 131:
                case 135:
                case 136:
                case 141:
                case 142:
                case 146:
                case 147:
                {
                    // All eight comment types share openComment, which chooses the extras from the
                    // exact type.
                    pActivity.openComment(tagMessage, selGroup);

                    return;
                }
                case 120:
                case 140:
                case 194:
                {
                    pActivity.openArticle(tagMessage, selGroup);

                    return;
                }
                case 125:
                case 145:
                {
                    pActivity.openPhoto(tagMessage, selGroup);

                    return;
                }
                case 220:
                case 240:
                case 294:
                {
                    // The board of toNotifyInfo picks the screen. board002 opens the lesson
                    // article, board003 the trip article, and any other board the NG article with
                    // the original type.
                    Article3 article = tagMessage.toNotifyInfo();
                    if (article.isBoard002())
                    {
                        if (tagMessage.writeTime < 487991493)
                        {
                            // 기준 시각 이전의 알림은 이동하지 않음
                            return;
                        }

                        try
                        {
                            Intent intent = FCLessonArticleActivity.createIntent(pActivity, tagMessage.toNotifyInfo(), 14);
                            int messageType = tagMessage.messageType;
                            // As in openArticle, 220 attaches the comment to highlight and 240
                            // asks the screen to scroll to the like list; 294 opens the article
                            // with no extra.
                            if (messageType == 220)
                            {
                                Comment3 comment = tagMessage.toGroupKey();
                                if (comment != null)
                                {
                                    intent.putExtra("clickedComment", comment);
                                }
                            }
                            else if (messageType == 240)
                            {
                                intent.putExtra("KEY_SCROLL_TO_LOVELIST", true);
                            }
                            pActivity.launch(intent);
                        }
                        catch (Exception e)
                        {
                            SomoimHelper.logException(e);
                        }

                        return;
                    }
                    else if (article.isBoard003())
                    {
                        pActivity.launch(FCTripArticleActivity.createIntent(pActivity, tagMessage.toNotifyInfo(), 14));

                        return;
                    }
                    else
                    {
                        try
                        {
                            pActivity.launch(FCNGArticleActivity.createIntent(pActivity, tagMessage.toNotifyInfo(), tagMessage.messageType));
                        }
                        catch (Exception e)
                        {
                            SomoimHelper.logException(e);
                        }

                        return;
                    }
                }
                case 394:
                {
                    // The stored invitations are treated as current only when a latest execution
                    // time exists (> 0) and equals this notification's writeTime. For example,
                    // with a stored 1000, writeTime 1000 opens the received-invitation screen,
                    // while writeTime 1200 or a stored 0 runs task 3 to fetch from the server.
                    int latestTime = InvitingGroupTempHelper.getLatestExecutionTime();
                    int writeTime = tagMessage.writeTime;
                    if (latestTime > 0 && writeTime == latestTime)
                    {
                        pActivity.launch(FCReceivedInvitationActivity.createIntent(pActivity, 14));

                        return;
                    }
                    pActivity.runOnWorker(3);

                    return;
                }
                case 71:
                case 74:
                case 79:
                case 94:
                {
                    try
                    {
                        // Feed article types key the article by writer id (upperUiHashKey) and
                        // write time (upperUiRandomKey).
                        WriterComment wc = new WriterComment();
                        wc.writerId = tagMessage.upperUiHashKey;
                        wc.writeTime = tagMessage.upperUiRandomKey;
                        pActivity.launch(FCFeedArticleActivity.setExtra(pActivity, wc, tagMessage.messageType));
                    }
                    catch (Exception e)
                    {
                        SomoimHelper.logException(e);
                    }

                    return;
                }
                case 72:
                case 73:
                case 75:
                case 76:
                {
                    try
                    {
                        // Feed reply types use the same two keys, but on an Article2 passed to the
                        // reply screen.
                        Article2 reply = new Article2();
                        reply.writerId = tagMessage.upperUiHashKey;
                        reply.writeTime = tagMessage.upperUiRandomKey;
                        pActivity.launch(FCFeedReplyActivity.createIntent(pActivity, reply, tagMessage.messageType, false, null, null));
                    }
                    catch (Exception e)
                    {
                        SomoimHelper.logException(e);
                    }

                    return;
                }
                case 81:
                {
                    // openProfile has no try/catch of its own; its exceptions land in the catch at
                    // the end of this method.
                    pActivity.openProfile(tagMessage);

                    return;
                }
                case 230:
                case 231:
                case 241:
                case 242:
                {
                    pActivity.openNGComment(tagMessage);

                    return;
                }
                default:
                {
                    // Any type not listed above shows a message on the UI thread instead of
                    // opening a screen.
                    pActivity.runOnUiThread(new ActionRunnable(pActivity, "새로운 버전으로 업데이트후 확인하실수 있습니다.", 13, false));

                    return;
                }
            }
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds an Article from upperUiHashKey (group id) and upperUiRandomKey, cast to int as
     * originalTime. Type 120 attaches the comment from toThreadKey when one exists, and type 140
     * sets the scroll-to-like-list flag. Other types open the article with no extra. Exceptions
     * are logged.
     */
    public final void openArticle(MessageRecord tagMessage, MoimGroup selGroup)
    {
        try
        {
            Article article = new Article();
            article.isNewVer = "Y";
            article.groupId = tagMessage.upperUiHashKey;
            article.originalTime = (int) tagMessage.upperUiRandomKey;
            Intent intent = FCArticleActivity.createStartIntent(this, article, tagMessage.messageType, selGroup);
            int messageType = tagMessage.messageType;
            if (messageType == 120)
            {
                CommentItem clickedComment = tagMessage.toThreadKey();
                if (clickedComment != null)
                {
                    intent.putExtra("clickedComment", clickedComment);
                }
            }
            else if (messageType == 140)
            {
                intent.putExtra("KEY_SCROLL_TO_LOVELIST", true);
            }
            launch(intent);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the comment screen for the comment keyed by upperUiHashKey and upperUiRandomKey, and
     * forwards groupType. Types 130/131/135/136 highlight the toThreadKey comment, and 141/146
     * scroll to the like list. Types 142/147 highlight a comment built from the upper keys.
     */
    public final void openComment(MessageRecord tagMessage, MoimGroup selGroup)
    {
        try
        {
            CommentItem comment = new CommentItem();
            comment.articlePk = tagMessage.upperUiHashKey;
            comment.commentWriteTime = tagMessage.upperUiRandomKey;
            Intent intent = FCCommentActivity.createIntent(this, comment, tagMessage.messageType, false, null, null, selGroup);
            intent.putExtra("groupType", tagMessage.groupType);

            int messageType = tagMessage.messageType;
            if (messageType == 130 || messageType == 131 || messageType == 135 || messageType == 136)
            {
                CommentItem clickedComment = tagMessage.toThreadKey();
                if (clickedComment != null)
                {
                    intent.putExtra("clickedComment", clickedComment);
                }
            }
            else if (messageType == 141 || messageType == 146)
            {
                intent.putExtra("KEY_SCROLL_TO_LOVELIST", true);
            }
            else if (messageType == 142 || messageType == 147)
            {
                CommentItem clickedComment = null;

                try
                {
                    // The comment to highlight is built only when upperHashKey is not blank and
                    // upperRandomKey is positive. For example, with upperRandomKey 0 no
                    // clickedComment extra is added. Reassigning comment here does not change the
                    // intent, which was already built from the first one.
                    if (!TextHelper.isBlank(tagMessage.upperHashKey) && tagMessage.upperRandomKey > 0)
                    {
                        comment = new CommentItem();
                        comment.articlePk = tagMessage.upperHashKey;
                        comment.commentWriteTime = tagMessage.upperRandomKey;
                        clickedComment = comment;
                    }
                }
                catch (Exception e)
                {
                    SomoimHelper.logException(e);
                }
                if (clickedComment != null)
                {
                    intent.putExtra("clickedComment", clickedComment);
                }
            }
            launch(intent);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * messageType can differ from tagMessage.messageType: handleNotification passes 19 for type
     * 50. The notification itself travels as the "tagMessage" extra.
     */
    public final void openEvent(MessageRecord tagMessage, MoimGroup selGroup, int messageType)
    {
        try
        {
            Intent intent = FCEventActivity.createIntent(this, selGroup, messageType);
            intent.putExtra("tagMessage", tagMessage.toOutgoingMessage());
            launch(intent);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same pattern as openComment, but with Comment3 on the NG comment screen. Types 230/231
     * highlight the toGroupKey comment, 241 scrolls to the like list, and 242 highlights a comment
     * built from the upper keys.
     */
    public final void openNGComment(MessageRecord tagMessage)
    {
        try
        {
            Comment3 comment = new Comment3();
            comment.articlePk = tagMessage.upperUiHashKey;
            comment.commentWriteTime = tagMessage.upperUiRandomKey;
            // open is "Y" exactly when useSsl is "N"; a null useSsl gives "N".
            comment.open = ("N".equals(tagMessage.useSsl)) ? "Y" : "N";

            Intent intent = FCNGCommentActivity.createIntent(this, comment, tagMessage.messageType, false, null, null);
            intent.putExtra("groupType", tagMessage.groupType);
            int messageType = tagMessage.messageType;
            if (messageType == 230 || messageType == 231)
            {
                Comment3 clickedComment = tagMessage.toGroupKey();
                if (clickedComment != null)
                {
                    intent.putExtra("clickedComment", clickedComment);
                }
            }
            else if (messageType == 241)
            {
                intent.putExtra("KEY_SCROLL_TO_LOVELIST", true);
            }
            else if (messageType == 242)
            {
                Comment3 clickedComment = null;

                try
                {
                    // Same guard as in openComment: the upper hash key must not be blank and the
                    // upper random key must be greater than 0.
                    if (!TextHelper.isBlank(tagMessage.upperHashKey) && tagMessage.upperRandomKey > 0)
                    {
                        comment = new Comment3();
                        comment.articlePk = tagMessage.upperHashKey;
                        comment.commentWriteTime = tagMessage.upperRandomKey;
                        clickedComment = comment;
                    }
                }
                catch (Exception e)
                {
                    SomoimHelper.logException(e);
                }
                if (clickedComment != null)
                {
                    intent.putExtra("clickedComment", clickedComment);
                }
            }
            launch(intent);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Mirrors openArticle for photos: 125 highlights the toThreadKey comment and 145 scrolls to
     * the like list. The write time is upperUiRandomKey cast to int.
     */
    public final void openPhoto(MessageRecord tagMessage, MoimGroup selGroup)
    {
        try
        {
            PhotoComment pc = new PhotoComment();
            pc.isNewVer = "Y";
            pc.groupId = tagMessage.upperUiHashKey;
            pc.writeTime = (int) tagMessage.upperUiRandomKey;
            Intent intent = FCPhotoActivity.createIntent(this, pc, tagMessage.messageType, selGroup);
            int messageType = tagMessage.messageType;
            if (messageType == 125)
            {
                CommentItem pComment = tagMessage.toThreadKey();
                if (pComment != null)
                {
                    intent.putExtra("clickedComment", pComment);
                }
            }
            else if (messageType == 145)
            {
                intent.putExtra("KEY_SCROLL_TO_LOVELIST", true);
            }
            launch(intent);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the feed profile of the notification's user. neighborGroupType defaults to 211, is 212
     * for groupType 2, and is 213 whenever the board is board003. For example, groupType 2 on
     * board003 gives 213. boardId and groupId are copied only when non-null.
     */
    public final void openProfile(MessageRecord tagMessage)
    {
        UserProfile2 profile = new UserProfile2(tagMessage);

        int groupType = tagMessage.groupType;
        int fromType = (groupType == 2 ? 212 : 211);
        String bid=tagMessage.boardId;
        if(bid!=null&&bid.equals("board003"))
        {
            fromType = 213;
        }

        Bundle options = new Bundle();
        options.putInt("neighborGroupType", fromType);
        {
            String boardId=tagMessage.boardId;
            if(boardId!=null)
                options.putString("boardId", boardId);
        }
        {
            String groudId=tagMessage.groupId;
            if(groudId!=null)
                options.putString("groupId", groudId);
        }
        {
            String groudId=tagMessage.groupId;
            if(groudId!=null)
            {
                String fcid=profile.fcid;
                // linkedGroupId is added only when GroupMembersDbHelper reports the profile's fcid
                // as a member of that group.
                if (GroupMembersDbHelper.isMember(groudId, fcid))
                {
                    options.putString("linkedGroupId", tagMessage.groupId);
                }
            }
        }

        FCProfileActivity.openFeedProfile(this, 14, profile, options);
    }

    public static Intent createIntent(Activity pActivity, int pFromType)
    {
        Intent intent = new Intent(pActivity, FCNotificationActivity.class);

        int fromType = pFromType;
        intent.putExtra("fromType", fromType);

        return intent;
    }
    
    /** Records which of the tab bar's tabs this screen belongs to. */
    public final void setTabIndex(int pIndex)
    {
        AppContext.currentTabIndex = pIndex;
    }

    @Override
    public final void handleIntent(Intent pIntent)
    {
        int fromType = pIntent.getIntExtra("fromType", 0);
    }
    
    @Override
    public final void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);

        // Static state survives screen instances, so the flag is cleared on every creation.
        resumeRefresh = false;
        setContentView(R.layout.activity_notification);

        this.analytics = FirebaseAnalytics.getInstance(this);
        
        try
        {
            this.dataModel = new PagingState();

            SomoimHelper.pendingNotify = false;

            this.groupMap = ChatIdMap.fromStoredList();

            // Example: rows with write times 300, 200 and 100 leave the cursor at 100, the oldest.
            // With no rows the cursor is left as PagingState created it.
            this.notifications = NotificationsDbHelper.getInstance().queryNotifications("SELECT * FROM notifications ORDER BY write_time DESC", null, false);
            int n = this.notifications.size();
            if (n > 0)
            {
                MessageRecord tagMessage = this.notifications.get(n - 1);
                dataModel.cursor = tagMessage.writeTime;
            }

            String sql = "SELECT COUNT(*) AS count FROM notifications WHERE storage_type = 1";
            int count = NotificationsDbHelper.getInstance().queryInt(sql, null);
            // The count covers only storage_type 1 rows. For example, 7 such rows mark the list as
            // ended and hide the more button, while 10 or more show it.
            this.dataModel.eof = (count < 10);
            this.dataModel.showMoreButton = !this.dataModel.eof;

            {
                // 안보인 알림들중에서 DB에 있는 알림들을 보일때마다 자동으로 isSeen을 Y로 바꾼다.
                int c = NotificationsDbHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM notifications WHERE is_seen = 'N'", null);
                if (c > 0)
                {
                    ContentValues values = new ContentValues();
                    values.put("is_seen", "Y");
                    NotificationsDbHelper.getInstance().updateRows(values, null, null);
                    FCTabHomeActivity.needsReload = true;
                    FCTabTodayActivity.needsRefresh = true;
                }
            }
            
            BadgeCounter.refreshAllBadges();
            setTabIndex(1);
            
            try
            {
                int nowTime = SomoimUtil.nowTimeInt();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                boolean offPrivatePushSound = prefs.getBoolean("offPrivatePushSound", false);
                int newsClickTime = prefs.getInt("newsClickTime", 0);
                // A stored time later than now is reset to 0 so the elapsed check can still pass.
                // For example, stored 5000 with now 4000 is treated as 0.
                if (newsClickTime > nowTime)
                {
                    newsClickTime = 0;
                }
                if (offPrivatePushSound)
                {
                    int days3 = 259200; // 3일(초)
                    // The prompt appears only when private push sound is off and more than 259200
                    // seconds have passed since the last prompt. For example, now 300000 with last
                    // 0 prompts. The new time is saved right after, so the next prompt waits
                    // another three days.
                    if (nowTime - newsClickTime > days3)
                    {
                        ClickDispatcher dispatcher = new ClickDispatcher(23, this);
                        PurchaseHelper.showOkDialog(this, "1:1메시지 알림을 켜시겠습니까?", dispatcher);


                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("newsClickTime", nowTime);
                        // commit writes synchronously, so the timestamp is stored before onCreate
                        // goes on.
                        editor.commit();
                    }
                }
            }
            catch (Exception e)
            {
                SomoimHelper.logException(e);
            }
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }

        // Kept in its own try so the list and toolbar are still set up when loading the stored
        // data failed above.
        try
        {
            initActionBar("알림", true);
            MultiViewAdapter adapter = new MultiViewAdapter(this);
            setRecyclerAdapter(adapter, false);
            // NotificationTask 0 is posted only after the adapter is set; reloadData posts the
            // same task.
            runOnUiThread(new NotificationTask(this, 0));
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }

        // 파이어베이스 사용자 로그 수집를 위해
        Bundle params = SomoimHelper.buildPageViewBundle("/visitNotification");
        this.analytics.logEvent("somoim_android", params);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        
        try
        {
            if (resumeRefresh)
            {
                resumeRefresh = false;
                reloadData();
            }

            PushHelper.cancelNotification(102, this, null);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }
    
    @Override
    public final void reloadData()
    {
        // The list task is posted before super.reloadData runs.
        this.runOnUiThread(new NotificationTask(this, 0));
        super.reloadData();
    }

    /**
     * Runs the network jobs: 1 syncs notifications, 2 loads the page older than the cursor, and 3
     * refreshes the inviting groups (handleNotification starts it via runOnWorker(3)). Requests
     * run synchronously here, and results go to the UI with runOnUiThread.
     */
    @Override
    public final void runTask(int taskId, Object... pExtras)
    {
        switch (taskId)
        {
            case 1:
            {
                SomoimHelper.syncNotifications();
                break;
            }

            case 2:
            {
                // Overlapping page loads are dropped. The flag is cleared in finally on every
                // exit, including the early returns inside the try.
                if (dataModel.runningRequestToServer)
                {

                    break;
                }

                dataModel.runningRequestToServer = true;

                try
                {
                    long startTime = dataModel.cursor;

                    // 최초 로딩이면 1, 이어서 불러오기면 2
                    int loadType = startTime == 0 ? 1 : 2;

                    if (loadType == 2)
                    {
                        reloadData();
                    }

                    JSONObject jsonObject = ApiRequest.buildDeviceParams();
                    jsonObject.put("s_t", startTime);

                    ArrayList<MessageRecord> results = new ArrayList<>();
                    Bundle responseBundle = new Bundle();
                    NotificationListParser task = new NotificationListParser(loadType, responseBundle, results);
                    ApiRequest apiRequest = ApiRequest.createWithCallback("notifications/select_notifications", jsonObject, this, task);
                    ApiResponse r = ApiClient.performRequest(apiRequest);

                    // On hasError the task returns without the network-error dialog. Other result
                    // codes and thrown exceptions fall through to showNetworkError below.
                    if (r.hasError)
                    {
                        return;
                    }
                    String eof = responseBundle.getString("eof");

                    switch (r.resultCode)
                    {
                        case 100:
                            // On result 100 the cursor moves to the last returned row's writeTime.
                            // eof is true only when the response bundle holds "Y", so a missing
                            // value keeps paging open.
                            if (!results.isEmpty())
                            {
                                MessageRecord last = results.get(results.size() - 1);
                                dataModel.cursor = last.writeTime;
                            }

                            dataModel.eof = (eof != null && eof.equals("Y"));
                            dataModel.showMoreButton = !dataModel.eof;
                            // Delivers results and loadType to the UI thread under action code 22.
                            runOnUiThread(new app.dispatch.ActionRunnable(this, loadType, results, 22));

                            return;
                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    SomoimHelper.logException(e);
                }
                finally
                {
                    dataModel.runningRequestToServer = false;
                }

                PurchaseHelper.showNetworkError(this);
            }
            break;

            case 3:
            {
                try
                {
                    JSONObject request = ApiRequest.buildDeviceParams();
                    int executionTime = InvitingGroupTempHelper.getLatestExecutionTime();
                    // Sends the latest stored execution time as cex_t.
                    request.put("cex_t", executionTime);

                    ApiRequest apiRequest = ApiRequest.create("group_infos/get_inviting_active_groups", request, this);
                    ApiResponse response = ApiClient.performRequest(apiRequest);

                    if (response.hasError)
                    {
                        return;
                    }
                    JSONObject jsonObject = response.resultJson;

                    switch (response.resultCode)
                    {
                        case 100:
                            // With no "igs" in the response, the temp table is left as it is and
                            // NotificationTask 1 is posted.
                            if (jsonObject.isNull("igs"))
                            {
                                SomoimHelper.logError("no inviting_active_groups");

                                this.runOnUiThread(new NotificationTask(this, 1));

                                return;
                            }
                            else
                            {
                                // Every parsed group is stamped with the same rex_t from the
                                // response as its executionTime.
                                int rexTime = jsonObject.getInt("rex_t");

                                Context context = AppContext.context;
                                ArrayList<MoimGroup> results = new ArrayList<>();

                                JSONArray array = jsonObject.getJSONArray("igs");
                                for (int i = 0; i < array.length(); i++)
                                {
                                    JSONObject object = array.getJSONObject(i);
                                    MoimGroup group = new MoimGroup();
                                    group.parseJson(object, null);
                                    group.executionTime = rexTime;
                                    results.add(group);
                                }

                                {
                                    InvitingGroupTempHelper helper = InvitingGroupTempHelper.getInstance();
                                    // The table is cleared with a null where clause before the
                                    // inserts, so afterwards it holds only this response's groups.
                                    helper.deleteRows(null, null);

                                    for (MoimGroup group_temp : results)
                                    {
                                        ContentValues values = new ContentValues();
                                        group_temp.writeToValues(values);

                                        InvitingGroupTempHelper.getInstance().insertOrReplace(values);
                                    }
                                }

                                context = AppContext.context;

                                this.runOnUiThread(new NotificationTask(this, 2));
                            }
                            return;

                    }
                }
                catch (Exception e)
                {
                    SomoimHelper.logException(e);
                }

                // Reached on a result code other than 100 or after a caught exception; a hasError
                // response returned earlier without it.
                PurchaseHelper.showNetworkError(this);

            }
            break;
        }
    }
}
