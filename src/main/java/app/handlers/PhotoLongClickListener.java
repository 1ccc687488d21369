/*
 * Long-click handler for FCPhotoActivity: mode 0 opens the comment menu for the pressed view, and
 * any other mode copies a comment's display text to the clipboard.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import app.core.AppContext;
import app.model.CommentItem;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCPhotoActivity;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final FCPhotoActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0 :
                FCPhotoActivity.showCommentMenu(activity, view);
                break;
            default :

                try {
                    // The view id is used as the index into comments, so each comment view must
                    // carry its list position as its id.
                    int position = view.getId();
                    CommentItem item = (CommentItem) activity.comments.get(position);
                    String content = item.getDisplayContent();
                    // Blank text or a known group link returns false, leaving the long click
                    // unconsumed; any other text is copied and the click is consumed.
                    if (TextHelper.isBlank(content)) {
                        Context context = AppContext.context;
                        return false;
                    } else if (GroupLinkHelper.isKnownLink(content)) {
                        Context context = AppContext.context;
                        return false;
                    } else {
                        IntentHelper.copyToClipboard(activity, content);
                        return true;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }

        // Reached in mode 0 and after a caught exception, so both report the long click as
        // consumed.
        return true;
    }

    public PhotoLongClickListener(FCPhotoActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
