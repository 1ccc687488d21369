/*
 * A Runnable that applies one update to a host activity, chosen by kind. Kind 0 scrolls the host's
 * recycler list to the row that the adapter maps from index and value. Any other kind writes value
 * into the badge at index on a tab activity, then redraws the tabs for the selected tab.
 */
package app.base;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.view.FCBadgeView;

import com.dralevel.somoim.helper.FCLog;

public final class BadgeUpdateTask implements Runnable {
    public final BaseActivity host;
    public final int kind;
    public final int index, value;

    public BadgeUpdateTask(BaseActivity host, int index, int value, int kind) {
        this.kind = kind;
        this.host = host;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    if (host.recyclerAdapter != null && host.recyclerView != null) {
                        int flatPosition = host.recyclerAdapter.getFlatPosition(index, value);
                        host.recyclerView.scrollToPosition(flatPosition);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            default: {
                // This cast sits outside any try, so any other kind needs a tab activity as host,
                // and index must lie inside badgeViews.
                FCTabBarFragmentActivity tabActivity = (FCTabBarFragmentActivity)host;
                if (tabActivity.badgeViews != null) {
                    FCBadgeView badgeView = tabActivity.badgeViews[index];
                    if (badgeView != null)
                         badgeView.setBadgeNum(value);
                    int itemPosition = tabActivity.bottomTabs.getSelectedTabPosition();
                    tabActivity.updateTabViews(itemPosition);
                }
                break;
            }
        }
    }
}
