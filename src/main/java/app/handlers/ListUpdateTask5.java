/*
 * Carries a target object, a mode and a payload into run, which switches on mode, casts both to
 * the types that mode expects, and either stores the payload in the screen's field before calling
 * its reload or acts on it, such as starting a search or finishing the screen. The chat modes
 * share two helpers: findLinkMessage matches a link preview to its message, and
 * prependOlderMessages merges an older page in front of the loaded messages. Modes with no case,
 * such as 18, reach default and do nothing. Every failure inside a case is caught and logged, so a
 * wrong mode for its target ends only this task.
 */
package app.handlers;

import android.content.Intent;

import app.core.AppContext;
import app.model.ChannelInfoList;
import app.model.ChatMessage;
import app.model.EntryList;
import app.model.MessageRecord;
import app.model.PhotoComment;
import app.model.Place;
import app.model.SavedLink;
import app.model.SearchHistory;
import app.model.UploadQueue;
import app.model.UpperPkList;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;
import com.dralevel.somoim.ui.FCFeedSelectArticlesActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCMakePhotoActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;
import com.dralevel.somoim.ui.FCNaverSearchWebActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;

import java.util.ArrayList;
import java.util.HashMap;
import android.app.Activity;

/**
 * Applies data that a worker fetched to the screen it belongs to, on the UI thread. mode picks the
 * screen and what data holds: a list for the screen to show, a search word, a title or a link
 * preview. activity is the screen or the listener that posted the task.
 */
public final class ListUpdateTask5 implements Runnable {
    /**
     * Typed as Object because each mode casts it to a different class; a target or payload that
     * does not fit the mode throws ClassCastException, which run catches and logs.
     */
    public final Object activity;
    public final int mode;
    public final Object data;

