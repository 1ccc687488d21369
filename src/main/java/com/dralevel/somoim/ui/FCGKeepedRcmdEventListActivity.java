/*
 * Shows a paged list of recommended groups that each carry an event, filled from the
 * get_keeped_rcmd_events endpoint. The paging state comes from the static
 * PurchaseHelper.purchaseManager slot in handleIntent, or is created in onCreate, which also posts
 * an ActionRunnable when that state holds no items. loadEvents sends the state's cursor and range
 * values with the user's profile, filters the returned groups with filterEvents, passes them
 * through PurchaseHelper.buildRecommendedList and hands the result to a ListUpdateTask4 on the UI
 * thread. The runningRequestToServer flag keeps loads from overlapping, and each failure marks the
 * state eof, hides the more button and calls reloadData.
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
import app.dialog.BroadcastDispatcher;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;
import app.model.LocationDetail;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.util.ActionRunnable;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.ActivityListAdapter;
import app.handlers.JsonFieldReader2;
import app.handlers.ListUpdateTask4;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCGKeepedRcmdEventListActivity extends ToolbarActivity {
    public static final int ZERO = 0;
    public FirebaseAnalytics analytics;
    public View view;
    /**
     * List position to scroll to on open, taken from the currentPageStartIndex extra; it stays 0
     * when the extra is absent, and 0 means no scroll.
     */
    public int startIndex;
    /**
     * Paging state shared by loadEvents, filterEvents and the UI tasks: cursor, loaded items, eof,
     * range values and the request flags.
     */
    public InterestPagingState eventState;

    @Override
    public final void handleIntent(final Intent intent) {
        // Takes over the state parked in the static slot and empties the slot, so no other screen
        // picks up the same instance afterwards.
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
        setContentView(R.layout.activity_gkeepedrcmdeventlist);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        /////////////////////////////////////////////////////////////////////////////
        try {
            // An empty state is created only when handleIntent supplied none; a handed-over state
            // keeps its items and cursor.
            if (eventState == null) {
                eventState = new InterestPagingState();
            }
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
        /////////////////////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////////////////
        try {
            //////////////////////////////////////////////////////////////////////////////////////////////////
            // actionBar
            initActionBar("맞춤 정모", true);
            //////////////////////////////////////////////////////////////////////////////////////////////////

            final ActivityListAdapter adapter = new ActivityListAdapter(this);
            setRecyclerAdapter(adapter, false);

            // startIndex의 아이템을 가리도록 스크롤
            if (startIndex > 0) {
                // Scrolls only with a positive startIndex and a non-empty list, so startIndex 5
                // with 0 loaded items skips the call; an exception here is logged without stopping
                // the rest of the setup.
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

            // Posts the same TaskRunnable that reloadData posts, so the first display goes through
            // the same UI step as later reloads.
            runOnUiThread(new TaskRunnable(27, this));
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
        /////////////////////////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////////////////////////////
        // BroadcastReceiver
        registerReceiverSafe(receiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));
        ///////////////////////////////////////////////////////////////////////////////////////

        if (eventState == null || !eventState.hasItems()) {
            // Requests the first page only when the state is empty; a carried-over state with
            // items is shown as it is.
            postToApp(new ActionRunnable(24, this));
        }

        // analytics
        final Bundle param = SomoimHelper.buildSingleParamBundle("group", "/visitKeepedRcmdEventList");
        // Logs the visit under a shared event name, with this screen's path as the only parameter.
        analytics.logEvent("somoim_android_2022", param);
    }

    /**
     * Registered for BC_NOTIFICATION in onCreate and unregistered in onDestroy, where the catch
     * logs the IllegalArgumentException Android throws if it was never registered.
     */
    public final BroadcastDispatcher receiver = new BroadcastDispatcher(21, this);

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
     * Loads one page: ApiClient.performRequest returns the response directly, and only the list
     * update is posted to the UI thread.
     */
    public final void loadEvents() {
        // Cleared before the guard, so even a call that returns early because a load is running
        // consumes the pending request flag.
        eventState.shouldRequestToServer = false;
        // Leaves the state untouched while another load is in flight; that load's finally block
        // resets the flag.
        if (eventState.runningRequestToServer) {
            return;
        }
        eventState.runningRequestToServer = true;

        eventState.showMoreButton = true;

        final long cursor = eventState.cursor;
        // Cursor 0 means the first page and mode 1 (refresh); any other cursor, such as one
        // returned by an earlier page, gives mode 2 (append), which makes filterEvents drop
        // duplicates.
        final int listMode = cursor == 0 ? 1 : 2;       // 2는 append모드

        try {
            final UserInfo userInfo = UserInfo.getInstance();
            final int alarm = userInfo.ageLine;
            final String location = userInfo.location;
            // An invalid secondary region code becomes "N", so loc2 is always sent.
            final String location2 = Region.isValidCode(userInfo.location2) ? userInfo.location2 : "N";

            // request
            final JSONObject params = ApiRequest.buildDeviceParams();
            // The cursor goes out as s_t, and the s_t read back from the response becomes the next
            // cursor.
            params.put("s_t", cursor);
            params.put("it", "N");
            params.put("it2", "N");
            if (userInfo.interests != null) {
                params.put("its", userInfo.interests);
            }
            if (location != null) {
                params.put("loc", location);
            }
            if (location2 != null) {
                params.put("loc2", location2);
            }
            params.put("al", alarm);
            params.put("ran", eventState.rangeNum);
            params.put("aran", eventState.ageRangeNum);
            // Sends a year derived from the birth field next to the age line and the state's two
            // range values.
            params.put("age", SomoimUtil.yymmddToYear(userInfo.birth));

            // Each of the three detailed location ids is sent only when LocationDetail.isValidCode
            // accepts it.
            if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }

            if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }

            if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }

            params.put("typ", 2);
            params.put("utyp", 2);

            final ArrayList<MoimGroup> items = new ArrayList<>();
            final Bundle jsonInfo = new Bundle();

            // JsonFieldReader2 is given jsonInfo and items, which are read once the call returns.
            final ApiRequest req = ApiRequest.createWithCallback("group_infos/get_keeped_rcmd_events", params, FCGKeepedRcmdEventListActivity.this, new JsonFieldReader2(2, jsonInfo, items));
            req.retryable = true;
            final ApiResponse response = ApiClient.performRequest(req);

            // network error
            if (response.hasError) {
                // A network error ends paging and redraws the list; the finally block still clears
                // the running flag.
                eventState.eof = true;
                eventState.showMoreButton = false;
                reloadData();
                return;
            }

            // success
            final long nextCursor = jsonInfo.getLong("s_t");
            final String eof = jsonInfo.getString("eof");
            final int range = jsonInfo.getInt("ran");
            final int ageRange = jsonInfo.getInt("aran");

            // Only result code 100 updates the list; any other code falls out of the try and is
            // handled as a failure below.
            if (response.resultCode == 100) {
                /////////////////////////////////////////////////////////////////////////////////////
                // 지역기반으로 소팅
                final ArrayList<MoimGroup> filteredList = filterEvents(listMode, items, eventState);

                // loc and myNeighborId1 both hold userInfo.location; with the neighbor and
                // working-area ids they go to buildRecommendedList for the region-based ordering.
                final String loc = userInfo.location;
                final ArrayList<String> neighborIds = userInfo.getNeighborIds();
                final String myNeighborId1 = userInfo.location;
                final String myNeighborId3 = userInfo.neighborId;
                final String myWorkingNeighborId4 = userInfo.workingLocation4Id;
                final String workingNeighborId = userInfo.workingNeighborId;
                final ArrayList result = PurchaseHelper.buildRecommendedList(filteredList, loc, neighborIds, myNeighborId1, myNeighborId3, myWorkingNeighborId4, workingNeighborId);
                /////////////////////////////////////////////////////////////////////////////////////

                runOnUiThread(new ListUpdateTask4(FCGKeepedRcmdEventListActivity.this, eventState, listMode, result, eof, range, ageRange, nextCursor, 1));
                // Returning skips the eof fallback below; the new cursor, eof and ranges are
                // handed to ListUpdateTask4 together with the state.
                return;
            }
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        } finally {
            // Runs on every path past the guard, both early returns included, so the next load can
            // start.
            eventState.runningRequestToServer = false;
        }
        // Reached after an exception or a result code other than 100: paging stops and the list is
        // redrawn.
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
    public static ArrayList<MoimGroup> filterEvents(final int listModeAfterFiltering, final ArrayList<MoimGroup> items, final InterestPagingState purchaseState) {
        // Static, so the state is passed in; in append mode its current items become a key-only
        // map of group ids for the duplicate check.
        ChatIdMap chatIdMap = null;
        if (listModeAfterFiltering == 2) {
            //////////////////////////////////////////////////////////////////////////
            // distinct
            chatIdMap = ChatIdMap.mapKeysOnly(purchaseState.items);
            //////////////////////////////////////////////////////////////////////////
        }

        // The map holds only items from earlier pages, so two copies of one group inside a single
        // response are both kept; refresh mode runs no duplicate check at all.
        final ArrayList<MoimGroup> result = new ArrayList<>();
        for (final MoimGroup group : items) {
            // Groups without an id are dropped in both modes.
            if (group.groupId == null) {
                continue;
            }
            //////////////////////////////////////////////////
            // distinct
            if (listModeAfterFiltering == 2 && chatIdMap != null && chatIdMap.containsKey(group.groupId)) {
                continue;
            }
            //////////////////////////////////////////////////

            //////////////////////////////////////////////////////////////////////////////////////
            // At this time, group must have at least one event.(모임에 행사가 최소 하나는 있어야 함.)
            final Event event = group.getFirstEvent();
            //////////////////////////////////////////////////////////////////////////////////////
            if (event != null) {
                // Stores the event found on the group's field; groups without one never reach the
                // result.
                group.firstEvent = event;

                ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                result.add(group);
                ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            }
        }
        // Kept groups stay in response order; this method does not sort.
        return result;
    }

    @Override
    public final void reloadData() {

        // Queues this screen's TaskRunnable on the UI thread before the base class reload runs.
        runOnUiThread(new TaskRunnable(27, this));

        super.reloadData();
    }
}
