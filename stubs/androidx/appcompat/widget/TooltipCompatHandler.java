// Stand-in for AppCompat's TooltipCompatHandler (the tooltip of a view before API 26): a long
// click or a hover on the anchor shows its text, and at most one tooltip shows at a time.
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public final class TooltipCompatHandler implements View.OnLongClickListener, View.OnHoverListener {

    /** The handler whose tooltip waits to show; null when none waits. */
    public static TooltipCompatHandler pendingHandler;

    /** The handler whose tooltip shows; null when none shows. */
    public static TooltipCompatHandler activeHandler;

    public final View anchor;

    private final CharSequence tooltipText;

    private Toast popup;

    public TooltipCompatHandler(View anchor, CharSequence tooltipText) {
        this.anchor = anchor;
        this.tooltipText = tooltipText;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    public static void setPendingHandler(TooltipCompatHandler handler) {
        pendingHandler = handler;
    }

    @Override
    public boolean onLongClick(View view) {
        show();
        return true;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            show();
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            hide();
        }
        return false;
    }

    void show() {
        if (!anchor.isAttachedToWindow()) {
            return;
        }
        setPendingHandler(null);
        if (activeHandler != null) {
            activeHandler.hide();
        }
        activeHandler = this;
        popup = Toast.makeText(anchor.getContext(), tooltipText, Toast.LENGTH_SHORT);
        popup.show();
    }

    public void hide() {
        if (activeHandler == this) {
            activeHandler = null;
            if (popup != null) {
                popup.cancel();
                popup = null;
            }
        }
        if (pendingHandler == this) {
            setPendingHandler(null);
        }
    }
}
