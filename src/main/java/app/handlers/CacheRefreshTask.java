/*
 * Runnable that refreshes a CategoryGroupFragment in one of two ways, chosen by an int fixed at
 * construction. Mode 0 reloads the adapter, then hands a TabRefreshTask to runOnUi for each
 * timeSlots entry whose id has a paging state. Any other mode clears the fragment's refreshing
 * flag and reloads the adapter.
 */
package app.handlers;

import java.util.Iterator;

import app.model.Interest;
import app.state.InterestPagingState;
import app.util.SomoimHelper;

public final class CacheRefreshTask implements Runnable {
    public final int mode;
    public final CategoryGroupFragment owner;

    public CacheRefreshTask(CategoryGroupFragment categoryGroupFragment, int i) {
        this.mode = i;
        this.owner = categoryGroupFragment;
    }

    @Override
    public final void  run() {
        // Mode 0 runs inside one try, so an exception from the reload or from any lookup is logged
        // and the remaining entries are skipped.
        switch (this.mode) {
            case 0:
                CategoryGroupFragment fragment = this.owner;
                try {
                    fragment.reloadAdapter();
                    Iterator it = fragment.timeSlots.iterator();
                    while (it.hasNext()) {
                        InterestPagingState interestPagingState = fragment.findLoader(((Interest) it.next()).id);
                        if (interestPagingState != null) {
                            fragment.runOnUi(new TabRefreshTask(interestPagingState, 1));
                        }
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                CategoryGroupFragment fragment2 = this.owner;
                // The flag is cleared before the reload, so the reload already runs with
                // refreshing false.
                fragment2.refreshing = false;
                fragment2.reloadAdapter();
                return;
        }
    }
}
