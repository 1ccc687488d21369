// Stand-in for AppCompat's ScrollingTabContainerView: the action bar's row of tabs; setSelection
// marks one tab selected and the others not.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ScrollingTabContainerView extends LinearLayout {
    private int selectedIndex = -1;

    public ScrollingTabContainerView(Context context) {
        super(context);
    }

    public void setSelection(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
