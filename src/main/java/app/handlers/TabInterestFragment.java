/*
 * Drives a five-tab screen of groups, events and lessons, plus the ordered sections of the home
 * tab. Each tab, section and per-interest row owns an InterestPagingState with a cursor and eof,
 * loading and hasMore flags. A loader method builds request parameters from UserInfo and runs the
 * API request synchronously. It then filters the page against rows already shown, ranks it by the
 * user's locations and hands the result to a UI-thread task. Tabs are built lazily in loadTab
 * behind per-tab flags, and home sections load one after another in sectionOrder, tracked in the
 * synchronized sectionLoaded map. Static open helpers pass a loaded state to the full list screen
 * they start, either through PurchaseHelper.purchaseManager or through the intent.
 */
package app.handlers;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.LeftmostTrackingAdapter;
import app.base.RetainedFragment;
import app.base.ScrollStateAdapter;
import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.InvitingGroupTempHelper;
import app.db.MemberInterestHelper;
import app.db.RcmdGroupTempHelper;
import app.db.RealTimeGroupsDbHelper;
import app.db.ViewedGroupDb;
import listeners.ScrollListener;
import app.model.AppConfig;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.Interest;
import app.model.InterestItem;
import app.model.Lesson;
import app.model.IdMapBase;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.state.PagingState;
import tabs.TabListener;
import com.google.android.material.tabs.TabLayout.Tab;
import app.ui.DispatchRunnable2;
import app.ui.JsonConfigParser;
import app.ui.JsonListParser;
import app.ui.MixedViewAdapter;
import app.ui.MultiCallback;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import drarirex.MoimFragmentOwner;

/**
 * Relies on members inherited from RetainedFragment: activity, inflater, analytics, recyclerView,
 * runOnUi, postToApp, launch and findChildView. Everything below reaches the UI and background
 * work through these.
 */
public class TabInterestFragment extends RetainedFragment {
    /**
     * Static flags read by onPause and onResume: needsReload triggers reloadExcludedGroups,
     * needsTabReload rebuilds every tab, and needsDataReload resets the viewed cluster section.
     * onCreate clears all three, and each is cleared again when its work runs, so one setting
     * causes one reload.
     */
    public static boolean needsReload;
    public static boolean needsTabReload;
    public static boolean needsDataReload;
    /**
     * Weak handle to the live fragment. onViewCreated sets it, and onDestroy clears it only while
     * it still points at the instance being destroyed. Both take the lock on
     * TabInterestFragment.class.
     */
    public static WeakReference instance;
    /**
     * Home section keys in display order. loadTab loads only the first entry, and
     * shouldLoadNextSection walks the list to decide when the following entries are due.
     */
    public ArrayList sectionOrder;
    /**
     * Paging state of the recommended events section. onCreate seeds its items from
     * RcmdGroupTempHelper.selectLimit(50) passed through filterRcmdEvents.
     */
    public InterestPagingState rcmdEventsState;
    public RecyclerView group3RecyclerView;
    public InterestPagingState discoveryEventsState;
    public TabInterestAdapter groupAdapter;
    public InterestPagingState activeGroupState;
    public InterestPagingState activeLessonState;
    /**
     * Per-interest paging states of the event tab, keyed by interest id plus the fixed keys "0"
     * and "1". loadTab builds the map and loadEventTabGroups reads it; a missing key is logged and
     * the load stops.
     */
    public HashMap eventTabLoaders;
    /**
     * Per-interest paging states for new groups, rebuilt wholesale by resetNewTabLoaders so every
     * cursor starts again at 0. The new tab and the home new_moim row share them through
     * getNewTabLoader.
     */
    public HashMap newTabLoaders;
    public RecyclerView groupRecyclerView;
    /**
     * Per-interest paging states of the class tab, shaped like eventTabLoaders and read by
     * loadClassTabGroups.
     */
    public HashMap classTabLoaders;
    public InterestPagingState lessonListState;
    /**
     * Lessons already on screen. filterLessons builds an id map from this list to drop repeats
     * from later pages, and loadTab resets it to an empty list when the class tab is built.
     */
    public ArrayList shownLessons;
    /**
     * Kept events and their id map, passed to FCKeepEventActivity by openKeepEventList only when
     * the list is non-empty.
     */
    public ArrayList keepEvents;
    public ChatIdMap keepEventIds;
    public InterestPagingState viewedClusterState;
    /**
     * Set by openEvent while the home tab is shown. onResume consumes it to skip one viewed
     * cluster reset, so returning from an event leaves that list as it was.
     */
    public boolean skipViewedClusterRefresh;
    /**
     * Paging states for the interest group sections. loadInterestGroupSections creates them only
     * for mainInterests, so loadInterestGroups logs and stops for any other id.
     */
    public HashMap interestGroupLoaders;
    public MultiViewAdapter adapter3;
    /**
     * Interests the user holds or that Interest.isCareerId accepts, shuffled; otherInterests holds
     * the rest. refreshIfStale rebuilds both. The per-interest loader maps give entries from this
     * list groupType 1 and entries from otherInterests groupType 2.
     */
    public ArrayList mainInterests;
    public RecyclerView recyclerView5;
    public ArrayList otherInterests;
    /**
     * Maps tab index to its InterestPagingState. resetTabStates replaces the whole map, so a state
     * captured earlier no longer belongs to it. getTabState returns null for an index that was
     * never reset.
     */
    public HashMap tabStateMap;
    /**
     * Latch so that checkRcmdGroups builds the interest group sections at most once per fragment
     * instance.
     */
    public boolean interestGroupsRequested;
    /**
     * Interest filter sent as "it" by the tab and home loaders. onCreate sets it to "0", the id of
     * the synthetic entry at the head of allInterests and groupInterests.
     */
    public String selectedInterestId;
    public InterestPagingState newUserEventsState;
    /**
     * Ids loaded by ChatIdMap.fromStoredList. filterViewedClusters drops these groups from every
     * page, first or later. reloadExcludedGroups reloads them.
     */
    public ChatIdMap excludedGroupIds;
    public InterestPagingState keptRcmdEventsState;
    /**
     * Tab indexes 0 to 4. resetTabStates creates one state per entry, and setupTabs adds tabs only
     * while the layout holds fewer tabs than this list has entries.
     */
    public ArrayList tabIndexList;
    public ArrayList invitedGroups;
    /**
     * Value of SomoimUtil.nowTimeInt at the last full refresh; 0 means none has run yet.
     * reloadExcludedGroups writes 1, so the next refreshIfStale sees a gap of at least 1800 and
     * rebuilds every tab. For example, now = 5000 gives a gap of 4999.
     */
    public int lastRefreshTime;
    /**
     * One built flag per tab. loadTab sets a flag before doing that tab's work, so later calls
     * skip it. refreshIfStale and onResume clear all five to force a rebuild.
     */
    public boolean homeTabLoaded;
    public boolean refreshPending;
    public boolean groupTabLoaded;
    public boolean eventTabLoaded;
    public ScreenAdapter headerAdapter;
    public boolean newTabLoaded;
    public InvitationAdapter invitationAdapter;
    public boolean classTabLoaded;
    /**
     * Adapters of the home and tab rows. The open helpers read their getPageSize as
     * currentPageStartIndex when they hand a state to a full list screen.
     */
    public RcmdEventsAdapter rcmdEventsAdapter;
    public ArrayList allInterests;
    public KeepEventsAdapter keepEventsAdapter;
    public ArrayList rcmdInterests;
    public InterestTabAdapter4 activeGroupAdapter;
    public ArrayList groupInterests;
    public InterestTabAdapter4 activeLessonAdapter;
    public ArrayList eventInterests;
    public InterestTabAdapter4 discoveryEventsAdapter;
    public RecyclerView discoveryMoimRecyclerView;
    public String homeInterestId;
    public MoimTabAdapter discoveryMoimAdapter;
    public ArrayList homeInterestViews;
    public InterestTabAdapter4 viewedClusterAdapter;
    public TabLayout tabLayout;
    public RecyclerView viewedClusterRecyclerView;
    public RecyclerView discoveryEventsRecycler;
    /**
     * The new groups row of the new tab and its list; set by the list adapter when it creates the row.
     */
    public MoimsTrackerAdapter newMoimAdapter;
    public RecyclerView newMoimRecycler;
    /**
     * The five tab header views in tab order 0 to 4, filled by setupTabs. styleTab indexes this
     * array with the tab number.
     */
    public ViewHelper[] tabItems;
    public String newTabCategoryId;
    public InterestTabAdapter4 newUserEventsAdapter;
    /**
     * False until the first setupTabs call gets through. Later calls also post notifyDataChanged.
     */
    public boolean tabsSetupDone;
    public ArrayList newTabCategoryViews;
    public InterestTabAdapter4 keptRcmdEventsAdapter;
    public String newTabInterestId;
    public MoimsTrackerAdapter homeJoinGroupAdapter;
    public RecyclerView homeJoinGroupRecyclerView;
    public String eventTabInterestId;
    public MoimTabAdapter eventTabAdapter;
    public ArrayList eventTabInterestViews;
    public RecyclerView eventTabRecyclerView;
    public InterestSectionAdapter viewAdapter;
    public String classTabInterestId;
    public MoimsTrackerAdapter newTabJoinGroupAdapter;
    public MixedViewAdapter headerItem;
    public ArrayList classTabInterestViews;
    /**
     * Date chips of the event tab. Each view's tag is an Integer date, which updateEventDateViews
     * compares with selectedEventDate. homeEventDateViews plays the same part for homeEventDate.
     */
    public ArrayList eventDateViews;
    public ArrayList homeEventDateViews;
    public RecyclerView mainRecycler;
    /**
     * Date filter sent as "se_d" by loadTabGroups, loadTabMemberGroups and loadDiscoveryMoim when
     * it is above 0. loadTab raises it to today's value when the event tab is built.
     */
    public long selectedEventDate;
    public MultiViewAdapter mainAdapter;
    /**
     * Date filter of the home discovery events, sent as "se_d" by loadDiscoveryEvents. Each home
     * tab build raises it to today's value.
     */
    public long homeEventDate;
    /**
     * Index of the shown tab, 0 to 4. selectTab sets it before loading, so loaders and click
     * handlers that branch on it see the new tab.
     */
    public int currentTab = 0;
    /**
     * The listeners are final fields built once per fragment, so the same instance can be attached
     * to many rows. Each carries this fragment and its own int argument.
     */
    public final InterestClickListener2 discoveryClickListener = new InterestClickListener2(this, 0);
    public final InterestClickListener2 newMoimClickListener = new InterestClickListener2(this, 3);
    public final InterestClickListener2 eventThemeClickListener = new InterestClickListener2(this, 4);
    public final InterestClickListener2 eventSubThemeClickListener = new InterestClickListener2(this, 5);
    public final InterestClickListener2 eventNewMoimClickListener = new InterestClickListener2(this, 6);
    public final TabListener tabSelectListener = new TabListener(7, this);
    /**
     * Section key to loaded flag. It is accessed through the synchronized isSectionLoaded and
     * markSectionLoaded, and loadTab clears it under the same lock. A missing key reads as not
     * loaded.
     */
    public HashMap sectionLoaded = new HashMap<>();
    public final InterestClickListener2 groupThemeClickListener = new InterestClickListener2(this, 1);
    public final InterestClickListener2 dayClickListener = new InterestClickListener2(this, 2);
    /**
     * Added to the inherited recyclerView in onViewCreated.
     */
    public final ScrollListener scrollListener = new ScrollListener(10, this);

