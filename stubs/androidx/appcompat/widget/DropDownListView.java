// Stand-in for AppCompat's DropDownListView (the list of a popup menu or spinner dropdown): a
// ListView that keeps the pending hover-resolving task and lets it refresh its drawable state.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    /** The posted task that resolves the hovered row, or null. */
    public Runnable mResolveHoverRunnable;

    public DropDownListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
