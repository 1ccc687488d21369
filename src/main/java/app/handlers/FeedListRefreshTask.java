/*
 * Runnable for a feed article list screen. Kind 0 refreshes the screen only when the user is
 * logged in, and any other kind refreshes its adapter.
 */
package app.handlers;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFeedArticleListActivity;

public final class FeedListRefreshTask implements Runnable
{
    public final int kind;
    public final FCFeedArticleListActivity activity;
    
    public FeedListRefreshTask(final FCFeedArticleListActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                try {
                    int defaultType = FCFeedArticleListActivity.defaultType;
                    // If the adapter does not exist yet, nothing happens. Any exception during the
                    // refresh is logged instead of reaching the caller.
                    if (this.activity.recyclerAdapter != null) {
                        this.activity.recyclerAdapter.refresh();
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            case 0: {
                this.activity.refreshIfLoggedIn();
                return;
            }
        }
    }
}
