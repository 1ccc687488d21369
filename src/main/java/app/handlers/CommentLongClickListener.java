/*
 * Handles long presses on a comment screen, with the behaviour picked by kind. Kind 0 copies the
 * comment's displayed text to the clipboard when it is plain text. Any other kind opens the item
 * context menu for the pressed view.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.ui.FCCommentActivity;

import app.core.AppContext;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class CommentLongClickListener implements View.OnLongClickListener {

    public final FCCommentActivity activity;
    public final int kind;

    public CommentLongClickListener(FCCommentActivity FCCommentActivity, int n) {
        this.kind = n;
        this.activity = FCCommentActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Starts as consumed, so an exception thrown before the reset below still makes the method
        // return true.
        boolean bl = true;
        switch (this.kind) {
            case 0: {
                FCCommentActivity activity = this.activity;
                try {
                    String text = activity.comment.getDisplayContent();
                    if (TextHelper.isEmpty(text)) {
                        Context c = AppContext.context;
                    } else {
                        // plain text is copied; links fall through to the default handling
                        if (!GroupLinkHelper.isKnownLink(text)) {
                            IntentHelper.copyToClipboard(activity, text);
                            return bl;
                        }
                        Context c = AppContext.context;
                    }
                    // Empty text and recognised links both end here, and returning false leaves
                    // the press unconsumed.
                    bl = false;
                } catch (Exception iex) {
                    SomoimHelper.logException(iex);
                }
                return bl;
            }
            // Every kind other than 0 always consumes the press.
            default:
                FCCommentActivity.showItemContextMenu(this.activity, view);
                return true;
        }
    }
}
