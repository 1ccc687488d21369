/*
 * Refreshes ProfileTabFragment content in steps chosen by mode. Mode 0 updates the inform badge,
 * shows the settings badge when pending informs exist, and reloads interests, kept groups and the
 * adapter. It then hands new tasks in modes 1 and 2 to runOnUi, which refresh the group adapter
 * and the group listener when they exist.
 */
package app.handlers;

import app.util.BadgeCounter;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

public final class TabBarRefreshTask implements Runnable {
    public final int mode;
    public final ProfileTabFragment owner;

    public TabBarRefreshTask(ProfileTabFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BadgeCounter.updateInformTabBadge();
                int totalCount = BadgeCounter.countPendingInforms();
                // Example: 3 pending informs show the badge and 0 hide it.
                boolean hasMessage = totalCount > 0 ? true : false;
                // A null activity casts to null without error, so only the badge step is skipped
                // and the reloads still run.
                FCTabBarFragmentActivity mainActivity = ((FCTabBarFragmentActivity) owner.activity);
                if (mainActivity != null) {
                    mainActivity.setSettingBadgeVisible(hasMessage);
                }
                owner.loadInterests();
                owner.loadKeepGroups();
                owner.reloadAdapter();
                owner.runOnUi(new TabBarRefreshTask(owner, 1));
                owner.runOnUi(new TabBarRefreshTask(owner, 2));
                return;
            case 1:
                if (owner.groupAdapter != null) {
                    owner.groupAdapter.refresh();
                }
                return;
            default:
                if (owner.groupListener != null) {
                    owner.groupListener.refresh();
                }
        }
    }
}
