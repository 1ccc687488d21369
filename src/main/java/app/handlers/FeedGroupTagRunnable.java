/*
 * Deferred task for the feed group tag screen. Kind 0 reloads the activity's data; any other kind
 * refreshes the recycler adapter if one exists and logs any exception instead of propagating it.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCFeedGroupTagActivity;

import app.base.SectionListAdapter;
import app.model.CommentList;
import app.util.SomoimHelper;

public final class FeedGroupTagRunnable implements Runnable {

    public final int kind;

    /**
     * 액티비티 참조
     */
    public final FCFeedGroupTagActivity activity;

    public FeedGroupTagRunnable(final FCFeedGroupTagActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int variant = this.kind;
        final FCFeedGroupTagActivity activity = this.activity;

        switch (variant) {
            case 0:
                activity.reloadData();
                break;
            default:
                try {
                    CommentList commentList = FCFeedGroupTagActivity.pendingComments;

                    final SectionListAdapter adapter = activity.recyclerAdapter;

                    // A null adapter skips the refresh instead of failing.
                    if (adapter != null) {
                        adapter.refresh();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }
    }
}
