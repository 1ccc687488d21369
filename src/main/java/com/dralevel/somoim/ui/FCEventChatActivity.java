/*
 * Keeps one chat screen's message list, my member standing and the input state in step with the
 * local database and the server. onCreate runs its setup in a fixed order: list, input, banner,
 * members, drawer, then messages. After that, paging, pushes and deletions all change the same
 * messages list under listLock and post their redraws with runOnUiThread. Server work and full
 * reloads are requested through executeTask with a numeric code and carried out by runTask, which
 * handles codes 1, 2, 3, 7, 9, 10 to 13, 15 and 20. Static members let other screens find this one
 * and ask it to reload on its next resume.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ToolbarActivity;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.dialog.BroadcastDispatcher;
import app.handlers.ArticleAdapter;
import app.handlers.ChatLongClickListener;
import app.handlers.ChatMentionHandler;
import app.handlers.ChatTaskRunnable;
import app.handlers.DialogActionListener3;
import app.handlers.EventChatCallback;
import app.handlers.EventChatClickListener;
import app.handlers.EventChatClickListener2;
import app.handlers.EventChatDialogListener;
import app.handlers.EventChatMessageRunnable;
import app.handlers.EventChatRunnable;
import app.handlers.EventDrawerListener;
import app.handlers.GroupChatAdapter2;
import app.handlers.UiTask;
import app.model.AppConfig;
import app.model.ChatMessage;
import app.model.Emoticon;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.socket.ByteArrayPool;
import app.ui.ActivityTextWatcher;
import app.ui.InputTextBar;
import app.ui.ReceiptRunnable;
import app.ui.TaggingPopup;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.MenuItemHelper;
import app.util.PushHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;
import app.weblink.WeblinkLoader;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.EmoticonPanel;
import com.google.firebase.analytics.FirebaseAnalytics;

import drawer.DrawerLayoutView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chat of one meetup (event) of a group, or of the group itself when no event is given. The
 * rows live in group_chats under group_id = event.eventId (the group id for a group chat); they
 * are read from there, sent through talks/send_msg and pushed in through the realtime socket
 * (pollTask). The right drawer lists the event and its attending members.
 * Every change to messages goes through listLock; redraws are posted to the main thread.
 */
public class FCEventChatActivity extends ToolbarActivity {

    /** Set by other screens after they changed the group or the event; onResume reloads once. */
    public static boolean needsRefresh;
    /** Set after events or lessons changed; onResume reloads the members and the event. */
    public static boolean needsReload;
    public static final boolean DEFAULT_CODE = false;

    /** Weak, so a finished screen is not kept alive. Written under the class lock. */
    public static WeakReference activityRef = null;

    /**
     * Number of rows read per database page. A page that comes back with 100 rows sets
     * hasMoreChats, so a further older page may be asked for; a page of 37 rows clears it. A chat
     * holding exactly 100 rows therefore allows one more read, which returns nothing and then
     * clears the flag.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * Comes from the "group" extra or, failing that, from a lookup by the event's groupId in
     * onCreate, which finishes the screen when both give nothing.
     */
    public MoimGroup group;
    /**
     * Null, or without an eventId, for a group chat; isEventChat is the test the rest of the code
     * uses.
     */
    public Event event;
    /**
     * Read from the "fromType" extra, 0 when absent, and handed to setOffMoim when attendance is
     * cancelled.
     */
    public int fromType;
    /**
     * Logs the delete and hide events, only after the server accepts them.
     */
    public FirebaseAnalytics analytics;

    /**
     * Set by loadMembers, and true only when my fcid is among the members read; sendMessage
     * refuses to send otherwise, and the input hint says so.
     */
    public boolean isMember;
    /**
     * My own row's manager flag; isOwnerOrManager also counts the group's adminId and ownerId.
     */
    public boolean isManager;
    /** 1 while I attend (or run) the event, 2 to 5 for the four event slots seen by others. */
    public int eventRole = 1;
    /**
     * Copies of my row's four join flags, isJoinOffmoim to isJoinOffmoim4 in that order.
     * loadMembers sets them only when my row is found, so otherwise they keep their previous
     * values.
     */
    public boolean allowAlbum;
    public boolean allowSchedule;
    public boolean allowFile;
    public boolean allowPhoto;

    /** Members of the group who have not left. */
    public ArrayList memberList = new ArrayList();
    /** Ids of members who joined the group chat. */
    public ArrayList chatMemberIds = new ArrayList();

    /**
     * Guards messages and the paging and index fields below. The lock object is final, while
     * messages itself is swapped for a new list by reloadMessages, loadOlderPage and setJoinChat.
     */
    public final Object listLock = new Object();
    /**
     * Kept oldest first: index 0 supplies the paging cursor, handleNewMessages appends at the end,
     * and loadOlderPage puts older rows in front.
     */
    public ArrayList messages = new ArrayList();
    public boolean hasMoreChats;
    /**
     * Cursor of the oldest row loaded; loadOlderPage asks for rows strictly before it, by time and
     * then by offset. With time 1000 and offset 2 it takes rows at time 999 and rows at time 1000
     * with offset 0 or 1.
     */
    public int oldestTime;
    public int oldestOffset;
    /** True while an older page is read; the header row then does not ask again. */
    public volatile boolean isLoadingOlder;

    /**
     * The first row read with is_read "N", and its index. When an older page is put in front, the
     * index grows by that page's size, so 3 becomes 103 after a 100-row page.
     */
    public ChatMessage unreadMessage;
    public int unreadIndex = -1;
    /**
     * Parsed from the "tagMessage" extra; its index is found, and shifts, the same way as the
     * unread row's.
     */
    public ChatMessage tagMessage;
    public int tagMessageIndex = -1;
    /**
     * Set when reloadMessages finds an unread row or the tagged row. After an older page loads,
     * the unread scroll is chosen over the tag scroll.
     */
    public boolean needsScroll;
    public boolean hasTagScroll;
    /**
     * Set by sendMessage once a message is handed to the send task.
     */
    public boolean hasSentMessage;
    /**
     * Set true on every resume.
     */
    public boolean isChatOpen;
    /** Set when the drawer should refresh (members, messages, the group's push state) the next time it opens. */
    public boolean isSyncEnabled;

    /** "id:name" of the members tagged with @ in the text being written. */
    public ArrayList taggedWriters;
    /** "id:name" of the members the text being written whispers to. */
    public ArrayList whisperWriters;
    public boolean isWhisperOpen;
    /**
     * True only while insertWriterTag rewrites the text; its finally block puts it back to false
     * even when the rewrite throws.
     */
    public boolean ignoreTextChange;
    /**
     * Reset to -1 by hideSuggestions(true).
     */
    public int mentionStart = -1;
    /** 1 while "@" suggestions show, 2 while whisper "(" suggestions show, 0 otherwise. */
    public int suggestionType;
    /**
     * The filter typed since the suggestions opened, grown piece by piece by showSuggestions: "K"
     * then "i" gives "Ki". A null piece resets it.
     */
    public String pendingWhisperText;
    public int pendingWhisperType;
    public Emoticon pendingEmoticon;
    /** Only mode 1 builds a context menu for a message. */
    public int contextMenuMode = -1;

    public InputTextBar inputPanel;
    public TaggedHolder emoticonPanel;
    public EmoticonPanel memberPanel;
    public TaggingPopup chatLoader;
    public ViewHelper realtimeBanner;
    public ViewGroup loadingView;
    public DrawerLayoutView drawerLayout;
    public RecyclerView recyclerView;
    public GroupChatAdapter2 chatAdapter;
    public ArticleAdapter rightDrawerAdapter;
    /**
     * The realtime socket, made once by startGroupSync. onDestroy clears the field before
     * disconnecting it, so a later startGroupSync call would make a new one.
     */
    public ByteArrayPool pollTask;
    /** Reads the link previews of the messages shown; the results come back to chatCallback. */
    public WeblinkLoader pagingLoader;

