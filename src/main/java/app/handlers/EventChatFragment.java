/*
 * Runs the chat tab of a group event screen. The host activity, cast to FCEventActivity, supplies
 * the group, its members and its flags, while this fragment keeps the group's chat rows from the
 * local database in a list ordered by time and offset and guarded by messagesLock. loadMessages
 * fills that list, adds a read-up-to marker and marks rows read; addMessage and removeMessage keep
 * it ordered after that, and UI work is posted through runOnUi with numbered runnables. A send
 * first stores a pending row and shows it, then onTask job 1 posts it in sendMessageToServer,
 * which stores it as sent at the server's time or marks it failed. Mention and whisper targets
 * live as "id:name" strings rebuilt from the input text before each send, and onTask also runs the
 * join, history paging, delete and hide requests.
 */
package app.handlers;

import app.weblink.WeblinkLoader;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.FCInputEditText;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.base.LayoutChangeListener;
import app.base.RetainedFragment2;
import app.base.ToolbarActivity;
import app.core.AppContext;
import app.db.AnalyticsPeriodHelper;
import app.db.EmoticonDatabase;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.TodayEventInfosHelper;
import listeners.ScrollListener;
import app.model.AnalyticsPeriod;
import app.model.AppConfig;
import app.model.ChatMessage;
import app.model.Emoticon;
import app.model.Event;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.LegacyPurchaseReceipt;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.core2.TypedHolder;
import app.ui.ReceiptRunnable;
import app.ui.ActivityTextWatcher;
import app.ui.InputTextBar;
import app.ui.TaggingPopup;
import app.ui.TodayEventPopup;
import app.ui.TodayEventPopup2;
import app.ui.ViewClickHandler;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;

import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONObject;
import android.view.WindowManager;

public class EventChatFragment extends RetainedFragment2 {

    /**
     * With replyMsgId, replySenderId, replySenderName, replyMessage and replyTime, this is set by
     * showReplyTarget from the message being answered, and sendMessage copies these fields into
     * the reply info of the next message it builds while isReplying is set.
     */
    public int replyOffset;
    public ArrayList mentionList; // 태그된 멤버 ("id:이름")
    public ArrayList whisperList; // 귓속말 대상 멤버 ("id:이름")
    /**
     * Copied from the host activity at each loadMessages. When present, the load window starts at
     * this message instead of at the first unread row, and boundaryIndex records where the first
     * loaded row with its time sits.
     */
    public ChatMessage targetMessage;
    public ChatMessage firstUnreadMessage; // 첫 읽지 않은 메시지
    public boolean hasMoreMessages; // 아직 불러오지 않은 메시지가 있는지 여부
    public int oldestMsgTime; // 불러온 메시지 중 가장 과거 메시지
    /**
     * With oldestMsgTime, this is the (time, offset) of index 0 after a load, and it is the cursor
     * that onTask job 3 uses to read the next older page.
     */
    public int oldestMsgOffset;
    public TaggingPopup taggingPopup;
    /**
     * Built on the first loadMessages with loaderCallback and reused by every later load.
     */
    public TypedHolder taskRunner;
    public EmoticonPanel emoticonPanel;
    /**
     * Filled by initEmoticonPanel with the selected-emoticon strip, its icon image and its
     * favorite button.
     */
    public TaggedHolder selectedEmoticonHolder;
    public InputTextBar inputBar;
    public Emoticon selectedEmoticon; // 선택된 이모티콘
    public ViewHelper realtimeBanner; // 실시간 말풍선
    public boolean skipNextResume; // 프로필 화면에서 돌아올 때 onResume() 처리를 건너뛴다
    public RelativeLayout bottomLayout;
    public View todayEventNoticeLayout;
    public View todayEventCreateLayout;
    public TodayEventPopup2 todayEventPopup;
    /**
     * Replaced as a whole by loadMessages and otherwise changed in place by addMessage,
     * removeMessage and removeMessagesInRange. Reads and writes in this class take messagesLock,
     * apart from the emptiness check in updateJoinChatView and the reset in onTask job 2.
     */
    public ArrayList messages; // 메시지 목록
    public TodayEventPopup todayEventTip;
    public GroupEvent todayEvent;
    /**
     * Set by showReplyTarget and cleared by sendMessage once the message is stored, which also
     * hides the reply bar; while it is set, sendMessage attaches reply info built from the reply
     * fields.
     */
    public boolean isReplying;
    public String replyMsgId;
    public String replySenderId;
    /**
     * The date label handed out last. A sent message gets its label in extraText only when that
     * label differs from this value, so each day's label lands on the first message processed for
     * that day; loadMessages resets it to an empty string before labelling.
     */
    public String lastDayString;
    public String replySenderName;
    /**
     * Time of the newest loaded type 1 message. sendMessage passes the seconds since it to the
     * server as "p" and moves it forward only after a gap of at least 1800 seconds, so it tracks
     * the start of the user's latest run of messages.
     */
    public int lastMyMsgTime;
    public String replyMessage;
    public int replyTime;
    public int firstUnreadIndex = -1; // 첫 읽지 않은 메시지 위치
    /**
     * Set after sendMessage lists a new message; nothing in this class clears it.
     */
    public boolean hasSentMessage = false;
    /**
     * Set when loadMessages finds an unread row or when a message arrives while the tab is hidden;
     * cleared when a target message drives the load.
     */
    public boolean hasUnread = false;
    /**
     * Position of the first loaded row whose time equals targetMessage's time, or -1 when no row
     * matches; loadMessages resets it before each load.
     */
    public int boundaryIndex = -1;
    /**
     * Set when boundaryIndex falls inside the loaded rows; loadMessages never resets it.
     */
    public boolean hasBoundary = false;
    public boolean showEmptyHint = false;
    /**
     * onTask job 3 sets this before querying and ignores requests while it is set, so only one
     * history page is read at a time; in this class it is cleared only when that query throws.
     */
    public volatile boolean isLoadingOlder = false; // 대화 내역 불러오는 중인지 여부
    public final Object messagesLock = new Object();
    /**
     * Makes addRealtimeStats's read, count and rewrite of the two realtime preferences one step,
     * so sends on different threads can't lose a count.
     */
    public final Object realtimeLock = new Object();
    /**
     * Read at the end of each loadMessages from a per-group preference, "N" when absent;
     * recordChatActivation writes "Y" to the same key.
     */
    public String chatActivated = null;
    /**
     * Becomes "Y" after the first successful send that reaches the period analytics in
     * sendMessageToServer, which keeps those checks to one run per fragment instance.
     */
    public String todaySentFlag = "N";
    /**
     * Seconds since the epoch minus 1,000,000,000, the same offset chat times use;
     * sendMessageToServer sets it right before logDagUsage, logWagUsage and logMagUsage store it.
     */
    public long nowSeconds = 0;
    public boolean isCreated = false;
    /**
     * Set at the very end of onViewCreated, even when a step inside it threw.
     */
    public boolean isViewCreated = false;
    public boolean eventPopupShown = false;
    public final ScrollListener scrollListener = new ScrollListener(4, this); // 스크롤 이벤트 리스너
    public final EventLayoutListener swipeListener = new EventLayoutListener(this); // 스와이프 이벤트 리스너
    public final TodayEventCallbacks inputCallback = new TodayEventCallbacks(this); // 글 작성창 이벤트 리스너
    public final EventTalkCallback backPressListener = new EventTalkCallback(this);
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(9, this);
    public final TodayEventCallbacks emoticonCallback = new TodayEventCallbacks(this); // 이모티콘 이벤트 리스너
    /**
     * A long press builds the resend and delete context menu, and those items act, only while this
     * is 1; it starts at -1.
     */
    public int selectionMode = -1;
    public final ChatActionClickListener messageClickListener = new ChatActionClickListener(this, 4);
    /**
     * 0 while no suggestion filter is active; startWhisper stores the mode it was given once the
     * popup accepts the filter, and clearWhisperMode(true) puts it back to 0.
     */
    public int whisperMode = 0;
    /** While set, text changes don't open or close the member suggestions. */
    public boolean ignoreTextChange;
    /** Where the "@" or "(" that opened the suggestions was typed; -1 while none is open. */
    public int mentionStart = -1;
    /**
     * The filter text startWhisper last passed to the suggestion popup; cleared together with the
     * mode.
     */
    public String whisperTarget = null;
    public int pendingLoadCount = 0;
    /**
     * Set once the suggestion popup has been built and shown; from then on startWhisper reuses
     * that popup.
     */
    public boolean whisperReady = false;
    public boolean hasPendingUpdate = false; // set while a new today event is being created; the notice waits for the chat reload
    public final EventTalkCallback whisperPanelListener = new EventTalkCallback(this);
    public final TodayEventCallbacks popupCallback = new TodayEventCallbacks(this);
    public final EventTalkCallback todayEventListener = new EventTalkCallback(this);
    public final TodayEventCallbacks dialogCallback = new TodayEventCallbacks(this);
    public final EventTalkCallback loaderCallback = new EventTalkCallback(this);
    /** Reads the link previews of the messages shown; the results come back to loaderCallback. */
    public final WeblinkLoader messageLoader = new WeblinkLoader(loaderCallback);
    public final ChatActionClickListener confirmListener = new ChatActionClickListener(this, 5);

