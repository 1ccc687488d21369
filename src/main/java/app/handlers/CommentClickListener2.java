/*
 * Routes clicks on the comment screen to one of fifteen behaviours, chosen by the action code
 * fixed at construction. Cases that work on the main comment read host.comment, and cases that
 * work on a reply read a position from the clicked view's tag and index host.comments with it.
 * Love toggles build a Bundle and hand it to the host's worker, and navigation cases build intents
 * and call host.launch. Every case reads and writes fields of the shared FCCommentActivity, so the
 * activity must have those fields filled before the views are clickable.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Article;
import app.model.CommentItem;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UserProfile2;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.view.EmoticonPanel;

public final class CommentClickListener2 implements View.OnClickListener {
    public final FCCommentActivity activity;
    /**
     * Selects the branch in onClick. The value never changes, so one instance always does the same
     * thing, and any code above 14 falls to the default branch.
     */
    public final int action;

    public CommentClickListener2(final FCCommentActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FCCommentActivity host = this.activity;
        switch (this.action) {
            case 0:
                // When the screen was opened from an alarm, the parent article is opened if one is
                // loaded. Otherwise the parent photo is opened. If neither is loaded, the click
                // does nothing.
                if (host.isFromAlarm()) {
                    Article tmpArticle2 = host.article;
                    if (tmpArticle2 != null) {
                        Intent intent2 = FCArticleActivity.createStartIntent(host, tmpArticle2, 47, host.group);
                        host.launch(intent2);
                        return;
                    }
                    return;
                }
                PhotoComment photo2 = host.photo;
                if (photo2 != null) {
                    host.launch(FCPhotoActivity.createIntent(host, photo2, 47, host.group));
                    return;
                }
                return;
            case 1:
                // Opens the love list for the main comment with list type 2. Case 2 does the same
                // for a reply with type 3, using the reply at the tag position. Neither case is
                // inside a try, so a bad tag or position throws to the caller.
                host.launch(FCLoveActivity.newIntent(host, 2, host.comment.getArticleKey(), 47, host.group, true, null));
                return;
            case 2:
                int pos2 = ((Integer) view.getTag()).intValue();
                host.launch(FCLoveActivity.newIntent(host, 3, ((CommentItem) host.comments.get(pos2)).getArticleKey(), 47, host.group, true, null));
                return;
            case 3:
                // loveBusy makes the toggle ignore repeat taps while a request is pending. This
                // handler only sets it and never clears it, so it must be reset elsewhere before
                // another love can be sent.
                if (!host.loveBusy) {
                    host.loveBusy = true;
                    CommentItem comment = host.comment;
                    String key = comment.getArticleKey();

                    // An existing love entry keyed by this comment means the request unloves it
                    // ("N"); no entry means it loves it ("Y"). The same lookup runs again below to
                    // get the entry's writeTime.
                    String isLoveValue = host.paging.findByUpperPk(key) != null ? "N" : "Y";

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("comment", comment);
                    bundle.putString("isLove", isLoveValue);
                    bundle.putInt("type", 2);

                    final ReplyItem love = host.paging.findByUpperPk(key);
                    if (love != null) {
                        // loveRK is added only when unloving, so that the worker can name the
                        // existing entry. A "Y" request carries no loveRK.
                        bundle.putLong("loveRK", love.writeTime);
                    }
                    host.runOnWorker(4, bundle);
                    return;
                }
                return;
            case 4:
                if (!host.loveBusy) {
                    host.loveBusy = true;
                    // Same flow as case 3, but for the reply at the tagged position, with type 3
                    // instead of 2.
                    int pos = ((Integer) view.getTag()).intValue();
                    final CommentItem comment2 = (CommentItem) host.comments.get(pos);
                    String key2 = comment2.getArticleKey();

                    String isLoveValue2 = host.paging.findByUpperPk(key2) != null ? "N" : "Y";

                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("comment", comment2);
                    bundle2.putString("isLove", isLoveValue2);
                    bundle2.putInt("type", 3);

                    final ReplyItem love2 = host.paging.findByUpperPk(key2);
                    if (love2 != null) {
                        bundle2.putLong("loveRK", love2.writeTime);
                    }
                    host.runOnWorker(4, bundle2);
                    return;
                }
                return;
            case 5:
                try {
                    int pos3 = ((Integer) view.getTag()).intValue();
                    // A non-negative tag makes the tagged reply the reply target and puts its
                    // writer's name in the input hint. A negative tag skips both, so upperComment
                    // keeps its previous value, and the input bar is still shown.
                    if (pos3 >= 0) {
                        host.upperComment = (CommentItem) host.comments.get(pos3);
                        host.inputBar.setHintText(host.upperComment.writerName + "님께 답글 달기");
                    }
                    PurchaseHelper.showViewFadeOut(host.inputBar.root, host);
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            case 6:
                try {
                    host.inputBar.setHintText(host.comment.writerName + "님께 답글 달기");
                    PurchaseHelper.showViewFadeOut(host.inputBar.root, host);
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
            case 7:
                try {
                    final CommentItem comment3 = host.comment;
                    // A mention is inserted only for another user's comment that is not deleted.
                    // Tapping your own or a deleted comment does nothing. Case 8 applies the same
                    // rule to the CommentItem stored directly in the view tag.
                    if (!comment3.isMine() && !comment3.isDeletedFlag()) {
                        FCCommentActivity.addMentionTag(host, comment3.writerId, comment3.writerName);
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    SomoimHelper.logException(e5);
                    return;
                }
            case 8:
                try {
                    final CommentItem comment4 = (CommentItem) view.getTag();
                    if (!comment4.isMine() && !comment4.isDeletedFlag()) {
                        FCCommentActivity.addMentionTag(host, comment4.writerId, comment4.writerName);
                        return;
                    }
                    return;
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                    return;
                }
            case 9:
                try {
                    final CommentItem comment5 = host.comment;
                    // Builds a profile from the comment and opens it. Case 10 does the same for
                    // the reply at the tagged position.
                    FCCommentActivity.openProfile(host, new UserProfile2(comment5), comment5);
                    return;
                } catch (Exception e7) {
                    SomoimHelper.logException(e7);
                    return;
                }
            case 10:
                try {
                    int pos4 = ((Integer) view.getTag()).intValue();
                    final CommentItem comment6 = (CommentItem) host.comments.get(pos4);
                    FCCommentActivity.openProfile(host, new UserProfile2(comment6), comment6);
                    return;
                } catch (Exception e8) {
                    SomoimHelper.logException(e8);
                    return;
                }
            case 11:
                FCCommentActivity.showItemContextMenu(host, view);
                return;
            case 12:
                try {
                    int pos5 = ((Integer) view.getTag()).intValue();
                    host.toggleBlockDialog((CommentItem) host.comments.get(pos5));
                    return;
                } catch (Exception e9) {
                    SomoimHelper.logException(e9);
                    return;
                }
            case 13:
                EmoticonPanel emoticonPanel = host.emoticonPanel;
                if (emoticonPanel != null) {
                    emoticonPanel.hide();
                    return;
                }
                return;
            case 14:
                EmoticonPanel emoticonPanel2 = host.emoticonPanel;
                if (emoticonPanel2 != null) {
                    emoticonPanel2.show();
                    return;
                }
                return;
            default:
                // Any other action code posts CommentActionRunnable2 with code 2 to the UI thread
                // instead of acting right away.
                host.runOnUiThread(new CommentActionRunnable2(host, 2));
                return;
        }
    }
}
