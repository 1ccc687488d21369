/*
 * Runs the detail popup of a group's meetup of the day. The constructor reads the stored comments
 * and the last-read number, inflates and wires the views, builds the PopupWindow and asks for a
 * sync. Server calls go through dispatchTask into runAction on a background thread. Their results
 * update todayEvent, members and comments and are drawn by posting Runnables to the activity's UI
 * thread. After the constructor, every access to comments in this class happens inside
 * commentsLock, and the volatile syncing and selectingComments flags make a new sync or comment
 * fetch return at once while one is running.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.TodayCommentDbHelper;
import app.db.TodayEventInfosHelper;
import app.json.JsonReader;
import app.model.Comment;
import app.model.Emoticon;
import app.model.GroupEvent;
import app.model.GroupMember2;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.ResultCallback;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The popup of a group's meetup of the day: tab 0 lists who joins it, tab 1 is its comment chat.
 * entryType tells where it was opened: 2 from the group chat (the host activity is an
 * FCEventActivity and the group comes from it), 1 and 200 from the neighbourhood lists (the group
 * comes from the meetup). Server work runs through dispatchTask and runAction off the main thread:
 * 1 join or leave, 2 delete, 3 remove a joiner, 4 push on or off, 5 edit a comment, 6 sync, 7 send
 * a comment, 8 fetch newer comments.
 */
public final class TodayEventPopup2 {
    /**
     * These are the values of selectedTab and the tab argument that PopupToggleTask receives here.
     */
    public static final int TAB_MEMBERS = 0;
    public static final int TAB_COMMENTS = 1;

    /**
     * Besides choosing where the group comes from, this sets the ft request value: 2 sends ft 1,
     * 200 sends ft 2, and 1 sends no ft.
     */
    public final int entryType;
    public final FragmentActivity fragmentActivity;
    public final LayoutInflater layoutInflater;
    public final DialogListener listener;
    /**
     * Created before the null check on todayEvent, so it exists even when the constructor stops
     * early.
     */
    public final RequestHandler dialogOwner;
    /**
     * saveEvent replaces this with the row read back from the local table after each sync or join,
     * so fields filled only by the database appear here.
     */
    public GroupEvent todayEvent;
    /**
     * Its groupId keys every local row and every request. Outside the group chat, syncOnServer
     * rebuilds it from the refreshed todayEvent.
     */
    public MoimGroup eventInfo;
    /**
     * Set only when entryType is 2; isStaff reads its owner and staff flags.
     */
    public FCEventActivity eventActivity;

    public View popupView;
    public PopupWindow popupWindow;
    public StickyListHeadersListView commentList;
    public TodayEventPopupAdapter commentAdapter;
    public View chatLayout;
    public View editLayout;
    public TextView manageText;
    public View bottomView;
    public View inputLayout;
    public View inputView;
    public EditText inputEditText;
    public RelativeLayout overlayLayout;
    public ImageView emoticonButton;
    public EmoticonPanel emoticonPanel;
    public TaggedHolder emoticonSelection;
    /**
     * While non-null, writeComment accepts blank text and sends this emoticon's id.
     */
    public Emoticon selectedEmoticon;

    // The tab row is drawn by the adapter, which stores its views here: the members tab and its
    // label, the comments tab and its label, and the "new" marks of the two tabs.
    public View modifyLayout;
    public TextView modifyText;
    public View deleteLayout;
    public TextView deleteText;
    public ImageView closeButton;
    public ImageView sendButton;

    /**
     * Guards comments, which the background tasks change while the UI thread reads it.
     */
    public final Object commentsLock = new Object();
    /**
     * This list is replaced rather than edited: joinOnServer, banOnServer and buildMemberList work
     * on copies or new lists and then assign them, so a reader holding the old list never sees it
     * change.
     */
    public ArrayList<GroupMember2> members;
    /**
     * Kept ordered by write time, then by number, by addComment's insertion rule.
     */
    public ArrayList<Comment> comments;
    /**
     * Holds "fcid:name" entries added by insertMention; writeComment reads them and then clears
     * the list.
     */
    public ArrayList<String> taggingList = new ArrayList<String>();
    public int selectedTab = TAB_MEMBERS;
    /**
     * Cleared after a successful ban.
     */
    public boolean banMode;
    public boolean inputNeedsInit = true;
    /**
     * Set by addComments each time a page arrives; a full page sets it to true.
     */
    public boolean hasMoreComments;
    public boolean loadingMore;
    public int latestCommentNum;
    public int lastLoadPosition = -1;
    /**
     * Read from a preference at construction and reset to 1 after a join; loadPreviousComments
     * scrolls to the comment with this number.
     */
    public int lastReadCommentNum;
    /**
     * Catches up with lastCommentCount when new comments arrive while the comment tab is shown.
     */
    public int readCommentCount;
    /**
     * The highest comment number seen; addComments only raises it, through Math.max.
     */
    public int lastCommentCount;
    /**
     * The result code of the last sync that got a reply without error.
     */
    public int resultCode;
    /**
     * Held until a successful join, then posted once through ListUpdateRunnable kind 1 and
     * cleared, so a later join does not post it again.
     */
    public String pendingTargetId;
    /**
     * Set and cleared by syncOnServer; a sync started while this is true returns at once.
     */
    public volatile boolean syncing;
    /**
     * Set and cleared by selectCommentsOnServer, which returns at once while it is true.
     */
    public volatile boolean selectingComments;

    public final ChatClickListener tabClickListener = new ChatClickListener(this, 11);
    public final ChatClickListener retryClickListener = new ChatClickListener(this, 1);
    public final ChatClickListener profileClickListener = new ChatClickListener(this, 2);
    public final ChatClickListener messageClickListener = new ChatClickListener(this, 3);
    /**
     * Kind 4 is shared by this listener, the sticker listener below and the main layout's tap in
     * initViews.
     */
    public final ChatClickListener myMessageClickListener = new ChatClickListener(this, 4);
    public final ChatClickListener myStickerClickListener = new ChatClickListener(this, 4);
    public final ChatClickListener settingClickListener = new ChatClickListener(this, 5);
    public final ChatClickListener memberClickListener = new ChatClickListener(this, 10);

