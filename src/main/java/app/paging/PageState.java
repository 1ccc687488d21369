package app.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Where a horizontal, column-paged list (ScrollStateAdapter) has been scrolled to: the list's
 * leftmost visible column, counted from the item after the list's leading item at position 0.
 * The adapter reads it back as pageCount × pageSize, the index of the first item shown.
 */
public final class PageState {
    public RecyclerView recyclerView;
    // items in each column
    public int pageSize;
    // the list's item count, as the adapter last passed it
    public int currentPage;
    // leftmost visible column; 0 until the list has been scrolled
    public int pageCount;

    /**
     * Reads the first visible position of the attached list. Position 0 (the leading item) leaves
     * pageCount as it is. A column past the last item is pulled back to the column holding the
     * last item.
     */
    public void update() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstVisible <= 0) {
            return;
        }
        int column = firstVisible - 1;
        if (pageSize > 0 && column * pageSize >= currentPage) {
            column = Math.max(0, (currentPage - 1) / pageSize);
        }
        pageCount = column;
    }
}
