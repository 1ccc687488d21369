/*
 * Lists groups from the get_20s_admin_groups endpoint, paged through the dataModel cursor
 * inherited from the base class. onCreate prepares that state and the views, registers a receiver
 * for BC_NOTIFICATION and posts worker request 1. runTask(1) sends the signed-in user's age,
 * interests and locations. It then removes groups without an id and, on later pages, any ids in
 * filterIds, passes the result through PurchaseHelper.buildRecommendedList and posts a
 * GroupListUpdater to the UI thread. The static finishRequested flag closes the screen the next
 * time it resumes.
 */
package com.dralevel.somoim.ui;

import app.core.AppContext;
import app.dialog.BroadcastDispatcher;
import app.model.ChatIdMap;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.PagingState;
import app.handlers.ActionClickListener4;
import app.handlers.GroupListUpdater;
import app.handlers.ItemAdapter;
import app.ui.JsonConfigParser;
import app.ui.ViewClickListener;
import app.base.ToolbarActivity;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONObject;

// 또래 모임장의 모임
public class FCG20sAdminGroupActivity extends ToolbarActivity  {

    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static, so a value left by an earlier instance is cleared before this screen
        // starts.
        finishRequested = false;

        setContentView(R.layout.activity_g20sadmingroup);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            dataModel = new PagingState();
            // Starts empty for each screen; filterGroups reads it on later pages to skip ids
            // already listed.
            filterIds = new ArrayList<String>();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // setup
        try {
            initActionBar("또래 모임장의 모임", true);
            setRecyclerAdapter(new ItemAdapter(this), false);

            // setup fab
            FloatingActionButton fab = findViewById(R.id.fab);
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
                // Clicks on the floating button go to ViewClickListener code 19.
                fab.setOnClickListener(new ViewClickListener(19, this));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // register broadcast receiver
        IntentFilter iff = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(refreshReceiver, iff);

        // fetch data
        runOnWorker(1);

        // screen label
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visit20sAdminGroup"));
    }

    /**
     * Shared by every instance; onResume reads it and clears it before finishing.
     */
    public static boolean finishRequested;

    @Override
    public final void onResume() {
        super.onResume();

        if (finishRequested == true) {
            finishRequested = false;
            finish();
        }
    }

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

    public ArrayList filterIds;
    /**
     * Clicks are handled by ActionClickListener4 code 15; the receiver uses BroadcastDispatcher
     * code 16.
     */
    public final ActionClickListener4 clickListener = new ActionClickListener4(15, this);
    public final BroadcastDispatcher refreshReceiver = new BroadcastDispatcher(16, this);

    @Override
    public final void runTask(int what, Object... arg) {
        if (what == 1) {
            // While a fetch is in flight, a second request 1 does nothing.
            if (dataModel.runningRequestToServer) {
                Context context = AppContext.context;
            }
            else {
                dataModel.runningRequestToServer = true;
                // The more button is turned on and the list redrawn before the blocking request
                // starts.
                dataModel.showMoreButton = true;
                reloadData();

                // fetch data
                boolean failed = false;
                try {
                    long cursor = dataModel.cursor; // current
                    // Action 1 is the first page (cursor 0); action 2 is a later page, which also
                    // turns on the duplicate check in filterGroups.
                    int action = (cursor == 0) ? 1 : 2;

                    // load profile
                    int al;
                    String its, loc, loc2;
                    int age;
                    UserInfo userInfo = UserInfo.getInstance();
                    al = userInfo.ageLine;
                    its = userInfo.interests;
                    loc = userInfo.location;
                    // An invalid second location code is sent as "N" rather than left out.
                    loc2 = (Region.isValidCode(userInfo.location2)) ? userInfo.location2 : "N";
                    age = SomoimUtil.yymmddToYear(userInfo.birth);

                    JSONObject dic = ApiRequest.buildDeviceParams();
                    dic.put("s_t", cursor);
                    if (its != null) dic.put("its", its);
                    if (loc != null) dic.put("loc", loc);
                    if (loc2 != null) dic.put("loc2", loc2);
                    dic.put("al", al);
                    dic.put("age", age);
                    // Each detailed location id is sent only when LocationDetail accepts its code.
                    if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) dic.put("ng_loc4", userInfo.ngLocation4Id);
                    if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) dic.put("w_loc4", userInfo.workingLocation4Id);
                    if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) dic.put("b_loc4", userInfo.bookmarkLocation4Id);

                    ArrayList<MoimGroup> list = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    ApiRequest request = ApiRequest.createWithCallback("group_infos/get_20s_admin_groups", dic, this, new JsonConfigParser(2, bundle, list));
                    request.retryable = true;
                    ApiResponse response = ApiClient.performRequest(request);
                    // Any error ends paging: eof is set and the more button is hidden, but no
                    // error dialog is shown.
                    if (response.hasError) {
                        dataModel.eof = true;
                        dataModel.showMoreButton = false;
                        reloadData();
                    } else {
                        long listStartTime = bundle.getLong("s_t");
                        String eof = bundle.getString("eof");

                        // The new cursor and eof are not stored here; they are handed to
                        // GroupListUpdater along with the list.
                        if (response.resultCode == 100) {
                            // filtered list
                            list = filterGroups(action, list);
                            ArrayList<MoimGroup> filteredList = PurchaseHelper.buildRecommendedList(list, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                            runOnUiThread(new GroupListUpdater(this, action, filteredList, listStartTime, eof));
                        } else {
                            failed = true;
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    failed = true;
                } finally {
                    dataModel.runningRequestToServer = false;
                }
                // Failure, whether from a non-100 code or an exception, ends paging the same way
                // as an error response.
                if (failed) {
                    dataModel.eof = true;
                    dataModel.showMoreButton = false;
                    reloadData();
                }
            }
        }
    }

    /**
     * Removes groups without a groupId. For action 2 it also removes ids already in filterIds; for
     * example, with filterIds holding A, a page with A, B and a null id gives [B]. Action 1 does
     * no duplicate check. Every element is cast to MoimGroup.
     */
    public final ArrayList filterGroups(int action, ArrayList list) {
        // 중복 받지 않도록 id 목록을 만듭니다.
        ChatIdMap map = null;
        if (action == 2) {
            map = ChatIdMap.mapKeysOnly(filterIds);
        }

        ArrayList<MoimGroup> filteredList = new ArrayList<MoimGroup>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            MoimGroup group = (MoimGroup) list.get(i);
            String chatId = group.groupId;
            if (chatId == null) continue;
            if (action == 2 && map != null) {
                if (map.containsKey(chatId)) { // 중복 체크
                    continue;
                }
            }
            filteredList.add(group);
        }
        return filteredList;
    }
}
