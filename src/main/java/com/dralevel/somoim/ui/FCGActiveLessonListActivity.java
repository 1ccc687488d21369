/*
 * Loads a paged list of groups from the "group_infos/get_recent_active_lessons" endpoint and shows
 * it in a recycler list under a toolbar. handleIntent can take over an InterestPagingState parked
 * in PurchaseHelper.purchaseManager, and can supply a start index for scrolling. onCreate builds
 * the screen, registers the notification receiver and, when the state has no items, posts
 * loadActiveLessons. That method sends a blocking request built from UserInfo and the paging
 * state, filters and reorders the returned groups, and hands them to ActiveListUpdater through
 * runOnUiThread. The runningRequestToServer flag on the shared state keeps two loads from
 * overlapping.
 */
package com.dralevel.somoim.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.ChatIdMap;
import app.model.Event;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.state.InterestPagingState;

import app.handlers.ActionClickListener4;
import app.handlers.ActiveListUpdater;
import app.handlers.ActivityListAdapter;
import app.handlers.BundleJsonParser;

public class FCGActiveLessonListActivity extends ToolbarActivity {

    /**
     * Holds the cursor, range values, loaded items and the running, eof and more-button flags that
     * loadActiveLessons reads and writes. It stays null until handleIntent or onCreate fills it.
     */
    public InterestPagingState pagingState = null;
    public final ActionClickListener4 pageListener = new ActionClickListener4(19, this);