    /**
     * The screen's handlers are built once, each with this screen. The shared classes also take a
     * number, and one class serves several views with different numbers: EventChatClickListener2
     * gets 4, 5 and 6 here, and 0, 1 and 3 in setupInput and setupRealtimeBanner.
     */
    public final EventChatCallback chatCallback = new EventChatCallback(this);
    public final ChatMentionHandler mentionHandler = new ChatMentionHandler(this);
    public final EventChatClickListener2 listener2 = new EventChatClickListener2(this, 6);
    public final EventChatClickListener2 refreshListener = new EventChatClickListener2(this, 4);
    public final EventChatClickListener2 menuListener = new EventChatClickListener2(this, 5);
    public final ChatLongClickListener broadcastReceiver2 = new ChatLongClickListener(1, this);
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(8, this);
    public final EventDrawerListener drawerListener = new EventDrawerListener(this);
    /** Takes the photo message that FCChatSelectPhotoFolderActivity broadcasts for this group. */
    public final BroadcastDispatcher chatReceiver = new BroadcastDispatcher(6, this);

    /**
     * The chat screen on display, or null. Callers must handle null.
     */
    public synchronized static FCEventChatActivity getInstance() {
        // Reads the field under the same class lock that onCreate, onResume and onDestroy write it
        // under, since a static synchronized method locks on the class. get() gives null once the
        // screen has been collected.
        WeakReference reference = activityRef;
        return (reference != null) ? (FCEventChatActivity) reference.get() : null;
    }

    /**
     * fromType is always put, but event and group only when they are not null; handleIntent leaves
     * a field unset when its extra is missing.
     */
    public static Intent createIntent(int fromType, Activity activity, Event event, MoimGroup group) {
        Intent intent = new Intent(activity, FCEventChatActivity.class);
        intent.putExtra("fromType", fromType);
        if (event != null) {
            intent.putExtra("event", event);
        }
        if (group != null) {
            intent.putExtra("group", group);
        }
        return intent;
    }

    /**
     * Only the exact string "Y" counts; null, "N" and "y" all give false.
     */
    private static boolean isYes(String flag) {
        return "Y".equals(flag);
    }

