/*
 * Handles long presses in FCNGArticleActivity. Mode 0 opens the article menu, mode 1 the comment
 * menu, and any other mode copies a comment's text to the clipboard. Every path returns true, so
 * the long press is consumed.
 */
package app.handlers;

import android.view.View;

import app.model.Comment3;
import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCNGArticleActivity;

public final class ArticleLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final FCNGArticleActivity activity;

    public ArticleLongClickListener(FCNGArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                FCNGArticleActivity.openArticleMenu(activity, view);
                break;
            case 1:
                FCNGArticleActivity.openCommentMenu(activity, view);
                break;
            default:
                // The view id serves as the index into activity.comments, so a comment view must
                // carry its list position as its id; an id out of range throws.
                int position = view.getId();
                Comment3 comment = (Comment3) activity.comments.get(position);
                // A blocked comment is not copied, but the press is still consumed.
                if (!comment.isBlocked()) {
                    IntentHelper.copyToClipboard(activity, comment.content);
                }
                return true;
        }
        return true;
    }
}
