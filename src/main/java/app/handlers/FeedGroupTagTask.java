/*
 * Merges a fetched page of comments and tags into the feed tag screen and redraws it; both mode
 * branches run the same steps. A flag of 1 replaces the activity's comments and loves with the new
 * objects. Any other flag appends the new items to the existing ones.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCFeedGroupTagActivity;

import app.model.CommentList;
import app.model.UploadQueue;

public final class FeedGroupTagTask implements Runnable {
    public final int mode;
    public final FCFeedGroupTagActivity activity;
    public final int flag;
    public final CommentList newItems;
    public final UploadQueue newTags;

    public FeedGroupTagTask(FCFeedGroupTagActivity activity, int flag, CommentList newItems, UploadQueue newTags, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flag = flag;
        this.newItems = newItems;
        this.newTags = newTags;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                UploadQueue tags = this.newTags;
                CommentList items = this.newItems;
                int flagValue = this.flag;
                FCFeedGroupTagActivity target = this.activity;
                if (flagValue == 1) {
                    target.comments = items;
                    target.loves = tags;
                } else {
                    // Appending needs comments and loves to be set already, for instance by an
                    // earlier run with flag 1; otherwise addAll is called on null.
                    target.comments.addAll(items);
                    target.loves.addAll(tags);
                }
                // The redraw happens after both lists are updated, whichever path was taken.
                target.reloadData();
                break;
            }
            default: {
                UploadQueue tags = this.newTags;
                CommentList items = this.newItems;
                int flagValue = this.flag;
                FCFeedGroupTagActivity activity2 = this.activity;
                if (flagValue == 1) {
                    activity2.comments = items;
                    activity2.loves = tags;
                } else {
                    activity2.comments.addAll(items);
                    activity2.loves.addAll(tags);
                }
                activity2.reloadData();
                break;
            }
        }
    }
}
