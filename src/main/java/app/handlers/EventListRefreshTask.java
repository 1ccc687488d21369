/*
 * Runnable that asks the stored event-list activity to reload its data when run.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;

public final class EventListRefreshTask implements Runnable {

	public final int	mode;

	public final FCGDiscoveryEventListActivity activity;

	public EventListRefreshTask(FCGDiscoveryEventListActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Mode 0 and every other value take identical steps, so mode does not change what runs.
		switch (mode) {
			case 0:
				int i = FCGDiscoveryEventListActivity.NONE;
				activity.reloadData();
				break;

			default:
				i = FCGDiscoveryEventListActivity.NONE;
				activity.reloadData();
				break;
		}
	}
}
