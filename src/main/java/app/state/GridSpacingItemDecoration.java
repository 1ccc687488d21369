/*
 * Gives each grid item left, right and top offsets so that columns are separated by spacing pixels
 * and rows after the first are pushed down by spacing. Every column gives up the same total width.
 */
package app.state;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Offsets are derived from the item's adapter position and the column it falls in.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;

    public GridSpacingItemDecoration(int i, int i2) {
        this.spacing = i;
        this.spanCount = i2;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i = this.spacing;
        int i2 = this.spanCount;
        // width is each column's share of the gaps, spacing*(spanCount-1)/spanCount. With a
        // 1000-pixel list, spacing 30 and spanCount 3 it is 333 - 313 = 20: the first column gets
        // right 20, the middle one 10 on each side, and the last gets left 20.
        int width = (recyclerView.getWidth() / i2) - ((int) ((((float) recyclerView.getWidth()) - (((float) i) * ((float) (i2 - 1)))) / ((float) i2)));
        // Adapter position of the item, or -1 when it can't be resolved
        int i3 = recyclerView.getChildAdapterPosition(view);
        // Items in the first row, meaning a position below spanCount (this includes -1), get no
        // top offset.
        if (i3 < i2) {
            rect.top = 0;
        } else {
            rect.top = i;
        }
        if (i3 % i2 == 0) {
            rect.left = 0;
            rect.right = width;
        } else if ((i3 + 1) % i2 == 0) {
            rect.right = 0;
            rect.left = width;
        } else if (i3 % i2 == 1) {
            int i5 = i - width;
            rect.left = i5;
            if ((i3 + 2) % i2 == 0) {
                rect.right = i5;
            } else {
                rect.right = i / 2;
            }
        } else {
            if ((i3 + 2) % i2 == 0) {
                rect.left = i / 2;
                rect.right = i - width;
            } else {
                int i7 = i / 2;
                rect.right = i7;
                rect.left = i7;
            }
        }
        rect.bottom = 0;
    }
}
