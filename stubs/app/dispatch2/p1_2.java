// Stand-in for AppCompat's DropDownListView (the list of a popup menu or spinner dropdown), under
// the obfuscated name its callers use: a ListView that keeps the pending hover-resolving task and
// lets it refresh its drawable state.
package app.dispatch2;

import android.content.Context;
import android.widget.ListView;

public class p1_2 extends ListView {
    /** The posted task that resolves the hovered row, or null. */
    public Runnable l;

    public p1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
