package app.tasks;

import app.base.RecyclerFragment;
import app.ui.UiActionTask;

/**
 * Brings a fragment's list to a selected item (a section index of its adapter) when the list is
 * there by the time the UI thread runs it; posted where the recycler wasn't attached yet. The move
 * itself is UiActionTask's kind 5.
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
        new UiActionTask(fragment, index, 5).run();
    }
}