    /**
     * True when the list shows its last rows (or there is no list yet), so a new message may
     * scroll it.
     */
    public static boolean isAtBottom(FCEventChatActivity activity) {
        // The last two positions count as the bottom. With 50 items, a last visible position of 48
        // or 49 gives true and 47 gives false. A missing list or adapter, or any exception from
        // the layout manager, is read as being at the bottom, so a new message then scrolls the
        // list.
        try {
            RecyclerView list = activity.recyclerView;
            if (list == null || activity.chatAdapter == null) {
                return true;
            }
            LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
            return manager.findLastVisibleItemPosition() >= activity.chatAdapter.getItemCount() - 2;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return true;
    }

    /**
     * One realtime packet of this chat: {"c": {"mt", "gid", "sid", "t", "o", "msg", "sn", ...}}.
     * Rows I sent myself are already stored by the send. The row is stored and shown.
     */
    public static void handleChatPush(FCEventChatActivity activity, JSONObject json) {
        // A packet lacking mt, sid or t is logged and dropped; o and msg default to 0 and "". The
        // msg_id joins sender id, time and offset as text: "u1", 1234 and 5 give "u112345". The
        // same key reads the stored row back, so the row reaches the list as a ChatMessage built
        // by the database helper. It is stored under this chat's group id, already marked read and
        // sent.
        try {
            JSONObject c = json.getJSONObject("c");
            if (c.isNull("mt") || c.isNull("sid") || c.isNull("t")) {
                SomoimHelper.logError("message error");
                return;
            }
            String senderId = c.getString("sid");
            if (TextHelper.safeEquals(senderId, UserInfo.getInstance().fcid)) {
                return;
            }
            int time = c.getInt("t");
            int offset = c.isNull("o") ? 0 : c.getInt("o");
            ContentValues values = new ContentValues();
            values.put("msg_id", senderId + time + offset);
            values.put("group_id", activity.getEventGroupId());
            values.put("msg_type", c.getString("mt"));
            values.put("sender_id", senderId);
            values.put("msg", c.isNull("msg") ? "" : c.getString("msg"));
            values.put("type", Integer.valueOf(0));
            values.put("time", Integer.valueOf(time));
            values.put("offset", Integer.valueOf(offset));
            values.put("original_time", Integer.valueOf(time));
            values.put("is_read", "Y");
            values.put("is_sent", "Y");
            if (!c.isNull("sn")) {
                values.put("sender_name", c.getString("sn"));
            }
            if (!c.isNull("emid")) {
                values.put("emoticon_id", c.getString("emid"));
            }
            // has_tag is set when the tl value contains my fcid anywhere as text.
            if (!c.isNull("tl") && c.getString("tl").contains(UserInfo.getInstance().fcid)) {
                values.put("has_tag", "Y");
            }
            // handleNewMessages later skips this row if one with the same msgId is already listed,
            // so a repeated packet adds no second line.
            GroupChatsDb.getInstance().insertOrReplace(values);
            ArrayList rows = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE msg_id = ?",
                    new String[] { senderId + time + offset }, false);
            if (rows != null && rows.size() > 0) {
                activity.handleNewMessages(rows);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Puts "@name " in front of the text being written and records "id:name" in taggedWriters.
     */
    public static void insertWriterTag(FCEventChatActivity activity, String writerId, String writerName) {
        // Before checking, both lists are rebuilt from the current text and stripped of names no
        // longer in it, so they match what is written. A pending whisper blocks tagging with a
        // toast, and an already tagged name leaves the text alone. Otherwise the name "Kim" with
        // text "hello" gives "@Kim hello", with the cursor at the end, and "id:Kim" is added. The
        // name is trimmed first; a name that trims to nothing is logged and ignored.
        if (writerId == null || writerName == null) {
            return;
        }
        try {
            String name = TextHelper.trimOrNull(writerName);
            if (name == null || name.length() == 0) {
                SomoimHelper.logError("writer name error = " + name);
                return;
            }
            EditText editText = activity.inputPanel.editText;
            String text = editText.getText() != null ? editText.getText().toString() : "";
            activity.collectTags(text);
            activity.collectWhispers(text);
            activity.removeStaleTags(text);
            activity.removeStaleWhispers(text);
            if (activity.whisperWriters != null && activity.whisperWriters.size() > 0) {
                PurchaseHelper.showToastOnUi(0, activity, "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                return;
            }
            if (text.contains("@" + name)) {
                return;
            }
            if (activity.taggedWriters == null) {
                activity.taggedWriters = new ArrayList();
            }
            activity.taggedWriters.add(writerId + ":" + name);
            String newText = "@" + name + " " + text;
            activity.ignoreTextChange = true;
            editText.setText(newText);
            editText.setSelection(newText.length());
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            activity.ignoreTextChange = false;
        }
    }

    /** Asks a manager whether to hide the message; yes runs action 9. */
    public static void showBlockDialog(FCEventChatActivity activity, ChatMessage message) {
        PurchaseHelper.showDialogWithButtons(activity, "메시지 가리기", "가린 메시지는 모든 멤버에게 보이지 않게 됩니다.",
                "가리기", new DialogActionListener3(activity, 6, message), "취소", null, true);
    }

    // ----- Life cycle -----

    @Override
    public void handleIntent(Intent intent) {
        // Each extra is read only when present, so a missing one keeps the field's current value.
        // A parsing failure is logged and keeps whatever was read before it.
        try {
            if (intent.hasExtra("group")) {
                group = (MoimGroup) intent.getParcelableExtra("group");
            }
            if (intent.hasExtra("event")) {
                event = (Event) intent.getParcelableExtra("event");
            }
            fromType = intent.getIntExtra("fromType", 0);
            if (intent.hasExtra("tagMessage")) {
                tagMessage = (ChatMessage) intent.getParcelableExtra("tagMessage");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The screen registers itself as the current instance first. The receiver is registered before
     * the group check, so onDestroy has a registration to undo even when the screen finishes at
     * once. The steps rely on their order: the list and adapter exist before messages are drawn,
     * loadMembers fills the list that updateJoinChatView and the popup read, and reloadMessages
     * finds the tagged row before hasTagScroll is tested. The socket starts outside the try, so a
     * setup failure does not stop it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (FCEventChatActivity.class) {
            activityRef = new WeakReference(this);
        }
        setContentView(R.layout.activity_eventchat);
        registerReceiverSafe(chatReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));
        analytics = FirebaseAnalytics.getInstance(this);
        if (group == null && event != null) {
            group = GroupInfoHelper.getGroupInfo(event.groupId);
        }
        if (group == null) {
            finish();
            return;
        }
        try {
            initActionBar(isEventChat() ? event.eventName : group.groupName, true);
            setupList();
            setupInput();
            setupRealtimeBanner();
            loadMembers();
            setupDrawer();
            reloadMessages();
            refreshView();
            updateJoinChatView();
            // Opened on a notified line ("tagMessage"), the list scrolls to it.
            if (hasTagScroll) {
                runOnUiThread(new ChatTaskRunnable(this, 3));
            }
            // The load just done covers any reload another screen asked for, so both flags are
            // cleared.
            needsRefresh = false;
            needsReload = false;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        startGroupSync();
    }

    /**
     * Another chat screen opened in between may have taken the static reference, and resuming
     * takes it back. A pending reload runs as task 10 and marks the drawer for refresh. This
     * chat's rows are marked read on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        synchronized (FCEventChatActivity.class) {
            activityRef = new WeakReference(this);
        }
        if (needsRefresh || needsReload) {
            needsRefresh = false;
            needsReload = false;
            isSyncEnabled = true;
            refresh(0);
        }
        isChatOpen = true;
        requestSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        runOnUiThread(new ChatTaskRunnable(this, 6));
    }

    /**
     * The field is cleared through a local copy before the disconnect. The static reference is
     * cleared only if it still points at this screen, so a newer chat screen keeps its own.
     */
    @Override
    public void onDestroy() {
        ByteArrayPool pool = pollTask;
        pollTask = null;
        if (pool != null) {
            pool.disconnect();
        }
        synchronized (FCEventChatActivity.class) {
            if (activityRef != null && activityRef.get() == this) {
                activityRef = null;
            }
        }
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    /**
     * Back closes one layer per press, in this order: the loading view, the right drawer (5 is the
     * value of Gravity.RIGHT), then the member panel. Returning false lets the default back
     * handling run.
     */
    @Override
    public boolean interceptBack() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            hideLoading();
            return true;
        }
        if (drawerLayout != null) {
            View drawer = drawerLayout.getDrawerView(5);
            if (drawer != null && DrawerLayoutView.isDrawerOpen(drawer)) {
                closeDrawer();
                return true;
            }
        }
        if (memberPanel != null && memberPanel.isShowing()) {
            memberPanel.hide();
            return true;
        }
        return false;
    }

    /** A failed line's retry button (its id is the line's index): 재전송 (order 1) and 삭제 (order 2). */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Any mode other than 1 leaves the menu empty.
        menu.clear();
        if (contextMenuMode == 1) {
            menu.add(0, view.getId(), 1, "재전송");
            menu.add(0, view.getId(), 2, "삭제");
        }
    }

    /** Both drop the failed line; 재전송 then sends its text again (a photo or a card is picked again). */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is used as an index into messages and checked against its size under the
        // lock; an out-of-range id, or a mode other than 1, does nothing. The failed row leaves
        // the database and the list before anything is sent again, so a resend shows as a new row
        // and not beside the old one.
        try {
            ChatMessage message = null;
            synchronized (listLock) {
                if (contextMenuMode == 1 && item.getItemId() < messages.size()) {
                    message = (ChatMessage) messages.get(item.getItemId());
                }
            }
            if (message == null) {
                return true;
            }
            GroupChatsDb.getInstance().deleteRows("msg_id = ?", new String[] { message.msgId });
            removeMessage(message);
            refreshUi();
            if (item.getOrder() == 1 && message.hasImages()) {
                PurchaseHelper.showPurchaseError(this, "사진은 재전송이 제공되지 않습니다. 사진을 다시 선택하신 후 전송을 해주시기 바랍니다.");
            } else if (item.getOrder() == 1 && message.hasRichContent()) {
                PurchaseHelper.showPurchaseError(this, "재전송이 제공되지 않습니다. 다시 공유해주시기 바랍니다.");
            } else if (item.getOrder() == 1) {
                sendMessage(message.msg, null);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return true;
    }

    /** Hides the keyboard and the member panel (action 4). */
    @Override
    public void onCleanup() {
        performAction(4);
    }

    /** The toolbar's "더보기" (id 2) opens the drawer. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        SubMenu subMenu = menu.addSubMenu(Menu.NONE, 2, 1, "더보기");
        MenuItemHelper.setShowAsAction(1, subMenu.getItem());
        subMenu.setIcon(R.drawable.ic_menu);
        return true;
    }

    /**
     * Item 2 first runs onCleanup, so the keyboard and the member panel are gone before the drawer
     * opens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            onCleanup();
            openDrawerIfNeeded();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ----- Views -----

    public final void setupList() {
        // pagingLoader is built before the adapter, which receives this screen.
        recyclerView = (RecyclerView) findViewById(R.id.main_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        pagingLoader = new WeblinkLoader(chatCallback);
        chatAdapter = new GroupChatAdapter2(this);
        recyclerView.setAdapter(chatAdapter);
    }

    /**
     * chatLoader's items are a copy of memberList as it stands now. In onCreate that list is still
     * empty, because loadMembers runs later; loadMembers and retryLoader hand the popup fresh
     * copies.
     */
    public final void setupInput() {
        View inputLayout = findViewById(R.id.inputtext_layout);
        inputPanel = new InputTextBar(inputLayout, chatCallback, false);
        inputPanel.editText.addTextChangedListener(textWatcher);
        inputPanel.editText.setOnClickListener(new EventChatClickListener2(this, 0));
        updateInputHint();
        View memberLayout = findViewById(R.id.event_chat_memberlayout);
        LinearLayout coverLayout = (LinearLayout) findViewById(R.id.event_emoticonscoverlayout);
        memberPanel = new EmoticonPanel(this, memberLayout, coverLayout, mentionHandler);
        inputLayout.findViewById(R.id.inputtext_emoticonsbutton).setOnClickListener(new EventChatClickListener2(this, 1));
        inputLayout.findViewById(R.id.inputtext_photoplus_layout).setOnClickListener(new EventChatClickListener(this, 5));
        emoticonPanel = new TaggedHolder(4, false);
        emoticonPanel.primary = findViewById(R.id.event_emoticons_selected_emoticonlayout);
        emoticonPanel.secondary = findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
        View favoriteButton = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
        emoticonPanel.tertiary = favoriteButton;
        favoriteButton.setOnClickListener(new EventChatClickListener(this, 1));
        chatLoader = new TaggingPopup();
        chatLoader.activity = this;
        chatLoader.chatActivity = this;
        chatLoader.currentUser = group;
        chatLoader.items = memberList.clone();
        chatLoader.anchorView = inputPanel.root;
        chatLoader.initPopup(mentionHandler);
    }

    /**
     * The banner starts hidden, and refreshView hides it again each time the list is redrawn at
     * its end.
     */
    public final void setupRealtimeBanner() {
        ViewHelper banner = new ViewHelper();
        banner.container = findViewById(R.id.event_realtimemsg_layout);
        banner.profileImage = (ImageView) findViewById(R.id.event_realtimemsg_faceimage);
        banner.nameView = (TextView) findViewById(R.id.event_realtimemsg_nametext);
        banner.messageView = (TextView) findViewById(R.id.event_realtimemsg_msgtext);
        banner.container.setVisibility(View.GONE);
        banner.container.setOnClickListener(new EventChatClickListener2(this, 3));
        realtimeBanner = banner;
    }

    /**
     * The leave row's listener is built with 3 in an event chat and 4 in a group chat.
     */
    public final void setupDrawer() {
        drawerLayout = (DrawerLayoutView) findViewById(R.id.fc_drawer_layout);
        drawerLayout.addDrawerListener(drawerListener);
        rightDrawerAdapter = new ArticleAdapter(this);
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.right_drawer_recyclerview);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(rightDrawerAdapter);
        findViewById(R.id.leave_group_layout).setOnClickListener(new EventChatClickListener(this, isEventChat() ? 3 : 4));
        View overflowButton = findViewById(R.id.overflow_btn_layout);
        overflowButton.setOnClickListener(new ReceiptRunnable(this, 7, overflowButton));
        setupPushButton();
    }

    /** The drawer's bell shows the group's push state and opens the alarm menu. */
    public final void setupPushButton() {
        ImageView pushButton = (ImageView) findViewById(R.id.push_image);
        if (pushButton == null || group == null) {
            return;
        }
        // A null isPush counts as on: "Y" or null shows the bell, while "N" or any other value
        // shows the crossed-out bell.
        pushButton.setImageResource(isYes(group.isPush) || group.isPush == null ? R.drawable.selector_ic_bell_black_blue : R.drawable.selector_ic_bell_off_black_blue);
        pushButton.setOnClickListener(new ReceiptRunnable(this, 9, pushButton));
    }

    public final void updateInputHint() {
        if (inputPanel == null) {
            return;
        }
        inputPanel.setHintText(isMember ? "메시지를 입력하세요" : "모임 멤버만 채팅할 수 있습니다");
    }

    /** A member who has not joined the chat (didJoinChat not "Y") gets 입장하기 in place of the input. */
    public final void updateJoinChatView() {
        // A user with no member row counts as joined, so non-members keep the input bar, whose
        // hint then says only members can chat. The input is swapped for the join prompt only when
        // my row's didJoinChat is not "Y".
        GroupMember me = findMemberByName(UserInfo.getInstance().fcid);
        boolean didJoin = me == null || isYes(me.didJoinChat);
        inputPanel.root.setVisibility(didJoin ? View.VISIBLE : View.GONE);
        findViewById(R.id.event_joinchatlayout).setVisibility(didJoin ? View.GONE : View.VISIBLE);
        if (!didJoin) {
            ((TextView) findViewById(R.id.event_joinchattext)).setText("멤버들과 채팅방에서\n대화를 나눠보세요!");
            android.widget.Button button = (android.widget.Button) findViewById(R.id.event_joinchatbutton);
            button.setText("입장하기");
            ViewHelper.removeElevation(button);
            button.setOnClickListener(new EventChatClickListener(this, 0));
        }
    }

    public final void updateEmptyView() {
        // The block_member_text view serves as the notice for an empty list.
        View empty = findViewById(R.id.block_member_text);
        if (empty != null) {
            empty.setVisibility(messages == null || messages.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Redraws the list at its end; the banner of a pushed message is no longer needed. */
    @Override
    public void refreshView() {
        // Unlike refreshUi, this jumps to the last row, so it suits a new row arriving while the
        // user reads the end.
        if (realtimeBanner != null) {
            realtimeBanner.container.setVisibility(View.GONE);
        }
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
        if (recyclerView != null && chatAdapter != null && chatAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /** Redraws the list where it is, the drawer and the input hint. */
    public final void refreshUi() {
        // Keeps the scroll position, for changes in the middle of the list such as deletions.
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
        if (rightDrawerAdapter != null) {
            rightDrawerAdapter.refresh();
        }
        updateEmptyView();
        updateInputHint();
    }

    /**
     * keepText false empties the input; the tag and whisper lists are dropped either way.
     */
    public final void refreshChatList(boolean keepText) {
        if (!keepText && inputPanel != null) {
            inputPanel.editText.setText("");
        }
        taggedWriters = null;
        whisperWriters = null;
        refreshUi();
    }

    /** Scrolls to row index (mode 1 puts it at the top with the given offset). */
    public final void scrollToMessage(int mode, int index, int offset) {
        // Mode 1 places the row at the top, offset pixels down; any other mode only brings the row
        // into view.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (mode == 1) {
            manager.scrollToPositionWithOffset(index, offset);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    // ----- Drawer -----

    /** Opens the drawer, then redraws its list; off the main thread it reposts itself first. */
    public final void showDrawer() {
        // The list redraw is posted after the open call, so it runs after the open has started.
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new EventChatRunnable(this, 4));
            return;
        }
        if (drawerLayout != null) {
            drawerLayout.openDrawer(5);
            runOnUiThread(new EventChatRunnable(this, 2));
        }
    }

    public final void closeDrawer() {
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new EventChatRunnable(this, 0));
            return;
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer();
        }
    }

    /** Opens the drawer unless it is open already. */
    public final void openDrawerIfNeeded() {
        // The keyboard is hidden before the drawer opens; an already open drawer is left alone.
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new EventChatRunnable(this, 1));
            return;
        }
        if (drawerLayout == null) {
            return;
        }
        View drawer = drawerLayout.getDrawerView(5);
        if (drawer == null || !DrawerLayoutView.isDrawerOpen(drawer)) {
            hideKeyboard();
            showDrawer();
        }
    }

    /**
     * Nothing happens when the input is not attached to a window, since it then has no token.
     */
    public final void hideKeyboard() {
        View view = inputPanel != null ? inputPanel.inputView : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // ----- Group, event and members -----

    public final String getGroupId() {
        return group != null ? group.groupId : null;
    }

    /** The group_id of this chat's rows: the event's id, or the group's for a group chat. */
    public final String getEventGroupId() {
        // For event "e9" in group "g1" this gives "e9"; with no event it gives "g1".
        return isEventChat() ? event.eventId : getGroupId();
    }

    public final boolean isEventChat() {
        return event != null && event.eventId != null && event.eventId.length() > 0;
    }

    /** A meetup chat (an event of a plain group, not a lesson). */
    public final boolean isMeetingChat() {
        // False whenever the group's isTypeTwo holds, even when there is an event.
        return isEventChat() && group != null && !group.isTypeTwo();
    }

    /**
     * Null never matches. In an event chat, rows carrying only the plain group's id are rejected,
     * because the comparison uses getEventGroupId.
     */
    public final boolean isCurrentWriter(String groupId) {
        return groupId != null && groupId.equals(getEventGroupId());
    }

    /**
     * True when my fcid is the group's adminId or ownerId, or when loadMembers found my manager
     * flag; false without a group.
     */
    public final boolean isOwnerOrManager() {
        if (group == null) {
            return false;
        }
        String myId = UserInfo.getInstance().fcid;
        return (myId != null && (myId.equals(group.adminId) || myId.equals(group.ownerId))) || isManager;
    }

    /** Reads the group's members from the database and works out my own standing. */
    public final void loadMembers() {
        // Only members who have not left are read, in join order. chatMemberIds receives the
        // GroupMember objects whose didJoinChat is "Y", not bare ids. Both lists are replaced as a
        // whole, and the popup gets its own copy, so later changes to memberList do not reach it.
        ArrayList rows = GroupMembersDbHelper.getInstance().queryMembers(
                "SELECT * FROM group_members WHERE group_id = ? AND is_exit = 'N' ORDER BY join_time",
                new String[] { getGroupId() }, true);
        ArrayList chatIds = new ArrayList();
        if (rows == null) {
            rows = new ArrayList();
        }
        String myId = UserInfo.getInstance().fcid;
        GroupMember me = null;
        for (Object o : rows) {
            GroupMember member = (GroupMember) o;
            if (isYes(member.didJoinChat)) {
                chatIds.add(member);
            }
            if (myId != null && myId.equals(member.memberId)) {
                me = member;
            }
        }
        memberList = rows;
        chatMemberIds = chatIds;
        isMember = me != null;
        isManager = me != null && isYes(me.isManager);
        if (me != null) {
            allowAlbum = isYes(me.isJoinOffmoim);
            allowSchedule = isYes(me.isJoinOffmoim2);
            allowFile = isYes(me.isJoinOffmoim3);
            allowPhoto = isYes(me.isJoinOffmoim4);
        }
        if (chatLoader != null) {
            chatLoader.items = rows.clone();
        }
    }

    /** Members attending this event (its slot's join flag is Y). */
    public final ArrayList getActiveMembers() {
        ArrayList result = new ArrayList();
        // The slot follows the event's eventNum: 2, 3 and 4 read isJoinOffmoim2 to isJoinOffmoim4,
        // while 1, any other number and a group chat read isJoinOffmoim. For example, eventNum 3
        // lists the members whose isJoinOffmoim3 is "Y".
        int slot = isEventChat() ? event.eventNum : 1;
        for (Object o : memberList) {
            GroupMember member = (GroupMember) o;
            String flag = slot == 2 ? member.isJoinOffmoim2 : slot == 3 ? member.isJoinOffmoim3
                    : slot == 4 ? member.isJoinOffmoim4 : member.isJoinOffmoim;
            if (isYes(flag)) {
                result.add(member);
            }
        }
        return result;
    }

    /** The member with this id or, failing that, this name. */
    public final GroupMember findMemberByName(String nameOrId) {
        // The whole list is searched by id before any name is compared, so a member whose id
        // matches wins over another whose name matches.
        if (nameOrId == null) {
            return null;
        }
        for (Object o : memberList) {
            GroupMember member = (GroupMember) o;
            if (nameOrId.equals(member.memberId)) {
                return member;
            }
        }
        for (Object o : memberList) {
            GroupMember member = (GroupMember) o;
            if (nameOrId.equals(member.memberName)) {
                return member;
            }
        }
        return null;
    }

    /** As the group chat's canAccessWhisper: whispers open to all, or I am staff, or the sender is. */
    public final boolean canWhisper(String memberId) {
        return AppConfig.isOpenWhisper() || isOwnerOrManager() || isWhisperTarget(memberId);
    }

    /** The owner or a manager of the group: they wear a star in the chat. */
    public final boolean isWhisperTarget(String memberId) {
        if (memberId == null || group == null) {
            return false;
        }
        if (memberId.equals(group.adminId) || memberId.equals(group.ownerId)) {
            return true;
        }
        GroupMember member = findMemberByName(memberId);
        return member != null && isYes(member.isManager);
    }

    // ----- Tags and whispers in the text being written -----

    public final void collectTags(String text) {
        // Each name found is matched to a member by id or name; a name with no member gets "N"
        // followed by SomoimUtil.nowTimeInt() as its id. Entries have the form "id:name" and are
        // added only when that exact string is not present yet.
        ArrayList names = TextHelper.extractMentions(text);
        if (names == null || names.size() == 0) {
            return;
        }
        if (taggedWriters == null) {
            taggedWriters = new ArrayList();
        }
        for (Object o : names) {
            String name = (String) o;
            GroupMember member = findMemberByName(name);
            String id = member != null ? member.memberId : "N" + SomoimUtil.nowTimeInt();
            String entry = id + ":" + name;
            if (!taggedWriters.contains(entry)) {
                taggedWriters.add(entry);
            }
        }
    }

    /**
     * Works like collectTags, on the names TextHelper.extractWhisperTargets finds.
     */
    public final void collectWhispers(String text) {
        ArrayList names = TextHelper.extractWhisperTargets(text);
        if (names == null || names.size() == 0) {
            return;
        }
        if (whisperWriters == null) {
            whisperWriters = new ArrayList();
        }
        for (Object o : names) {
            String name = (String) o;
            GroupMember member = findMemberByName(name);
            String id = member != null ? member.memberId : "N" + SomoimUtil.nowTimeInt();
            String entry = id + ":" + name;
            if (!whisperWriters.contains(entry)) {
                whisperWriters.add(entry);
            }
        }
    }

    /** Drops tagged members whose "@name" is no longer in the text. */
    public final void removeStaleTags(String text) {
        if (taggedWriters == null) {
            return;
        }
        // Walks backwards, so removing an entry does not shift the ones still to be visited. Entry
        // "u1:Kim" is dropped for the text "hi" and kept for "@Kim hi".
        for (int i = taggedWriters.size() - 1; i >= 0; i--) {
            String[] parts = ((String) taggedWriters.get(i)).split(":");
            if (parts.length > 1 && !text.contains("@" + parts[1])) {
                taggedWriters.remove(i);
            }
        }
    }

    /** Drops whisper targets whose "(name에게만)" is no longer in the text. */
    public final void removeStaleWhispers(String text) {
        if (whisperWriters == null) {
            return;
        }
        for (int i = whisperWriters.size() - 1; i >= 0; i--) {
            String[] parts = ((String) whisperWriters.get(i)).split(":");
            if (parts.length > 1 && !text.contains("(" + parts[1] + "에게만)")) {
                whisperWriters.remove(i);
            }
        }
    }

    /** Shows the member suggestions for "@" (type 1) or whisper "(" (type 2), filtered. */
    public final void showSuggestions(int type, String filter) {
        // Whisper suggestions need SomoimUtil.hasOwnerId(group) to hold; otherwise the call does
        // nothing. Each non-null filter piece is appended to pendingWhisperText, and the popup
        // shows only when updateFilter returns true.
        if (type == 2 && !SomoimUtil.hasOwnerId(group)) {
            return;
        }
        suggestionType = type;
        pendingWhisperType = type;
        if (filter != null) {
            pendingWhisperText = (pendingWhisperText == null ? "" : pendingWhisperText) + filter;
        } else {
            pendingWhisperText = null;
        }
        if (chatLoader != null && chatLoader.updateFilter(type, pendingWhisperText)) {
            chatLoader.showPopup();
        }
    }

    /**
     * With clear false only the popup closes and the typed filter stays, so further typing can
     * keep filtering.
     */
    public final void hideSuggestions(boolean clear) {
        if (chatLoader != null) {
            chatLoader.dismissPopup();
        }
        if (clear) {
            suggestionType = 0;
            pendingWhisperType = 0;
            pendingWhisperText = null;
            mentionStart = -1;
        }
    }

    /** After a member was picked, the suggestions close and the member list is taken afresh. */
    public final void retryLoader() {
        hideSuggestions(true);
        if (chatLoader != null) {
            chatLoader.items = memberList.clone();
        }
    }

    public final void showUpgradeDialog() {
        PurchaseHelper.showOkDialog(this, "모임 운영이 중단되었습니다.\n모임을 연장하면 귓속말을 사용할 수 있습니다.",
                new EventChatDialogListener(this, 3));
    }

    // ----- Messages -----

    /** Reads the newest page of this chat from the database and finds the first unread row. */
    public final void reloadMessages() {
        // The newest 100 rows are read newest first, then sorted so index 0 is the oldest. Both
        // indexes are reset before the scan, which marks the first row with is_read "N" and the
        // row whose msgId equals the tagged message's. A page of exactly 100 rows sets
        // hasMoreChats.
        ArrayList rows = GroupChatsDb.getInstance().queryMessages(
                "SELECT * FROM group_chats WHERE group_id = ? ORDER BY time desc, offset desc LIMIT ?",
                new String[] { getEventGroupId(), Integer.toString(PAGE_SIZE) }, false);
        if (rows == null) {
            rows = new ArrayList();
        }
        ChatMessage.sortByTime(rows);
        synchronized (listLock) {
            messages = rows;
            hasMoreChats = rows.size() >= PAGE_SIZE;
            if (rows.size() > 0) {
                ChatMessage oldest = (ChatMessage) rows.get(0);
                oldestTime = oldest.time;
                oldestOffset = oldest.offset;
            }
            unreadIndex = -1;
            tagMessageIndex = -1;
            for (int i = 0; i < rows.size(); i++) {
                ChatMessage row = (ChatMessage) rows.get(i);
                if (unreadIndex < 0 && "N".equals(row.isRead)) {
                    unreadIndex = i;
                    unreadMessage = row;
                    needsScroll = true;
                }
                if (tagMessage != null && tagMessage.msgId != null && tagMessage.msgId.equals(row.msgId)) {
                    tagMessageIndex = i;
                    hasTagScroll = true;
                }
            }
        }
    }

    /**
     * Reports only whether an older page is being loaded.
     */
    public final boolean isSyncFlagSet() {
        return isLoadingOlder;
    }

    /** Marks this chat's rows read and refreshes the badges. */
    public final void requestSync() {
        // Only rows still "N" are updated, and the chat badge is refreshed only when updateRows
        // returns true.
        ContentValues values = new ContentValues();
        values.put("is_read", "Y");
        if (GroupChatsDb.getInstance().updateRows(values, "group_id = ? AND is_read = 'N'", new String[] { getEventGroupId() })) {
            BadgeCounter.refreshChatBadge();
        }
    }

    public final void loadMoreMessages() {
        requestMoreChats(3);
    }

    /** Loads the page older than the oldest row shown (task 3), once at a time. */
    public final void requestMoreChats(int reason) {
        // The flag is set before the task is queued and cleared in loadOlderPage's finally block.
        // A second request while one is pending, or once no older rows remain, therefore returns
        // at once.
        if (isLoadingOlder || !hasMoreChats) {
            return;
        }
        isLoadingOlder = true;
        executeTask(3, Integer.valueOf(reason));
    }

    /**
     * A row is added only when it belongs to this chat and its msgId is not yet listed, so a
     * repeated push adds nothing. New rows go to the end, and last keeps the final one added. The
     * bottom check runs before any redraw: a reader at the end is carried to the new row, while
     * one scrolled up keeps the position and the last new row goes to a second runnable.
     */
    public final void handleNewMessages(ArrayList<ChatMessage> rows) {
        ChatMessage last = null;
        synchronized (listLock) {
            for (ChatMessage row : rows) {
                // A meetup chat's rows carry the group's id and, as eventId, the chat's own.
                if (!isCurrentWriter(row.eventId != null ? row.eventId : row.groupId)) {
                    continue;
                }
                boolean known = false;
                for (Object o : messages) {
                    if (row.msgId != null && row.msgId.equals(((ChatMessage) o).msgId)) {
                        known = true;
                        break;
                    }
                }
                if (!known) {
                    messages.add(row);
                    last = row;
                }
            }
        }
        if (last == null) {
            return;
        }
        final boolean atBottom = isAtBottom(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (atBottom) {
                    refreshView();
                } else if (chatAdapter != null) {
                    chatAdapter.refresh();
                }
                updateEmptyView();
            }
        });
        if (!atBottom) {
            runOnUiThread(new EventChatMessageRunnable(this, last, 3));
        }
    }

    /**
     * Replaces the first row with the same msgId. A message that is not listed is ignored, but the
     * adapter still redraws.
     */
    public final void updateMessage(ChatMessage message) {
        // The message sync calls this from its own thread; the list is redrawn on the main one.
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new EventChatMessageRunnable(this, message, 0));
            return;
        }
        synchronized (listLock) {
            for (int i = 0; i < messages.size(); i++) {
                if (message.msgId != null && message.msgId.equals(((ChatMessage) messages.get(i)).msgId)) {
                    messages.set(i, message);
                    break;
                }
            }
        }
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    /**
     * Every row with that msgId is removed, not only the first. Nothing is redrawn here; callers
     * such as onContextItemSelected call refreshUi afterwards.
     */
    public final void removeMessage(ChatMessage message) {
        synchronized (listLock) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (message.msgId != null && message.msgId.equals(((ChatMessage) messages.get(i)).msgId)) {
                    messages.remove(i);
                }
            }
        }
    }