    public ListUpdateTask5(Object activity, int mode, Object data) {
        this.activity = activity;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void run() {
        // A throw partway through a case leaves any fields already assigned as they are; nothing
        // is rolled back.
        try {
            switch (this.mode) {
                case 3: {
                    // A link preview for a group chat message.
                    FCEventChatActivity chatActivity = ((EventChatCallback) this.activity).activity;
                    // Only a matched message gets the preview and is passed to updateMessage; a
                    // preview with no matching message is dropped.
                    ChatMessage message = findLinkMessage(chatActivity.messages, (SavedLink) this.data);
                    if (message != null) {
                        message.setResult((SavedLink) this.data);
                        chatActivity.updateMessage(message);
                    }
                    return;
                }
                case 4: {
                    // Older group chat messages, oldest first, go in front of the loaded ones.
                    EventChatFragment fragment = (EventChatFragment) this.activity;
                    try {
                        // The finally clears isLoadingOlder even when the merge throws, so a later
                        // scroll can request another page.
                        prependOlderMessages(fragment, (ArrayList) this.data);
                    } finally {
                        fragment.isLoadingOlder = false;
                    }
                    return;
                }
                case 5: {
                    EventChatFragment fragment = ((EventTalkCallback) this.activity).owner;
                    ChatMessage message;
                    // The search holds messagesLock, the same lock prependOlderMessages holds
                    // while swapping in a new list; setResult and the refresh run after it is
                    // released.
                    synchronized (fragment.messagesLock) {
                        message = findLinkMessage(fragment.messages, (SavedLink) this.data);
                    }
                    if (message != null) {
                        message.setResult((SavedLink) this.data);
                        fragment.refreshChatList();
                    }
                    return;
                }
                case 6: {
                    // Member search results.
                    FCEventMemberActivity memberActivity = (FCEventMemberActivity) this.activity;
                    // The new results replace the old list outright; nothing is merged.
                    memberActivity.searchResults = (ArrayList) this.data;
                    memberActivity.reloadData();
                    return;
                }
                case 7: {
                    // Photos just posted to the group go to the top of the photo tab.
                    PhotoFragment photoFragment = (PhotoFragment) this.activity;
                    ArrayList photos = (ArrayList) this.data;
                    // A null or empty page leaves the list and the adapter untouched.
                    if (photos == null || photos.isEmpty()) {
                        return;
                    }
                    // The list is created before locking because the block below synchronizes on
                    // the list object itself.
                    if (photoFragment.photoList == null) {
                        photoFragment.photoList = new EntryList();
                    }
                    synchronized (photoFragment.photoList) {
                        // Walking the page backwards and inserting each photo at index 0 keeps the
                        // page's own order at the top: for [A, B, C], C goes in, then B, then A,
                        // giving A, B, C ahead of the older photos. Each photo is passed to
                        // removeEntry before it is inserted.
                        for (int i = photos.size() - 1; i >= 0; i--) {
                            PhotoComment photo = (PhotoComment) photos.get(i);
                            photoFragment.photoList.removeEntry(photo);
                            photoFragment.photoList.add(0, photo);
                        }
                    }
                    photoFragment.reloadAdapter();
                    return;
                }
                case 8: {
                    FCFeedLoveActivity feedLoveActivity = (FCFeedLoveActivity) this.activity;
                    feedLoveActivity.loves = (UploadQueue) this.data;
                    feedLoveActivity.reloadData();
                    return;
                }
                case 9: {
                    FCFeedSelectArticlesActivity selectArticlesActivity = (FCFeedSelectArticlesActivity) this.activity;
                    // The title is set only when the header and its text view exist; otherwise it
                    // is skipped without error.
                    if (selectArticlesActivity.header != null && selectArticlesActivity.header.titleText != null) {
                        selectArticlesActivity.header.titleText.setText((String) this.data);
                    }
                    return;
                }
                case 10: {
                    FCFeedSelectPhotoFolderActivity selectPhotoActivity = (FCFeedSelectPhotoFolderActivity) this.activity;
                    if (selectPhotoActivity.headerView != null && selectPhotoActivity.headerView.titleText != null) {
                        selectPhotoActivity.headerView.titleText.setText((String) this.data);
                    }
                    return;
                }
                case 11: {
                    // A typed search word: task 2 searches, a blank word goes back to the list
                    // (task 1).
                    FCFindEventInCategoryActivity findEventActivity = (FCFindEventInCategoryActivity) this.activity;
                    String word = (String) this.data;
                    findEventActivity.searchWord = word;
                    findEventActivity.loadState = TextHelper.isBlank(word) ? 1 : 2;
                    // The word and the new loadState are set before initSearchState runs, and
                    // runOnWorker then receives that same loadState.
                    findEventActivity.initSearchState();
                    findEventActivity.reloadData();
                    findEventActivity.onCleanup();
                    findEventActivity.runOnWorker(findEventActivity.loadState);
                    return;
                }
                case 12: {
                    FCFindGroupInCategoryActivity findGroupActivity = (FCFindGroupInCategoryActivity) this.activity;
                    String word = (String) this.data;
                    findGroupActivity.searchWord = word;
                    // Same sequence as mode 11, with pageMode and resetState in place of loadState
                    // and initSearchState.
                    findGroupActivity.pageMode = TextHelper.isBlank(word) ? 1 : 2;
                    findGroupActivity.resetState();
                    findGroupActivity.reloadData();
                    findGroupActivity.onCleanup();
                    findGroupActivity.runOnWorker(findGroupActivity.pageMode);
                    return;
                }
                case 13:
                    // UiTaskRunnable mode 5 reads this task's activity and data.
                    new UiTaskRunnable(5, this).run();
                    return;
                case 14:
                    // UiTask 10 reads this task's activity and takes the list as payload.
                    new UiTask(this, 10, this.data).run();
                    return;
                case 15: {
                    // A search answers in one page: its lessons replace the listed ones.
                    FCLessonListActivity lessonListActivity = (FCLessonListActivity) this.activity;
                    lessonListActivity.sponsoredLessons = (ArrayList) this.data;
                    lessonListActivity.reloadData();
                    return;
                }
                case 16: {
                    FCLoveActivity loveActivity = (FCLoveActivity) this.activity;
                    loveActivity.loveList = (UpperPkList) this.data;
                    loveActivity.reloadData();
                    return;
                }
                case 17: {
                    // The uploaded photos go to the group screen (BC_TOTAL type 71), and this
                    // screen closes.
                    FCMakePhotoActivity makePhotoActivity = (FCMakePhotoActivity) this.activity;
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("type", 71);
                    intent.putParcelableArrayListExtra("photos", (ArrayList) this.data);
                    // The photos are attached as a Parcelable list under "photos", and the screen
                    // finishes right after the broadcast is handed off.
                    SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                    makePhotoActivity.finish();
                    return;
                }
                case 19: {
                    FCNGLoveActivity ngLoveActivity = (FCNGLoveActivity) this.activity;
                    ngLoveActivity.loveList = (ChannelInfoList) this.data;
                    ngLoveActivity.reloadData();
                    return;
                }
                case 20: {
                    FCNaverSearchWebActivity searchWebActivity = (FCNaverSearchWebActivity) this.activity;
                    searchWebActivity.resultList = (ArrayList) this.data;
                    searchWebActivity.reloadData();
                    return;
                }
                case 21: {
                    // The picked place now has coordinates: it is returned as the result.
                    FCNaverSearchWebActivity searchWebActivity = (FCNaverSearchWebActivity) this.activity;
                    Place place = (Place) this.data;
                    searchWebActivity.naverResult = place;
                    // Without a location, the place is still kept in naverResult, but no result is
                    // set and the screen stays open.
                    if (place.hasLocation()) {
                        Intent intent = new Intent();
                        intent.putExtra("naverResult", place);
                        searchWebActivity.setResult(Activity.RESULT_OK, intent);
                        searchWebActivity.finish();
                    }
                    return;
                }
                case 22: {
                    FCPrivateChatActivity privateChatActivity = (FCPrivateChatActivity) this.activity;
                    try {
                        ArrayList older = (ArrayList) this.data;
                        // A null or empty page means nothing older exists; the finally still
                        // clears loadingMore on this early return.
                        if (older == null || older.isEmpty()) {
                            privateChatActivity.hasMoreMessages = false;
                            return;
                        }
                        // Pages arrive oldest first, so index 0 gives the time and offset that the
                        // next request for older messages starts from.
                        ChatMessage oldest = (ChatMessage) older.get(0);
                        privateChatActivity.oldestTime = oldest.time;
                        privateChatActivity.oldestOffset = oldest.offset;
                        // A page of 100 may have more behind it; a page of 99 or fewer ends
                        // paging.
                        privateChatActivity.hasMoreMessages = older.size() >= 100;
                        synchronized (privateChatActivity.messagesLock) {
                            // A new list is built with the older page first and the current
                            // messages after it, then swapped in under the lock: 100 older plus 40
                            // loaded gives 140, with the older ones at indices 0 to 99.
                            ArrayList<ChatMessage> merged = new ArrayList<ChatMessage>(older);
                            if (privateChatActivity.messages != null) {
                                merged.addAll(privateChatActivity.messages);
                            }
                            privateChatActivity.messages = merged;
                        }
                        privateChatActivity.refreshList();
                    } finally {
                        privateChatActivity.loadingMore = false;
                    }
                    return;
                }
                case 23: {
                    // The listener carries the chat screen in its activity field; the lookup holds
                    // the screen's messagesLock, as mode 5 does with the fragment's.
                    FCPrivateChatActivity privateChatActivity = ((PrivateChatListener) this.activity).activity;
                    ChatMessage message;
                    synchronized (privateChatActivity.messagesLock) {
                        message = findLinkMessage(privateChatActivity.messages, (SavedLink) this.data);
                    }
                    if (message != null) {
                        message.setResult((SavedLink) this.data);
                        privateChatActivity.refreshList();
                    }
                    return;
                }
                case 24: {
                    // Unread counts by group id: each notification shows its group's count.
                    FCPrivateChatNotificationActivity notificationActivity = (FCPrivateChatNotificationActivity) this.activity;
                    HashMap unreadByGroupId = (HashMap) this.data;
                    // A null notification list skips the loop, but the screen still reloads.
                    if (notificationActivity.notifications != null) {
                        for (Object object : notificationActivity.notifications) {
                            MessageRecord notification = (MessageRecord) object;
                            // Notifications whose group has no entry get 0, so an old count is
                            // cleared: with a map holding only g1 at 3, g1's row shows 3 and g2's
                            // shows 0.
                            ChatMessage count = (ChatMessage) unreadByGroupId.get(notification.groupId);
                            notification.extraInt = count != null ? count.count : 0;
                        }
                    }
                    notificationActivity.reloadData();
                    return;
                }
                case 25: {
                    FCPublicEventActivity publicEventActivity = (FCPublicEventActivity) this.activity;
                    publicEventActivity.premiumState = (EntryList) this.data;
                    publicEventActivity.reloadData();
                    return;
                }
                case 26: {
                    FCReceivedInvitationActivity invitationActivity = (FCReceivedInvitationActivity) this.activity;
                    invitationActivity.groups = (ArrayList) this.data;
                    // splitGroups receives the very list just stored in groups.
                    invitationActivity.splitGroups(invitationActivity.groups);
                    invitationActivity.reloadData();
                    return;
                }
                case 27: {
                    FCSearchLocation4Activity searchLocationActivity = (FCSearchLocation4Activity) this.activity;
                    searchLocationActivity.locations = (ArrayList) this.data;
                    searchLocationActivity.reloadData();
                    return;
                }
                case 28: {
                    FCSearchMoimActivity searchActivity = (FCSearchMoimActivity) this.activity;
                    searchActivity.suggestions = (ArrayList) this.data;
                    searchActivity.reloadData();
                    return;
                }
                case 29: {
                    // A picked or typed search word: it goes into the box and the recent words,
                    // and the search starts again from page 1. A blank word does nothing.
                    FCSearchMoimActivity searchActivity = (FCSearchMoimActivity) this.activity;
                    SearchHistory history = (SearchHistory) this.data;
                    String word = history.searchWord;
                    // A null payload fails on reading searchWord, and run logs the exception.
                    if (TextHelper.isBlank(word)) {
                        return;
                    }
                    searchActivity.searchEdit.setText(word);
                    // The cursor goes after the last character: for "abc" the selection is 3.
                    searchActivity.searchEdit.setSelection(word.length());
                    searchActivity.searchWord = word;
                    searchActivity.selectedCity = history;
                    FCSearchMoimActivity.addRecentCity(searchActivity, history);
                    // The page goes back to 1 so the new word's results start from the beginning
                    // rather than continuing the old word's paging.
                    searchActivity.pageNumber = 1;
                    searchActivity.resetSearch();
                    searchActivity.reloadData();
                    searchActivity.onCleanup();
                    searchActivity.runOnWorker(1);
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The message a link preview belongs to: the one whose id is the preview's tag, or else the
     * first whose text links to the preview's url.
     */
    public static ChatMessage findLinkMessage(Iterable messages, SavedLink link) {
        // Returns null when either argument is null, so callers skip the update.
        if (messages == null || link == null) {
            return null;
        }
        // The tag pass covers every message before any url is compared, so an id match wins even
        // over an earlier url match: for [m1 linking the url, m2 whose id is the tag], m2 is
        // returned.
        for (Object object : messages) {
            ChatMessage message = (ChatMessage) object;
            if (link.tag != null && link.tag.equals(message.msgId)) {
                return message;
            }
        }
        // Without a url there is no second pass, and a preview whose tag matched nothing is left
        // unmatched.
        if (link.url == null) {
            return null;
        }
        for (Object object : messages) {
            ChatMessage message = (ChatMessage) object;
            // equals is called on the non-null url, so a message for which extractUrl returns null
            // never matches.
            if (link.url.equals(SavedLink.extractUrl(message.msg))) {
                return message;
            }
        }
        return null;
    }

    /**
     * Merges one page of older group chat messages in front of the fragment's list, the same steps
     * mode 22 takes for the private chat screen: it sets the paging cursor from the page's first
     * element, decides whether more pages remain, swaps in the merged list under messagesLock, and
     * refreshes after the lock is released.
     */
    public static void prependOlderMessages(EventChatFragment fragment, ArrayList older) {
        // An empty or null page stops further loading by clearing hasMoreMessages; the list itself
        // is left unchanged.
        if (older == null || older.isEmpty()) {
            fragment.hasMoreMessages = false;
            return;
        }
        // The first element is the oldest, so its time and offset become the cursor for the next
        // request.
        ChatMessage oldest = (ChatMessage) older.get(0);
        fragment.oldestMsgTime = oldest.time;
        fragment.oldestMsgOffset = oldest.offset;
        // Pages hold 100 rows: a full page means older rows may remain.
        fragment.hasMoreMessages = older.size() >= 100;
        synchronized (fragment.messagesLock) {
            // A fresh list is assigned rather than inserting into the current one, so readers that
            // took the old reference never see it change size.
            ArrayList merged = new ArrayList(older);
            if (fragment.messages != null) {
                merged.addAll(fragment.messages);
            }
            fragment.messages = merged;
        }
        // The refresh runs outside the lock, after the merged list is in place.
        fragment.refreshChatList();
    }
}