    /**
     * Only handleIntent sets this, so onCreate can only scroll if handleIntent ran before its
     * check. Values of 0 or below mean no scroll.
     */
    public int startIndex = NONE;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dralevel.somoim.R.layout.activity_gactivelessonlist);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // Creates a fresh state only when handleIntent has not already handed one over, so a
            // taken-over list is kept.
            if (pagingState == null) {
                pagingState = new InterestPagingState();
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        try {

            String titleString = "배우면서 친해져요!";

            initActionBar( titleString, true);

            ActivityListAdapter mAdapter = new ActivityListAdapter( this);
            setRecyclerAdapter( mAdapter, false);

            // Scrolls only when both a start index and loaded items exist. For example, start
            // index 5 with 20 items scrolls with a 20dp offset; with 0 items nothing happens.
            if (startIndex > NONE) {
                try {
                    int pageSize = pagingState != null ? pagingState.getItemCount() : 0;
                    if (pageSize != 0) {
                        PurchaseHelper.animateScrollTo(this.recyclerView, startIndex, pageSize, PurchaseHelper.dpToPx(this, 20.0F));
                    }

                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
            }

        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        // Matched by the unregister in onDestroy.
        registerReceiverSafe( notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));

        // A taken-over state that already has items is shown as is. Only an empty or missing state
        // triggers the first page load.
        if (pagingState == null || !pagingState.hasItems()) {
            postToApp(new Runnable() {
                @Override
                public void run() {
                    loadActiveLessons();
                }
            });
        }

        String screenName = "/visitActiveLessonList";
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", screenName));
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // A failure to unregister is logged rather than thrown, so onDestroy always completes.
            unregisterReceiver(notificationReceiver);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }
    @Override
    public final void handleIntent(Intent intent) {
        // Take over a paging state left in the shared slot, if any
        InterestPagingState pendingState = PurchaseHelper.purchaseManager;
        // Clearing the static slot after taking it means the same state is handed to only one
        // activity.
        if (pendingState != null) {
            pagingState = pendingState;
            PurchaseHelper.purchaseManager = null;
        }
        // A missing or zero value leaves the start index at NONE, so no scroll happens.
        if (intent.hasExtra("currentPageStartIndex")) {
            startIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(18, this);

    /**
     * The network call is blocking, and every exit clears the running flag. Every path except a
     * successful result ends with eof set and the more button hidden.
     */
    public final void loadActiveLessons() {
        InterestPagingState pagingState = this.pagingState;
        // Re-entry guard: a call made while a request is still running returns without sending
        // anything.
        if (pagingState.runningRequestToServer) {
            Context context = AppContext.context;
            return;
        }

        // The flags are set and the list redrawn before the request, so the list shows the
        // in-progress state while the call runs.
        pagingState.runningRequestToServer = true;
        pagingState.showMoreButton = true;
        reloadData();

        try {
            long s_t = pagingState.cursor;
            // A zero cursor starts a new list; otherwise the next page is appended
            int mode = (s_t == 0) ? 1 : 2;
            UserInfo userInfo = UserInfo.getInstance();

            int ageLevel = userInfo.ageLine;
            String region = userInfo.location;
            String location2 = userInfo.location2;
            // An invalid second location is sent as "N" instead of its stored value.
            if (Region.isValidCode(location2) == false) {
                location2 = "N";
            }

            JSONObject json = ApiRequest.buildDeviceParams();
            json.put("loc", region);
            json.put("s_t", s_t);
            json.put("al", ageLevel);
            String interest = userInfo.interests;
            if (interest != null) json.put("its", interest);
            if (location2 != null) json.put("loc2", location2);
            json.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
            // Each detailed location is added only when LocationDetail accepts its code; invalid
            // ones are left out of the request.
            if (LocationDetail.isValidCode( userInfo.ngLocation4Id)) {
                json.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if (LocationDetail.isValidCode( userInfo.workingLocation4Id)) {
                json.put("w_loc4", userInfo.workingLocation4Id);
            }
            if (LocationDetail.isValidCode( userInfo.bookmarkLocation4Id)) {
                json.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            // The range values are echoed from the previous page. A new list sends whatever the
            // state currently holds.
            json.put("ran", pagingState.rangeNum);
            json.put("aran", pagingState.ageRangeNum);
            json.put("utyp", 1);
            json.put("ira", "Y");
            json.put("icm", "Y");
            // "N" is sent only when the user has at least one group and lastTime is at least
            // 172800 seconds (48 hours) away from now. For example, 3 groups and a lastTime 50
            // hours ago gives "N"; 0 groups always gives "Y".
            json.put("ifj", SomoimUtil.getGroupCount() != 0 && Math.abs(SomoimUtil.nowTimeInt() - userInfo.lastTime) >= 60*60*48 ? "N" : "Y");

            ArrayList<MoimGroup> list = new ArrayList<MoimGroup>();
            Bundle bundle = new Bundle();
            // The parser fills bundle and list while the request runs, so both are read only after
            // performRequest returns.
            ApiRequest request = ApiRequest.createWithCallback("group_infos/get_recent_active_lessons", json, this, new BundleJsonParser(1, bundle, list));
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);

            // On a transport error the list is closed out and the method returns. The finally
            // block still clears the running flag.
            if (response.hasError) {
                pagingState.eof = true;
                pagingState.showMoreButton = false;
                reloadData();
                return;
            }

            // Missing keys fall back to Bundle defaults: 0 for numbers and null for eof.
            long cursor = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int rangeNum = bundle.getInt("ran");
            int ageRangeNum = bundle.getInt("aran");

            int resultCode = response.resultCode;
            // Only result code 100 counts as success. Any other code falls through to the eof
            // handling after the try block.
            if (resultCode == 100) {
                // Filtering runs before reordering, so buildRecommendedList only sees groups with
                // ids and, for mode 2, only new ones.
                list = filterItems(mode, list);
                list = PurchaseHelper.buildRecommendedList(list, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);

                final ArrayList<MoimGroup> list_ = list;
                final int mode_ = mode;
                final String eof_ = eof;
                final int rangeNum_ = rangeNum;
                final int ageRangeNum_ = ageRangeNum;
                final long cursor_ = cursor;
                // The state update is left to ActiveListUpdater on the UI thread. The running flag
                // is cleared in finally before that runnable runs.
                runOnUiThread( new ActiveListUpdater( FCGActiveLessonListActivity.this, mode_, list_, eof_, rangeNum_, ageRangeNum_, cursor_, 1));
                return;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        } finally {
            // Runs on every path, including the early returns, so a failed or finished load never
            // blocks later calls.
            pagingState.runningRequestToServer = false;
        }
        // Reached on a non-100 result or after an exception. It stops further paging.
        pagingState.eof = true;
        pagingState.showMoreButton = false;
        reloadData();
    }
    /**
     * Drops groups with a null id and, when appending (mode 2), groups whose id is already in the
     * loaded items. It stores each group's first event on the group. For example, with A and B
     * loaded, a page of B, C and a null-id group yields only C.
     */
    public final ArrayList<MoimGroup> filterItems( int mode, ArrayList<MoimGroup> list) {
        ChatIdMap chatIdMap = null;
        if (mode == 2) {
            chatIdMap = ChatIdMap.mapKeysOnly( pagingState.items);
        }

        ArrayList<MoimGroup> return_list = new ArrayList<MoimGroup>();
        for (MoimGroup moimGroup : list) {
            String groupId = moimGroup.groupId;
            if (groupId == null) continue;

            if (mode == 2 && chatIdMap != null) {
                if (chatIdMap.containsKey(groupId)) {
                    continue;
                }
            }
            Event firstEvent = moimGroup.getFirstEvent();
            if (firstEvent != null) {
                moimGroup.firstEvent = firstEvent;
            }
            return_list.add( moimGroup);
        }
        return return_list;
    }

    /**
     * Sentinel start index meaning "do not scroll"; startIndex begins at this value.
     */
    public static final int NONE = 0;
}
