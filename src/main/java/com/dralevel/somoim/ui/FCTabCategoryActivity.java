/*
 * Shows groups for a fixed list of 18 interest categories and pages through them from the server.
 * onCreate builds the category list and one InterestPagingState per category, keyed by interest
 * id, in categoryStates. loadCategory reads a category's cursor and sends a request built from the
 * user profile to "group_infos/find_category_groups". It then drops groups already held or
 * repeated and hands the rest to ListUpdateTask4 on the UI thread. The static activityRef,
 * isPaused and needsReload flags are shared across instances; onResume reads them to decide
 * whether to rebuild the states and reload.
 */
package com.dralevel.somoim.ui;

import app.ui.MultiCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import app.base.NeighborBaseActivity;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.adrop.ads.TaskRunnable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppContext;

import app.net.ApiClient;

import app.model.Interest;
import app.model.Event;
import app.model.Region;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.model.MoimGroup;
import app.model.ChatIdMap;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.state.InterestPagingState;

import app.handlers.JsonFieldReader;
import app.handlers.IntentEventReceiver;
import app.handlers.ListRowAdapter;
import app.handlers.ListUpdateTask4;
import app.handlers.ViewClickHandler;
import app.handlers.ActionClickListener7;

import org.json.JSONObject;

public class FCTabCategoryActivity extends NeighborBaseActivity {

    /**
     * Points to the last resumed instance; onResume sets it and onDestroy clears it. Being weak,
     * it does not keep a destroyed activity in memory.
     */
    public static WeakReference activityRef = null;
    public ArrayList<Interest> categories = null;
    public FirebaseAnalytics analytics;

    public boolean loaded = false;
    /**
     * Counts categories whose first page has finished loading, whether it succeeded or failed. It
     * is volatile because loadCategory updates it and then posts work to the UI thread.
     */
    public volatile int loadingCount = 0;
    public volatile boolean loading = false;
    public HashMap<String, InterestPagingState> categoryStates = null;

    /**
     * Static, so these flags outlive a single instance; onCreate clears both so that leftover
     * values do not cause a reload on the first resume.
     */
    public static boolean isPaused = false;
    public static boolean needsReload = false;

    /**
     * Clears the reference only if it is already null or points to the given activity. If an old
     * instance's onDestroy runs after a new instance's onResume, the newer reference stays in
     * place.
     */
    public static synchronized void clearActivityRef(FCTabCategoryActivity activity) {
        if(activityRef != null) {
            FCTabCategoryActivity ff;
            synchronized (FCTabCategoryActivity.class) {
                Reference ref = activityRef;
                ff = ref != null ? (FCTabCategoryActivity) ref.get() : null;
            }
            if(ff != activity) {
                return;
            }
        }
        activityRef = null;
    }

    public final ViewClickHandler refreshCallback = new ViewClickHandler(10, this);

