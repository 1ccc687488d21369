/*
 * Handles clicks on the feed reply screen; the mode fixed at construction chooses the action. The
 * actions are: open the article, toggle a like on the article or on a reply, reply to a reply,
 * start a plain reply, open a writer's profile, or report a reply. Modes that act on a reply read
 * the clicked row's position from the view tag and look it up in the activity's replyList. Like
 * toggles are guarded by the activity's isLoveBusy flag. This listener sets that flag but never
 * clears it, so no further toggle starts until it is cleared elsewhere.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.model.Article2;
import app.model.Comment2;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.model.WriterComment;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCProfileActivity;

public final class FeedReplyClickListener implements View.OnClickListener {
    public final int mode;
    public final FCFeedReplyActivity activity;

    public FeedReplyClickListener(final FCFeedReplyActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final FCFeedReplyActivity activity = this.activity;
        switch (this.mode) {
            // Any mode outside 0 to 6 reports the reply at the tagged position. A tag that is not
            // an Integer, or a position out of range, is caught and logged.
            default: {
                try {
                    final int intValue = (int)v.getTag();
                    FCFeedReplyActivity.reportReply(activity, (Comment2) activity.replyList.get(intValue));
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            case 6: {
                try {
                    final int intValue = (int)v.getTag();
                    final Comment2 comment2 = (Comment2) activity.replyList.get(intValue);
                    final Bundle bundle = new Bundle();
                    if (comment2 != null) {
                        bundle.putParcelable("feedReply", comment2);
                    }
                    final UserProfile2 userProfile2 = new UserProfile2(comment2);
                    // The profile opens only when hasArticle returns true or the reply writer's
                    // fcid equals the UserInfo fcid; otherwise the click does nothing.
                    if (activity.hasArticle() || TextHelper.safeEquals(userProfile2.fcid, UserInfo.getInstance().fcid)) {
                        FCProfileActivity.openFeedProfile(activity, 225, userProfile2, bundle);
                    }
                }
                catch (Exception ex2) {
                    SomoimHelper.logException(ex2);
                }
                return;
            }
            // Follows the same profile rule as mode 6, but for the article's writer, and the
            // article is stored under the key feedComment instead of feedReply.
            case 5: {
                try {
                    final Article2 feedComment = activity.feedComment;
                    final Bundle bundle2 = new Bundle();
                    if (feedComment != null) {
                        bundle2.putParcelable("feedComment", feedComment);
                    }
                    final UserProfile2 userProfile3 = new UserProfile2(feedComment);
                    if (activity.hasArticle() || TextHelper.safeEquals(userProfile3.fcid, UserInfo.getInstance().fcid)) {
                        FCProfileActivity.openFeedProfile(activity, 225, userProfile3, bundle2);
                    }
                    return;
                }
                catch (Exception ex3) {
                    SomoimHelper.logException(ex3);
                    return;
                }
            }
            // Unlike mode 3, this mode leaves selectedReply unchanged and only sets the hint
            // before calling showViewFadeOut on the input view.
            case 4: {
                activity.inputBar.setHintText("\ub2f5\uae00 \ub2ec\uae30");
                PurchaseHelper.showViewFadeOut(activity.inputBar.inputView, activity);
                return;
            }
            case 3: {
                try {
                    final int intValue = (int)v.getTag();
                    // A negative tag skips choosing a reply and mentioning its writer, but
                    // showViewFadeOut is still called on the input view.
                    if (intValue >= 0) {
                        activity.selectedReply = (Comment2) activity.replyList.get(intValue);
                        FCFeedReplyActivity.mentionUser(activity, activity.selectedReply.writerName);
                    }
                    PurchaseHelper.showViewFadeOut(activity.inputBar.inputView, activity);
                }
                catch (Exception ex4) {
                    SomoimHelper.logException(ex4);
                }
                return;
            }
            case 2: {
                if (activity.isLoveBusy) {
                    return;
                }
                // The flag is set before the task starts, so a second tap returns early until the
                // flag is cleared.
                activity.isLoveBusy = true;
                final int intValue2 = (int)v.getTag();
                final Comment2 reply = (Comment2) activity.replyList.get(intValue2);
                final FCFeedReplyActivity fcFeedReplyActivity = activity;
                final String key = reply.getKey();
                // The new state is the opposite of the current one: a key already in loveList
                // sends N, and any other key sends Y. Example: tapping an already liked reply
                // sends isLove N with type 3 and that reply's position.
                final String s = (activity.loveList.find(key) != null) ? "N" : "Y";
                final Object[] array = new Object[1];
                final Bundle bundle3 = new Bundle();
                bundle3.putString("isLove", s);
                bundle3.putInt("type", 3);
                bundle3.putInt("position", intValue2);
                bundle3.putParcelable("reply", reply);
                array[0] = bundle3;
                // Task 4 always receives one Bundle. Type 3 marks a reply like and carries the
                // position and reply; type 2 marks an article like and carries neither.
                fcFeedReplyActivity.executeWithSpinner(4, array);
                return;
            }
            case 1: {
                if (activity.isLoveBusy) {
                    return;
                }
                activity.isLoveBusy = true;
                final FCFeedReplyActivity fcFeedReplyActivity2 = activity;
                final String key2 = activity.feedComment.articleKey();
                final String s2 = (activity.loveList.find(key2) != null) ? "N" : "Y";
                final Object[] array2 = new Object[1];
                final Bundle bundle4 = new Bundle();
                bundle4.putString("isLove", s2);
                bundle4.putInt("type", 2);
                array2[0] = bundle4;
                fcFeedReplyActivity2.executeWithSpinner(4, array2);
                return;
            }
            // Nothing happens when feedArticle is null. Otherwise the article opens with the
            // activity's own fromType for feed notification types and with 225 for every other
            // type.
            case 0: {
                final WriterComment feedArticle = activity.feedArticle;
                if (feedArticle != null) {
                    int fromType;
                    if (activity.isFeedNotificationType()) {
                        fromType = activity.fromType;
                    }
                    else {
                        fromType = 225;
                    }
                    activity.launch(FCFeedArticleActivity.setExtra(activity, feedArticle, fromType));
                }
                return;
            }
        }
    }
}
