package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ScrollPager;
import app.base.SectionListAdapter;

/**
 * Runs one action on the fragment chosen by mode. Modes 0, 4 and 5 apply the same steps to the
 * bottom, middle and top list.
 */
public final class ScrollResetRunnable implements Runnable {
    public final TabInterestFragment owner;
    public final int mode;

    public ScrollResetRunnable(TabInterestFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TabInterestFragment owner = this.owner;
                RecyclerView recyclerView = owner.bottomRecyclerView;
                // Views, pagers and their state may still be null here; each step is skipped on
                // its own instead of throwing.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                ScrollPager pager = owner.bottomPager;
                if (pager != null) {
                    l2.n_2 pageState = pager.state;
                    if (pageState != null) {
                        pageState.a = 0;
                    }
                }
                return;
            }
            case 1: {
                SectionListAdapter sectionListAdapter = this.owner.bottomAdapter;
                // The adapter is refreshed only once it exists; before that the call does nothing.
                if (sectionListAdapter != null) {
                    sectionListAdapter.refresh();
                }
                return;
            }
            case 2: {
                SectionListAdapter sectionListAdapter2 = this.owner.topAdapter;
                if (sectionListAdapter2 != null) {
                    sectionListAdapter2.refresh();
                }
                return;
            }
            case 3: {
                TabInterestFragment owner = this.owner;
                final String str = "keep_events";
                // Progress is shown before the load is queued, so it is already visible when
                // GroupLoadRunnable mode 21 starts.
                owner.trackEvent(str);
                owner.showProgress();
                owner.runInBackground(new GroupLoadRunnable(owner, 21));
                return;
            }
            case 4: {
                TabInterestFragment owner = this.owner;
                RecyclerView recyclerView2 = owner.middleRecyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(0);
                }
                ScrollPager pager2 = owner.middlePager;
                if (pager2 != null) {
                    l2.n_2 pageState2 = pager2.state;
                    if (pageState2 != null) {
                        pageState2.a = 0;
                    }
                }
                return;
            }
            case 5: {
                TabInterestFragment owner = this.owner;
                RecyclerView recyclerView3 = owner.topRecyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.scrollToPosition(0);
                }
                ScrollPager pager3 = owner.topPager;
                if (pager3 != null) {
                    l2.n_2 pageState3 = pager3.state;
                    if (pageState3 != null) {
                        pageState3.a = 0;
                    }
                }
                return;
            }
            case 6: {
                TabInterestFragment owner = this.owner;
                final String str2 = owner.selectedCategoryId;
                owner.showCategory(str2);
                return;
            }
            case 7: {
                TabInterestFragment owner = this.owner;
                final String str3 = owner.selectedSectionId;
                owner.showSection(str3);
                return;
            }
            case 8: {
                TabInterestFragment owner = this.owner;
                final String str4 = owner.selectedSubSection;
                owner.showSection(str4);
                return;
            }
            // Reached for every mode above 8 and for negative modes.
            default:
                this.owner.reloadData();
                return;
        }
    }
}
