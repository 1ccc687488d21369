/*
 * Forwards TabLayout callbacks to the screen held in target, with kind deciding the cast and the
 * calls, and a kind not listed does nothing. For most kinds a selected tab is first styled as on
 * and then its content is switched in, while an unselected tab is only styled off. Kind 5 differs:
 * selecting only asks the bottom tab screen to show the tab, and unselecting detaches the fragment
 * of the tab being left. Reselecting a tab is ignored.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

import app.handlers.TabInterestFragment;

import com.dralevel.somoim.ui.FCFeedCreateCategoryActivity;
import com.dralevel.somoim.ui.FCFollowingActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCVotersListActivity;

/**
 * Tab listener of the tabbed screens; kind tells the screen: 3 the feed category editor (its
 * two article lists), 4 the followers/followings screen (tab 0 followers, 1 followings), 5 the
 * main bottom tabs (the tab left is detached), 6 the interest screen's five tabs (tab number is position + 1), 7 the interest fragment's
 * five tabs (tab is the position), 8 the poll
 * voters screen's two tabs (selectedTab is position + 1).
 */
public final class TabListener implements TabLayout.OnTabSelectedListener {
    /**
     * This must match the type that the switch casts target to, or the first callback throws a
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TabListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // TabLayout positions count from 0 in the order the tabs were added.
        int position = tab.getPosition();
        switch (kind) {
            case 3: {
                FCFeedCreateCategoryActivity activity = (FCFeedCreateCategoryActivity) target;
                activity.setTabSelected(position, true);
                FCFeedCreateCategoryActivity.selectTab(activity, position);
                return;
            }
            case 4: {
                FCFollowingActivity activity = (FCFollowingActivity) target;
                activity.setBadgeVisible(position, true);
                FCFollowingActivity.selectTab(activity, position);
                return;
            }
            case 5:
                ((FCTabBarFragmentActivity) target).selectTab(position);
                return;
            case 6: {
                FCTabInterestActivity activity = (FCTabInterestActivity) target;
                FCTabInterestActivity.setTabBold(activity, position, true);
                // The interest screen numbers its tabs from 1, so position 0 arrives as tab 1 and
                // position 4 as tab 5.
                FCTabInterestActivity.onTabClicked(activity, position + 1);
                return;
            }
            case 7: {
                TabInterestFragment fragment = (TabInterestFragment) target;
                TabInterestFragment.styleTab(fragment, position, true);
                // Unlike kind 6, the fragment takes the 0-based position unchanged.
                fragment.selectTab(position);
                return;
            }
            case 8: {
                FCVotersListActivity activity = (FCVotersListActivity) target;
                FCVotersListActivity.setTabEnabled(activity, position, true);
                // This is set before reloadData is called, so the first tab gives 1 and the second
                // gives 2.
                activity.selectedTab = position + 1;
                activity.reloadData();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Here position is that of the tab being left.
        int position = tab.getPosition();
        switch (kind) {
            case 3:
                ((FCFeedCreateCategoryActivity) target).setTabSelected(position, false);
                return;
            case 4:
                ((FCFollowingActivity) target).setBadgeVisible(position, false);
                return;
            case 5: {
                // The tab left gives way to the one shown, which showTabFragment attaches.
                FCTabBarFragmentActivity activity = (FCTabBarFragmentActivity) target;
                // A tab whose fragment does not exist yet has nothing to detach.
                // commitAllowingStateLoss lets the detach go through even after the activity has
                // saved its state.
                if (activity.getTabFragment(position) != null) {
                    activity.getSupportFragmentManager().beginTransaction().detach(activity.getTabFragment(position)).commitAllowingStateLoss();
                }
                return;
            }
            case 6:
                FCTabInterestActivity.setTabBold((FCTabInterestActivity) target, position, false);
                return;
            case 7:
                TabInterestFragment.styleTab((TabInterestFragment) target, position, false);
                return;
            case 8:
                FCVotersListActivity.setTabEnabled((FCVotersListActivity) target, position, false);
                return;
            default:
                return;
        }
    }

    /**
     * Tapping the tab that is already shown changes nothing for any kind.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
