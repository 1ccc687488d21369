// Stand-in for RecyclerView's ViewBoundsCheck: only its Callback.
package androidx.recyclerview.widget;

import android.view.View;

public class ViewBoundsCheck {

    /**
     * ViewBoundsCheck.Callback: the layout manager's child and bounds lookups a bounds check asks
     * for.
     */
    public interface Callback {
        View getChildAt(int index);

        int getParentStart();

        int getFreeSpace();

        int getTopInset(View child);

        int getBottomInset(View child);
    }
}
