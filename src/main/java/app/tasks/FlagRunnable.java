package app.tasks;

import app.base.RecyclerFragment;
import app.util2.SomoimHelper;

/**
 * Brings a fragment's list to a selected item (a section index of its adapter) when the list is
 * there by the time the UI thread runs it; posted where the recycler wasn't attached yet.
 */
public final class FlagRunnable implements Runnable {
    public final RecyclerFragment fragment;
    public final int index;

    public FlagRunnable(RecyclerFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            if (fragment.recyclerAdapter != null && fragment.recyclerView != null) {
                fragment.recyclerView.scrollToPosition(fragment.recyclerAdapter.getFlatPosition(index, 0));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
