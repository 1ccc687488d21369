package app.common;

import app.base.BaseActivity;
import app.ui.Callback;
import app.ui.CompletionListener;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCProfileActivity;

/**
 * Callbacks of several screens; kind tells the screen. As the listener of the member block dialog
 * (6 comments, 7 feed article, 9 profile, 10 photo, 11 member profile) onComplete redraws the screen once the block or unblock went
 * through. Kind 5 is the article input's back key, which keeps its usual handling.
 */
public final class ActionRunnable implements CompletionListener, Callback {
    public final int kind;
    public final Object host;

    public ActionRunnable(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    public ActionRunnable(int kind) {
        this(null, kind);
    }

    @Override
    public final void onComplete() {
        try {
            switch (this.kind) {
                case 6:
                case 7:
                case 10:
                    ((BaseActivity) this.host).reloadData();
                    return;
                case 9:
                    FCFeedProfileActivity.refreshBlockState((FCFeedProfileActivity) this.host);
                    return;
                case 11:
                    FCProfileActivity.refreshBlockState((FCProfileActivity) this.host);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onComplete2() {
    }
}
