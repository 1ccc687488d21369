/*
 * Forwards every click, with the clicked view, to the handler's article-selection method; both
 * mode branches do the same, so mode has no effect on the result.
 */
package app.handlers;

import android.view.View;

/**
 * View Click Listener.
 */
public final class ViewClickHandler2 implements View.OnClickListener {
    public final int mode;
    public final ScreenAdapter handler;

    public ViewClickHandler2(ScreenAdapter handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                handler.onSelectArticleClick(v);
                break;
            }
            default: {
                handler.onSelectArticleClick(v);
                break;
            }
        }
    }
}
