/*
 * Shows a paged list of groups similar to the ones the user recently viewed. handleIntent can seed
 * `viewedData` from a "groups" extra or from the static `PurchaseHelper.purchaseManager` handoff,
 * and can set a start index to scroll to. onCreate builds `blockFilter` from the locally stored
 * groups, attaches the adapter, registers the notification receiver and posts a task when no items
 * were handed in. loadViewedClusters reads viewed groups from the local DB after
 * `viewedData.cursor` and sends their ids with profile fields to "group_infos/get_viewed_cluster".
 * It filters and reorders the reply, then hands it to `ViewedListUpdater` on the UI thread, with
 * `runningRequestToServer` blocking overlapping loads.
 */
package com.dralevel.somoim.ui;

import app.dialog.BroadcastDispatcher;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.ViewedGroupDb;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.ui.JsonListParser;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.ActionClickListener4;
import app.handlers.ActionTask2;
import app.handlers.ActivityListAdapter;
import app.handlers.ViewedListUpdater;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCGViewedClusterListActivity extends ToolbarActivity {

    public static final int DEFAULT_UNSET = 0;

    public final ActionClickListener4 clickListener = new ActionClickListener4(26, this);

    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(24, this);

    public FirebaseAnalytics analytics;

    public InterestPagingState viewedData;

    public ChatIdMap blockFilter;

    public int currentPageStartIndex;

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("groups")) {
            // Only the item list is replaced here; the rest of an existing paging state is kept.
            if (viewedData == null) {
                viewedData = new InterestPagingState();
            }
            viewedData.items = intent.getParcelableArrayListExtra("groups");
        }

        // A pending purchase handoff replaces the whole state, so it wins over the "groups" extra
        // read above.
        InterestPagingState purchasedData = PurchaseHelper.purchaseManager;

        if (purchasedData != null) {
            viewedData = purchasedData;

            // The handoff is a static slot, so it is cleared once taken and a later screen cannot
            // pick up the same state again.
            PurchaseHelper.purchaseManager = null;

        }

        // Without this extra the index stays at its field default of 0, and onCreate then skips
        // the initial scroll.
        if (intent.hasExtra("currentPageStartIndex")) {
            currentPageStartIndex =  intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gviewedclusterlist);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            if (viewedData == null) {
                viewedData = new InterestPagingState();
            }

            int mapFlag = ChatIdMap.DEFAULT_VALUE;

            // Keys come from every group in local storage; filterViewedClusters drops any server
            // result whose id is one of them.
            blockFilter = ChatIdMap.mapKeysOnly(GroupInfoHelper.getAllGroups());
        }
        catch(Exception e) {
            // If this fails, `blockFilter` may stay null, and filterViewedClusters then skips the
            // block check.
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("최근 본 모임과 비슷한 모임", true);

            ActivityListAdapter adapter = new ActivityListAdapter(this);

            setRecyclerAdapter(adapter, false);

            // The scroll runs only for a positive start index and a non-empty list, with a 20dp
            // offset converted to pixels.
            if (currentPageStartIndex > 0) {
                try {
                    int totalCount = viewedData != null ? viewedData.getItemCount() : 0;

                    if (totalCount != 0) {
                        PurchaseHelper.animateScrollTo(this.recyclerView, currentPageStartIndex, totalCount, PurchaseHelper.dpToPx(this, 20.0F));
                    }
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // screen.
        registerReceiverSafe(this.notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));

        // An automatic load is posted only when nothing usable came in through the intent or the
        // handoff.
        if (viewedData == null || !viewedData.hasItems()) {
            postToApp(new ActionTask2(3, this));
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitViewedClusterList"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering can throw if registration never happened; that is logged so
            // destruction still completes.
            unregisterReceiver(this.notificationReceiver);
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Blocks on a local DB read and a network call and posts the finished list with runOnUiThread.
     * Every exit path clears the running flag, and each path except the success path sets `eof`.
     */
    public final void loadViewedClusters() {
        PagingState d = this.viewedData;

        // A second call while a request is in flight returns at once, so pages are never fetched
        // twice in parallel.
        if (d.runningRequestToServer) {
            return;
        }

        // The flag and the "more" state are set and shown before the slow work starts.
        d.runningRequestToServer = true;
        d.showMoreButton = true;
        reloadData();

        try {
            long lastViewedTime = d.cursor;
            // 1 marks the first page (no saved time yet) and 2 a later page; filterViewedClusters
            // uses 2 to also drop ids already on screen.
            int cursor = lastViewedTime == 0 ? 1 : 2;
            List<MoimGroup> groups = ViewedGroupDb.getRecentMembers(lastViewedTime);

            // No viewed groups means nothing to match against, so paging ends; the finally block
            // still clears the running flag.
            if (groups.isEmpty()) {
                d.eof = true;
                d.showMoreButton = false;
                reloadData();
                return;
            }

            // Fewer than 5 local rows marks this as the last page, e.g. 3 rows give "Y" and 5 rows
            // give "N".
            String lastPage = groups.size() < 5 ? "Y" : "N";

            // 다음 요청 시작 시간 저장 (페이징 시작 지점)
            lastViewedTime = groups.get(groups.size() - 1).viewedTime;

            List<String> gids = new ArrayList<String>();

            for (MoimGroup g : groups) {
                gids.add(g.groupId);
            }

            JSONArray gidsJSON = new JSONArray();

            for(String gid : gids) {
                gidsJSON.put(gid);
            }

            UserInfo u = UserInfo.getInstance();
            String location = u.location;
            // A region code that fails validation is sent as "N".
            String location2 = Region.isValidCode(u.location2) ? u.location2 : "N";
            JSONObject json = ApiRequest.buildDeviceParams();
            json.put("gids", gidsJSON);

            // 개인화 데이터 추가
            if (u.interests != null) {
                json.put("its", u.interests);
            }

            if (location != null) {
                json.put("loc", location);
            }

            if (location2 != null) {
                json.put("loc2", location2);
            }

            // The birth value is turned into a year by `yymmddToYear` before it is sent.
            json.put("age", SomoimUtil.yymmddToYear(u.birth));

            // 관심근처 1/2/3
            if (LocationDetail.isValidCode(u.ngLocation4Id)) {
                json.put("ng_loc4", u.ngLocation4Id);
            }

            if (LocationDetail.isValidCode(u.workingLocation4Id)) {
                json.put("w_loc4", u.workingLocation4Id);
            }

            if (LocationDetail.isValidCode(u.bookmarkLocation4Id)) {
                json.put("b_loc4", u.bookmarkLocation4Id);
            }

            json.put("utyp", 1);

            ArrayList<MoimGroup> items = new ArrayList<>();

            // `JsonListParser` fills `items` while the response is parsed, so `items` is ready
            // when this call returns.
            ApiResponse r = ApiClient.performRequest(ApiRequest.createWithCallback("group_infos/get_viewed_cluster", json, this, new JsonListParser(6, items)));

            if (r.hasError) {
                d.eof = true;
                d.showMoreButton = false;
                reloadData();
                return;
            }

            // Only result code 100 counts as success; any other code falls through to the
            // end-of-list handling at the bottom.
            if (r.resultCode == 100) {
                // 제외 처리
                ArrayList<MoimGroup> todayFilteredGroups = filterViewedClusters(cursor, items);

                ArrayList shuffledItems = PurchaseHelper.buildRecommendedList(todayFilteredGroups,
                        u.location,
                        u.getNeighborIds(),
                        u.ngLocation3Id,
                        u.neighborId,
                        u.workingLocation4Id,
                        u.workingNeighborId);

                // Carries the page kind, the filtered and reordered list, the next start time and
                // the last-page flag to the UI thread.
                runOnUiThread(new ViewedListUpdater(this, cursor, shuffledItems, lastViewedTime, lastPage, 1));
                return;
            }
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }
        finally {
            // Runs before every return above, so the flag is cleared on success, on an early exit
            // and on an exception.
            d.runningRequestToServer = false;
        }

        // 요청 실패 시 더 이상 불러오지 않음
        d.eof = true;
        // Reached after an exception or after a result code other than 100.
        d.showMoreButton = false;
        reloadData();
    }

    // 원본 목록에서 제외 대상과 이미 표시된 모임을 걸러내고 첫 일정을 지정합니다.
    public final ArrayList<MoimGroup> filterViewedClusters(int cursor, ArrayList<MoimGroup> sourceItems) {
        // 페이지 N인 경우 이미 표시된 항목 집합 생성 (재조회 시 제외용)
        ChatIdMap shownIds = null;

        // On later pages the ids already in `viewedData.items` are collected, so repeated server
        // results are not shown twice.
        if (cursor == 2) {
            shownIds = ChatIdMap.mapKeysOnly(viewedData.items);
        }

        ArrayList<MoimGroup> targetItems = new ArrayList<>();

        // 제외 조건 루프
        for (MoimGroup r : sourceItems) {
            String gid = r.groupId;

            // Groups without an id are dropped, because neither filter can check them.
            if (gid == null) {
                continue;
            }

            // A. 제외 목록 필터
            if (blockFilter != null && blockFilter.containsKey(gid)) {
                continue;
            }

            // B. 이미 표시 필터 (페이지 N인 경우)
            if (cursor == 2) {
                if (shownIds != null && shownIds.containsKey(gid)) {
                    continue;
                }
            }

            // Groups without a first event are still kept; only groups with one get `firstEvent`
            // set.
            Event e = r.getFirstEvent();

            // 일정 조회
            if (e != null) {
                r.firstEvent = e;
            }
            targetItems.add(r);
        }

        // A new list is returned, but the `firstEvent` assignments above change the source
        // elements themselves.
        return targetItems;
    }

}
