/*
 * Performs one piece of deferred work on a TabInterestFragment. The reset modes scroll a list back
 * to its first item and set its pager's current page to 0, skipping any list or pager that is
 * still null. The remaining modes refresh an adapter or call one of the fragment's own load
 * methods.
 */
package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ScrollStateAdapter;
import app.base.SectionListAdapter;
import app.paging.PageState;

/**
 * Runs one action on the fragment chosen by mode. Modes 0, 4 and 5 apply the same steps to the
 * new-moim, viewed-cluster and discovery-event lists; modes 6 to 8 load the event tab, the new
 * tab's interest and its category, and any other mode loads the class tab's lessons.
 */
public final class ScrollResetRunnable implements Runnable {
    public final TabInterestFragment owner;
    /**
     * Values 0 to 8 each have a case, and every other value, including negatives, loads lessons.
     */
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
                RecyclerView recyclerView = owner.newMoimRecycler;
                if (recyclerView != null) {
                    // Scrolling and the page reset each have their own null check, so a missing
                    // recycler does not stop the pager from being reset, and the reverse.
                    recyclerView.scrollToPosition(0);
                }
                ScrollStateAdapter pager = owner.newMoimAdapter;
                if (pager != null) {
                    PageState pageState = pager.pageState;
                    if (pageState != null) {
                        // Sets the stored page back to 0, so it matches the first item the list
                        // now shows.
                        pageState.currentPage = 0;
                    }
                }
                return;
            }
            case 1: {
                // Modes 1 and 2 refresh the event-tab and discovery-moim adapters only when they
                // exist; a null adapter makes the mode do nothing.
                SectionListAdapter sectionListAdapter = this.owner.eventTabAdapter;
                if (sectionListAdapter != null) {
                    sectionListAdapter.refresh();
                }
                return;
            }
            case 2: {
                SectionListAdapter sectionListAdapter2 = this.owner.discoveryMoimAdapter;
                if (sectionListAdapter2 != null) {
                    sectionListAdapter2.refresh();
                }
                return;
            }
            case 3: {
                TabInterestFragment owner = this.owner;
                final String str = "keep_events";
                // As the other sections' loaders do, the list is reloaded with the section marked,
                // and then the kept events' strip is refreshed.
                owner.markSectionLoaded(str);
                owner.reloadAdapter();
                // GroupLoadRunnable kind 21 is posted through postToApp rather than run directly.
                owner.postToApp(new GroupLoadRunnable(owner, 21));
                return;
            }
            case 4: {
                TabInterestFragment owner = this.owner;
                RecyclerView recyclerView2 = owner.viewedClusterRecyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(0);
                }
                ScrollStateAdapter pager2 = owner.viewedClusterAdapter;
                if (pager2 != null) {
                    PageState pageState2 = pager2.pageState;
                    if (pageState2 != null) {
                        pageState2.currentPage = 0;
                    }
                }
                return;
            }
            case 5: {
                TabInterestFragment owner = this.owner;
                RecyclerView recyclerView3 = owner.discoveryEventsRecycler;
                if (recyclerView3 != null) {
                    recyclerView3.scrollToPosition(0);
                }
                ScrollStateAdapter pager3 = owner.discoveryEventsAdapter;
                if (pager3 != null) {
                    PageState pageState3 = pager3.pageState;
                    if (pageState3 != null) {
                        pageState3.currentPage = 0;
                    }
                }
                return;
            }
            case 6: {
                TabInterestFragment owner = this.owner;
                final String str2 = owner.eventTabInterestId;
                // Each load mode reads its id from the fragment when run executes, so the id
                // current at that moment is used, not the one present at construction.
                owner.loadEventTabGroups(str2);
                return;
            }
            case 7: {
                TabInterestFragment owner = this.owner;
                final String str3 = owner.newTabInterestId;
                owner.loadNewTabGroups(str3);
                return;
            }
            case 8: {
                TabInterestFragment owner = this.owner;
                final String str4 = owner.newTabCategoryId;
                // Modes 7 and 8 call the same loadNewTabGroups, with newTabInterestId and
                // newTabCategoryId respectively.
                owner.loadNewTabGroups(str4);
                return;
            }
            default:
                this.owner.loadLessons();
                return;
        }
    }
}
