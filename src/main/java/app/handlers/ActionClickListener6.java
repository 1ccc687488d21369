/*
 * Click handler that forwards every click to the holder's toggleExpanded; the type given at
 * construction picks a switch branch, but both branches make the same call, so type never changes
 * the outcome.
 */
package app.handlers;

import android.view.View;

public final class ActionClickListener6 implements View.OnClickListener {
    public final FindGroupCategoryAdapter holder;
    public final int type;

    public ActionClickListener6(FindGroupCategoryAdapter findGroupCategoryAdapter, int i) {
        this.type = i;
        this.holder = findGroupCategoryAdapter;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.holder.toggleExpanded();
                return;
            default:
                this.holder.toggleExpanded();
                return;
        }
    }
}
