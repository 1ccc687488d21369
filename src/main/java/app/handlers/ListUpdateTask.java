package app.handlers;

import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.util.PurchaseHelper;

import java.util.ArrayList;

/**
 * Deferred update of a DrariRexFragment. Mode 0 installs a loaded list as a fresh paging state, and
 * mode 1 stores a truncated list as the secondary groups.
 */
public final class ListUpdateTask implements Runnable {

    public final int mMode;
    public final DrariRexFragment activity;
    public final ArrayList list;

    public ListUpdateTask(DrariRexFragment activity, ArrayList list) {
        mMode = 0;
        this.activity = activity;
        this.list = list;
    }

    public ListUpdateTask(DrariRexFragment activity, MoimGroup moimGroup, ArrayList list) {
        mMode = 1;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        switch (mMode) {
            case 0:
                // The loaded-result flag is consumed once. If it is already false, the list is
                // dropped and the current paging state is left untouched.
                if (activity.hasLoadedResult) {
                    activity.hasLoadedResult = false;
                    activity.selectedGroupLoad = new InterestPagingState();
                    if (activity.selectedGroupLoad != null) {
                        activity.selectedGroupLoad.items = list;
                        // The cursor is the smallest non-zero sort key in the new list, so
                        // the next page continues after it.
                        activity.selectedGroupLoad.cursor = PurchaseHelper.findMinSortKey(activity.selectedGroupLoad.items);
                    }
                    break;
                }
                break;
            case 1:
                activity.secondaryGroups = PurchaseHelper.takeFirstGroups(list);
                break;
        }
    }
}
