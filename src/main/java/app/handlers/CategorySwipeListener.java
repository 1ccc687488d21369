/*
 * Moves the category tab selection one step when the host layout reports a horizontal swipe. An LR
 * swipe selects the tab before the activity's current index, and an RL swipe selects the tab after
 * it. The activity's own selectedIndex and tabTitles decide whether a neighbour exists, and
 * TabLayout selection does the rest. Every failure is logged and swallowed so a swipe never
 * crashes the screen.
 */
package app.handlers;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFeedCreateCategoryActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

import java.util.ArrayList;

public final class CategorySwipeListener implements FCRelativeLayout.SwipeActionListener {
    /**
     * Host activity whose selectedIndex, tabTitles and tabLayout are read on every swipe; the
     * listener holds no state of its own.
     */
    public final FCFeedCreateCategoryActivity activity;

    public CategorySwipeListener(FCFeedCreateCategoryActivity fCFeedCreateCategoryActivity) {
        this.activity = fCFeedCreateCategoryActivity;
    }

    @Override
    public final void swipe(FCRelativeLayout.SwipeAction swipeDirection) {
        FCFeedCreateCategoryActivity fCFeedCreateCategoryActivity = this.activity;
        try {
            if (swipeDirection == FCRelativeLayout.SwipeAction.LR) {
                // LR means go back. With selectedIndex 0 the target is -1, so nothing happens on
                // the first tab.
                int selectedIndex = fCFeedCreateCategoryActivity.selectedIndex - 1;
                if (selectedIndex >= 0) {
                    try {
                        fCFeedCreateCategoryActivity.tabLayout.getTabAt(selectedIndex).select();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
            } else if (swipeDirection == FCRelativeLayout.SwipeAction.RL) {
                int selectedIndex2 = fCFeedCreateCategoryActivity.selectedIndex + 1;
                ArrayList tabTitles = fCFeedCreateCategoryActivity.tabTitles;
                // A null title list counts as zero tabs, so an RL swipe never moves. With 3 titles
                // and selectedIndex 2 the target 3 is not below 3, so the last tab stays selected.
                int count = tabTitles != null ? tabTitles.size() : 0;
                if (count > selectedIndex2) {
                    try {
                        fCFeedCreateCategoryActivity.tabLayout.getTabAt(selectedIndex2).select();
                    } catch (Exception e2) {
                        SomoimHelper.logException(e2);
                    }
                }
            }
        } catch (Exception e3) {
            SomoimHelper.logException(e3);
        }
    }
}
