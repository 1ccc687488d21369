/*
 * Handles clicks in the rows of the feed group tag screen. Each clicked view's tag must hold its
 * row position as an Integer, which indexes the activity's comments. Mode 0 toggles a love, 1
 * opens the love list, 2 opens the writer's profile, 3 opens the feed article, and any other mode
 * opens the tagged group's event screen; every launch uses request code 223.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.model.MoimGroup;
import app.model.UserProfile2;
import app.model.WriterComment;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;
import com.dralevel.somoim.ui.FCProfileActivity;

public final class FeedGroupTagClickListener implements View.OnClickListener {
    public final FCFeedGroupTagActivity activity;
    public final int mode;

    public FeedGroupTagClickListener(FCFeedGroupTagActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The tag is unboxed straight to int, so a view without an Integer tag throws
                // here.
                int position = (Integer) view.getTag();

                FCFeedGroupTagActivity owner = this.activity;
                FCFeedGroupTagActivity.toggleLove(owner, owner.comments.get(position));
                break;
            }

            case 1: {
                int position = (Integer) view.getTag();

                FCFeedGroupTagActivity owner = this.activity;
                WriterComment data = owner.comments.get(position);

                // The love screen gets type 1, the comment's unique key, request code 223 and
                // whether the viewer wrote it.
                owner.launch(FCFeedLoveActivity.createIntent(owner, 1, data.getUniqueKey(), 223, data.isOwnWriter()));
                break;
            }

            case 2: {
                int position = (Integer) view.getTag();

                FCFeedGroupTagActivity owner = this.activity;
                WriterComment data = owner.comments.get(position);

                UserProfile2 fromFeedProfile = new UserProfile2(data);
                Bundle bundle = new Bundle();
                // linkedGroupId is added only when the tagged group id passes isValidGroupId, so
                // the profile screen sees no key rather than an invalid id.
                if (data != null && MoimGroup.isValidGroupId(data.taggedGroupId)) {
                    bundle.putString("linkedGroupId", data.taggedGroupId);
                }

                if (data != null) {
                    bundle.putParcelable("feedArticle", data);
                }

                FCProfileActivity.openFeedProfile(owner, 223, fromFeedProfile, bundle);
                break;
            }

            case 3: {
                int position = (Integer) view.getTag();

                FCFeedGroupTagActivity owner = this.activity;
                owner.launch(FCFeedArticleActivity.setExtra(owner, owner.comments.get(position), 223));
                break;
            }

            default: {
                int position = (Integer) view.getTag();

                FCFeedGroupTagActivity owner = this.activity;
                WriterComment data = owner.comments.get(position);

                // Only groupId is filled in; every other field of the group keeps its default.
                MoimGroup moimGroup = new MoimGroup();
                moimGroup.groupId = data.taggedGroupId;

                owner.launch(FCEventActivity.createIntent(owner, moimGroup, 223));
                break;
            }
        }
    }
}