    /**
     * Opens the full discovery event list for eventDate. The home tab hands over
     * discoveryEventsState and the event tab the tab 2 state, in each case only when that state
     * has items. Every other case opens the screen with no state. purchaseManager is cleared
     * first, so a state left by an earlier launch is not picked up.
     */
    public static void openDiscoveryEventList(TabInterestFragment fragment, long eventDate) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGDiscoveryEventListActivity.class);
        intent.putExtra("eventDate", eventDate);
        PurchaseHelper.purchaseManager = null;
        int tab = fragment.currentTab;
        if (tab == 0) {
            InterestPagingState state = fragment.discoveryEventsState;
            if (state != null && state.hasItems()) {
                FragmentActivity activity1 = fragment.getActivity();
                intent = new Intent(activity1, FCGDiscoveryEventListActivity.class);
                intent.putExtra("eventDate", eventDate);
                PurchaseHelper.purchaseManager = state;
                ScrollStateAdapter adapter = fragment.discoveryEventsAdapter;
                if (adapter != null) {
                    intent.putExtra("currentPageStartIndex", adapter.getPageSize());
                }
            }
        } else if (tab == 2) {
            // The event tab keeps its groups in tabStateMap under index 2 rather than in a
            // dedicated field.
            InterestPagingState state = fragment.getTabState(2);
            if (state != null && state.hasItems()) {
                FragmentActivity activity1 = fragment.getActivity();
                intent = new Intent(activity1, FCGDiscoveryEventListActivity.class);
                intent.putExtra("eventDate", eventDate);
                PurchaseHelper.purchaseManager = state;
                ScrollStateAdapter adapter = fragment.eventTabAdapter;
                if (adapter != null) {
                    intent.putExtra("currentPageStartIndex", adapter.getPageSize());
                }
            }
        }
        fragment.launch(intent);
    }

    /**
     * The keep list goes through the intent factory, not PurchaseHelper.purchaseManager. With no
     * kept events the screen opens with null ids and a null list.
     */
    public static void openKeepEventList(TabInterestFragment fragment) {
        Intent intent = FCKeepEventActivity.newIntent(fragment.getActivity(), null, null);
        ArrayList list = fragment.keepEvents;
        if (list != null && list.size() > 0) {
            intent = FCKeepEventActivity.newIntent(fragment.getActivity(), fragment.keepEventIds, fragment.keepEvents);
            ScrollStateAdapter adapter = fragment.keepEventsAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * Hands rcmdEventsState to FCGRcmdEventListActivity through PurchaseHelper.purchaseManager
     * when it has items. Otherwise the screen opens with that static cleared to null.
     */
    public static void openRcmdEventList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGRcmdEventListActivity.class);
        PurchaseHelper.purchaseManager = null;
        InterestPagingState state = fragment.rcmdEventsState;
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            intent = new Intent(activity1, FCGRcmdEventListActivity.class);
            PurchaseHelper.purchaseManager = state;
            ScrollStateAdapter adapter = fragment.rcmdEventsAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * The same hand-off for the viewed cluster list: the state and the page size go along only
     * when viewedClusterState has items.
     */
    public static void openViewedClusterList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGViewedClusterListActivity.class);
        PurchaseHelper.purchaseManager = null;
        InterestPagingState state = fragment.viewedClusterState;
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            intent = new Intent(activity1, FCGViewedClusterListActivity.class);
            PurchaseHelper.purchaseManager = state;
            ScrollStateAdapter adapter = fragment.viewedClusterAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * The same hand-off for kept recommended events, using keptRcmdEventsState and its adapter.
     */
    public static void openKeptRcmdEventList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGKeepedRcmdEventListActivity.class);
        PurchaseHelper.purchaseManager = null;
        InterestPagingState state = fragment.keptRcmdEventsState;
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            intent = new Intent(activity1, FCGKeepedRcmdEventListActivity.class);
            PurchaseHelper.purchaseManager = state;
            ScrollStateAdapter adapter = fragment.keptRcmdEventsAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * The same hand-off for new user events, using newUserEventsState and its adapter.
     */
    public static void openNewUserEventList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGNewUserEventListActivity.class);
        PurchaseHelper.purchaseManager = null;
        InterestPagingState state = fragment.newUserEventsState;
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            intent = new Intent(activity1, FCGNewUserEventListActivity.class);
            PurchaseHelper.purchaseManager = state;
            ScrollStateAdapter adapter = fragment.newUserEventsAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * Logs the tap with the tab number appended to the label, then asks loadTabGroups for that
     * tab's next page. loadTabGroups returns at once if a request for the tab is already running.
     */
    public static void onMoreGroupsClick(TabInterestFragment fragment, int tab) {
        fragment.analytics.logEvent("somoim_android_2022",
                SomoimHelper.buildSingleParamBundle("group", "/moreGroupsBtnInSomoimTab" + tab));
        fragment.loadTabGroups(tab);
    }

    /**
     * Marks as selected the date chip whose Integer tag equals selectedEventDate. A view without
     * an Integer tag throws; the exception is logged, and chips after it keep their old state.
     */
    public static void updateEventDateViews(TabInterestFragment fragment) {
        try {
            for (Object o : fragment.eventDateViews) {
                View view = ((ViewHelper) o).headerView;
                view.setSelected(((Integer) view.getTag()).intValue() == fragment.selectedEventDate);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Turns the medium font on or off for one tab label. It does nothing before setupTabs has
     * filled tabItems, and a tab index outside 0 to 4 throws and is only logged.
     */
    public static void styleTab(TabInterestFragment fragment, int tab, boolean selected) {
        try {
            ViewHelper[] items = fragment.tabItems;
            if (items != null) {
                ViewHelper.setMediumFont(items[tab].textView, selected);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns the home section order from AppConfig, keeping only the eleven known keys in their
     * configured order. A missing or empty config is replaced in AppConfig by a nine-key default
     * and logged. Example: ["rcmd_events", "x", "new_moim"] yields ["rcmd_events", "new_moim"].
     * Duplicates pass through unchanged.
     */
    public static ArrayList loadSectionOrder(TabInterestFragment fragment) {
        AppConfig config = AppConfig.getInstance();
        ArrayList order = config.tabInterestSectionOrder;
        if (order == null || order.size() <= 0) {
            config.tabInterestSectionOrder = AppConfig.toStringList(AppConfig.parseJsonArray(
                    "[\"active_group\", \"rcmd_events\", \"discovery_moim\", \"viewed_cluster\", \"discovery_events\", \"active_lesson\", \"invitations\", \"keep_events\", \"new_moim\"]"));
            SomoimHelper.logError("use default tabInterestSectionOrder: " + config.tabInterestSectionOrder);
        }
        ArrayList configuredOrder = config.tabInterestSectionOrder;
        if (configuredOrder != null && !configuredOrder.isEmpty()) {
            // 알려진 섹션만 남긴다
            HashSet set = new HashSet<>();
            set.add("active_group");
            set.add("rcmd_events");
            set.add("discovery_moim");
            set.add("viewed_cluster");
            set.add("discovery_events");
            set.add("active_lesson");
            set.add("invitations");
            set.add("keep_events");
            set.add("new_moim");
            set.add("new_user_events");
            set.add("keeped_rcmd_events");
            ArrayList list = new ArrayList<>();
            for (Object o : configuredOrder) {
                String section = (String) o;
                if (set.contains(section)) {
                    list.add(section);
                }
            }
            return list;
        }
        // Reached only when even the default leaves the config list empty.
        return new ArrayList<>();
    }

    // 마지막으로 로딩된 섹션이면 다음 두 섹션 중 아직 로딩 안 된 것이 있는지
    public static boolean shouldLoadNextSection(TabInterestFragment fragment, String section) {
        ArrayList list = fragment.sectionOrder;
        if (list != null && !list.isEmpty()) {
            int index = fragment.sectionOrder.indexOf(section);
            if (index != -1) {
                int lastLoaded = -1;
                // Counts the run of loaded sections from the start of the order; the run ends at
                // the first unloaded key.
                for (int i = 0; i < fragment.sectionOrder.size()
                        && fragment.isSectionLoaded((String) fragment.sectionOrder.get(i)); i++) {
                    lastLoaded = i;
                }
                if (index == lastLoaded) {
                    int next = index + 1;
                    // The window is capped at the last index, so it shrinks near the end. Index 3
                    // of 5 checks only index 4, and the last index checks nothing and returns
                    // false.
                    int max = Math.min(index + 2, fragment.sectionOrder.size() - 1);
                    if (next < fragment.sectionOrder.size()) {
                        for (; next <= max; next++) {
                            if (!fragment.isSectionLoaded((String) fragment.sectionOrder.get(next))) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void openFindGroupInCategory(TabInterestFragment fragment, String interestId) {
        fragment.launch(FCFindGroupInCategoryActivity.createIntent(fragment.getActivity(), interestId, 53, null));
    }

    /**
     * Home tab twin of updateEventDateViews, matching chip tags against homeEventDate.
     */
    public static void updateHomeEventDateViews(TabInterestFragment fragment) {
        try {
            for (Object o : fragment.homeEventDateViews) {
                View view = ((ViewHelper) o).headerView;
                view.setSelected(((Integer) view.getTag()).intValue() == fragment.homeEventDate);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the join-now list. The home and new tabs pass the new-group state of their current
     * interest, homeInterestId or newTabInterestId, when it has items. Both read the page size
     * from newMoimAdapter. The interest id extra is added even when the state is empty; other tabs
     * get neither state nor id.
     */
    public static void openJoinGroupNow(TabInterestFragment fragment) {
        Intent intent = FCJoinGroupNowActivity.newIntent(fragment.getActivity(), null);
        int tab = fragment.currentTab;
        if (tab == 0) {
            InterestPagingState state = fragment.getNewTabLoader(fragment.homeInterestId);
            if (state != null && state.hasItems()) {
                intent = FCJoinGroupNowActivity.newIntent(fragment.getActivity(), state);
                ScrollStateAdapter adapter = fragment.newMoimAdapter;
                if (adapter != null) {
                    intent.putExtra("currentPageStartIndex", adapter.getPageSize());
                }
            }
            intent.putExtra("interest1Id", fragment.homeInterestId);
        } else if (tab == 3) {
            InterestPagingState state = fragment.getNewTabLoader(fragment.newTabInterestId);
            if (state != null && state.hasItems()) {
                intent = FCJoinGroupNowActivity.newIntent(fragment.getActivity(), state);
                ScrollStateAdapter adapter = fragment.newMoimAdapter;
                if (adapter != null) {
                    intent.putExtra("currentPageStartIndex", adapter.getPageSize());
                }
            }
            intent.putExtra("interest1Id", fragment.newTabInterestId);
        }
        fragment.launch(intent);
    }

    /**
     * Loads one page of category groups for an interest group section. shouldRequestToServer is
     * cleared before the loading check, so even a call skipped because a request is running clears
     * it. The first page is requested when the cursor is 0 (type 1), later pages otherwise (type
     * 2).
     */
    public static void loadInterestGroups(TabInterestFragment fragment, String interestId) {
        InterestPagingState state = fragment.getInterestGroupLoader(interestId);
        if (state == null) {
            SomoimHelper.logError("ld is null error = ".concat(SomoimHelper.withInterestName(interestId)));
            return;
        }
        state.shouldRequestToServer = false;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        long cursor = state.cursor;
        try {
            // type is passed on to filtering and to the UI task. On type 2 the filters drop groups
            // that are already shown.
            int type = cursor == 0L ? 1 : 2;
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2;
            // An invalid second location is sent as "N" rather than left out.
            if (Region.isValidCode(user.location2)) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("s_t", cursor);
            object.put("it", interestId);
            object.put("it2", "N");
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("al", ageLevel);
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("utyp", 5);
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/find_category_groups", object,
                    fragment.getActivity(), parser);
            request.skipProgress = true;
            // Runs the request synchronously. list and bundle were handed to the parser, and the
            // paging values read below come from bundle.
            ApiResponse response = ApiClient.execute(request);
            // A network error ends paging for this interest.
            if (response.networkError) {
                state.eof = true;
                state.hasMore = false;
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            // Only result code 100 dispatches a page. Any other code, or an exception, falls
            // through to the eof lines after the try, which end paging.
            if (response.code == 100) {
                // New groups are filtered against state.items and ranked by the user's home,
                // neighbor and work locations. They then go to the UI thread with the returned
                // cursor, range values and eof.
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterInterestGroups(list, state), user.location,
                        user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                        user.workingNeighborId);
                fragment.runOnUi(new DiscoveryUpdateTask(fragment, state, type, groups, eof, ran, aran, startTime, 3));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            // Runs on every exit, including the early returns, so loading is cleared once this
            // call ends.
            state.loading = false;
        }
        state.eof = true;
        state.hasMore = false;
    }

    /**
     * Passes the current invitation list only when it is non-empty, together with the adapter's
     * page size.
     */
    public static void openReceivedInvitations(TabInterestFragment fragment) {
        Intent intent = FCReceivedInvitationActivity.createIntent(fragment.getActivity(), 53);
        ArrayList list = fragment.invitedGroups;
        if (list != null && list.size() > 0) {
            intent.putExtra("groups", fragment.invitedGroups);
            ScrollStateAdapter adapter = fragment.invitationAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * Filters an event tab page. On a follow-up page (type 2) groups already in state.items are
     * dropped; on the first page every group with a non-null id is kept. Groups without an event
     * stay in the list; when an event exists, the latest one becomes firstEvent.
     */
    public static ArrayList filterEventTabGroups(int type, ArrayList list, InterestPagingState state) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(state.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return result;
    }

    /**
     * Unlike the tab filters, drops groups already in state.items on every page type, and removes
     * duplicates from the result.
     */
    public static ArrayList filterInterestGroups(ArrayList list, InterestPagingState state) {
        ChatIdMap shown = ChatIdMap.mapById(state.items);
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    /**
     * Class tab twin of filterEventTabGroups. It drops null ids, drops already shown ids only on
     * type 2 pages, and sets firstEvent from the latest event when one exists.
     */
    public static ArrayList filterClassTabGroups(int type, ArrayList list, InterestPagingState state) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(state.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return result;
    }

    /**
     * New tab twin of filterEventTabGroups with the same rules and no duplicate removal.
     */
    public static ArrayList filterNewTabGroups(int type, ArrayList list, InterestPagingState state) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(state.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return result;
    }

    /**
     * Keeps only groups that have a first event and stores it in firstEvent, so groups without one
     * drop out of the kept recommendations. Repeats of shown ids are dropped on type 2 pages, and
     * the result goes through removeDuplicateGroups.
     */
    public static ArrayList filterKeptRcmdEvents(int type, ArrayList list, InterestPagingState state) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(state.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getFirstEvent();
            if (event != null) {
                group.firstEvent = event;
                result.add(group);
            }
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    /**
     * The same rules as filterKeptRcmdEvents, applied to the new user events page.
     */
    public static ArrayList filterNewUserEvents(int type, ArrayList list, InterestPagingState state) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(state.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getFirstEvent();
            if (event != null) {
                group.firstEvent = event;
                result.add(group);
            }
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    // 내 관심테마이거나 추천 테마인 것
    public static ArrayList loadMainInterests() {
        // Together with loadOtherInterests this splits Interest.getDisplayed() into two disjoint lists:
        // here interests that are the user's own or featured, there all the rest. On an exception
        // the list built so far is returned without a shuffle.
        ArrayList list = new ArrayList<>();
        try {
            ArrayList all = Interest.getDisplayed();
            for (Object o : all) {
                Interest interest = (Interest) o;
                if (!UserInfo.containsInterest(interest.id) && !Interest.isCareerId(interest.id)) {
                    continue;
                }
                list.add(interest);
            }
            Collections.shuffle(list);
            Collections.shuffle(list);
            return list;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return list;
        }
    }

    /**
     * Hands activeLessonState to FCGActiveLessonListActivity when it has items. Here
     * purchaseManager is cleared before the intent is built, which has the same effect as in the
     * other helpers.
     */
    public static void openActiveLessonList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        PurchaseHelper.purchaseManager = null;
        Intent intent = new Intent(activity, FCGActiveLessonListActivity.class);
        InterestPagingState state = fragment.activeLessonState;
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            PurchaseHelper.purchaseManager = state;
            intent = new Intent(activity1, FCGActiveLessonListActivity.class);
            ScrollStateAdapter adapter = fragment.activeLessonAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    // 나머지 테마
    public static ArrayList loadOtherInterests() {
        ArrayList list = new ArrayList<>();
        try {
            ArrayList all = Interest.getDisplayed();
            for (Object o : all) {
                Interest interest = (Interest) o;
                // The exact negation of the test in loadMainInterests, so each displayed interest
                // lands in exactly one of the two lists. For example, an interest the user holds
                // goes only to mainInterests.
                if (!UserInfo.containsInterest(interest.id) && !Interest.isCareerId(interest.id)) {
                    list.add(interest);
                }
            }
            Collections.shuffle(list);
            Collections.shuffle(list);
            return list;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return list;
        }
    }

    /**
     * Hands activeGroupState to FCGActiveGroupListActivity when it has items.
     */
    public static void openActiveGroupList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGActiveGroupListActivity.class);
        PurchaseHelper.purchaseManager = null;
        InterestPagingState state = fragment.activeGroupState;
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            intent = new Intent(activity1, FCGActiveGroupListActivity.class);
            PurchaseHelper.purchaseManager = state;
            ScrollStateAdapter adapter = fragment.activeGroupAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    // 서버에 보내는 탭 번호로 변환
    public static int toServerTab(int tab) {
        switch (tab) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                return tab;
        }
    }

    /**
     * The discovery list takes the home tab's state, index 0 in tabStateMap, which
     * loadDiscoveryMoim fills.
     */
    public static void openDiscoveryMoimList(TabInterestFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCGDiscoveryMoimListActivity.class);
        PurchaseHelper.purchaseManager = null;
        InterestPagingState state = fragment.getTabState(0);
        if (state != null && state.hasItems()) {
            FragmentActivity activity1 = fragment.getActivity();
            intent = new Intent(activity1, FCGDiscoveryMoimListActivity.class);
            PurchaseHelper.purchaseManager = state;
            ScrollStateAdapter adapter = fragment.discoveryMoimAdapter;
            if (adapter != null) {
                intent.putExtra("currentPageStartIndex", adapter.getPageSize());
            }
        }
        fragment.launch(intent);
    }

    /**
     * Replaces tabStateMap with a new map holding one fresh state per entry of tabIndexList.
     * tabIndexList must already be set, which onCreate arranges by building it first.
     */
    public final void resetTabStates() {
        tabStateMap = new HashMap<>();
        for (Object o : tabIndexList) {
            resetTabState((Integer) o);
        }
    }

    /**
     * Builds one interest section. Each group's events are refreshed, groups with no events are
     * dropped, and the rest get their latest event as firstEvent. The result goes to the UI thread
     * with its interest id; an exception drops the whole section after logging.
     */
    public final void showInterestGroups(String interestId, ArrayList list) {
        try {
            ArrayList result = new ArrayList<>();
            for (Object o : list) {
                MoimGroup group = (MoimGroup) o;
                group.refreshEvents();
                ArrayList events = group.eventList;
                if (events != null && events.size() != 0) {
                    group.firstEvent = group.getLatestEvent();
                    result.add(group);
                }
            }
            runOnUi(new com.amplifyframework.hub.DispatchRunnable(this, interestId, result, 25));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void applyGroupEvents(ArrayList list) {
        try {
            ArrayList events = new ArrayList<>();
            ArrayList groups = new ArrayList<>();
            // Groups without a latest event are dropped from both lists. The events are sorted
            // before being handed to the UI thread.
            for (Object o : list) {
                MoimGroup group = (MoimGroup) o;
                Event event = group.getLatestEvent();
                if (event == null) {
                    continue;
                }
                group.firstEvent = event;
                events.add(event);
                groups.add(group);
            }
            Event.sortList(events);
            ChatIdMap groupIds = ChatIdMap.mapById(groups);
            runOnUi(new com.amplifyframework.hub.DispatchRunnable(this, events, groupIds, 26));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds a tab the first time it is shown. Each branch sets its built flag before working, so
     * later calls do nothing until refreshIfStale or onResume clear the flags. Most data loads are
     * posted as runnables, so the caller sees only flags, ids and maps change.
     */
    public final void loadTab(int tab) {
        if (tab == 0) {
            if (!homeTabLoaded) {
                homeTabLoaded = true;
                // The home sections get fresh paging states, so their cursors restart at 0 on
                // every rebuild.
                activeGroupState = new InterestPagingState();
                activeLessonState = new InterestPagingState();
                discoveryEventsState = new InterestPagingState();
                resetTabState(tab);
                // The home new-group row starts on interest "1", one of the fixed keys that
                // resetNewTabLoaders always creates.
                homeInterestId = "1";
                try {
                    // Inviting groups: ids ending in "s" are cut with truncateTo37 and kept apart
                    // from the rest. Each part is shuffled and ranked by the user's locations on
                    // its own. The merged list puts the others first and the suffixed ones after,
                    // with duplicates removed.
                    MoimGroup currentGroup = InvitingGroupTempHelper.getRandomInvitingGroup();
                    if (currentGroup != null) {
                        currentGroup.groupId = SomoimUtil.truncateTo37(currentGroup.groupId);
                    }
                    ArrayList groups = InvitingGroupTempHelper.getAllInvitingGroups();
                    ArrayList suffixedGroups = new ArrayList<>();
                    ArrayList otherGroups = new ArrayList<>();
                    for (Object o : groups) {
                        MoimGroup group = (MoimGroup) o;
                        String groupId = group.groupId;
                        if (groupId != null && groupId.endsWith("s")) {
                            group.groupId = SomoimUtil.truncateTo37(group.groupId);
                            suffixedGroups.add(group);
                            continue;
                        }
                        otherGroups.add(group);
                    }
                    Collections.shuffle(otherGroups);
                    Collections.shuffle(suffixedGroups);
                    UserInfo user = UserInfo.getInstance();
                    ArrayList filteredOthers = PurchaseHelper.buildRecommendedList(otherGroups, user.location,
                            user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                            user.workingNeighborId);
                    ArrayList filteredSuffixed = PurchaseHelper.buildRecommendedList(suffixedGroups, user.location,
                            user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                            user.workingNeighborId);
                    ArrayList merged = new ArrayList<>();
                    merged.addAll(filteredOthers);
                    merged.addAll(filteredSuffixed);
                    ArrayList distinct = PurchaseHelper.removeDuplicateGroups(merged);
                    runOnUi(new UiTask(this, 24, distinct));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                try {
                    // Real-time groups from the local database get their latest event as
                    // firstEvent and go to the UI thread without duplicates. A failure here is
                    // logged and does not stop the section setup below.
                    ArrayList groups = RealTimeGroupsDbHelper.getAllGroups();
                    for (Object o : groups) {
                        MoimGroup group = (MoimGroup) o;
                        group.firstEvent = group.getLatestEvent();
                    }
                    ArrayList distinct = PurchaseHelper.removeDuplicateGroups(groups);
                    runOnUi(new io.adrop.ads.TaskRunnable(this, distinct, 16));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Dates are compared as numbers, so a stored value earlier than today, or 0, is
                // raised to today's value.
                if (homeEventDate < SomoimUtil.getTodayYymmdd()) {
                    homeEventDate = SomoimUtil.getTodayYymmdd();
                }
                newUserEventsState = new InterestPagingState();
                keptRcmdEventsState = new InterestPagingState();
                // All eleven section flags go back to false under the same lock as isSectionLoaded
                // and markSectionLoaded, so a reader that takes the lock never sees a half-cleared
                // map.
                synchronized (this) {
                    if (sectionLoaded == null) {
                        sectionLoaded = new HashMap<>();
                    }
                    sectionLoaded.clear();
                    HashMap map = sectionLoaded;
                    Boolean notLoaded = Boolean.FALSE;
                    map.put("discovery_moim", notLoaded);
                    sectionLoaded.put("active_group", notLoaded);
                    sectionLoaded.put("active_lesson", notLoaded);
                    sectionLoaded.put("discovery_events", notLoaded);
                    sectionLoaded.put("viewed_cluster", notLoaded);
                    sectionLoaded.put("rcmd_events", notLoaded);
                    sectionLoaded.put("keep_events", notLoaded);
                    sectionLoaded.put("new_moim", notLoaded);
                    sectionLoaded.put("invitations", notLoaded);
                    sectionLoaded.put("new_user_events", notLoaded);
                    sectionLoaded.put("keeped_rcmd_events", notLoaded);
                }
                ArrayList order = sectionOrder;
                if (order != null && !order.isEmpty()) {
                    // Only the first section starts here; the rest follow through
                    // shouldLoadNextSection. rcmd_events and invitations are only marked loaded at
                    // this point, not requested.
                    String first = (String) sectionOrder.get(0);
                    if (!"rcmd_events".equals(first) && !"invitations".equals(first)) {
                        loadSection(first);
                    } else {
                        markSectionLoaded(first);
                    }
                    notifyDataChanged();
                }
            }
        } else if (tab == 1) {
            if (!groupTabLoaded) {
                groupTabLoaded = true;
                resetTabState(tab);
                postToApp(new GroupLoadRunnable2(this, tab, 2));
            }
        } else if (tab == 2) {
            // The event tab builds one paging state per interest: main interests get groupType 1,
            // other interests groupType 2, and the fixed keys "0" and "1" groupType 1. A later put
            // with an existing key replaces the earlier state.
            if (!eventTabLoaded) {
                eventTabLoaded = true;
                if (selectedEventDate < SomoimUtil.getTodayYymmdd()) {
                    selectedEventDate = SomoimUtil.getTodayYymmdd();
                }
                resetTabState(tab);
                postToApp(new GroupLoadRunnable2(this, tab, 3));
                HashMap map = new HashMap<>();
                for (Object o : mainInterests) {
                    Interest interest = (Interest) o;
                    InterestPagingState state = new InterestPagingState();
                    state.interestId = interest.id;
                    state.shouldRequestToServer = true;
                    map.put(interest.id, state);
                    state.groupType = 1;
                }
                for (Object o : otherInterests) {
                    Interest interest = (Interest) o;
                    InterestPagingState state = new InterestPagingState();
                    state.interestId = interest.id;
                    state.shouldRequestToServer = true;
                    map.put(interest.id, state);
                    state.groupType = 2;
                }
                InterestPagingState allState = new InterestPagingState();
                allState.interestId = "0";
                allState.shouldRequestToServer = true;
                map.put("0", allState);
                allState.groupType = 1;
                InterestPagingState rcmdState = new InterestPagingState();
                rcmdState.interestId = "1";
                rcmdState.shouldRequestToServer = true;
                map.put("1", rcmdState);
                rcmdState.groupType = 1;
                eventTabLoaders = map;
                notifyDataChanged();
                eventTabInterestId = "1";
                postToApp(new ScrollResetRunnable(this, 6));
            }
        } else if (tab == 3) {
            // The new tab resets its per-interest states, then starts on interest "1" and category
            // "0". Each selection is followed by a posted runnable.
            if (!newTabLoaded) {
                newTabLoaded = true;
                resetNewTabLoaders();
                notifyDataChanged();
                newTabInterestId = "1";
                postToApp(new ScrollResetRunnable(this, 7));
                newTabCategoryId = "0";
                postToApp(new ScrollResetRunnable(this, 8));
            }
        } else if (tab == 4 && !classTabLoaded) {
            classTabLoaded = true;
            runOnUi(new io.adrop.ads.TaskRunnable(17, this));
            lessonListState = new InterestPagingState();
            shownLessons = new ArrayList<>();
            postToApp(new ScrollResetRunnable(this, 9));
            HashMap map = new HashMap<>();
            for (Object o : mainInterests) {
                Interest interest = (Interest) o;
                InterestPagingState state = new InterestPagingState();
                state.interestId = interest.id;
                state.shouldRequestToServer = true;
                map.put(interest.id, state);
                state.groupType = 1;
            }
            for (Object o : otherInterests) {
                Interest interest = (Interest) o;
                InterestPagingState state = new InterestPagingState();
                state.interestId = interest.id;
                state.shouldRequestToServer = true;
                map.put(interest.id, state);
                state.groupType = 2;
            }
            InterestPagingState allState = new InterestPagingState();
            allState.interestId = "0";
            allState.shouldRequestToServer = true;
            map.put("0", allState);
            allState.groupType = 1;
            InterestPagingState rcmdState = new InterestPagingState();
            rcmdState.interestId = "1";
            rcmdState.shouldRequestToServer = true;
            map.put("1", rcmdState);
            rcmdState.groupType = 1;
            classTabLoaders = map;
            notifyDataChanged();
            classTabInterestId = "0";
            postToApp(new GroupLoadRunnable(this, 0));
        }
    }

    /**
     * Builds the five tab headers in the activity's app bar. Existing tabs are removed first, and
     * each new tab is added only while the layout holds fewer tabs than tabIndexList, so at most
     * five result. tabItems keeps the headers in tab order, which styleTab relies on.
     */
    public final void setupTabs() {
        try {
            TabLayout layout = (TabLayout) ((FCTabBarFragmentActivity) this.activity).appBar
                    .findViewById(com.dralevel.somoim.R.id.fc_tabs);
            tabLayout = layout;
            layout.removeAllTabs();

            ViewHelper tabItemTab = new ViewHelper(0);
            tabItemTab.view = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null);
            tabItemTab.textView = (TextView) tabItemTab.view.findViewById(com.dralevel.somoim.R.id.text);
            // Each label is a literal string, one per tab in index order.
            tabItemTab.textView.setText("\ubc1c\uacac");
            Tab tabLayoutTab = layout.newTab();
            tabLayoutTab.setCustomView(tabItemTab.view);
            if (layout.getTabCount() < tabIndexList.size()) {
                layout.addTab(tabLayoutTab);
            }

            ViewHelper tabItemRecommend = new ViewHelper(0);
            tabItemRecommend.view = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null);
            tabItemRecommend.textView = (TextView) tabItemRecommend.view.findViewById(com.dralevel.somoim.R.id.text);
            tabItemRecommend.textView.setText("\ucd94\ucc9c\ubaa8\uc784");
            Tab tabLayoutRecommend = layout.newTab();
            tabLayoutRecommend.setCustomView(tabItemRecommend.view);
            if (layout.getTabCount() < tabIndexList.size()) {
                layout.addTab(tabLayoutRecommend);
            }

            ViewHelper tabItemEvent = new ViewHelper(0);
            tabItemEvent.view = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null);
            tabItemEvent.textView = (TextView) tabItemEvent.view.findViewById(com.dralevel.somoim.R.id.text);
            tabItemEvent.textView.setText("\uc815\ubaa8\uc77c\uc815");
            Tab tabLayoutEvent = layout.newTab();
            tabLayoutEvent.setCustomView(tabItemEvent.view);
            if (layout.getTabCount() < tabIndexList.size()) {
                layout.addTab(tabLayoutEvent);
            }

            ViewHelper tabItemNewMoim = new ViewHelper(0);
            tabItemNewMoim.view = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null);
            tabItemNewMoim.textView = (TextView) tabItemNewMoim.view.findViewById(com.dralevel.somoim.R.id.text);
            tabItemNewMoim.textView.setText("\uc2e0\uaddc\ubaa8\uc784");
            Tab newMoimTab = layout.newTab();
            newMoimTab.setCustomView(tabItemNewMoim.view);
            if (layout.getTabCount() < tabIndexList.size()) {
                layout.addTab(newMoimTab);
            }

            ViewHelper tabItemClass = new ViewHelper(0);
            tabItemClass.view = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null);
            tabItemClass.textView = (TextView) tabItemClass.view.findViewById(com.dralevel.somoim.R.id.text);
            tabItemClass.textView.setText("\ud074\ub798\uc2a4");
            Tab classTab = layout.newTab();
            classTab.setCustomView(tabItemClass.view);
            if (layout.getTabCount() < tabIndexList.size()) {
                layout.addTab(classTab);
            }

            tabItems = new ViewHelper[]{tabItemTab, tabItemRecommend, tabItemEvent, tabItemNewMoim, tabItemClass};

            // All five labels share one ColorStateList from the tab text color resource; the
            // selection indicator uses ColorPalette.mainColor.
            int selectedColor = ColorPalette.mainColor;
            ColorStateList textColors = ColorPalette.colorStateList(getActivity(),
                    com.dralevel.somoim.R.color.tabbutton_text_color);
            tabItemTab.textView.setTextColor(textColors);
            tabItemRecommend.textView.setTextColor(textColors);
            tabItemEvent.textView.setTextColor(textColors);
            tabItemNewMoim.textView.setTextColor(textColors);
            tabItemClass.textView.setTextColor(textColors);
            tabLayout.setSelectedTabIndicatorColor(selectedColor);
            tabLayout.setBackgroundColor(Color.WHITE);
            tabLayout.setTabRippleColorResource(com.dralevel.somoim.R.color.selector_tab_ripple);
            layout.addOnTabSelectedListener(tabSelectListener);

            // The first call that gets this far only marks setup done; later calls also post
            // notifyDataChanged. An exception anywhere above is logged and leaves the tabs partly
            // built.
            if (!tabsSetupDone) {
                tabsSetupDone = true;
                return;
            }
            notifyDataChanged();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reads a flag under the fragment's lock. A key never put counts as not loaded.
     */
    public final synchronized boolean isSectionLoaded(String section) {
        Boolean loaded = (Boolean) sectionLoaded.get(section);
        return loaded != null && loaded;
    }

    /**
     * The map is written only on the main thread. From another thread the key is posted as a UI
     * task and the method returns at once, so isSectionLoaded can still return false for a short
     * time after a background call.
     */
    public final synchronized void markSectionLoaded(String section) {
        if (!SomoimHelper.isMainThread()) {
            runOnUi(new UiTask(this, 23, section));
            return;
        }
        sectionLoaded.put(section, Boolean.TRUE);
    }

    /**
     * Sets currentTab, builds the tab if needed, refreshes the views and logs analytics. It logs a
     * page view with tab + 1 appended (tab 2 gives suffix 3) and one named event per known tab.
     * Exceptions are logged, so a failed load still leaves currentTab changed.
     */
    public final void selectTab(int tab) {
        try {
            currentTab = tab;
            loadTab(tab);
            notifyDataChanged();
            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickSomoimTab" + (tab + 1)));
            switch (tab) {
                case 0:
                    analytics.logEvent("fc_clickTab1_homeTab", SomoimHelper.buildBaseBundle());
                    break;
                case 1:
                    analytics.logEvent("fc_clickTab1_groupTab", SomoimHelper.buildBaseBundle());
                    break;
                case 2:
                    analytics.logEvent("fc_clickTab1_eventTab", SomoimHelper.buildBaseBundle());
                    break;
                case 3:
                    analytics.logEvent("fc_clickTab1_newTab", SomoimHelper.buildBaseBundle());
                    break;
                case 4:
                    analytics.logEvent("fc_clickTab1_classTab", SomoimHelper.buildBaseBundle());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Clears needsReload, reloads the excluded ids and sets lastRefreshTime to 1, so the next
     * refreshIfStale treats the data as stale and rebuilds every tab.
     */
    public final synchronized void reloadExcludedGroups() {
        needsReload = false;
        lastRefreshTime = 1;
        excludedGroupIds = ChatIdMap.fromStoredList();
        notifyDataChanged();
    }

    /**
     * Starts loading one home section unless the key is null, empty or already marked loaded. Only
     * invitations is marked here, before its runnable is posted. The other keys leave marking to
     * their loaders; an unknown key is logged and ignored.
     */
    public final void loadSection(String section) {
        if (section != null && !section.isEmpty()) {
            if (isSectionLoaded(section)) {
                return;
            }
            switch (section) {
                case "invitations":
                    markSectionLoaded("invitations");
                    postToApp(new GroupLoadRunnable(this, 16));
                    break;
                case "active_lesson":
                    postToApp(new GroupLoadRunnable(this, 12));
                    return;
                case "discovery_moim":
                    postToApp(new GroupLoadRunnable(this, 8));
                    return;
                case "rcmd_events":
                    postToApp(new GroupLoadRunnable(this, 11));
                    return;
                case "keep_events":
                    postToApp(new GroupLoadRunnable(this, 15));
                    return;
                case "viewed_cluster":
                    postToApp(new GroupLoadRunnable(this, 14));
                    return;
                case "keeped_rcmd_events":
                    postToApp(new GroupLoadRunnable(this, 9));
                    return;
                case "new_user_events":
                    postToApp(new GroupLoadRunnable(this, 19));
                    return;
                // new_moim first rebuilds newTabLoaders, so the home row starts from cursor 0 for
                // every interest.
                case "new_moim":
                    resetNewTabLoaders();
                    postToApp(new GroupLoadRunnable(this, 18));
                    return;
                case "active_group":
                    postToApp(new GroupLoadRunnable(this, 10));
                    return;
                case "discovery_events":
                    postToApp(new GroupLoadRunnable(this, 13));
                    return;
                default:
                    SomoimHelper.logError("Unknown section: ".concat(section));
                    return;
            }
        }
    }

    /**
     * Highlights the event tab interest chip whose String tag matches eventTabInterestId;
     * safeEquals is used for the comparison. The matching chip also gets the medium font.
     */
    public final void updateEventTabInterestViews() {
        try {
            for (Object o : eventTabInterestViews) {
                TextView textView = ((ViewHelper) o).titleText;
                boolean selected = TextHelper.safeEquals((String) textView.getTag(), eventTabInterestId);
                textView.setSelected(selected);
                ViewHelper.setMediumFont(textView, selected);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Class tab twin of updateEventTabInterestViews, matched against classTabInterestId.
     */
    public final void updateClassTabInterestViews() {
        try {
            for (Object o : classTabInterestViews) {
                TextView textView = ((ViewHelper) o).titleText;
                boolean selected = TextHelper.safeEquals((String) textView.getTag(), classTabInterestId);
                textView.setSelected(selected);
                ViewHelper.setMediumFont(textView, selected);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Selects the home interest view whose tag matches homeInterestId. Unlike the tab versions it
     * changes only the selected state, not the font.
     */
    public final void updateHomeInterestViews() {
        try {
            for (Object o : homeInterestViews) {
                View view = ((ViewHelper) o).textView;
                view.setSelected(TextHelper.safeEquals((String) view.getTag(), homeInterestId));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * New tab category chips, matched against newTabCategoryId, with selection and font set
     * together.
     */
    public final void updateNewTabCategoryViews() {
        try {
            for (Object o : newTabCategoryViews) {
                TextView textView = ((ViewHelper) o).titleText;
                boolean selected = TextHelper.safeEquals((String) textView.getTag(), newTabCategoryId);
                textView.setSelected(selected);
                ViewHelper.setMediumFont(textView, selected);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Loads a page of lessons. It guards on runningRequestToServer rather than loading. It is the
     * only loader here that shows a network error dialog, on a non-100 code or an exception; a
     * networkError response ends paging without the dialog.
     */
    public final void loadLessons() {
        PagingState state = lessonListState;
        if (state.runningRequestToServer) {
            return;
        }
        state.runningRequestToServer = true;
        state.hasMore = true;
        notifyDataChanged();
        try {
            long cursor = state.cursor;
            int type;
            if (cursor == 0L) {
                type = 1;
            } else {
                type = 2;
            }
            UserInfo user = UserInfo.getInstance();
            String location = user.location;
            String location2 = Region.isValidCode(user.location2) ? user.location2 : "N";
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("loc2", location2);
            object.put("al", user.ageLine);
            object.put("type", 2);
            object.put("s_t", cursor);
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            object.put("utyp", 2);
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(4, bundle, list);
            ApiResponse response = ApiClient.execute(
                    ApiRequest.create("lesson/select_lesson_list", object, getActivity(), parser));
            if (response.networkError) {
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            String eof = bundle.getString("eof");
            if (response.code == 100) {
                if (!list.isEmpty()) {
                    // The next page starts after the last lesson's writeTime. An empty page leaves
                    // the cursor where it was.
                    state.cursor = ((Lesson) list.get(list.size() - 1)).writeTime;
                }
                // Only the exact string "Y" ends paging; a missing or different eof value keeps
                // hasMore true.
                boolean end = eof != null && eof.equals("Y");
                state.eof = end;
                state.hasMore = !end;
                // On type 2 pages, lessons already in shownLessons are dropped before the location
                // filter; the first page keeps them all.
                ArrayList lessons = SomoimHelper.filterLessonsByLocation(filterLessons(type, list), user.location,
                        user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                        user.workingNeighborId);
                runOnUi(new DispatchRunnable2(this, type, lessons, 10));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.runningRequestToServer = false;
        }
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
        PurchaseHelper.showNetworkError(getActivity());
    }

    /**
     * Starts event creation after the group-creation check. When the check fails, non-premium
     * users get the login dialog and premium users a purchase error, both with the join-limit
     * message.
     */
    public final void onMakeEventClick() {
        try {
            if (!SomoimUtil.availableForCreateGroup()) {
                if (!UserInfo.isPremiumUser()) {
                    FirebaseAnalytics analytics = this.analytics;
                    analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                    FCStoreMemberActivity.showLoginDialog(getActivity(), SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(getActivity(), SomoimUtil.getJoinLimitMessage());
                return;
            }
            Intent intent = FCMakeEventActivity.createIntent(getActivity(), 53);
            intent.putExtra("groupType", 1);
            BaseActivity activity = this.activity;
            if (activity == null) {
                return;
            }
            // Request code 3 is the one onScrolled checks. With no base activity, nothing is
            // launched.
            activity.launchForResult(intent, 3, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens an event screen for a group with a valid id and ignores anything else. The analytics
     * page view names the current tab; a failure there is logged and the launch still happens.
     */
    public final void openEvent(MoimGroup group, Event event, boolean scrollToEvent) {
        if (group != null && MoimGroup.isValidGroupId(group.groupId)) {
            int tab = currentTab;
            try {
                String label;
                switch (tab) {
                    case 0:
                        label = "/visitEventInSomoimTab1";
                        break;
                    case 1:
                        label = "/visitEventInSomoimTab2";
                        break;
                    case 2:
                        label = "/visitEventInSomoimTab3";
                        break;
                    case 3:
                        label = "/visitEventInSomoimTab4";
                        break;
                    case 4:
                        label = "/visitEventInSomoimTab5";
                        break;
                    default:
                        label = null;
                        break;
                }
                if (label != null) {
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(label));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // An event opened from the home tab makes the next onResume skip the viewed cluster
            // reset.
            if (currentTab == 0) {
                skipViewedClusterRefresh = true;
            }
            // A count of 0 or less is replaced by 53 for this launch and set back to 0 afterwards,
            // so every later open starts from the same default.
            if (group.extraCount <= 0) {
                group.extraCount = 53;
            }
            // A non-null public flag selects the flagged intent, passing true only for exactly
            // "Y"; a null flag uses the plain intent.
            String flag = group.isPublicEvent;
            Intent intent;
            if (flag != null) {
                boolean equals = flag.equals("Y");
                intent = FCEventActivity.newFlaggedIntent(getActivity(), group, group.extraCount, equals);
            } else {
                intent = FCEventActivity.newIntent(getActivity(), group, group.extraCount);
            }
            if (scrollToEvent) {
                intent.putExtra("KEY_SCROLL_TO_EVENT", true);
            }
            if (event != null) {
                intent.putExtra("event", event);
            }
            launch(intent);
            group.extraCount = 0;
        }
    }

    /**
     * Splits cached recommended groups into interest sections. One loader is created per main
     * interest. The user's interests plus "170000" are shuffled, and for each interest every
     * sub-interest picks from the pool that earlier picks left. Each interest's picks, without
     * duplicates, go to showInterestGroups, and notifyDataChanged runs even after an exception.
     */
    public final void loadInterestGroupSections(ArrayList list) {
        if (list == null) {
            SomoimHelper.logError("groups is null error");
            return;
        }
        try {
            HashMap map = new HashMap<>();
            for (Object o : mainInterests) {
                Interest interest = (Interest) o;
                InterestPagingState state = new InterestPagingState();
                state.interestId = interest.id;
                state.shouldRequestToServer = true;
                map.put(interest.id, state);
                state.groupType = 1;
            }
            interestGroupLoaders = map;
            UserInfo user = UserInfo.getInstance();
            ArrayList allGroups = new ArrayList<>();
            ArrayList interestIds = Interest.parseValidIds(UserInfo.getInstance().interests);
            interestIds.add("170000");
            // The nanoTime seed gives a different section order on each build.
            Collections.shuffle(interestIds, new Random(System.nanoTime()));
            ArrayList remaining = list;
            for (Object o : interestIds) {
                String interestId = (String) o;
                ArrayList sectionGroups = new ArrayList<>();
                ArrayList items = MemberInterestHelper.getInterestsByMemberPair(UserInfo.getInstance().fcid, interestId);
                for (Object item : items) {
                    String subInterestId = ((InterestItem) item).interest2Id;
                    String location = user.location;
                    ArrayList locations = user.getNeighborIds();
                    ArrayList picked = PurchaseHelper.pickTopByInterestEither(100, subInterestId, location,
                            user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId,
                            remaining, locations);
                    // excludeGroups narrows the pool before the next sub-interest, so later picks
                    // draw only from what is left.
                    remaining = PurchaseHelper.excludeGroups(remaining, picked);
                    if (!picked.isEmpty()) {
                        allGroups.addAll(picked);
                        sectionGroups.addAll(picked);
                    }
                }
                showInterestGroups(interestId, PurchaseHelper.removeDuplicateGroups(sectionGroups));
            }
            PurchaseHelper.removeDuplicateGroups(allGroups);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        notifyDataChanged();
    }

    // 마지막 갱신 후 30분이 지났으면 모든 탭을 다시 로딩
    public final void refreshIfStale() {
        // The first call only records the time and selects the home tab. Later calls rebuild
        // everything once at least 1800 has passed on nowTimeInt's scale. For example, with last
        // 10000, now 11800 rebuilds and now 11799 does nothing.
        try {
            int now = SomoimUtil.nowTimeInt();
            int last = lastRefreshTime;
            if (last == 0) {
                lastRefreshTime = now;
                selectTab(0);
                return;
            }
            if (now - last >= 1800) {
                lastRefreshTime = now;
                // The interest lists are reshuffled before the flags are cleared, so the
                // per-interest maps rebuilt later use the new order.
                mainInterests = loadMainInterests();
                otherInterests = loadOtherInterests();
                homeTabLoaded = false;
                groupTabLoaded = false;
                eventTabLoaded = false;
                newTabLoaded = false;
                classTabLoaded = false;
                // The current tab is then selected again through the TabLayout. A failure there,
                // such as no tab at that index, is logged on its own.
                resetTabStates();
                int tab = currentTab;
                try {
                    tabLayout.getTabAt(tab).select();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the interest group sections once from the cached recommended groups. It then
     * schedules a recommendation refresh at most once per 43200 of nowTimeInt's units, keeping the
     * time in preferences. With an empty cache and no member interests it logs and stops before
     * scheduling.
     */
    public final void checkRcmdGroups() {
        try {
            ArrayList list = RcmdGroupTempHelper.selectAll();
            if (!interestGroupsRequested) {
                interestGroupsRequested = true;
                loadInterestGroupSections(list);
            }
            if (list.isEmpty() && MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid).isEmpty()) {
                SomoimHelper.logError("no member interest error!!");
                return;
            }
            int lastTime = SomoimUtil.getPrefInt("recentMyRcmdGroupTime", 0);
            int now = SomoimUtil.nowTimeInt();
            // 12시간마다 추천모임 갱신
            if (now - lastTime >= 43200) {
                postToApp(new GroupLoadRunnable(this, 2));
                // The time is stored right after posting, so a failed refresh still waits the full
                // interval.
                SomoimUtil.putInt(now, "recentMyRcmdGroupTime");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Rebuilds newTabLoaders from scratch: main interests get groupType 1, other interests
     * groupType 2, and the fixed keys "0" and "1" groupType 1. Every state starts with
     * shouldRequestToServer set.
     */
    public final void resetNewTabLoaders() {
        HashMap map = new HashMap<>();
        for (Object o : mainInterests) {
            Interest interest = (Interest) o;
            InterestPagingState state = new InterestPagingState();
            state.interestId = interest.id;
            state.shouldRequestToServer = true;
            map.put(interest.id, state);
            state.groupType = 1;
        }
        for (Object o : otherInterests) {
            Interest interest = (Interest) o;
            InterestPagingState state = new InterestPagingState();
            state.interestId = interest.id;
            state.shouldRequestToServer = true;
            map.put(interest.id, state);
            state.groupType = 2;
        }
        InterestPagingState allState = new InterestPagingState();
        allState.interestId = "0";
        allState.shouldRequestToServer = true;
        map.put("0", allState);
        allState.groupType = 1;
        InterestPagingState rcmdState = new InterestPagingState();
        rcmdState.interestId = "1";
        rcmdState.shouldRequestToServer = true;
        map.put("1", rcmdState);
        rcmdState.groupType = 1;
        newTabLoaders = map;
    }

    /**
     * Puts a fresh state for one tab, and does nothing while tabStateMap is null.
     */
    public final void resetTabState(int tab) {
        HashMap map = tabStateMap;
        if (map != null) {
            map.put(tab, new InterestPagingState());
        }
    }

    /**
     * Active groups page filter: null ids are dropped, ids already in activeGroupState are dropped
     * on type 2 pages, the latest event becomes firstEvent when present, and duplicates are
     * removed.
     */
    public final ArrayList filterActiveGroups(int type, ArrayList list) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(activeGroupState.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    /**
     * The same rules as filterActiveGroups, checked against activeLessonState.
     */
    public final ArrayList filterActiveLessons(int type, ArrayList list) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(activeLessonState.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    /**
     * Discovery events filter: like filterActiveGroups but checked against discoveryEventsState,
     * and it uses each group's first event while keeping groups that have none.
     */
    public final ArrayList filterDiscoveryEvents(int type, ArrayList list) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(discoveryEventsState.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getFirstEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    /**
     * Shared filter of the tab loaders. type 2 drops ids already in the tab's state. Tab 2 uses
     * first events and drops groups without one; other tabs use latest events and keep such
     * groups. A chosen event gets fillDateFields before it becomes firstEvent.
     */
    public final ArrayList filterTabGroups(ArrayList list, int type, int tab) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(getTabState(tab).items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event;
            if (tab == 2) {
                event = group.getFirstEvent();
            } else {
                event = group.getLatestEvent();
            }
            if (event != null) {
                event.fillDateFields();
                group.firstEvent = event;
            } else if (tab == 2) {
                continue;
            }
            try {
                if (SomoimUtil.hasValidSecondaryId(group)) {
                    Region.findName(group.local1Id, group.local2Id);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            result.add(group);
        }
        // Only tabs 0 and 2 go through PurchaseHelper.removeDuplicateGroups. Other tabs keep any duplicates
        // that arrive in the page.
        if (tab != 0 && tab != 2) {
            return result;
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    /**
     * The first page (type 1) keeps every lesson; later pages drop lessons whose id is already in
     * shownLessons.
     */
    public final ArrayList filterLessons(int type, ArrayList list) {
        ArrayList result = new ArrayList<>();
        ChatIdMap shown = IdMapBase.buildIdMap(shownLessons);
        for (Object o : list) {
            Lesson lesson = (Lesson) o;
            if (type == 1 || !shown.containsKey(lesson.lessonId)) {
                result.add(lesson);
            }
        }
        return result;
    }

    /**
     * Keeps only groups with a first event and drops repeats of shown ids on type 2 pages. It then
     * removes duplicates and sorts with MoimGroup.sortList. onCreate calls it with type 1 on
     * cached rows, so nothing there is dropped as already shown.
     */
    public final ArrayList filterRcmdEvents(int type, ArrayList list) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(rcmdEventsState.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getFirstEvent();
            if (event != null) {
                group.firstEvent = event;
                result.add(group);
            }
        }
        ArrayList distinct = PurchaseHelper.removeDuplicateGroups(result);
        MoimGroup.sortList(distinct);
        return distinct;
    }

    /**
     * Viewed cluster filter: excludedGroupIds are dropped on every page, already shown ids only on
     * type 2 pages, and the latest event becomes firstEvent when present.
     */
    public final ArrayList filterViewedClusters(int type, ArrayList list) {
        ChatIdMap shown;
        if (type == 2) {
            shown = ChatIdMap.mapById(viewedClusterState.items);
        } else {
            shown = null;
        }
        ArrayList result = new ArrayList<>();
        for (Object o : list) {
            MoimGroup group = (MoimGroup) o;
            String groupId = group.groupId;
            if (groupId == null) {
                continue;
            }
            ChatIdMap excluded = excludedGroupIds;
            if (excluded != null && excluded.containsKey(groupId)) {
                continue;
            }
            if (type == 2 && shown != null && shown.containsKey(groupId)) {
                continue;
            }
            Event event = group.getLatestEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            result.add(group);
        }
        return result;
    }

    /**
     * Loads one page of event tab groups for an interest from the category endpoint, with typ 2
     * and utyp 2, using the state in eventTabLoaders. Failures end paging and refresh the views. A
     * code 100 result goes to the UI thread as a DiscoveryUpdateTask with final argument 0.
     */
    public final void loadEventTabGroups(String interestId) {
        SomoimHelper.withInterestName(interestId);
        HashMap map = eventTabLoaders;
        InterestPagingState state;
        if (map == null) {
            state = null;
        } else {
            state = (InterestPagingState) map.get(interestId);
        }
        if (state == null) {
            SomoimHelper.logError("ld is null error = ".concat(SomoimHelper.withInterestName(interestId)));
            return;
        }
        state.shouldRequestToServer = false;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        long cursor = state.cursor;
        int type;
        if (cursor == 0L) {
            type = 1;
        } else {
            type = 2;
        }
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2;
            if (Region.isValidCode(user.location2)) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("s_t", cursor);
            object.put("it", interestId);
            object.put("it2", "N");
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("al", ageLevel);
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("typ", 2);
            object.put("utyp", 2);
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/find_category_groups", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterEventTabGroups(type, list, state),
                        user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId,
                        user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new DiscoveryUpdateTask(this, state, type, groups, eof, ran, aran, startTime, 0));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Class tab variant of loadEventTabGroups, with the same endpoint and guards. It sends utyp 4
     * with icm "Y", takes states from classTabLoaders, and passes 1 as the UI task's final
     * argument.
     */
    public final void loadClassTabGroups(String interestId) {
        SomoimHelper.withInterestName(interestId);
        HashMap map = classTabLoaders;
        InterestPagingState state;
        if (map == null) {
            state = null;
        } else {
            state = (InterestPagingState) map.get(interestId);
        }
        if (state == null) {
            SomoimHelper.logError("ld is null error = ".concat(SomoimHelper.withInterestName(interestId)));
            return;
        }
        state.shouldRequestToServer = false;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        long cursor = state.cursor;
        int type;
        if (cursor == 0L) {
            type = 1;
        } else {
            type = 2;
        }
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2;
            if (Region.isValidCode(user.location2)) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("s_t", cursor);
            object.put("it", interestId);
            object.put("it2", "N");
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("al", ageLevel);
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("utyp", 4);
            object.put("icm", "Y");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/find_category_groups", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterClassTabGroups(type, list, state),
                        user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId,
                        user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new DiscoveryUpdateTask(this, state, type, groups, eof, ran, aran, startTime, 1));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Loads new groups for an interest from get_group_memberlist2, sending tab toServerTab(3),
     * which is 3. Failures also mark the home new_moim section loaded, because the home row reads
     * these same states. Success passes 2 as the UI task's final argument.
     */
    public final void loadNewTabGroups(String interestId) {
        SomoimHelper.withInterestName(interestId);
        InterestPagingState state = getNewTabLoader(interestId);
        if (state == null) {
            SomoimHelper.logError("ld is null error = ".concat(SomoimHelper.withInterestName(interestId)));
            return;
        }
        state.shouldRequestToServer = false;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        long cursor = state.cursor;
        int type;
        if (cursor == 0L) {
            type = 1;
        } else {
            type = 2;
        }
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            boolean validLocation2 = Region.isValidCode(user.location2);
            String firstJoin = "N";
            String location2;
            if (validLocation2) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("s_t", cursor);
            object.put("it", interestId);
            object.put("it2", "N");
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("al", ageLevel);
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("tab", toServerTab(3));
            object.put("utyp", 2);
            // ifj is "Y" when the user has no groups or registered less than 172800 ago on
            // nowTimeInt's scale. For example, 3 groups and a gap of 200000 give "N".
            if (SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800) {
                firstJoin = "Y";
            }
            object.put("ifj", firstJoin);
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_group_memberlist2", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("new_moim");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterNewTabGroups(type, list, state),
                        user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId,
                        user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new DiscoveryUpdateTask(this, state, type, groups, eof, ran, aran, startTime, 2));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("new_moim");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Loads a page of recently active groups for the home active_group section. In this method
     * only the failure paths mark the section loaded. A code 100 result goes to ListUpdateTask3
     * with 1 as its fourth argument.
     */
    public final void loadActiveGroups() {
        InterestPagingState state = activeGroupState;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        try {
            long cursor = state.cursor;
            int type;
            if (cursor == 0L) {
                type = 1;
            } else {
                type = 2;
            }
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2 = user.location2;
            if (!Region.isValidCode(location2)) {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("s_t", cursor);
            object.put("al", ageLevel);
            String interestId = selectedInterestId;
            if (interestId != null) {
                object.put("it", interestId);
            }
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("utyp", 2);
            object.put("ira", "Y");
            // The same first-join rule as loadNewTabGroups, written as its negation: "N" needs at
            // least one group and a gap of at least 172800.
            object.put("ifj", SomoimUtil.getGroupCount() != 0
                    && Math.abs(SomoimUtil.nowTimeInt() - user.regTime) >= 172800 ? "N" : "Y");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_recent_active_groups", object, getActivity(),
                    parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("active_group");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterActiveGroups(type, list), user.location,
                        user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                        user.workingNeighborId);
                runOnUi(new ListUpdateTask3(type, ran, aran, 1, startTime, eof, groups, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("active_group");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Reacts only to request code 3, the code onMakeEventClick launches with, paired with result
     * 118. It logs a create-group label naming the current tab and ignores every other pair.
     */
    @Override
    public final void onScrolled(int requestCode, int resultCode) {
        if (requestCode == 3 && resultCode == 118) {
            try {
                int tab = currentTab;
                try {
                    String label;
                    switch (tab) {
                        case 0:
                            label = "/createGroupInSomoimTab1";
                            break;
                        case 1:
                            label = "/createGroupInSomoimTab2";
                            break;
                        case 2:
                            label = "/createGroupInSomoimTab3";
                            break;
                        case 3:
                            label = "/createGroupInSomoimTab4";
                            break;
                        case 4:
                            label = "/createGroupInSomoimTab5";
                            break;
                        default:
                            label = null;
                            break;
                    }
                    if (label != null) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", label));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    /**
     * Active lesson variant of loadActiveGroups. It adds icm "Y" and passes 2 as the UI task's
     * fourth argument. hasMore and notifyDataChanged sit inside the try, so the finally still
     * clears loading if they throw.
     */
    public final void loadActiveLessons() {
        InterestPagingState state = activeLessonState;
        if (state.loading) {
            return;
        }
        state.loading = true;
        try {
            state.hasMore = true;
            notifyDataChanged();
            long cursor = state.cursor;
            int type;
            if (cursor == 0L) {
                type = 1;
            } else {
                type = 2;
            }
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2 = user.location2;
            if (!Region.isValidCode(location2)) {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("s_t", cursor);
            object.put("al", ageLevel);
            String interestId = selectedInterestId;
            if (interestId != null) {
                object.put("it", interestId);
            }
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            // utyp depends on the tab at call time: 2 on the home tab, 3 elsewhere.
            object.put("utyp", currentTab == 0 ? 2 : 3);
            object.put("ira", "Y");
            object.put("icm", "Y");
            object.put("ifj", SomoimUtil.getGroupCount() != 0
                    && Math.abs(SomoimUtil.nowTimeInt() - user.regTime) >= 172800 ? "N" : "Y");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_recent_active_lessons", object, getActivity(),
                    parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("active_lesson");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterActiveLessons(type, list), user.location,
                        user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                        user.workingNeighborId);
                runOnUi(new ListUpdateTask3(type, ran, aran, 2, startTime, eof, groups, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("active_lesson");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Only posts a refresh runnable to the UI thread, so the loaders can call it from whatever
     * thread they run on.
     */
    @Override
    public final void notifyDataChanged() {
        runOnUi(new GroupLoadRunnable(this, 17));
    }

    /**
     * Loads a page for the home discovery_moim section into the tab 0 state. It sends tab 0 as is,
     * where loadTabGroups would send toServerTab(0), which is 2. Its date filter is
     * selectedEventDate, not homeEventDate.
     */
    public final void loadDiscoveryMoim() {
        InterestPagingState state = getTabState(0);
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            boolean validLocation2 = Region.isValidCode(user.location2);
            String location2;
            if (validLocation2) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            long cursor = state.cursor;
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("s_t", cursor);
            object.put("tab", 0);
            object.put("al", ageLevel);
            String interestId = selectedInterestId;
            if (interestId != null) {
                object.put("it", interestId);
            }
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            long eventDate = selectedEventDate;
            if (eventDate > 0L) {
                object.put("se_d", eventDate);
            }
            object.put("ifj", SomoimUtil.getGroupCount() == 0
                    || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : "N");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_all_somoim_for_home", object, getActivity(),
                    parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("discovery_moim");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                // Always filtered as a follow-up page of tab 0, so groups already in the tab 0
                // state are dropped even on the first request.
                ArrayList filtered = filterTabGroups(list, 2, 0);
                String userLocation = user.location;
                ArrayList groups = PurchaseHelper.buildRecommendedList(filtered, userLocation, user.getNeighborIds(),
                        user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new InterestUpdateTask2(0, 2, ran, aran, startTime, eof, groups, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("discovery_moim");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Returns null when the loaders have not been built or the id is null; loadInterestGroups logs
     * that case.
     */
    public final InterestPagingState getInterestGroupLoader(String interestId) {
        HashMap map = interestGroupLoaders;
        if (map != null && interestId != null) {
            return (InterestPagingState) map.get(interestId);
        }
        return null;
    }

    /**
     * Sets up fragment state in dependency order: static flags cleared, tabIndexList built before
     * resetTabStates reads it, excluded ids loaded, then the interest lists and every section's
     * paging state. An exception is logged and leaves the later fields unset.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsReload = false;
        needsTabReload = false;
        needsDataReload = false;
        try {
            tabIndexList = new ArrayList<>();
            tabIndexList.add(Integer.valueOf(0));
            tabIndexList.add(Integer.valueOf(1));
            tabIndexList.add(Integer.valueOf(2));
            tabIndexList.add(Integer.valueOf(3));
            tabIndexList.add(Integer.valueOf(4));
            resetTabStates();
            excludedGroupIds = ChatIdMap.fromStoredList();
            currentTab = 0;
            selectedInterestId = "0";

            ArrayList all = new ArrayList<>();
            // allInterests and groupInterests start with a synthetic entry of id "0" and
            // rcmdInterests with one of id "1". These ids match the fixed keys of the per-interest
            // loader maps.
            Interest allInterest = new Interest(0);
            allInterest.id = "0";
            allInterest.name = "\uc804\uccb4";
            all.add(allInterest);
            all.addAll(PurchaseHelper.getInterestList(1));
            allInterests = all;

            ArrayList rcmd = new ArrayList<>();
            Interest rcmdInterest = new Interest(0);
            rcmdInterest.id = "1";
            rcmdInterest.name = "\ub9de\ucda4\ucd94\ucc9c";
            rcmd.add(rcmdInterest);
            rcmd.addAll(PurchaseHelper.getInterestList(1));
            rcmdInterests = rcmd;

            ArrayList groups = new ArrayList<>();
            Interest groupInterest = new Interest(0);
            groupInterest.id = "0";
            groupInterest.name = "\uc804\uccb4";
            groups.add(groupInterest);
            groups.addAll(PurchaseHelper.getInterestList(2));
            groupInterests = groups;

            eventInterests = PurchaseHelper.getInterestList(1);
            mainInterests = loadMainInterests();
            otherInterests = loadOtherInterests();
            rcmdEventsState = new InterestPagingState();
            activeGroupState = new InterestPagingState();
            activeLessonState = new InterestPagingState();
            lessonListState = new InterestPagingState();
            discoveryEventsState = new InterestPagingState();
            viewedClusterState = new InterestPagingState();
            newUserEventsState = new InterestPagingState();
            keptRcmdEventsState = new InterestPagingState();

            // The cached rows are filtered as a first page, so none of them is dropped as already
            // shown.
            ArrayList cachedEvents = RcmdGroupTempHelper.selectLimit(50);
            rcmdEventsState.items = filterRcmdEvents(1, cachedEvents);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dralevel.somoim.R.layout.fragment_tabinterest, container, false);
    }

    /**
     * Clears the static instance only when it refers to this fragment. If it points at another
     * instance, or its referent is already gone, the reference stays in place.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        synchronized (TabInterestFragment.class) {
            if (instance != null) {
                TabInterestFragment fragment;
                synchronized (TabInterestFragment.class) {
                    Reference reference = instance;
                    fragment = reference != null ? (TabInterestFragment) reference.get() : null;
                }
                if (fragment != this) {
                    return;
                }
            }
            instance = null;
        }
    }

    /**
     * A pending needsReload is applied on pause as well as on resume, whichever comes first.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (needsReload) {
                reloadExcludedGroups();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Order matters here. Excluded ids reload before refreshIfStale, so a requested reload forces
     * the stale path. A tab reload then rebuilds the current tab, and a data reload resets the
     * viewed cluster section unless openEvent asked to skip it once. checkRcmdGroups runs last.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (needsReload) {
                reloadExcludedGroups();
            }
            refreshIfStale();
            if (needsTabReload) {
                try {
                    needsTabReload = false;
                    BaseActivity activity = this.activity;
                    // The location label is refreshed before the tabs are rebuilt.
                    if ((FCTabBarFragmentActivity) activity != null) {
                        ((FCTabBarFragmentActivity) activity).updateLocationText();
                    }
                    homeTabLoaded = false;
                    groupTabLoaded = false;
                    eventTabLoaded = false;
                    newTabLoaded = false;
                    classTabLoaded = false;
                    resetTabStates();
                    runOnUi(new GroupLoadRunnable(this, 1));
                    loadTab(currentTab);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            if (needsDataReload) {
                try {
                    needsDataReload = false;
                    // The skip flag is consumed here, so it affects only one resume.
                    if (skipViewedClusterRefresh) {
                        skipViewedClusterRefresh = false;
                    } else {
                        PagingState state = viewedClusterState;
                        // Resetting cursor and eof makes the next viewed cluster load run as a
                        // first page from cursor 0.
                        state.cursor = 0L;
                        state.eof = false;
                        runOnUi(new GroupLoadRunnable2(this, 0, 1));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            checkRcmdGroups();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Publishes the instance, wires pull-to-refresh and the scroll listener, attaches one adapter
     * to each of the four section RecyclerViews, then builds the tabs. A missing view is logged
     * and skips everything after it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        synchronized (TabInterestFragment.class) {
            instance = new WeakReference<>(this);
        }
        try {
            // Pull-To-Refresh
            FCSwipeRefreshLayout swipeRefreshLayout =
                    (FCSwipeRefreshLayout) findChildView(com.dralevel.somoim.R.id.swipe_refresh_layout);
            View blockingView = findChildView(com.dralevel.somoim.R.id.swipe_refresh_blocking);
            swipeRefreshLayout.setRefreshListener(new MultiCallback(26, this), blockingView);
            setRecyclerAdapter(new MoimFragmentOwner(this), false);
            recyclerView.addOnScrollListener(scrollListener);

            viewAdapter = new InterestSectionAdapter(this);
            mainRecycler = (RecyclerView) findChildView(com.dralevel.somoim.R.id.main_recyclerview2);
            mainRecycler.setAdapter(viewAdapter);

            mainAdapter = new MultiViewAdapter(this, 4);
            group3RecyclerView = (RecyclerView) findChildView(com.dralevel.somoim.R.id.main_recyclerview3);
            group3RecyclerView.setAdapter(mainAdapter);

            groupAdapter = new TabInterestAdapter(this);
            groupRecyclerView = (RecyclerView) findChildView(com.dralevel.somoim.R.id.main_recyclerview4);
            groupRecyclerView.setAdapter(groupAdapter);

            adapter3 = new MultiViewAdapter(this, 5);
            recyclerView5 = (RecyclerView) findChildView(com.dralevel.somoim.R.id.main_recyclerview5);
            recyclerView5.setAdapter(adapter3);

            setupTabs();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns null before resetNewTabLoaders has run, or for an id with no state.
     */
    public final InterestPagingState getNewTabLoader(String interestId) {
        HashMap map = newTabLoaders;
        if (map == null) {
            return null;
        }
        return (InterestPagingState) map.get(interestId);
    }

    /**
     * Loads discovery events for the home section, with homeEventDate as the date filter. Failures
     * mark discovery_events loaded. Success goes to ListUpdateTask3 with 0 as its fourth argument.
     */
    public final void loadDiscoveryEvents() {
        InterestPagingState state = discoveryEventsState;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        try {
            long cursor = state.cursor;
            int type;
            if (cursor == 0L) {
                type = 1;
            } else {
                type = 2;
            }
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2 = user.location2;
            if (!Region.isValidCode(location2)) {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("s_t", cursor);
            object.put("al", ageLevel);
            String interestId = selectedInterestId;
            if (interestId != null) {
                object.put("it", interestId);
            }
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("utyp", 2);
            long eventDate = this.homeEventDate;
            if (eventDate > 0L) {
                object.put("se_d", eventDate);
            }
            object.put("ifj", SomoimUtil.getGroupCount() != 0
                    && Math.abs(SomoimUtil.nowTimeInt() - user.regTime) >= 172800 ? "N" : "Y");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_discovery_events", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("discovery_events");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterDiscoveryEvents(type, list), user.location,
                        user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                        user.workingNeighborId);
                runOnUi(new ListUpdateTask3(type, ran, aran, 0, startTime, eof, groups, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("discovery_events");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Loads the next page of a tab from get_grouplist2, sending the tab through toServerTab and
     * adding icm "Y" for tab 4. The page is filtered as a follow-up. A failure ends paging for the
     * tab without marking any home section loaded.
     */
    public final void loadTabGroups(int tab) {
        InterestPagingState state = getTabState(tab);
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            boolean validLocation2 = Region.isValidCode(user.location2);
            String location2;
            if (validLocation2) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            long cursor = state.cursor;
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("s_t", cursor);
            object.put("tab", toServerTab(tab));
            object.put("al", ageLevel);
            String interestId = selectedInterestId;
            if (interestId != null) {
                object.put("it", interestId);
            }
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            long eventDate = selectedEventDate;
            if (eventDate > 0L) {
                object.put("se_d", eventDate);
            }
            if (tab == 4) {
                object.put("icm", "Y");
            }
            object.put("ifj", SomoimUtil.getGroupCount() == 0
                    || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : "N");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_grouplist2", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList filtered = filterTabGroups(list, 2, tab);
                String userLocation = user.location;
                ArrayList groups = tab == 2
                        ? PurchaseHelper.buildRecommendedList(filtered, userLocation, user.getNeighborIds(),
                                user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId)
                        : PurchaseHelper.buildRecommendedList(filtered, userLocation, user.getNeighborIds(),
                                user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new InterestUpdateTask2(tab, 2, ran, aran, startTime, eof, groups, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Member list variant of loadTabGroups. It always requests from s_t 0 and filters as a first
     * page, so nothing is dropped as already shown. Success goes to InterestUpdateTask2 with 1 as
     * its second argument.
     */
    public final void loadTabMemberGroups(int tab) {
        InterestPagingState state = getTabState(tab);
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2 = user.location2;
            boolean validLocation2 = Region.isValidCode(location2);
            if (!validLocation2) {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("loc", location);
            object.put("s_t", 0);
            object.put("tab", toServerTab(tab));
            object.put("al", ageLevel);
            String interestId = selectedInterestId;
            if (interestId != null) {
                object.put("it", interestId);
            }
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            long eventDate = selectedEventDate;
            if (eventDate > 0L) {
                object.put("se_d", eventDate);
            }
            if (tab == 4) {
                object.put("icm", "Y");
            }
            object.put("ifj", SomoimUtil.getGroupCount() == 0
                    || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : "N");
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_group_memberlist2", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList filtered = filterTabGroups(list, 1, tab);
                String userLocation = user.location;
                ArrayList groups = tab == 2
                        ? PurchaseHelper.buildRecommendedList(filtered, userLocation, user.getNeighborIds(),
                                user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId)
                        : PurchaseHelper.buildRecommendedList(filtered, userLocation, user.getNeighborIds(),
                                user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new InterestUpdateTask2(tab, 1, ran, aran, startTime, eof, groups, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Loads kept recommended events with it and it2 both "N"; filterKeptRcmdEvents drops groups
     * without a first event. Failures mark keeped_rcmd_events loaded. Success passes 5 as the UI
     * task's final argument.
     */
    public final void loadKeptRcmdEvents() {
        InterestPagingState state = keptRcmdEventsState;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        long cursor = state.cursor;
        int type;
        if (cursor == 0L) {
            type = 1;
        } else {
            type = 2;
        }
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2;
            if (Region.isValidCode(user.location2)) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("s_t", cursor);
            object.put("it", "N");
            object.put("it2", "N");
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("al", ageLevel);
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("typ", 2);
            object.put("utyp", 1);
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_keeped_rcmd_events", object, getActivity(),
                    parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("keeped_rcmd_events");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterKeptRcmdEvents(type, list, state),
                        user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId,
                        user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new DiscoveryUpdateTask(this, state, type, groups, eof, ran, aran, startTime, 5));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("keeped_rcmd_events");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    @Override
    public final void scrollToTop() {
        runOnUi(new GroupLoadRunnable(this, 7));
    }

    /**
     * Returns null for an index missing from tabStateMap.
     */
    public final InterestPagingState getTabState(int tab) {
        return (InterestPagingState) tabStateMap.get(tab);
    }

    /**
     * The floating action button goes straight to the event creation checks in onMakeEventClick.
     */
    @Override
    public final void onFabClick() {
        onMakeEventClick();
    }

    /**
     * Reselecting the tab expands the app bar when one exists, then scrolls to the top. A failure
     * with the app bar is logged and the scroll still runs.
     */
    @Override
    public final void onTabReselected() {
        ToolbarActivity activity = (FCTabBarFragmentActivity) this.activity;
        if (activity != null) {
            try {
                AppBarLayout appBarLayout = activity.appBar;
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true, false, true);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        scrollToTop();
    }

    /**
     * Loads new user events with the same request shape and rules as loadKeptRcmdEvents but a
     * different endpoint. Failures mark new_user_events loaded. Success passes 4 as the UI task's
     * final argument.
     */
    public final void loadNewUserEvents() {
        InterestPagingState state = newUserEventsState;
        if (state.loading) {
            return;
        }
        state.loading = true;
        state.hasMore = true;
        notifyDataChanged();
        long cursor = state.cursor;
        int type;
        if (cursor == 0L) {
            type = 1;
        } else {
            type = 2;
        }
        try {
            UserInfo user = UserInfo.getInstance();
            int ageLevel = user.ageLine;
            String location = user.location;
            String location2;
            if (Region.isValidCode(user.location2)) {
                location2 = user.location2;
            } else {
                location2 = "N";
            }
            JSONObject object = ApiRequest.newParams();
            object.put("s_t", cursor);
            object.put("it", "N");
            object.put("it2", "N");
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("al", ageLevel);
            object.put("ran", state.rangeNum);
            object.put("aran", state.ageRangeNum);
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("typ", 2);
            object.put("utyp", 1);
            ArrayList list = new ArrayList<>();
            Bundle bundle = new Bundle();
            JsonConfigParser parser = new JsonConfigParser(1, bundle, list);
            ApiRequest request = ApiRequest.create("group_infos/get_new_user_events", object, getActivity(), parser);
            request.skipProgress = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("new_user_events");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            long startTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterNewUserEvents(type, list, state),
                        user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId,
                        user.workingLocation4Id, user.workingNeighborId);
                runOnUi(new DiscoveryUpdateTask(this, state, type, groups, eof, ran, aran, startTime, 4));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.loading = false;
        }
        markSectionLoaded("new_user_events");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }

    /**
     * Builds the viewed cluster section from locally viewed groups: the ids of the rows after the
     * cursor are sent to the server, and the returned groups are filtered and ranked. eof is
     * decided on the device, and fewer than 5 rows means "Y". So 3 rows end the list, while 5 rows
     * leave it open for another page.
     */
    public final void loadViewedClusters() {
        PagingState state = viewedClusterState;
        if (state.runningRequestToServer) {
            return;
        }
        state.runningRequestToServer = true;
        try {
            long cursor = state.cursor;
            int type;
            if (cursor == 0L) {
                type = 1;
            } else {
                type = 2;
            }
            // An empty local history ends the section without a request.
            ArrayList viewedGroups = ViewedGroupDb.getRecentMembers(cursor);
            if (viewedGroups.isEmpty()) {
                markSectionLoaded("viewed_cluster");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            int size = viewedGroups.size();
            String location2 = "N";
            String eof = size < 5 ? "Y" : "N";
            // The last row's viewedTime goes to the UI task along with the page.
            long lastViewedTime = ((MoimGroup) viewedGroups.get(viewedGroups.size() - 1)).viewedTime;
            ArrayList groupIds = new ArrayList<>();
            for (Object o : viewedGroups) {
                groupIds.add(((MoimGroup) o).groupId);
            }
            JSONArray array = new JSONArray();
            for (Object o : groupIds) {
                array.put((String) o);
            }
            UserInfo user = UserInfo.getInstance();
            String location = user.location;
            if (Region.isValidCode(user.location2)) {
                location2 = user.location2;
            }
            JSONObject object = ApiRequest.newParams();
            object.put("gids", array);
            String interests = user.interests;
            if (interests != null) {
                object.put("its", interests);
            }
            if (location != null) {
                object.put("loc", location);
            }
            if (location2 != null) {
                object.put("loc2", location2);
            }
            object.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                object.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                object.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                object.put("b_loc4", user.bookmarkLocation4Id);
            }
            object.put("utyp", 2);
            ArrayList list = new ArrayList<>();
            JsonListParser parser = new JsonListParser(11, list);
            ApiRequest request = ApiRequest.create("group_infos/get_viewed_cluster", object, getActivity(), parser);
            // This request sets skipRetry rather than the skipProgress the other loaders use.
            request.skipRetry = true;
            ApiResponse response = ApiClient.execute(request);
            if (response.networkError) {
                markSectionLoaded("viewed_cluster");
                state.eof = true;
                state.hasMore = false;
                notifyDataChanged();
                return;
            }
            if (response.code == 100) {
                ArrayList groups = PurchaseHelper.buildRecommendedList(filterViewedClusters(type, list), user.location,
                        user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id,
                        user.workingNeighborId);
                runOnUi(new ClusterLoadTask(this, type, groups, lastViewedTime, eof, 0));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            state.runningRequestToServer = false;
        }
        markSectionLoaded("viewed_cluster");
        state.eof = true;
        state.hasMore = false;
        notifyDataChanged();
    }
}
