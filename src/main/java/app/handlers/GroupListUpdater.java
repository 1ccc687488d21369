/*
 * Runnable that applies one page of filter IDs to an FCG20sAdminGroupActivity, records the paging
 * cursor and end flag, then reloads the list. Mode 1 replaces the list and resets
 * latestGetMorePosition, and every other mode appends.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCG20sAdminGroupActivity;

import java.util.ArrayList;

import app.util.SomoimHelper;

public final class GroupListUpdater implements Runnable {
	public final FCG20sAdminGroupActivity activity;
	public final int mode;
	public final ArrayList items;
	public final long timestamp;
	public final String moreFlag;

	public GroupListUpdater(FCG20sAdminGroupActivity activity, int mode, ArrayList items, long timestamp, String moreFlag) {
		this.activity = activity;
		this.mode = mode;
		this.items = items;
		this.timestamp = timestamp;
		this.moreFlag = moreFlag;
	}

	@Override
	public final void run() {
		ArrayList list = items;
		FCG20sAdminGroupActivity adminActivity = activity;
		try {
			// update data
			if (mode == 1) {
				adminActivity.filterIds = list;
				adminActivity.dataModel.latestGetMorePosition = -1;
			} else {
				adminActivity.filterIds.addAll(list);
			}

			// calculate paging state
			adminActivity.dataModel.cursor = timestamp;
			// eof is true only when moreFlag is exactly "Y". A null or any other value leaves
			// paging open and keeps the more button visible.
			adminActivity.dataModel.eof = moreFlag != null && moreFlag.equals("Y");
			adminActivity.dataModel.showMoreButton = !adminActivity.dataModel.eof;
			adminActivity.reloadData();

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
