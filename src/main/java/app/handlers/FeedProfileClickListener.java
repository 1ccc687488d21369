/*
 * Turns taps on a feed profile screen into navigation, choosing the behaviour from a kind code
 * fixed at construction. Kind 0 switches tabs by the tapped view's tag, kind 1 opens an article
 * picked by the view's id, kind 2 rebuilds an article or photo reference from a comment and opens
 * it, and any other kind handles the profile picture. Whoever binds the views must set the
 * matching tag or id before a tap arrives.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Article;
import app.model.CommentItem;
import app.model.PhotoComment;
import app.model.UserInfo;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

public final class FeedProfileClickListener implements View.OnClickListener {
    public final FCFeedProfileActivity activity;
    public final int kind;

    public FeedProfileClickListener(FCFeedProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The tag must be an Integer; this branch has no try, so a missing or non-Integer
                // tag throws out of onClick.
                int tag = ((Integer) view.getTag()).intValue();
                FCFeedProfileActivity.switchTab(this.activity, tag);
                return;
            case 1:
                FCFeedProfileActivity activity = this.activity;
                try {
                    // The view id doubles as the index into articleList; an out-of-range index or
                    // a non-Article element throws, is logged, and no screen opens.
                    int index = view.getId();
                    activity.launch(FCArticleActivity.createStartIntent(activity, (Article) activity.articleList.get(index), 15, activity.moimGroup));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                FCFeedProfileActivity activity2 = this.activity;
                try {
                    int index2 = view.getId();
                    CommentItem comment = (CommentItem) activity2.commentList.get(index2);
                    if (comment.atcType == 1) {
                        Article article = new Article();
                        article.groupId = comment.groupId;
                        // articlePk is expected to be groupId followed by a numeric write time, so
                        // groupId "g1" with articlePk "g1123" gives 123; a key that does not start
                        // that way throws NumberFormatException, which the catch below logs.
                        article.writeTime = Integer.parseInt(comment.articlePk.substring(comment.groupId.length()));
                        // Only one time is known here, so the original time is set to the same
                        // value.
                        article.originalTime = article.writeTime;
                        article.isNewVer = "Y";
                        activity2.launch(FCArticleActivity.createStartIntent(activity2, article, 15, activity2.moimGroup));
                        return;
                    }
                    if (comment.atcType == 2) {
                        PhotoComment photo = new PhotoComment();
                        photo.groupId = comment.groupId;
                        photo.writeTime = Integer.parseInt(comment.articlePk.substring(comment.groupId.length()));
                        photo.isNewVer = "Y";
                        activity2.launch(FCPhotoActivity.createIntent(activity2, photo, 15, activity2.moimGroup));
                        return;
                    }
                    // Comments whose atcType is neither 1 nor 2 open nothing.
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            default:
                FCFeedProfileActivity activity3 = this.activity;
                // When the person's image flag is not yes, no dialog or screen is opened.
                if (!MiscUtils.isYesFlag(activity3.person.image)) {
                    String str = activity3.person.image;
                    Context context = AppContext.context;
                } else if (UserInfo.isPremiumUser() || activity3.isBlocked) {
                    ImageRequest ir = ImageRequest.createProfileLarge(activity3.person.fcid);
                    ir.imageTime = activity3.person.image1Time;
                    new ImageZoomDialog(activity3, ir).show();
                } else {
                    // Everyone else has a purchase event logged before the store member dialog is
                    // shown.
                    activity3.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForPic"));
                    FCStoreMemberActivity.showLoginDialog(activity3, null);
                }
                return;
        }
    }
}
