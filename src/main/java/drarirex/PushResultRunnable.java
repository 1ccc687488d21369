package drarirex;

import app.state.MemberViewHolder;
import com.dralevel.somoim.ui.FCArticleActivity;

/**
 * Applies the outcome of saving the event's comment push setting on the board article screen, on
 * the UI thread. kind: 0 nothing was sent (no group or event), 1 the request failed in transport
 * (already reported), 2 saved (value is the value the server kept), 3 any other failure. Every
 * kind but 2 puts the original value back; only 3 adds the retry toast.
 */
public final class PushResultRunnable implements Runnable {
    public final FCArticleActivity activity;
    public final String value;
    public final String originalValue;
    public final MemberViewHolder holder;
    public final int kind;

    public PushResultRunnable(FCArticleActivity activity, String value, String originalValue, MemberViewHolder holder, int kind) {
        this.activity = activity;
        this.value = value;
        this.originalValue = originalValue;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                FCArticleActivity.onCommentPushSaved(activity, true, value, originalValue, holder, null, false);
                return;
            case 3:
                FCArticleActivity.onCommentPushSaved(activity, false, value, originalValue, holder, null, false);
                return;
            default:
                FCArticleActivity.onCommentPushSaved(activity, false, value, originalValue, holder, null, true);
                return;
        }
    }
}
