/*
 * Runs the one-to-one chat screen with another member: it restores the conversation from the local
 * private_chats table, shows it in a RecyclerView, sends outgoing text, emoticon and photo
 * messages through the talk_private API, and applies packets pushed over a realtime connection. An
 * outgoing message is stored with is_sent 'W', shown at once, then handed to a worker as runTask
 * id 1, which rewrites it as 'Y' with the server's time or marks it 'N' so it can be resent.
 * Incoming packets enter through handleSocketPacket, are written to the database and merged into
 * the shared messages list. The methods here read and change that list under messagesLock and keep
 * it ordered by time, then offset. Work done off the main thread posts its UI changes back with
 * runOnUiThread.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ToolbarActivity;
import app.common.CognitoRequestSerializer;
import app.common.LayoutChangeListener;
import app.core2.TypedHolder;
import app.db.BlockMembersDbHelper;
import app.db.EmoticonDatabase;
import app.db.PrivateChatDatabase;
import app.db.PrivateChatNotificationDatabase;
import app.core.AppContext;
import app.handlers.ActivityTaskRunnable;
import app.handlers.DialogClickHandler;
import app.handlers.DrawerStateListener;
import app.handlers.IntentEventReceiver;
import app.handlers.ListUpdateTask5;
import app.handlers.MultiTypeAdapter;
import app.handlers.PrivateChatAdapter;
import app.handlers.PrivateChatCallback;
import app.handlers.PrivateChatClickListener2;
import app.handlers.PrivateChatClickListener3;
import app.handlers.PrivateChatListener;
import app.handlers.PrivateChatRunnable;
import app.handlers.PrivateChatRunnable2;
import app.handlers.ActivityCallTask;
import app.handlers.RecyclerScrollListener;
import app.model.ChatMessage;
import app.model.Emoticon;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.permission.SplashController;
import app.socket.ByteArrayPool;
import app.state.MoimThumbnailViewHolder;
import app.ui.ReceiptRunnable;
import app.ui.InputTextBar;
import app.ui.LengthLimitWatcher;
import app.ui.ViewClickHandler;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.ImageRequest;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;
import drawer.DrawerLayoutView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.FCInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FCPrivateChatActivity extends ToolbarActivity {
    /**
     * Weak handle to the most recently created or resumed chat screen, so static callers can reach
     * it without keeping a finished activity alive; it is replaced in onCreate and onResume and
     * cleared in onDestroy only when it still points at that activity.
     */
    public static WeakReference<FCPrivateChatActivity> instance;

    /**
     * Forwarded activity results and permission results are passed to this handler only when it is
     * non-null; nothing in this class assigns it.
     */
    public SplashController permissionHandler;
    public InputTextBar inputTextHelper;
    public UserProfile2 person;
    public String personName;
    /**
     * Id of the other member in the chat: it feeds buildChatId for groupId, the block check, the
     * rid field of every API call and the fcid2 parameter of the realtime connection.
     */
    public String memberId;
    /**
     * Group context the chat was opened from; it may be null, in which case the drawer header
     * shows a generic title and sent notifications get "N" group keys.
     */
    public MoimGroup group;

    /**
     * Monitor for every read and write of messages in this class, because socket callbacks, worker
     * tasks and the UI thread all change the list.
     */
    public final Object messagesLock = new Object();
    public final RecyclerScrollListener scrollListener = new RecyclerScrollListener();
    public final PrivateChatListener inputTextListener = new PrivateChatListener(this);
    /**
     * Listeners are built once with the activity and reused; the numeric arguments are passed
     * through unchanged to their constructors.
     */
    public final CognitoRequestSerializer backPressListener = new CognitoRequestSerializer(10);
    public final LengthLimitWatcher textWatcher = new LengthLimitWatcher(9);
    public final PrivateChatCallback emoticonListener = new PrivateChatCallback(this);
    public final PrivateChatCallback socketListener = new PrivateChatCallback(this);
    public final PrivateChatListener reconnectHandler = new PrivateChatListener(this);
    public final PrivateChatClickListener3 emoticonClickListener = new PrivateChatClickListener3(this, 2);
    public final PrivateChatClickListener3 galleryClickListener = new PrivateChatClickListener3(this, 3);
    public final PrivateChatClickListener3 notifyClickListener = new PrivateChatClickListener3(this, 4);
    public final LayoutChangeListener photoPicker = new LayoutChangeListener(10, this);
    public final DrawerStateListener drawerListener = new DrawerStateListener();
    public final IntentEventReceiver broadcastReceiver5 = new IntentEventReceiver(this, 5);
    /**
     * True when the other member is in the local block table; it drives the blockMemberBg overlay
     * and is refreshed by refreshChatState.
     */
    public boolean isBlocked;
    /**
     * True once this chat has at least one row in privatechat_notifications. While false,
     * sendTextMessage requires the user to have a profile image and send requests add "nci":"Y".
     */
    public boolean hasNotification;
    /**
     * Chat room id built from the user's fcid and memberId; it is the group_id used for every
     * private_chats and notification query in this class.
     */
    public String groupId;
    public FirebaseAnalytics analytics;
    /**
     * Ordered view model for the chat list, ascending by time and then offset; it is replaced as a
     * whole by loadMessages and changed in place elsewhere, always under messagesLock.
     */
    public ArrayList<ChatMessage> messages;
    /**
     * Date label of the last message that received a day header; a message shows its date in
     * extraText only when its label differs from this value.
     */
    public String lastDayString;
    /**
     * Oldest unread row found by loadMessages; its time and offset decide where the read divider
     * is placed.
     */
    public ChatMessage firstUnreadMsg;
    /**
     * Position of the first unread message in the loaded list, or -1 when there is none; the read
     * divider is inserted at this index.
     */
    public int scrollIndex = -1;
    public boolean hasNewMessage = false;
    public boolean hasUnread = false;
    /**
     * Volatile guard so that only one older-page load (runTask id 2) runs at a time; it is set
     * when a load starts and cleared here only if that load throws.
     */
    public volatile boolean loadingMore = false;
    /**
     * True when the last load returned a full page of 100 rows, suggesting older rows may remain.
     */
    public boolean hasMoreMessages;
    /**
     * Time and offset of the oldest message currently loaded; runTask id 2 fetches only rows
     * strictly older than this pair.
     */
    public int oldestTime;
    public int oldestOffset;
    /**
     * Count of messages this user has sent in the chat, seeded from the database in onCreate,
     * increased after each successful send and reported as "msc".
     */
    public volatile int sentMsgCount;
    /**
     * Time of the oldest sent row in the chat as read in onCreate, or the current time after the
     * first successful send when no row existed; reported as "fs_t".
     */
    public int lastSentTime;
    public DrawerLayoutView drawerLayout;

    /**
     * Realtime connection; connectRealtime creates it only while this field is null, and onPause
     * disconnects it.
     */
    public ByteArrayPool realtimeClient;
    public MultiTypeAdapter rightDrawerAdapter;

    /**
     * Banner that previews the latest incoming message; refreshView hides it.
     */
    public ViewHelper realtimeMsgView;
    public View blockMemberBg;
    public EmoticonPanel emoticonPopup;
    public TaggedHolder emoticonPanel;
    /**
     * Emoticon chosen for the next send; sendTextMessage attaches it and clears it, and
     * resendMessage restores it from a failed message.
     */
    public Emoticon pendingEmoticon;
    public TypedHolder reconnectPolicy;
    /**
     * Selects the context menu layout; only mode 1 (resend/delete) builds items, any other value
     * leaves the menu empty.
     */
    public int contextMenuMode = -1;
    /**
     * Set when onCreate sees session state 400, telling onNewMessages to reload everything from
     * the database instead of merging packets one by one; reads and writes go through the
     * activity's own monitor.
     */
    public boolean pendingRefresh = false;
    public boolean chatRoomInfo;

    /**
     * Called with the activity and a realtime packet; all parsing errors, including a missing "c"
     * object or a non-numeric type, end in the catch below and are only logged.
     */
    public static void handleSocketPacket(FCPrivateChatActivity activity, JSONObject json) {
        try {
            // Parse the root 'c' object and dispatch by message type (1=msg, 2=ack)
            String myFcid = UserInfo.getInstance().fcid;
            // Collected first and applied after parsing, so database writes for a packet finish
            // before the UI and the notification list are touched.
            ArrayList<ChatMessage> newMsgs = new ArrayList<ChatMessage>();
            ArrayList<MessageRecord> newNotis = new ArrayList<MessageRecord>();
            ChatMessage ackMsg = null;

            JSONObject c = json.getJSONObject("c");
            // Type 1 carries a chat message and type 2 a receipt; any other type only reaches the
            // final dispatch with nothing collected.
            int type = Integer.parseInt(c.getString("type"));
            if(type == 1) {
                // Validate required fields for message packet
                if(c.isNull("mt") || c.isNull("gid") || c.isNull("sid") || c.isNull("t")) {
                    // A message without message type, group, sender or time cannot be keyed or
                    // placed, so the whole packet is dropped.
                    SomoimHelper.logError("message error");
                    return;
                }

                // Extract emoticon ID and strip prefix for custom emoticons
                String emid = "N";
                if(!c.isNull("emid")) {
                    emid = c.getString("emid");
                }

                String mt = c.getString("mt");
                String gid = c.getString("gid");
                String sid = c.getString("sid");
                String msg = "";
                if(!c.isNull("msg")) {
                    msg = c.getString("msg");
                }

                // Ignore self-sent messages
                if(TextHelper.safeEquals(sid, myFcid)) {
                    // Packets echoed back for this user's own messages are ignored because the
                    // send path already stores and shows them.
                    return;
                }

                // When the tl field contains this user's fcid, the packet is tagged with "Y"
                // before tag is read below, so mentions of this user set has_tag.
                if(!c.isNull("tl")) {
                    String tl = c.getString("tl");
                    if(tl != null && tl.contains(myFcid)) {
                        c.put("tag", "Y");
                    }
                }

                // Emoticon messages carry a six-character prefix before their text, the same
                // length as the "(이모티콘)" prefix added in sendTextMessage, so the first six
                // characters are dropped.
                if(emid != null && !emid.equals("N")) {
                    // Strip emoticon tag prefix from message
                    msg = msg.substring(6,msg.length());
                }

                int time = (!c.isNull("t")) ? c.getInt("t") : 0;
                int offset = (!c.isNull("o")) ? c.getInt("o") : 0;
                // Local id built by concatenating sender, time and offset; sender "abc" at time
                // 123 with offset 45 gives "abc12345", the same scheme sendTextMessage uses for
                // its own ids.
                String msgId = "" + sid + time + offset;
                // The received ack value is reduced by 2 before it is stored, so an ack of 3
                // becomes recvAck 1; an absent ack gives 0.
                int ack = (!c.isNull("ack")) ? c.getInt("ack") - 2 : 0;
                String sn = (!c.isNull("sn")) ? c.getString("sn") : "";
                String eid = (!c.isNull("eid")) ? c.getString("eid") : null;
                String tag = (!c.isNull("tag")) ? c.getString("tag") : null;
                String iw = (!c.isNull("iw")) ? c.getString("iw") : null;
                int ic = (!c.isNull("ic")) ? c.getInt("ic") : 0;

                // If message has images, use the server-assigned message ID
                if(ic > 0) {
                    if(!c.isNull("mid")) {
                        msgId = c.getString("mid");
                    }
                    msg = "";
                }

                // Group id, image time and group name attached by the sender; they are copied onto
                // the notification record so the notification can show the group.
                String lgid = (!c.isNull("lgid")) ? c.getString("lgid") : null;
                String lit = (!c.isNull("lit")) ? c.getString("lit") : null;
                String lgn = (!c.isNull("lgn")) ? c.getString("lgn") : null;

                // Only plain messages (mt == 1) are shown and stored
                if(Integer.parseInt(mt) == 1) {
                    // Build in-memory ChatMessage for UI display
                    ChatMessage m = new ChatMessage();
                    m.msgId = msgId;
                    m.groupId = gid;
                    m.msgType = mt;
                    // Type 2 marks a received message; sent messages use type 1, and
                    // insertMessageSorted reports an insert only for type 2.
                    m.type = 2;
                    m.senderId = sid;
                    m.msg = msg;
                    m.recvAck = ack;
                    m.time = time;
                    m.offset = offset;
                    m.originalTime = time;
                    m.senderName = sn;
                    if(eid != null) {
                        m.eventId = eid;
                    }
                    m.hasTag = (tag != null) ? tag : "N";
                    m.isWhisper = (iw != null) ? iw : "N";
                    // Single sortable key: time shifted by 10^8 plus offset, so time 5 and offset
                    // 7 give 500000007; it keeps order only while the offset stays below 10^8.
                    m.sortTime = 100000000L * time + offset;
                    if(emid != null && !emid.equals("N")) {
                        // The emoticon is looked up locally and cached on the message for display;
                        // the stored emid is kept even when the lookup returns nothing.
                        m.cachedExtra = EmoticonDatabase.getEmoticon(emid);
                        m.emoticonId = emid;
                    } else {
                        m.emoticonId = "N";
                    }
                    m.imgCount = ic;
                    newMsgs.add(m);

                    // Create a notification record only if this message is not in the DB yet (dedup by msg_id)
                    String sql = "SELECT COUNT(*) AS count FROM private_chats WHERE msg_id = ?";
                    // The count runs before the insert below on purpose: afterwards the row would
                    // always exist and no notification would ever be created. A message that was
                    // already stored, for example a repeated packet, produces no second
                    // notification.
                    int ct = PrivateChatDatabase.getInstance().queryInt(sql, new String[] { m.msgId });
                    if(ct <= 0) {
                        MessageRecord mr = new MessageRecord(m);
                        mr.updateContentLabel(m);
                        mr.contentHashKey = lgid;
                        mr.contentRandomKey = lit;
                        mr.groupName = lgn;
                        newNotis.add(mr);
                    }

                    // Persist message to local SQLite DB with all metadata fields
                    ContentValues cv = new ContentValues();
                    // The row is written with is_read 'N'; onNewMessages later marks the group
                    // read when the screen accepts the messages.
                    cv.put("msg_id", msgId);
                    cv.put("sender_id", sid);
                    // When the packet has an eid, the row is filed under it instead of gid, while
                    // the in-memory copy keeps gid.
                    cv.put("group_id", (eid == null) ? gid : eid);
                    cv.put("msg_type", mt);
                    cv.put("type", 2);
                    cv.put("msg", msg);
                    cv.put("give_ack", "N");
                    cv.put("recv_ack", ack);
                    cv.put("is_sent", "Y");
                    cv.put("is_read", "N");
                    cv.put("time", time);
                    cv.put("offset", offset);
                    cv.put("original_time", time);
                    cv.put("sender_name", sn);
                    cv.put("has_tag", tag);
                    cv.put("is_whisper", iw);
                    cv.put("emoticon_id", emid);
                    cv.put("img_count", ic);
                    // insertIgnore keeps the first copy when the same msg_id arrives twice.
                    PrivateChatDatabase.getInstance().insertIgnore(cv);
                }
            } else if(type == 2) {
                // A receipt needs the group id; sid is also required, and its absence throws into
                // the outer catch.
                if(c.isNull("gid")) {
                    SomoimHelper.logError("ack error");
                    return;
                }

                String gid = c.getString("gid");
                String sid = c.getString("sid");
                int time = 0;
                if(!c.isNull("t")) {
                    time = c.getInt("t");
                }

                // Receipts produced by this user's own reading are ignored.
                if(TextHelper.safeEquals(sid, UserInfo.getInstance().fcid)) {
                    return;
                }

                // Only group and time are needed: markMessagesRead clears pending acks on messages
                // at or before this time.
                ackMsg = new ChatMessage();
                ackMsg.groupId = gid;
                ackMsg.time = time;

                ContentValues cv = new ContentValues();
                cv.put("recv_ack", 0);

                // Every sent row in the group at or before the receipt time gets recv_ack 0, so
                // the database agrees with the in-memory update below.
                String sql = "group_id = ? AND is_sent = 'Y' AND time <= ?";
                PrivateChatDatabase.getInstance().updateRows(cv, sql, new String[] { gid, "" + time });
            }
            // UI merging happens after all database work, so a reload triggered by onNewMessages
            // already sees the rows inserted above.
            if(newMsgs.size() > 0) {
                activity.onNewMessages(newMsgs);
            }
            if(ackMsg != null) {
                activity.markMessagesRead(ackMsg);
            }

            if(newNotis.size() > 0) {
                // The new notification records are handed to sortAndTrimNotifications, then this
                // chat's notifications are marked seen because the chat is open.
                SomoimUtil.sortAndTrimNotifications(newNotis);
                SomoimUtil.markPrivateChatNotificationsSeen(activity.groupId);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Re-reads the block state and refreshes the screen; when called off the main thread it posts
     * PrivateChatRunnable code 4 and returns without doing the work itself.
     */
    public static void refreshChatState(final FCPrivateChatActivity activity) {

        try {
            if (!SomoimHelper.isMainThread()) {
                Runnable task = new PrivateChatRunnable(activity, 4);
                activity.runOnUiThread(task);
                return;
            }

            // Refresh block status from DB and toggle overlay visibility
            activity.isBlocked = BlockMembersDbHelper.getInstance().isBlocked(activity.memberId);

            // The overlay is shown only for blocked members; it may be absent from the layout, so
            // it is null-checked.
            boolean isBlocked = activity.isBlocked;
            if (activity.blockMemberBg != null) {
                activity.blockMemberBg.setVisibility((isBlocked) ? View.VISIBLE : View.GONE);
            }

            // Update options menu and reload message list
            activity.refreshOptionsMenu();
            // reloadData and refreshOptionsMenu come from the base class; the drawer is closed
            // last so the user sees the refreshed chat.
            activity.reloadData();
            activity.closeDrawerIfOpen();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Background work dispatched by id: 1 sends a message, 2 loads an older page, 3 leaves the
     * chat, 4 deletes one message on the server. For ids 1 and 4, params[0] must be a ChatMessage.
     */
    @Override
    public final void runTask(int id, Object... params) {
        if (id == 1) {
            // This message is the copy made in sendTextMessage, so its text still carries the
            // emoticon prefix when an emoticon is attached.
            ChatMessage msg = (ChatMessage) params[0];

            // The row values are built before the request so that markSendFailed can reuse them on
            // any failure path.
            ContentValues cv = new ContentValues();
            try {
                UserInfo userInfo = UserInfo.getInstance();
                String myFcid = userInfo.fcid;
                String myName = userInfo.nickname;
                String groupId = this.groupId;
                String emid = msg.emoticonId;
                int imgCount = msg.imgCount;

                cv.put("msg_id", msg.msgId);
                cv.put("group_id", groupId);
                cv.put("msg_type", msg.msgType);
                cv.put("sender_id", myFcid);
                // The database keeps the text without the six-character emoticon prefix, while the
                // request below sends the prefixed text.
                if (msg.cachedExtra != null && !emid.equals("N")) {
                    cv.put("msg", msg.msg.substring(6,msg.msg.length())); // remove emoticon prefix
                } else {
                    cv.put("msg", msg.msg);
                }
                cv.put("type", 1);
                cv.put("time", msg.time);
                cv.put("offset", msg.offset);

                // original_time keeps the client time even if the server later supplies a
                // different time.
                cv.put("original_time", msg.time);

                // A new send carries recvAck 1 from sendTextMessage, marking it as not yet
                // acknowledged until a receipt clears it.
                cv.put("recv_ack", msg.recvAck);
                cv.put("is_read", "Y");
                cv.put("give_ack", "Y");

                // The emoticon id is stored only when an emoticon object was attached; otherwise
                // "N".
                if(msg.cachedExtra != null) {
                    cv.put("emoticon_id", emid);
                } else if(msg.cachedExtra == null) {
                    cv.put("emoticon_id", "N");
                }
                cv.put("img_count", imgCount);

                // Build API request parameters
                JSONObject q = ApiRequest.buildDeviceParams();
                // Request fields use short keys; mid, t and o let the server identify the message
                // by the same id and timestamp stored locally.
                q.put("mid", msg.msgId);
                q.put("gid", groupId);
                q.put("mt", msg.msgType);
                q.put("m", msg.msg);
                q.put("n", myName);
                q.put("t", msg.time);
                q.put("o", msg.offset);
                q.put("emid", emid);
                ApiRequest.putMessageImageFlag(q);

                // Photo messages also send the original time and offset and the utb flag.
                if(imgCount > 0) {
                    q.put("ic", imgCount);
                    q.put("o_t", msg.time);
                    q.put("o_o", msg.offset);
                    q.put("utb", "Y");
                }

                // The partner's id and name, plus the send count and first-send time kept by this
                // activity.
                q.put("rid", memberId);
                q.put("rn", personName);
                // nci is added only while this chat has no notification record.
                if(!hasNotification) {
                    q.put("nci", "Y");
                }
                q.put("msc", sentMsgCount);
                q.put("fs_t", lastSentTime);

                // Group fields are attached when the chat has a group; the group name only when it
                // is not blank.
                if(this.group != null) {
                    q.put("lgid", this.group.groupId);
                    q.put("lit", this.group.imageTime);
                    if(!TextHelper.isBlank(this.group.groupName)) {
                        q.put("lgn", this.group.groupName);
                    }
                }
                ApiResponse j = ApiClient.performRequest(ApiRequest.create("talk_private/send_msg", q, this));
                // A transport error marks the message failed without showing a server error
                // dialog.
                if(j.hasError) {
                    markSendFailed(msg, cv);
                    return;
                }

                // Result 100 is the only success case; any other code leaves this block and ends
                // in markSendFailed plus a server error after the try.
                if(j.resultCode == 100) {
                    JSONObject r = j.resultJson;
                    // The server's time and offset replace the local ones, so the message may move
                    // in the list; local (100, 5) returned as (101, 2) is re-sorted by the remove
                    // and insert below.
                    if(!r.isNull("t")) {
                        msg.time = r.getInt("t");
                        cv.put("time", msg.time);
                    }
                    if(!r.isNull("o")) {
                        msg.offset = r.getInt("o");
                        cv.put("offset", msg.offset);
                    }
                    msg.isSent = "Y";
                    cv.put("is_sent", "Y");
                    // The final row, now is_sent 'Y', is written with insertOrReplace; if that
                    // write fails the message is treated as not sent even though the server
                    // accepted it.
                    if(!PrivateChatDatabase.getInstance().insertOrReplace(cv)) {
                        SomoimHelper.logError("private chats fail");
                        markSendFailed(msg, cv);
                        PurchaseHelper.showServerError(this);
                        return;
                    }

                    // Day header is decided again with the server's time, because the time may
                    // have changed.
                    String dayString = msg.getDateLabel();
                    if (!dayString.equals(lastDayString)) {
                        lastDayString = dayString;
                        msg.extraText = dayString;
                    } else {
                        msg.extraText = "";
                    }
                    // The display copy drops the prefix only after the request, which needed it.
                    if(emid != null && !emid.equals("N")) {
                        msg.msg = msg.msg.substring(6,msg.msg.length()); // remove emoticon prefix
                    }
                    // Remove then insert moves the message to the position matching its new time,
                    // since insertMessageSorted refuses an id that is already present.
                    removeMessage(msg);
                    insertMessageSorted(msg);
                    refreshList();

                    // Adds the sent message to the notification table so the chat appears in the
                    // notification list.
                    saveSentNotification(msg);

                    sentMsgCount++;
                    // lastSentTime is set only once, when no earlier sent time was known.
                    if(lastSentTime == 0) {
                        lastSentTime = SomoimUtil.nowTimeInt();
                    }

                    analytics.logEvent("fc_send_dm", SomoimHelper.buildChatStatBundle(group, msg));
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/sendMsgInPrivateChat"));
                    if(imgCount > 0) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsgWithPhotoInPrivateChat"));
                    }
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // Reached on exceptions and non-100 results; the message is marked failed and a server
            // error is shown.
            markSendFailed(msg, cv);
            PurchaseHelper.showServerError(this);
        } else if(id == 2) {
            ArrayList<ChatMessage> recentList;
            // The guard skips the request if a page load is already running, so fast scrolling
            // cannot start overlapping queries.
            if(!loadingMore) {
                loadingMore = true;
                try {
                    // Rows strictly older than the current oldest (time, offset) pair; with the
                    // oldest at (500, 3), time 499 qualifies, as does time 500 with offset 2, but
                    // not time 500 with offset 3.
                    String sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y' AND (time < ? OR (time = ? AND offset < ?)) ORDER BY time desc, offset desc LIMIT ?";
                    // The newest 100 older rows are fetched in descending order and then sorted
                    // ascending for display.
                    recentList = PrivateChatDatabase.getInstance().queryChats(sql, new String[] { groupId, "" + oldestTime, "" + oldestTime, "" + oldestOffset, "" + 100 }, false);
                    if(recentList != null) {
                        if(!recentList.isEmpty()) {
                            ChatMessage.sortByTime(recentList);
                        }
                    }
                    // The page, possibly null or empty, is passed to the UI thread with task code
                    // 22; loadingMore stays set after this hand-off, because only the catch below
                    // clears it.
                    Runnable task = new ListUpdateTask5(this, 22, recentList);
                    runOnUiThread(task);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    loadingMore = false;
                }
            }

        } else if(id == 3) {
            // Leaves the chat on the server; a transport error returns silently, while a non-100
            // result or an exception shows a server error.
            try {
                String groupId = this.groupId;
                JSONObject q = ApiRequest.buildDeviceParams();
                q.put("gid", groupId);
                q.put("mn", UserInfo.getInstance().nickname);
                q.put("rid", memberId);

                ApiResponse j = ApiClient.performRequest(ApiRequest.create("talk_private/leave_chat", q, this));
                if(j.hasError) {
                    return;
                }
                if(j.resultCode == 100) {
                    // After the server accepts, all local messages and notifications of this chat
                    // are deleted.
                    String sql = "group_id = ?";
                    PrivateChatDatabase.getInstance().deleteRows(sql, new String[] { groupId });

                    sql = "group_id = ?";
                    PrivateChatNotificationDatabase.getInstance().deleteRows(sql, new String[] { groupId });

                    // Signal notification screen to refresh
                    FCPrivateChatNotificationActivity.needsRefresh = true;
                    BadgeCounter.refreshTabBarBadges();
                    // Close this chat
                    finish();
                    closeDrawerIfOpen();
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        } else if (id == 4) {
            // Deletes one message for everyone; the server receives its full identity, including
            // sender, time, offset and image count.
            ChatMessage msg = (ChatMessage) params[0];
            try {
                JSONObject q = ApiRequest.buildDeviceParams();
                q.put("gid", groupId);
                q.put("mid", msg.msgId);
                q.put("mt", msg.msgType);
                q.put("sid", msg.senderId);
                q.put("t", msg.time);
                q.put("o", msg.offset);
                q.put("ic", msg.imgCount);
                q.put("rid", memberId);

                ApiResponse j = ApiClient.performRequest(ApiRequest.create("talk_private/delete_msg", q, this));
                if(j.hasError) {
                    return;
                }
                if(j.resultCode == 100) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/deletePrivateChatMsg"));

                    // The local row is removed only after the server accepted, and the list update
                    // runs on the UI thread through PrivateChatRunnable2 code 0.
                    String sql = "msg_id = ?";
                    PrivateChatDatabase.getInstance().deleteRows(sql, new String[] { msg.msgId });

                    Runnable task = new PrivateChatRunnable2(this, msg, 0);
                    runOnUiThread(task);
                    return;
                }

                // Result 203 shows a message saying the user has no permission to delete; other
                // codes show the generic server error.
                if(j.resultCode == 203) {
                    PurchaseHelper.showPurchaseError(this, "삭제 권한이 없습니다.");
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        }

    }

    /**
     * Merges one message into the ordered list and returns true only when a received message (type
     * 2) with a positive time was placed; sent messages return false even when they were added.
     */
    public final boolean insertMessageSorted(ChatMessage msg) {
        if(msg != null) {
            try {
                synchronized (messagesLock) {
                    // messages is null until loadMessages has run, so nothing can be merged before
                    // that.
                    if (messages == null) {
                        SomoimHelper.logError("messages is null");
                        return false;
                    }
                    int count = messages.size();
                    boolean isAdded = false;
                    if(count != 0) {
                        // Reject duplicate messages by ID
                        for (int i = (count - 1); i >= 0; i--) {
                            // Any message with the same id already in the list makes the method
                            // return false without changes, which filters repeated packets.
                            ChatMessage m = messages.get(i);
                            if (TextHelper.safeEquals(m.msgId, msg.msgId)) {
                                return false;
                            }
                        }

                        // Walks from the newest end to the first entry not newer than msg. For
                        // times [10, 20, 30] and a new message at 25, entry 30 is skipped and the
                        // message goes after 20; on equal times the offset decides which side it
                        // lands on.
                        for (int i = (count - 1); i >= 0; i--) {
                            ChatMessage m = messages.get(i);
                            if(m == null) {
                                SomoimHelper.logError("m is null");
                                continue;
                            }
                            if (m.time > msg.time) {
                                continue;
                            }
                            if (m.time == msg.time) {
                                if (m.offset > msg.offset) {
                                    messages.add(i, msg);
                                } else {
                                    messages.add(i + 1, msg);
                                }
                                if(msg.type == 2 && msg.time > 0) {
                                    isAdded = true;
                                }
                                break;
                            }
                            messages.add(i + 1, msg);
                            if(msg.type == 2 && msg.time > 0) {
                                isAdded = true;
                            }
                            break;
                        }
                    } else {
                        // An empty list takes the message directly, and a received message also
                        // gets its day header here.
                        try {
                            if (msg.type == 2 && msg.time > 0) {
                                String dayString = msg.getDateLabel();
                                if (!dayString.equals(lastDayString)) {
                                    lastDayString = dayString;
                                    msg.extraText = dayString;
                                } else {
                                    msg.extraText = "";
                                }
                            }
                        } catch(Exception e) {
                            String tmp1 = "dayString exception = ";
                            String tmp2 = e.getMessage();
                            SomoimHelper.logError(tmp1 + tmp2);
                        }
                        messages.add(msg);
                        if(msg.type == 2 && msg.time > 0) {
                            isAdded = true;
                        }
                    }

                    // The return value lets onNewMessages remember the last received message for
                    // the preview banner.
                    if (isAdded) {
                        return true;
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }

        return false;
    }

    public final void openProfile(UserProfile2 person, ChatMessage chat) {
        try {
            // Build args and open feed profile overlay
            Bundle args = new Bundle();
            // Opens the member's profile with this chat's id and, when given, the message that led
            // there; the numeric request code is passed unchanged.
            if(groupId != null) {
                args.putString("groupId", groupId);
            }
            if(chat != null) {
                args.putParcelable("chat", chat);
            }

            FCProfileActivity.openFeedProfile(this, 261, person, args);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Off the main thread it posts ActivityTaskRunnable code 2 and returns; on the main thread it
     * closes the drawer only when it is currently open.
     */
    public final void closeDrawerIfOpen() {
        if (!SomoimHelper.isMainThread()) {
            Runnable task = new ActivityTaskRunnable(this, 2);
            runOnUiThread(task);
            return;
        }

        try {
            boolean isOpen = false;
            if (drawerLayout != null) {
                // The drawer is looked up by the value 5 as passed to getDrawerView; a missing
                // drawer counts as closed.
                View drawer = drawerLayout.getDrawerView(5);
                if (drawer != null) {
                    isOpen = DrawerLayoutView.isDrawerOpen(drawer);
                }
            }

            if (isOpen) {
                drawerLayout.closeDrawer();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Hides the realtime preview banner before the base class refreshes the view, so a stale
     * preview does not stay on screen.
     */
    @Override
    public final void refreshView() {
        if (realtimeMsgView != null) {
            realtimeMsgView.layout.setVisibility(View.GONE);
        }

        super.refreshView();
    }

    /**
     * Reports whether the list is scrolled to within ten items of its end; with itemCount 50, a
     * last visible position of 40 gives true and 39 gives false.
     */
    public static boolean isAtBottom(final FCPrivateChatActivity activity) {
        try {
            // Always return true if view is not initialized (prevents crashes during lifecycle)
            if (activity.recyclerView == null) {
                // Before the list exists, the screen counts as at the bottom.
                return true;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();

            // The cast requires a LinearLayoutManager and a PrivateChatAdapter; any exception here
            // falls back to true.
            return linearLayoutManager.findLastVisibleItemPosition() >= ((PrivateChatAdapter) activity.recyclerAdapter).itemCount - 10;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return true;
    }

    /**
     * Removes the first entry with the same msgId, searching from the newest end, and stops there.
     */
    public final void removeMessage(ChatMessage msg) {
        try {
            synchronized (messagesLock) {
                ArrayList<ChatMessage> list = messages;
                int count = list.size();
                for (int i = (count - 1); i >= 0; i--) {
                    ChatMessage m = list.get(i);
                    if (m == null) {
                        continue;
                    }

                    if (TextHelper.safeEquals(m.msgId, msg.msgId)) {
                        list.remove(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Removes every message from one sender whose time lies in the inclusive range
     * fromTime..toTime; off the main thread the call is posted to the UI thread with the same
     * arguments through ActivityCallTask.
     */
    public final void removeMessagesInRange(final String senderId, final int fromTime, final int toTime) {
        try {
            if (!SomoimHelper.isMainThread()) {
                Runnable task = new ActivityCallTask(this, senderId, fromTime, toTime, 3);
                runOnUiThread(task);
                return;
            }

            synchronized (messagesLock) {
                ArrayList<ChatMessage> list = messages;
                if (list == null) {
                    return;
                }

                // Iterating backwards keeps the indexes of entries not yet visited valid while
                // entries are removed.
                for (int i = (list.size() - 1); i >= 0; i--) {
                    ChatMessage msg = list.get(i);
                    if (msg == null) continue;
                    if (!TextHelper.safeEquals(msg.senderId, senderId)) continue;
                    if (msg.time < fromTime) continue;
                    if (msg.time > toTime) continue;
                    list.remove(i);
                }
            }

            // The list refresh is posted through PrivateChatRunnable code 5 after the removal.
            Runnable task = new PrivateChatRunnable(this, 5);
            runOnUiThread(task);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * index is a list position, taken from the context menu item id.
     */
    public final void deleteMessage(int index) {
        try {
            ChatMessage msg = null;
            synchronized (messagesLock) {
                // A copy is taken under the lock so the database call below runs without holding
                // it.
                if(messages != null && messages.size() > index) {
                    msg = messages.get(index).copy();
                }
            }
            if(msg != null) {
                String sql = "msg_id = ?";
                // The database row goes first; if that fails the list entry stays, so the screen
                // never shows a state the database does not have.
                boolean isDeleted = PrivateChatDatabase.getInstance().deleteRows(sql, new String[] { msg.msgId });
                if(!isDeleted) {
                    SomoimHelper.logError("db error");
                    return;
                }
                removeMessage(msg);
                refreshList();
            } else {
                SomoimHelper.logError("gc is null error");
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Synchronized on the activity, the same monitor used where pendingRefresh is written, so the
     * flag is read consistently across threads.
     */
    public final synchronized boolean isPendingRefresh() {
        return pendingRefresh;
    }

    // --- Drawer button setup (leave/overflow) ---
    public final void setupDrawerButtons() {
        // Wires the drawer's leave button (PrivateChatClickListener2 code 3) and overflow button
        // (ReceiptRunnable code 21); it runs again from openDrawer each time the drawer opens.
        try {
            View groupDrawerLayout = findViewById(R.id.group_drawer_layout);
            View groupDrawerBottommenu = groupDrawerLayout.findViewById(R.id.group_drawer_bottommenu_layout);
            View leaveGroupLayout = groupDrawerBottommenu.findViewById(R.id.leave_group_layout);
            leaveGroupLayout.setVisibility(View.GONE);
            leaveGroupLayout.setVisibility(View.VISIBLE);
            leaveGroupLayout.setOnClickListener(new PrivateChatClickListener2(this, 3));
            View overflowButtonLayout = groupDrawerBottommenu.findViewById(R.id.overflow_btn_layout);
            overflowButtonLayout.setVisibility(View.VISIBLE);
            overflowButtonLayout.setOnClickListener(new ReceiptRunnable(this, 21, overflowButtonLayout));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Rebuilds messages from the database: it finds the first unread row, loads recent sent rows,
     * appends failed ones, adds a read divider and day headers, then marks the chat read. It is
     * synchronized on the activity, so two reloads never run at once.
     */
    public final synchronized void loadMessages() {
        try {
            // Oldest unread row in the chat, whatever its send state.
            String sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_read = 'N' ORDER BY time, offset LIMIT 1";
            String[] selectionArgs = new String[] { groupId };
            PrivateChatDatabase db = PrivateChatDatabase.getInstance();
            // Reset before loading so values from an earlier load cannot leak into this one.
            hasMoreMessages = false;
            scrollIndex = -1;

            // Rows left in 'W' (still waiting when the screen was last closed) are turned into
            // failed 'N' rows; this update has no group condition, so it applies to every chat.
            ContentValues cv = new ContentValues();
            cv.put("is_sent", "N");
            db.updateRows(cv, "is_sent = 'W'", null);

            lastDayString = "";
            ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
            ArrayList<ChatMessage> recentList = null;
            ArrayList<ChatMessage> pendingList = null;
            // firstUnreadMsg is only assigned when a row is found; it is not cleared when none is.
            ArrayList<ChatMessage> list1 = db.queryChats(sql, selectionArgs, true);
            if (list1 != null && list1.size() > 0) {
                firstUnreadMsg = list1.get(0);
                hasUnread = true;
            }

            if (firstUnreadMsg != null) {
                // Loads every sent row from the first unread one onward, newest first, so the
                // divider position is inside the loaded range.
                sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y'"
                        + " AND (time > ? OR (time = ? AND offset >= ?))"
                        + " ORDER BY time desc, offset desc";
                String[] args2 = new String[] {
                        groupId,
                        Integer.toString(firstUnreadMsg.time),
                        Integer.toString(firstUnreadMsg.time),
                        Integer.toString(firstUnreadMsg.offset)
                };
                recentList = db.queryChats(sql, args2, true);
                // With fewer than 100 such rows, the latest 100 rows are loaded instead, which
                // still include every unread row; with 100 or more, all unread rows are kept
                // without a limit.
                if (recentList == null || recentList.size() < 100) {
                    sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
                    String[] args3 = new String[] { groupId, Integer.toString(100) };
                    recentList = db.queryChats(sql, args3, true);
                }
            } else {
                // Without unread rows, only the latest 100 sent rows are loaded.
                sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
                String[] args4 = new String[] { groupId, Integer.toString(100) };
                recentList = db.queryChats(sql, args4, true);
            }

            // Failed sends ('N') are read in time order and shown after all sent messages,
            // wherever their time falls.
            sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'N' ORDER BY time, offset";
            String[] args5 = new String[] { groupId };
            pendingList = db.queryChats(sql, args5, true);

            if(recentList != null && pendingList != null) {
                if(!recentList.isEmpty()) {
                    // The query returned newest first; sorting puts the list in display order
                    // before indexes are counted.
                    ChatMessage.sortByTime(recentList);
                    int index = 0;
                    boolean isPrev = true;
                    Iterator<ChatMessage> it = recentList.iterator();
                    while(it.hasNext()) {
                        ChatMessage m = it.next();
                        int type = m.type;
                        // The divider index is the first row whose time and offset match the first
                        // unread message exactly.
                        if(isPrev && scrollIndex < 0 && firstUnreadMsg != null && firstUnreadMsg.time == m.time && firstUnreadMsg.offset == m.offset) {
                            isPrev = false;
                            scrollIndex = index;
                        }
                        index++;
                        list.add(m);
                    }
                    // After sorting, the first entry is the oldest loaded message and becomes the
                    // starting point for the next older page.
                    int count = list.size();
                    if(count > 0) {
                        oldestTime = list.get(0).time;
                        oldestOffset = list.get(0).offset;
                    }
                    // A full page of 100 rows or more suggests older rows may still exist.
                    hasMoreMessages = (recentList.size() >= 100);
                    if(scrollIndex >= 0 && count > scrollIndex) {
                        // The divider is a plain ChatMessage with msgType "10", carrying a notice
                        // that the user has read up to this point, inserted right before the first
                        // unread message.
                        ChatMessage readDivider = new ChatMessage();
                        readDivider.msgType = "10";
                        readDivider.msg = "여기까지 읽으셨습니다.";
                        list.add(scrollIndex, readDivider);
                    }
                }

                // Failed messages are appended after the divider and the sent rows.
                if(!pendingList.isEmpty()) {
                    list.addAll(pendingList);
                }

                // Day headers are given only to sent messages with a positive time whose date
                // differs from the previous header; other sent entries with a time get an empty
                // label, while the divider and entries without a send state keep theirs unchanged.
                Iterator<ChatMessage> iter = list.iterator();
                while(iter.hasNext()) {
                    ChatMessage step = iter.next();
                    if(step != null) {
                        if(step.time > 0) {
                            if(step.isSent != null) {
                                String dayString = step.getDateLabel();
                                if (step.isSent.equals("Y") && !dayString.equals(lastDayString)) {
                                    lastDayString = dayString;
                                    step.extraText = dayString;
                                } else {
                                    step.extraText = "";
                                }
                            }
                        }
                    }
                }
            }

            // The finished list replaces messages in one step under the lock, so readers never see
            // a half-built list.
            synchronized (messagesLock) {
                messages = list;
            }

            // All unread rows of the chat are marked read; badges and the notification screen are
            // refreshed only when the update changed something.
            if (firstUnreadMsg != null) {
                ContentValues cvObj1 = new ContentValues();
                String whereClause = "group_id = ? AND is_read = 'N'";
                cvObj1.put("is_read", "Y");

                String[] params = new String[] { groupId };
                boolean affected = db.updateRows(cvObj1, whereClause, params);
                if (affected) {
                    // Refresh unread badges
                    BadgeCounter.refreshChatBadge();
                    FCPrivateChatNotificationActivity.needsRefresh = true;
                }
            }

            // Opening the chat also marks its notifications as seen.
            SomoimUtil.markPrivateChatNotificationsSeen(groupId);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Must run after setupInputText has assigned inputTextHelper.editText, because the first line
     * installs a click listener on it.
     */
    public final void setupInputButtons() {
        try {
            inputTextHelper.editText.setOnClickListener(new PrivateChatClickListener3(this, 5));
            View inputImageLayout = inputTextHelper.root;
            ImageView inputEmoticonsButton = inputImageLayout.findViewById(R.id.inputtext_emoticonsbutton);
            inputEmoticonsButton.setOnClickListener(new PrivateChatClickListener3(this, 6));

            View memberLayout = findViewById(R.id.event_chat_memberlayout);
            LinearLayout emoticonsCoverLayout = findViewById(R.id.event_emoticonscoverlayout);
            // The emoticon panel gets the member layout and cover layout plus emoticonListener,
            // through which picked emoticons reach this activity.
            emoticonPopup = new EmoticonPanel(this, memberLayout, emoticonsCoverLayout, emoticonListener);
            // Holder for the preview of the emoticon picked for sending: its layout, icon and
            // favorite button.
            emoticonPanel = new TaggedHolder(4, false);
            emoticonPanel.primary = findViewById(R.id.event_emoticons_selected_emoticonlayout);
            ImageView selectedIconImage = findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
            emoticonPanel.secondary = selectedIconImage;
            selectedIconImage.setOnClickListener(new ViewClickHandler(13));
            View favoriteButton = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
            emoticonPanel.tertiary = favoriteButton;
            favoriteButton.setOnClickListener(new PrivateChatClickListener2(this, 2));

        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the input bar; setupInputButtons is called only after the edit text has been
     * assigned, which it needs.
     */
    public final void setupInputText() {
        try {
            View inputLayoutView = findViewById(R.id.inputtext_layout);
            // The bar reports input events to inputTextListener.
            inputTextHelper = new InputTextBar(inputLayoutView, inputTextListener, false);
            FCInputEditText inputEditText = inputLayoutView.findViewById(R.id.inputtext_edittext);
            inputEditText.setOnBackPressListener(backPressListener);
            inputTextHelper.editText = inputEditText;
            inputEditText.addTextChangedListener(textWatcher);
            // Input is capped at 500 characters through the bar's limit field.
            inputTextHelper.limit = 500;
            try {
                inputTextHelper.editText.setText("");
            } catch(Exception e) {
                SomoimHelper.logException(e);
            }
            setupInputButtons();
            // The photo button opens the picker through PrivateChatClickListener2 code 0.
            View photoButton = inputLayoutView.findViewById(R.id.inputtext_photoplus_layout);
            photoButton.setOnClickListener(new PrivateChatClickListener2(this, 0));
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The preview banner starts hidden; tapping it is handled by PrivateChatClickListener3 code 1.
     */
    public final void setupRealtimeView() {
        try {
            ViewHelper holder = new ViewHelper(0);
            holder.layout = findViewById(R.id.event_realtimemsg_layout);
            holder.layout.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new PrivateChatClickListener3(this, 1));
            holder.faceImage = findViewById(R.id.event_realtimemsg_faceimage);
            holder.nameText = findViewById(R.id.event_realtimemsg_nametext);
            holder.msgText = findViewById(R.id.event_realtimemsg_msgtext);
            realtimeMsgView = holder;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Order matters: the header and buttons are built before the drawer list adapter, and any
     * missing view stops the remaining setup and is only logged.
     */
    public final void setupDrawer() {
        try {
            drawerLayout = findViewById(R.id.fc_drawer_layout);
            drawerLayout.addDrawerListener(drawerListener);
            View groupDrawerLayout = findViewById(R.id.group_drawer_layout);
            groupDrawerLayout.setOnClickListener(new ViewClickHandler(12));
            setupGroupHeader();
            setupDrawerButtons();
            rightDrawerAdapter = new MultiTypeAdapter(13, this);

            RecyclerView drawerRecyclerView = groupDrawerLayout.findViewById(R.id.right_drawer_recyclerview);
            drawerRecyclerView.setAdapter(rightDrawerAdapter);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Copies the partner id, profile and group from the intent; each field is set only when its
     * extra is present, so a missing extra keeps the earlier value.
     */
    @Override
    public final void handleIntent(Intent intent) {
        // Extract member, person and group data from intent extras
        if(intent.hasExtra("memberId")) {
            memberId = (intent.getStringExtra("memberId"));
        }
        if(intent.hasExtra("person")) {
            person = (UserProfile2)intent.getParcelableExtra("person");
            if(person != null) {
                // personName is taken from the profile and later used as the toolbar title and the
                // request's rn field.
                personName = person.name;
            }
        }

        if(intent.hasExtra("group")) {
            group = (MoimGroup)intent.getParcelableExtra("group");
        }
    }

    /**
     * Fills the drawer header; it runs again on each drawer open, so the icon and arrow are made
     * visible first and then hidden again for the generic case.
     */
    public final void setupGroupHeader() {
        try {
            View groupDrawerLayout = findViewById(R.id.group_drawer_layout);
            View groupLayout = groupDrawerLayout.findViewById(R.id.group_drawer_groupname_layout);
            ImageView groupThumbnailIconImage = groupLayout.findViewById(R.id.thumbnail_image);
            groupThumbnailIconImage.setVisibility(View.VISIBLE);
            TextView chatGroupName = groupLayout.findViewById(R.id.text);
            ImageView groupThumbnailArrow = groupLayout.findViewById(R.id.arrow_image);
            groupThumbnailArrow.setVisibility(View.VISIBLE);
            // Without a group name the header reads "1:1 메시지" on white, shows no icon or arrow and
            // gets no click listener.
            if(group == null || TextHelper.isBlank(group.groupName)) {
                groupThumbnailIconImage.setVisibility(View.GONE);
                groupThumbnailArrow.setVisibility(View.GONE);
                chatGroupName.setText("1:1 메시지");
                groupLayout.setBackgroundColor(0xFFFFFFFF);
                return;
            }
            // A named group header opens the group through PrivateChatClickListener2 code 1.
            groupLayout.setOnClickListener(new PrivateChatClickListener2(this, 1));

            // The small group thumbnail is requested by the group's image key and image time, with
            // a placeholder drawable while it loads.
            ImageRequest request = ImageRequest.createGroupImageSmall();
            request.imageName = MoimGroup.getImageKey(group.groupId);
            request.imageTime = group.imageTime;
            request.circleCrop = false;
            int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
            request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
            FCGlide.displayImage(this, request, groupThumbnailIconImage, null);
            chatGroupName.setText(group.groupName);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Handle new chat messages received from the server
    public final void onNewMessages(ArrayList<ChatMessage> messages) {
        // Applies received messages from handleSocketPacket: either a full reload when a refresh
        // is pending or a sorted merge, and then marks the chat read in the database.
        try {
            ArrayList<ChatMessage> validList = new ArrayList<ChatMessage>();
            ChatMessage lastInsertedMsg = null;

            // Filter messages that belong to the current group
            String groupId = this.groupId;
            // Only messages of this chat are kept, and they count as read because the chat is
            // open.
            Iterator<ChatMessage> iter = messages.iterator();
            while (iter.hasNext()) {
                ChatMessage msg = iter.next();
                if (TextHelper.safeEquals(msg.groupId, groupId)) {
                    msg.isRead = "Y";
                    validList.add(msg);
                }
            }

            // Full refresh if pending, otherwise add messages individually
            if (isPendingRefresh()) {
                // The flag is cleared first so a second packet arriving during the reload does not
                // start another one.
                synchronized (this) {
                    pendingRefresh = false;
                }
                try {
                    String gid = this.groupId;
                    // Waits up to 500 ms and then another 1000 ms for the screen to become resumed
                    // on this chat, but reloads either way.
                    if (!isSameGroup(gid)) {
                        SomoimHelper.sleepQuietly(500L);
                    }
                    if (!isSameGroup(gid)) {
                        SomoimHelper.sleepQuietly(1000L);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // A full reload ignores the packet contents and rebuilds from the database, which
                // already holds the rows written by handleSocketPacket.
                loadMessages();
                refreshList();
            } else {
                // Nothing is merged when no message belongs to this chat, or when the screen is
                // neither resumed on it nor flagged resumePending; this early return also skips
                // the is_read update below.
                if (validList.size() <= 0 || (!isSameGroup(groupId) && !resumePending)) {
                    return;
                }
                Iterator<ChatMessage> iter2 = validList.iterator();
                while (iter2.hasNext()) {
                    ChatMessage msg = iter2.next();
                    // Only received messages report an insert, so lastInsertedMsg is the last new
                    // incoming message of the batch.
                    if (insertMessageSorted(msg)) {
                        lastInsertedMsg = msg;
                    }
                }
                // The list refresh is posted through PrivateChatRunnable code 5.
                Runnable task = new PrivateChatRunnable(this, 5);
                runOnUiThread(task);

                if (lastInsertedMsg != null) {
                    if (realtimeMsgView != null) {
                        // The preview banner shows the last new message, posted through
                        // PrivateChatRunnable2 code 1.
                        Runnable uiTask = new PrivateChatRunnable2(this, lastInsertedMsg, 1);
                        runOnUiThread(uiTask);
                    }
                }
            }
            // Rows written by handleSocketPacket as unread are marked read now that the chat has
            // shown them.
            ContentValues cv = new ContentValues();
            cv.put("is_read", "Y");
            PrivateChatDatabase.getInstance().updateRows(cv, "group_id = ? AND is_read = 'N'", new String[]{groupId});
            FCPrivateChatNotificationActivity.needsRefresh = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are passed on so the permission helper can finish flows it started, such as
            // picking photos.
            if(permissionHandler != null) {
                permissionHandler.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT: {
                    break;
                }
                case Configuration.ORIENTATION_LANDSCAPE: {
                    break;
                }
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Handles the resend/delete menu; the item id carries the list index and the item order picks
     * the action: order 1 resends, order 2 deletes.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        try {
            switch (this.contextMenuMode) {
                case 1: {
                    int order = menuItem.getOrder();
                    if (order == 1) {
                        resendMessage(menuItem.getItemId());
                    } else if (order == 2) {
                        deleteMessage(menuItem.getItemId());
                    }

                    break;
                }
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }

        return true;
    }

    /**
     * Creates the screen: it registers the instance, derives the chat id, reads counters from the
     * database, loads messages and then builds the views. Data loading and view setup are in
     * separate try blocks, so a failure in one does not skip the other.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized(FCPrivateChatActivity.class) {
            instance = new WeakReference<FCPrivateChatActivity>(this);
        }

        setContentView(R.layout.activity_privatechat);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // memberId is read here, so it must already be filled from the intent; handleIntent is
            // the method in this class that sets it.
            groupId = PrivateChatDatabase.buildChatId(UserInfo.getInstance().fcid, memberId);
            // chatRoomInfo is set only when a group is present; the two SomoimUtil calls around it
            // have their results discarded.
            if (group != null) {
                SomoimUtil.isJoinedGroup(group.groupId);
                chatRoomInfo = SomoimUtil.isOwnerFlagged(group);
            }

            SomoimUtil.isOwnedGroup(group);
            // The reconnect policy is created once and wraps reconnectHandler.
            if (reconnectPolicy == null) {
                reconnectPolicy = new TypedHolder(reconnectHandler, 1, 4);
            }
            // A null memberId counts as not blocked.
            isBlocked = (memberId == null) ? false : BlockMembersDbHelper.getInstance().isBlocked(memberId);

            // Any existing notification row means the chat already exists on the server side,
            // which changes what sendTextMessage checks and sends.
            String sql = "SELECT COUNT(*) AS count FROM privatechat_notifications WHERE group_id = ?";
            int count = PrivateChatNotificationDatabase.getInstance().queryInt(sql, new String[] { groupId });
            hasNotification = (count > 0);

            String myFcid = UserInfo.getInstance().fcid;
            // Counts this user's successfully sent messages in the chat to seed sentMsgCount.
            sql = "SELECT COUNT(*) AS count FROM private_chats WHERE group_id = ? AND sender_id = ? AND is_sent = 'Y'";
            sentMsgCount = PrivateChatDatabase.getInstance().queryInt(sql, new String[] { groupId, myFcid });

            // Oldest sent row in the chat from either side; its time seeds lastSentTime.
            sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time, offset LIMIT 1";

            String[] selectionArgs = new String[]{groupId};
            ArrayList<ChatMessage> list = PrivateChatDatabase.getInstance().queryChats(sql, selectionArgs, true);
            ChatMessage firstSentMsg = (list == null || list.isEmpty()) ? null : list.get(0);
            if (firstSentMsg != null) {
                lastSentTime = firstSentMsg.time;
            }

            // Messages are loaded before the adapter is created below, so the first adapter pass
            // has data.
            loadMessages();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // The partner's name becomes the toolbar title.
            initActionBar(personName, true);
            setupInputText();
            setupRealtimeView();
            setRecyclerAdapter(new PrivateChatAdapter(this), false);
            recyclerView.setOnScrollListener((RecyclerView.OnScrollListener) scrollListener);
            super.listenForLayout();
            refreshView();
            try {
                // A session state of 400 makes the next incoming packet trigger a full reload; the
                // state is reset to 0 in finally, even if this check throws.
                if(AppContext.sessionState == 400) {
                    synchronized (this) {
                        pendingRefresh = true;
                    }
                }
            } catch(Exception e) {
                SomoimHelper.logException(e);
            } finally {
                AppContext.sessionState = 0;
            }
            // The first refresh is posted after the adapter is attached; the drawer is set up
            // after that.
            refreshList();
            setupDrawer();

            blockMemberBg = findViewById(R.id.block_member_bg);
            if(blockMemberBg != null) {
                TextView blockMemberText = findViewById(R.id.block_member_text);
                // The overlay shows a notice that this member is blocked.
                blockMemberText.setText("차단한 회원입니다.");
                blockMemberBg.setVisibility((!isBlocked) ? View.GONE : View.VISIBLE);
            }
            super.adjustInputMode();
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }

        // Listens for the app-wide com.dralevel.somoim.BC_TOTAL broadcast; the receiver is
        // unregistered in onDestroy.
        this.registerReceiverSafe(broadcastReceiver5, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/visitPrivateChat"));
    }

    /**
     * Builds the resend/delete menu when contextMenuMode is 1: the view's id is used as the item
     * id so onContextItemSelected can pass it on as the list index, and the order value 1 or 2
     * picks the action.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();
            switch (this.contextMenuMode) {
                default: {
                    return;
                }
                case 1: {
                    final int id = v.getId();
                    menu.add(0, id, 1, "재전송");
                    menu.add(0, id, 2, "삭제");
                    break;
                }

            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        try {
            menu.clear();
            // A single "더보기" (more) submenu with id 2 is shown as an action with a menu icon;
            // selecting it toggles the drawer.
            SubMenu subMenu = menu.addSubMenu(Menu.NONE, 2, 1, "더보기");
            MenuItem menuItem = subMenu.getItem();
            MenuItemHelper.setShowAsAction(1, menuItem);
            subMenu.setIcon(R.drawable.ic_menu);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        this.unregisterReceiver(broadcastReceiver5);
        synchronized(FCPrivateChatActivity.class) {
            // The static handle is cleared only when it points at this activity or is already
            // gone, so a newer chat screen that took it over keeps it; getInstance locks the same
            // class monitor, which Java lets the thread enter again.
            if(instance == null || getInstance() == this) {
                instance = null;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        switch(id) {
            // Item 2 is the "more" submenu: it runs the cleanup task first, then opens the drawer.
            case 2: {
                try {
                    onCleanup();
                    toggleDrawer();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The realtime connection is dropped while the screen is not in front; the field
            // itself is kept.
            if (realtimeClient != null) {
                realtimeClient.disconnect();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int code, String[] permissions, int[] values) {
        super.onRequestPermissionsResult(code, permissions, values);
        try {
            if(permissionHandler != null)
                permissionHandler.onRequestPermissionsResult(code, permissions, values);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Re-registers this activity as the current instance, connects the realtime channel and clears
     * this chat's pending push notification.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            synchronized(FCPrivateChatActivity.class) {
                instance = new WeakReference<FCPrivateChatActivity>(this);
            }
            connectRealtime();
            // Code 104 and groupId are passed unchanged to cancelNotification to clear the
            // notification shown for this chat.
            PushHelper.cancelNotification(104, this, groupId);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Back first closes the emoticon panel and is consumed; otherwise the cleanup task is posted
     * and false lets the normal back handling continue.
     */
    @Override
    public final boolean interceptBack() {
        boolean consumed = false;
        try {
            if(emoticonPopup != null && emoticonPopup.isShowing()) {
                emoticonPopup.hide();
                consumed = true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        if(!consumed) {
            onCleanup();
        }
        return consumed;
    }

    // Save a notification record for a message sent by this user (so it appears in notification tab)
    public final void saveSentNotification(ChatMessage msg) {
        // Writes a notification row for a message this user sent, so the chat shows up in the
        // notification list with the partner's name.
        try {
            MessageRecord mr = new MessageRecord(msg);
            mr.updateContentLabel(msg);

            // Build notification row from the chat message
            ContentValues cv = new ContentValues();
            mr.writeToValues(cv);
            // Sender fields are set to the partner rather than to this user, so the notification
            // row names the person the chat is with.
            cv.put("sender_id", memberId);
            cv.put("sender_name", personName);
            // The row is already read and seen, so it adds no unread badge.
            cv.put("is_read", "Y");
            cv.put("is_seen", "Y");

            if(group != null) {
                // Attach group info of the chat
                cv.put("content_hk", group.groupId);
                cv.put("content_rk", group.imageTime);
                if(!TextHelper.isBlank(group.groupName)) {
                    cv.put("group_name", group.groupName);
                }
            } else {
                // No group context -- use sentinel values
                cv.put("content_hk", "N");
                cv.put("content_rk", "N");
            }

            // A successful write means the chat now has a notification record, which changes the
            // checks and request fields in later sends.
            boolean isInserted = PrivateChatNotificationDatabase.getInstance().insertOrReplace(cv);
            if(isInserted) {
                hasNotification = true;
                FCPrivateChatNotificationActivity.needsRefresh = true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns the current chat screen, or null when none is registered or it has been
     * garbage-collected.
     */
    public static synchronized FCPrivateChatActivity getInstance() {
        WeakReference<FCPrivateChatActivity> ref = instance;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * The value passed as myId is stored as the memberId extra, which handleIntent reads into
     * memberId, the partner id this screen sends as rid and fcid2.
     */
    public static android.content.Intent createIntent(android.app.Activity activity, String myId, UserProfile2 person, MoimGroup group) {
        android.content.Intent intent = new android.content.Intent(activity, com.dralevel.somoim.ui.FCPrivateChatActivity.class);
        intent.putExtra("memberId", myId);
        intent.putExtra("person", person);
        intent.putExtra("group", group);
        return intent;
    }

    /**
     * Cleanup is posted to the UI thread as PrivateChatRunnable code 2.
     */
    @Override
    public final void onCleanup() {
        Runnable task = new PrivateChatRunnable(this, 2);
        runOnUiThread(task);
    }

    // Resend a failed message with its original content
    public final void resendMessage(int index) {
        // Resends a failed message: the old row and list entry are removed, then the text goes out
        // as a brand-new message with a fresh id and time.
        try {
            ChatMessage msg = null;
            synchronized (messagesLock) {
                if (messages != null && messages.size() > index) {
                    msg = messages.get(index).copy();
                }
            }
            if (msg != null) {
                String deleteSql = "msg_id = ?";
                // If the old row cannot be deleted, nothing else changes and the message stays as
                // it was.
                boolean isDeleted = PrivateChatDatabase.getInstance().deleteRows(deleteSql, new String[]{msg.msgId});
                if (!isDeleted) {
                    SomoimHelper.logError("db error");
                    return;
                }
                // The original emoticon is restored only when the user has not already picked
                // another one; its text was stored without the prefix, so sendTextMessage can add
                // it again.
                if(msg.emoticonId != null && !msg.emoticonId.equals("N") && pendingEmoticon == null) {
                    pendingEmoticon = EmoticonDatabase.getEmoticon(msg.emoticonId);
                }
                removeMessage(msg);
                refreshList();

                // Photo messages are removed but not resent; the user is told to pick the photos
                // again.
                if (msg.hasImages()) {
                    PurchaseHelper.showPurchaseError(this, "사진은 재전송이 제공되지 않습니다. 사진을 다시 선택하신 후 전송을 해주시기 바랍니다.");
                    return;
                }
                sendTextMessage(msg.msg, null);
            } else {
                SomoimHelper.logError("gc is null error");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * True only while the activity is resumed and gid matches this chat's id; a null gid, or any
     * state while paused, gives false.
     */
    public final boolean isSameGroup(String gid) {
        try {
            if(gid != null && resumed) {
                return TextHelper.safeEquals(groupId, gid);
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    /**
     * Only opens the drawer; when it is already open nothing happens. Off the main thread it posts
     * ActivityTaskRunnable code 0 and returns.
     */
    public final void toggleDrawer() {
        if (!SomoimHelper.isMainThread()) {
            Runnable task = new ActivityTaskRunnable(this, 0);
            runOnUiThread(task);
            return;
        }

        try {
            if (drawerLayout != null) {
                // A missing drawer view counts as closed, so the drawer is opened.
                boolean shouldOpen = true;
                View drawer = drawerLayout.getDrawerView(5);
                if (drawer != null) {
                    shouldOpen = !DrawerLayoutView.isDrawerOpen(drawer);
                }

                if (shouldOpen) {
                    // openDrawer rebuilds the header and buttons before the drawer is opened at
                    // the value 5.
                    openDrawer();
                    drawerLayout.openDrawer(5);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void connectRealtime() {
        try {
            // At most one client is created per activity; later calls, including the one in each
            // onResume, return early while the field is set.
            if (realtimeClient != null) {
                return;
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("fcid2", memberId);
            // Connects with the partner's id as fcid2, and socketListener receives the packets.
            realtimeClient = new ByteArrayPool(socketListener);
            realtimeClient.connect(params);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Send a text message, optionally reusing the id and time of an earlier message
    public final void sendTextMessage(String msg, ChatMessage referenceMsg) {
        // Validate and build a new outbound text/image message
        try {
            // While the chat has no notification record, a user without a profile image gets a
            // register-photo dialog and nothing is sent.
            if (!hasNotification && !UserInfo.hasImage()) {
                SplashController.showRegisterPhotoDialog(this, new DialogClickHandler(this, 2));
                return;
            }

            // Only a reference message can bring images; resendMessage passes null, so its sends
            // have no images.
            int imgCount = (referenceMsg != null) ? referenceMsg.imgCount : 0;

            if(!ApiClient.isNetworkAvailable()) {
                PurchaseHelper.showNetworkError(this);
                return;
            }

            // A send needs text, an emoticon or images; blank text alone does nothing.
            if(TextHelper.isBlank(msg) && pendingEmoticon == null && imgCount == 0) {
                return;
            }

            msg = msg.trim();
            long time = System.currentTimeMillis();
            // Time is stored as whole seconds minus 10^9, with the milliseconds as offset:
            // 1234567890123 ms gives time 234567890 and offset 123.
            int ntime = (int) (time / 1000) - 1000000000;
            int offset = (int) (time % 1000);

            String groupId = this.groupId;
            UserInfo userInfo = UserInfo.getInstance();
            String myFcid = UserInfo.getInstance().fcid;
            // New id is fcid, time and offset joined, so an fcid "u1" at time 234567890 with
            // offset 123 gives "u1234567890123".
            String mid = "" + myFcid + ntime + offset;
            String mt = String.valueOf(1);
            // With a reference message, its id, time and offset are reused instead of the fresh
            // ones.
            if(referenceMsg != null) {
                mid = referenceMsg.msgId;
                ntime = referenceMsg.time;
                offset = referenceMsg.offset;
            }

            ContentValues cv = new ContentValues();
            cv.put("msg_id", mid);
            cv.put("msg_type", mt);
            cv.put("sender_id", myFcid);
            cv.put("group_id", groupId);
            cv.put("type", 1);
            cv.put("msg", msg);
            cv.put("time", ntime);
            cv.put("offset", offset);
            cv.put("original_time", ntime);
            cv.put("recv_ack", 1);
            // The row starts as 'W' (waiting) with recv_ack 1; runTask id 1 turns it into 'Y' or
            // 'N', and loadMessages turns any row still in 'W' into 'N'.
            cv.put("is_sent", "W");
            cv.put("is_read", "Y");
            cv.put("give_ack", "Y");
            cv.put("img_count", imgCount);

            ChatMessage m = new ChatMessage();
            m.msgId = mid;
            m.msgType = mt;
            m.senderId = myFcid;
            m.groupId = groupId;
            m.type = 1;
            m.msg = msg;
            m.isSent = "W";
            m.recvAck = 1;
            m.time = ntime;
            m.offset = offset;
            m.hasTag = "N";
            m.isWhisper = "N";
            m.imgCount = imgCount;
            m.senderName = userInfo.nickname;
            // The picked emoticon is copied onto the message and cleared, and the UI is updated
            // through PrivateChatRunnable code 0.
            if(pendingEmoticon != null) {
                m.emoticonId = pendingEmoticon.emoticonId;
                m.cachedExtra = pendingEmoticon.copy();
                Runnable task = new PrivateChatRunnable(this, 0);
                runOnUiThread(task);
                pendingEmoticon = null;
            } else {
                m.emoticonId = "N";
            }
            // An id that already exists leaves the insert ignored, and the send is abandoned
            // before anything is shown.
            boolean isInserted = PrivateChatDatabase.getInstance().insertIgnore(cv);
            if(!isInserted) {
                SomoimHelper.logError("insert private chats error");
                return;
            }
            // The message is shown right away as waiting, before the network call.
            insertMessageSorted(m);
            hasNewMessage = true;
            refreshList();

            // The worker gets a copy, so the prefix added below never appears on the entry shown
            // in the list.
            m = m.copy();

            // Emoticon messages gain the six-character "(이모티콘)" prefix that runTask and
            // markSendFailed strip with substring(6).
            if (m.emoticonId != null && !m.emoticonId.equals("N")) {
                m.msg = "(이모티콘)" + m.msg;
            }
            // Sending continues in the background as runTask id 1; the input field is cleared
            // right after the hand-off.
            runOnWorker(1, m);
            inputTextHelper.editText.setText("");

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Update ack status for all messages up to the acknowledged timestamp
    public final void markMessagesRead(ChatMessage msg) {
        // Clears pending acks after a receipt, walking from the newest entry backwards.
        try {
            int time = msg.time;
            int count = 0;
            synchronized (messagesLock) {
                count = messages.size();
                if (count == 0) return;

                // Entries newer than the receipt are skipped; from the first one at or before it,
                // each positive recvAck is set to 0 until an entry already at 0 stops the walk.
                // With times [5, 8, 12], acks [0, 1, 1] and receipt time 10, the 12 is skipped, 8
                // is cleared, and 5 stops the walk.
                int i = count - 1;
                while (i >= 0) {
                    ChatMessage m = messages.get(i);
                    if (m.time <= time) {
                        if (m.recvAck > 0) {
                            m.recvAck = 0;
                        } else break;
                    }
                    i--;
                }
            }

            // The refresh is posted through PrivateChatRunnable code 5 even when nothing changed.
            Runnable task = new PrivateChatRunnable(this, 5);
            runOnUiThread(task);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Marks a send as failed in the database and the list; cv is the row built by the caller, so
     * the update rewrites all of its columns for this msg_id.
     */
    public final void markSendFailed(ChatMessage msg, ContentValues cv) {
        try {
            // Mark the message as failed (is_sent = 'N') in local DB
            cv.put("is_sent", "N");
            String sql = "msg_id = ?";
            PrivateChatDatabase.getInstance().updateRows(cv, sql, new String[]{msg.msgId});

            // A failed message gets no day header.
            msg.isSent = "N";
            msg.extraText = "";
            // The worker copy still carries the emoticon prefix, which is removed so a later
            // resend does not add it twice.
            if(msg.hasEmoticon()) {
                msg.msg = msg.msg.substring(6,msg.msg.length());
            }
            // Remove and insert put the failed entry back in order by its time.
            removeMessage(msg);
            insertMessageSorted(msg);
            refreshList();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Off the main thread it posts ActivityTaskRunnable code 3 and returns; on the main thread it
     * rebuilds the header and buttons and then posts code 1.
     */
    public final void openDrawer() {
        if (!SomoimHelper.isMainThread()) {
            Runnable task = new ActivityTaskRunnable(this, 3);
            runOnUiThread(task);
            return;
        }

        try {
            if (drawerLayout == null) {
                return;
            }

            // Rebuilding on every open lets the header pick up group data that has changed since
            // onCreate.
            setupGroupHeader();
            setupDrawerButtons();

            Runnable task = new ActivityTaskRunnable(this, 1);
            runOnUiThread(task);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Always posted through runOnUiThread with PrivateChatRunnable code 3; on the main thread
     * Android runs it immediately, elsewhere it is queued.
     */
    public final void refreshList() {
        Runnable task = new PrivateChatRunnable(this, 3);
        runOnUiThread(task);
    }
}
