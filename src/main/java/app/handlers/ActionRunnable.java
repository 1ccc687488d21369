/*
 * Runs one deferred reload or launch step, chosen by the mode given at construction, on the object
 * held in target. Each mode casts target to the type it expects and reaches a screen or fragment
 * through it. It then calls a single load method, often passing a selection id already stored on
 * that screen. The caller must pair mode and target correctly, since a mismatched pair fails with
 * a ClassCastException only when run is called.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.lang.ref.WeakReference;
import drarirex.InterestAdapter;

/**
 * Both fields are final and set only in the constructor, so one instance repeats the same action
 * each time run is called.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Picks the branch in run: values 0 to 28 each have their own case, and every other value,
     * including negatives, takes the default branch.
     */
    public final int mode;
    /**
     * Untyped receiver whose runtime type must match the cast in its mode's case; for example,
     * mode 2 needs an FCTabCategoryActivity and mode 3 a CategoryRowAdapter.
     */
    public final Object target;

    public ActionRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FCStoreLessonGroupActivity activity = (FCStoreLessonGroupActivity) target;
                // Resumes the purchase held in the activity's pendingPurchase field, so that field
                // must be set before this mode runs.
                activity.startPurchase(activity.pendingPurchase);
                return;
            }
            case 1: {
                FCTabBarFragmentActivity tabBarActivity = (FCTabBarFragmentActivity) target;
                WeakReference weakReference = FCTabBarFragmentActivity.activityRef;
                tabBarActivity.updateBadgeVisibility();
                return;
            }
            case 2: {
                FCTabCategoryActivity categoryActivity = (FCTabCategoryActivity) target;
                // The loading flag is cleared before reloadData is called, so reloadData already
                // sees it as false.
                categoryActivity.loading = false;
                categoryActivity.reloadData();
                return;
            }
            case 3: {
                CategoryRowAdapter categoryRowAdapter = (CategoryRowAdapter) target;
                // Reloads the category whose key the row adapter holds, on the activity that owns
                // that adapter.
                FCTabCategoryActivity categoryActivity = categoryRowAdapter.activity;
                String categoryKey = categoryRowAdapter.categoryKey;
                boolean paused = FCTabCategoryActivity.isPaused;
                categoryActivity.loadCategory(categoryKey);
                return;
            }
            case 4: {
                CategoryGroupsAdapter categoryGroupsAdapter = (CategoryGroupsAdapter) target;
                // Same reload as mode 3, but on a CategoryGroupFragment reached through the
                // adapter's owner field.
                CategoryGroupFragment categoryFragment = categoryGroupsAdapter.owner;
                String categoryKey = categoryGroupsAdapter.categoryKey;
                categoryFragment.loadCategory(categoryKey);
                return;
            }
            case 5: {
                MultiListener multiListener = (MultiListener) target;
                // The listener's own target field is cast again, so for this mode it must hold an
                // FCTabFeedActivity.
                FCTabFeedActivity feedActivity = (FCTabFeedActivity) multiListener.target;
                boolean ready = FCTabFeedActivity.isReady;
                feedActivity.loadKeepGroups();
                return;
            }
            case 6: {
                // Modes 6 to 9 share an InterestClickListener target and differ only in which
                // stored selection they load again.
                FCTabInterestActivity activity = ((InterestClickListener) target).activity;
                // Modes 6 and 8 both call loadMemberList: mode 6 passes tab4InterestId and mode 8
                // passes tab4CategoryId.
                String selectedId = activity.tab4InterestId;
                activity.loadMemberList(selectedId);
                return;
            }
            case 7: {
                FCTabInterestActivity activity = ((InterestClickListener) target).activity;
                String tabId = activity.selectedCategoryId;
                // Modes 7 and 23 run the same reload for selectedCategoryId and differ only in how
                // the activity is reached.
                activity.loadCategoryGroups(tabId);
                return;
            }
            case 8: {
                FCTabInterestActivity activity = ((InterestClickListener) target).activity;
                String categoryId = activity.tab4CategoryId;
                activity.loadMemberList(categoryId);
                return;
            }
            case 9: {
                FCTabInterestActivity activity = ((InterestClickListener) target).activity;
                String groupTabId = activity.selectedGroupTabId;
                // Modes 9, 26 and 27 all load lesson category groups for selectedGroupTabId.
                activity.loadLessonCategoryGroups(groupTabId);
                return;
            }
            case 10: {
                FCTabInterestActivity activity = ((InterestListAdapter) target).activity;
                boolean refreshNeeded = FCTabInterestActivity.needsRefresh;
                activity.loadRecentActiveGroups();
                return;
            }
            case 11:
                // Static loader that takes the activity as an argument instead of being called on
                // it.
                FCTabInterestActivity.loadRecentActiveLessons(((InterestListAdapter) target).activity);
                return;
            case 12: {
                InterestCategoryAdapter interestCategoryAdapter = (InterestCategoryAdapter) target;
                // The adapter supplies both the activity and the groupId that the loader receives.
                FCTabInterestActivity.loadInterestCategoryGroups(interestCategoryAdapter.activity, interestCategoryAdapter.groupId);
                return;
            }
            case 13:
                // The adapter's activity field is cast to FCTabInterestActivity, so it must hold
                // that type for this mode.
                FCTabInterestActivity.loadDiscoveryEvents((FCTabInterestActivity) ((TabListAdapter) target).activity);
                return;
            case 14: {
                // Modes 14 and 20 both call loadHomeGroups; 14 takes the adapter directly, 20
                // takes a ViewClickHandler wrapping an InterestAdapter.
                TabInterestAdapter2 tabInterestAdapter2 = (TabInterestAdapter2) target;
                // Passes the fixed tab index 1, whereas mode 20 passes the wrapped adapter's own
                // tabIndex.
                FCTabInterestActivity.loadHomeGroups(tabInterestAdapter2.activity, 1);
                return;
            }
            case 15: {
                FCTabInterestActivity activity = ((TabInterestAdapter2) target).activity;
                boolean refreshNeeded = FCTabInterestActivity.needsRefresh;
                // Loads the group list for tab 3; modes 21 and 22 call the same method with the
                // adapter's categoryIndex instead.
                activity.loadGroupListForTab(3);
                return;
            }
            case 16: {
                InterestTabAdapter5 interestTabAdapter5 = (InterestTabAdapter5) target;
                FCTabInterestActivity activity = interestTabAdapter5.activity;
                String interestId = interestTabAdapter5.selectedKey;
                boolean refreshNeeded = FCTabInterestActivity.needsRefresh;
                // Modes 16 and 17 run identical steps: both reload the member list for the
                // adapter's selectedKey.
                activity.loadMemberList(interestId);
                return;
            }
            case 17: {
                InterestTabAdapter5 interestTabAdapter5 = (InterestTabAdapter5) target;
                FCTabInterestActivity activity = interestTabAdapter5.activity;
                String interestId = interestTabAdapter5.selectedKey;
                boolean refreshNeeded = FCTabInterestActivity.needsRefresh;
                activity.loadMemberList(interestId);
                return;
            }
            case 18: {
                FCTabInterestActivity activity = ((TabInterestAdapter2) target).activity;
                boolean refreshNeeded = FCTabInterestActivity.needsRefresh;
                activity.loadLessonList();
                return;
            }
            case 19:
                FCTabInterestActivity.loadViewedCluster(((InterestListAdapter) target).activity);
                return;
            case 20: {
                // The ViewClickHandler's target must be an InterestAdapter, whose tabIndex decides
                // which home groups are loaded.
                InterestAdapter interestTabAdapter = (InterestAdapter) ((ViewClickHandler) target).target;
                FCTabInterestActivity.loadHomeGroups(interestTabAdapter.activity, interestTabAdapter.tabIndex);
                return;
            }
            case 21: {
                InterestSectionAdapter interestSectionAdapter = (InterestSectionAdapter) target;
                ((FCTabInterestActivity) interestSectionAdapter.host).loadGroupListForTab(interestSectionAdapter.categoryIndex);
                return;
            }
            case 22: {
                // Unwraps a ViewClickHandler and then does what mode 21 does on the wrapped
                // InterestSectionAdapter, whose host must be an FCTabInterestActivity.
                InterestSectionAdapter interestSectionAdapter = (InterestSectionAdapter) ((ViewClickHandler) target).target;
                ((FCTabInterestActivity) interestSectionAdapter.host).loadGroupListForTab(interestSectionAdapter.categoryIndex);
                return;
            }
            case 23: {
                // Unwraps twice, from handler target to MultiViewAdapter and then to its activity,
                // before running mode 7's reload.
                FCTabInterestActivity activity = (FCTabInterestActivity) ((MultiViewAdapter) ((ViewClickHandler) target).target).activity;
                String categoryId = activity.selectedCategoryId;
                activity.loadCategoryGroups(categoryId);
                return;
            }
            case 24: {
                // Modes 24 and 25 repeat mode 8's member-list reload for tab4CategoryId, reaching
                // the activity through a TabInterestAdapter's mHost: directly in 24, and inside a
                // ViewClickHandler in 25.
                FCTabInterestActivity activity = (FCTabInterestActivity) ((TabInterestAdapter) target).mHost;
                String tabId = activity.tab4CategoryId;
                activity.loadMemberList(tabId);
                return;
            }
            case 25: {
                FCTabInterestActivity activity = (FCTabInterestActivity) ((TabInterestAdapter) ((ViewClickHandler) target).target).mHost;
                String tabId = activity.tab4CategoryId;
                activity.loadMemberList(tabId);
                return;
            }
            case 26: {
                // Modes 26 and 27 reach the activity through a MultiViewAdapter, directly in 26
                // and wrapped in a ViewClickHandler in 27.
                FCTabInterestActivity activity = (FCTabInterestActivity) ((MultiViewAdapter) target).activity;
                String groupTabId = activity.selectedGroupTabId;
                activity.loadLessonCategoryGroups(groupTabId);
                return;
            }
            case 27: {
                FCTabInterestActivity activity = (FCTabInterestActivity) ((MultiViewAdapter) ((ViewClickHandler) target).target).activity;
                String groupTabId = activity.selectedGroupTabId;
                activity.loadLessonCategoryGroups(groupTabId);
                return;
            }
            case 28: {
                TabInterestFragment navigationFragment = ((InterestClickListener2) target).fragment;
                // Loads the fragment's new-tab groups for its homeInterestId, while the default
                // branch uses newTabCategoryId instead.
                navigationFragment.loadNewTabGroups(navigationFragment.homeInterestId);
                return;
            }
            default: {
                // Every mode from 29 upward, and every negative mode, lands here and needs an
                // InterestClickListener2 target.
                TabInterestFragment fragment = ((InterestClickListener2) target).fragment;
                fragment.loadNewTabGroups(fragment.newTabCategoryId);
                return;
            }
        }
    }
}
