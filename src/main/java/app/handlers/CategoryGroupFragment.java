/*
 * Keeps one paging state per interest, keyed by interest id, and loads groups for each interest on
 * request. onCreate builds a fixed interest list, and initTimeSlots turns it into fresh paging
 * states. loadCategory sends the user's location and age details, waits for the response, drops
 * groups the state already holds and hands the rest to a task posted to the UI thread. A static
 * weak reference points at the fragment whose view was created last, and static flags set
 * elsewhere make onResume reload the adapter or rebuild every paging state. openFindGroups opens a
 * per-interest screen, optionally with a copy of the items already loaded.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import io.adrop.ads.TaskRunnable;

import app.base.RetainedFragment;
import app.base.ScrollStateAdapter;
import app.core.AppContext;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.Interest;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.ui.MultiCallback;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.ui.JsonConfigParser;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public class CategoryGroupFragment extends RetainedFragment {

    /**
     * Maps interest id to its InterestPagingState; initTimeSlots replaces the whole map, and
     * findLoader reads it.
     */
    public HashMap slotLoaders;
    /**
     * Interest list built in onCreate; initTimeSlots iterates it, so it must be assigned first or
     * forEach throws NullPointerException.
     */
    public ArrayList timeSlots;
    /**
     * Counts first-page loads that finished while their state's loadedCount was still 1; reset to
     * 0 whenever the paging states are rebuilt.
     */
    public volatile int activeLoads;
    public volatile boolean refreshing;
    public final ViewClickHandler reloadTask;
    /**
     * Static, so its value is shared by every instance; onCreate clears it, and onResume consumes
     * it with one adapter reload.
     */
    public static boolean reloadPending;
    /**
     * Set in onViewCreated and cleared in onDestroy, both under the class lock, so a destroyed
     * fragment is not kept alive by this reference.
     */
    public static WeakReference activeInstance;
    /**
     * When set, the next onResume refreshes the location text and restarts every interest from its
     * first page.
     */
    public static boolean pendingRefresh;

    public CategoryGroupFragment() {
        reloadTask = new ViewClickHandler(11, this);
    }

    public final void initTimeSlots() {
        // Each state starts with shouldRequestToServer true and loadedCount 1. A repeated interest
        // id overwrites the earlier entry, so both list entries share one state.
        HashMap map = new HashMap();
        timeSlots.forEach(slot -> {
            String key;
            InterestPagingState slotState;
            Interest interest;
            interest = (Interest) slot;
            slotState = new InterestPagingState();
            key = interest.id;
            slotState.interestId = key;
            slotState.shouldRequestToServer = true;
            map.put(key, slotState);
            slotState.loadedCount = 1;
        });
        // The map is assigned only after the loop, so a null entry that throws leaves the previous
        // map in place. A completed rebuild drops every old cursor and item list.
        slotLoaders = map;
        activeLoads = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here so flags raised against an earlier instance do not trigger work on this new
        // one.
        reloadPending = false;
        pendingRefresh = false;
        try {
            ArrayList slots;
            slots = new ArrayList();
            // The ids are passed as they stand, and their order here becomes the order of
            // timeSlots.
            slots.add(Interest.findById("180000"));
            slots.add(Interest.findById("190000"));
            slots.add(Interest.findById("200000"));
            slots.add(Interest.findById("120000"));
            slots.add(Interest.findById("060000"));
            slots.add(Interest.findById("170000"));
            slots.add(Interest.findById("070000"));
            slots.add(Interest.findById("300000"));
            slots.add(Interest.findById("330000"));
            slots.add(Interest.findById("310000"));
            slots.add(Interest.findById("320000"));
            slots.add(Interest.findById("130000"));
            slots.add(Interest.findById("080000"));
            slots.add(Interest.findById("160000"));
            slots.add(Interest.findById("010000"));
            slots.add(Interest.findById("350000"));
            slots.add(Interest.findById("340000"));
            slots.add(Interest.findById("030000"));
            timeSlots = slots;
            // Must follow the assignment above, because initTimeSlots reads timeSlots.
            initTimeSlots();
            postToApp(new TaskRunnable(13));
        } catch (Exception e) {
            // If building fails, timeSlots or slotLoaders may stay null, and findLoader then
            // returns null for every id.
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabcategory, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the reference only when it is already null or still points to this fragment.
        // Example: if B's view was created after A's, A's onDestroy finds B and returns, leaving B
        // registered. If the referent has been collected, get() returns null, which differs from
        // this, so the empty reference stays.
        synchronized (CategoryGroupFragment.class) {
            if (activeInstance != null) {
                CategoryGroupFragment cur;
                CategoryGroupFragment other;
                synchronized (CategoryGroupFragment.class) {
                    if (activeInstance != null) {
                        cur = (CategoryGroupFragment) activeInstance.get();
                    } else {
                        cur = null;
                    }
                }
                other = cur;
                if (other != this) {
                    return;
                }
            }
            activeInstance = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The static flag is read without a lock; clearing and reloading then happen together
            // under this fragment's monitor.
            if (reloadPending == true) {
                synchronized (this) {
                    reloadPending = false;
                    reloadAdapter();
                }
            }

            if (pendingRefresh) {
                try {
                    pendingRefresh = false;
                    // A host of another type makes this cast throw, and the inner catch logs it,
                    // so the slot states are not rebuilt.
                    FCTabBarFragmentActivity activity = (FCTabBarFragmentActivity) this.activity;
                    if (activity != null) {
                        activity.updateLocationText();
                    }
                    // Slot states are rebuilt before reloadAdapter, so content reloads from the
                    // first page with zeroed counts.
                    initTimeSlots();
                    reloadAdapter();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        synchronized (CategoryGroupFragment.class) {
            // Set before the adapter is attached, so the reference exists even if the view setup
            // below fails.
            activeInstance = new WeakReference<>(this);
        }
        try {
            setRecyclerAdapter(new ListRowAdapter(2, this), false);
            FCSwipeRefreshLayout swipeRefreshLayout;

            // If the layout lacks this view, the NullPointerException is logged and the adapter
            // stays attached without a refresh listener.
            swipeRefreshLayout = (FCSwipeRefreshLayout) findChildView(R.id.swipe_refresh_layout);
            final View bView = findChildView(R.id.swipe_refresh_blocking);
            MultiCallback clOwner = new MultiCallback(24, this);
            swipeRefreshLayout.setRefreshListener(clOwner, bView);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    @Override
    public final void onShown() {
        try {
            // When group creation is unavailable, non-premium users get an analytics event and a
            // dialog, premium users get a purchase error, and in both cases nothing is launched.
            if (SomoimUtil.availableForCreateGroup() == false) {
                if (!UserInfo.isPremiumUser()) {
                    analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                    FCStoreMemberActivity.showLoginDialog(getActivity(), SomoimUtil.getJoinLimitMessage());
                } else {
                    PurchaseHelper.showPurchaseError(getActivity(), SomoimUtil.getJoinLimitMessage());
                }
                return;
            }
            final Intent intent;
            intent = FCMakeEventActivity.createIntent(getActivity(), 420);
            launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    @Override
    public final void onHidden() {
        FCTabBarFragmentActivity activity;
        activity = (FCTabBarFragmentActivity) this.activity;

        if (activity != null) {
            try {
                if (activity.appBar != null) {
                    activity.appBar.setExpanded(true, false, true);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        // Runs even when there is no host activity, because only the app-bar step needs it.
        reloadAdapter();
    }

    public final void loadCategory(String typeId) {
        final InterestPagingState ld;
        ld = findLoader(typeId);
        if (ld == null) {
            SomoimHelper.logError("ld is null error = " + app.util.AppHelper.formatDisplayName(typeId));
            return;
        }
        // Cleared before the running check, so a call skipped because a request is in flight still
        // marks the state as requested.
        ld.shouldRequestToServer = false;
        if (ld.runningRequestToServer) {
            return;
        }
        ld.runningRequestToServer = true;
        ld.showMoreButton = true;
        InterestPagingState ld2 = null;
        int requestType;
        long s_t;
        s_t = ld.cursor;
        // first page (no cursor yet) vs. next page
        if (s_t == 0) {
            requestType = 1;
        } else {
            requestType = 2;
        }
        try {
            ld2 = ld;
            String at;
            JSONObject params;
            ArrayList<MoimGroup> result;
            UserInfo userInfo;
            String loc;
            String loc2;
            int al;
            userInfo = UserInfo.getInstance();
            loc = userInfo.location;
            if (Region.isValidCode(userInfo.location2)) {
                loc2 = userInfo.location2;
            } else {
                // "N" is sent whenever the second location code is not valid.
                loc2 = "N";
            }
            al = userInfo.ageLine;

            params = ApiRequest.buildDeviceParams();

            params.put("s_t", s_t);
            params.put("it", typeId);
            params.put("it2", "N");
            at = userInfo.interests;
            if (at != null) {
                params.put("its", at);
            }
            if (loc != null) {
                params.put("loc", loc);
            }
            if (loc2 != null) {
                params.put("loc2", loc2);
            }
            params.put("al", al);
            params.put("ran", ld.rangeNum);
            params.put("aran", ld.ageRangeNum);
            params.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
            // region4 id
            if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            params.put("utyp", 5);

            String endPoint;
            final Bundle bundle;
            Context appContext;
            endPoint = "group_infos/" + "find_category_groups";
            appContext = AppContext.context;
            result = new ArrayList<>();
            bundle = new Bundle();
            JsonConfigParser cb;
            cb = new JsonConfigParser(1, bundle, result);
            final ApiRequest apiRequest;
            // The parser fills bundle with s_t, eof, ran and aran and appends groups to result;
            // performRequest returns only after the response has been parsed.
            apiRequest = ApiRequest.createWithCallback(endPoint, params, getActivity(), cb);
            apiRequest.retryable = true;
            final ApiResponse perform;
            perform = ApiClient.performRequest(apiRequest);
            if (perform.hasError) {
                ld.eof = true;
                ld.showMoreButton = false;
            } else {
                // If the response carries no "s_t", Bundle.getLong yields 0, and that 0 is what
                // the UI task receives.
                s_t = bundle.getLong("s_t");
                final String eof;
                eof = bundle.getString("eof");
                final int rangeNum = bundle.getInt("ran");
                final int ageRangeNum = bundle.getInt("aran");

                if (perform.resultCode != 100) {
                    ld.eof = true;
                    ld.showMoreButton = false;
                    // Returning here still runs the finally block, so the running flag is cleared
                    // and the first-page count can advance.
                    return;
                }
                ArrayList<MoimGroup> validGroups = filterValidGroups(result, ld);
                String addr;
                ArrayList<String> neighbors;
                ArrayList filterSameLocal;
                addr = userInfo.location;
                neighbors = userInfo.getNeighborIds();
                filterSameLocal = PurchaseHelper.buildRecommendedList(validGroups, addr, neighbors,
                        userInfo.ngLocation1Id, userInfo.ngLocation2Id,
                        userInfo.workingLocation4Id, userInfo.workingNeighborId);

                // The new cursor, eof marker and range values go to the UI task rather than being
                // written to ld on this thread.
                ListUpdateTask4 task = new ListUpdateTask4(CategoryGroupFragment.this,
                        ld, requestType, filterSameLocal,
                        eof, rangeNum, ageRangeNum, s_t, 5);
                runOnUi(task);
            }

        } catch (Exception _ex) {
            ld2.eof = true;
            ld2.showMoreButton = false;
            SomoimHelper.logException(_ex);
        } finally {
            // Runs on success, failure and early return. Example: a fresh state with cursor 0 and
            // loadedCount 1 raises activeLoads by one even when the request fails.
            ld2.runningRequestToServer = false;
            if (requestType == 1 && ld2.loadedCount == 1) {
                activeLoads++;
            }

        }
    }

    public static ArrayList filterValidGroups(ArrayList groups, InterestPagingState loader) {
        ArrayList list = new ArrayList();
        final ChatIdMap groupMap;
        // Only keys are taken from the loaded items, so the check below is by group id alone.
        groupMap = ChatIdMap.mapKeysOnly(loader.items);

        groups.forEach(moim -> {
            MoimGroup moim2;
            moim2 = (MoimGroup) moim;
            // Groups with no id are dropped, as are groups whose id is already in the state's
            // items.
            if (moim2.groupId == null) {
                return;
            }
            if (groupMap.containsKey(moim2.groupId)) {
                Context appContext = AppContext.context;
            } else {
                final Event event;
                event = moim2.getFirstEvent();
                if (event != null) {
                    moim2.firstEvent = event;
                }
                list.add(moim2);
            }
        });
        // Duplicates within this response are removed after the filter, because the loop above
        // only compares against items loaded earlier.
        return PurchaseHelper.removeDuplicateGroups(list);
    }

    /**
     * Returns null if the map was never built, the id is null, or no state exists for that id.
     */
    public final InterestPagingState findLoader(String cd) {
        if (slotLoaders != null) {
            if (cd != null) {
                return (InterestPagingState) slotLoaders.get(cd);
            }
        }
        return null;
    }

    public static void openFindGroups(CategoryGroupFragment fragment, String interestId, boolean withLoadedGroups) {
        try {
            Intent intent = FCFindGroupInCategoryActivity.createIntent(fragment.getActivity(), interestId, 420, null);
            // The intent without items is the default; it is replaced only when the caller asks
            // for loaded groups and the state actually has items.
            if (withLoadedGroups) {
                InterestPagingState loader = fragment.findLoader(interestId);
                if (loader != null) {
                    if (loader.hasItems()) {
                        intent = FCFindGroupInCategoryActivity.createIntent(fragment.getActivity(), interestId, 420, loader.copy());
                        // A listener of another type makes this cast throw; the exception is
                        // logged and nothing is launched.
                        ScrollStateAdapter ia = (ScrollStateAdapter) loader.getListener();
                        if (ia != null) {
                            intent.putExtra("currentPageStartIndex", ia.getPageSize());
                        }
                    }
                }
            }
            fragment.launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }
}
