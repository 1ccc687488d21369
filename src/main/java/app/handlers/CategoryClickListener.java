/*
 * Click handler on a MultiViewAdapter whose activity must be a TabInterestFragment, with the mode
 * picking the action. Mode 0 takes the tapped view's tag as the new selected event date, resets
 * tab state with 2, posts a delayed task, redraws the date views and queues a group load on the UI
 * thread. Mode 1 and any other mode open the discovery event list for the current date.
 */
package app.handlers;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {

    public final int mode;
    public final MultiViewAdapter adapter;

    public CategoryClickListener(MultiViewAdapter multiViewAdapter, int i) {
        this.mode = i;
        this.adapter = multiViewAdapter;
    }

    @Override
    public final void onClick(final View atag) {
        switch (this.mode) {
            case 0:
                final MultiViewAdapter multiViewAdapter = this.adapter;
                final TabInterestFragment tabInterestFragment = (TabInterestFragment) multiViewAdapter.activity;
                // The tag must be an Integer: a missing tag makes unboxing throw
                // NullPointerException, and another type throws ClassCastException. Neither is
                // caught here.
                tabInterestFragment.selectedEventDate = ((Integer) atag.getTag()).intValue();
                tabInterestFragment.resetTabState(2);
                tabInterestFragment.postToApp(new DelayedFragmentTask(multiViewAdapter, 1));
                TabInterestFragment.updateEventDateViews(tabInterestFragment);
                tabInterestFragment.runOnUi(new GroupLoadRunnable(tabInterestFragment, 6));
                return;
            case 1:
                TabInterestFragment.openDiscoveryEventList((TabInterestFragment) this.adapter.activity, ((TabInterestFragment) this.adapter.activity).selectedEventDate);
                return;
            default:
                TabInterestFragment.openDiscoveryEventList((TabInterestFragment) this.adapter.activity, ((TabInterestFragment) this.adapter.activity).selectedEventDate);
                return;
        }
    }
}
