/*
 * Handles every tap on the article screen through one listener class, where the action code given
 * at construction picks the branch in onClick. The branches cover poll selection and voting,
 * ending the vote, opening links, comment sections, mentions, loves, love lists, writer profiles,
 * image zoom, the event screen and the emoticon panel. Most branches read the tapped view's tag
 * (an Integer index or item number, a URL String or a CommentItem) or its id. They then either
 * change state on the shared FCArticleActivity and call reloadData, or build an Intent and hand it
 * to activity.launch. Many branches wrap their work in try/catch and pass failures to
 * SomoimHelper.logException, so a bad tag or missing row is logged and the tap does nothing.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCVotersListActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.core.AppContext;
import app.model.Article;
import app.model.CommentItem;
import app.model.ItemList;
import app.model.Poll;
import app.model.ReplyItem;
import app.model.UserProfile2;
import app.model.VoteRecord;
import app.ui.ClickDispatcher;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import java.util.ArrayList;

/**
 * Each instance is tied to one activity and one fixed action code, so the same class serves many
 * different views.
 */
public final class ArticleActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick: codes 0 to 22 have their own branches, and any other
     * value falls to the default branch.
     */
    public final int actionType;
    public final FCArticleActivity activity;

    public ArticleActionClickListener(FCArticleActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {

            case 0: {
                FCArticleActivity activity = this.activity;
                try {
                    // The tag must be an Integer item number; a missing or differently typed tag
                    // throws, and the catch below leaves the selection unchanged.
                    int itemNumber = (Integer) view.getTag();
                    Context context = AppContext.context;
                    // The pending selection is created on the first tap, so the steps below can
                    // rely on voteRecord being non-null.
                    if (activity.voteRecord == null) {
                        activity.voteRecord = new VoteRecord();
                    }

                    // toggle vote item
                    if (activity.voteRecord.hasItemNumber(itemNumber)) {
                        VoteRecord vote = activity.voteRecord;
                        // previously selected. so deselect this item
                        ArrayList<String> itemNumbers = vote.getItemNumbers();
                        StringBuilder voteBuf = new StringBuilder();
                        for (String itemNumberStr : itemNumbers) {
                            if (TextHelper.safeEquals(itemNumberStr, String.valueOf(itemNumber))) {
                                continue;
                            }
                            if (voteBuf.length() > 0) {
                                voteBuf.append(":");
                            }
                            voteBuf.append(itemNumberStr);
                        }
                        vote.itemNumbers = voteBuf.toString();
                    } else {
                        // With selectableCount 0 or 1 the earlier selection is wiped first, so a
                        // new tap replaces it; with larger counts the number is added beside the
                        // others, and no upper limit is checked here.
                        if (activity.vote.selectableCount <= 1) {
                            // select 1 item only (delete previous selection)
                            activity.voteRecord.itemNumbers = "";
                        }
                        activity.voteRecord.addItemNumber(itemNumber);
                    }
                    // Redraws so the poll shows the changed selection.
                    activity.reloadData();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 1: {
                FCArticleActivity activity = this.activity;
                try {
                    // Runs activity task 7, then sets isVoteActive to false; if the task throws,
                    // the flag keeps its old value.
                    activity.executeCancellable(7);
                    activity.isVoteActive = false;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 2: {
                try {
                    FCArticleActivity activity = this.activity;
                    // Switches into active mode only once, so repeated taps while already active
                    // cause no extra reloads.
                    if (!activity.isVoteActive) {
                        activity.isVoteActive = true;
                        activity.reloadData();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 3: {
                // The tag is the poll item number; the voters screen receives the poll, that
                // number and the group as extras.
                int itemNumber = (Integer) view.getTag();
                FCArticleActivity activity = this.activity;
                Poll vote = activity.vote;
                Intent intent = new Intent(activity, FCVotersListActivity.class);
                intent.putExtra("vote", vote);
                intent.putExtra("KEY_ITEM_NUMBER", itemNumber);
                intent.putExtra("group", activity.group);
                activity.launch(intent);
                return;
            }

            case 4: {
                String message = "투표를 종료하시겠습니까?";
                // Asks for confirmation before ending the vote; the confirm button goes to a
                // ClickDispatcher with code 9 that wraps this listener.
                PurchaseHelper.showConfirmDialogDefault(activity, null, message, new ClickDispatcher(9, this));
                return;
            }

            case 5: {
                String uriStr = (String) view.getTag();
                // A view without a URL tag opens nothing.
                if (uriStr != null) {
                    FCWebBrowserActivity.openUrl(this.activity, uriStr);
                }
                return;
            }

            case 6: {
                FCArticleActivity activity = this.activity;
                try {
                    // Non-writers only get showViewFadeOut on the input field; writers open the
                    // comment section that starts at this header.
                    if (!activity.isWriter) {
                        PurchaseHelper.showViewFadeOut(activity.inputBar.editText, activity);
                    } else {
                        // Here the view id, not its tag, holds the header's index in
                        // activity.comments; the section sliced from that index and the "more"
                        // flag go to the comment screen.
                        int headerSequence = view.getId();
                        CommentItem header = (CommentItem) activity.comments.get(headerSequence);
                        boolean hasMore = PurchaseHelper.hasNextHeaderH(headerSequence, activity.comments);
                        ItemList section = PurchaseHelper.sliceSectionH(activity.comments, headerSequence);
                        FCArticleActivity.openCommentActivity(activity, header, section, hasMore);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 7: {
                try {
                    // In this branch the tag is the CommentItem itself rather than an index.
                    CommentItem comment = (CommentItem) view.getTag();
                    // No mention is inserted for the user's own comments or for deleted ones.
                    if (comment.isMine() || comment.isDeletedFlag()) {
                        return;
                    }
                    // insert mention
                    FCArticleActivity.insertMention(this.activity, comment.writerId, comment.writerName);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 8: {
                FCArticleActivity activity = this.activity;
                try {
                    // The tapped row may be any comment: hasMore and the slice use the row's own
                    // index, while the header is found by searching back from it.
                    int sequence = view.getId();
                    boolean hasMore = PurchaseHelper.hasNextHeaderH(sequence, activity.comments);
                    ItemList section = PurchaseHelper.sliceSectionH(activity.comments, sequence);
                    int headerSequence = PurchaseHelper.findPrevHeaderH(sequence, activity.comments);
                    CommentItem header = (CommentItem) activity.comments.get(headerSequence);
                    FCArticleActivity.openCommentActivity(activity, header, section, hasMore);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 9: {
                FCArticleActivity activity = this.activity;
                // Same action as the non-writer path of case 6.
                PurchaseHelper.showViewFadeOut(activity.inputBar.editText, activity);
                return;
            }

            case 10: {
                FCArticleActivity activity = this.activity;
                // isVoteSending is set before the worker request, so a second tap returns here
                // while the flag stays set.
                if (activity.isVoteSending) {
                    return;
                }
                activity.isVoteSending = true;
                Article article = activity.article;
                String key = article.getKey();
                // Toggles the love: if upperPkList already holds an entry for this key, "N" is
                // sent; otherwise "Y".
                String isLove = (activity.upperPkList.findByUpperPk(key) != null) ? "N" : "Y";
                Bundle extras = new Bundle();
                extras.putString("isLove", isLove);
                extras.putInt("type", 1);
                // Only when an existing entry is found does its writeTime go out as loveRK, so "Y"
                // requests carry no loveRK.
                ReplyItem love = activity.upperPkList.findByUpperPk(key);
                if (love != null) {
                    extras.putLong("loveRK", love.writeTime);
                }
                // Worker task 4 handles both article loves (type 1) and comment loves (type 2).
                activity.runOnWorker(4, extras);
                return;
            }

            case 11: {
                FCArticleActivity activity = this.activity;
                if (activity.isVoteSending) {
                    return;
                }
                activity.isVoteSending = true;
                // The tag is an index into activity.comments; the comment itself is also put in
                // the extras as a Parcelable.
                int sequence = (Integer) view.getTag();
                CommentItem comment = (CommentItem) activity.comments.get(sequence);
                String key = comment.getArticleKey();
                String isLove = (activity.upperPkList.findByUpperPk(key) != null) ? "N" : "Y";
                Bundle extras = new Bundle();
                extras.putParcelable("comment", comment);
                extras.putString("isLove", isLove);
                extras.putInt("type", 2); // comment loves
                ReplyItem love = activity.upperPkList.findByUpperPk(key);
                if (love != null) {
                    extras.putLong("loveRK", love.writeTime);
                }
                activity.runOnWorker(4, extras);
                return;
            }

            case 12: {
                FCArticleActivity activity = this.activity;
                // Type 1 matches the article type sent in case 10; case 13 passes 2 for a comment
                // and uses the comment's key instead.
                Intent intent = FCLoveActivity.newIntent(activity, 1, activity.article.getKey(), 45, activity.group, activity.isWriter, activity.article.articleId);
                activity.launch(intent);
                return;
            }

            case 13: {
                int sequence = (Integer) view.getTag();
                FCArticleActivity activity = this.activity;
                CommentItem comment = (CommentItem) activity.comments.get(sequence);
                Intent intent = FCLoveActivity.newIntent(activity, 2, comment.getArticleKey(), 45, activity.group, activity.isWriter, activity.article.articleId);
                activity.launch(intent);
                return;
            }

            case 14: {
                // Comment menu handling is passed to the activity even though this is a plain
                // click.
                FCArticleActivity.onCommentLongClick(this.activity, view);
                return;
            }

            case 15: {
                FCArticleActivity.onArticleLongClick(this.activity, view);
                return;
            }

            case 16: {
                FCArticleActivity activity = this.activity;
                try {
                    Article article = activity.article;
                    // The profile is built from the article, which is passed along with a null
                    // comment; case 17 passes a comment and a null article instead.
                    UserProfile2 profile = new UserProfile2(article);
                    FCArticleActivity.openWriterProfile(activity, profile, article, null);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 17: {
                FCArticleActivity activity = this.activity;
                try {
                    int sequence = (Integer) view.getTag();
                    CommentItem comment = (CommentItem) activity.comments.get(sequence);
                    UserProfile2 profile = new UserProfile2(comment);
                    FCArticleActivity.openWriterProfile(activity, profile, null, comment);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 18: {
                final int sequence = (Integer) view.getTag();
                FCArticleActivity activity = this.activity;
                try {
                    final Article article = activity.article;
                    int moderationType = article.moderationType;
                    // A positive moderationType replaces imageTime; zero or a negative value keeps
                    // the default set by createArticleLarge.
                    ImageRequest info = ImageRequest.createArticleLarge();
                    if (moderationType > 0) {
                        info.imageTime = moderationType;
                    }
                    // The tag's index picks which of the article's images to show; the name and
                    // the preview are both built from that index and articleId.
                    info.imageName = Article.prependIfSet(sequence, article.articleId);
                    info.label = "Article_Large";
                    info.previewImage = Article.appendMarkedNumber(sequence, activity.article.articleId);
                    new ImageZoomDialog(activity, info).show();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 19: {
                FCArticleActivity activity = this.activity;
                try {
                    Intent intent = FCEventActivity.createIntent(activity, activity.group, 45);
                    activity.launch(intent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 20: {
                // The emoticon popup may not exist yet, so a null panel is skipped.
                EmoticonPanel panel = this.activity.emoticonsPopup;
                if (panel != null) {
                    panel.hide();
                }
                return;
            }

            case 21: {
                FCArticleActivity activity = this.activity;
                try {
                    // The tag is an index into activity.comments; toggleCommentBlock gets the
                    // comment at that index.
                    int sequence = (Integer) view.getTag();
                    CommentItem comment = (CommentItem) activity.comments.get(sequence);
                    activity.toggleCommentBlock(comment);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

            case 22: {
                EmoticonPanel panel = this.activity.emoticonsPopup;
                if (panel != null) {
                    panel.expand();
                }
                return;
            }

            default: {
                FCArticleActivity activity = this.activity;
                // Any unlisted action code posts ActivityTask 2 to the UI thread.
                activity.runOnUiThread(new ActivityTask(activity, 2));
                return;
            }

        } // switch
    }


}
