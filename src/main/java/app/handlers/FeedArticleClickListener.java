/*
 * Handles taps on the feed article screen, with the constructor's action code choosing among
 * opening replies, toggling a love, listing loves, opening a writer profile, or blocking and
 * reporting. Most branches read the row position as an Integer from the tapped view's tag and
 * resolve it against the activity's feedItems or comments list. The two love branches share the
 * activity's loveInProgress flag, which they set before queuing background task 4 and never clear
 * here. Many failures in tag reads, casts and lookups are caught and logged through SomoimHelper
 * rather than thrown.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.db.BlockMembersDbHelper;
import app.model.Article2;
import app.model.Comment2;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.ObjectRef;
import app.model.UserProfile2;
import app.model.WriterComment;
import app.ui.BlockMemberTask;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;

public final class FeedArticleClickListener implements View.OnClickListener {
    public final int action;
    public final FCFeedArticleActivity activity;

    public FeedArticleClickListener(FCFeedArticleActivity context, int action) {
        this.action = action;
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
        case 0: {
            FCFeedArticleActivity activity = this.activity;
            try {
                int i = (Integer) v.getTag();
                Article2 selectedComment = activity.getComment(i);
                // true when another article item follows the tapped one
                boolean hasNextArticle = false;
                ItemList items = activity.feedItems;
                int n = items.size();
                // Scans forward from the row after the tap; for items [article, reply, reply,
                // article] a tap on 0 finds index 3 and passes true, while a tap on 3 has no rows
                // left to scan and passes false.
                for (int sectionIdx = i + 1; sectionIdx < n; ++sectionIdx) {
                    if (((ObjectRef) items.get(sectionIdx)).isArticleType()) {
                        hasNextArticle = true;
                        break;
                    }
                }
                // The list PurchaseHelper.sliceSectionQ derives from feedItems and i goes to the
                // reply screen together with the tapped comment.
                FCFeedArticleActivity.openReplyActivity(activity, selectedComment,
                        PurchaseHelper.sliceSectionQ(activity.feedItems, i), hasNextArticle);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        case 1: {
            FCFeedArticleActivity activity = this.activity;
            try {
                int i = (Integer) v.getTag();
                // true when another article item follows the tapped one
                boolean hasNextArticle = false;
                ItemList items = activity.feedItems;
                int n = items.size();
                for (int sectionIdx = i + 1; sectionIdx < n; ++sectionIdx) {
                    if (((ObjectRef) items.get(sectionIdx)).isArticleType()) {
                        hasNextArticle = true;
                        break;
                    }
                }
                ItemList sectionQ = PurchaseHelper.sliceSectionQ(activity.feedItems, i);
                // Unlike action 0, the comment handed over is not the one at the tapped row but
                // the one at the index findPrevHeaderQ returns for it, while the slice and the
                // next-article flag still use the tapped row.
                FCFeedArticleActivity.openReplyActivity(activity, activity
                                .getComment(PurchaseHelper.findPrevHeaderQ(activity.feedItems, i)),
                        sectionQ, hasNextArticle);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        case 2: {
            PurchaseHelper.showViewFadeOut(
                    this.activity.inputBar.root, this.activity);
            break;
        }
        case 3: {
            // The flag is checked and set on the click path itself, so a second tap is ignored for
            // as long as it stays set.
            if (!this.activity.loveInProgress) {
                this.activity.loveInProgress = true;
                FCFeedArticleActivity activity = this.activity;
                String isLove_ArticleKey = activity.feedArticle.getUniqueKey();
                // Sends the opposite of the current state: an article key already present in loves
                // yields "N" to remove the love, otherwise "Y" to add it.
                String isLove = activity.loves.find(isLove_ArticleKey) != null ? "N" : "Y";
                Bundle params = new Bundle();
                params.putString("isLove", isLove);
                params.putInt("type", 1);
                this.activity.executeWithSpinner(4, new Object[]{params});
            }
            break;
        }
        case 4: {
            if (!this.activity.loveInProgress) {
                this.activity.loveInProgress = true;
                int position = (Integer) v.getTag();
                Article2 comment = (Article2) this.activity.comments.get(position);
                FCFeedArticleActivity activity = this.activity;
                String isLove_ArticleKey = comment.articleKey();
                String isLove = activity.loves.find(isLove_ArticleKey) != null ? "N" : "Y";
                Bundle params = new Bundle();
                params.putString("isLove", isLove);
                // Type 2 marks a comment love; the bundle also carries the row position and the
                // comment object, which the type 1 article bundle does not.
                params.putInt("type", 2);
                params.putInt("position", position);
                params.putParcelable("comment", comment);
                this.activity.executeWithSpinner(4, new Object[]{params});
            }
            break;
        }
        case 5: {
            FCFeedArticleActivity activity = this.activity;
            // Opens the love list for the article's unique key, also passing whether the article
            // is ready.
            activity.launch(FCFeedLoveActivity.createIntent(activity, 1, activity.feedArticle.getUniqueKey(), 223, activity.isArticleReady()));
            break;
        }
        case 6: {
            try {
                FCFeedArticleActivity activity = this.activity;
                WriterComment profile = activity.feedArticle;
                Bundle param = new Bundle();
                // A tagged group id is attached only when MoimGroup.isValidGroupId accepts it;
                // with a null article neither extra is set, yet the profile is still built from
                // the null value.
                if (profile != null && MoimGroup.isValidGroupId(profile.taggedGroupId)) {
                    param.putString("linkedGroupId", profile.taggedGroupId);
                }
                if (profile != null) {
                    param.putParcelable("feedArticle", profile);
                }
                activity.openProfile(new UserProfile2(profile), param);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        case 7: {
            FCFeedArticleActivity activity = this.activity;
            try {
                int position = (Integer) v.getTag();
                Article2 comment = activity.getComment(position);
                Bundle param = new Bundle();
                if (comment != null) {
                    param.putParcelable("feedComment", comment);
                }
                activity.openProfile(new UserProfile2(comment), param);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        case 8: {
            FCFeedArticleActivity activity = this.activity;
            try {
                int position = (Integer) v.getTag();
                // Reply rows are resolved from feedItems through ObjectRef, whereas action 7
                // resolves its row through getComment.
                Comment2 reply = ((ObjectRef) activity.feedItems.get(position)).asSecondaryObject();
                Bundle param = new Bundle();
                if (reply != null) {
                    param.putParcelable("feedReply", reply);
                }
                activity.openProfile(new UserProfile2(reply), param);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        default: {
            FCFeedArticleActivity activity = this.activity;
            try {
                int position = (Integer) v.getTag();
                ObjectRef itemValue = (ObjectRef) activity.feedItems.get(position);
                // Article rows go to the activity's blockMember flow; any other row is treated as
                // a reply, and a BlockMemberTask is shown for its writer.
                if (itemValue.isArticleType()) {
                    FCFeedArticleActivity.blockMember(activity, itemValue.asArticle());
                } else {
                    Comment2 reply = itemValue.asSecondaryObject();
                    try {
                        // A writer already in the local block list gives "N", anyone else "Y"; the
                        // inner try keeps a task failure from reaching the outer handler, though
                        // both only log.
                        String isReport = BlockMembersDbHelper.getInstance().isBlocked(reply.writerId) ? "N" : "Y";
                        BlockMemberTask task = new BlockMemberTask(activity, activity
                                .reportListener, reply.writerId,
                                reply.writerName, isReport);
                        task.show2();
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                    }
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            break;
        }
        }

    }
}
