/*
 * Lists recently active groups for the signed-in user, keeping its list and paging in an
 * InterestPagingState. handleIntent can take over a state left in PurchaseHelper.purchaseManager,
 * plus a start index that onCreate scrolls to. onCreate posts ActionRunnable code 13 only when
 * there is no state or the state has no items. loadActiveGroups makes the blocking request with
 * the user's profile, the range numbers and a new-user flag, filters the result, and posts an
 * ActiveListUpdater that carries the returned cursor, eof, ran and aran.
 */
package com.dralevel.somoim.ui;

import app.core.AppContext;
import app.dialog.BroadcastDispatcher;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.handlers.ActionClickListener4;
import app.handlers.ActiveListUpdater;
import app.handlers.ActivityListAdapter;
import app.handlers.ResponseParser;
import app.base.ToolbarActivity;
import app.util.ActionRunnable;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCGActiveGroupListActivity extends ToolbarActivity  {

    public static final int defaultMode = 0;
    public FirebaseAnalytics analytics;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering is wrapped so that a failure is logged rather than thrown out of
            // onDestroy.
            unregisterReceiver(refreshReceiver);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
   }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gactivegrouplist);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // A fresh state is created only when handleIntent did not hand one over.
            if (groupState == null) groupState = new InterestPagingState();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        try {
            initActionBar("활동이 활발한 모임", true);

            setRecyclerAdapter(new ActivityListAdapter(this), false);

            // 전달 받은 값으로 리스트를 스크롤 합니다.
            if (startPageIndex > 0) {
                // Scrolls only when a start index above 0 arrived and the state already holds
                // items. The last argument is 20 dp converted to pixels.
                try {
                    int count = (groupState != null) ? groupState.getItemCount() : 0;
                    if (count != 0) {
                        int divideInt = PurchaseHelper.dpToPx(this, 20.0F);
                        PurchaseHelper.animateScrollTo(this.recyclerView, startPageIndex, count, divideInt);
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        IntentFilter iff = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(refreshReceiver, iff);

        // fetch data
        if (groupState == null || groupState.hasItems() == false) {
            // A state that was handed over with items is shown as it is, without a new fetch.
            postToApp(new ActionRunnable(13, this));
        }
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitActiveGroupList"));
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Takes the shared static state and clears it, so a later screen cannot pick up the same
        // object.
        if (PurchaseHelper.purchaseManager != null) {
            this.groupState = PurchaseHelper.purchaseManager;
            PurchaseHelper.purchaseManager = null;
        }
        // Without the extra, startPageIndex stays 0 and onCreate does not scroll.
        if (intent.hasExtra("currentPageStartIndex")) this.startPageIndex = intent.getIntExtra("currentPageStartIndex", 0);
    }

    public int startPageIndex;
    public InterestPagingState groupState;
    public final BroadcastDispatcher refreshReceiver = new BroadcastDispatcher(17, this);

    public final ActionClickListener4 fetchHandler = new ActionClickListener4(17, this);

    /**
     * Works like the admin-group filter, except that it checks duplicates against the items
     * already in groupState. It also stores each group's first event in firstEvent, and only when
     * getFirstEvent returns a non-null event.
     */
    public final ArrayList filterGroups(int mode, ArrayList list) {
        // 중복 받지 않도록 id 목록을 만듭니다.
        ChatIdMap map = null;
        if (mode == 2) {
            map = ChatIdMap.mapKeysOnly(groupState.items);
        }

        ArrayList<MoimGroup> filteredList = new ArrayList<MoimGroup>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            MoimGroup group = (MoimGroup) list.get(i);
            String chatId = group.groupId;
            if (chatId == null) continue;
            if (mode == 2 && map != null) {
                if (map.containsKey(chatId)) { // 중복 체크
                    Context context = AppContext.context;
                    continue;
                }
            }
            Event event = group.getFirstEvent();
            if (event != null) {
                group.firstEvent = event;
            }
            filteredList.add(group);
        }
        return filteredList;
    }

    public final void loadActiveGroups() {
        // While a fetch is in flight, a second call does nothing.
        if (groupState.runningRequestToServer) {
            Context context = AppContext.context;
        }
        else {
            groupState.runningRequestToServer = true;
            groupState.showMoreButton = true;
            reloadData();

            // fetch data
            boolean failed = false;
            try {
                long cursor = groupState.cursor; // current
                // Mode 1 is the first page (cursor 0); mode 2 is a later page and turns on the
                // duplicate check in filterGroups.
                int mode = (cursor == 0) ? 1 : 2;

                // load profile
                int al;
                String loc, loc2, its;
                int age;
                UserInfo userInfo = UserInfo.getInstance();
                al = userInfo.ageLine;
                loc = userInfo.location;
                loc2 = (Region.isValidCode(userInfo.location2)) ? userInfo.location2 : "N";
                its = userInfo.interests;
                age = SomoimUtil.yymmddToYear(userInfo.birth);

                JSONObject dic = ApiRequest.buildDeviceParams();
                dic.put("loc", loc);
                dic.put("s_t", cursor);
                dic.put("al", al);
                if (its != null) dic.put("its", its);
                if (loc2 != null) dic.put("loc2", loc2);
                dic.put("age", age);
                if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) dic.put("ng_loc4", userInfo.ngLocation4Id);
                if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) dic.put("w_loc4", userInfo.workingLocation4Id);
                if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) dic.put("b_loc4", userInfo.bookmarkLocation4Id);
                // range num
                dic.put("ran", groupState.rangeNum);
                dic.put("aran", groupState.ageRangeNum);
                // user type
                dic.put("utyp", 1);
                dic.put("ira", "Y");

                String ifj = "Y";
                // ifj stays "Y" unless the user has at least one group and registered 172800
                // seconds (2 days) or more ago. For example, a regTime of 1,000,000 and a now of
                // 1,200,000 give a diff of 200,000, so ifj is "N". Math.abs also covers a regTime
                // later than now.
                if (SomoimUtil.getGroupCount() != 0) {
                    int nowTime = SomoimUtil.nowTimeInt();
                    int diff = Math.abs(nowTime - userInfo.regTime);
                    if (diff >= 172800) ifj = "N"; // 가입 기간이 60*60*24*2 이상 지난 경우.
                }
                dic.put("ifj", ifj);

                ArrayList<MoimGroup> list = new ArrayList<>();
                Bundle bundle = new Bundle();
                ApiRequest request = ApiRequest.createWithCallback("group_infos/get_recent_active_groups", dic, this, new ResponseParser(2, bundle, list));
                request.retryable = true;
                ApiResponse response = ApiClient.performRequest(request);
                // An error response ends paging without showing an error dialog.
                if (response.hasError) {
                    groupState.eof = true;
                    groupState.showMoreButton = false;
                    reloadData();
                } else {
                    long listStartTime = bundle.getLong("s_t");
                    String eof = bundle.getString("eof");
                    int ran = bundle.getInt("ran");
                    int aran = bundle.getInt("aran");

                    if (response.resultCode == 100) {
                        // filtered list
                        list = filterGroups(mode, list);
                        ArrayList<MoimGroup> filteredList = PurchaseHelper.buildRecommendedList(list, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                        // The final 0 is passed through to ActiveListUpdater, together with the
                        // page mode and the server's paging values.
                        runOnUiThread(new ActiveListUpdater(this, mode, filteredList, eof, ran, aran, listStartTime, 0));
                    } else {
                        failed = true;
                    }
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
                failed = true;
            } finally {
                // Cleared in finally, so an exception cannot leave later fetches blocked.
                groupState.runningRequestToServer = false;
            }
            // Failure, whether from a non-100 code or an exception, ends paging and redraws.
            if (failed) {
                groupState.eof = true;
                groupState.showMoreButton = false;
                reloadData();
            }
        }
    }
}
