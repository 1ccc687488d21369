/*
 * Routes taps on a comment screen to one of eleven behaviours picked by the action code given at
 * construction, all acting on the owning comment activity. Codes 1, 3, 4 and 8 read v.getTag() as
 * an Integer index into the activity's replyList. Codes 0, 2, 6 and 7 use the activity's main
 * comment instead. Love toggles (2 and 3) set the shared loveInProgress flag and hand a Bundle to
 * worker task 4; the flag is not cleared in this class. Other codes open love lists, profiles,
 * menus or the parent article, or prepare the reply hint.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Article3;
import app.model.Comment3;
import app.model.ItemList;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;

public final class CommentClickListener3 implements View.OnClickListener {

    /**
     * Fixed at construction and read only by onClick to pick the branch.
     */
    private final int action;
    private final FCNGCommentActivity activity;

    public CommentClickListener3(FCNGCommentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                FCNGCommentActivity context = activity;
                // Passes type 2 for the main comment, matching the type 2 put in the case 2
                // bundle; case 1 passes 3 for a reply, and 202 is passed through unchanged as in
                // the default branch.
                Intent intent = FCNGLoveActivity.newIntent(context, 2, context.comment.getCommentKey(), 202, context.article);
                activity.launch(intent);
                return;
            }
            case 1: {
                // Precondition: the view's tag holds the reply's index in replyList; unlike cases
                // 4 and 8 this branch has no try, so a missing or wrong tag propagates out of
                // onClick.
                int position = (int) v.getTag();
                FCNGCommentActivity context = activity;
                Intent intent = FCNGLoveActivity.newIntent(context, 3, ((Comment3) context.replyList.get(position)).getCommentKey(), 202, context.article);
                activity.launch(intent);
                return;
            }
            case 2: {
                // Ignores the tap while a love request is pending; the flag is set before the
                // worker task is queued.
                if (activity.loveInProgress) {
                    return;
                }
                activity.loveInProgress = true;
                FCNGCommentActivity context = activity;
                Comment3 comment = context.comment;
                String key = comment.getCommentKey();
                // Inverts the current state: an entry in loveList for this comment key means it is
                // already loved, so "N" is sent; no entry sends "Y".
                String state = context.loveList.findByUpperPk(key) != null ? "N" : "Y";
                // runOnWorker takes an Object array whose single element is the Bundle describing
                // the request.
                Object[] params = new Object[1];
                Bundle extras = new Bundle();
                params[0] = extras;
                extras.putString("isLove", state);
                extras.putInt("type", 2);
                extras.putParcelable("comment", comment);
                activity.runOnWorker(4, params);
                return;
            }
            case 3: {
                if (activity.loveInProgress) {
                    return;
                }
                activity.loveInProgress = true;
                int position = (int) v.getTag();
                FCNGCommentActivity context = activity;
                Comment3 comment = (Comment3) context.replyList.get(position);
                FCNGCommentActivity activity2 = activity;
                String key = comment.getCommentKey();
                String state = activity2.loveList.findByUpperPk(key) != null ? "N" : "Y";
                Object[] params = new Object[1];
                Bundle extras = new Bundle();
                params[0] = extras;
                extras.putString("isLove", state);
                extras.putInt("type", 3);
                // Only the reply variant puts the list position in the bundle alongside the
                // comment.
                extras.putInt("position", position);
                extras.putParcelable("comment", comment);
                activity.runOnWorker(4, params);
                return;
            }
            case 4: {
                FCNGCommentActivity context = activity;
                try {
                    int position = (int) v.getTag();
                    // A negative tag skips choosing a parent and leaves the hint unchanged, but
                    // the input bar call below still runs.
                    if (position >= 0) {
                        FCNGCommentActivity context2 = activity;
                        // Stores the tapped reply as parentComment, which the next line reads back
                        // from the activity to build the hint.
                        context2.parentComment = (Comment3) context2.replyList.get(position);
                        Comment3 comment = context.parentComment;
                        String writerName = comment.writerName;
                        context.inputBar.editText.setHint(writerName + "님께 답글 달기");
                    }
                    ItemList resendList = FCNGCommentActivity.pendingReplyList;
                    context.hideInputBar();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 5: {
                FCNGCommentActivity.openCommentMenu(activity, v);
                return;
            }
            case 6: {
                FCNGCommentActivity context = activity;
                Comment3 comment = context.comment;
                String writerName = comment.writerName;
                // Same hint as case 4 but built from the main comment, leaving parentComment
                // untouched.
                context.inputBar.editText.setHint(writerName + "님께 답글 달기");
                context.hideInputBar();
                return;
            }
            case 7: {
                FCNGCommentActivity context = activity;
                try {
                    Comment3 comment = context.comment;
                    UserProfile2 writer = new UserProfile2(comment);
                    // The main comment's writer is always opened with flag "N"; case 8 computes
                    // this flag for replies.
                    FCNGCommentActivity.openWriterProfile(context, writer, "N");
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 8: {
                FCNGCommentActivity context = activity;
                try {
                    int position = (int) v.getTag();
                    Comment3 comment = (Comment3) context.replyList.get(position);
                    UserProfile2 writer = new UserProfile2(comment);
                    String isMyTag;
                    String parentFcid = comment.upperFcid;
                    // The flag is "Y" only when the reply's upperFcid equals the signed-in user's
                    // fcid; a null upperFcid gives "N".
                    if (parentFcid != null && parentFcid.equals(UserInfo.getInstance().fcid)) {
                        isMyTag = "Y";
                    } else {
                        isMyTag = "N";
                    }
                    FCNGCommentActivity.openWriterProfile(context, writer, isMyTag);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 9: {
                FCNGCommentActivity.openReplyMenu(activity, v);
                return;
            }
            default: {
                FCNGCommentActivity context = activity;
                Article3 article = context.article;
                // With no article the tap does nothing; otherwise isBoard002 is checked first,
                // then isBoard003, and anything else opens the general article screen, each
                // launched with 202.
                if (article != null) {
                    if (article.isBoard002()) {
                        Article3 article2 = this.activity.article;
                        Intent intent = FCLessonArticleActivity.createIntent(context, article2, 202);
                        this.activity.launch(intent);
                        return;
                    }
                    article = this.activity.article;
                    if (article.isBoard003()) {
                        Article3 article3 = this.activity.article;
                        Intent intent = FCTripArticleActivity.createIntent(context, article3, 202);
                        this.activity.launch(intent);
                        return;
                    }

                    Article3 article4 = this.activity.article;
                    Intent intent = FCNGArticleActivity.createArticleIntent(context, article4, 202);
                    this.activity.launch(intent);

                    return;
                }
            }
        }
    }
}
