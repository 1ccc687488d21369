/*
 * Loads a paged list of upcoming group events from "group_infos/get_discovery_events", optionally
 * limited to one date picked in a seven-day header. handleIntent reads the date from the intent,
 * takes over a parked InterestPagingState from PurchaseHelper.purchaseManager, and reads an
 * optional start index. onCreate defaults the date to today, builds the day header and list, and
 * registers the notification receiver. When the state has no items it posts an
 * EventListRefreshTask. loadDiscoveryEvents sends a blocking request guarded by the state's
 * running flag, filters and reorders the groups, and passes them to ActiveListUpdater on the UI
 * thread; updateDateSelection keeps the header highlight in step with selectedDate.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewClickListener;
import app.ui.ViewHelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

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

import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;

import app.handlers.ActiveListUpdater;
import app.handlers.ActivityListAdapter;
import app.handlers.EventListRefreshTask;
import app.handlers.JsonBundleParser2;

public class FCGDiscoveryEventListActivity extends ToolbarActivity {

    /**
     * Carries the cursor, range values, items and the running, eof and more-button flags shared by
     * the load path. It stays null until handleIntent or onCreate fills it.
     */
    public InterestPagingState pagingState = null;
    /**
     * A positive value is sent as the "se_d" date filter and is compared against each day header's
     * Integer tag. 0 means no date.
     */
    public long selectedDate;
    /**
     * Day header holders taken from CalendarHeaderHolder. updateDateSelection walks them.
     */
    public ArrayList<ViewHelper> dateViews;

    public int startIndex = NONE;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dralevel.somoim.R.layout.activity_gdiscoveryeventlist);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            if (pagingState == null) {
                pagingState = new InterestPagingState();
            }
            // Covers a missing date by defaulting to today, but only if handleIntent has not
            // already set a positive one.
            if (selectedDate <= 0) {
                selectedDate = SomoimUtil.getTodayYymmdd();
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        try {
            String titleString = "다가오는 정기모임";

            initActionBar( titleString, true);

            View dateHeaderView = this.findViewById(com.dralevel.somoim.R.id.calander_7days_layout);
            CalendarHeaderHolder headerHolder = new CalendarHeaderHolder( dateHeaderView);
            headerHolder.initDayHolders();
            headerHolder.updateDayLabels();
            // Every day header gets its own ViewClickListener, all with the same code 20.
            for (ViewHelper dayHolder : headerHolder.arrayList) {
                dayHolder.headerView.setOnClickListener( new ViewClickListener( 20, this));
            }
            dateViews = headerHolder.arrayList;
            // Must follow the dateViews assignment, because it iterates that list.
            updateDateSelection();

            ActivityListAdapter mAdapter = new ActivityListAdapter( this);
            setRecyclerAdapter( mAdapter, false);

            // Scrolls only when a start index above 0 and loaded items both exist. For example,
            // index 3 with 15 items scrolls with a 20dp offset.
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

        // A taken-over state with items is displayed without refetching.
        if (pagingState == null || !pagingState.hasItems()) {
            postToApp(new EventListRefreshTask(this, 0));
        }

        String screenName = "/visitDiscoveryEventList";
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", screenName));
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // A failure to unregister is logged, so onDestroy always completes.
            unregisterReceiver(notificationReceiver);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }
    @Override
    public final void handleIntent(Intent intent) {
        // This overwrites any earlier date. A missing extra yields 0, which the load treats as "no
        // date filter".
        selectedDate = intent.getLongExtra("eventDate", 0L);
        // Take over a paging state left in the shared slot, if any
        InterestPagingState pendingState = PurchaseHelper.purchaseManager;
        // Clearing the static slot after taking it means one state is handed to only one activity.
        if (pendingState != null) {
            pagingState = pendingState;
            PurchaseHelper.purchaseManager = null;
        }
        if (intent.hasExtra("currentPageStartIndex")) {
            startIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(19, this);

    /**
     * Works like the other list loads but adds an optional date filter. Every exit clears the
     * running flag, and every path except a successful result ends with eof set.
     */
    public final void loadDiscoveryEvents() {
        InterestPagingState pagingState = this.pagingState;
        // A call made while a request is running returns at once without sending a second request.
        if (pagingState.runningRequestToServer) {
            Context context = AppContext.context;
            return;
        }

        pagingState.runningRequestToServer = true;
        // The flags are set and the list redrawn before the request, so the list shows the
        // in-progress state during the call.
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
            // Each detailed location is included only when its code passes
            // LocationDetail.isValidCode.
            if (LocationDetail.isValidCode( userInfo.ngLocation4Id)) {
                json.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if (LocationDetail.isValidCode( userInfo.workingLocation4Id)) {
                json.put("w_loc4", userInfo.workingLocation4Id);
            }
            if (LocationDetail.isValidCode( userInfo.bookmarkLocation4Id)) {
                json.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            json.put("ran", pagingState.rangeNum);
            json.put("aran", pagingState.ageRangeNum);
            json.put("utyp", 1);
            long eventDate = selectedDate;
            // The date is added only when it is positive. With 0, the server gets no "se_d" key.
            if (eventDate > 0) {
                json.put("se_d", eventDate);
            }
            // "N" only when the user has at least one group and lastTime differs from now by 48
            // hours (172800 seconds) or more; otherwise "Y".
            json.put("ifj", SomoimUtil.getGroupCount() != 0 && Math.abs(SomoimUtil.nowTimeInt() - userInfo.lastTime) >= 60*60*48 ? "N" : "Y");

            ArrayList<MoimGroup> list = new ArrayList<MoimGroup>();
            Bundle bundle = new Bundle();
            // The parser writes into bundle and list during the call, so they are read only after
            // performRequest.
            ApiRequest request = ApiRequest.createWithCallback("group_infos/get_discovery_events", json, this, new JsonBundleParser2(1, bundle, list));
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);

            // On a transport error paging stops here, and finally still clears the running flag.
            if (response.hasError) {
                pagingState.eof = true;
                pagingState.showMoreButton = false;
                reloadData();
                return;
            }

            // Absent keys read as 0, or null for eof.
            long cursor = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int rangeNum = bundle.getInt("ran");
            int ageRangeNum = bundle.getInt("aran");

            int resultCode = response.resultCode;
            // Any result code other than 100 falls through to the eof handling after the try
            // block.
            if (resultCode == 100) {
                list = filterItems(mode, list);
                list = PurchaseHelper.buildRecommendedList(list, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);

                final ArrayList<MoimGroup> list_ = list;
                final int mode_ = mode;
                final String eof_ = eof;
                final int rangeNum_ = rangeNum;
                final int ageRangeNum_ = ageRangeNum;
                final long cursor_ = cursor;
                // The new list and paging values are applied on the UI thread by
                // ActiveListUpdater.
                runOnUiThread( new ActiveListUpdater( FCGDiscoveryEventListActivity.this, mode_, list_, eof_, rangeNum_, ageRangeNum_, cursor_, 2));
                return;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        } finally {
            // Runs before the UI-thread update and on early returns too, so a later load is never
            // blocked.
            pagingState.runningRequestToServer = false;
        }
        // Reached after a non-100 result or an exception.
        pagingState.eof = true;
        pagingState.showMoreButton = false;
        reloadData();
    }

    /**
     * Skips groups with a null id and, in append mode 2, ids already loaded. It caches each kept
     * group's first event. For example, loaded X and a page of X and Y returns only Y.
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
     * A header is selected exactly when its Integer tag equals selectedDate; all others are
     * cleared. A tag that is missing or not an Integer throws, and the exception is caught and
     * logged, so later headers are left unchanged.
     */
    public final void updateDateSelection() {
        try {
            for (ViewHelper dateHolder : dateViews) {
                View view = dateHolder.headerView;
                view.setSelected(((Integer) view.getTag()).intValue() == selectedDate);
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Sentinel start index meaning "do not scroll".
     */
    public static final int NONE = 0;
}