    public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 14);

    @Override
    public final Activity asActivity() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isPaused = false;
        needsReload = false;

        setContentView(R.layout.activity_tabcategory);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // The order of this list is the order in which categories are held; each id also
            // becomes a key in categoryStates.
            ArrayList<Interest> list = new ArrayList<Interest>();
            list.add(Interest.findById("180000"));
            list.add(Interest.findById("190000"));
            list.add(Interest.findById("200000"));
            list.add(Interest.findById("120000"));
            list.add(Interest.findById("060000"));
            list.add(Interest.findById("170000"));
            list.add(Interest.findById("070000"));
            list.add(Interest.findById("300000"));
            list.add(Interest.findById("330000"));
            list.add(Interest.findById("310000"));
            list.add(Interest.findById("320000"));
            list.add(Interest.findById("130000"));
            list.add(Interest.findById("080000"));
            list.add(Interest.findById("160000"));
            list.add(Interest.findById("010000"));
            list.add(Interest.findById("350000"));
            list.add(Interest.findById("340000"));
            list.add(Interest.findById("030000"));
            categories = list;

            // Must run after categories is assigned, because it iterates that list.
            resetCategoryStates();

            postToApp(new TaskRunnable(12));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            setupTitleBar(1);
            ListRowAdapter la = new ListRowAdapter(1, this);
            setRecyclerAdapter(la, false);

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new ActionClickListener7(2, this));
            }

            FCSwipeRefreshLayout srl = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockingView = findViewById(R.id.swipe_refresh_blocking);

            srl.setRefreshListener(new MultiCallback(23, this), blockingView);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Registered here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, intentFilter);
    }

    /**
     * Replaces every category's state with a fresh one, which discards cursors and loaded items.
     * Each new state is marked to request from the server, and its loadedCount starts at 1 so its
     * first completed load is counted in loadingCount.
     */
    public final void resetCategoryStates()
    {
        HashMap<String, InterestPagingState> states = new HashMap<String, InterestPagingState>();
        for (Interest nn : categories) {
            InterestPagingState ld = new InterestPagingState();
            // Sets interestId and uses the same value as the map key in one step.
            states.put(ld.interestId = nn.id, ld);
            ld.shouldRequestToServer = true;
            ld.loadedCount = 1;
        }
        categoryStates = states;
        loadingCount = 0;
    }

    /**
     * Returns null before the map exists, for a null id, or for an id that is not one of the
     * listed categories.
     */
    public final InterestPagingState findCategoryState(String itemType)
    {
        if (categoryStates == null || itemType == null) {
            return null;
        }
        return categoryStates.get(itemType);
    }

    /**
     * Waits for ApiClient.performRequest to return, then passes UI changes through runOnUiThread.
     */
    public final void loadCategory(String itemType)
    {
        InterestPagingState ld = findCategoryState(itemType);
        if (ld == null) {
            SomoimHelper.logError("ld is null error = " + app.util.AppHelper.formatDisplayName(itemType));
            return;
        }
        // Cleared even when a load is already running, so the pending request flag is used up
        // either way.
        ld.shouldRequestToServer = false;
        // Stops a second request for the same category while one is in flight; the finally block
        // clears the flag again.
        if (ld.loading) {
            return;
        }
        ld.loading = true;
        ld.showMoreButton = true;
        long stime = ld.cursor;
        // A cursor of 0 means the first page (type 1); any other value asks for the next page
        // (type 2).
        int loadType = stime == 0 ? 1 : 2;
        try {
            UserInfo userInfo = UserInfo.getInstance();
            int al = userInfo.ageLine;
            String loc = userInfo.location;
            // Falls back to "N" when the second location is not a valid region code.
            String loc2 = Region.isValidCode(userInfo.location2) ? userInfo.location2 : "N";
            JSONObject jo = ApiRequest.buildDeviceParams();
            jo.put("s_t", stime);
            jo.put("it", itemType);
            jo.put("it2", "N");
            String its = userInfo.interests;
            if (its != null) {
                jo.put("its", its);
            }
            if (loc != null) {
                jo.put("loc", loc);
            }
            if (loc2 != null) {
                jo.put("loc2", loc2);
            }

            jo.put("al", al);
            jo.put("ran", ld.rangeNum);
            jo.put("aran", ld.ageRangeNum);
            // Sends the year derived from the stored yymmdd birth value as "age".
            int y = SomoimUtil.yymmddToYear(userInfo.birth);
            jo.put("age", y);

            String ngLoc4 = userInfo.ngLocation4Id;
            if(LocationDetail.isValidCode(ngLoc4)) {
                jo.put("ng_loc4", ngLoc4);
            }
            String lastLoc4 = userInfo.workingLocation4Id;
            if(LocationDetail.isValidCode(lastLoc4)) {
                jo.put("w_loc4", lastLoc4);
            }
            String loc4 = userInfo.bookmarkLocation4Id;
            if(LocationDetail.isValidCode(loc4)) {
                jo.put("b_loc4", loc4);
            }

            // 현재 사용자 타입
            jo.put("utyp", 5);

            Bundle params = new Bundle();
            ArrayList<MoimGroup> moims = new ArrayList<MoimGroup>();
            // JsonFieldReader fills params and moims from the response; both are read only after
            // performRequest returns.
            ApiRequest r = ApiRequest.createWithCallback("group_infos/find_category_groups", jo, this
                    , new JsonFieldReader(3, params, moims));
            r.retryable = true;

            ApiResponse response = ApiClient.performRequest(r);
            // On error, eof is set and the more button is hidden so the category stops paging.
            if (response.hasError) {
                ld.eof = true;
                ld.showMoreButton = false;
                return;
            }
            // These values are passed on as the new cursor ("s_t"), end flag and range numbers for
            // ListUpdateTask4 to apply.
            long st = params.getLong("s_t");
            String newEof = params.getString("eof");
            int rangeNum = params.getInt("ran");
            int ageRangeNum = params.getInt("aran");
            int resultCode = response.resultCode;
            // Only result code 100 delivers groups; any other code ends paging, just as an error
            // does.
            if (resultCode == 100) {
                moims = filterGroups(moims, ld);
                ArrayList recommendedMoims = PurchaseHelper.buildRecommendedList(moims, userInfo.location,
                        userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                // The new page is applied on the UI thread, so the category's items are changed
                // there and not on this thread.
                runOnUiThread(new ListUpdateTask4(this, ld, loadType, recommendedMoims, rangeNum, ageRangeNum, st, newEof));
            } else {
                ld.eof = true;
                ld.showMoreButton = false;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            ld.eof = true;
            ld.showMoreButton = false;
        } finally {
            // The finally block also runs after the early returns above, so loading is always
            // released. For example, a fresh state has cursor 0 and loadedCount 1, so it adds 1 to
            // loadingCount even if the request failed.
            ld.loading = false;
            if (loadType == 1 && ld.loadedCount == 1) {
                loadingCount += 1;
            }
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    /**
     * Keeps only groups that have a groupId and are not already in ld.items, then removes repeats
     * within the batch. For example, with items {A} and a batch A, B, (null id), only B is kept.
     */
    public static ArrayList<MoimGroup> filterGroups(ArrayList<MoimGroup> newItems,
                                                           InterestPagingState ld)
    {
        // 현재 아이템에서 필터링
        ChatIdMap currMoims = ChatIdMap.mapKeysOnly(ld.items);
        ArrayList<MoimGroup> result = new ArrayList<MoimGroup>();
        for (MoimGroup moim : newItems) {
            String sid = moim.groupId;
            if (sid == null) {
                continue;
            }
            if (currMoims.containsKey(sid)) {
                continue;
            }

            // move first sub moim to the summary
            Event firstEvent = moim.getFirstEvent();
            // Only overwrites firstEvent when the group has one, so an existing value is not
            // replaced with null.
            if (firstEvent != null) {
                moim.firstEvent = firstEvent;
            }

            result.add(moim);
        }
        return PurchaseHelper.removeDuplicateGroups(result);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            clearActivityRef(this);
            // unregisterReceiver throws if the receiver is not registered; the catch logs it
            // instead of letting it propagate.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (!isPaused) {
                return;
            }
            synchronized (this) {
                Context context = AppContext.context;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            synchronized (FCTabCategoryActivity.class) {
                // Set on every resume, so the most recently resumed instance is the one reachable
                // through the static field.
                activityRef = new WeakReference(this);
            }
            // Clears the flag and reloads once when the activity comes back after it was set.
            if (isPaused) {
                synchronized (this) {
                    isPaused = false;
                    reloadData();
                }
            }
            // Rebuilds all category states before reloading, so every category starts again from
            // cursor 0. If both flags were set, reloadData runs twice.
            if(needsReload) {
                try {
                    needsReload = false;
                    updateLocationText();
                    resetCategoryStates();
                    reloadData();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // Runs on every resume, after any reload has been started.
            SomoimUtil.maybeRequestReview(FCTabCategoryActivity.this);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onHeaderReady() {
        // Opens the location-4 profile screen with the flag true and no extra value.
        launch(FCProfileLocation4Activity.createIntent(this, true, null));
    }

    @Override
    public final void onSetupContent() {
        // Logs a page-view event before opening the notification screen with request code 420.
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
        launch(FCNotificationActivity.createIntent(this, 420));
    }

    @Override
    public final void onLoadData() {
        // Uses a separate event name and a single-parameter bundle before opening the private chat
        // notification screen.
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
        launch(FCPrivateChatNotificationActivity.createIntent(this, 420));
    }

    @Override
    public final void onRefreshData() {
        // Opens group search with the same request code 420 used by the other screens.
        launch(FCSearchMoimActivity.newIntent(this, 420));
    }

    @Override
    public final void onBindViews() {
        // Collapses the app bar before asking the list to refresh.
        collapseAppBar();
        refreshListWhenReady();
    }
}
