/*
 * Reacts to broadcasts about the group shown by one FCEventActivity, keeping its group data,
 * member lists and fragments in step with changes made elsewhere. The mode given at construction
 * picks one of three handlers. Mode 0 watches for type 10 on this group, logs purchase analytics
 * and requests a refresh. Mode 1 sends chat, photo, article and group-edit types through action.
 * Any other mode handles the type 132 reload in handleReload. Each handler reads the int extra
 * "type" with 0 as default, so an intent without it matches no case, and each catches every
 * exception and only logs it. Fragment updates are posted through runOnUi as small tasks and are
 * skipped while that fragment is still null.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import app.base.RecyclerFragment;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.model.Article;
import app.model.ChatMessage;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.Poll;
import app.model.ReplyItem;
import app.model.WriterComment;
import app.ui.ClientHolder;
import app.ui.SwitchRunnable;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class EventBroadcastReceiver extends BroadcastReceiver {
    public final int mode;
    public final FCEventActivity activity;

    /**
     * Mode is fixed for the receiver's life, so each of the three handlers needs its own instance
     * on the activity.
     */
    public EventBroadcastReceiver(final FCEventActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.mode) {
            case 0: {
                final FCEventActivity activity = this.activity;
                try {
                    // Type 10 counts only when a groupId extra is present and equals the id of the
                    // group the activity holds.
                    final int type = intent.getIntExtra("type", 0);
                    if (type == 10 && intent.hasExtra("groupId") && intent.getStringExtra("groupId").equals(activity.group.groupId)) {
                        // Analytics are logged only when enabled, but the refresh request below
                        // runs either way.
                        if (activity.analyticsEnabled) {
                            String item = "/activateGroupItem1";
                            // Groups for which isTypeTwo returns true log the second item name;
                            // every other group logs the first.
                            if (activity.group.isTypeTwo()) {
                                item = "/activateGroupItem2";
                            }
                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", item));
                            // Example: if groupTime lies 864000 seconds before now, the difference
                            // is below the limit, so the extra free-together event is logged when
                            // hasTogetherGroup is a yes flag. At 2678400 seconds it is not logged.
                            final int now = SomoimUtil.nowTimeInt();
                            final MoimGroup group = activity.group;
                            // 2592000 seconds = 30 days
                            if (now - group.groupTime < 2592000) {
                                if (MiscUtils.isYesFlag(group.hasTogetherGroup)) {
                                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether"));
                                }
                            }
                        }
                        // The refresh shares the try block with the logging, so an exception while
                        // logging skips the refresh as well.
                        activity.requestRefresh(1);
                    }
                }
                catch (Exception ex) {
                    // Failures such as a null groupId value or a null group end here and are only
                    // logged; the broadcast is then ignored.
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 1: {
                this.action(intent);
                break;
            }
            default: {
                this.handleReload(intent);
                break;
            }
        }
    }

    /**
     * Acts only on type 132. It asks the activity's client holder to run SwitchRunnable code 0 on
     * the UI thread, then reloads the group info fragment's adapter. Either step is skipped when
     * its object is null.
     */
    void handleReload(final Intent intent) {
        final FCEventActivity activity = this.activity;
        try {
            if (intent.getIntExtra("type", 0) == 132) {
                // The holder's firstCache is cast to FCEventActivity to reach runOnUiThread, so it
                // must hold that activity.
                final ClientHolder loadHolder1 = activity.clientHolder;
                if (loadHolder1 != null) {
                    ((FCEventActivity)loadHolder1.firstCache).runOnUiThread(new SwitchRunnable(0, loadHolder1));
                }
                final RecyclerFragment feedFragment = activity.groupInfoFragment;
                if (feedFragment != null) {
                    feedFragment.reloadAdapter();
                }
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Routes a broadcast by its type to the matching fragment or field of the activity. Types with
     * no case fall through both default branches and change nothing.
     */
    void action(final Intent intent) {
        final FCEventActivity activity = this.activity;
        try {
            final int intExtra = intent.getIntExtra("type", 0);
            switch (intExtra) {
                // The outer switch has no case for 151, 152 or 153, so those types reach the inner
                // switch only through this default branch.
                default: {
                    switch (intExtra) {
                        default: {
                            break;
                        }
                        case 151: {
                            if (intent.hasExtra("feedArticle")) {
                                final WriterComment writerComment = intent.getParcelableExtra("feedArticle");
                                TextHelper.safeEquals(writerComment.taggedGroupId, activity.currentGroupId());
                            }
                            break;
                        }
                        case 152: {
                            if (intent.hasExtra("feedArticle")) {
                                final WriterComment writerComment2 = intent.getParcelableExtra("feedArticle");
                                TextHelper.safeEquals(writerComment2.taggedGroupId, activity.currentGroupId());
                            }
                            break;
                        }
                        case 153: {
                            if (intent.hasExtra("feedArticle")) {
                                final WriterComment writerComment3 = intent.getParcelableExtra("feedArticle");
                                String s = writerComment3.taggedGroupId;
                                if (intent.hasExtra("taggedGroupId")) {
                                    s = intent.getStringExtra("taggedGroupId");
                                }
                                TextHelper.safeEquals(s, activity.currentGroupId());
                            }
                            break;
                        }
                    }
                    break;
                }
                // A single photo goes to the photo fragment as ItemTask code 0; type 73 posts the
                // same task with code 1.
                case 72: {
                    if (intent.hasExtra("photo")) {
                        final PhotoComment photoComment = intent.getParcelableExtra("photo");
                        final PhotoFragment photoFragment = activity.photoFragment;
                        if (photoFragment != null) {
                            photoFragment.runOnUi(new ItemTask(photoFragment, photoComment, 0));
                        }
                    }
                    break;
                }
                // When the photos extra is present, the group's latestPhotoWriteTime is set to now
                // even if no photo fragment exists to show them.
                case 71: {
                    if (intent.hasExtra("photos")) {
                        final ArrayList parcelableArrayList = (ArrayList)intent.getParcelableArrayListExtra("photos");
                        final RecyclerFragment recyclerFragment = activity.photoFragment;
                        if (recyclerFragment != null) {
                            recyclerFragment.runOnUi(new ListUpdateTask5(recyclerFragment, 7, parcelableArrayList));
                        }
                        activity.group.latestPhotoWriteTime = SomoimUtil.nowTimeInt();
                        break;
                    }
                    break;
                }
                // Types 63 and 61 both post ArticleUpdateTask3 with the article and an optional
                // vote, which is null without a vote extra. They differ only in the last argument:
                // 1 here and 0 for 61.
                case 63: {
                    if (intent.hasExtra("article")) {
                        final Article article = (Article)intent.getParcelableExtra("article");
                        Poll vote = null;
                        if (intent.hasExtra("vote")) {
                            vote = (Poll)intent.getParcelableExtra("vote");
                        }
                        final EventArticleFragment eventArticleFragment3 = activity.articleFragment;
                        if (eventArticleFragment3 != null) {
                            eventArticleFragment3.runOnUi(new ArticleUpdateTask3(eventArticleFragment3, article, vote, 1));
                            break;
                        }
                        break;
                    }
                    break;
                }
                // Type 62 carries no vote; the article is handed to SortedInsertRunnable with code
                // 1.
                case 62: {
                    if (intent.hasExtra("article")) {
                        final Article article = (Article)intent.getParcelableExtra("article");
                        final EventArticleFragment eventArticleFragment3 = activity.articleFragment;
                        if (eventArticleFragment3 != null) {
                            eventArticleFragment3.runOnUi(new SortedInsertRunnable(eventArticleFragment3, article, 1));
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 61: {
                    if (intent.hasExtra("article")) {
                        final Article article = (Article)intent.getParcelableExtra("article");
                        Poll vote2 = null;
                        if (intent.hasExtra("vote")) {
                            vote2 = (Poll)intent.getParcelableExtra("vote");
                        }
                        final EventArticleFragment eventArticleFragment3 = activity.articleFragment;
                        if (eventArticleFragment3 != null) {
                            eventArticleFragment3.runOnUi(new ArticleUpdateTask3(eventArticleFragment3, article, vote2, 0));
                            break;
                        }
                        break;
                    }
                    break;
                }
                // A chat broadcast is passed to the chat fragment only when its groupId extra
                // matches the activity's current group id; otherwise it is dropped.
                case 57: {
                    if (intent.hasExtra("chat")) {
                        if (!TextHelper.safeEquals(intent.getStringExtra("groupId"), activity.currentGroupId())) {
                            final Context appContext = AppContext.context;
                            break;
                        }
                        final ChatMessage chatMessage = intent.getParcelableExtra("chat");
                        final EventChatFragment eventChatFragment = activity.chatFragment;
                        if (eventChatFragment != null) {
                            // The fragment receives an empty string as the text argument and the
                            // broadcast message as the second argument.
                            eventChatFragment.sendMessage("", chatMessage);
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                // Type 56 follows the same path as 57, with one extra check: it stops when
                // getInstance returns an FCEventChatActivity for this same group.
                case 56: {
                    if (intent.hasExtra("chat")) {
                        if (!TextHelper.safeEquals(intent.getStringExtra("groupId"), activity.currentGroupId())) {
                            final Context appContext = AppContext.context;
                            break;
                        }
                        // A meetup chat of this group, open above this screen, sends the photo picked in it.
                        final FCEventChatActivity meetupChat = FCEventChatActivity.getInstance();
                        if (meetupChat != null && TextHelper.safeEquals(meetupChat.getGroupId(), activity.currentGroupId())) {
                            break;
                        }
                        final ChatMessage chatMessage = intent.getParcelableExtra("chat");
                        final EventChatFragment eventChatFragment = activity.chatFragment;
                        if (eventChatFragment != null) {
                            eventChatFragment.sendMessage("", chatMessage);
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                // Type 52 only replaces the group's editorPoint string; nothing is redrawn at this
                // point.
                case 52: {
                    if (intent.hasExtra("ep")) {
                        final String stringExtra = intent.getStringExtra("ep");
                        activity.group.editorPoint = stringExtra;
                        break;
                    }
                    break;
                }
                // Type 131 needs no extras; it only reloads articles, and only when the article
                // fragment exists.
                case 131: {
                    final EventArticleFragment eventArticleFragment2 = activity.articleFragment;
                    if (eventArticleFragment2 != null) {
                        eventArticleFragment2.reloadArticles();
                        break;
                    }
                    break;
                }
                // Type 73 can carry several changes in one intent. A new love is posted as UiTask
                // code 9, a deleted upper key as UiTask code 8, and a photo as ItemTask code 1.
                // Each change is checked on its own, and they are posted in that order.
                case 73: {
                    if (intent.hasExtra("newLove")) {
                        final ReplyItem replyItem = intent.getParcelableExtra("newLove");
                        final RecyclerFragment recyclerFragment2 = activity.photoFragment;
                        if (recyclerFragment2 != null) {
                            recyclerFragment2.runOnUi(new UiTask(recyclerFragment2, 9, replyItem));
                        }
                    }
                    if (intent.hasExtra("deleteUpperPK")) {
                        final String stringExtra2 = intent.getStringExtra("deleteUpperPK");
                        final RecyclerFragment recyclerFragment3 = activity.photoFragment;
                        if (recyclerFragment3 != null) {
                            recyclerFragment3.runOnUi(new UiTask(recyclerFragment3, 8, stringExtra2));
                        }
                    }
                    if (intent.hasExtra("photo")) {
                        final PhotoComment photoComment2 = intent.getParcelableExtra("photo");
                        final PhotoFragment photoFragment2 = activity.photoFragment;
                        if (photoFragment2 != null) {
                            photoFragment2.runOnUi(new ItemTask(photoFragment2, photoComment2, 1));
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                // Type 51 replaces the activity's group with the broadcast copy, but only when
                // that copy is non-null and has the same group id.
                case 51: {
                    if (intent.hasExtra("group")) {
                        final MoimGroup group = (MoimGroup)intent.getParcelableExtra("group");
                        Objects.toString(group);
                        final Context appContext2 = AppContext.context;
                        if (group != null && TextHelper.safeEquals(activity.currentGroupId(), group.groupId)) {
                            activity.group = group;
                            activity.updateTitle(group.groupName);
                            // Each of the four event slots is handled the same way. An eventDate
                            // of 0 or less clears the slot's joined flag and sets its
                            // is_join_offmoim column to N in both the group info and group member
                            // tables for this group. Slots 2 to 4 use a column with that number as
                            // suffix. It also empties the slot's attendee list and sets that
                            // slot's flag to N on every loaded member and on the current member.
                            if (activity.group.eventDate <= 0) {
                                activity.joinedOffmoim = false;
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("is_join_offmoim", "N");
                                GroupInfoHelper.getInstance().updateRows(contentValues, "group_id = ?", new String[] { activity.group.groupId });
                                GroupMembersDbHelper.getInstance().updateRows(contentValues, "group_id = ?", new String[] { activity.group.groupId });
                                final ArrayList attendees = activity.attendees;
                                if (attendees != null) {
                                    attendees.clear();
                                }
                                final ArrayList members = activity.members;
                                if (members != null && members.size() > 0) {
                                    // Members sit in a raw ArrayList, so each entry is cast to
                                    // GroupMember. An entry of another type throws, and the catch
                                    // at the end stops the rest of the update.
                                    for (final Object groupMember : activity.members) {
                                        ((GroupMember) groupMember).isJoinOffmoim = "N";
                                    }
                                }
                                final GroupMember currentMember = activity.currentMember;
                                if (currentMember != null) {
                                    currentMember.isJoinOffmoim = "N";
                                }
                            }
                            // Slots are checked independently. Example: with eventDate 0 and
                            // eventDate2 positive, only slot one is cleared, and slot two keeps
                            // its attendees and flags.
                            if (activity.group.eventDate2 <= 0) {
                                activity.joinedOffmoim2 = false;
                                final ContentValues contentValues2 = new ContentValues();
                                contentValues2.put("is_join_offmoim2", "N");
                                GroupInfoHelper.getInstance().updateRows(contentValues2, "group_id = ?", new String[] { activity.group.groupId });
                                GroupMembersDbHelper.getInstance().updateRows(contentValues2, "group_id = ?", new String[] { activity.group.groupId });
                                // Slots 2 to 4 each have their own attendee list, but all of them
                                // share activity.members.
                                final ArrayList attendees2 = activity.attendees2;
                                if (attendees2 != null) {
                                    attendees2.clear();
                                }
                                final ArrayList members2 = activity.members;
                                if (members2 != null && members2.size() > 0) {
                                    for (final Object groupMember2 : activity.members) {
                                        ((GroupMember) groupMember2).isJoinOffmoim2 = "N";
                                    }
                                }
                                final GroupMember currentMember2 = activity.currentMember;
                                if (currentMember2 != null) {
                                    currentMember2.isJoinOffmoim2 = "N";
                                }
                            }
                            if (activity.group.eventDate3 <= 0) {
                                activity.joinedOffmoim3 = false;
                                final ContentValues contentValues3 = new ContentValues();
                                contentValues3.put("is_join_offmoim3", "N");
                                GroupInfoHelper.getInstance().updateRows(contentValues3, "group_id = ?", new String[] { activity.group.groupId });
                                GroupMembersDbHelper.getInstance().updateRows(contentValues3, "group_id = ?", new String[] { activity.group.groupId });
                                final ArrayList attendees3 = activity.attendees3;
                                if (attendees3 != null) {
                                    attendees3.clear();
                                }
                                final ArrayList members3 = activity.members;
                                if (members3 != null && members3.size() > 0) {
                                    for (final Object groupMember3 : activity.members) {
                                        ((GroupMember) groupMember3).isJoinOffmoim3 = "N";
                                    }
                                }
                                final GroupMember currentMember3 = activity.currentMember;
                                if (currentMember3 != null) {
                                    currentMember3.isJoinOffmoim3 = "N";
                                }
                            }
                            if (activity.group.eventDate4 <= 0) {
                                activity.joinedOffmoim4 = false;
                                final ContentValues contentValues4 = new ContentValues();
                                contentValues4.put("is_join_offmoim4", "N");
                                GroupInfoHelper.getInstance().updateRows(contentValues4, "group_id = ?", new String[] { activity.group.groupId });
                                GroupMembersDbHelper.getInstance().updateRows(contentValues4, "group_id = ?", new String[] { activity.group.groupId });
                                final ArrayList attendees4 = activity.attendees4;
                                if (attendees4 != null) {
                                    attendees4.clear();
                                }
                                final ArrayList members4 = activity.members;
                                if (members4 != null && members4.size() > 0) {
                                    for (final Object groupMember4 : activity.members) {
                                        ((GroupMember) groupMember4).isJoinOffmoim4 = "N";
                                    }
                                }
                                final GroupMember currentMember4 = activity.currentMember;
                                if (currentMember4 != null) {
                                    currentMember4.isJoinOffmoim4 = "N";
                                }
                            }
                            // upcomingEvents is cleared and showUpcoming set before background
                            // task 23 starts, so the fragment holds no old upcoming list while the
                            // task runs.
                            final EventGroupInfoFragment feedFragment = activity.groupInfoFragment;
                            if (feedFragment != null) {
                                feedFragment.upcomingEvents = null;
                                feedFragment.showUpcoming = true;
                                feedFragment.executeBackground(23);
                            }
                            // updateViews(0) runs last, after the group, flags, tables and lists
                            // have all been updated.
                            activity.updateViews(0);
                        }
                    }
                    break;
                }
            }
        }
        catch (Exception ex) {
            // Any exception, for example a bad cast from a malformed extra, ends processing of
            // this broadcast and is only logged. Steps already done, including database updates,
            // are not undone.
            SomoimHelper.logException(ex);
        }
    }
}
