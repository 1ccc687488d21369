/*
 * Shows a paged list of recommended groups from "group_infos/get_group_memberlist2", with a row of
 * interest category tabs above it. onCreate builds the category list with a fixed first entry (id
 * "0") followed by PurchaseHelper.getInterestList(1), sets up the list and the tabs, registers the
 * notification receiver and, when the state has no items, posts loadGroupList. handleIntent can
 * take over a parked InterestPagingState from PurchaseHelper.purchaseManager and read a start
 * index. loadGroupList sends a blocking request guarded by the state's running flag, filters and
 * reorders the results, and passes them to SearchResultUpdater on the UI thread.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;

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
import app.model.Interest;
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

import app.handlers.ActivityListAdapter;
import app.handlers.GroupDiscoveryClickListener;
import app.handlers.JsonFieldReader;
import app.handlers.SearchResultUpdater;

public class FCGDiscoveryMoimListActivity extends ToolbarActivity {

    /**
     * Holds the cursor, range values, items and the running, eof and more-button flags that
     * loadGroupList reads and writes.
     */
    public InterestPagingState pagingState = null;
    /**
     * Passed to bindInterestItems, so it is wired to the category cards.
     */
    public final GroupDiscoveryClickListener tabClickListener = new GroupDiscoveryClickListener( this, 0);
    public final GroupDiscoveryClickListener tabSwipeListener = new GroupDiscoveryClickListener( this, 1);
    /**
     * Index 0 is always the fixed "맞춤추천" entry with id "0"; setupCategoryTabs matches cards to
     * entries by position.
     */
    public ArrayList<Interest> categories;

    public int startIndex = NONE;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dralevel.somoim.R.layout.activity_gdiscoverymoimlist);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // Keeps a state supplied earlier by handleIntent instead of replacing it.
            if (pagingState == null) {
                pagingState = new InterestPagingState();
            }
            // The fixed entry is added first, so it lines up with the first card that
            // setupCategoryTabs marks as selected.
            ArrayList<Interest> categories = new ArrayList<Interest>();
            final Interest interest_all = new Interest(0);
            interest_all.id = "0";
            interest_all.name = "맞춤추천";
            categories.add( interest_all);
            ArrayList<Interest> list = PurchaseHelper.getInterestList( 1);
            categories.addAll( list);
            this.categories = categories;
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        try {

            String titleString = "맞춤 모임";

            initActionBar( titleString, true);

            ActivityListAdapter mAdapter = new ActivityListAdapter( this);
            setRecyclerAdapter( mAdapter, false);

            // Scrolls only with a start index above 0 and loaded items; for example, index 4 with
            // 12 items scrolls with a 20dp offset.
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

            // Runs after categories is set. If building the categories failed, categories is null,
            // and the resulting exception is logged inside setupCategoryTabs.
            setupCategoryTabs();


        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        // Matched by the unregister in onDestroy.
        registerReceiverSafe( notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));

        // An empty or missing state triggers the first page; a state that already has items is
        // shown without a request.
        if (pagingState == null || !pagingState.hasItems()) {
            postToApp(new Runnable() {
                @Override
                public void run() {
                    loadGroupList();
                }
            });
        }

        String screenName = "/visitActiveGroupList";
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
        // Take over a paging state left in the shared slot, if any
        InterestPagingState pendingState = PurchaseHelper.purchaseManager;
        // Clearing the static slot after taking it means the state goes to only one activity.
        if (pendingState != null) {
            pagingState = pendingState;
            PurchaseHelper.purchaseManager = null;
        }
        // A missing or zero index leaves startIndex at NONE, so no scroll happens.
        if (intent.hasExtra("currentPageStartIndex")) {
            startIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(20, this);

    /**
     * Every exit clears the running flag. Paging ends, with eof set and the more button hidden, on
     * any path other than a result code of 100.
     */
    public final void loadGroupList() {
        InterestPagingState pagingState = this.pagingState;
        // Re-entry guard: no second request is sent while one is running.
        if (pagingState.runningRequestToServer) {
            Context context = AppContext.context;
            return;
        }

        // The flags are set and the list redrawn before the blocking call.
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
            // An invalid second location is replaced by "N" before sending.
            if (Region.isValidCode(location2) == false) {
                location2 = "N";
            }
            JSONObject json = ApiRequest.buildDeviceParams();
            json.put("loc", region);
            json.put("s_t", s_t);
            // Besides the fields shared with the other lists, this request always sends tab 2 and
            // interest "0".
            json.put("tab", 2);
            json.put("al", ageLevel);
            json.put("it", "0");
            String interest = userInfo.interests;
            if (interest != null) json.put("its", interest);
            if (location2 != null) json.put("loc2", location2);
            json.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
            // Each detailed location is sent only if its code is valid.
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
            // "N" only when the user has one or more groups and lastTime is at least 172800
            // seconds (48 hours) from now. For example, 2 groups and a 3-day gap gives "N"; no
            // groups gives "Y".
            json.put("ifj", SomoimUtil.getGroupCount() != 0 && Math.abs(SomoimUtil.nowTimeInt() - userInfo.lastTime) >= 60*60*48 ? "N" : "Y");

            ArrayList<MoimGroup> list = new ArrayList<MoimGroup>();
            Bundle bundle = new Bundle();

            String urlPath = "group_infos/get_group_memberlist2";
            // JsonFieldReader fills bundle and list during the call, so both are read after
            // performRequest.
            ApiRequest request = ApiRequest.createWithCallback(urlPath, json, this, new JsonFieldReader(2, bundle, list));
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest( request);

            // On a transport error paging stops, and finally still clears the running flag.
            if (response.hasError) {
                pagingState.eof = true;
                pagingState.showMoreButton = false;
                reloadData();
                return;
            }

            // Missing keys read as 0, or null for eof.
            long cursor = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int rangeNum = bundle.getInt("ran");
            int ageRangeNum = bundle.getInt("aran");

            int resultCode = response.resultCode;
            // Only code 100 succeeds; others fall through to the eof handling after the try block.
            if (resultCode == 100) {
                list = filterItems(mode, list);
                list = PurchaseHelper.buildRecommendedList(list, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);

                final ArrayList<MoimGroup> list_ = list;
                final int mode_ = mode;
                final String eof_ = eof;
                final int rangeNum_ = rangeNum;
                final int ageRangeNum_ = ageRangeNum;
                final long cursor_ = cursor;
                // This list uses SearchResultUpdater, not ActiveListUpdater, to apply the page on
                // the UI thread.
                runOnUiThread( new SearchResultUpdater( FCGDiscoveryMoimListActivity.this, mode_, list_, eof_, rangeNum_, ageRangeNum_, cursor_));
                return;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        } finally {
            // Runs on every path, before the UI update runs, so later loads are never blocked.
            pagingState.runningRequestToServer = false;
        }
        // Reached after a non-100 result or an exception.
        pagingState.eof = true;
        pagingState.showMoreButton = false;
        reloadData();
    }

    /**
     * Drops null-id groups and, in append mode 2, ids already present in the loaded items. It
     * caches each kept group's first event. For example, loaded P and Q and a page of Q and R
     * returns R.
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
     * Cards are matched to categories by position. Only the first card is shown selected and made
     * unclickable, and cards beyond the category count keep their existing text.
     */
    public final void setupCategoryTabs() {
        try {
            final ArrayList<Interest> categories = this.categories;
            // The cards come back from bindInterestItems, which is also given tabClickListener for
            // the category cards.
            ArrayList<ViewHelper> cards = CalendarHeaderHolder.bindInterestItems( findViewById( com.dralevel.somoim.R.id.category_flip_layout), categories, tabClickListener);
            int pointer = 0;
            for (ViewHelper viewHelper : cards) {
                if (categories.size() > pointer) {
                    Interest interest = categories.get( pointer);
                    viewHelper.titleText.setText( interest.name);
                    if (pointer == 0) {
                        viewHelper.titleText.setSelected( true);
                        viewHelper.titleText.setClickable( false);
                    }
                }
                pointer++;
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
