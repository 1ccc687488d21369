package scroll;

import android.view.View;
import android.widget.AbsListView;

import com.dralevel.somoim.view.fab.FCFloatingActionButton;

/**
 * Hides the floating button while the list scrolls down and shows it again when it scrolls up.
 * Moves within one row shorter than scrollThreshold pixels change nothing.
 */
public final class FabScrollListener implements AbsListView.OnScrollListener {
    public final FCFloatingActionButton fab;
    public AbsListView listView;
    public int scrollThreshold;
    private int lastFirstItem;
    private int lastTop;

    public FabScrollListener(FCFloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (firstVisibleItem == lastFirstItem) {
            int dy = lastTop - top;
            if (Math.abs(dy) >= scrollThreshold) {
                fab.setShown(dy < 0);
            }
        } else {
            fab.setShown(firstVisibleItem < lastFirstItem);
        }
        lastFirstItem = firstVisibleItem;
        lastTop = top;
    }
}
