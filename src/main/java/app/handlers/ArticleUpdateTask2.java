/*
 * Applies one batch of loaded list data to a screen. Each constructor fills the same nine fields
 * with its own meanings and fixes the kind, and run() casts the fields back for that kind. Mode 1
 * replaces the screen's lists outright, and any other mode appends to the existing ones, so
 * appending relies on an earlier mode 1 run. After the lists are set, each branch reloads its
 * screen, and on a first page it may scroll to a clicked comment or ask the server again.
 */
package app.handlers;

import android.content.Context;

import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupMembersDbHelper;
import app.model.Article;
import app.model.Article3;
import app.model.ChannelInfoList;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.ItemList;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UpperPkList;
import app.model.UploadQueue;
import app.model.WriterComment;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArticleUpdateTask2 implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * These generic slots are typed Cloneable so that any of the model objects fits. The
     * constructor for each kind decides what each slot holds, and run() must cast it back to that
     * same type.
     */
    public final Cloneable first;
    public final Cloneable second;
    public final Cloneable third;
    public final ArrayList list;
    /**
     * A mode of 1 marks a first page, which replaces the lists; every other value appends.
     */
    public final int mode;
    public final Cloneable fourth;
    public final String text;

    /**
     * Kind 3. The comment, article and lesson overwrite the screen's copies only when they are
     * non-null. A non-null hintText becomes the option text. loveList replaces the screen's list
     * only when it is non-empty.
     */
    public ArticleUpdateTask2(final FCNGCommentActivity activity, final Comment3 comment, final Article3 article, final String hintText, final Lesson lesson, final ChannelInfoList loveList, final int mode, final ItemList comments) {
        this.kind = 3;
        this.target = activity;
        this.first = comment;
        this.second = article;
        this.text = hintText;
        this.third = lesson;
        this.list = loveList;
        this.mode = mode;
        this.fourth = comments;
    }

    /**
     * Kind 1. The articles become the fragment's main list, featuredArticles its articleList and
     * events its featuredList. A non-null endArticleKey names an article to open after loading,
     * and insertArticle is prepended before that lookup.
     */
    public ArticleUpdateTask2(final EventArticleFragment fragment, final int mode, final ItemList articles, final ArrayList featuredArticles, final ArrayList events, final Article pendingArticle, final String endArticleKey, final Article insertArticle) {
        this.kind = 1;
        this.target = fragment;
        this.mode = mode;
        this.first = articles;
        this.third = featuredArticles;
        this.list = events;
        this.second = pendingArticle;
        this.text = endArticleKey;
        this.fourth = insertArticle;
    }

    /**
     * Kind 2. feedArticle and initialInput are used only on mode 1. The three item lists fill
     * comments, pendingItems and feedItems, in that order.
     */
    public ArticleUpdateTask2(final FCFeedArticleActivity activity, final int mode, final WriterComment feedArticle, final String initialInput, final ItemList articleItems, final ItemList pendingItems, final ItemList feedItems, final UploadQueue loves) {
        this.kind = 2;
        this.target = activity;
        this.mode = mode;
        this.first = feedArticle;
        this.text = initialInput;
        this.second = articleItems;
        this.third = pendingItems;
        this.list = feedItems;
        this.fourth = loves;
    }

    /**
     * Kind 0. upperPkList replaces the paging list only when it is non-empty. A non-null hintText
     * sets the input bar hint.
     */
    public ArticleUpdateTask2(final FCCommentActivity activity, final CommentItem clickedComment, final Article myArticle, final PhotoComment photo, final UpperPkList upperPkList, final int mode, final ItemList comments, final String hintText) {
        this.kind = 0;
        this.target = activity;
        this.first = clickedComment;
        this.second = myArticle;
        this.third = photo;
        this.list = upperPkList;
        this.mode = mode;
        this.fourth = comments;
        this.text = hintText;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        // Holds the index of the clicked comment in the loaded list. It stays at -1 when no match
        // is found, and the scroll is then skipped.
        int n4 = -1;
        switch (kind) {
            // Reached for every kind other than 0, 1 and 2. The constructors produce only kind 3
            // for this case.
            default: {
                final FCNGCommentActivity ngCommentActivity = (FCNGCommentActivity)this.target;
                final ItemList itemList = (ItemList)this.fourth;
                final int mode2 = this.mode;
                final ChannelInfoList list = (ChannelInfoList)this.list;
                final Comment3 comment3 = (Comment3)this.first;
                if (comment3 != null) {
                    ngCommentActivity.comment = comment3;
                }
                final Article3 article2 = (Article3)this.second;
                if (article2 != null) {
                    ngCommentActivity.article = article2;
                    if (this.text != null) {
                        ngCommentActivity.optionText = this.text;
                    }
                    // This runs after the optional text is set, so the hint reflects the new
                    // article and option text.
                    ngCommentActivity.updateHint();
                    final Lesson lesson = (Lesson)this.third;
                    if (lesson != null) {
                        ngCommentActivity.lesson = lesson;
                    }
                }
                // The list is assumed non-null here. An empty list keeps the love list already on
                // screen.
                if (!list.isEmpty()) {
                    ngCommentActivity.loveList = list;
                }
                if (mode2 == 1) {
                    ngCommentActivity.replyList = itemList;
                }
                else {
                    ngCommentActivity.replyList.addAll(itemList);
                }
                // The screen reloads before the scroll logic so that the positions searched below
                // match what the list shows.
                ngCommentActivity.reloadData();
                // Appended pages stop here. Only a first page scrolls or checks again with the
                // server.
                if (mode2 != 1) {
                    break;
                }
                // A pending click is used only once. Its flag is cleared before the search, so
                // later pages never scroll to it again, even when the search finds nothing.
                if (ngCommentActivity.hasClickedComment) {
                    final Context context4 = AppContext.context;
                    ngCommentActivity.hasClickedComment = false;
                    try {
                        final Comment3 clickedComment3 = ngCommentActivity.clickedComment;
                        if (clickedComment3 != null && ngCommentActivity.replyList != null && !ngCommentActivity.replyList.isEmpty()) {
                            // Entries are matched by comment key because the reloaded list holds
                            // new objects. The first match ends the loop.
                            final Iterator<Comment3> iterator4 = ngCommentActivity.replyList.iterator();
                            while (iterator4.hasNext()) {
                                final Comment3 comment4 = iterator4.next();
                                final String commentKey = comment4.getCommentKey();
                                final String commentKey2 = ngCommentActivity.clickedComment.getCommentKey();
                                if (commentKey.equals(commentKey2)) {
                                    n4 = ngCommentActivity.replyList.indexOf(comment4);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception ex2) {
                        SomoimHelper.logException(ex2);
                    }
                    final Context context5 = AppContext.context;
                    if (n4 >= 0) {
                        if (n4 < 0) {
                            break;
                        }
                        // Schedules the scroll to the matched row with a delay argument of 300,
                        // which gives the reload time to lay out the list.
                        ngCommentActivity.runDeferredLayout(1, n4, 300);
                        break;
                    }
                }
                else if (ngCommentActivity.scrollToLoveList) {
                    final Context context6 = AppContext.context;
                    ngCommentActivity.scrollToLoveList = false;
                    ngCommentActivity.refreshListWhenReady();
                    break;
                }
                // When the comment is the user's own or any reply is flagged, the screen requests
                // the server again and redraws; otherwise the list refreshes when ready.
                if (ngCommentActivity.comment.isWrittenByMe() || ngCommentActivity.replyList.anyFlagged()) {
                    ngCommentActivity.dataModel.shouldRequestToServer = true;
                    ngCommentActivity.refreshView();
                    break;
                }
                ngCommentActivity.refreshListWhenReady();
                break;
            }
            case 2: {
                final FCFeedArticleActivity a4 = (FCFeedArticleActivity)this.target;
                final ItemList feedItems = (ItemList)this.list;
                final ItemList pendingItems = (ItemList)this.third;
                final ItemList articleItems = (ItemList)this.second;
                // On mode 1, the article and the input hint apply only when a new article arrived,
                // but the three lists and the loves are replaced even when it did not.
                if (this.mode == 1) {
                    final WriterComment feedArticle = (WriterComment)this.first;
                    if (feedArticle != null) {
                        a4.feedArticle = feedArticle;
                        if (this.text != null) {
                            a4.initialInput = this.text;
                            // Keeps the hint shown in the input bar equal to initialInput.
                            a4.inputBar.setHintText(this.text);
                        }
                        a4.refreshPage();
                        a4.runOnUiThread(new FeedArticleRunnable2(a4, 1));
                    }
                    a4.comments = articleItems;
                    a4.pendingItems = pendingItems;
                    a4.feedItems = feedItems;
                    a4.loves = (UploadQueue)this.fourth;
                }
                else {
                    // Later pages extend the lists that an earlier mode 1 run stored on the
                    // screen.
                    a4.comments.addAll(articleItems);
                    a4.pendingItems.addAll(pendingItems);
                    a4.feedItems.addAll(feedItems);
                }
                final int noneValue = FCFeedArticleActivity.noneValue;
                final WriterComment feedArticle2 = a4.feedArticle;
                // Uses the article the screen currently holds, so a blocked article triggers a
                // reload of the article on appended pages as well as on first pages.
                if (feedArticle2 != null && feedArticle2.isBlocked()) {
                    FCFeedArticleActivity.loadArticle(a4);
                }
                a4.reloadData();
                break;
            }
            case 1: {
                final EventArticleFragment f = (EventArticleFragment)this.target;
                final ItemList articleList = (ItemList)this.first;
                final ArrayList featuredArticles = (ArrayList)this.third;
                final ArrayList list2 = this.list;
                final Article pendingArticle = (Article)this.second;
                final FCEventActivity a5 = (FCEventActivity)f.activity;
                // When the fragment has no event activity, the whole batch is dropped, including
                // the step that opens an article by key.
                if (a5 == null) {
                    final Context context7 = AppContext.context;
                    break;
                }
                if (this.mode == 1) {
                    f.articleMap = articleList;
                    if (a5 != null && a5.firstArticleLoad) {
                        final Context context8 = AppContext.context;
                        a5.firstArticleLoad = false;
                        try {
                            final EventGroupInfoFragment eventGroupInfoFragment = ((FCEventActivity)f.activity).groupInfoFragment;
                        }
                        catch (Exception ex3) {
                            SomoimHelper.logException(ex3);
                        }
                    }
                    f.articleList = featuredArticles;
                    f.featuredList = list2;
                    // The pending article is inserted at the front only when no entry in the
                    // server list has the same id.
                    if (pendingArticle != null) {
                        f.pendingArticle = pendingArticle;
                        boolean found = false;
                        final Iterator<Article> iterator7 = f.articleMap.iterator();
                        while (iterator7.hasNext()) {
                            if (TextHelper.safeEquals(iterator7.next().articleId, pendingArticle.articleId)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            f.articleMap.add(0, pendingArticle);
                        }
                        // When the pending article is the only entry, its write time becomes the
                        // data model's cursor.
                        if (f.articleMap.size() == 1) {
                            f.dataModel.cursor = pendingArticle.writeTime;
                        }
                    }
                    final ItemList articleMap = f.articleMap;
                    if (articleMap != null && !articleMap.isEmpty()) {
                        // Order: new articles, the pending article, special-time articles, then the rest
                        final ItemList items = new ItemList(0);
                        final ItemList items2 = new ItemList(0);
                        final ItemList items3 = new ItemList(0);
                        final ItemList items4 = new ItemList(0);
                        String articleId;
                        if (f.pendingArticle != null) {
                            articleId = f.pendingArticle.articleId;
                        }
                        else {
                            articleId = null;
                        }
                        // Each article goes into exactly one bucket, and the pending id is checked
                        // first, so a pending article that is also new is grouped as pending. For
                        // example, [C, B special, P pending, A new] becomes [A, P, B, C], and the
                        // order within each bucket is kept.
                        final Iterator<Article> iterator8 = articleMap.iterator();
                        while (iterator8.hasNext()) {
                            final Article article4 = iterator8.next();
                            if (articleId != null && TextHelper.safeEquals(article4.articleId, articleId)) {
                                items3.add(article4);
                            }
                            else if (MiscUtils.isYesFlag(article4.isNew)) {
                                items.add(article4);
                            }
                            else if (article4.isSpecialTime()) {
                                items4.add(article4);
                            }
                            else {
                                items2.add(article4);
                            }
                        }
                        // The list is cleared and refilled in place, so every holder of this same
                        // ItemList sees the new order.
                        articleMap.clear();
                        articleMap.addAll(items);
                        articleMap.addAll(items3);
                        articleMap.addAll(items4);
                        articleMap.addAll(items2);
                    }
                }
                else {
                    // Appends this page to the fragment's three lists in the same field mapping
                    // used for mode 1.
                    f.articleMap.addAll(articleList);
                    f.articleList.addAll(featuredArticles);
                    f.featuredList.addAll(list2);
                }
                // A non-null text holds a key. insertArticle is put first, and then the article
                // with that key, if the list contains it, is opened through the event activity.
                // Any failure is logged.
                if (this.text != null) {
                    final Article article5 = (Article)this.fourth;
                    try {
                        if (article5 != null) {
                            f.articleMap.prepend(article5);
                        }
                        final Article async = f.articleMap.findByKey(this.text);
                        if (async != null) {
                            ((FCEventActivity)f.activity).openArticle(async, 242);
                        }
                    }
                    catch (Exception ex4) {
                        SomoimHelper.logException(ex4);
                    }
                }
                // The loader receives only this batch's articles, not the merged list.
                f.articleLoader.processBatch(articleList);
                f.reloadArticles();
                break;
            }
            case 0: {
                final FCCommentActivity a2 = (FCCommentActivity)this.target;
                final CommentItem clickedComment = (CommentItem)this.first;
                final Article originalArticle = (Article)this.second;
                final PhotoComment photo2 = (PhotoComment)this.third;
                final UpperPkList pkList2 = (UpperPkList)this.list;
                final int mode = this.mode;
                final ItemList comments = (ItemList)this.fourth;
                final String hintText = this.text;
                if (clickedComment != null) {
                    a2.comment = clickedComment;
                }
                // When the screen's current article is linked to an event, the incoming article
                // takes over the linked event id if its own is blank, and reserved2 and reserved3
                // if its own are zero or negative. This keeps the link when the article is
                // replaced.
                if (originalArticle != null) {
                    final Article article = a2.article;
                    if (article != null && article.hasLinkedEvent()) {
                        if (TextHelper.isBlank(originalArticle.linkedEventId)) {
                            originalArticle.linkedEventId = a2.article.linkedEventId;
                        }
                        if (originalArticle.reserved2 <= 0) {
                            originalArticle.reserved2 = a2.article.reserved2;
                        }
                        if (originalArticle.reserved3 <= 0) {
                            originalArticle.reserved3 = a2.article.reserved3;
                        }
                    }
                    a2.article = originalArticle;
                }
                if (photo2 != null) {
                    a2.photo = photo2;
                }
                // An empty paging list keeps the current one. pkList2 is assumed non-null.
                if (!pkList2.isEmpty()) {
                    a2.paging = pkList2;
                }
                if (mode == 1) {
                    a2.comments = comments;
                }
                else {
                    a2.comments.addAll((ArrayList<? extends CommentItem>)comments);
                }
                if (hintText != null) {
                    a2.hintText = hintText;
                    final MoimGroup group2 = a2.group;
                    String s7;
                    if (group2 != null) {
                        s7 = group2.groupId;
                    }
                    else {
                        s7 = null;
                    }
                    // A missing group passes a null id to the active-member query, and a null
                    // result counts as zero members.
                    final ArrayList activeMembers2 = GroupMembersDbHelper.getActiveMembers(s7);
                    int size2;
                    if (activeMembers2 != null) {
                        size2 = activeMembers2.size();
                    }
                    else {
                        size2 = 0;
                    }
                    String s8;
                    // The fallback hint depends on the member count. For example, 3 active members
                    // choose the @ tagging hint, and 1 member or a null result chooses the plain
                    // reply prompt.
                    if (size2 >= 2) {
                        s8 = " @ 입력시 태그";
                    }
                    else {
                        s8 = "답글을 달아주세요.";
                    }
                    String s9;
                    if (a2.hintText != null) {
                        s9 = a2.hintText;
                    }
                    else {
                        s9 = s8;
                    }
                    a2.inputBar.setHintText(s9);
                }
                a2.reloadData();
                // Follows the same first-page flow as the other comment screen, but matches
                // entries by article key and uses the scrollToLove flag.
                if (mode == 1) {
                    if (a2.hasClickedComment) {
                        final Context context10 = AppContext.context;
                        a2.hasClickedComment = false;
                        Label_2192: {
                            try {
                                final CommentItem clickedComment2 = a2.clickedComment;
                                if (clickedComment2 != null && a2.comments != null && !a2.comments.isEmpty()) {
                                    final Iterator<CommentItem> iterator9 = a2.comments.iterator();

                                    while (iterator9.hasNext()) {
                                        final CommentItem commentItem = iterator9.next();
                                        final String articleKey = commentItem.getArticleKey();
                                        final String articleKey2 = a2.clickedComment.getArticleKey();
                                        if (articleKey.equals(articleKey2)) {
                                            n4 = a2.comments.indexOf(commentItem);
                                            break;
                                        }
                                        continue;
                                    }
                                }
                                // Leaves the labelled block so that the catch is skipped; both
                                // paths continue at the index check.
                                break Label_2192;
                            }
                            catch (Exception ex5) {
                                SomoimHelper.logException(ex5);
                            }
                        }
                        final Context context11 = AppContext.context;
                        if (n4 >= 0) {
                            if (n4 < 0) {
                                break;
                            }
                            a2.runDeferredLayout(1, n4, 300);
                            break;
                        }
                    }
                    else if (a2.scrollToLove) {
                        final Context context12 = AppContext.context;
                        a2.scrollToLove = false;
                        a2.refreshListWhenReady();
                        break;
                    }
                    // Unless the comment is the user's own or some comment is flagged, the list
                    // simply refreshes. Otherwise the screen requests the server again and
                    // redraws.
                    if (!a2.comment.isMine() && !a2.comments.anyFlagged()) {
                        a2.refreshListWhenReady();
                        break;
                    }
                    a2.dataModel.shouldRequestToServer = true;
                    a2.refreshView();
                    break;
                }
                break;
            }
        }
    }
}
