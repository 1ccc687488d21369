/*
 * A Runnable that performs one deferred action on an FCFindGroupInCategoryActivity, selected by
 * the mode fixed at construction. The actions are refreshing the section list adapter, loading the
 * top groups, or scrolling a RecyclerView back to the first item.
 */
package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.base.SectionListAdapter;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;

// Mode 0 refreshes the adapter, mode 1 loads the top groups, otherwise scrolls the list to the top.
public final class FindGroupTask implements Runnable {
    public final int mode;
    public final FCFindGroupInCategoryActivity activity;

    public FindGroupTask(FCFindGroupInCategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only 0 and 1 are matched explicitly, so every other value scrolls, e.g. both 2 and -1.
        switch (this.mode) {
            case 0:
                SectionListAdapter adapter = this.activity.loader;
                // When the loader or the RecyclerView is still null, nothing happens.
                if (adapter != null) {
                    adapter.refresh();
                    return;
                }
                return;
            case 1:
                boolean finishRequested = FCFindGroupInCategoryActivity.finishRequested;
                this.activity.loadTopGroups();
                return;
            default:
                RecyclerView recyclerView = this.activity.recyclerView2;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    return;
                }
                return;
        }
    }
}
