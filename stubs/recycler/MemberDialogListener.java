// Stand-in for RecyclerView's ViewBoundsCheck.Callback (renamed recycler.MemberDialogListener): the
// layout manager's child and bounds lookups a bounds check asks for.
package recycler;

import android.view.View;

public interface MemberDialogListener {
    View getChildAt(int index);

    int getParentStart();

    int getFreeSpace();

    int getTopInset(View child);

    int getBottomInset(View child);
}
