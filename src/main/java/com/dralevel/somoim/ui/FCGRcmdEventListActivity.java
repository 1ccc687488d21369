/*
 * Shows recommended groups with events, paging through groups held in the local
 * RcmdGroupTempHelper store and fetching their details from get_subscription_expired_groups.
 * onCreate seeds an empty state with up to 30 stored groups, filtered and sorted by filterEvents,
 * and posts an ActionTask2. loadEvents reads the stored rows after the cursor, sends their ids to
 * the server, filters and sorts the returned groups, passes them through
 * PurchaseHelper.buildRecommendedList and hands them to a ViewedListUpdater on the UI thread, with
 * the last row's sortingNum as the next cursor. runningRequestToServer stops overlapping loads,
 * and failures mark the state eof and redraw.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.TaskRunnable;
import app.base.ToolbarActivity;
import app.db.RcmdGroupTempHelper;
import app.dialog.BroadcastDispatcher;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.handlers.ActionTask2;
import app.handlers.ActivityListAdapter;
import app.handlers.MoimJsonParser;
import app.handlers.ViewedListUpdater;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCGRcmdEventListActivity extends ToolbarActivity {
    public static final int ZERO = 0;
    public FirebaseAnalytics analytics;
    public View view;
    /**
     * Scroll target from the currentPageStartIndex extra; 0 when absent, meaning no scroll.
     */
    public int startIndex;
    /**
     * Paging state shared by loadEvents, filterEvents and the UI tasks; its cursor here is a
     * sortingNum from the local store.
     */
    public InterestPagingState eventState;

    @Override
    public final void handleIntent(final Intent intent) {
        // Takes the state out of the static slot and clears it, so it is handed over only once.
        if (PurchaseHelper.purchaseManager != null) {
            eventState = PurchaseHelper.purchaseManager;
            PurchaseHelper.purchaseManager = null;
        }

        if (intent.hasExtra("currentPageStartIndex")) {
            startIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grcmdeventlist);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        /////////////////////////////////////////////////////////////////////////////
        try {
            if (eventState == null) {
                eventState = new InterestPagingState();
            }
            // An empty state is seeded from the local store before the adapter is set, so the
            // first display shows stored groups without waiting for the server.
            if (eventState == null || !eventState.hasItems()) {
                final ArrayList<MoimGroup> groups = RcmdGroupTempHelper.selectLimit(30);
                // Mode 1 runs no duplicate check; filterEvents still drops id-less or event-less
                // groups and sorts the rest.
                eventState.items = filterEvents(1, groups);
                // ActionTask2 is posted only when seeding happened; a handed-over state with items
                // skips it.
                postToApp(new ActionTask2(0, this));
            }
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
        /////////////////////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////////////////
        try {
            //////////////////////////////////////////////////////////////////////////////////////////////////
            // actionBar
            initActionBar("이런 활동 찾고 있었나요?", true);
            //////////////////////////////////////////////////////////////////////////////////////////////////

            final ActivityListAdapter adapter = new ActivityListAdapter(this);
            setRecyclerAdapter(adapter, false);

            // startIndex의 아이템을 가리도록 스크롤
            if (startIndex > 0) {
                // Scrolls only when startIndex is positive and the list has items; failures are
                // logged.
                try {
                    int itemCount = 0;
                    if (eventState != null) {
                        itemCount = eventState.getItemCount();
                    }
                    if (itemCount != 0) {
                        PurchaseHelper.animateScrollTo(recyclerView, startIndex, itemCount, PurchaseHelper.dpToPx(this, 20.0f));
                    }
                } catch (final Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // Same TaskRunnable that reloadData posts.
            runOnUiThread(new TaskRunnable(29, this));
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
        /////////////////////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////////////////
        // BroadcastReceiver
        registerReceiverSafe(receiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));
        /////////////////////////////////////////////////////////////////////////////

        // analytics
        final Bundle param = SomoimHelper.buildSingleParamBundle("group", "/visitRcmdEventList");
        // Logs the visit with this screen's path.
        analytics.logEvent("somoim_android_2022", param);
    }

    /**
     * Unregistered in onDestroy, where the catch logs the exception thrown if registration never
     * happened.
     */
    public final BroadcastDispatcher receiver = new BroadcastDispatcher(23, this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Unlike a purely server-paged list, each page is first read from the local store, and only
     * those ids are sent to the server.
     */
    public final void loadEvents() {
        // No shouldRequestToServer reset here; the guard alone blocks overlapping loads.
        if (eventState.runningRequestToServer) {
            return;
        }

        eventState.runningRequestToServer = true;
        eventState.showMoreButton = true;
        // Redraws at once so the list reflects the more button state set above while the page
        // loads.
        reloadData();

        try {
            final long cursor = eventState.cursor;
            // Cursor 0 refreshes in mode 1; any stored sortingNum appends in mode 2.
            final int listMode = cursor == 0 ? 1 : 2;       // 2는 append모드

            RcmdGroupTempHelper.getInstance();
            // An empty read from the store ends paging without any network call; finally still
            // clears the flag.
            final ArrayList<MoimGroup> groups = RcmdGroupTempHelper.selectAfterSortingNum(cursor);
            if (groups.isEmpty()) {
                eventState.eof = true;
                eventState.showMoreButton = false;
                reloadData();
                return;
            }

            // A short page marks the end: 37 rows gives "Y", a full 50 gives "N".
            final String eof = groups.size() < 50 ? "Y" : "N";
            // The list is non-empty here, so the last row's sortingNum becomes the next cursor.
            final long sortingNumber = groups.get(groups.size() - 1).sortingNum;

            final ArrayList<String> groupIds = new ArrayList<>();
            for (final MoimGroup item : groups) {
                groupIds.add(item.groupId);
            }

            final UserInfo userInfo = UserInfo.getInstance();

            // request body
            final JSONObject params = ApiRequest.buildDeviceParams();
            final JSONArray array = new JSONArray();
            for (final String id : groupIds) {
                array.put(id);
            }
            // Ids go out as a JSON array under gids, in the order the store returned them.
            params.put("gids", array);
            params.put("typ", 2);
            params.put("utyp", 1);

            // response
            final ArrayList<MoimGroup> items = new ArrayList<>();
            final ArrayList<MoimGroup> simpleActivities = new ArrayList<>();

            // request
            final ApiRequest req = ApiRequest.createWithCallback("group_infos/get_subscription_expired_groups", params, FCGRcmdEventListActivity.this, new MoimJsonParser(items, simpleActivities, 0));
            // Sent with authRequired; MoimJsonParser is given items and simpleActivities, and only
            // simpleActivities is used below.
            req.authRequired = true;
            final ApiResponse response = ApiClient.performRequest(req);

            // network error
            if (response.hasError) {
                // A network error stops paging and redraws; the running flag is released in
                // finally.
                eventState.eof = true;
                eventState.showMoreButton = false;
                reloadData();
                return;
            }

            // success
            if (response.resultCode == 100) {
                /////////////////////////////////////////////////////////////////////////////////////
                // 지역기반으로 소팅
                final ArrayList<MoimGroup> filteredList = filterEvents(listMode, simpleActivities);

                // Both loc and myNeighborId1 carry userInfo.location, passed with the neighbor and
                // working-area ids for region-based ordering.
                final String loc = userInfo.location;
                final ArrayList<String> neighborIds = userInfo.getNeighborIds();
                final String myNeighborId1 = userInfo.location;
                final String myNeighborId3 = userInfo.neighborId;
                final String myWorkingNeighborId4 = userInfo.workingLocation4Id;
                final String workingNeighborId = userInfo.workingNeighborId;
                final ArrayList result = PurchaseHelper.buildRecommendedList(filteredList, loc, neighborIds, myNeighborId1, myNeighborId3, myWorkingNeighborId4, workingNeighborId);
                /////////////////////////////////////////////////////////////////////////////////////

                runOnUiThread(new ViewedListUpdater(this, listMode, result, sortingNumber, eof, 0));
                // Returns before the eof fallback; ViewedListUpdater gets the mode, list, next
                // cursor and eof flag.
                return;
            }
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        } finally {
            // Runs after every path past the guard, so a later load is not blocked.
            eventState.runningRequestToServer = false;
        }
        // Reached on an exception or a result code other than 100.
        eventState.eof = true;
        eventState.showMoreButton = false;
        reloadData();
    }

    /**
     * filter list of group by some conditions<br>
     * At this time, group must have at least one event.<br>
     *
     * @param listModeAfterFiltering 1: refresh,   2:append 데이터
     */
    public final ArrayList<MoimGroup> filterEvents(final int listModeAfterFiltering, final ArrayList<MoimGroup> list) {
        // Instance method that reads eventState.items directly; in append mode those ids form the
        // map used to skip duplicates.
        ChatIdMap chatIdMap = null;
        if (listModeAfterFiltering == 2) {
            //////////////////////////////////////////////////////////////////////////
            // distinct
            chatIdMap = ChatIdMap.mapKeysOnly(eventState.items);
            //////////////////////////////////////////////////////////////////////////
        }

        final ArrayList<MoimGroup> result = new ArrayList<>();
        for (final MoimGroup group : list) {
            // Groups without an id are always dropped.
            if (group.groupId == null) {
                continue;
            }
            //////////////////////////////////////////////////
            // distinct
            if (listModeAfterFiltering == 2 && chatIdMap != null && chatIdMap.containsKey(group.groupId)) {
                // Skips groups already on the list; copies within one page are not compared with
                // each other.
                continue;
            }
            //////////////////////////////////////////////////

            //////////////////////////////////////////////////////////////////////////////////////
            // At this time, group must have at least one event.(모임에 행사가 최소 하나는 있어야 함.)
            final Event event = group.getFirstEvent();
            //////////////////////////////////////////////////////////////////////////////////////
            if (event != null) {
                // Keeps the found event on the group; groups without one are left out.
                group.firstEvent = event;

                ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                result.add(group);
                ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            }
        }
        // Sorting here means both the rows seeded in onCreate and each loaded page come out
        // sorted.
        MoimGroup.sortList(result);
        return result;
    }

    @Override
    public final void reloadData() {

        // Queues this screen's TaskRunnable on the UI thread before the base class reload.
        runOnUiThread(new TaskRunnable(29, this));

        super.reloadData();
    }
}