    public TodayEventPopup2(int entryType, FragmentActivity activity, GroupEvent todayEvent, DialogListener listener) {
        this.entryType = entryType;
        this.fragmentActivity = activity;
        this.listener = listener;
        this.todayEvent = todayEvent;
        // Created before the null check on todayEvent, so a dialog owner exists even for a popup
        // that never gets a window.
        this.dialogOwner = new RequestHandler(this, 0);
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null meetup leaves the popup with no views and no window, and showPopup then logs and
        // returns.
        if (todayEvent == null) {
            SomoimHelper.logError("tei is null error");
            return;
        }
        try {
            // Any other activity type would fail this cast with ClassCastException, which the
            // catch below logs, leaving the popup without a window.
            if (entryType == 2) {
                this.eventActivity = (FCEventActivity) activity;
                this.eventInfo = this.eventActivity.group;
            } else {
                this.eventInfo = todayEvent.toGroupSummary();
            }
            // Until the sync returns, the list holds only a row built for the host.
            this.members = buildMemberList(null);
            // This query reads eventInfo and todayEvent, which is why it runs after the group is
            // chosen above.
            this.comments = loadStoredComments();
            // With the default 0, no comment matches in loadPreviousComments unless one has number
            // 0, since writeComment numbers from 1; the list then goes to the newest comment
            // instead.
            this.lastReadCommentNum = SomoimUtil.getPrefInt("lastReadCmtNumInTodayEventDB", 0);
            this.popupView = this.layoutInflater.inflate(R.layout.view_popup_todayevent, null);
            initViews();
            this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // DismissListener4 kind 1 receives the window's dismissal, whether it comes from
            // dismiss or from an outside touch.
            this.popupWindow.setOnDismissListener(new DismissListener4(1, this));
            // The meetup, its joiners and the newest comments come from the server at once.
            dispatchTask(6);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void initViews() {
        View root = this.popupView;
        root.findViewById(R.id.close_button).setOnClickListener(new ChatClickListener(this, 12));
        // Taps inside the popup close the profile menu and the keyboard instead of reaching the
        // screen behind.
        root.findViewById(R.id.main_layout).setOnClickListener(new ChatClickListener(this, 4));
        this.chatLayout = root.findViewById(R.id.list_layout);
        this.commentList = (StickyListHeadersListView) root.findViewById(R.id.list);
        this.commentAdapter = new TodayEventPopupAdapter(this);
        this.commentList.setAdapter(this.commentAdapter);
        // ListScrollListener kind 0 watches this list's scrolling.
        this.commentList.setOnScrollListener(new ListScrollListener(0, this));
        this.overlayLayout = (RelativeLayout) root.findViewById(R.id.event_chatprofilemenu_layout);
        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(View.GONE);
        }

        // The host edits or deletes the meetup and manages its joiners; staff of the group may
        // delete it. Only the group chat shows these.
        this.editLayout = root.findViewById(R.id.edit_layout);
        ((TextView) root.findViewById(R.id.modify_text)).setText("수정");
        root.findViewById(R.id.modify_layout).setOnClickListener(new ChatClickListener(this, 13));
        ((TextView) root.findViewById(R.id.delete_text)).setText("삭제");
        root.findViewById(R.id.delete_layout).setOnClickListener(new ChatClickListener(this, 14));
        this.manageText = (TextView) root.findViewById(R.id.manage_text);
        this.manageText.setText("참석자관리");
        root.findViewById(R.id.manage_layout).setOnClickListener(new ChatClickListener(this, 15));
        // Evaluated once, from the todayEvent given to the constructor; later syncs do not change
        // these two views.
        boolean host = isHost(UserInfo.getInstance().fcid);
        root.findViewById(R.id.modify_layout).setVisibility(host ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.manage_layout).setVisibility(host ? View.VISIBLE : View.GONE);
        // Called with true because selectedTab starts on the joiners tab.
        setEditMode(this, true);

        this.inputLayout = root.findViewById(R.id.emoticon_textinputlayout);
        this.inputView = root.findViewById(R.id.inputtext_edittext);
        // inputView and inputEditText point at the same view; the cast throws ClassCastException
        // if the layout's view is not an EditText.
        this.inputEditText = (EditText) this.inputView;
        // The input is usable only on the comment tab, for joiners.
        this.inputLayout.setVisibility(View.GONE);
    }

    public final boolean isHost(String fcid) {
        GroupEvent event = this.todayEvent;
        // Returns false when the meetup or fcid is null, and a null hostFcid never matches.
        return event != null && fcid != null && fcid.equals(event.hostFcid);
    }

    /**
     * Staff of the group: its owner or one of its managers, known only in the group chat.
     */
    public final boolean isStaff() {
        FCEventActivity activity = this.eventActivity;
        return this.entryType == 2 && activity != null && (activity.isOwner || activity.isStaff);
    }

    public final boolean isJoined() {
        GroupEvent event = this.todayEvent;
        if (event == null) {
            return false;
        }
        // The host counts as joined whatever isJoin holds; saveEvent writes isJoin as "Y" or "N".
        return "Y".equals(event.isJoin) || isHost(UserInfo.getInstance().fcid);
    }

    public final void showPopup() {
        try {
            // Both checks catch a constructor that returned early or threw before the window was
            // built.
            if (this.todayEvent == null || this.popupWindow == null) {
                SomoimHelper.logError("tei is null error");
                return;
            }
            // Key input stays with the screen until the comment tab makes the popup focusable.
            this.popupWindow.setTouchable(true);
            this.popupWindow.setFocusable(false);
            this.popupWindow.setOutsideTouchable(true);
            View decorView = this.fragmentActivity.getWindow().getDecorView();
            // Centred on the activity's decor view, with no offset.
            this.popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
            // A joiner starts on the comments, anyone else on the joiners.
            runOnUiThread(new PopupToggleTask(this, true, isJoined() ? TAB_COMMENTS : TAB_MEMBERS));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final boolean isShowing() {
        // False when the window was never built.
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    public final void dismiss() {
        // The close runs on the UI thread through UiTaskRunnable 2, so background tasks may call
        // this method.
        runOnUiThread(new UiTaskRunnable(this, 2));
    }

    /**
     * The back key and the close button: an open profile menu closes first, then the popup.
     */
    public final void hideAndRefresh() {
        RelativeLayout overlay = this.overlayLayout;
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            hideOverlay(this);
            return;
        }
        // The keyboard and the emoticon keyboard are hidden before the window closes.
        notifyEventState(true);
        dismiss();
    }

    public final void refreshView() {
        // Only posts UiTaskRunnable 0, so background tasks call this after changing members or
        // comments.
        runOnUiThread(new UiTaskRunnable(this, 0));
    }

    /**
     * Redraws the list and brings the newest comment into view.
     */
    public final void notifyDataChanged() {
        // When called off the UI thread, both steps are posted in call order, so the scroll (12)
        // runs on the redrawn list.
        runOnUiThread(new UiTaskRunnable(this, 0));
        runOnUiThread(new UiTaskRunnable(this, 12));
    }

    /**
     * Hides the keyboard; with hideEmoticons the emoticon keyboard and the picked emoticon go too.
     */
    public final void notifyEventState(final boolean hideEmoticons) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EditText editText = TodayEventPopup2.this.inputEditText;
                    // A detached view has no window token; the hide request is then skipped
                    // instead of failing.
                    if (editText != null && editText.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) TodayEventPopup2.this.fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    if (hideEmoticons) {
                        EmoticonPanel panel = TodayEventPopup2.this.emoticonPanel;
                        if (panel != null && panel.isShowing()) {
                            panel.hide();
                        }
                        // Run directly because this code already runs on the UI thread; it is the
                        // same step 7 that writeComment posts after taking the picked emoticon.
                        new UiTaskRunnable(TodayEventPopup2.this, 7).run();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        });
    }

    /**
     * A push about a new comment: newer comments are fetched.
     */
    public final void delayedRefresh() {
        // callType 2 makes selectCommentsOnServer also scroll to the new comments when the comment
        // tab is shown.
        dispatchTask(8, 2);
    }

    /**
     * The comment tab opens: the list goes to the last read comment and newer ones are fetched.
     */
    public final void loadPreviousComments() {
        int index = -1;
        // The search runs under the lock, and the scroll is posted after the lock is released.
        synchronized (this.commentsLock) {
            if (this.comments != null) {
                for (int i = 0; i < this.comments.size(); i++) {
                    if (this.comments.get(i).number == this.lastReadCommentNum) {
                        index = i;
                        break;
                    }
                }
            }
        }
        if (index >= 0) {
            // ScrollToPositionTask kind 1 moves the list to the index found; for example, a
            // last-read number of 12 found at index 11 scrolls there.
            runOnUiThread(new ScrollToPositionTask(this, index, 1));
        } else {
            runOnUiThread(new UiTaskRunnable(this, 12));
        }
        // callType 0 fetches newer comments without the extra scroll that a push asks for.
        dispatchTask(8, 0);
    }

    /**
     * The join button: one meetup a day, and a photo is needed when joining from the neighbourhood
     * lists. The greeting dialog then joins through setPushAlarm.
     */
    public final void joinTodayEvent() {
        try {
            int today = SomoimUtil.getTodayYymmdd();
            // joinOnServer writes today's value to this preference after a join, and
            // deleteLocalEvent resets it to 0. A join earlier today therefore blocks this one
            // until the meetup's local rows are deleted.
            if (SomoimUtil.getPrefInt("recentJoinTodayEventDB", 0) == today) {
                PurchaseHelper.showPurchaseError(this.fragmentActivity, "번개는 1일1회만 참석 가능합니다.");
                return;
            }
            GroupEvent joined = TodayEventInfosHelper.getJoinedEventInfo();
            // A stored joined meetup of another group blocks the join, while one of this group
            // passes. A null todayEvent counts as another group.
            if (joined != null && (this.todayEvent == null || !TextHelper.safeEquals(joined.groupId, this.todayEvent.groupId))) {
                PurchaseHelper.showPurchaseError(this.fragmentActivity, "참석중인 번개가 있습니다.\n번개는 1일1회만 참석 가능합니다.");
                return;
            }
            // The photo rule applies only to entry types 1 and 200; the group chat (2) skips it.
            if ((this.entryType == 1 || this.entryType == 200) && !UserInfo.hasImage()) {
                PurchaseHelper.showPurchaseError(this.fragmentActivity, "프로필 사진을 등록해주세요.");
                return;
            }
            // No request is sent here; the dialog's callback leads on to setPushAlarm.
            new TextInputDialog(this.fragmentActivity, new ImageLoadCallback(this)).show2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final GroupMember2 getMember(int position) {
        ArrayList<GroupMember2> list = this.members;
        // An index out of range gives null instead of throwing IndexOutOfBoundsException.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public final Comment getComment(int index) {
        synchronized (this.commentsLock) {
            // The same bounds rule as getMember, checked under the lock so the size cannot change
            // between the check and the read.
            if (this.comments == null || index < 0 || index >= this.comments.size()) {
                return null;
            }
            return this.comments.get(index);
        }
    }

    public final void removeComment(String commentId) {
        if (commentId == null) {
            return;
        }
        synchronized (this.commentsLock) {
            if (this.comments == null) {
                return;
            }
            // The scan runs from the end, where newly sent comments sit, and removes only the
            // first match it finds.
            for (int i = this.comments.size() - 1; i >= 0; i--) {
                if (commentId.equals(this.comments.get(i).commentId)) {
                    this.comments.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Adds the comment to the list, shown as sending, and sends it (task 7). Text that names a
     * tagged member carries that member in its tagging list.
     */
    public final void writeComment(String message) {
        try {
            // Checked before anything is listed, so going offline adds no stuck "sending" row.
            if (!ApiClient.isNetworkAvailable()) {
                PurchaseHelper.showServerError(this.fragmentActivity);
                return;
            }
            // An emoticon alone is enough; blank text with no emoticon sends nothing.
            if (TextHelper.isBlank(message) && this.selectedEmoticon == null) {
                return;
            }
            String content = message == null ? "" : message.trim();
            UserInfo myInfo = UserInfo.getInstance();
            Comment comment = new Comment();
            // A local guess: one above the last listed number, or 1 for an empty list, so numbers
            // 1 to 7 give 8. If the server's reply holds a comment with the same id,
            // sendCommentOnServer keeps that one.
            int number = 1;
            synchronized (this.commentsLock) {
                if (this.comments != null && !this.comments.isEmpty()) {
                    number = this.comments.get(this.comments.size() - 1).number + 1;
                }
            }
            comment.groupId = this.eventInfo.groupId;
            comment.yymmdd = this.todayEvent.yymmdd;
            comment.number = number;
            // The three parts are joined with no separator: group "g", yymmdd 7 and number 3 give
            // "g73". addComments builds ids for fetched comments the same way.
            comment.commentId = comment.groupId + comment.yymmdd + number;
            comment.writerId = myInfo.fcid;
            comment.writerName = myInfo.nickname;
            comment.content = content;
            comment.writeTime = SomoimUtil.nowTimeInt();
            // "W" marks the comment as sending until sendCommentOnServer sets it to "Y" or "N".
            comment.isSent = "W";
            StringBuilder tagging = new StringBuilder();
            for (String tag : this.taggingList) {
                // A tag is kept only while the content still contains its name, so a mention the
                // user deleted is dropped. Kept tags are joined with '@': "a:x" and "b:y" give
                // "a:x@b:y".
                String[] parts = tag.split(":");
                // An entry without a colon has a single part and is skipped.
                if (parts.length > 1 && content.contains(parts[1])) {
                    if (tagging.length() > 0) {
                        tagging.append("@");
                    }
                    tagging.append(tag);
                }
            }
            if (tagging.length() > 0) {
                comment.taggingList = tagging.toString();
            }
            if (this.selectedEmoticon != null) {
                comment.emoticonId = this.selectedEmoticon.emoticonId;
                // UiTaskRunnable 7 is the step that drops the picked emoticon, so the next comment
                // goes without it.
                runOnUiThread(new UiTaskRunnable(this, 7));
            } else {
                // "N" is the no-emoticon value, the same one toRow stores for null.
                comment.emoticonId = "N";
            }
            // The comment is listed and drawn before the background send starts, because
            // sendCommentOnServer finds it by id in the list to replace it.
            addComment(comment);
            notifyDataChanged();
            dispatchTask(7, comment);
            final EditText editText = this.inputEditText;
            if (editText != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.setText("");
                    }
                });
            }
            // Cleared on the calling thread at once, while clearing the text waits for the UI
            // thread.
            this.taggingList.clear();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Inserts the comment after the last one written before it; a comment already listed is not
     * added twice.
     */
    public final void addComment(Comment comment) {
        synchronized (this.commentsLock) {
            // With no list the comment is dropped.
            if (this.comments == null) {
                return;
            }
            // Scans from the newest end for the first entry written earlier. Times [10, 20, 30]
            // with a new 25 stop at 20, giving [10, 20, 25, 30]. Equal times are ordered by
            // number. Ids are compared only against the entries passed over before the insertion
            // point.
            for (int i = this.comments.size() - 1; i >= 0; i--) {
                Comment listed = this.comments.get(i);
                if (TextHelper.safeEquals(listed.commentId, comment.commentId)) {
                    return;
                }
                if (listed.writeTime < comment.writeTime || (listed.writeTime == comment.writeTime && listed.number < comment.number)) {
                    this.comments.add(i + 1, comment);
                    return;
                }
            }
            // Reached for an empty list, or when every entry is later than the comment.
            this.comments.add(0, comment);
        }
    }

    public final void replaceComment(Comment comment) {
        synchronized (this.commentsLock) {
            if (this.comments == null) {
                return;
            }
            // With no match nothing changes, so a comment removed in the meantime stays out.
            for (int i = this.comments.size() - 1; i >= 0; i--) {
                if (TextHelper.safeEquals(this.comments.get(i).commentId, comment.commentId)) {
                    this.comments.set(i, comment);
                    return;
                }
            }
        }
    }

    /**
     * The joiners to show: the host first when the list lacks the host, then every joiner of type 1
     * in the order given. Type 2 rows (hidden joiners) are left out.
     */
    public final ArrayList<GroupMember2> buildMemberList(ArrayList<GroupMember2> joiners) {
        ArrayList<GroupMember2> result = new ArrayList<GroupMember2>();
        GroupEvent event = this.todayEvent;
        // With no meetup the list is empty, even if joiners were given.
        if (event == null) {
            return result;
        }
        boolean hostListed = false;
        if (joiners != null) {
            for (GroupMember2 joiner : joiners) {
                // A host row of any type counts as listed. A host row of type 2 therefore keeps
                // the synthetic host out and is filtered itself, leaving the host off the list.
                if (TextHelper.safeEquals(joiner.fcid, event.hostFcid)) {
                    hostListed = true;
                    break;
                }
            }
        }
        if (!hostListed) {
            GroupMember2 host = new GroupMember2();
            // Falls back to the meetup's groupId when eventInfo is null. Joiners [B] give [host,
            // B], and joiners [host, A of type 2, B] give [host, B].
            host.groupId = this.eventInfo != null ? this.eventInfo.groupId : event.groupId;
            host.fcid = event.hostFcid;
            host.nickname = event.hostNickname;
            host.keyword = event.hostKeyword;
            host.type = 1;
            host.ngLocation4Id = event.ngLocation4Id;
            result.add(host);
        }
        if (joiners != null) {
            for (GroupMember2 joiner : joiners) {
                if (joiner.type == 1) {
                    result.add(joiner);
                }
            }
        }
        return result;
    }

    public final ArrayList<Comment> loadStoredComments() {
        ArrayList<Comment> stored = null;
        try {
            // Rows come ordered by number, and the date is passed as the text of yymmdd to match
            // the query's parameters.
            stored = TodayCommentDbHelper.getInstance().queryComments("SELECT * FROM today_comments WHERE group_id = ? AND yymmdd = ? ORDER BY number", new String[]{this.eventInfo.groupId, String.valueOf(this.todayEvent.yymmdd)}, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // A failure gives an empty list, never null, so comments is non-null once the constructor
        // gets past this.
        return stored != null ? stored : new ArrayList<Comment>();
    }

    public final int getRecentRowNumber() {
        try {
            // The highest stored number is sent as rrn, so the server returns only newer comments;
            // on failure 0 is sent.
            return TodayCommentDbHelper.getInstance().queryInt("SELECT MAX(number) FROM today_comments WHERE group_id = ? AND yymmdd = ?", new String[]{this.eventInfo.groupId, String.valueOf(this.todayEvent.yymmdd)});
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return 0;
        }
    }

    /**
     * runAction casts params by task: 1, 3 and 4 take a String, 5 and 7 a Comment, and 8 an
     * optional Integer. Passing other types fails on the background thread.
     */
    public final void dispatchTask(int taskId, Object... params) {
        try {
            ((FCApplication) this.fragmentActivity.getApplication()).runOnBackground(new BackgroundTaskRunnable(taskId, 2, this, params));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void runOnUiThread(Runnable runnable) {
        Activity activity = this.fragmentActivity;
        // With a null activity the runnable is dropped without running.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public final void showAlert(final String message) {
        // Posted to the UI thread, so background tasks can show the error dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PurchaseHelper.showPurchaseError(TodayEventPopup2.this.fragmentActivity, message);
            }
        });
    }

    /**
     * The meetup is gone (deleted, or this user was removed from it): its local rows go, the screen
     * behind is told, and the popup closes.
     */
    public final void closeGone(String message) {
        // Local rows are deleted first, so a listener that reloads from the database no longer
        // finds the meetup.
        deleteLocalEvent(this.eventInfo.groupId);
        if (message != null) {
            showAlert(message);
        }
        if (this.listener != null) {
            // onOpen is the signal for a gone meetup. A sync uses onConfirm, a join or leave
            // onError, and a sent comment onClose.
            this.listener.onOpen(this.todayEvent);
        }
        notifyEventState(true);
        dismiss();
    }

    public static void deleteLocalEvent(String groupId) {
        TodayEventInfosHelper.deleteByGroupId(groupId);
        TodayCommentDbHelper.deleteByGroupId(groupId);
        // Resetting the daily join date lets joinTodayEvent's first check pass again today.
        SomoimUtil.putPrefInt(0, "recentJoinTodayEventDB");
    }

    public static void hideOverlay(TodayEventPopup2 popup) {
        RelativeLayout overlay = popup.overlayLayout;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Set up on the first visit of the comment tab: the input bar for joiners, its send and
     * emoticon buttons and the emoticon keyboard.
     */
    public static void initInput(TodayEventPopup2 popup) {
        try {
            View root = popup.popupView;
            // Visibility follows isJoined at this moment; a later join does not change it here.
            popup.inputLayout.setVisibility(popup.isJoined() ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.inputtext_sendbutton).setOnClickListener(new ChatClickListener(popup, 0));
            root.findViewById(R.id.inputtext_emoticonsbutton).setOnClickListener(new ChatClickListener(popup, 8));
            // The panel's cover is the layout with id emoticon_coverlayout, and its callback is an
            // ImageLoadCallback on this popup, the same type the join dialog gets.
            popup.emoticonPanel = new EmoticonPanel(popup.fragmentActivity, root, (LinearLayout) root.findViewById(R.id.emoticon_coverlayout), new ImageLoadCallback(popup));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Puts "@name " for the comment writer in front of the typed text, once per name.
     */
    public static void insertMention(TodayEventPopup2 popup, String writerId) {
        try {
            String name = null;
            synchronized (popup.commentsLock) {
                // The first comment by this writer supplies the name; the list is read under the
                // lock.
                for (Comment comment : popup.comments) {
                    if (TextHelper.safeEquals(comment.writerId, writerId)) {
                        name = comment.writerName;
                        break;
                    }
                }
            }
            EditText editText = popup.inputEditText;
            if (name == null || editText == null) {
                return;
            }
            String text = editText.getText().toString();
            // If "@name" is already in the text, neither the text nor the tag list changes.
            if (text.contains("@" + name)) {
                return;
            }
            // Text "hi" with name "x" becomes "@x hi", and the cursor goes to index 5, the end.
            popup.taggingList.add(writerId + ":" + name);
            String merged = "@" + name + " " + text;
            editText.setText(merged);
            editText.setSelection(merged.length());
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Removes every row of fcid from the list, which is changed in place.
     */
    public static void removeMember(String fcid, ArrayList list) {
        if (fcid == null || list == null) {
            return;
        }
        // Removal runs backwards so the indices not yet visited stay valid. Every element is cast
        // to GroupMember2, so any other element type throws ClassCastException.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (fcid.equals(((GroupMember2) list.get(i)).fcid)) {
                list.remove(i);
            }
        }
    }

    /**
     * The host's and staff's bar (edit, delete, manage joiners) shows with the joiners tab of the
     * group chat.
     */
    public static void setEditMode(TodayEventPopup2 popup, boolean membersTab) {
        View bar = popup.editLayout;
        if (bar == null) {
            return;
        }
        String fcid = UserInfo.getInstance().fcid;
        // The host or staff in the group chat on the joiners tab see the bar; anyone who opened
        // the popup from the neighbourhood lists never does.
        boolean allowed = popup.entryType == 2 && (popup.isHost(fcid) || popup.isStaff());
        bar.setVisibility(membersTab && allowed ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins ("Y") or leaves ("N") the meetup, within its head count.
     */
    public static void setPushAlarm(TodayEventPopup2 popup, String isJoin) {
        try {
            GroupEvent event = popup.todayEvent;
            // A maxMember of 0 or less means no limit, and "N" always passes. With max 5 and
            // current 5 a join stops here, and the server's 283 answer covers counts that are out
            // of date.
            if ("Y".equals(isJoin) && event.maxMember > 0 && event.currentMember >= event.maxMember) {
                PurchaseHelper.showPurchaseError(popup.fragmentActivity, "정원이 초과되었습니다.");
                return;
            }
            // isJoin is handed to ProfileImageUploadTask kind 1.
            new ProfileImageUploadTask(popup, 1).execute(isJoin);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void setSelectedState(TodayEventPopup2 popup, View tabView, TextView label, boolean selected) {
        tabView.setSelected(selected);
        label.setSelected(selected);
        // A null typeface with a style keeps the default family.
        label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * The popup's server work, off the main thread.
     */
    public static void runAction(TodayEventPopup2 popup, int taskId, Object[] params) {
        switch (taskId) {
            case 1:
                popup.joinOnServer((String) params[0]);
                return;
            case 2:
                popup.deleteOnServer();
                return;
            case 3:
                popup.banOnServer((String) params[0]);
                return;
            case 4:
                popup.pushOnServer((String) params[0]);
                return;
            case 5:
                popup.modifyCommentOnServer((Comment) params[0]);
                return;
            case 6:
                popup.syncOnServer();
                return;
            case 7:
                popup.sendCommentOnServer((Comment) params[0]);
                return;
            case 8:
                // A missing parameter gives callType 0, a plain fetch.
                popup.selectCommentsOnServer(params.length > 0 ? (Integer) params[0] : 0);
                return;
            default:
                return;
        }
    }

    /**
     * Every server call except selectCommentsOnServer starts from these fields; that fetch sends
     * only gid and it beside the device fields.
     */
    public final JSONObject groupParams() throws Exception {
        MoimGroup group = this.eventInfo;
        JSONObject json = ApiRequest.buildDeviceParams();
        json.put("gid", group.groupId);
        json.put("it", group.interest1Id);
        json.put("g_t", group.groupTime);
        json.put("gn", group.groupName);
        return json;
    }

    /**
     * Reads the replies of sync, join and the comment calls: the meetup ("ei"), its joiners ("l"),
     * comments ("cs") and the highest comment number ("cmax").
     */
    public static final class EventReply implements ResultCallback {
        /**
         * The parsed meetup; the callers use it only when hasEvent is true.
         */
        public final GroupEvent event = new GroupEvent();
        public boolean hasEvent;
        public final ArrayList<GroupMember2> joiners = new ArrayList<GroupMember2>();
        public final ArrayList<Comment> comments = new ArrayList<Comment>();
        /**
         * -1 means "cmax" was missing or null, and addComments then treats the page size as 100.
         */
        public int maxNumber = -1;

        @Override
        public void onResult(JsonReader reader) {
            try {
                String name = reader.getCurrentName();
                if ("ei".equals(name)) {
                    // A value that is not an object leaves hasEvent false, and the callers then
                    // keep their own todayEvent.
                    if (reader.nextToken() == JsonToken.START_OBJECT) {
                        while (reader.nextToken() == JsonToken.FIELD_NAME) {
                            String field = reader.getCurrentName();
                            // Null values are skipped, so the fields keep their defaults.
                            if (reader.nextToken() != JsonToken.VALUE_NULL) {
                                this.event.readJsonField(reader, field);
                            }
                            // If readJsonField stopped at the start of a nested object or array,
                            // that value is skipped, keeping the loop on the next field name.
                            skipUnread(reader);
                        }
                        this.hasEvent = true;
                    }
                } else if ("l".equals(name)) {
                    if (reader.nextToken() == JsonToken.START_ARRAY) {
                        // The loop ends at END_ARRAY or any token other than an object start.
                        while (reader.nextToken() == JsonToken.START_OBJECT) {
                            GroupMember2 joiner = new GroupMember2();
                            while (reader.nextToken() == JsonToken.FIELD_NAME) {
                                String field = reader.getCurrentName();
                                if (reader.nextToken() != JsonToken.VALUE_NULL) {
                                    joiner.readJsonField(reader, field);
                                }
                                skipUnread(reader);
                            }
                            this.joiners.add(joiner);
                        }
                    }
                } else if ("cs".equals(name)) {
                    if (reader.nextToken() == JsonToken.START_ARRAY) {
                        while (reader.nextToken() == JsonToken.START_OBJECT) {
                            Comment comment = new Comment();
                            while (reader.nextToken() == JsonToken.FIELD_NAME) {
                                String field = reader.getCurrentName();
                                if (reader.nextToken() != JsonToken.VALUE_NULL) {
                                    comment.readJsonField(reader, field);
                                }
                                skipUnread(reader);
                            }
                            // Comments from the server are marked as sent, unlike the local "W"
                            // rows.
                            comment.isSent = "Y";
                            this.comments.add(comment);
                        }
                    }
                } else if ("cmax".equals(name)) {
                    if (reader.nextToken() != JsonToken.VALUE_NULL) {
                        this.maxNumber = reader.parser.getIntValue();
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    public static void skipUnread(JsonReader reader) throws IOException {
        JsonToken token = reader.getToken();
        if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
            // skipChildren moves to the matching end token; a scalar value is left as it is.
            reader.parser.skipChildren();
        }
    }

    public static final Comparator<Comment> NUMBER_ORDER = new Comparator<Comment>() {
        @Override
        public int compare(Comment first, Comment second) {
            // Integer.compare does not overflow the way subtracting the two numbers could.
            return Integer.compare(first.number, second.number);
        }
    };

    public static ContentValues toRow(Comment comment) {
        ContentValues values = new ContentValues();
        values.put("comment_id", comment.commentId);
        values.put("group_id", comment.groupId);
        values.put("writer_id", comment.writerId);
        values.put("writer_name", comment.writerName);
        values.put("content", comment.content);
        values.put("write_time", comment.writeTime);
        values.put("reply_number", comment.replyCount);
        // A null tagging list is stored as "N", and the same holds for the emoticon id below.
        values.put("tagging_list", comment.taggingList != null ? comment.taggingList : "N");
        values.put("yymmdd", comment.yymmdd);
        values.put("number", comment.number);
        values.put("modify_time", comment.modifyTime);
        values.put("emoticon_id", comment.emoticonId != null ? comment.emoticonId : "N");
        return values;
    }

    /**
     * Stores fetched comments, in number order, and lists those not listed yet. A full page
     * (maxNumber, or 100 without it) means more may follow.
     */
    public final void addComments(ArrayList<Comment> fetched, int maxNumber) {
        // The caller's list is sorted in place.
        Collections.sort(fetched, NUMBER_ORDER);
        TodayCommentDbHelper db = TodayCommentDbHelper.getInstance();
        for (Comment comment : fetched) {
            if (comment.groupId == null) {
                // Ids are filled in the same way as writeComment builds them, so a fetched comment
                // replaces a local one with the same id in the table.
                comment.groupId = this.eventInfo.groupId;
            }
            if (comment.commentId == null) {
                comment.commentId = comment.groupId + comment.yymmdd + comment.number;
            }
            // Rows are stored before they are listed, so the next getRecentRowNumber already
            // counts them.
            db.insertOrReplace(toRow(comment));
            addComment(comment);
        }
        int pageSize = maxNumber > 0 ? maxNumber : 100;
        // With maxNumber 30, 30 fetched comments mean more may follow and 12 mean none. Without
        // cmax, 100 comments are needed.
        this.hasMoreComments = fetched.size() >= pageSize;
        // An empty fetch leaves both counters unchanged.
        if (!fetched.isEmpty()) {
            // Fetched numbers 8 to 12 with lastCommentCount 10 raise both counters to 12.
            this.lastCommentCount = Math.max(this.lastCommentCount, fetched.get(fetched.size() - 1).number);
            this.latestCommentNum = this.lastCommentCount;
        }
    }

    public final void saveEvent(GroupEvent event, String isJoin) {
        ContentValues values = new ContentValues();
        event.toContentValues(values);
        values.put("is_join", isJoin);
        // An existing row is updated, so columns missing from values keep their stored values;
        // otherwise a new row is inserted.
        if (TodayEventInfosHelper.getTodayEventInfoByGroupId(event.groupId) != null) {
            TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{event.groupId});
        } else {
            TodayEventInfosHelper.getInstance().insertOrReplace(values);
        }
        GroupEvent stored = TodayEventInfosHelper.getTodayEventInfoByGroupId(event.groupId);
        // The stored row is read back, and isJoin is set again on whichever object is kept.
        this.todayEvent = stored != null ? stored : event;
        this.todayEvent.isJoin = isJoin;
    }

    public final void syncOnServer() {
        // This check and the set below are separate steps, so two tasks entering together can both
        // pass.
        if (this.syncing) {
            return;
        }
        this.syncing = true;
        try {
            String fcid = UserInfo.getInstance().fcid;
            JSONObject json = groupParams();
            boolean joined = isJoined();
            json.put("uc", joined ? "Y" : "N");
            // Only joiners send their newest stored number; others send 0.
            json.put("rrn", joined ? getRecentRowNumber() : 0);
            if (this.entryType == 200) {
                json.put("ft", 2);
            } else if (this.entryType == 2) {
                json.put("ft", 1);
            }
            EventReply reply = new EventReply();
            ApiRequest request = ApiRequest.createWithCallback("today_event_infos/sync_today_event", json, this.fragmentActivity, reply);
            ApiResponse response = ApiClient.performRequest(request);
            // On an error result the method returns without the server error dialog, and the
            // finally block still clears syncing.
            if (response.hasError) {
                return;
            }
            this.resultCode = response.resultCode;
            switch (response.resultCode) {
                case 100: {
                    // Without "ei" in the reply, the current meetup is saved again.
                    GroupEvent event = reply.hasEvent ? reply.event : this.todayEvent;
                    if (event.groupId == null) {
                        event.groupId = this.eventInfo.groupId;
                    }
                    // Joined status comes from the reply alone: this user is the host or is among
                    // the returned joiners.
                    boolean joiner = TextHelper.safeEquals(event.hostFcid, fcid);
                    for (GroupMember2 member : reply.joiners) {
                        if (TextHelper.safeEquals(member.fcid, fcid)) {
                            joiner = true;
                            break;
                        }
                    }
                    saveEvent(event, joiner ? "Y" : "N");
                    // In the group chat the activity's group stays; elsewhere the group summary
                    // follows the refreshed meetup.
                    if (this.entryType != 2) {
                        this.eventInfo = this.todayEvent.toGroupSummary();
                    }
                    this.members = buildMemberList(reply.joiners);
                    // Only joiners store the reply's comments.
                    if (joiner) {
                        addComments(reply.comments, reply.maxNumber);
                    }
                    if (this.listener != null) {
                        this.listener.onConfirm(this.todayEvent);
                    }
                    refreshView();
                    // A user who is no longer joined is moved off the comment tab.
                    if (this.selectedTab == TAB_COMMENTS && !joiner) {
                        runOnUiThread(new PopupToggleTask(this, true, TAB_MEMBERS));
                    }
                    return;
                }
                // 280 deletes the local rows and closes, 210 only alerts, and 211 alerts and
                // closes without touching local rows.
                case 280:
                    closeGone("번개가 존재하지 않습니다.");
                    return;
                case 210:
                    showAlert("존재하지 않는 모임입니다.");
                    return;
                case 211:
                    showAlert("강퇴당한 모임입니다.");
                    notifyEventState(true);
                    dismiss();
                    return;
                default:
                    PurchaseHelper.showServerError(this.fragmentActivity);
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this.fragmentActivity);
        } finally {
            // Runs on every path, including the early returns, so a failed sync does not block
            // later ones.
            this.syncing = false;
        }
    }

    public final void joinOnServer(String isJoin) {
        try {
            UserInfo myInfo = UserInfo.getInstance();
            String groupId = this.eventInfo.groupId;
            JSONObject json = groupParams();
            json.put("mn", myInfo.nickname);
            json.put("key", myInfo.keyword);
            json.put("nid", myInfo.notiId);
            json.put("join", isJoin);
            // "new" is "Y" when the group has no local row.
            json.put("new", GroupInfoHelper.getGroupInfo(groupId) != null ? "N" : "Y");
            json.put("ng_loc1", myInfo.ngLocation1Id);
            json.put("ng_loc2", myInfo.ngLocation2Id);
            json.put("ng_loc3", myInfo.ngLocation3Id);
            json.put("ng_loc4", myInfo.ngLocation4Id);
            json.put("ng_id", myInfo.neighborId);
            if (this.entryType == 200) {
                json.put("ft", 2);
            } else if (this.entryType == 2) {
                json.put("ft", 1);
            }
            EventReply reply = new EventReply();
            ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("today_event_infos/join_today_event", json, this.fragmentActivity, reply));
            if (response.hasError) {
                return;
            }
            switch (response.resultCode) {
                case 100:
                    if ("Y".equals(isJoin)) {
                        GroupEvent event = reply.hasEvent ? reply.event : this.todayEvent;
                        if (event.groupId == null) {
                            event.groupId = groupId;
                        }
                        // Joining turns pushes on for the saved meetup.
                        event.isPush = "Y";
                        saveEvent(event, "Y");
                        // When the reply names no joiners, this user is added to the current list
                        // as type 1.
                        this.members = buildMemberList(reply.joiners.isEmpty() ? withMe(this.members, 1) : reply.joiners);
                        // This is the daily date joinTodayEvent checks.
                        SomoimUtil.putPrefInt(SomoimUtil.getTodayYymmdd(), "recentJoinTodayEventDB");
                        // Earlier comments of this group are dropped from both the table and the
                        // list before the reply's comments are stored.
                        TodayCommentDbHelper.deleteByGroupId(groupId);
                        synchronized (this.commentsLock) {
                            this.comments.clear();
                        }
                        addComments(reply.comments, reply.maxNumber);
                        // Both the field and the preference go back to 1.
                        this.lastReadCommentNum = 1;
                        SomoimUtil.putPrefInt(1, "lastReadCmtNumInTodayEventDB");
                        PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "참석되셨습니다.");
                        if (this.pendingTargetId != null) {
                            String greeting = this.pendingTargetId;
                            this.pendingTargetId = null;
                            runOnUiThread(new ListUpdateRunnable(this, greeting, 1));
                        }
                        // After a join the popup switches to the comment tab.
                        runOnUiThread(new PopupToggleTask(this, true, TAB_COMMENTS));
                    } else if ("N".equals(isJoin)) {
                        GroupEvent event = this.todayEvent;
                        // A leave only lowers the local count, with no check against 0.
                        event.currentMember = event.currentMember - 1;
                        event.isJoin = "N";
                        ContentValues values = new ContentValues();
                        values.put("is_join", "N");
                        values.put("event_current_member", event.currentMember);
                        TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId});
                        // The member list is copied, the user removed and the list rebuilt, so the
                        // host stays in place.
                        ArrayList<GroupMember2> list = new ArrayList<GroupMember2>(this.members);
                        removeMember(UserInfo.getInstance().fcid, list);
                        this.members = buildMemberList(list);
                        // A leave deletes the comment rows but leaves the listed comments in
                        // memory.
                        TodayCommentDbHelper.deleteByGroupId(groupId);
                        PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "취소되었습니다.");
                        runOnUiThread(new PopupToggleTask(this, true, TAB_MEMBERS));
                    }
                    refreshView();
                    // The screen behind updates its join state; a leave carries no flag.
                    if (this.listener != null) {
                        this.listener.onError(this.todayEvent, "Y".equals(isJoin) ? "Y" : null);
                    }
                    return;
                case 280:
                    closeGone("번개가 존재하지 않습니다.");
                    return;
                case 283:
                    showAlert("정원이 초과되었습니다.");
                    return;
                case 210:
                    showAlert("존재하지 않는 모임입니다.");
                    return;
                case 211:
                    showAlert("강퇴당한 모임입니다.");
                    return;
                default:
                    PurchaseHelper.showServerError(this.fragmentActivity);
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this.fragmentActivity);
        }
    }

    /**
     * The list plus this user, of the given type, when the reply named no joiners.
     */
    public final ArrayList<GroupMember2> withMe(ArrayList<GroupMember2> list, int type) {
        UserInfo myInfo = UserInfo.getInstance();
        // The input list is copied, so it is not changed.
        ArrayList<GroupMember2> result = new ArrayList<GroupMember2>(list != null ? list : new ArrayList<GroupMember2>());
        // An earlier row for this user is removed so the user is listed once, at the end.
        removeMember(myInfo.fcid, result);
        GroupMember2 me = new GroupMember2();
        me.groupId = this.eventInfo.groupId;
        me.fcid = myInfo.fcid;
        me.nickname = myInfo.nickname;
        me.keyword = myInfo.keyword;
        me.type = type;
        result.add(me);
        return result;
    }

    public final void deleteOnServer() {
        try {
            String groupId = this.eventInfo.groupId;
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("today_event_infos/delete_today_event", groupParams(), this.fragmentActivity));
            if (response.hasError) {
                return;
            }
            switch (response.resultCode) {
                case 100:
                    PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "번개가 삭제되었습니다.");
                    // Passing null shows no alert, since the toast above already reports the
                    // deletion.
                    closeGone(null);
                    return;
                case 210:
                    showAlert("존재하지 않는 모임입니다.");
                    return;
                case 211:
                    showAlert("강퇴당한 모임입니다.");
                    return;
                case 281:
                    showAlert("삭제 권한이 없습니다.");
                    return;
                default:
                    PurchaseHelper.showServerError(this.fragmentActivity);
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this.fragmentActivity);
        }
    }

    public final void banOnServer(String bannedFcid) {
        try {
            JSONObject json = groupParams();
            json.put("bid", bannedFcid);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("today_event_infos/ban_in_today_event", json, this.fragmentActivity));
            if (response.hasError) {
                return;
            }
            switch (response.resultCode) {
                case 100: {
                    // Unlike a leave, buildMemberList is not rerun; the copy keeps its order.
                    ArrayList<GroupMember2> list = new ArrayList<GroupMember2>(this.members);
                    removeMember(bannedFcid, list);
                    this.members = list;
                    GroupEvent event = this.todayEvent;
                    // The local head count drops by one, with no floor.
                    event.currentMember = event.currentMember - 1;
                    ContentValues values = new ContentValues();
                    values.put("event_current_member", event.currentMember);
                    TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{this.eventInfo.groupId});
                    this.banMode = false;
                    PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "처리되었습니다.");
                    runOnUiThread(new UiTaskRunnable(this, 1));
                    refreshView();
                    return;
                }
                // 110 means no right to remove and only shows a toast.
                case 110:
                    PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "강퇴 권한이 없습니다.");
                    return;
                case 280:
                    closeGone("번개가 존재하지 않습니다.");
                    return;
                case 210:
                    showAlert("존재하지 않는 모임입니다.");
                    return;
                case 211:
                    showAlert("강퇴당한 모임입니다.");
                    return;
                default:
                    PurchaseHelper.showServerError(this.fragmentActivity);
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this.fragmentActivity);
        }
    }

    public final void pushOnServer(String isPush) {
        try {
            JSONObject json = groupParams();
            // The host's fcid and this user's notification id go with the push setting.
            json.put("hid", this.todayEvent.hostFcid);
            json.put("nid", UserInfo.getInstance().notiId);
            json.put("push", isPush);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("today_event_infos/update_push", json, this.fragmentActivity));
            if (response.hasError) {
                return;
            }
            switch (response.resultCode) {
                case 100: {
                    ContentValues values = new ContentValues();
                    values.put("is_push", isPush);
                    TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{this.eventInfo.groupId});
                    // The object and the table are updated together, so a redraw shows the new
                    // setting.
                    this.todayEvent.isPush = isPush;
                    PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "처리되었습니다.");
                    refreshView();
                    return;
                }
                case 280:
                    closeGone("번개가 존재하지 않습니다.");
                    return;
                case 110:
                // 110 and 111 both mean this user is no longer a joiner.
                case 111:
                    showAlert("현재 번개 참석자가 아닙니다.");
                    return;
                case 210:
                    showAlert("존재하지 않는 모임입니다.");
                    return;
                case 211:
                    showAlert("강퇴당한 모임입니다.");
                    return;
                default:
                    PurchaseHelper.showServerError(this.fragmentActivity);
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this.fragmentActivity);
        }
    }

    public final void modifyCommentOnServer(Comment comment) {
        // Any path other than 100 or 211 marks the comment "N" in the finally block, including
        // exceptions and the early return on an error result.
        boolean done = false;
        try {
            JSONObject json = groupParams();
            json.put("cid", comment.commentId);
            if (comment.content != null) {
                json.put("c", comment.content);
            }
            if (comment.emoticonId != null) {
                json.put("emid", comment.emoticonId);
            }
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("today_comments/modify_comment", json, this.fragmentActivity));
            if (response.hasError) {
                return;
            }
            if (response.resultCode == 100) {
                done = true;
                // The server's modify time is used when given, otherwise the current time.
                int modifyTime = response.resultJson.optInt("rcm_t", SomoimUtil.nowTimeInt());
                ContentValues values = new ContentValues();
                if (comment.content != null) {
                    values.put("content", comment.content);
                }
                if (comment.emoticonId != null) {
                    values.put("emoticon_id", comment.emoticonId);
                }
                values.put("modify_time", modifyTime);
                TodayCommentDbHelper.getInstance().updateRows(values, "comment_id = ?", new String[]{comment.commentId});
                ContentValues eventValues = new ContentValues();
                // The meetup row also records when a comment was last modified.
                eventValues.put("apply_modified_cmt_time", modifyTime);
                TodayEventInfosHelper.getInstance().updateRows(eventValues, "group_id = ?", new String[]{this.eventInfo.groupId});
                this.todayEvent.applyModifiedCmtTime = modifyTime;
                comment.modifyTime = modifyTime;
                comment.isSent = "Y";
                replaceComment(comment);
                refreshView();
                return;
            }
            if (response.resultCode == 211) {
                done = true;
                showAlert("강퇴당한 모임입니다.");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            if (!done) {
                comment.isSent = "N";
            }
        }
        // Reached for other result codes and for exceptions, but not after the early return on an
        // error result.
        PurchaseHelper.showServerError(this.fragmentActivity);
    }

    /**
     * Sends a listed comment. The reply carries the comments newer than the stored ones; when the
     * first of them is this comment, it replaces the one shown as sending. Otherwise the comment is
     * marked unsent, with its retry button.
     */
    public final void sendCommentOnServer(Comment comment) {
        boolean sent = false;
        try {
            JSONObject json = groupParams();
            json.put("cid", comment.commentId);
            if (comment.content != null) {
                json.put("c", comment.content);
            }
            json.put("wn", comment.writerName);
            json.put("w_t", comment.writeTime);
            if (comment.taggingList != null) {
                json.put("tl", comment.taggingList);
            }
            if (comment.emoticonId != null) {
                json.put("emid", comment.emoticonId);
            }
            json.put("ymd", this.todayEvent.yymmdd);
            // The newest stored number asks the server for the comments after it, which the reply
            // carries back.
            json.put("rrn", getRecentRowNumber());
            JSONArray joiners = new JSONArray();
            for (GroupMember2 member : this.members) {
                // Only type 1 joiners with a notification id of at least 5 characters and a known
                // os go into the push list.
                if (member.type == 1 && member.nid != null && member.nid.length() >= 5 && member.os != null) {
                    JSONObject joiner = new JSONObject();
                    joiner.put("mid", member.fcid);
                    joiner.put("nid", member.nid);
                    joiner.put("os", member.os);
                    joiner.put("ver", member.appVersion);
                    joiner.put("push", member.isPush);
                    joiners.put(joiner);
                }
            }
            json.put("tjes", joiners);
            EventReply reply = new EventReply();
            ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("today_comments/create_comment", json, this.fragmentActivity, reply));
            if (response.hasError) {
                return;
            }
            if (response.resultCode == 100) {
                sent = true;
                // The local copy is removed before the reply's comments are added; addComment then
                // skips this comment if the reply holds the same id.
                removeComment(comment.commentId);
                addComments(reply.comments, reply.maxNumber);
                comment.isSent = "Y";
                addComment(comment);
                notifyDataChanged();
                if (this.listener != null) {
                    // onClose is how the screen behind learns that a comment was sent.
                    this.listener.onClose();
                }
                return;
            }
            if (response.resultCode == 211) {
                // With 211 the comment is removed and counts as handled, so the finally block does
                // not mark it unsent.
                sent = true;
                removeComment(comment.commentId);
                showAlert("강퇴당한 모임입니다.");
                notifyEventState(true);
                dismiss();
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            // A failure keeps the comment in the list as "N" for its retry button. After an error
            // result no toast follows, because the early return skips it.
            if (!sent) {
                comment.isSent = "N";
                replaceComment(comment);
                notifyDataChanged();
            }
        }
        PurchaseHelper.showToastOnUi(0, this.fragmentActivity, "코멘트 작성에 실패하였습니다.");
    }

    /**
     * Fetches the comments newer than the stored ones; one fetch runs at a time. On the joiners tab
     * new comments mark the comments tab; callType 2 (a push) scrolls to them on the comments tab.
     */
    public final void selectCommentsOnServer(int callType) {
        if (this.selectingComments) {
            return;
        }
        this.selectingComments = true;
        // Cleared in the finally block together with selectingComments.
        this.loadingMore = true;
        try {
            int recent = getRecentRowNumber();
            JSONObject json = ApiRequest.buildDeviceParams();
            // This fetch sends only the group id and interest, not the full group fields.
            json.put("gid", this.eventInfo.groupId);
            json.put("it", this.eventInfo.interest1Id);
            json.put("rrn", recent);
            EventReply reply = new EventReply();
            ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("today_comments/select_more_comments", json, this.fragmentActivity, reply));
            if (response.hasError) {
                return;
            }
            if (response.resultCode == 100) {
                addComments(reply.comments, reply.maxNumber);
                if (this.selectedTab == TAB_MEMBERS) {
                    // On the joiners tab only the "new" mark is set, and only when comments
                    // arrived.
                    if (!reply.comments.isEmpty()) {
                        SomoimUtil.setNewCommentInTodayEvent(true);
                    }
                    refreshView();
                } else {
                    // The comment tab counts every fetched comment as read.
                    this.readCommentCount = this.lastCommentCount;
                    refreshView();
                    if (callType == 2) {
                        // UiTaskRunnable 3 runs only for a push fetch; UiTaskRunnable 11 below
                        // runs for every fetch on this tab.
                        runOnUiThread(new UiTaskRunnable(this, 3));
                    }
                    runOnUiThread(new UiTaskRunnable(this, 11));
                }
                return;
            }
            // Any result code other than 100 shows the server error dialog.
            PurchaseHelper.showServerError(this.fragmentActivity);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this.fragmentActivity);
        } finally {
            this.loadingMore = false;
            // Cleared on every path, so the next fetch can run.
            this.selectingComments = false;
        }
    }
}
