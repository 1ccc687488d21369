/*
 * Runnable that acts on the feed profile activity by actionId: 0 rebinds the profile, 1 calls the
 * static refreshBlockState with the activity, and any other id finishes the activity.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCFeedProfileActivity;

public final class FeedProfileTask implements Runnable {

    public final int actionId;
    public final FCFeedProfileActivity activity;

    public FeedProfileTask(FCFeedProfileActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int id = this.actionId;
        FCFeedProfileActivity host = this.activity;
        switch (id) {
    default: {
    host.finish(); return;
    }
    case 0: {
    int none = FCFeedProfileActivity.DEFAULT_MODE;
    host.bindProfile(); return;
    }
    case 1: {
    FCFeedProfileActivity.refreshBlockState(host); return;
    }
    }

}
}
