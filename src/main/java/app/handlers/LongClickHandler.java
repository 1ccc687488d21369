/*
 * Routes long presses in the article screen to one of three behaviours chosen by mode: article
 * press, comment press, or copying a comment's text to the clipboard.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import app.core.AppContext;
import app.model.CommentItem;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCArticleActivity;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int mode;
    public final FCArticleActivity activity;

    public LongClickHandler(FCArticleActivity articleActivity, int mode) {
        this.mode = mode;
        this.activity = articleActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                return FCArticleActivity.onArticleLongClick(this.activity, view);
            case 1:
                FCArticleActivity.onCommentLongClick(this.activity, view);
                return true;
            default:
                FCArticleActivity articleActivity = this.activity;
                try {
                    // The view id serves as the index into the activity's comments list, so a view
                    // whose id is not a valid position throws and lands in the catch.
                    String displayContent = ((CommentItem) articleActivity.comments.get(view.getId())).getDisplayContent();
                    // Returning false for blank text or a recognised group link leaves the press
                    // unconsumed; every other path, including an error, consumes it.
                    if (TextHelper.isBlank(displayContent) || GroupLinkHelper.isKnownLink(displayContent)) {
                        Context context = AppContext.context;
                        return false;
                    }
                    IntentHelper.copyToClipboard(articleActivity, displayContent);
                    return true;
                } catch (Exception e) {
                    FCLog.exLog(e);
                    return true;
                }
        }
    }
}
