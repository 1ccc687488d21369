/*
 * Updates the per-tab lists on the category screen. Mode 0 shows only the selected tab's list and
 * refreshes that list's adapter; any other mode scrolls the selected tab's list back to the top.
 * Both read selectedIndex from the activity when the runnable runs, not when it is built.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.SectionListAdapter;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFeedCreateCategoryActivity;

import java.util.ArrayList;

public final class FeedCategoryRunnable implements Runnable {
    public final int mode;
    public final FCFeedCreateCategoryActivity activity;

    public FeedCategoryRunnable(FCFeedCreateCategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FCFeedCreateCategoryActivity activity = this.activity;
        int index = 0;
        switch (this.mode) {
            // An out-of-range selectedIndex makes get throw; the error is only logged, and nothing
            // scrolls.
            default: {
                try {
                    final RecyclerView listView = (RecyclerView) activity.recyclerViews.get(activity.selectedIndex);
                    listView.scrollToPosition(0);
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 0: {
                try {
                    while (index < activity.recyclerViews.size()) {
                        final View listView2 = (RecyclerView) activity.recyclerViews.get(index);
                        // Every list is hidden first.
                        listView2.setVisibility(View.GONE);
                        ArrayList arrayList = activity.tabTitles;
                        // A list beyond the number of tab titles stays hidden even if it is
                        // selected, and null titles count as size 0, so every list stays hidden.
                        // Example: with 3 lists, 2 titles and selectedIndex 2, no list becomes
                        // visible.
                        final int size = (arrayList != null) ? arrayList.size() : 0;
                        if (size > index) {
                            if (index == activity.selectedIndex) {
                                listView2.setVisibility(View.VISIBLE);
                                ((SectionListAdapter) activity.adapters.get(index)).refresh();
                            }
                        }
                        ++index;
                    }
                }
                catch (Exception ex2) {
                    SomoimHelper.logException(ex2);
                }
                break;
            }
        }
    }
}
