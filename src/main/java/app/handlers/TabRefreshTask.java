/*
 * A Runnable that asks the tab state's listener to refresh. Checked case by case, every action
 * code, default included, runs the same null-checked refresh, so the code passed at construction
 * leaves the outcome unchanged.
 */
package app.handlers;

import app.state.InterestPagingState;

import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

public final class TabRefreshTask implements Runnable {
	public final int action;
	public final InterestPagingState tabFragment;

	public TabRefreshTask(InterestPagingState tabFragment, int action) {
		this.action = action;
		this.tabFragment = tabFragment;
	}

	@Override
	public final void run() {
		// A new action code falls to default, which does the same refresh as every numbered case.
		switch (action) {
		case 0: {
			boolean isPaused = FCTabCategoryActivity.isPaused;
			// When no listener is attached, the task does nothing, so it can run at any time
			// without a null failure.
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 1: {
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 2: {
			boolean needsRefresh = FCTabInterestActivity.needsRefresh;
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 3: {
			boolean needsRefresh = FCTabInterestActivity.needsRefresh;
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 4: {
			boolean needsRefresh = FCTabInterestActivity.needsRefresh;
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 5: {
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 6: {
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 7: {
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		case 8: {
			boolean isFirstRun = FCDrariRexActivity.isFirstRun;
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		default: {
			if (tabFragment.getListener() != null) {
				tabFragment.getListener().refresh();
			}
			return;
		}
		}
	}
}
