/*
 * Handles taps on feed article list rows, where each view's tag is an Integer index into
 * activity.comments. The action code chooses the target: the writer's profile, the article detail,
 * the tagged group's event screen, a love toggle, or the love list. Every screen opened here gets
 * 223 as its source argument.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;
import com.dralevel.somoim.ui.FCProfileActivity;

import app.model.MoimGroup;
import app.model.UserProfile2;
import app.model.WriterComment;

public final class FeedArticleClickListener2 implements View.OnClickListener {
    public final int actionType;
    public final FCFeedArticleListActivity activity;

    public FeedArticleClickListener2(FCFeedArticleListActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {

            case 0: {
                int sequence = (Integer) view.getTag();
                final FCFeedArticleListActivity activity = this.activity;
                WriterComment article = activity.comments.get(sequence);
                UserProfile2 writer = new UserProfile2(article);
                Bundle extras = new Bundle();
                // linkedGroupId is added only when the tagged group id passes isValidGroupId.
                if ((article != null) && MoimGroup.isValidGroupId(article.taggedGroupId)) {
                    extras.putString("linkedGroupId", article.taggedGroupId);
                }
                if (article != null) {
                    // The whole feed article goes to the profile screen as a Parcelable.
                    extras.putParcelable("feedArticle", article);
                }
                FCProfileActivity.openFeedProfile(activity, 223, writer, extras);
            }
            return;

            case 1: {
                int sequence = (Integer) view.getTag();
                final FCFeedArticleListActivity activity = this.activity;
                // open feed article
                WriterComment target = activity.comments.get(sequence);
                Intent intent = FCFeedArticleActivity.setExtra(activity, target, 223);
                activity.launch(intent);
            }
            return;

            case 2: {
                int sequence = (Integer) view.getTag();
                final FCFeedArticleListActivity activity = this.activity;
                WriterComment target = activity.comments.get(sequence);
                // Builds a bare MoimGroup holding only the tagged group id, which is enough for
                // createIntent here.
                MoimGroup group = new MoimGroup();
                group.groupId = target.taggedGroupId;
                Intent intent = FCEventActivity.createIntent(activity, group, 223);
                activity.launch(intent);
            }
            return;

            case 3: {
                int sequence = (Integer) view.getTag();
                // The love request is passed to the activity together with the article at the
                // tapped index.
                FCFeedArticleListActivity.loveArticle(this.activity, activity.comments.get(sequence));
            }
            return;

            default: {
                int sequence = (Integer) view.getTag();
                // open love activity
                final FCFeedArticleListActivity activity = this.activity;
                WriterComment destination = activity.comments.get(sequence);
                // Opens the love list for the article's unique key, and tells that screen whether
                // the current user wrote the article.
                Intent intent = FCFeedLoveActivity.createIntent(activity, 1, destination.getUniqueKey(), 223, destination.isOwnWriter());
                activity.launch(intent);
            }
            return;

        }
    }
}
