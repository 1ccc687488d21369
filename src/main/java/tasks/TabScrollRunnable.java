package tasks;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;

/**
 * Posted to the category strip once it has laid out: scrolls the strip so that the selected
 * category's tab is in view. index is the tab's place in the strip.
 */
public final class TabScrollRunnable implements Runnable {
    public final FCFindGroupInCategoryActivity activity;
    public final HorizontalScrollView scrollView;
    public final View tabContainer;
    public final int index;

    public TabScrollRunnable(FCFindGroupInCategoryActivity activity, HorizontalScrollView scrollView, View tabContainer, int index) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.tabContainer = tabContainer;
        this.index = index;
    }

    @Override
    public final void run() {
        FCFindGroupInCategoryActivity.scrollTabIntoView(activity, scrollView, tabContainer);
    }
}
