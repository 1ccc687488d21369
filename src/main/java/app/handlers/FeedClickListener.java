/*
 * Handles clicks coming from TabFeedHorizontalAdapter: id 0 starts event creation on the feed
 * activity, and any other id opens the pending group whose position is stored in the clicked
 * view's tag.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabFeedActivity;

import app.model.MoimGroup;

public final class FeedClickListener implements View.OnClickListener {

    public final TabFeedHorizontalAdapter feedHolder;
    public final int actionId;

    public FeedClickListener(TabFeedHorizontalAdapter adapter, int actionId) {
        this.actionId = actionId;
        this.feedHolder = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                TabFeedHorizontalAdapter adapter = feedHolder;
                FCTabFeedActivity activity = adapter.activity;
                boolean ready = FCTabFeedActivity.isReady;
                activity.onCreateEventClick();
                return;
            }
            default: {
                TabFeedHorizontalAdapter adapter = feedHolder;
                // The view's tag must be an Integer that indexes pendingGroups. Otherwise the cast
                // or the get call throws, and nothing here catches it.
                int index = (int) view.getTag();
                FCTabFeedActivity activity = adapter.activity;
                MoimGroup group = (MoimGroup) activity.pendingGroups.get(index);
                // Sets amIMember to "Y" on the list's own object before openGroupDetail receives it, so
                // the pending list sees the change too.
                group.amIMember = "Y";
                activity.openGroupDetail(group);
            }
        }
    }
}