    /**
     * An edge-to-edge window draws under the system bars and the keyboard, so the fragment's view is
     * padded by them at the sides and bottom, keeping the list and the input bar visible. The top
     * stays under the screen's own title bar.
     */
    public final void applyEdgeToEdgeInsets() {
        View root = getView();
        // The view exists only after onCreateView, so calling this earlier sets no listener at
        // all.
        if (root == null) {
            return;
        }
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            android.graphics.Insets bars = insets.getInsets(android.view.WindowInsets.Type.systemBars()
                    | android.view.WindowInsets.Type.ime());
            // Only left, right and bottom change; the top keeps whatever padding the layout
            // already had.
            view.setPadding(bars.left, view.getPaddingTop(), bars.right, bars.bottom);
            return insets;
        });
        // Requesting a new pass makes the listener run with the current insets instead of waiting
        // for the next change of the bars or the keyboard.
        root.requestApplyInsets();
    }

    /** A message came while the chat tab was hidden: it counts as unread until the tab shows. */
    public void handleHiddenMessage() {
        hasUnread = true;
    }

    /**
     * Reads the host's isViewing flag under the fragment's lock and then the activity's, the same
     * nesting onPause and onResume use when writing it, so the two paths take the locks in one
     * order.
     */
    public static boolean isActivityViewing(EventChatFragment fragment) {
        boolean z;
        synchronized (fragment) {
            FCEventActivity eventActivity = (FCEventActivity) fragment.activity;
            synchronized (eventActivity) {
                z = eventActivity.isViewing;
            }
        }
        return z;
    }

    /**
     * Example: with an itemCount of 50, a last visible position of 39 is below 40 and gives false,
     * while 40 or more gives true.
     */
    public static boolean isNearListEnd(EventChatFragment fragment) {
        try {
            RecyclerView recyclerView = fragment.recyclerView;
            // Returns false only when the list exists and the last visible position is more
            // than 10 below the adapter's itemCount. A missing list or any exception counts as
            // near the end.
            if (recyclerView != null && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() < ((GroupChatAdapter) fragment.recyclerAdapter).itemCount - 10) {
                return false;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return true;
    }

    /**
     * Counts chat activations in preferences: the total rises by one, the join-day count rises too
     * when the user's registration day is today, and the group is marked as activated. Returns
     * false after logging when any step throws; writes committed before that point stay.
     */
    public static boolean recordChatActivation(EventChatFragment fragment) {
        try {
            MoimGroup group = fragment.getGroup();
            SharedPreferences prefs = SomoimUtil.getPrefs();
            SharedPreferences.Editor edit = prefs.edit();
            SomoimUtil.nowTimeInt();
            int todayYymmdd = SomoimUtil.getTodayYymmdd();
            prefs.getInt("tabNum", 0);
            int i3 = prefs.getInt("chatActivationCntJoinDay", 0);
            int i4 = prefs.getInt("chatActivationCntTotal", 0);
            // regTime is held as seconds minus 1,000,000,000, so the offset is added back and the
            // sum scaled to milliseconds; a regTime of 700,000,000 becomes 1,700,000,000,000 ms
            // before it is turned into a day.
            if (SomoimUtil.toYymmdd((UserInfo.getInstance().regTime + 1000000000) * 1000L) == todayYymmdd) {
                edit.putInt("chatActivationCntJoinDay", i3 + 1);
                // Each commit writes synchronously before the next key is put.
                edit.commit();
            }
            edit.putInt("chatActivationCntTotal", i4 + 1);
            edit.commit();
            edit.putString(group.groupId + "chatActivation", "Y");
            edit.commit();
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    public static void insertMention(EventChatFragment fragment, String str, String str2) {
        String str3;
        if (str == null || str2 == null) {
            return;
        }
        try {
            // A name that is null or blank after trimming is logged and ignored.
            String trimOrNull = TextHelper.trimOrNull(str2);
            if (trimOrNull == null || trimOrNull.length() == 0) {
                SomoimHelper.logError("writer name error = " + trimOrNull);
                return;
            }
            EditText editText = fragment.inputBar.editText;
            if (editText.getText() != null) {
                str3 = editText.getText().toString();
            } else {
                str3 = "";
            }
            fragment.collectMentions(str3);
            fragment.collectWhisperTargets(str3);
            fragment.removeStaleMentions(str3);
            fragment.removeStaleWhispers(str3);
            ArrayList arrayList = fragment.whisperList;
            if (arrayList != null && arrayList.size() > 0) {
                PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
            } else if (str3 != null ? str3.contains("@" + trimOrNull) : false) {
                Context context = AppContext.context;
            } else {
                // Example: for id u1, name abc and current text "hi", the entry "u1:abc" is added
                // and the text becomes "@abc hi" with the cursor at its end, position 7.
                String str4 = str + ":" + trimOrNull;
                if (fragment.mentionList == null) {
                    fragment.mentionList = new ArrayList();
                }
                ArrayList arrayList2 = fragment.mentionList;
                if (arrayList2 != null) {
                    arrayList2.add(str4);
                }
                String str5 = "@" + trimOrNull + " " + str3;
                editText.setText(str5);
                editText.setSelection(str5.length());
                PurchaseHelper.showViewFadeOut(editText, fragment.getActivity());
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Handles a changed today event: the cached event is dropped, open popups are closed and the
     * chat list reload is posted; UiRunnable 11 is posted as well only for an event that
     * SomoimHelper.isTodayFreeNotice accepts.
     */
    public static void applyTodayEvent(EventChatFragment fragment, GroupEvent groupEvent) {
        try {
            fragment.todayEvent = null;
            fragment.dismissPopups();
            fragment.refreshChatList();
            if (SomoimHelper.isTodayFreeNotice(groupEvent)) {
                fragment.runOnUi(new UiRunnable(fragment, 11));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the reply bar for chatMessage: the bottom layout is hidden, a refresh is posted, and
     * the bar shows the sender and a preview. The preview and the reply fields are stored for
     * sendMessage, and the close button gets a ReceiptRunnable holding the bar.
     */
    public static void showReplyTarget(EventChatFragment fragment, ChatMessage chatMessage) {
        String str;
        try {
            fragment.isReplying = true;
            fragment.hideBottomLayout();
            fragment.requestMessageRefresh();
            chatMessage.toString();
            Context context = AppContext.context;
            LinearLayout linearLayout = (LinearLayout) fragment.findChildView(R.id.replytext_layout);
            TextView textView = (TextView) fragment.findChildView(R.id.reply_target_name);
            TextView textView2 = (TextView) fragment.findChildView(R.id.reply_target_message);
            ImageView imageView = (ImageView) fragment.findChildView(R.id.reply_close_button);
            textView.setText(chatMessage.senderName);
            // An emoticonId of "N" marks a message without an emoticon: its preview is the photo
            // label when it has images and its text otherwise. An emoticon message shows its text,
            // or the emoticon label when the text is blank.
            if (chatMessage.emoticonId.equals("N")) {
                if (chatMessage.hasImages()) {
                    str = "사진";
                    textView2.setText(str);
                } else {
                    str = chatMessage.msg;
                    textView2.setText(str);
                }
            } else if (!TextHelper.isBlank(chatMessage.msg)) {
                str = chatMessage.msg;
                textView2.setText(str);
            } else {
                str = "이모티콘";
                textView2.setText("이모티콘");
            }
            fragment.replyMsgId = chatMessage.msgId;
            fragment.replySenderId = chatMessage.senderId;
            fragment.replySenderName = chatMessage.senderName;
            // replyMessage keeps the preview that was shown rather than the original content, so a
            // reply to a photo carries the photo label.
            fragment.replyMessage = str;
            fragment.replyTime = chatMessage.time;
            fragment.replyOffset = chatMessage.offset;
            linearLayout.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new ReceiptRunnable(fragment, 11, linearLayout));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Logs monthly activity split by whether the group has an owner id, then stores nowSeconds as
     * latest_mag_time in analytics row 0; the next monthly check in sendMessageToServer measures
     * from that stored value.
     */
    public final void logMagUsage(MoimGroup moimGroup) {
        try {
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/MAG"));
            String str = SomoimUtil.hasOwnerId(moimGroup) ? "/MAGPremium" : "/MAGFree";
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", str));
            ContentValues contentValues = new ContentValues();
            contentValues.put("latest_mag_time", Long.valueOf(this.nowSeconds));
            AnalyticsPeriodHelper.getInstance().updateRows(contentValues, "_id = 0", null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the profile of member str with request code 60, passing the message the request came
     * from. skipNextResume is set even when there is no host, so the next onResume skips its
     * reload and scroll work.
     */
    public final void openMessageDialog(String str, ChatMessage chatMessage) {
        try {
            GroupMember member = findMember(str);
            UserProfile2 userProfile2 = new UserProfile2(member);
            userProfile2.fcid = str;
            BaseActivity activity = this.activity;
            if (activity != null) {
                ((FCEventActivity) activity).openProfile(userProfile2, null, chatMessage, 60);
            }
            this.skipNextResume = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Logs a sent message, with the tagged variant first when z is true. The premium or free split
     * is logged only when the first block completes, because a failure there returns before the
     * owner check result is used.
     */
    public final void logSendMessage(MoimGroup moimGroup, boolean z) {
        boolean zHasOwnerId;
        try {
            if (z) {
                this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/SendMsgWithTag"));
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsgWithTag"));
            }
            this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/SendMsg"));
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsg"));
            zHasOwnerId = SomoimUtil.hasOwnerId(moimGroup);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        try {
            if (zHasOwnerId) {
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsgPremium"));
            } else {
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsgFree"));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Handles the today-event entry point. With z set, an expired group gets the host's expired
     * dialog, and a free-trial group viewed by staff gets a dialog with its trial days unless it
     * is a one-day group shown on its day. Everything past those checks posts a refresh and then
     * shows the tip popup when no today event is cached, or hides the notice and opens the event
     * dialog for the cached one.
     */
    public final void refreshTodayEventView(boolean z) {
        if (this.activity == null) {
            Context context = AppContext.context;
            return;
        }
        try {
            MoimGroup group = getGroup();
            int trialDays = group.freeDays;
            if (z) {
                if (SomoimUtil.isGroupExpired(group)) {
                    FCEventActivity fCEventActivity = (FCEventActivity) this.activity;
                    if (fCEventActivity != null) {
                        fCEventActivity.showExpiredDialog();
                        return;
                    }
                    return;
                }
                if (SomoimUtil.hasValidSecondaryId(group) && !SomoimUtil.hasOwnerId(group) && SomoimUtil.isGroupExpired(group)) {
                    BaseActivity activity = this.activity;
                    if (activity != null) {
                        FCEventActivity fCEventActivity2 = (FCEventActivity) activity;
                        if (fCEventActivity2.isStaff()) {
                            PurchaseHelper.showOkDialog(fCEventActivity2, "지역모임은 프리미엄만 가능합니다.", new EventDialogClickListener3(fCEventActivity2, 7));
                            return;
                        }
                        PurchaseHelper.showToastOnUi(0, fCEventActivity2, "운영이 중단된 모임입니다.");
                        return;
                    }
                    return;
                }
                if (!SomoimUtil.hasOwnerId(group) && trialDays > 0 && isActivityMember()) {
                    // A one-day trial on its own day goes straight to the event display, the same
                    // as the path at the end of the method.
                    if (group.freeDays == 99 && SomoimUtil.isToday(group.groupType)) {
                        requestMessageRefresh();
                        GroupEvent event = this.todayEvent;
                        if (event == null) {
                            try {
                                showTodayEventTip(event);
                                return;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                return;
                            }
                        }
                        try {
                            this.todayEventNoticeLayout.setVisibility(View.GONE);
                            showTodayEventDialog(this.todayEvent);
                            return;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            return;
                        }
                    }
                    // freeDays 99 marks the one-day trial, so the dialog shows 1; a group with
                    // freeDays 7 shows 7 days.
                    PurchaseHelper.showOkDialog(getActivity(), "무료체험 " + (group.freeDays == 99 ? 1 : trialDays) + "일간 운영가능합니다.\n(무료기간에는 모임이 노출되지 않습니다.)", new EventDialogClickListener(this, 1));
                    return;
                }
            }
            requestMessageRefresh();
            GroupEvent event2 = this.todayEvent;
            // With no cached event the tip popup is built with a null event.
            if (event2 == null) {
                try {
                    showTodayEventTip(event2);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } else {
                try {
                    this.todayEventNoticeLayout.setVisibility(View.GONE);
                    showTodayEventDialog(this.todayEvent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Logs a whisper send and also counts it as a plain send under both event names.
     */
    public final void logWhisperSend() {
        try {
            this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/SendMsgWithWhisper"));
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsgWithWhisper"));
            this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/SendMsg"));
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsg"));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Records a failed send: the row is written back with is_sent "N" using every value in
     * contentValues, and the listed message loses its date label.
     */
    public final void markMessageFailed(ChatMessage chatMessage, ContentValues contentValues) {
        try {
            contentValues.put("is_sent", "N");
            GroupChatsDb.getInstance().updateRows(contentValues, "msg_id = ?", new String[]{chatMessage.msgId});
            chatMessage.isSent = "N";
            chatMessage.extraText = "";
            if (chatMessage.hasEmoticon()) {
                // sendMessageToServer receives a copy whose text starts with the six-character
                // "(이모티콘)", so dropping the first six characters restores the typed text;
                // "(이모티콘)abc" becomes "abc".
                String str = chatMessage.msg;
                chatMessage.msg = str.substring(6, str.length());
            }
            // Removing and adding again re-sorts the message by its current time and offset.
            removeMessage(chatMessage);
            addMessage(chatMessage);
            refreshMessageList();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same as logMagUsage for the weekly check, storing latest_wag_time.
     */
    public final void logWagUsage(MoimGroup moimGroup) {
        try {
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/WAG"));
            String str = SomoimUtil.hasOwnerId(moimGroup) ? "/WAGPremium" : "/WAGFree";
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", str));
            ContentValues contentValues = new ContentValues();
            contentValues.put("latest_wag_time", Long.valueOf(this.nowSeconds));
            AnalyticsPeriodHelper.getInstance().updateRows(contentValues, "_id = 0", null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Only re-positions the suggestion popup while it is shown; it doesn't close it.
     */
    public final void dismissWhisperPanel() {
        try {
            TaggingPopup popup = this.taggingPopup;
            if (popup != null && popup.isPopupShowing()) {
                this.taggingPopup.updatePopupPosition();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 시간순 위치에 메시지를 넣는다. 날짜 구분이 필요한 메시지가 추가되면 true
    public final boolean addMessage(ChatMessage chatMessage) {
        // Rejects a message whose msgId is already listed. Returns true only when the inserted
        // message has type 2 and a positive time; false for null input, a null list, a duplicate
        // or an exception.
        if (chatMessage != null) {
            try {
                boolean z = false;
                synchronized (this.messagesLock) {
                    ArrayList arrayList = this.messages;
                    if (arrayList == null) {
                        SomoimHelper.logError("messages is null");
                        return false;
                    }
                    int size = arrayList.size();
                    if (size != 0) {
                        int i2 = size - 1;
                        for (int i3 = i2; i3 >= 0; i3--) {
                            // The duplicate scan covers the whole list before any insert, so one
                            // msgId is never listed twice.
                            if (TextHelper.safeEquals(((ChatMessage) arrayList.get(i3)).msgId, chatMessage.msgId)) {
                                return false;
                            }
                        }
                        // The walk starts from the newest end and inserts after the first message
                        // that is older; equal times are ordered by offset. Example: with
                        // times [10, 20, 30], a new 25 goes between 20 and 30, and a new 5 first.
                        for (; i2 >= 0; i2--) {
                            ChatMessage chatMessage2 = (ChatMessage) arrayList.get(i2);
                            if (chatMessage2 == null) {
                                SomoimHelper.logError("m is null");
                            } else {
                                int i4 = chatMessage2.time;
                                int i5 = chatMessage.time;
                                if (i4 < i5) {
                                    arrayList.add(i2 + 1, chatMessage);
                                    z = chatMessage.type == 2 && chatMessage.time > 0;
                                    break;
                                }
                                if (i4 == i5) {
                                    // On equal times the lower offset goes first: next to an
                                    // existing (20, 3), a new (20, 5) goes after it and a new (20,
                                    // 1) before it.
                                    if (chatMessage2.offset <= chatMessage.offset) {
                                        arrayList.add(i2 + 1, chatMessage);
                                    } else {
                                        arrayList.add(i2, chatMessage);
                                    }
                                    z = chatMessage.type == 2 && chatMessage.time > 0;
                                    break;
                                }
                            }
                        }
                        // When no listed message is older or equal, the loop ends at -1 and the
                        // message becomes the first entry.
                        if (i2 < 0) {
                            arrayList.add(0, chatMessage);
                            z = chatMessage.type == 2 && chatMessage.time > 0;
                        }
                    } else {
                        try {
                            // Only in the empty-list case does a message get a date label here;
                            // inserts into a non-empty list keep whatever extraText the message
                            // already has.
                            if (chatMessage.type == 2 && chatMessage.time > 0) {
                                String dayString = chatMessage.getDateLabel();
                                if (!dayString.equals(this.lastDayString)) {
                                    this.lastDayString = dayString;
                                    chatMessage.extraText = dayString;
                                } else {
                                    chatMessage.extraText = "";
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logError("dayString exception = " + e.getMessage());
                        }
                        arrayList.add(chatMessage);
                        z = chatMessage.type == 2 && chatMessage.time > 0;
                    }
                }
                if (z) {
                    return true;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        return false;
    }

    /**
     * True only when the host reports isStaff(); false with no host.
     */
    public final boolean isActivityMember() {
        BaseActivity activity = this.activity;
        if (activity == null) {
            return false;
        }
        return ((FCEventActivity) activity).isStaff();
    }

    /**
     * Reads the host's isForeground flag; false with no host.
     */
    public final boolean isActivityForeground() {
        BaseActivity activity = this.activity;
        if (activity == null) {
            return false;
        }
        return ((FCEventActivity) activity).isForeground;
    }

    /**
     * Applies an edit to the first listed message matching on sender id, time and offset, copying
     * only its type and text, then posts a list refresh. Off the main thread it reposts itself
     * through MessageActionRunnable, so this method changes the list only on the main thread.
     */
    public final void updateMessage(ChatMessage chatMessage) {
        try {
            if (SomoimHelper.isMainThread()) {
                synchronized (this.messagesLock) {
                    ArrayList arrayList = this.messages;
                    int size = arrayList.size();
                    int i2 = 0;
                    while (i2 < size) {
                        ChatMessage chatMessage2 = (ChatMessage) arrayList.get(i2);
                        i2++;
                        if (TextHelper.safeEquals(chatMessage2.senderId, chatMessage.senderId) && chatMessage2.time == chatMessage.time && chatMessage2.offset == chatMessage.offset) {
                            chatMessage2.msgType = chatMessage.msgType;
                            chatMessage2.msg = chatMessage.msg;
                            runOnUi(new UiRunnable(this, 5));
                            break;
                        }
                    }
                }
            } else {
                runOnUi(new MessageActionRunnable(this, chatMessage, 0));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds and shows a new tip popup on each call with popupCallback; refreshTodayEventView
     * passes null when no today event is cached.
     */
    public final void showTodayEventTip(GroupEvent groupEvent) {
        try {
            this.todayEventTip = new TodayEventPopup(2, getActivity(), groupEvent, this.popupCallback);
            this.todayEventTip.show();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the event dialog, posts a refresh and logs a visit: as a joiner when the stored
     * today-event info for its group has isJoin "Y", and as a non-joiner otherwise, including when
     * no info is stored.
     */
    public final void showTodayEventDialog(GroupEvent groupEvent) {
        try {
            TodayEventPopup2 todayEventPopup2 = new TodayEventPopup2(2, getActivity(), groupEvent, this.todayEventListener);
            this.todayEventPopup = todayEventPopup2;
            todayEventPopup2.showPopup();
            requestMessageRefresh();
            GroupEvent todayEventInfo = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupEvent.groupId);
            String str;
            String joined;
            if (todayEventInfo != null && (joined = todayEventInfo.isJoin) != null && joined.equals("Y")) {
                str = "/visitTodayEventInMoimJoiner";
            } else {
                str = "/visitTodayEventInMoimNonJoiner";
            }
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", str));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * When the suggestion popup is showing, resets the whisper mode and target and returns true so
     * the caller can treat the event as handled; false otherwise.
     */
    public final boolean cancelWhisperPanel() {
        TaggingPopup popup = this.taggingPopup;
        if (popup != null && popup.isPopupShowing()) {
            clearWhisperMode(true);
            return true;
        }
        return false;
    }

    /**
     * Picks the today-event view to bring up after a resume, checking in order a push that named
     * the today event, stored flags for new comments or members, and a one-day trial group on its
     * day. The first case resets the push target to "N" so it fires once and waits 1 second; the
     * others wait 500 ms, and none start while the event dialog is open. new Handler() binds to
     * the calling thread's looper; onResume calls this on the main thread.
     */
    public final void checkPendingReload() {
        try {
            MoimGroup group = getGroup();
            String groupId = group.groupId;
            String pushTarget = group.isPush;
            if (pushTarget != null && pushTarget.equals("TODAY_EVENT")) {
                Context context = AppContext.context;
                group.isPush = "N";
                if (!isTodayEventPopupShowing()) {
                    new Handler().postDelayed(new UiRunnable(this, 7), 1000L);
                    return;
                }
            } else if (SomoimUtil.getPrefBoolean("newCmtInTodayEventDB") || SomoimUtil.getPrefBoolean("newMemInTodayEventDB")) {
                if (TodayEventInfosHelper.isTodayEventOfGroup(groupId) && !isTodayEventPopupShowing()) {
                    new Handler().postDelayed(new EventJoinTask(this, groupId, 1), 500L);
                    return;
                }
            } else if (group.freeDays == 99 && SomoimUtil.isToday(group.groupType) && !isTodayEventPopupShowing()) {
                new Handler().postDelayed(new EventJoinTask(this, groupId, 2), 500L);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Removes the entry with the same msgId nearest the newest end and stops; callers that need a
     * message re-sorted add it again with addMessage.
     */
    public final void removeMessage(ChatMessage chatMessage) {
        try {
            synchronized (this.messagesLock) {
                ArrayList arrayList = this.messages;
                for (int i2 = arrayList.size() - 1; i2 >= 0; i2--) {
                    ChatMessage chatMessage2 = (ChatMessage) arrayList.get(i2);
                    if (chatMessage2 != null && TextHelper.safeEquals(chatMessage2.msgId, chatMessage.msgId)) {
                        arrayList.remove(i2);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Removes every listed message from sender str whose time lies in the inclusive range i2 to
     * i3, then posts a refresh; with 100 and 200, times 100, 150 and 200 go and 201 stays. Off the
     * main thread the call is reposted through ActivityCallTask.
     */
    public final void removeMessagesInRange(String str, int i2, int i3) {
        try {
            if (SomoimHelper.isMainThread()) {
                synchronized (this.messagesLock) {
                    ArrayList arrayList2 = this.messages;
                    if (arrayList2 == null) {
                        return;
                    }
                    // Walking from the end lets remove() run without shifting the indexes still to
                    // be visited.
                    for (int size = arrayList2.size() - 1; size >= 0; size--) {
                        ChatMessage chatMessage = (ChatMessage) arrayList2.get(size);
                        if (chatMessage != null && TextHelper.safeEquals(chatMessage.senderId, str)) {
                            int time = chatMessage.time;
                            if (time >= i2 && time <= i3) {
                                arrayList2.remove(size);
                            }
                        }
                    }
                }
                runOnUi(new UiRunnable(this, 5));
                return;
            }
            runOnUi(new ActivityCallTask(this, str, i2, i3, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Deletes the message at list position i2, which onContextItemSelected passes from the menu
     * item id. A copy is taken under the lock so the database delete runs outside it, and the
     * entry leaves the list only after that delete succeeds; an index past the end is logged.
     */
    public final void deleteMessageAt(int i2) {
        try {
            ChatMessage chatMessageCopy;
            synchronized (this.messagesLock) {
                ArrayList arrayList = this.messages;
                if (arrayList != null && arrayList.size() > i2) {
                    chatMessageCopy = ((ChatMessage) arrayList.get(i2)).copy();
                } else {
                    chatMessageCopy = null;
                }
            }
            if (chatMessageCopy != null) {
                if (!GroupChatsDb.getInstance().deleteRows("msg_id = ?", new String[]{chatMessageCopy.msgId})) {
                    SomoimHelper.logError("db error");
                    return;
                }
                removeMessage(chatMessageCopy);
                refreshMessageList();
                return;
            }
            SomoimHelper.logError("gc is null error");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns the host's didJoinChat flag, which decides between the join prompt and the chat.
     */
    public final boolean isActivityReady() {
        return ((FCEventActivity) this.activity).didJoinChat;
    }

    /**
     * Scans from the newest message back, so the sender of the latest message shown under exactly
     * this name is returned; null when none matches or on an error.
     */
    public final String findSenderIdByName(String str) {
        try {
            synchronized (this.messagesLock) {
                ArrayList arrayList = this.messages;
                ListIterator listIterator = arrayList.listIterator(arrayList.size());
                while (listIterator.hasPrevious()) {
                    ChatMessage chatMessage = (ChatMessage) listIterator.previous();
                    String senderName = chatMessage.senderName;
                    if (senderName != null && senderName.equals(str)) {
                        return chatMessage.senderId;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return null;
    }

    /**
     * The user is the owner or a manager of the group that the host event screen shows.
     */
    public final boolean isManager() {
        FCEventActivity eventActivity = (FCEventActivity) activity;
        return eventActivity != null && (eventActivity.isOwner || eventActivity.isStaff);
    }

    public final MoimGroup getGroup() {
        BaseActivity activity = this.activity;
        if (activity == null) {
            return null;
        }
        return ((FCEventActivity) activity).group;
    }

    /**
     * Delegates to the host activity's member lookup by id.
     */
    public final GroupMember findMember(String str) {
        return ((FCEventActivity) this.activity).findMember(str);
    }

    /**
     * Returns the first member in the host's full member list whose name equals str exactly,
     * holding the host's membersLock; null when the list or str is null or nothing matches.
     */
    public final GroupMember findMemberByName(String str) {
        FCEventActivity eventActivity = (FCEventActivity) this.activity;
        if (eventActivity.allMembers != null && str != null) {
            try {
                synchronized (eventActivity.membersLock) {
                    ArrayList members = eventActivity.allMembers;
                    int size = members.size();
                    int i2 = 0;
                    while (i2 < size) {
                        GroupMember member = (GroupMember) members.get(i2);
                        i2++;
                        String name = member.memberName;
                        if (name != null && name.equals(str)) {
                            return member;
                        }
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        return null;
    }

    public final void hideBottomLayout() {
        RelativeLayout relativeLayout = this.bottomLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    public final void requestMessageRefresh() {
        runOnUi(new UiRunnable(this, 4));
    }

    /**
     * With z set, the whisper mode and target are reset first; the UI update for the suggestion
     * state is posted in either case.
     */
    public final void clearWhisperMode(boolean z) {
        if (z) {
            this.whisperMode = 0;
            this.whisperTarget = null;
        }
        runOnUi(new UiRunnable(this, 6));
    }

    /**
     * Closes at most one popup, the event dialog before the tip, and reports whether one was
     * closed so a caller can stop there.
     */
    public final boolean dismissPopups() {
        if (isTodayEventPopupShowing()) {
            this.todayEventPopup.dismiss();
            return true;
        }
        TodayEventPopup popup = this.todayEventTip;
        if (popup != null) {
            PopupWindow popupWindow = popup.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                this.todayEventTip.closePopup();
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the message list from the database. It resets the unread and target state, picks
     * the rows to show, labels each day, swaps the list in under messagesLock and then marks the
     * group's unread rows read. The method is synchronized so two loads can't interleave.
     */
    public final synchronized void loadMessages() {
        try {
            if (this.taskRunner == null) {
                this.taskRunner = new TypedHolder(this.loaderCallback, 1, 4);
            }
            MoimGroup group = getGroup();
            if (group == null) {
                return;
            }
            String str2 = group.groupId;
            this.todayEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(str2);
            BaseActivity activity = this.activity;
            this.targetMessage = activity == null ? null : ((FCEventActivity) activity).targetMessage;
            this.hasMoreMessages = false;
            this.firstUnreadIndex = -1;
            this.firstUnreadMessage = null;
            this.boundaryIndex = -1;
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_sent", "N");
            // A 'W' row belongs to a send that never finished, so before loading, all such rows
            // become 'N' and show as failed, ready for a resend.
            GroupChatsDb.getInstance().updateRows(contentValues, "is_sent = 'W'", null);
            this.lastDayString = "";
            ArrayList arrayList2 = new ArrayList();
            // Only the oldest unread row, by time then offset, is read; it anchors the window.
            ArrayList unreadList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_read = 'N' ORDER BY time, offset LIMIT 1", new String[]{str2}, true);
            if (unreadList != null && unreadList.size() > 0) {
                this.firstUnreadMessage = (ChatMessage) unreadList.get(0);
                this.hasUnread = true;
            }
            ArrayList arrayList;
            // With a target message the window starts there and the unread flag is cleared, though
            // the read-up-to marker is still placed if the first unread row is among the loaded
            // ones.
            if (this.targetMessage != null) {
                this.hasUnread = false;
                arrayList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time > ? OR (time = ? AND offset >= ?)) ORDER BY time desc, offset desc", new String[]{str2, Integer.toString(this.targetMessage.time), Integer.toString(this.targetMessage.time), Integer.toString(this.targetMessage.offset)}, true);
                // The window from the anchor to the newest row is kept whole when it has at least
                // 100 rows; a shorter one is replaced by the latest 100, which still contain it.
                // With 30 rows after the anchor the latest 100 load; with 250, all 250 load.
                if (arrayList == null || arrayList.size() < 100) {
                    arrayList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?", new String[]{str2, Integer.toString(100)}, true);
                }
            } else if (this.firstUnreadMessage != null) {
                arrayList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time > ? OR (time = ? AND offset >= ?)) ORDER BY time desc, offset desc", new String[]{str2, Integer.toString(this.firstUnreadMessage.time), Integer.toString(this.firstUnreadMessage.time), Integer.toString(this.firstUnreadMessage.offset)}, true);
                if (arrayList == null || arrayList.size() < 100) {
                    arrayList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?", new String[]{str2, Integer.toString(100)}, true);
                }
            } else {
                arrayList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?", new String[]{str2, Integer.toString(100)}, true);
            }
            // Unsent rows are appended after all sent ones in their own time order, so failed
            // messages stay at the bottom.
            ArrayList unsentList = GroupChatsDb.getInstance().queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'N' ORDER BY time, offset", new String[]{str2}, true);
            if (arrayList != null && unsentList != null) {
                int i2 = -1;
                if (!arrayList.isEmpty()) {
                    // The queries return newest first; sorting here gives the order in which index
                    // 0 is then treated as the oldest row.
                    ChatMessage.sortByTime(arrayList);
                    int count = arrayList.size();
                    boolean z = true;
                    boolean z2 = true;
                    int i3 = 0;
                    int i = 0;
                    while (i < count) {
                        ChatMessage chatMessage3 = (ChatMessage) arrayList.get(i);
                        i++;
                        // Rows are ascending, so the last type 1 row seen leaves i2 at the newest
                        // such time.
                        if (chatMessage3.type == 1) {
                            i2 = chatMessage3.time;
                        }
                        // firstUnreadIndex and boundaryIndex are set only while they are still -1.
                        // Both are reset at the start of each load.
                        if (z && this.firstUnreadIndex < 0) {
                            ChatMessage firstUnread = this.firstUnreadMessage;
                            if (firstUnread != null && firstUnread.time == chatMessage3.time && firstUnread.offset == chatMessage3.offset) {
                                this.firstUnreadIndex = i3;
                                z = false;
                            }
                        }
                        if (z2 && this.boundaryIndex < 0) {
                            ChatMessage target = this.targetMessage;
                            // The target is matched on time alone, so the first loaded row of that
                            // second counts.
                            if (target != null && target.time == chatMessage3.time) {
                                this.boundaryIndex = i3;
                                z2 = false;
                            }
                        }
                        i3++;
                        arrayList2.add(chatMessage3);
                    }
                    int size = arrayList2.size();
                    if (size > 0) {
                        ChatMessage chatMessage4 = (ChatMessage) arrayList2.get(0);
                        this.oldestMsgTime = chatMessage4.time;
                        this.oldestMsgOffset = chatMessage4.offset;
                    }
                    // A page of 100 or more rows means older rows may remain for paging.
                    this.hasMoreMessages = arrayList.size() >= 100;
                    int i4 = this.firstUnreadIndex;
                    // The marker goes before the first unread row, whose index counts rows of this
                    // same list: with the unread row at 40, the marker takes index 40 and the row
                    // moves to 41. size was taken before the insert, so it doesn't count the
                    // marker.
                    if (i4 >= 0 && size > i4) {
                        ChatMessage chatMessage5 = new ChatMessage();
                        chatMessage5.msgType = "10";
                        chatMessage5.msg = "여기까지 읽으셨습니다.";
                        arrayList2.add(i4, chatMessage5);
                    }
                    if (this.targetMessage != null) {
                        int i5 = this.boundaryIndex;
                        if (i5 >= 0 && size > i5) {
                            this.hasUnread = false;
                            this.hasBoundary = true;
                        }
                    }
                }
                if (i2 > 0) {
                    this.lastMyMsgTime = i2;
                }
                if (!unsentList.isEmpty()) {
                    arrayList2.addAll(unsentList);
                }
                int size2 = arrayList2.size();
                for (int i5 = 0; i5 < size2; i5++) {
                    ChatMessage chatMessage6 = (ChatMessage) arrayList2.get(i5);
                    // Only sent rows take date labels; unsent rows, and rows repeating the
                    // previous label, get an empty extraText, while rows with a zero time or a
                    // null sent state are left untouched.
                    if (chatMessage6 != null && chatMessage6.time > 0 && chatMessage6.isSent != null) {
                        String dayString = chatMessage6.getDateLabel();
                        if (chatMessage6.isSent.equals("Y") && !dayString.equals(this.lastDayString)) {
                            this.lastDayString = dayString;
                            chatMessage6.extraText = dayString;
                        } else {
                            chatMessage6.extraText = "";
                        }
                    }
                }
            }
            // If either query returned null, the list swapped in here is empty.
            synchronized (this.messagesLock) {
                this.messages = arrayList2;
            }
            // All unread rows of the group are marked read in one update, and badges refresh only
            // when that update reports success.
            if (this.firstUnreadMessage != null) {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("is_read", "Y");
                if (GroupChatsDb.getInstance().updateRows(contentValues2, "group_id = ? AND is_read = 'N'", new String[]{str2})) {
                    BadgeCounter.refreshAllBadges();
                }
            }
            SomoimHelper.markGroupNotificationsSeen(str2);
            this.chatActivated = SomoimUtil.getPrefString(group.groupId + "chatActivation", "N");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Wires the emoticon panel: the input's edit text and emoticon button get
     * ChatActionClickListener 0 and 1, the panel is built over the member layout and the cover
     * layout, and the selected-emoticon holder gets its three views. It reads inputBar, so
     * initInputBar calls it after setting that field.
     */
    public final void initEmoticonPanel() {
        try {
            this.inputBar.editText.setOnClickListener(new ChatActionClickListener(this, 0));
            ((ImageView) this.inputBar.root.findViewById(R.id.inputtext_emoticonsbutton)).setOnClickListener(new ChatActionClickListener(this, 1));
            View viewFindChildView = findChildView(R.id.event_chat_memberlayout);
            LinearLayout linearLayout = (LinearLayout) findChildView(R.id.event_emoticonscoverlayout);
            this.emoticonPanel = new EmoticonPanel(getActivity(), viewFindChildView, linearLayout, this.emoticonCallback);
            TaggedHolder taggedHolder = new TaggedHolder(4, false);
            this.selectedEmoticonHolder = taggedHolder;
            taggedHolder.primary = findChildView(R.id.event_emoticons_selected_emoticonlayout);
            View view = (ImageView) findChildView(R.id.view_emoticons_selected_emoticon_iconimage);
            taggedHolder.secondary = view;
            view.setOnClickListener(new ViewClickHandler(10));
            View view2 = findChildView(R.id.view_emoticons_selected_emoticon_favoritebutton);
            taggedHolder.tertiary = view2;
            view2.setOnClickListener(new ChatInputClickListener(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the input bar around the layout's edit text, attaches the back-press listener and the
     * text watcher, and sets the bar's limit to 500. The edit text is assigned to the bar before
     * updateInputHint and initEmoticonPanel run, since both reach it through inputBar.
     */
    public final void initInputBar() {
        try {
            View viewFindChildView = findChildView(R.id.inputtext_layout);
            getActivity();
            this.inputBar = new InputTextBar(viewFindChildView, this.inputCallback, false);
            FCInputEditText fCInputEditText = (FCInputEditText) viewFindChildView.findViewById(R.id.inputtext_edittext);
            fCInputEditText.setOnBackPressListener(this.backPressListener);
            this.inputBar.editText = fCInputEditText;
            fCInputEditText.addTextChangedListener(this.textWatcher);
            this.inputBar.limit = 500;
            updateInputHint();
            initEmoticonPanel();
            viewFindChildView.findViewById(R.id.inputtext_photoplus_layout).setOnClickListener(new ChatInputClickListener(this, 0));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the invite button to staff of a group with an owner id at most once per 12 hours: the
     * stored display time must be more than 43,200 seconds old, and showing the button stores the
     * new time. With a stored 1,000, it shows from time 44,201 on.
     */
    public final void initInviteButton() {
        try {
            View viewFindChildView = findChildView(R.id.inviting_btn_layout);
            viewFindChildView.setVisibility(View.GONE);
            if (SomoimUtil.hasOwnerId(getGroup()) && isActivityMember()) {
                int iNowTimeInt = SomoimUtil.nowTimeInt();
                if (SomoimUtil.getPrefInt("DBrecentInvitationBtnDisplayTime", 0) < iNowTimeInt - 43200) {
                    SomoimUtil.putPrefInt(iNowTimeInt, "DBrecentInvitationBtnDisplayTime");
                    viewFindChildView.setVisibility(View.VISIBLE);
                    Button button = (Button) viewFindChildView.findViewById(R.id.button1);
                    button.setText("초대하기");
                    button.setOnClickListener(new ChatActionClickListener(this, 7));
                    ViewHelper.removeElevation(button);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Switches the tab between the join prompt and the chat. Without a joined chat the input bar
     * hides and the prompt with its enter button shows; after joining, the input shows and the
     * prompt hides. The runnable posted on each side depends on recyclerAttached; these are the
     * app.base UiRunnable, a different class from the UiRunnable used elsewhere here.
     */
    public final void updateJoinChatView() {
        try {
            View viewFindChildView = findChildView(R.id.event_joinchatlayout);
            if (viewFindChildView == null) {
                return;
            }
            TextView textView = (TextView) findChildView(R.id.event_nochattext);
            textView.setVisibility(View.GONE);
            boolean didJoin = isActivityReady();
            InputTextBar inputTextBar = this.inputBar;
            if (!didJoin) {
                View view = inputTextBar.root;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (this.recyclerAttached) {
                    runOnUi(new app.base.UiRunnable(this, 1));
                } else {
                    runOnUi(new app.base.UiRunnable(this, 8));
                }
                viewFindChildView.setVisibility(View.VISIBLE);
                ((TextView) findChildView(R.id.event_joinchattext)).setText("멤버들과 채팅방에서\n대화를 나눠보세요!");
                Button button = (Button) findChildView(R.id.event_joinchatbutton);
                button.setText("입장하기");
                ViewHelper.removeElevation(button);
                button.setOnClickListener(new ChatActionClickListener(this, 6));
                return;
            }
            View view2 = inputTextBar.root;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            if (this.recyclerAttached) {
                runOnUi(new app.base.UiRunnable(this, 0));
            } else {
                runOnUi(new app.base.UiRunnable(this, 7));
            }
            viewFindChildView.setVisibility(View.GONE);
            // The greeting text appears only when showEmptyHint is set and no message is loaded.
            if (this.showEmptyHint) {
                ArrayList arrayList = this.messages;
                if (arrayList == null || arrayList.isEmpty()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("모임 멤버들과 그룹채팅하는 공간입니다.\n먼저 대화중인 멤버들에게 인사해보세요!");
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds the realtime banner views; the banner starts hidden and taps on it go to
     * ChatActionClickListener 3.
     */
    public final void initRealtimeBanner() {
        try {
            ViewHelper viewHelper = new ViewHelper(0);
            viewHelper.layout = findChildView(R.id.event_realtimemsg_layout);
            viewHelper.layout.setVisibility(View.GONE);
            viewHelper.layout.setOnClickListener(new ChatActionClickListener(this, 3));
            viewHelper.faceImage = (ImageView) findChildView(R.id.event_realtimemsg_faceimage);
            viewHelper.nameText = (TextView) findChildView(R.id.event_realtimemsg_nametext);
            viewHelper.msgText = (TextView) findChildView(R.id.event_realtimemsg_msgtext);
            this.realtimeBanner = viewHelper;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void refreshChatList() {
        runOnUi(new UiRunnable(this, 8));
    }

    /**
     * Decides whether id str may receive a whisper: the user's own id qualifies only for staff,
     * and any other id qualifies when it is a member of the group or a staff member; null gives
     * false.
     */
    public final boolean canReceiveWhisper(String str) {
        FCEventActivity eventActivity = (FCEventActivity) this.activity;
        if (str != null) {
            if (str.equals(UserInfo.getInstance().fcid)) {
                return eventActivity.isStaff();
            }
            if (SomoimUtil.isMemberOf(str, eventActivity.group) || eventActivity.isStaffMember(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whispers are allowed when config opens them to everyone, when the user is staff, or when
     * target str can receive one.
     */
    public final boolean canAccessWhisper(String str) {
        int memberLevel = ((FCEventActivity) this.activity).group.myGradeLevel;
        return AppConfig.isOpenWhisper() || isActivityMember() || canReceiveWhisper(str);
    }

    public final boolean isTodayEventPopupShowing() {
        TodayEventPopup2 todayEventPopup2 = this.todayEventPopup;
        return todayEventPopup2 != null && todayEventPopup2.isShowing();
    }

    /**
     * Adds an "id:name" entry for each name TextHelper.extractMentions finds in str. A name with
     * no matching member gets a placeholder id of "N" plus the current time, and an entry already
     * listed is not added again.
     */
    public final void collectMentions(String str) {
        try {
            ArrayList arrayListExtractMentions = TextHelper.extractMentions(str);
            if (arrayListExtractMentions == null || arrayListExtractMentions.size() == 0) {
                return;
            }
            if (this.mentionList == null) {
                this.mentionList = new ArrayList();
            }
            int size = arrayListExtractMentions.size();
            for (int i2 = 0; i2 < size; i2++) {
                String str2 = (String) arrayListExtractMentions.get(i2);
                GroupMember member = findMemberByName(str2);
                String str3 = null;
                if (member != null) {
                    str3 = member.memberId;
                }
                if (str3 == null) {
                    str3 = "N" + SomoimUtil.nowTimeInt();
                }
                String str4 = str3 + ":" + str2;
                if (!this.mentionList.contains(str4)) {
                    this.mentionList.add(str4);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A configuration change closes the suggestion popup and, when the emoticon panel exists,
     * rebuilds it for the new orientation before a UI refresh is posted.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            int i2 = configuration.orientation;
            if (i2 == 1) {
                Context context = AppContext.context;
            } else if (i2 == 2) {
                Context context2 = AppContext.context;
            }
            cancelWhisperPanel();
            EmoticonPanel panel = this.emoticonPanel;
            if (panel != null) {
                panel.orientation = configuration.orientation;
                panel.rebuild();
                this.emoticonPanel.refresh();
                runOnUi(new UiRunnable(this, 0));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Resends (order 1) or deletes (order 2) the message whose list position is the item id; other
     * items, or a selectionMode other than 1, are ignored. True is returned in every case, so the
     * selection is always treated as handled.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        try {
            if (this.selectionMode == 1) {
                int order = menuItem.getOrder();
                if (order == 1) {
                    resendMessage(menuItem.getItemId());
                    return true;
                }
                if (order == 2) {
                    deleteMessageAt(menuItem.getItemId());
                    return true;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return true;
    }

    /**
     * Messages load here, before the view exists, and the host's needsReload flag is cleared so
     * the first onResume doesn't load them again.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isCreated = true;
        loadMessages();
        FCEventActivity fCEventActivity = (FCEventActivity) this.activity;
        if (fCEventActivity != null) {
            fCEventActivity.needsReload = false;
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        try {
            contextMenu.clear();
            if (this.selectionMode != 1) {
                return;
            }
            int id = view.getId();
            // The pressed view's id becomes the item id that onContextItemSelected treats as a
            // position in messages.
            contextMenu.add(0, id, 1, "재전송");
            contextMenu.add(0, id, 2, "삭제");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_event_chat, viewGroup, false);
    }

    /**
     * Marks the chat as not viewed, using the same lock order as isActivityViewing, then hides the
     * spinner, closes the suggestion popup and tells the host.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            synchronized (this) {
                FCEventActivity fCEventActivity = (FCEventActivity) this.activity;
                synchronized (fCEventActivity) {
                    fCEventActivity.isViewing = false;
                }
            }
            hideSpinner();
            cancelWhisperPanel();
            BaseActivity activity = this.activity;
            if (activity == null) {
                return;
            }
            ((FCEventActivity) activity).onChatPaused();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Undoes onPause (same lock order): the chat is viewed again while its tab is in front.
            synchronized (this) {
                FCEventActivity eventActivity = (FCEventActivity) this.activity;
                synchronized (eventActivity) {
                    eventActivity.isViewing = !isHidden();
                }
            }
            // After returning from a profile this block is skipped once; skipNextResume is cleared
            // below in either case.
            if (!this.skipNextResume) {
                try {
                    BaseActivity activity = this.activity;
                    // Messages reload only when the host flagged it, and the flag is cleared first
                    // so the load isn't repeated.
                    if (((FCEventActivity) activity).needsReload) {
                        FCEventActivity eventActivity = (FCEventActivity) activity;
                        if (eventActivity != null) {
                            eventActivity.needsReload = false;
                        }
                        loadMessages();
                    }
                    refreshMessageList();
                    // The loaded list goes to the line a notification named (task 3) or the first unread one.
                    runOnUi(new ChatFragmentTask(this, 1));
                    // Focus moves to the input only in a joined chat.
                    if (isActivityReady()) {
                        InputTextBar inputTextBar = this.inputBar;
                        if (inputTextBar != null) {
                            View layout = inputTextBar.root;
                            if (layout != null) {
                                layout.requestFocus();
                            }
                        }
                    }
                    checkPendingReload();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            this.skipNextResume = false;
            // Notifications are cleared and a message sync is requested only while the activity is
            // in the foreground and the chat has been joined.
            if (isActivityForeground() && isActivityReady()) {
                BaseActivity activity2 = this.activity;
                if (activity2 != null) {
                    ((FCEventActivity) activity2).clearChatNotifications();
                }
                ((FCApplication) getActivity().getApplication()).getTaskRunner().requestSync(true);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets up the view in order: swipe listeners, today-event layouts, input bar, realtime banner,
     * adapter, scroll and layout listeners, join view and invite button, then the initial load for
     * a joined chat. An exception in a step after the swipe setup skips the rest, but
     * isViewCreated is still set.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            EventLayoutListener listener = this.swipeListener;
            try {
                ((FCRelativeLayout) findChildView(R.id.fragment_layout_event_chat)).setSwipeActionListener(listener);
                FCRelativeLayout fCRelativeLayout2 = (FCRelativeLayout) findChildView(R.id.nocontent_layout);
                fCRelativeLayout2.setClickable(true);
                fCRelativeLayout2.setSwipeActionListener(listener);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            this.todayEventNoticeLayout = findChildView(R.id.event_chat_todayevent_noticelayout);
            this.todayEventCreateLayout = findChildView(R.id.event_chat_todayevent_createlayout);
            initInputBar();
            initRealtimeBanner();
            hideBottomLayout();
            GroupChatAdapter eventChatAdapter = new GroupChatAdapter(this);
            setRecyclerAdapter(eventChatAdapter, false);
            this.recyclerView.setOnScrollListener(this.scrollListener);
            RecyclerView list = this.recyclerView;
            if (list != null) {
                list.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
            }
            runOnUi(new UiRunnable(this, 9));
            updateJoinChatView();
            initInviteButton();
            if (isActivityReady()) {
                loadInitialMessages();
            }
            MoimGroup group = getGroup();
            if (isActivityForeground()) {
                // For a group with an owner id, or a certified group, the chat list reload is
                // posted while the host is in the foreground.
                if (SomoimUtil.hasOwnerId(group) || SomoimUtil.isCertified(group)) {
                    refreshChatList();
                } else if (group.freeDays != 99 && SomoimUtil.hasValidSecondaryId(group)) {
                    String str = group.groupId;
                    if (str != null) {
                        str.startsWith("01010000");
                    }
                }
            }
            try {
                // The keyboard is kept hidden when the screen opens.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        this.isViewCreated = true;
    }

    /**
     * Runs numbered jobs: 1 sends a message, 2 joins or leaves the chat, 3 reads an older page, 4
     * activates a today-event item, 5 and 6 call the host, 8 deletes and 9 hides a message, 10
     * posts a whisper system message. Shown senders are executeOnApp(1, ...) in sendMessage and
     * executeOnApp(10, ...) after a hide; results reach the screen through runOnUi.
     */
    @Override
    public final void onTask(int i2, Object... objArr) {
        switch (i2) {
            case 1:
                sendMessageToServer((ChatMessage) objArr[0], (Integer) objArr[1], (MoimGroup) objArr[2]);
                return;
            case 2: {
                // objArr[0] is "Y" to join or "N" to leave, and the same value is stored as
                // did_join_chat.
                String str = (String) objArr[0];
                try {
                    MoimGroup group = getGroup();
                    String str2 = UserInfo.getInstance().name;
                    String str3 = group.groupId;
                    String str4 = group.interest1Id;
                    int i3 = group.groupType;
                    JSONObject params = ApiRequest.newParams();
                    params.put("n", str2);
                    params.put("gid", str3);
                    params.put("it", str4);
                    params.put("bt", str);
                    params.put("g_t", i3);
                    ApiResponse response = ApiClient.execute(ApiRequest.build("group_members/set_joinchat", params, getActivity()));
                    // A failed request breaks out of the switch without showing anything; only
                    // unhandled codes and exceptions reach the server error below.
                    if (response.failed) {
                        break;
                    }
                    int code = response.code;
                    if (code == 100) {
                        // Leaving deletes the group's stored chat and replaces the list with an
                        // empty one.
                        if (str.equals("N")) {
                            GroupChatsDb.getInstance().deleteRows("group_id = ?", new String[]{str3});
                            this.messages = new ArrayList();
                        }
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("did_join_chat", str);
                        if (!GroupInfoHelper.getInstance().updateRows(contentValues, "group_id = ?", new String[]{str3})) {
                            PurchaseHelper.showServerError(getActivity());
                            break;
                        }
                        String page = str.equals("Y") ? "/joinChat" : "/UnJoinChat";
                        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", page));
                        runOnUi(new EventJoinTask(this, str, 0));
                        break;
                    }
                    if (code == 110) {
                        PurchaseHelper.showToastOnUi(0, getActivity(), "설정권한이 없습니다.");
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            case 3: {
                Context context = AppContext.context;
                // While a page is loading, further requests are dropped.
                if (this.activity == null || this.isLoadingOlder) {
                    break;
                }
                this.isLoadingOlder = true;
                try {
                    String[] args = new String[5];
                    args[0] = getGroup().groupId;
                    GroupChatsDb chatsDb = GroupChatsDb.getInstance();
                    args[1] = Integer.toString(this.oldestMsgTime);
                    args[2] = Integer.toString(this.oldestMsgTime);
                    args[3] = Integer.toString(this.oldestMsgOffset);
                    args[4] = Integer.toString(100);
                    // Reads rows strictly older than the (time, offset) cursor, newest 100 first;
                    // with a cursor of (500, 3) this takes time 499 at any offset and time 500 at
                    // offsets below 3.
                    ArrayList olderList = chatsDb.queryMessages("SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time < ? OR (time = ? AND offset < ?)) ORDER BY time desc, offset desc LIMIT ?", args, false);
                    if (olderList != null && !olderList.isEmpty()) {
                        ChatMessage.sortByTime(olderList);
                    }
                    // The ascending page goes to the main thread through ListUpdateTask5; a null
                    // or empty result is passed on as it is.
                    runOnUi(new ListUpdateTask5(this, 4, olderList));
                    break;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    this.isLoadingOlder = false;
                    break;
                }
            }
            case 4:
                SomoimHelper.activateTodayEventItem(this.dialogCallback, (GroupEvent) objArr[0], (LegacyPurchaseReceipt) objArr[1]);
                return;
            case 5: {
                FCEventActivity fCEventActivity = (FCEventActivity) this.activity;
                if (fCEventActivity != null) {
                    fCEventActivity.reloadGroup();
                    return;
                }
                break;
            }
            case 6: {
                FCEventActivity fCEventActivity2 = (FCEventActivity) this.activity;
                if (fCEventActivity2 != null) {
                    fCEventActivity2.openInvite();
                    return;
                }
                break;
            }
            case 8: {
                ChatMessage chatMessage = (ChatMessage) objArr[0];
                try {
                    MoimGroup group2 = getGroup();
                    JSONObject params2 = ApiRequest.newParams();
                    params2.put("gid", group2.groupId);
                    params2.put("it", group2.interest1Id);
                    params2.put("g_t", group2.groupType);
                    params2.put("mid", chatMessage.msgId);
                    params2.put("mt", chatMessage.msgType);
                    params2.put("sid", chatMessage.senderId);
                    params2.put("t", chatMessage.time);
                    params2.put("o", chatMessage.offset);
                    params2.put("ic", chatMessage.imgCount);
                    ApiResponse response2 = ApiClient.execute(ApiRequest.build("talks/delete_msg", params2, getActivity()));
                    if (response2.failed) {
                        break;
                    }
                    int code2 = response2.code;
                    if (code2 == 100) {
                        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/deleteChatMsg"));
                        // The local row is deleted only after the server accepts; code 203 means
                        // the user lacks delete permission.
                        GroupChatsDb.getInstance().deleteRows("msg_id = ?", new String[]{chatMessage.msgId});
                        runOnUi(new MessageActionRunnable(this, chatMessage, 1));
                        break;
                    }
                    if (code2 == 203) {
                        PurchaseHelper.showPurchaseError(getActivity(), "삭제 권한이 없습니다.");
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            case 9: {
                ChatMessage chatMessage2 = (ChatMessage) objArr[0];
                try {
                    MoimGroup group3 = getGroup();
                    JSONObject params3 = ApiRequest.newParams();
                    params3.put("gid", group3.groupId);
                    params3.put("it", group3.interest1Id);
                    params3.put("g_t", group3.groupType);
                    params3.put("mid", chatMessage2.msgId);
                    params3.put("mt", chatMessage2.msgType);
                    params3.put("sid", chatMessage2.senderId);
                    params3.put("t", chatMessage2.time);
                    params3.put("o", chatMessage2.offset);
                    params3.put("ic", chatMessage2.imgCount);
                    params3.put("sn", chatMessage2.senderName);
                    if (!TextHelper.isBlank(chatMessage2.msg)) {
                        params3.put("m", chatMessage2.msg);
                    }
                    params3.put("mt", chatMessage2.msgType);
                    String str5 = chatMessage2.hasTag;
                    if (str5 != null) {
                        params3.put("tag", str5);
                    }
                    String str6 = chatMessage2.isWhisper;
                    if (str6 != null) {
                        params3.put("whi", str6);
                    }
                    String str7 = chatMessage2.emoticonId;
                    if (str7 != null) {
                        params3.put("emid", str7);
                    }
                    ApiResponse response3 = ApiClient.execute(ApiRequest.build("talks/block_msg", params3, getActivity()));
                    if (response3.failed) {
                        break;
                    }
                    int code3 = response3.code;
                    if (code3 == 100) {
                        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/blockChatMsg"));
                        ContentValues contentValues2 = new ContentValues();
                        // A hidden message becomes msg_type "2" with the staff notice text, and
                        // job 10 then posts the staff-only notice naming the sender.
                        contentValues2.put("msg_type", "2");
                        contentValues2.put("msg", "운영진이 메시지를 가렸습니다.");
                        GroupChatsDb.getInstance().updateRows(contentValues2, "msg_id = ?", new String[]{chatMessage2.msgId});
                        executeOnApp(10, "(운영진에게만) " + chatMessage2.senderName + "님의 메시지를 가렸습니다.");
                        runOnUi(new MessageActionRunnable(this, chatMessage2, 2));
                        break;
                    }
                    if (code3 == 203) {
                        PurchaseHelper.showPurchaseError(getActivity(), "가리기 권한이 없습니다.");
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            case 10: {
                // When the helper returns null, nothing is added to the list.
                ChatMessage systemMessage = SomoimHelper.sendWhisperMessage((String) objArr[0], getGroup(), ((FCEventActivity) this.activity).chatMembers);
                if (systemMessage != null) {
                    addMessage(systemMessage);
                    runOnUi(new UiRunnable(this, 5));
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Like collectMentions for whisper targets, except that a name with no member falls back to
     * the sender id of the latest listed message with that name before the time placeholder is
     * used.
     */
    public final void collectWhisperTargets(String str) {
        try {
            ArrayList arrayListExtractWhisperTargets = TextHelper.extractWhisperTargets(str);
            if (arrayListExtractWhisperTargets == null || arrayListExtractWhisperTargets.size() == 0) {
                return;
            }
            if (this.whisperList == null) {
                this.whisperList = new ArrayList();
            }
            int size = arrayListExtractWhisperTargets.size();
            for (int i2 = 0; i2 < size; i2++) {
                String str2 = (String) arrayListExtractWhisperTargets.get(i2);
                GroupMember member = findMemberByName(str2);
                String str3 = null;
                if (member != null) {
                    str3 = member.memberId;
                }
                if (str3 == null) {
                    str3 = findSenderIdByName(str2);
                }
                if (str3 == null) {
                    str3 = "N" + SomoimUtil.nowTimeInt();
                }
                String str4 = str3 + ":" + str2;
                if (!this.whisperList.contains(str4)) {
                    this.whisperList.add(str4);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void refreshMessageList() {
        runOnUi(new UiRunnable(this, 1));
    }

    public final void removeStaleMentions(String str) {
        try {
            ArrayList arrayList = this.mentionList;
            if (arrayList == null || arrayList.size() == 0) {
                return;
            }
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = this.mentionList;
            int size = arrayList3.size();
            int i2 = 0;
            int i3 = 0;
            while (i2 < size) {
                String[] strArrSplit = ((String) arrayList3.get(i2)).split(":");
                i2++;
                if (strArrSplit.length > 0 && !str.contains("@" + strArrSplit[1])) {
                    arrayList2.add(Integer.valueOf(i3));
                }
                i3++;
            }
            for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
                this.mentionList.remove(((Integer) arrayList2.get(size2)).intValue());
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same as removeStaleMentions for whispers, which stay only while str contains "(name에게만)".
     */
    public final void removeStaleWhispers(String str) {
        try {
            ArrayList arrayList = this.whisperList;
            if (arrayList == null || arrayList.size() == 0) {
                return;
            }
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = this.whisperList;
            int size = arrayList3.size();
            int i2 = 0;
            int i3 = 0;
            while (i2 < size) {
                String[] strArrSplit = ((String) arrayList3.get(i2)).split(":");
                i2++;
                if (strArrSplit.length > 0 && !str.contains("(" + strArrSplit[1] + "에게만)")) {
                    arrayList2.add(Integer.valueOf(i3));
                }
                i3++;
            }
            for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
                this.whisperList.remove(((Integer) arrayList2.get(size2)).intValue());
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Resends the message at list position i2 as a new message. Its row and list entry are removed
     * first, and an emoticon it carried becomes the selection unless one is already chosen.
     * Messages with images or rich content are not resent and the user is told to send them again,
     * so they leave the chat; text goes through sendMessage with no source, which gives it a new
     * id and time.
     */
    public final void resendMessage(int i2) {
        try {
            ChatMessage chatMessageCopy;
            synchronized (this.messagesLock) {
                ArrayList arrayList = this.messages;
                if (arrayList != null && arrayList.size() > i2) {
                    chatMessageCopy = ((ChatMessage) arrayList.get(i2)).copy();
                } else {
                    chatMessageCopy = null;
                }
            }
            if (chatMessageCopy != null) {
                if (!GroupChatsDb.getInstance().deleteRows("msg_id = ?", new String[]{chatMessageCopy.msgId})) {
                    SomoimHelper.logError("db error");
                    return;
                }
                String str = chatMessageCopy.emoticonId;
                if (str != null && !str.equals("N") && this.selectedEmoticon == null) {
                    this.selectedEmoticon = EmoticonDatabase.getEmoticon(str);
                }
                removeMessage(chatMessageCopy);
                refreshMessageList();
                if (chatMessageCopy.hasImages()) {
                    PurchaseHelper.showPurchaseError(getActivity(), "사진은 재전송이 제공되지 않습니다. 사진을 다시 선택하신 후 전송을 해주시기 바랍니다.");
                    return;
                }
                if (chatMessageCopy.hasRichContent()) {
                    PurchaseHelper.showPurchaseError(getActivity(), "재전송이 제공되지 않습니다. 다시 공유해주시기 바랍니다.");
                    return;
                }
                sendMessage(chatMessageCopy.msg, null);
                return;
            }
            SomoimHelper.logError("gc is null error");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Posts ProgressHideTask 0; onViewCreated calls this for a joined chat, and onHide calls it on
     * every hide.
     */
    public final void loadInitialMessages() {
        runOnUi(new ProgressHideTask(this, 0));
    }

    /**
     * Does nothing until the view has been created; after that it refreshes the host's options
     * menu and the list.
     */
    @Override
    public final void onShow() {
        if (!this.viewCreated) {
            SomoimHelper.logError("view is not created!!");
            return;
        }
        ToolbarActivity toolbarActivity = (FCEventActivity) this.activity;
        if (toolbarActivity != null) {
            toolbarActivity.refreshOptionsMenu();
        }
        refreshMessageList();
    }

    /**
     * Opens or narrows the member suggestions in mode i2 with filter text str. A non-null str
     * while no mode is active only posts a UI update, so a suggestion run must start with a null
     * str. Mode 2 requires a group with an owner id.
     */
    public final void startWhisper(int i2, String str) {
        try {
            if (str != null && this.whisperMode == 0) {
                clearWhisperMode(false);
                return;
            }
            if (i2 == 2 && !SomoimUtil.hasOwnerId(getGroup())) {
                SomoimHelper.logError("not premium whisper");
                clearWhisperMode(true);
                return;
            }
            this.whisperTarget = str;
            // The popup is built once. whisperReady is set only when showPopup() succeeds, so a
            // failed build is tried again on the next call.
            if (!this.whisperReady) {
                try {
                    this.taggingPopup = new TaggingPopup((FCEventActivity) this.activity, this.whisperPanelListener);
                    if (this.taggingPopup.showPopup()) {
                        this.whisperReady = true;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            if (this.whisperReady) {
                // A filter the popup rejects leaves the mode unchanged and only posts the UI
                // update.
                if (this.taggingPopup.updateFilter(i2, str)) {
                    this.whisperMode = i2;
                    dismissWhisperPanel();
                } else {
                    clearWhisperMode(false);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onHide() {
        try {
            loadInitialMessages();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sends str, or re-sends the content of chatMessage. Nothing happens without network, and a
     * group failing the owner flag check gets the expired dialog. The message is stored as 'W' and
     * listed at once, then a copy goes to onTask job 1 for the server call.
     */
    public final void sendMessage(String str, ChatMessage chatMessage) {
        Context context = AppContext.context;
        try {
            if (!ApiClient.isNetworkAvailable()) {
                PurchaseHelper.showNetworkError(getActivity());
                return;
            }
            MoimGroup group = getGroup();
            if (!SomoimUtil.isMarkedOwnerFlagged(group)) {
                FCEventActivity fCEventActivity = (FCEventActivity) this.activity;
                if (fCEventActivity != null) {
                    fCEventActivity.showExpiredDialog();
                }
                return;
            }
            int i3 = chatMessage != null ? chatMessage.imgCount : 0;
            String str2 = chatMessage != null ? chatMessage.eventInfo : null;
            String str3 = chatMessage != null ? chatMessage.articleInfo : null;
            String str4 = chatMessage != null ? chatMessage.photoInfo : null;
            String strTrimmed = TextHelper.trimOrNull(str);
            long jCurrentTimeMillis = System.currentTimeMillis();
            // Time is seconds since the epoch minus 1,000,000,000 and offset is the leftover
            // milliseconds; at 1,700,000,000,123 ms that gives time 700,000,000 and offset 123,
            // and the id is the user id followed by "700000000123".
            int i7 = ((int) (jCurrentTimeMillis / 1000)) - 1000000000;
            int i6 = (int) (jCurrentTimeMillis % 1000);
            String str5 = group.groupId;
            String str6 = UserInfo.getInstance().fcid;
            String str7 = str6 + i7 + i6;
            String strValueOf = String.valueOf(1);
            // A source message with an id keeps its id, time and offset, so the stored row is
            // replaced rather than added.
            if (chatMessage != null) {
                String str8 = chatMessage.msgId;
                if (str8 != null) {
                    i7 = chatMessage.time;
                    i6 = chatMessage.offset;
                    str7 = str8;
                }
            }
            String replyInfo = null;
            if (this.isReplying) {
                ChatMessage chatMessage2 = new ChatMessage();
                chatMessage2.repMsgId = this.replyMsgId;
                chatMessage2.repWriterId = this.replySenderId;
                chatMessage2.repWriterName = this.replySenderName;
                chatMessage2.repContent = this.replyMessage;
                chatMessage2.repMsgType = this.replyTime;
                chatMessage2.repMsgOffset = this.replyOffset;
                ChatMessage chatMessage3 = new ChatMessage();
                chatMessage3.setReplyInfo(chatMessage2);
                replyInfo = chatMessage3.replyInfo;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_id", str7);
            contentValues.put("msg_type", strValueOf);
            contentValues.put("sender_id", str6);
            contentValues.put("group_id", str5);
            contentValues.put("type", Integer.valueOf(1));
            contentValues.put("msg", strTrimmed);
            contentValues.put("time", Integer.valueOf(i7));
            contentValues.put("offset", Integer.valueOf(i6));
            contentValues.put("original_time", Integer.valueOf(i7));
            contentValues.put("recv_ack", Integer.valueOf(0));
            contentValues.put("is_sent", "W");
            contentValues.put("is_read", "Y");
            contentValues.put("give_ack", "Y");
            contentValues.put("img_count", Integer.valueOf(i3));
            if (str2 != null) {
                contentValues.put("event_info", str2);
            }
            if (str3 != null) {
                contentValues.put("article_info", str3);
            }
            if (str4 != null) {
                contentValues.put("photo_info", str4);
            }
            if (replyInfo != null) {
                contentValues.put("reply_info", replyInfo);
            }
            ChatMessage chatMessage4 = new ChatMessage();
            chatMessage4.msgId = str7;
            chatMessage4.msgType = strValueOf;
            chatMessage4.senderId = str6;
            chatMessage4.groupId = str5;
            chatMessage4.type = 1;
            chatMessage4.msg = strTrimmed;
            chatMessage4.isSent = "W";
            chatMessage4.recvAck = 0;
            chatMessage4.time = i7;
            chatMessage4.offset = i6;
            chatMessage4.hasTag = "N";
            chatMessage4.isWhisper = "N";
            chatMessage4.imgCount = i3;
            chatMessage4.eventInfo = str2;
            chatMessage4.articleInfo = str3;
            chatMessage4.photoInfo = str4;
            chatMessage4.replyInfo = replyInfo;
            // Nothing is stored or sent when the text is blank and there is no emoticon, image or
            // rich content.
            if (!TextHelper.isBlank(strTrimmed) || this.selectedEmoticon != null || chatMessage4.hasImages() || chatMessage4.hasRichContent()) {
                collectMentions(strTrimmed);
                collectWhisperTargets(strTrimmed);
                ArrayList arrayList = this.mentionList;
                if (arrayList != null && arrayList.size() > 0) {
                    ArrayList arrayList2 = this.mentionList;
                    int size = arrayList2.size();
                    String str9 = "";
                    for (int i8 = 0; i8 < size; i8++) {
                        String str10 = (String) arrayList2.get(i8);
                        String[] strArrSplit = str10.split(":");
                        // Entries are kept only while "@name" still appears, and are joined with
                        // "@"; with ["u1:a", "u2:b"] and text "@a hi", taggingList becomes "u1:a".
                        if (strArrSplit.length > 0 && strTrimmed.contains("@" + strArrSplit[1])) {
                            if (str9.equals("")) {
                                str9 = str9 + str10;
                            } else {
                                str9 = str9 + "@" + str10;
                            }
                        }
                    }
                    if (str9 != null && str9.length() > 0) {
                        chatMessage4.taggingList = str9;
                        chatMessage4.hasTag = "Y";
                    }
                }
                ArrayList arrayList3 = this.whisperList;
                if (arrayList3 != null && arrayList3.size() > 0) {
                    // In a group without an owner id, any whisper target clears the list and stops
                    // the send with a toast.
                    if (!SomoimUtil.hasOwnerId(group)) {
                        this.whisperList.clear();
                        PurchaseHelper.showToastOnUi(0, getActivity(), "귓속말은 프리미엄모임에 제공되는 기능입니다.");
                        return;
                    }
                    boolean zIsActivityMember = isActivityMember();
                    int memberLevel = ((FCEventActivity) this.activity).group.myGradeLevel;
                    ArrayList arrayList4 = this.whisperList;
                    int size2 = arrayList4.size();
                    String str11 = "";
                    for (int i10 = 0; i10 < size2; i10++) {
                        String str12 = (String) arrayList4.get(i10);
                        String[] strArrSplit2 = str12.split(":");
                        if (strArrSplit2.length > 0 && strTrimmed.contains("(" + strArrSplit2[1] + "에게만)")) {
                            // Unless whispers are open by config or the user is staff, every
                            // target must pass canReceiveWhisper; the first that fails stops the
                            // send with an error.
                            if (!AppConfig.isOpenWhisper() && !zIsActivityMember) {
                                String targetId = strArrSplit2[0];
                                Context context2 = AppContext.context;
                                boolean canReceive = canReceiveWhisper(targetId);
                                findMember(targetId);
                                String myName = UserInfo.getInstance().name;
                                if (!canReceive) {
                                    PurchaseHelper.showPurchaseError(getActivity(), "귓속말은 운영진에게만 보낼 수 있습니다.");
                                    return;
                                }
                            }
                            if (str11.equals("")) {
                                str11 = str11 + str12;
                            } else {
                                str11 = str11 + "@" + str12;
                            }
                        }
                    }
                    if (str11 != null && str11.length() > 0) {
                        chatMessage4.whisperList = str11;
                        chatMessage4.isWhisper = "Y";
                    }
                }
                // A message can't carry both tags and whisper targets; the send stops with a toast
                // before anything is stored.
                String tagList = chatMessage4.taggingList;
                if (tagList != null && tagList.length() > 0) {
                    String whispers = chatMessage4.whisperList;
                    if (whispers != null && whispers.length() > 0) {
                        PurchaseHelper.showToastOnUi(0, getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                        return;
                    }
                }
                Emoticon emoticon = this.selectedEmoticon;
                if (emoticon != null) {
                    chatMessage4.emoticonId = emoticon.emoticonId;
                    chatMessage4.cachedExtra = emoticon.copy();
                    // The chosen emoticon is attached as a copy, and the selection is cleared
                    // after a UI update is posted.
                    runOnUi(new UiRunnable(this, 0));
                    this.selectedEmoticon = null;
                } else {
                    chatMessage4.emoticonId = "N";
                }
                // A failed insert stops here, before the message is listed or sent.
                if (!GroupChatsDb.getInstance().insertOrReplace(contentValues)) {
                    SomoimHelper.logError("insert group_chats error");
                    return;
                }
                addMessage(chatMessage4);
                this.hasSentMessage = true;
                refreshMessageList();
                // i11 is the gap since lastMyMsgTime; it is sent as "p" when positive, and only a
                // gap of 30 minutes or more moves lastMyMsgTime. With 1,000 stored, a send at
                // 2,000 passes 1,000 and keeps 1,000; a send at 3,000 passes 2,000 and stores
                // 3,000.
                int i11 = i7 - this.lastMyMsgTime;
                if (i11 >= 1800) {
                    this.lastMyMsgTime = i7;
                }
                ChatMessage chatMessageCopy = chatMessage4.copy();
                String str13 = chatMessageCopy.emoticonId;
                if (str13 != null && !str13.equals("N")) {
                    // The server copy gets the six-character "(이모티콘)" prefix; sendMessageToServer
                    // and markMessageFailed strip it off again.
                    chatMessageCopy.msg = "(이모티콘)" + (chatMessageCopy.msg != null ? chatMessageCopy.msg : "");
                }
                if (this.isReplying) {
                    this.isReplying = false;
                    try {
                        LinearLayout linearLayout = (LinearLayout) findChildView(R.id.replytext_layout);
                        if (this.isReplying) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                // Job 1 in onTask calls sendMessageToServer with the copy, the gap and the group.
                executeOnApp(1, chatMessageCopy, i11, group);
                this.inputBar.editText.setText("");
                ArrayList arrayList5 = this.mentionList;
                if (arrayList5 != null) {
                    arrayList5.clear();
                }
                ArrayList arrayList6 = this.whisperList;
                if (arrayList6 != null) {
                    arrayList6.clear();
                }
                // After the send is handed over, the input text, both target lists and the whisper
                // mode are cleared.
                clearWhisperMode(true);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same as logMagUsage for the daily check, storing latest_dag_time.
     */
    public final void logDagUsage(MoimGroup moimGroup) {
        try {
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/DAG"));
            String str = SomoimUtil.hasOwnerId(moimGroup) ? "/DAGPremium" : "/DAGFree";
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", str));
            ContentValues contentValues = new ContentValues();
            contentValues.put("latest_dag_time", Long.valueOf(this.nowSeconds));
            AnalyticsPeriodHelper.getInstance().updateRows(contentValues, "_id = 0", null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Posts a pending message and records the outcome. contentValues holds the full row so
     * insertOrReplace or markMessageFailed writes it whole; the stored text drops the emoticon
     * prefix while the request still carries it. Success takes the server's time and offset, marks
     * the row sent and re-sorts the message; a failed request, code 222 and other codes mark it
     * failed, and only unhandled codes and exceptions also show a server error.
     */
    public final void sendMessageToServer(ChatMessage chatMessage, int i2, MoimGroup moimGroup) {
        ContentValues contentValues = new ContentValues();
        try {
            UserInfo userInfo = UserInfo.getInstance();
            String str = userInfo.fcid;
            String str2 = userInfo.name;
            String str3 = moimGroup.groupId;
            String str4 = moimGroup.interest1Id;
            String str5 = moimGroup.groupName;
            int i3 = moimGroup.groupType;
            int i4 = moimGroup.imageTime;
            String str6 = moimGroup.adminId;
            String str7 = chatMessage.taggingList;
            String str8 = chatMessage.whisperList;
            String str9 = chatMessage.emoticonId;
            int i5 = chatMessage.imgCount;
            String str10 = chatMessage.eventInfo;
            String str11 = chatMessage.articleInfo;
            String str12 = chatMessage.photoInfo;
            String str13 = chatMessage.replyInfo;
            contentValues.put("msg_id", chatMessage.msgId);
            contentValues.put("group_id", str3);
            contentValues.put("msg_type", chatMessage.msgType);
            contentValues.put("sender_id", str);
            if (chatMessage.cachedExtra != null && !str9.equals("N")) {
                String str14 = chatMessage.msg;
                contentValues.put("msg", str14.substring(6, str14.length()));
            } else {
                contentValues.put("msg", chatMessage.msg);
            }
            contentValues.put("type", Integer.valueOf(1));
            contentValues.put("time", Integer.valueOf(chatMessage.time));
            contentValues.put("offset", Integer.valueOf(chatMessage.offset));
            contentValues.put("original_time", Integer.valueOf(chatMessage.time));
            contentValues.put("recv_ack", Integer.valueOf(chatMessage.recvAck));
            contentValues.put("is_read", "Y");
            contentValues.put("give_ack", "Y");
            Emoticon emoticon = chatMessage.cachedExtra;
            if (emoticon != null) {
                contentValues.put("emoticon_id", str9);
            } else if (emoticon == null) {
                contentValues.put("emoticon_id", "N");
            }
            contentValues.put("img_count", Integer.valueOf(i5));
            if (str10 != null) {
                contentValues.put("event_info", str10);
            }
            if (str11 != null) {
                contentValues.put("article_info", str11);
            }
            if (str12 != null) {
                contentValues.put("photo_info", str12);
            }
            if (str13 != null) {
                contentValues.put("reply_info", str13);
            }
            JSONObject params = ApiRequest.newParams();
            params.put("mid", chatMessage.msgId);
            params.put("gid", str3);
            params.put("mt", chatMessage.msgType);
            params.put("m", chatMessage.msg);
            params.put("n", str2);
            params.put("t", chatMessage.time);
            params.put("o", chatMessage.offset);
            params.put("it", str4);
            params.put("emid", str9);
            // i2 is the gap that sendMessage computed; it is sent only when positive.
            if (i2 > 0) {
                params.put("p", i2);
            }
            if (str5 != null) {
                params.put("gn", str5);
            }
            if (str7 != null) {
                params.put("tl", str7);
            }
            if (str8 != null && str8.length() > 0) {
                contentValues.put("is_whisper", "Y");
                params.put("wl", str8);
            }
            params.put("g_t", i3);
            // Realtime counting applies only to sends by staff.
            if (isActivityMember()) {
                addRealtimeStats(params);
            }
            params.put("aid", str6);
            ApiRequest.addCommonParams(params);
            ApiRequest.addRegionParams(params, i4);
            if (i5 > 0) {
                params.put("ic", i5);
                params.put("o_t", chatMessage.time);
                params.put("o_o", chatMessage.offset);
                params.put("utb", "Y");
            }
            if (ChatMessage.isValidEventInfo(str10)) {
                params.put("einf", str10);
            }
            if (ChatMessage.isNonEmpty(str11)) {
                params.put("ainf", str11);
            }
            if (ChatMessage.isUsablePhoto(str12)) {
                params.put("pinf", str12);
            }
            if (ChatMessage.isMeaningful(str13)) {
                params.put("rinf", str13);
            }
            // Messages with whisper targets go to the whisper endpoint; all others go to the plain
            // one.
            ApiResponse response = ApiClient.execute(ApiRequest.build((str8 != null && str8.length() > 0) ? "talks/send_msg_for_whisper" : "talks/send_msg", params, getActivity()));
            if (response.failed) {
                markMessageFailed(chatMessage, contentValues);
                return;
            }
            int code = response.code;
            if (code == 100) {
                JSONObject jSONObject = response.body;
                if (!jSONObject.isNull("t")) {
                    int i6 = jSONObject.getInt("t");
                    chatMessage.time = i6;
                    contentValues.put("time", Integer.valueOf(i6));
                }
                if (!jSONObject.isNull("o")) {
                    int i7 = jSONObject.getInt("o");
                    chatMessage.offset = i7;
                    contentValues.put("offset", Integer.valueOf(i7));
                }
                int i8 = jSONObject.isNull("a") ? 0 : jSONObject.getInt("a");
                chatMessage.isSent = "Y";
                contentValues.put("is_sent", "Y");
                // The server's "a" count is stored less one: an "a" of 5 gives recvAck 4, and 0 or
                // a missing value leaves recvAck as it was sent.
                if (i8 > 0) {
                    int i9 = i8 - 1;
                    chatMessage.recvAck = i9;
                    contentValues.put("recv_ack", Integer.valueOf(i9));
                }
                if (!GroupChatsDb.getInstance().insertOrReplace(contentValues)) {
                    SomoimHelper.logError("group_chats fail");
                    markMessageFailed(chatMessage, contentValues);
                    PurchaseHelper.showServerError(getActivity());
                    return;
                }
                // The day label is set here, before the message is re-sorted.
                String dayString = chatMessage.getDateLabel();
                if (!dayString.equals(this.lastDayString)) {
                    this.lastDayString = dayString;
                    chatMessage.extraText = dayString;
                } else {
                    chatMessage.extraText = "";
                }
                if (str9 != null && !str9.equals("N")) {
                    String str15 = chatMessage.msg;
                    chatMessage.msg = str15.substring(6, str15.length());
                }
                // The server's time can differ from the local one, so the message is removed and
                // added again at its new place.
                removeMessage(chatMessage);
                addMessage(chatMessage);
                refreshMessageList();
                if (chatMessage.hasRichContent()) {
                    PurchaseHelper.showToastOnUi(0, getActivity(), "공유가 완료되었습니다.");
                    // For rich content a toast shows, and ProgressHideTask 1 runs one second later
                    // on the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new ProgressHideTask(this, 1), 1000L);
                }
                this.analytics.logEvent("fc_send_chat", SomoimHelper.buildChatStatBundle(moimGroup, chatMessage));
                if (i5 > 0) {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/SendMsgWithPhoto"));
                }
                if (str8 != null && str8.length() > 0) {
                    logWhisperSend();
                } else if (str7 != null && str7.length() > 0) {
                    logSendMessage(moimGroup, true);
                } else {
                    logSendMessage(moimGroup, false);
                }
                logDailyMessageStats();
                // This block runs at most once per fragment instance, through todaySentFlag. It
                // applies only to owned groups whose createMonth is not the literal string "null".
                if (this.todaySentFlag.equals("N") && SomoimUtil.isOwnedGroup(moimGroup) && !"null".equals(moimGroup.createMonth)) {
                    Context context = AppContext.context;
                    AnalyticsPeriod analyticsPeriod = new AnalyticsPeriod();
                    this.nowSeconds = (System.currentTimeMillis() / 1000) - 1000000000L;
                    // Each period is logged when its last stored time is at least that old: 86,400
                    // seconds for a day, 604,800 for seven days and 2,592,000 for thirty.
                    if (this.nowSeconds - analyticsPeriod.latestDagTime >= 86400) {
                        logDagUsage(moimGroup);
                    }
                    if (this.nowSeconds - analyticsPeriod.latestWagTime >= 604800) {
                        logWagUsage(moimGroup);
                    }
                    if (this.nowSeconds - analyticsPeriod.latestMagTime >= 2592000) {
                        logMagUsage(moimGroup);
                    }
                    this.todaySentFlag = "Y";
                }
                return;
            }
            // Code 222 means the user isn't a member of the group; the row is marked failed, and
            // the error shows only while the host is in the foreground.
            if (code == 222) {
                markMessageFailed(chatMessage, contentValues);
                if (isActivityForeground()) {
                    PurchaseHelper.showPurchaseError(getActivity(), "모임의 회원이 아닙니다");
                    return;
                }
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Exceptions and every unhandled code end here.
        markMessageFailed(chatMessage, contentValues);
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Counts today's messages in preferences for users at step 3 or more, restarting at 1 when the
     * stored day differs from today. Counts of 1, 10, 20, 30, 40, 50, 100 and 200 are logged; a
     * third message logs nothing and the tenth logs "/dailyMsgs10". The first message of a day
     * also logs the page from SomoimUtil.getDeuSuffix when that isn't null.
     */
    public final void logDailyMessageStats() {
        try {
            if (UserInfo.getInstance().step >= 3) {
                int todayYymmdd = SomoimUtil.getTodayYymmdd();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                int i2 = prefs.getInt("todayForDailyMsgs", 0);
                int i3 = prefs.getInt("dailyMsgs", 0);
                if (i2 == todayYymmdd) {
                    i3++;
                } else {
                    editor.putInt("todayForDailyMsgs", todayYymmdd);
                    i3 = 1;
                }
                editor.putInt("dailyMsgs", i3);
                editor.commit();
                String str = null;
                if (i3 == 1) {
                    str = "/dailyMsgs" + i3;
                    String deuSuffix = SomoimUtil.getDeuSuffix();
                    if (deuSuffix != null) {
                        this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(deuSuffix));
                    }
                } else if (i3 == 10) {
                    str = "/dailyMsgs" + i3;
                } else if (i3 == 20) {
                    str = "/dailyMsgs" + i3;
                } else if (i3 == 30) {
                    str = "/dailyMsgs" + i3;
                } else if (i3 == 40) {
                    str = "/dailyMsgs" + i3;
                } else if (i3 == 50) {
                    str = "/dailyMsgs" + i3;
                } else if (i3 == 100) {
                    str = "/dailyMsgs" + i3;
                } else if (i3 == 200) {
                    str = "/dailyMsgs" + i3;
                }
                if (str != null) {
                    this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(str));
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", str));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The tagging hint shows only when the host lists at least two chat members; otherwise the
     * hint is set to an empty string.
     */
    public final void updateInputHint() {
        try {
            ArrayList arrayList = ((FCEventActivity) this.activity).chatMembers;
            String str = (arrayList != null ? arrayList.size() : 0) >= 2 ? " @ 입력시 태그" : "";
            this.inputBar.setHintText(str);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Logs a today-event join. The first join ever is logged once through the firstJoinEvent
     * preference, which also stores its type 2 and its day, and a monthly join is logged once per
     * key built from the year and month.
     */
    public final void logJoinTodayEvent() {
        try {
            MoimGroup group = getGroup();
            this.analytics.logEvent("fc_join_todayevent", SomoimHelper.buildJoinBundle(56, group));
            this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/joinTodayEvent"));
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", "/joinTodayEvent"));
            UserInfo userInfo = UserInfo.getInstance();
            SharedPreferences prefs = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            if (!prefs.getBoolean("firstJoinEvent", false)) {
                SomoimUtil.nowTimeInt();
                int joinTime = userInfo.regTime;
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", "/firstJoinEventInTodayE"));
                SomoimUtil.putPrefFirstJoinEventType(2);
                SomoimUtil.putPrefFirstJoinEventYYMMDD(SomoimUtil.getTodayYymmdd());
                editor.putBoolean("firstJoinEvent", true);
                editor.commit();
            }
            String str = "joinEventOnlyOnePerMonth" + SomoimUtil.getYearKst() + SomoimUtil.getMonthKst();
            if (prefs.getInt(str, 0) == 0) {
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventOnlyOnePerMonth"));
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", "/joinEventOnlyOnePerMonthInTodayE"));
                editor.putInt(str, 1);
                editor.commit();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 실시간 메시지 통계: 10분 안의 메시지는 개수만 세고, 그 뒤 첫 메시지에 누적 개수를 실어 보낸다
    public final void addRealtimeStats(JSONObject jSONObject) {
        // Example: with a window that started at 1,000, a staff send at 1,300 only raises the
        // count; one at 1,700 is 700 seconds later, so it sends the count as "rmc", plus the first
        // event's date when positive, and opens a new window at 1,700 with the count at 0. The
        // send that opens a window isn't counted.
        try {
            synchronized (this.realtimeLock) {
                SharedPreferences prefs = SomoimUtil.getPrefs();
                int i2 = prefs.getInt("recentStartTimeForRealTime", 0);
                int i3 = prefs.getInt("realTimeMsgCount", 0);
                int iNowTimeInt = SomoimUtil.nowTimeInt();
                if (iNowTimeInt - i2 < 600) {
                    SharedPreferences.Editor editorEdit = prefs.edit();
                    editorEdit.putInt("realTimeMsgCount", i3 + 1);
                    editorEdit.commit();
                } else {
                    Event event = getGroup().getFirstEvent();
                    if (event != null) {
                        int date = event.eventDate;
                        if (date > 0) {
                            jSONObject.put("ue_d", date);
                        }
                    }
                    jSONObject.put("rmc", i3);
                    SharedPreferences.Editor editorEdit2 = prefs.edit();
                    editorEdit2.putInt("recentStartTimeForRealTime", iNowTimeInt);
                    editorEdit2.putInt("realTimeMsgCount", 0);
                    editorEdit2.commit();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
