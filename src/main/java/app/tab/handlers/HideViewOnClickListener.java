/*
 * Click listener that sets the target view given at construction to GONE, whatever view was
 * actually clicked.
 */
package app.tab.handlers;

import android.view.View;

public final class HideViewOnClickListener implements View.OnClickListener {
    public final int mode;
    public final View target;
    public HideViewOnClickListener(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        target.setVisibility(View.GONE);
    }
}
