/*
 * Shows groups for a row of interest categories, each category id keeping its own
 * InterestPagingState in groupStates. A caller can pass a preloaded state through the static
 * PurchaseHelper.purchaseManager field via newIntent. handleIntent moves that state into group and
 * clears the field, and initGroupStates then files it under the current interestId if it has
 * items. loadGroupMembers fetches one page for a category with a blocking ApiClient call, filters
 * and reorders the groups, and hands them to a ListUpdateTask4 on the UI thread. Each state's
 * runningRequestToServer flag stops overlapping loads for the same category.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewClickListener;
import app.ui.ViewHelper;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;
import java.util.HashMap;


import app.base.ToolbarActivity;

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
import app.util.TextHelper;

import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;

import app.handlers.ActionTask2;
import app.handlers.JoinGroupClickListener;
import app.handlers.JsonBundleParser2;
import app.handlers.ListUpdateTask4;
import app.handlers.MultiViewAdapter;

import app.net.ApiClient;

public class FCJoinGroupNowActivity extends ToolbarActivity {
    public String interestId;

    public ArrayList categories, categoryItems;
    public final JoinGroupClickListener flipPageListener = new JoinGroupClickListener(this, 0);

    public final JoinGroupClickListener flipScrollListener = new JoinGroupClickListener(this, 1);
    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(26, this);

    public HashMap groupStates;
    public int startPageIndex;

    public InterestPagingState group;
    public FirebaseAnalytics analytics;

    /**
     * Shared by every instance: whichever one resumes while this is true clears it and finishes,
     * and onCreate resets it to false.
     */
    public static boolean finishOnResume;
    @Override
    public final void onResume() {
        boolean shouldFinish;
        super.onResume();
        shouldFinish = finishOnResume;
        if (shouldFinish) {
            finishOnResume = false;
            finish();
        }
    }

    /**
     * Adds no extras; the state travels in a static field, so only one pending state exists at a
     * time and a second call before handleIntent overwrites the first. The interest1Id and
     * currentPageStartIndex extras must be added by the caller.
     */
    public static Intent newIntent(FragmentActivity activity, InterestPagingState state) {
        Intent intent;
        intent = new Intent(activity, FCJoinGroupNowActivity.class);
        PurchaseHelper.purchaseManager = state;
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        InterestPagingState data;

        // Each extra is copied only when present, so absent extras leave the field's current value
        // in place.
        if (intent.hasExtra("interest1Id")) {
            interestId = intent.getStringExtra("interest1Id");
        }

        // Takes the pending state and clears the static slot, so a later launch without newIntent
        // does not reuse the same object.
        data = PurchaseHelper.purchaseManager;
        if (data != null) {
            group = data;
            PurchaseHelper.purchaseManager = null;
        }

        if (intent.hasExtra("currentPageStartIndex")) {
            startPageIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ArrayList v;
        Interest i;
        super.onCreate(savedInstanceState);

        finishOnResume = false;
        setContentView(R.layout.activity_joingroupnow);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            v = new ArrayList();

            // A leading category is built by hand with id "0", or "1" when interestId already
            // equals "1"; the fetched interest list follows it.
            i = new Interest(0);
            i.id = "0";
            if (TextHelper.safeEquals(interestId, "1")) {
                i.id = "1";
            }
            i.name = "\ub9de\ucda4\ucd94\ucc9c";
            v.add(i);

            v.addAll(PurchaseHelper.getInterestList(1));
            this.categories = v;

            // Runs after the leading category is built, so a null interestId gives it id "0" and
            // also selects it.
            if (interestId == null) {
                interestId = "0";
            }
            // Must follow the assignment of categories, since it creates one state per category.
            initGroupStates();
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("\ub0b4 \uc8fc\ubcc0\uc5d0 \uc0c8\ub85c \uc0dd\uacbc\uc5b4\uc694", true);

            setRecyclerAdapter(new MultiViewAdapter(this), false);
            // Scrolls only when a start index was passed and the preloaded group has items; with
            // no group, pageSize is 0 and nothing moves.
            if (startPageIndex > 0) {
                try {
                    int apiIndex;
                    int pageSize;
                    int basePx;

                    apiIndex = startPageIndex;
                    pageSize = group != null ? group.getItemCount() : 0;
                    if (pageSize != 0) {
                        basePx = PurchaseHelper.dpToPx(this, 20.0f);
                        PurchaseHelper.animateScrollTo(recyclerView, apiIndex, pageSize, basePx);
                    }
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            FloatingActionButton fab = findViewById(R.id.fab);
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new ViewClickListener(21, this));
            }

            try {
                // Taps on the bound category views go to flipPageListener. The returned holders
                // are what refreshCategorySelection walks.
                categoryItems = CalendarHeaderHolder.bindInterestItems(findViewById(R.id.category_flip_layout), categories, flipPageListener);
                refreshCategorySelection();
            }
            catch (Exception localException2) {
                SomoimHelper.logException(localException2);
            }

        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        registerReceiverSafe(notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));

        InterestPagingState ld;
        // A first load is posted only when the current category's state exists and is empty; a
        // preloaded group with items was put under interestId, so it suppresses this load.
        ld = groupStates == null ? null : (InterestPagingState) groupStates.get(interestId);
        if (ld != null && ld.hasItems() == false) {
            postToApp(new ActionTask2(7, this));
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitJoinGroupNow"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(notificationReceiver);
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Gives each category a fresh state marked shouldRequestToServer. If two categories share an
     * id, the later one replaces the earlier. The preloaded group, when it has items, then
     * replaces or adds the entry for interestId.
     */
    public final void initGroupStates() {
        int i;
        int size;
        InterestPagingState ld;
        Interest ic;

        groupStates = new HashMap();
        size = categories.size();

        for (i = 0; i < size; ++i) {
            ic = (Interest) categories.get(i);
            ld = new InterestPagingState();
            ld.interestId = ic.id;
            ld.shouldRequestToServer = true;
            groupStates.put(ld.interestId, ld);
        }

        ld = this.group;
        if (ld != null && ld.hasItems()) {
            groupStates.put(interestId, this.group);
        }
    }

    /**
     * A category title is selected exactly when its view tag equals interestId; if binding failed
     * and categoryItems is null, the exception is logged and nothing changes.
     */
    public final void refreshCategorySelection() {
        try {
            int size = categoryItems.size();
            for (int i = 0; i < size; ++i) {
                View titleText = ((ViewHelper) categoryItems.get(i)).titleText;
                titleText.setSelected(TextHelper.safeEquals((String) titleText.getTag(), interestId));
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Does the network call on the calling thread and posts results with runOnUiThread, so it is
     * meant for a worker thread. An unknown interestId logs an error and returns.
     */
    public final void loadGroupMembers(String interestId) {
        int pagingType;
        InterestPagingState ld;

        app.util.AppHelper.formatDisplayName(interestId);

        ld = groupStates == null ? null : (InterestPagingState) groupStates.get(interestId);
        if (ld == null) {
            SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
            return;
        }

        // Cleared even when a request is already running, so the category is not asked for again;
        // the flag check after it drops the duplicate call.
        ld.shouldRequestToServer = false;
        if (ld.runningRequestToServer) {
            return;
        }

        ld.runningRequestToServer = true;
        ld.showMoreButton = true;
        // Refreshes the list so the loading state set just above is shown before the request
        // blocks.
        reloadData();

        long cursor = ld.cursor;
        // 1: first page, 2: following page
        pagingType = cursor == 0L ? 1 : 2;
        try {
            JSONObject params;
            ApiRequest req;
            ApiResponse resp;
            ArrayList dataList, filteredList;

            UserInfo user = UserInfo.getInstance();
            int alarmEnabled = user.ageLine;
            String locationCode = user.location;
            // An invalid second location is sent as "N", so loc2 is always present.
            String locationCode2 = Region.isValidCode(user.location2) ? user.location2 : "N";
            params = ApiRequest.buildDeviceParams();

            params.put("s_t", cursor);
            params.put("it", interestId);
            params.put("it2", "N");
            if (user.interests != null) {
                params.put("its", user.interests);
            }
            if (locationCode != null) {
                params.put("loc", locationCode);
            }
            if (locationCode2 != null) {
                params.put("loc2", locationCode2);
            }
            params.put("al", alarmEnabled);

            params.put("ran", ld.rangeNum);
            params.put("aran", ld.ageRangeNum);
            params.put("age", SomoimUtil.yymmddToYear(user.birth));
            if (LocationDetail.isValidCode(user.ngLocation4Id)) {
                params.put("ng_loc4", user.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(user.workingLocation4Id)) {
                params.put("w_loc4", user.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                params.put("b_loc4", user.bookmarkLocation4Id);
            }

            params.put("tab", 3);
            params.put("utyp", 1);
            boolean noGroups = SomoimUtil.getGroupCount() == 0;
            // ifj is "Y" when the user has no groups or the current time is within 172800 of
            // regTime in either direction, e.g. regTime equal to now minus 1000 gives "Y".
            params.put("ifj", noGroups || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : "N");

            dataList = new ArrayList();
            Bundle metaBundle = new Bundle();
            // The parser fills metaBundle with paging values and dataList with the groups.
            req = ApiRequest.createWithCallback("group_infos/get_group_memberlist2", params, this, new JsonBundleParser2(2, metaBundle, dataList));
            req.retryable = true;
            resp = ApiClient.performRequest(req);
            // A transport error ends paging for this category; runningRequestToServer is reset by
            // the finally block.
            if (resp.hasError) {
                ld.eof = true;
                ld.showMoreButton = false;
                reloadData();
                return;
            }

            // Read before the result check but used only on the success path, where they go to
            // ListUpdateTask4 along with the list.
            long lastCallTime = metaBundle.getLong("s_t");
            String eofValue = metaBundle.getString("eof");
            int anyValue = metaBundle.getInt("ran");
            int wpValue = metaBundle.getInt("aran");

            // Any result code other than 100 is handled like an end of data.
            if (resp.resultCode != 100) {
                ld.runningRequestToServer = false;
                ld.eof = true;
                ld.showMoreButton = false;
                reloadData();
                return;
            }

            // Filtering runs first, then buildRecommendedList reorders the survivors using the
            // user's home, neighbor and work location ids.
            filteredList = filterGroupList(pagingType, dataList, ld);
            filteredList = PurchaseHelper.buildRecommendedList(filteredList, user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId);
            runOnUiThread(new ListUpdateTask4(this, ld, pagingType, filteredList, eofValue, anyValue, wpValue, lastCallTime, 3));
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
            ld.runningRequestToServer = false;
            ld.eof = true;
            ld.showMoreButton = false;
            reloadData();
        }
        finally {
            // Runs on every exit, including the early returns, so the category can be loaded
            // again.
            ld.runningRequestToServer = false;
        }
    }

    // Drops groups without an id (and, on a following page, ones already loaded) and sets each group's first event.
    public static ArrayList filterGroupList(int pagingType, ArrayList itemList, InterestPagingState ld) {
        int i;
        int size;
        MoimGroup item;

        ChatIdMap existingMap = null;

        // Only following pages need the ids already held in ld.items. For example, if ld.items
        // holds group "a" and the new page returns "a" and "b", only "b" is kept.
        if (pagingType == 2) {
            existingMap = ChatIdMap.mapKeysOnly(ld.items);
        }
        ArrayList result = new ArrayList();
        size = itemList.size();
        for (i = 0; i < size; ++i) {
            item = (MoimGroup) itemList.get(i);
            String groupId = item.groupId;
            if (groupId == null) {
                continue;
            }
            if (pagingType == 2 && existingMap != null && existingMap.containsKey(groupId)) {
                continue;
            }
            // An existing firstEvent is kept when getFirstEvent returns null.
            Event firstEvent = item.getFirstEvent();
            if (firstEvent != null) {
                item.firstEvent = firstEvent;
            }
            result.add(item);
        }
        return result;
    }
}
