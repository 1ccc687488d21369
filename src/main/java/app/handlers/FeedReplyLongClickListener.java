/*
 * Long-click handler for the feed reply screen that always consumes the event by returning true.
 * Type 0 opens the love list for the main comment and type 1 for the tapped reply. Any other type
 * shows the delete menu for the tapped reply.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCFeedLoveActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;

import app.model.Comment2;
import app.model.ItemList;
import app.util.SomoimHelper;

public final class FeedReplyLongClickListener implements View.OnLongClickListener {
    public final FCFeedReplyActivity activity;
    public final int type;

    public FeedReplyLongClickListener(FCFeedReplyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int typ = this.type;
        // 225 is the fromType passed on unless the activity came from a feed notification, in
        // which case the activity's own fromType is forwarded instead.
        int fromType = 225;
        FCFeedReplyActivity feedReplyActivity = this.activity;
        switch (typ) {
            case 0:
                String key = feedReplyActivity.feedComment.articleKey();
                boolean hasArticle = feedReplyActivity.hasArticle();
                if (feedReplyActivity.isFeedNotificationType()) {
                    fromType = feedReplyActivity.fromType;
                }
                feedReplyActivity.launch(FCFeedLoveActivity.createIntent(feedReplyActivity, 2, key, fromType, hasArticle));
                return true;
            case 1:
                // The view's tag must be the Integer position of the reply in replyList; its key
                // is passed with list kind 3, while the main comment uses 2.
                String key2 = ((Comment2) feedReplyActivity.replyList.get(((Integer) view.getTag()).intValue())).getKey();
                boolean hasArticle2 = feedReplyActivity.hasArticle();
                if (feedReplyActivity.isFeedNotificationType()) {
                    fromType = feedReplyActivity.fromType;
                }
                feedReplyActivity.launch(FCFeedLoveActivity.createIntent(feedReplyActivity, 3, key2, fromType, hasArticle2));
                return true;
            default:
                ItemList replyList = FCFeedReplyActivity.pendingReplyList;
                try {
                    // Here a bad tag or out-of-range index is caught and logged, and the long
                    // click is still consumed.
                    int replyIndex = ((Integer) view.getTag()).intValue();
                    Comment2 replyItem = (Comment2) feedReplyActivity.replyList.get(replyIndex);
                    feedReplyActivity.showDeleteMenu(replyItem);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return true;
        }
    }
}