    /** Removes the member's rows sent between the two times, on the main thread. */
    public final void removeMessagesFromUser(String senderId, int startTime, int endTime) {
        runOnUiThread(new app.handlers.ActivityCallTask(this, senderId, startTime, endTime, 0));
    }

    /**
     * Both ends are inclusive: with 100 and 200, that sender's rows at times 100, 150 and 200 all
     * go.
     */
    public final void removeMessagesInRange(String senderId, int startTime, int endTime) {
        synchronized (listLock) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMessage row = (ChatMessage) messages.get(i);
                if (TextHelper.safeEquals(row.senderId, senderId) && row.time >= startTime && row.time <= endTime) {
                    messages.remove(i);
                }
            }
        }
        refreshUi();
    }

    /**
     * Sends the text (task 1). reference is a photo message from FCChatSelectPhotoFolderActivity,
     * sent as it is; a row of it already listed is dropped first.
     */
    public final void sendMessage(String text, ChatMessage reference) {
        // A photo reference leaves the list and the database first; on success the photo send
        // stores a new row under the same msgId. Its text stands in when none was typed. Blank
        // text with no images sends nothing. The input and the tag lists are cleared before the
        // server answers.
        if (!isMember) {
            PurchaseHelper.showToastOnUi(0, this, "모임 멤버만 채팅할 수 있습니다.");
            return;
        }
        if (reference != null) {
            removeMessage(reference);
            GroupChatsDb.getInstance().deleteRows("msg_id = ?", new String[] { reference.msgId });
            if (TextHelper.isBlank(text)) {
                text = reference.msg;
            }
        }
        if (TextHelper.isBlank(text) && (reference == null || !reference.hasImages())) {
            return;
        }
        hasSentMessage = true;
        inputPanel.editText.setText("");
        taggedWriters = null;
        whisperWriters = null;
        // Task 1 receives the text and the reference, which may be null, and runTask passes both
        // to sendToServer.
        executeTask(1, text, reference);
    }

    /** Server actions on a message: 7 deletes my message, 9 hides one (managers). */
    public final void runAction(int action, ChatMessage message) {
        executeTask(action, message);
    }

    /** 15 sends a whisper notice to the managers. */
    public final void runAction(int action, String text) {
        executeTask(action, text);
    }

    /** Screen actions: 4 hides the keyboard and panels, 6 (the 더보기 row) loads the older page. */
    public final void performAction(int action) {
        // Any action other than 4 and 6 just runs refreshUi.
        switch (action) {
            case 4:
                runOnUiThread(new ChatTaskRunnable(this, 4));
                return;
            case 6:
                requestMoreChats(6);
                return;
            default:
                refreshUi();
        }
    }

    /** 0 reloads the members and the messages; 1 also refreshes the drawer with the group's stored push state and shows it. */
    public final void refresh(int mode) {
        // Mode 1 runs task 11, and every other mode runs task 10.
        executeTask(mode == 1 ? 11 : 10);
    }

    /** Joins ("Y") or leaves ("N") the chat (task 2). */
    public final void confirmEnterChat(String join) {
        executeTask(2, join);
    }

    /** Leaves the chat and deletes its rows. */
    public final void leaveChat() {
        confirmEnterChat("N");
    }

    /**
     * kind is 1, 2 or 3, as updatePush reads it.
     */
    public final void changePushAlarm(int kind) {
        executeTask(20, Integer.valueOf(kind));
    }

    // ----- Other screens -----

    public final void launchActivity(Intent intent) {
        launch(intent);
    }

    /**
     * The event and the scroll flag are added only when there is an event.
     */
    public final void openEventDetail() {
        Intent intent = FCEventActivity.createIntent(this, group, 56);
        if (event != null) {
            intent.putExtra("event", event);
            intent.putExtra("KEY_SCROLL_TO_EVENT", true);
        }
        launch(intent);
    }

    /**
     * The group id always goes into the bundle; the member and the chat row only when they are
     * given.
     */
    public final void openProfile(UserProfile2 person, GroupMember member, ChatMessage chat) {
        Bundle info = new Bundle();
        info.putString("groupId", getGroupId());
        if (member != null) {
            info.putParcelable("groupMember", member);
        }
        if (chat != null) {
            info.putParcelable("chat", chat);
        }
        FCProfileActivity.openFeedProfile(this, 56, person, info);
    }

    // ----- Realtime -----

    /** The subscribe identifier of this chat's channel. */
    public final String buildSubscribeJson() {
        // The identifier names the channel, my fcid and this chat's group id; if building it
        // fails, "{}" is returned.
        try {
            JSONObject detail = new JSONObject();
            detail.put("channel", "GroupchatChannel");
            detail.put("fcid", UserInfo.getInstance().fcid);
            detail.put("gid", getEventGroupId());
            return detail.toString();
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return "{}";
        }
    }

    /** Connects the realtime socket once; its callbacks subscribe and deliver the pushes. */
    public final void startGroupSync() {
        // Returns at once while a socket exists, so repeated calls keep a single connection. The
        // socket reports to chatCallback.
        if (pollTask != null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gid", getEventGroupId());
        pollTask = new ByteArrayPool(chatCallback);
        pollTask.connect(params);
    }

    // ----- Server work (executeTask) -----

    @Override
    public void runTask(int code, Object... params) {
        // A failure in any code is caught and logged here, so a throwing step ends only its own
        // task. Codes not listed do nothing.
        try {
            switch (code) {
                case 1:
                    sendToServer((String) params[0], (ChatMessage) params[1]);
                    return;
                case 2:
                    setJoinChat((String) params[0]);
                    return;
                case 3:
                    loadOlderPage();
                    return;
                case 7:
                    deleteOnServer((ChatMessage) params[0]);
                    return;
                case 9:
                    blockOnServer((ChatMessage) params[0]);
                    return;
                case 10:
                case 11:
                    // Both reloads run on the calling thread before the redraws are posted. The
                    // posts run in the order they are made, so code 11's drawer updates come
                    // before the final refreshUi and bell redraw.
                    loadMembers();
                    reloadMessages();
                    if (code == 11) {
                        // The drawer's refresh: its list redrawn and shown, with the group's stored push state.
                        MoimGroup stored = GroupInfoHelper.getGroupInfo(getGroupId());
                        runOnUiThread(new ChatTaskRunnable(this, 7));
                        if (stored != null) {
                            runOnUiThread(new UiTask(this, 6, stored));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshUi();
                            setupPushButton();
                        }
                    });
                    return;
                case 12:
                case 13:
                    cancelAttendance(code);
                    return;
                case 15: {
                    // The whisper notice goes to the members in chatMemberIds; when a row comes
                    // back, it is added to the list like a pushed row.
                    ChatMessage notice = SomoimHelper.sendWhisperMessage((String) params[0], group, chatMemberIds);
                    if (notice != null) {
                        ArrayList<ChatMessage> rows = new ArrayList<ChatMessage>();
                        rows.add(notice);
                        handleNewMessages(rows);
                    }
                    return;
                }
                case 20:
                    updatePush(((Integer) params[0]).intValue());
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A reference with images takes the photo path. Anything else sends the text, with the event
     * in an event chat and without it in a group chat. Any result other than 100 shows the server
     * error, and the follow-up runnable is posted in both cases.
     */
    private void sendToServer(String text, ChatMessage photo) throws Exception {
        int code = photo != null && photo.hasImages() ? sendPhotoToServer(photo)
                : SomoimHelper.sendChatMessage(group, isEventChat() ? event : null, text);
        if (code != 100) {
            PurchaseHelper.showServerError(this);
        }
        runOnUiThread(new ChatTaskRunnable(this, 1));
    }

    /** A photo message keeps the msgId, time and offset its photos were uploaded under, and their count. */
    private int sendPhotoToServer(ChatMessage photo) throws Exception {
        // msgType and senderId are set on the message before messageParams reads them. On success
        // the row is stored locally as sent and acknowledged, with type 1, empty text and the
        // photo count. A failed request returns -1 and stores nothing.
        photo.msgType = "1";
        photo.senderId = UserInfo.getInstance().fcid;
        JSONObject params = messageParams(photo);
        params.put("n", UserInfo.getInstance().name);
        params.put("aid", group.adminId);
        params.put("o_t", photo.time);
        params.put("o_o", photo.offset);
        params.put("utb", "Y");
        if (isEventChat()) {
            params.put("e_d", event.eventDate);
            params.put("e_t", event.eventTime);
            params.put("e_n", event.eventNum);
        }
        ApiResponse response = ApiClient.execute(ApiRequest.build("talks/send_msg", params, this));
        if (response.failed || response.code != 100) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", photo.msgId);
        values.put("group_id", getEventGroupId());
        values.put("msg_type", photo.msgType);
        values.put("sender_id", photo.senderId);
        values.put("msg", "");
        values.put("type", Integer.valueOf(1));
        values.put("time", Integer.valueOf(photo.time));
        values.put("offset", Integer.valueOf(photo.offset));
        values.put("original_time", Integer.valueOf(photo.time));
        values.put("img_count", Integer.valueOf(photo.imgCount));
        values.put("is_read", "Y");
        values.put("give_ack", "Y");
        values.put("is_sent", "Y");
        GroupChatsDb.getInstance().insertOrReplace(values);
        return 100;
    }

    /**
     * The server's answer decides everything: a failure shows the error and leaves local data
     * alone. On success my member row records the choice, which updateJoinChatView reads.
     */
    private void setJoinChat(String join) throws Exception {
        JSONObject params = ApiRequest.newParams();
        params.put("n", UserInfo.getInstance().name);
        params.put("gid", getGroupId());
        params.put("it", group.interest1Id);
        params.put("bt", join);
        params.put("g_t", group.groupTime);
        ApiResponse response = ApiClient.execute(ApiRequest.build("group_members/set_joinchat", params, this));
        if (response.failed || response.code != 100) {
            PurchaseHelper.showServerError(this);
            return;
        }
        // My member row keeps the choice; updateJoinChatView reads it.
        ContentValues memberValues = new ContentValues();
        memberValues.put("did_join_chat", join);
        GroupMembersDbHelper.getInstance().updateRows(memberValues, "group_id = ? AND member_id = ?",
                new String[] { getGroupId(), UserInfo.getInstance().fcid });
        // Leaving deletes every stored row of this chat and empties the list before the screen
        // closes; the group row is not updated in that case.
        if ("N".equals(join)) {
            GroupChatsDb.getInstance().deleteRows("group_id = ?", new String[] { getEventGroupId() });
            synchronized (listLock) {
                messages = new ArrayList();
            }
            finish();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("did_join_chat", join);
        GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[] { getGroupId() });
        // The in-memory member row is flipped before the view is redrawn, because
        // updateJoinChatView reads memberList and not the database.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GroupMember me = findMemberByName(UserInfo.getInstance().fcid);
                if (me != null) {
                    me.didJoinChat = "Y";
                }
                updateJoinChatView();
            }
        });
        runOnUiThread(new ChatTaskRunnable(this, 5));
    }

    /**
     * Takes the 100 rows just before the cursor; with a cursor of 1000 and 2, that means time 999,
     * or time 1000 with offset below 2. The sorted page goes in front of the list and the cursor
     * moves to its first row. Both kept indexes grow by the page size before the new rows are
     * searched for an unread or tagged row not found yet. The finally block clears isLoadingOlder
     * even on failure, though the redraw is then not posted.
     */
    private void loadOlderPage() {
        try {
            ArrayList rows = GroupChatsDb.getInstance().queryMessages(
                    "SELECT * FROM group_chats WHERE group_id = ? AND (time < ? OR (time = ? AND offset < ?)) ORDER BY time desc, offset desc LIMIT ?",
                    new String[] { getEventGroupId(), Integer.toString(oldestTime), Integer.toString(oldestTime),
                            Integer.toString(oldestOffset), Integer.toString(PAGE_SIZE) }, false);
            if (rows == null) {
                rows = new ArrayList();
            }
            ChatMessage.sortByTime(rows);
            synchronized (listLock) {
                ArrayList merged = new ArrayList(rows);
                merged.addAll(messages);
                messages = merged;
                hasMoreChats = rows.size() >= PAGE_SIZE;
                if (rows.size() > 0) {
                    ChatMessage oldest = (ChatMessage) rows.get(0);
                    oldestTime = oldest.time;
                    oldestOffset = oldest.offset;
                    if (unreadIndex >= 0) {
                        unreadIndex += rows.size();
                    }
                    if (tagMessageIndex >= 0) {
                        tagMessageIndex += rows.size();
                    }
                    for (int i = 0; i < rows.size(); i++) {
                        ChatMessage row = (ChatMessage) rows.get(i);
                        if (unreadMessage != null && unreadIndex < 0 && TextHelper.safeEquals(unreadMessage.msgId, row.msgId)) {
                            unreadIndex = i;
                        }
                        if (tagMessage != null && tagMessageIndex < 0 && TextHelper.safeEquals(tagMessage.msgId, row.msgId)) {
                            tagMessageIndex = i;
                        }
                    }
                }
            }
        } finally {
            isLoadingOlder = false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.refresh();
                }
                // This runnable already runs on the main thread, so the scroll runnables are run
                // directly instead of being posted.
                if (needsScroll) {
                    new ChatTaskRunnable(FCEventChatActivity.this, 2).run();
                } else if (hasTagScroll) {
                    new ChatTaskRunnable(FCEventChatActivity.this, 3).run();
                }
            }
        });
    }

    /**
     * These are the request fields shared by delete, hide and photo sends; eid is added only in an
     * event chat.
     */
    private JSONObject messageParams(ChatMessage message) throws Exception {
        JSONObject params = ApiRequest.newParams();
        params.put("gid", getGroupId());
        params.put("it", group.interest1Id);
        params.put("g_t", group.groupTime);
        if (isEventChat()) {
            params.put("eid", event.eventId);
        }
        params.put("mid", message.msgId);
        params.put("mt", message.msgType);
        params.put("sid", message.senderId);
        params.put("t", message.time);
        params.put("o", message.offset);
        params.put("ic", message.imgCount);
        return params;
    }

    /**
     * Code 100 deletes the local row and updates the screen, and 203 means no permission. Anything
     * else, including a failed request, shows the server error.
     */
    private void deleteOnServer(ChatMessage message) throws Exception {
        ApiResponse response = ApiClient.execute(ApiRequest.build("talks/delete_msg", messageParams(message), this));
        if (!response.failed && response.code == 100) {
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/deleteChatMsg"));
            GroupChatsDb.getInstance().deleteRows("msg_id = ?", new String[] { message.msgId });
            runOnUiThread(new EventChatMessageRunnable(this, message, 1));
        } else if (!response.failed && response.code == 203) {
            PurchaseHelper.showPurchaseError(this, "삭제 권한이 없습니다.");
        } else {
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * The text is sent only when it is not blank. On success the local row becomes a type "2" row
     * with the notice text. Task 15 then runs directly on this thread, so the whisper notice to
     * the managers goes out before the screen update is posted. The 203 and error cases match
     * deleteOnServer.
     */
    private void blockOnServer(ChatMessage message) throws Exception {
        JSONObject params = messageParams(message);
        params.put("sn", message.senderName);
        if (!TextHelper.isBlank(message.msg)) {
            params.put("m", message.msg);
        }
        ApiResponse response = ApiClient.execute(ApiRequest.build("talks/block_msg", params, this));
        if (!response.failed && response.code == 100) {
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/blockChatMsg"));
            ContentValues values = new ContentValues();
            values.put("msg_type", "2");
            values.put("msg", "운영진이 메시지를 가렸습니다.");
            GroupChatsDb.getInstance().updateRows(values, "msg_id = ?", new String[] { message.msgId });
            runTask(15, "(운영진에게만) " + message.senderName + "님의 메시지를 가렸습니다.");
            runOnUiThread(new EventChatMessageRunnable(this, message, 2));
        } else if (!response.failed && response.code == 203) {
            PurchaseHelper.showPurchaseError(this, "가리기 권한이 없습니다.");
        } else {
            PurchaseHelper.showServerError(this);
        }
    }

    /** 12 cancels my attendance of the meetup, 13 of the lesson. */
    private void cancelAttendance(int code) {
        // Does nothing in a group chat. Code 13 uses the lesson call, and 12 uses the meetup call
        // with fromType. Success marks the event screen for reload and posts the runnable that
        // clears my slot and closes the screen.
        if (!isEventChat()) {
            return;
        }
        String myId = UserInfo.getInstance().fcid;
        app.result.ActionResult result;
        if (code == 13) {
            result = SomoimHelper.banJoinLesson(this, group, event.eventDate, event.eventTime, myId);
        } else {
            result = SomoimHelper.setOffMoim(this, group, myId, event.eventDate, event.eventTime, fromType);
        }
        if (!result.isSuccess()) {
            PurchaseHelper.showServerError(this);
            return;
        }
        FCEventActivity.needsRefresh = true;
        // My slot's flag is cleared and the screen closes ("N").
        runOnUiThread(new app.dispatch.ActionRunnable("N", this, event.eventNum, 10));
    }

    /** 1 push alarms with sound ("S"), 2 silent popups ("P"), 3 none; PushHelper stores the choice. */
    private void updatePush(int kind) throws Exception {
        // Kind 3 turns push off and keeps the stored alarm type; kind 1 gives "Y" and "S", and
        // kind 2 gives "Y" and "P". group.isPush is written only after the server returns 100, so
        // until then setupPushButton still reads the old state.
        Bundle params = new Bundle();
        params.putString("isPush", kind == 3 ? "N" : "Y");
        params.putString("pushAlarmType", kind == 1 ? "S" : kind == 2 ? "P" : PushHelper.getPushAlarmType());
        params.putParcelable("group", group);
        if (PushHelper.updateGroupPushSetting(params) != 100) {
            PurchaseHelper.showServerError(this);
            return;
        }
        group.isPush = params.getString("isPush");
        runOnUiThread(new EventChatRunnable(this, 3));
    }
}
