/*
 * Long-click handler on the NG comment screen: mode 0 opens the comment menu and any other mode
 * opens the reply menu, each passing the pressed view.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCNGCommentActivity;

public final class NGCommentLongClickListener implements View.OnLongClickListener {
    public final FCNGCommentActivity activity;
    public final int mode;

    public NGCommentLongClickListener(FCNGCommentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                FCNGCommentActivity.openCommentMenu(activity, view);
                break;
            }

            default: {
                FCNGCommentActivity.openReplyMenu(activity, view);
                break;
            }
        }

        // Returning true marks the long click as consumed, so Android does not also fire a normal
        // click for it.
        return true;
    }
}
