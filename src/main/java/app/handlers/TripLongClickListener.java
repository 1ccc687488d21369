/*
 * Long-press handler for comment views in FCTripArticleActivity. actionKind 0 opens the comment
 * context menu; any other value copies the pressed comment's text to the clipboard unless that
 * comment is blocked.
 */
package app.handlers;

import android.view.View;

import app.model.Comment3;
import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCTripArticleActivity;

public final class TripLongClickListener implements View.OnLongClickListener {
    public final int actionKind;
    public final FCTripArticleActivity activity;
    public TripLongClickListener(final FCTripArticleActivity targetActivity, final int actionKind) {
        this.actionKind = actionKind;
        this.activity = targetActivity;
    }
    @Override
    public final boolean onLongClick(final View it) {
        switch (this.actionKind) {
            case 0:
                FCTripArticleActivity.showCommentContextMenu(this.activity, it);
                break;
            default:
                // The view id is used as the index of the comment
                final int id = it.getId();
                final FCTripArticleActivity activity = this.activity;
                // The id must be a valid index into comments; an out-of-range id throws, and
                // nothing here catches it.
                final Comment3 item = (Comment3)activity.comments.get(id);
                if (!item.isBlocked()) {
                    IntentHelper.copyToClipboard(activity, item.content);
                }
                break;
        }
        // Both branches report the long press as handled.
        return true;
    }
}
