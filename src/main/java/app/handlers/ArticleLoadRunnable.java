/*
 * Applies the result of an article load to its screen: mode 0 fills an FCArticleActivity, and any
 * other mode fills an FCLessonArticleActivity. The untyped slots carry different model types per
 * mode, so the caller must fill each slot with the type its branch casts to. A first load (flag 1)
 * replaces the article, the comments and related state, then reloads the list. It then either
 * schedules a scroll to a clicked comment or love section, or chooses between ending paging and
 * calling refreshListWhenReady. Any other flag appends the page to the existing comments and only
 * reloads.
 */
package app.handlers;

import android.content.ContentValues;
import android.view.View;

import app.base.ScrollTask;
import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.MyLessonsDbHelper;
import app.model.Article;
import app.model.Article3;
import app.model.ChannelInfoList;
import app.model.CommentItem;
import app.model.Comment3;
import app.model.Event;
import app.model.ItemList;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.Poll;
import app.model.UpperPkList;
import app.model.VoteRecord;
import app.ui.UiActionTask;
import app.util.PushHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class ArticleLoadRunnable implements java.lang.Runnable {
    /**
     * Picks the branch of run: 0 drives an FCArticleActivity, and every other value drives an
     * FCLessonArticleActivity; activity must be of that type or the cast fails.
     */
    public final int mode;
    public final app.base.ToolbarActivity activity;
    /**
     * A value of 1 marks a first load, which replaces the activity's state and decides scrolling
     * and paging; any other value only appends a further page of comments.
     */
    public final int flag;
    /**
     * Holds an Article in mode 0 and an Article3 otherwise; it may be null, and then the
     * article-level updates are skipped.
     */
    public final app.check.MiscUtils data;
    public final String text;
    /**
     * Holds the comment page as an ItemList in mode 0, and the member list in other modes.
     */
    public final ArrayList list;
    /**
     * Holds an UpperPkList in mode 0, and the attendee list otherwise.
     */
    public final ArrayList otherList;
    /**
     * Holds a Poll in mode 0, and a Lesson otherwise.
     */
    public final app.check.MiscUtils extraData;
    /**
     * Holds a VoteRecord in mode 0; in other modes it holds the comment page as an ItemList.
     */
    public final Cloneable payload;
    /**
     * Holds an Event in mode 0, and a ChannelInfoList of loves otherwise.
     */
    public final Cloneable extraPayload;

    /**
     * Only stores its arguments; the casts to model types happen in run, so a slot of the wrong
     * type fails there rather than here.
     */
    public ArticleLoadRunnable(app.base.ToolbarActivity activity, int flag, app.check.MiscUtils data, String string, ArrayList arrayList, ArrayList arrayList2, app.check.MiscUtils miscUtils, Cloneable payload, Cloneable extraPayload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flag = flag;
        this.data = data;
        this.text = string;
        this.list = arrayList;
        this.otherList = arrayList2;
        this.extraData = miscUtils;
        this.payload = payload;
        this.extraPayload = extraPayload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int flag1 = this.flag;
                ItemList itemList = (ItemList) list;
                FCArticleActivity fCArticleActivity = (FCArticleActivity) activity;
                if (flag1 == 1) {
                    Article item = (Article) data;
                    // With a null article the previous article stays, yet the comments, upper
                    // list, poll, vote record and event below are still replaced.
                    if (item != null) {
                        fCArticleActivity.article = item;
                        item.clearPending();
                        // isPhotoPending is read again at the end of a first load, where it can
                        // keep paging open for an article with images.
                        fCArticleActivity.isPhotoPending = true;
                        if (text != null) {
                            fCArticleActivity.hintText = text;
                            String hint;
                            MoimGroup groupInfo = fCArticleActivity.group;
                            // A null group passes a null id, and a null member list counts as zero
                            // members.
                            ArrayList activeMembers = GroupMembersDbHelper.getActiveMembers(groupInfo != null ? groupInfo.groupId : null);
                            // Two or more active members select the tag hint; zero or one select
                            // the plain comment prompt.
                            if ((activeMembers != null ? activeMembers.size() : 0) >= 2) {
                                hint = " @ 입력시 태그";
                            } else {
                                hint = "댓글을 달아주세요.";
                            }
                            String hintText = fCArticleActivity.hintText;
                            // The computed hint is used only when hintText is null.
                            fCArticleActivity.inputBar.setHintText(hintText != null ? hintText : hint);
                        }
                        fCArticleActivity.refreshOptionsMenu();
                    }
                    fCArticleActivity.comments = itemList;
                    fCArticleActivity.upperPkList = (UpperPkList) otherList;
                    fCArticleActivity.vote = (Poll) extraData;
                    fCArticleActivity.voteRecord = (VoteRecord) payload;
                    Event fromType = (Event) extraPayload;
                    fCArticleActivity.event = fromType;
                    Article str1 = fCArticleActivity.article;
                    // Both the article and the event must be present; the event's id, date and
                    // time are then copied onto the article.
                    if (str1 != null && fromType != null) {
                        str1.linkedEventId = fromType.eventId;
                        str1.reserved2 = fromType.eventDate;
                        str1.reserved3 = fromType.eventTime;
                    }
                    fCArticleActivity.updateQuickBarVisibility();
                    if (fCArticleActivity.event != null) {
                        // Origins that isCommentOrLoveType accepts are reported as 14; any other
                        // fromType is reported as it is.
                        int fromTypeCode = PushHelper.isCommentOrLoveType(fCArticleActivity.fromType) ? 14 : fCArticleActivity.fromType;
                        fCArticleActivity.analytics.logEvent("fc_visit_gr_event_article", SomoimUtil.buildFromTypeBundle(fromTypeCode, fCArticleActivity.group));
                        // When markEventSeen returns true, the my-groups tab is flagged so its event lists
                        // refresh.
                        if (SomoimUtil.markEventSeen(fCArticleActivity.article, fCArticleActivity.event)) {
                            DrariRexFragment.needRefresh = true;
                        }
                    }
                } else {
                    // Later pages extend the existing list, so an earlier first load must have set
                    // comments, or addAll is called on null.
                    fCArticleActivity.comments.addAll(itemList);
                }
                // The blocked-author check runs after every load, whether first or appended.
                if (fCArticleActivity.isAuthorBlocked()) {
                    FCArticleActivity.checkArticleAccess(fCArticleActivity);
                }
                // The list is rebuilt before any delayed scroll is posted below.
                fCArticleActivity.reloadData();
                // Appended pages stop after the reload; only a first load scrolls or decides
                // paging.
                if (flag1 == 1) {
                    // Stays -1 when nothing was clicked, the list is empty, no key matches, or the
                    // search throws.
                    int hasComment = -1;
                    if (fCArticleActivity.hasClickedComment) {
                        // Clearing the flag first makes the jump a one-time request, even when the
                        // search finds nothing.
                        fCArticleActivity.hasClickedComment = false;
                        // Look up the position of the comment that was clicked before loading
                        found: {
                            try {
                                if (fCArticleActivity.clickedComment != null) {
                                    AbstractCollection collection = fCArticleActivity.comments;
                                    if (collection != null && !collection.isEmpty()) {
                                        ArrayList commentList = fCArticleActivity.comments;
                                        int listSize = commentList.size();
                                        int i = 0;
                                        CommentItem comment;
                                        String s;
                                        String s2;
                                        // Each pass compares the next comment's getArticleKey with
                                        // the clicked comment's key; after listSize misses, the
                                        // labeled block is left with -1. For example, with three
                                        // comments and the clicked key equal to the second one's,
                                        // the loop stops with i at 2 and indexOf gives 1. A null
                                        // key on a list entry raises an exception, which the catch
                                        // below turns into not found.
                                        do {
                                            if (i >= listSize) {
                                                break found;
                                            }
                                            Object obj2 = commentList.get(i);
                                            i++;
                                            comment = (CommentItem) obj2;
                                            s = comment.getArticleKey();
                                            s2 = fCArticleActivity.clickedComment.getArticleKey();
                                        } while (!s.equals(s2));
                                        hasComment = fCArticleActivity.comments.indexOf(comment);
                                    }
                                }
                            } catch (Exception e) {
                                // The failure is only logged; the result stays -1 and the flow
                                // goes on to the paging check.
                                SomoimUtil.logException(e);
                            }
                        }
                        if (hasComment >= 0) {
                            if (hasComment < 0) {
                                return;
                            }
                            // After 300 ms the list scrolls to row index of section 3 (the comments). UiActionTask 8 is
                            // also posted after 100 ms when the recycler view exists.
                            // The return skips paging.
                            fCArticleActivity.postDelayed2(new ScrollTask(fCArticleActivity, 3, hasComment, 0, 0), 300L);
                            if (hasComment < 0) {
                                return;
                            }
                            View view = fCArticleActivity.recyclerView;
                            if (view != null && fCArticleActivity.recyclerView != null) {
                                view.postDelayed(new UiActionTask(fCArticleActivity, hasComment, 8), 100L);
                            }
                            return;
                        }
                    } else if (fCArticleActivity.scrollToLoveList) {
                        fCArticleActivity.scrollToLoveList = false;
                        fCArticleActivity.postDelayed2(new ScrollTask(fCArticleActivity, 2, 0, 0, 0), 500L);
                        return;
                    }
                    // Paging can end when the viewer owns the article or any comment is flagged,
                    // unless the article category is "V"; a null article does not prevent it.
                    if ((fCArticleActivity.isMyArticle() || fCArticleActivity.comments.anyFlagged())
                            && (fCArticleActivity.article == null || !TextHelper.safeEquals(fCArticleActivity.article.category, "V"))) {
                        boolean hasPhoto = false;
                        // A pending photo on an article with images keeps paging open: with
                        // isPhotoPending true and imgCount 2, hasPhoto becomes true and control
                        // falls through to refreshListWhenReady.
                        if (fCArticleActivity.isPhotoPending) {
                            Article articleObj = fCArticleActivity.article;
                            if (articleObj != null && articleObj.imgCount > 0) {
                                hasPhoto = true;
                            }
                        }
                        if (!hasPhoto) {
                            // Setting eof and refreshing the view takes the place of the
                            // refreshListWhenReady call.
                            fCArticleActivity.dataModel.eof = true;
                            fCArticleActivity.refreshView();
                            return;
                        }
                    }
                    // Reached when no scroll was posted and paging was not ended above.
                    fCArticleActivity.refreshListWhenReady();
                }
                break;
            }
            default: {
                int flag1 = this.flag;
                // This branch takes the comment page from payload and the lesson from extraData.
                ItemList itemList = (ItemList) payload;
                Lesson lesson = (Lesson) extraData;
                FCLessonArticleActivity fCArticleActivity = (FCLessonArticleActivity) activity;
                if (flag1 == 1) {
                    Article3 item = (Article3) data;
                    // A null Article3 skips the hint, members, attendees and lesson, but comments
                    // and loves are still replaced below.
                    if (item != null) {
                        fCArticleActivity.article = item;
                        if (text != null) {
                            fCArticleActivity.hintText = text;
                        }
                        fCArticleActivity.members = list;
                        fCArticleActivity.attendees = otherList;
                        if (lesson != null) {
                            fCArticleActivity.lesson = lesson;
                            // The group, date and time are taken from the lesson only while no
                            // group is set; a group that is already set keeps the existing date
                            // and time.
                            if (fCArticleActivity.group == null) {
                                fCArticleActivity.group = GroupInfoHelper.getGroupInfo(lesson.groupId);
                                fCArticleActivity.eventDate = lesson.startDay;
                                fCArticleActivity.eventTime = lesson.startTime;
                            }
                            // When isAttending is true, the lesson is written through
                            // insertOrReplace into the local lessons table, and two static flags
                            // are set for other screens.
                            if (fCArticleActivity.isAttending()) {
                                ContentValues contentValues = new ContentValues();
                                lesson.toContentValues(contentValues);
                                MyLessonsDbHelper.getInstance().insertOrReplace(contentValues);
                                FCDrariRexActivity.pendingSync = true;
                                DrariRexFragment.needRefresh = true;
                            }
                        }
                    }
                    fCArticleActivity.comments = itemList;
                    fCArticleActivity.loves = (ChannelInfoList) extraPayload;
                    // Comment input is set up only after the comments and loves are assigned.
                    fCArticleActivity.initCommentInput();
                    fCArticleActivity.refreshOptionsMenu();
                } else {
                    // Appends the next page, so comments must already be set.
                    fCArticleActivity.comments.addAll(itemList);
                }
                fCArticleActivity.reloadData();
                if (flag1 == 1) {
                    // -1 means not found, as in the mode 0 search.
                    int idx = -1;
                    if (fCArticleActivity.hasClickedComment) {
                        fCArticleActivity.hasClickedComment = false;
                        // Look up the position of the comment that was clicked before loading
                        found: {
                            try {
                                if (fCArticleActivity.clickedComment != null) {
                                    AbstractCollection collection = fCArticleActivity.comments;
                                    if (collection != null && !collection.isEmpty()) {
                                        ArrayList commentList = fCArticleActivity.comments;
                                        int listSize = commentList.size();
                                        int i = 0;
                                        Comment3 c;
                                        String s;
                                        String s2;
                                        // Runs the same search as mode 0, but matches on
                                        // getCommentKey of Comment3 entries.
                                        do {
                                            if (i >= listSize) {
                                                break found;
                                            }
                                            Object obj2 = commentList.get(i);
                                            i++;
                                            c = (Comment3) obj2;
                                            s = c.getCommentKey();
                                            s2 = fCArticleActivity.clickedComment.getCommentKey();
                                        } while (!s.equals(s2));
                                        idx = fCArticleActivity.comments.indexOf(c);
                                    }
                                }
                            } catch (Exception e) {
                                SomoimUtil.logException(e);
                            }
                        }
                        // After 300 ms the list scrolls to the found row of section 9 (the comments), and paging is
                        // skipped.
                        if (idx >= 0) {
                            if (idx < 0) {
                                return;
                            }
                            fCArticleActivity.postDelayed2(new ScrollTask(fCArticleActivity, 9, idx, 0, 0), 300L);
                            return;
                        }
                    } else if (fCArticleActivity.scrollToLove) {
                        // The flag is cleared first, then the list scrolls to section 8 (loves and replies) after
                        // 300 ms.
                        fCArticleActivity.scrollToLove = false;
                        fCArticleActivity.postDelayed2(new ScrollTask(fCArticleActivity, 8, 0, 0, 0), 300L);
                        return;
                    }
                    // Operator precedence makes this (the article is present and written by the
                    // viewer) or any comment is flagged; unlike mode 0, there is no category or
                    // photo exception here.
                    Article3 article = fCArticleActivity.article;
                    if (article != null && article.isWriter() || fCArticleActivity.comments.anyFlagged()) {
                        fCArticleActivity.dataModel.eof = true;
                        fCArticleActivity.refreshView();
                    } else {
                        fCArticleActivity.refreshListWhenReady();
                    }
                }
                break;
            }
        }
    }
}
