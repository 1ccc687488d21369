/*
 * Keeps one PageState per adapter. initPages creates it with zero pages, and attachRecycler then
 * binds a RecyclerView, a scroll listener and a posted PageStateRunnable to it.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageState;
import listeners.ScrollListener;
import app.util.PageStateRunnable;

public abstract class ScrollStateAdapter extends SectionListAdapter
{

    public PageState pageState;

    public final void initPages(int pageSize, String logTag)
    {
        PageState state = new PageState();
        state.pageCount = 0;
        state.pageSize = pageSize;
        pageState = state;
    }

    public final void setCurrentPage(int page)
    {
        if (this.pageState != null)
        {
            this.pageState.currentPage = page;
        }
    }

    public final void attachRecycler(RecyclerView recyclerView, int page)
    {
        // Does nothing until initPages has created the state.
        if (this.pageState != null)
        {
            this.pageState.recyclerView = recyclerView;
            this.pageState.currentPage = page;

            recyclerView.addOnScrollListener(new ScrollListener(2, this.pageState));

            // The PageStateRunnable runs later on the UI thread, after the current pass, rather
            // than during this call.
            recyclerView.post(new PageStateRunnable(0, this.pageState));
        }
    }

    public final int getPageSize()
    {
        if (this.pageState != null)
        {
            // Product of pageCount and pageSize; for example, 3 pages of 20 give 60. It returns 0
            // before initPages.
            return this.pageState.pageCount * this.pageState.pageSize;
        }
        return 0;
    }

}
