/*
 * Shows one member's followers and followings in two tabs, with a separate list, count and
 * PagingState cursor for each tab. onCreate builds the tabs and lists, then posts request 3 with
 * runOnWorker to fetch both counts for the tab titles. runTask requests 1 and 2 each fetch one
 * page for their tab and pass it to a FollowingListUpdater on the UI thread. selectTab records the
 * chosen tab, starts that tab's first fetch only while its shouldRequestToServer flag is set, and
 * then asks for a redraw. When the member is the signed-in user, the counts are read from
 * preferences at start and saved back after each count fetch.
 */
package com.dralevel.somoim.ui;

import app.dialog.BroadcastDispatcher;
import app.state.PagingState;
import app.handlers.FollowingAdapter;
import app.handlers.FollowingLayoutListener;
import app.handlers.FollowingListUpdater;
import app.handlers.FollowingTabRunnable;
import app.handlers.JsonFieldReader;
import app.handlers.JsonFieldReader2;
import app.handlers.ProfileTabFragment;
import tabs.TabListener;
import app.ui.MultiCallback;
import app.ui.ViewHelper;
import app.model.UserInfo;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.base.ToolbarActivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCFollowingActivity extends ToolbarActivity {

    /**
     * Member whose lists are shown; comparing it with UserInfo's fcid decides whether counts come
     * from and go to preferences.
     */
    public String memberId;
    public String memberName;
    /**
     * One-shot request from the intent: onCreate opens the second tab when it is set, then clears
     * it.
     */
    public boolean clickedFollowing;
    /**
     * Shown in the tab titles by updateTabTitles; filled from preferences in onCreate and from the
     * server by request 3.
     */
    public int followerCount, followingCount;

    public ArrayList followers, followings;
    /**
     * One paging state per tab. A cursor of 0 means the first page, and runningRequestToServer
     * blocks a second fetch for the same tab while one is in flight.
     */
    public PagingState followerPaging, followingPaging;

    public TabLayout tabLayout;
    /**
     * 0 is the followers tab and 1 is the followings tab; set by selectTab.
     */
    public int currentTab = 0;
    /**
     * Holds two entries, indexed like the tabs; stays null until setupViews runs, and
     * setBadgeVisible checks for that.
     */
    public ViewHelper tabHolders[];

    public FollowingAdapter adapter;
    public RecyclerView recyclerView3;

    public FirebaseAnalytics analytics;

    @Override
    public final void handleIntent(Intent intent) {
        int fromType = intent.getIntExtra("fromType", 0);
        if (intent.hasExtra("memberId")) memberId = intent.getStringExtra("memberId");
        if (intent.hasExtra("memberName")) memberName = intent.getStringExtra("memberName");
        clickedFollowing = intent.getBooleanExtra("isClickedFollowing", false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiverSafe call in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.z_activity_following);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            followerPaging = new PagingState();
            followingPaging = new PagingState();
            followers = new ArrayList<>();
            followings = new ArrayList<>();

            // 기본 정보가 있으면 가져옴.
            if (TextHelper.safeEquals(memberId, UserInfo.getInstance().fcid)) {
                // Own page only: these are the counts that request 3 last saved, so the titles
                // show numbers before the server answers; the default is 0.
                followerCount = SomoimUtil.getPrefInt("DBMyFollowersCount", 0);
                followingCount = SomoimUtil.getPrefInt("DBMyFollowingsCount", 0);
            }
            // update current tab
            currentTab = 0; // 항상 팔로워 먼저.

        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            initActionBar(memberName, true);
            setRecyclerAdapter(new FollowingAdapter(this), false);

            // The adapter kept in this field is the one bound to main_recyclerview2, which is
            // separate from the one handed to setRecyclerAdapter.
            adapter = new FollowingAdapter(this);
            recyclerView3 = findViewById(R.id.main_recyclerview2);
            recyclerView3.setAdapter(adapter);

            FCSwipeRefreshLayout swipeView = findViewById(R.id.swipe_refresh_layout);
            MultiCallback mc = new MultiCallback(21, this);
            // Pull-to-refresh is routed to MultiCallback code 21, together with the
            // swipe_refresh_blocking view.
            swipeView.setRefreshListener(mc, findViewById(R.id.swipe_refresh_blocking));

            setupViews();

            // getTabAt(1) only exists after setupViews has added both tabs.
            if (clickedFollowing) {
                clickedFollowing = false;
                selectTabAt(1);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        // The count fetch is posted even if view setup threw, since the exception was already
        // caught.
        runOnWorker(3);

        // register broadcast receiver
        IntentFilter iff = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        // BC_TOTAL broadcasts go to refreshReceiver until onDestroy unregisters it.
        registerReceiverSafe(refreshReceiver, iff);

        // screen label
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFollowing"));
        // Besides the common visit event, a second event is logged that tells the member's own
        // page apart from someone else's.
        if (TextHelper.safeEquals(memberId, UserInfo.getInstance().fcid)) {
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitMyFollowing"));
        } else {
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitOtherFollowing"));
        }
    }

    // receiver
    public final BroadcastDispatcher refreshReceiver = new BroadcastDispatcher(15, this);

    public static final int defaultFlags = 0;

    @Override
    public final void runTask(int what, Object... arg) {

        if (what == 1) {
            // A call made while this tab's fetch is still running is dropped, not queued.
            if (!followerPaging.runningRequestToServer) {
                followerPaging.runningRequestToServer = true;
                boolean failed = false;
                try {
                    long cursor = followerPaging.cursor;
                    // Action 1 means the first page (cursor 0) and 2 means a later page. For
                    // example, once a page has stored a nonzero s_t in the cursor, the next call
                    // sends that value and uses action 2.
                    int action = (cursor == 0) ? 1 : 2;

                    JSONObject dic = ApiRequest.buildDeviceParams();
                    dic.put("fid", memberId);
                    // Both member keys carry the same memberId.
                    dic.put("fiid", memberId);
                    dic.put("s_t", cursor);

                    ArrayList members = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    // JsonFieldReader fills the bundle (s_t, eof) and the members list while the
                    // request runs.
                    ApiRequest request = ApiRequest.createWithCallback("following/select_followers", dic, this, new JsonFieldReader(1, bundle, members));
                    ApiResponse response = ApiClient.performRequest(request);
                    if (!response.hasError) {
                        long listStartTime = bundle.getLong("s_t");
                        String eof = bundle.getString("eof");

                        // Only result code 100 counts as success. When hasError is set, neither
                        // branch runs and failed stays false, so no server error is shown.
                        if (response.resultCode == 100) {
                            followerPaging.cursor = listStartTime;
                            // Only an eof of "Y" ends paging; a missing value or any other value
                            // keeps the more button.
                            followerPaging.eof = (eof != null && eof.equals("Y")) ? true : false;
                            followerPaging.showMoreButton = !followerPaging.eof;
                            // The final 0 picks the followers tab for the updater.
                            runOnUiThread(new FollowingListUpdater(this, action, members, 0));
                        } else {
                            failed = true;
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    failed = true;
                } finally {
                    // Cleared in finally, so a thrown exception cannot leave the tab locked
                    // against later fetches.
                    followerPaging.runningRequestToServer = false;
                }
                if (failed) PurchaseHelper.showServerError(this);
            }
        } else if (what == 2) {
            // Same flow as request 1, using the followings endpoint, JsonFieldReader2 and tab
            // index 1.
            if (!followingPaging.runningRequestToServer) {
                followingPaging.runningRequestToServer = true;
                boolean failed = false;
                try {
                    long cursor = followingPaging.cursor;
                    int action = (cursor == 0) ? 1 : 2;

                    JSONObject dic = ApiRequest.buildDeviceParams();
                    dic.put("fid", memberId);
                    dic.put("fiid", memberId);
                    dic.put("s_t", cursor);

                    ArrayList members = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    ApiRequest request = ApiRequest.createWithCallback("following/select_followings", dic, this, new JsonFieldReader2(1, bundle, members));
                    ApiResponse response = ApiClient.performRequest(request);
                    if (!response.hasError) {
                        long listStartTime = bundle.getLong("s_t");
                        String eof = bundle.getString("eof");

                        if (response.resultCode == 100) {
                            followingPaging.cursor = listStartTime;
                            followingPaging.eof = (eof != null && eof.equals("Y")) ? true : false;
                            followingPaging.showMoreButton = !followingPaging.eof;
                            runOnUiThread(new FollowingListUpdater(this, action, members, 1));
                        } else {
                            failed = true;
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    failed = true;
                } finally {
                    followingPaging.runningRequestToServer = false;
                }
                if (failed) PurchaseHelper.showServerError(this);
            }
        } else if (what == 3) {
            try {
                // fcid가 memberId와 다른 경우가 있나?
                String fcid = UserInfo.getInstance().fcid;
                String followingId = memberId;

                JSONObject dic = ApiRequest.buildDeviceParams();
                dic.put("fid", memberId);
                dic.put("fiid", memberId);
                // Setting fc and fic to "Y" asks for the counts; the response returns the follower
                // count in fc and the following count in fic.
                dic.put("fc", "Y");
                dic.put("fic", "Y");

                ApiRequest request = ApiRequest.create("following/check_is_follower", dic, this);
                ApiResponse response = ApiClient.performRequest(request);
                // An error response returns quietly. A result code other than 100, or an
                // exception, falls through to showServerError at the end.
                if (response.hasError) return;

                if (response.resultCode == 100) {
                    JSONObject json = response.resultJson;
                    if (!json.isNull("fc")) {
                        followerCount = json.getInt("fc");
                        // 내 정보면 저장합니다.
                        if (TextHelper.safeEquals(followingId, fcid)) {
                            // Own page only: the count is saved for the next onCreate, and both
                            // profile screens are flagged to reload.
                            SomoimUtil.putPrefInt(followerCount, "DBMyFollowersCount");
                            FCTabProfileActivity.needsRefresh = true;
                            ProfileTabFragment.pendingReload = true;
                        }
                    }
                    if (!json.isNull("fic")) {
                        followingCount = json.getInt("fic");
                        // 내 정보면 저장합니다.
                        if (TextHelper.safeEquals(followingId, fcid)) {
                            SomoimUtil.putPrefInt(followingCount, "DBMyFollowingsCount");
                        }
                    }
                    // This runs on the worker thread, so updateTabTitles re-posts itself to the UI
                    // thread.
                    updateTabTitles();
                    return;
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * Static helper that takes the activity as a parameter. A tab's first fetch runs once per
     * shouldRequestToServer flag, which is cleared before the fetch is posted, but reloadData runs
     * on every call.
     */
    public static void selectTab(FCFollowingActivity activity, int currentTab) {
        try {
            activity.currentTab = currentTab;
            if (currentTab == 0) {
                if (activity.followerPaging.shouldRequestToServer) {
                    activity.followerPaging.shouldRequestToServer = false;
                    // data fetch
                    activity.runOnWorker(1);
                }
            } else {
                if (activity.followingPaging.shouldRequestToServer) {
                    activity.followingPaging.shouldRequestToServer = false;
                    // data fetch
                    activity.runOnWorker(2);
                }
            }
            activity.reloadData();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void refreshListWhenReady() {
        // Hands FollowingTabRunnable code 0 to the UI thread.
        runOnUiThread(new FollowingTabRunnable(this, 0));
    }

    public final void updateTabTitles() {
        // When called off the main thread, this posts FollowingTabRunnable code 1 and does not
        // write anything itself. On the main thread it writes the titles directly, for example a
        // followerCount of 12 gives "팔로워 (12)". tabHolders must already exist.
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new FollowingTabRunnable(this, 1));
        }
        else {
            tabHolders[0].titleText.setText(String.format("팔로워 (%d)", followerCount));
            tabHolders[1].titleText.setText(String.format("팔로잉 (%d)", followingCount));
        }
    }

    /**
     * The swipe listener and the tab views are set up in separate try blocks, so a missing layout
     * does not stop the tabs from being built.
     */
    public final void setupViews() {
        try {
            FCRelativeLayout mainLayout = findViewById(R.id.activity_inner_layout);
            mainLayout.setSwipeActionListener(swipeListener);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            // tab view
            tabLayout = findViewById(R.id.fc_tabs);
            // The listener is attached before any tab is added, so TabLayout's automatic selection
            // of the first added tab is delivered to tabSelectListener.
            tabLayout.setOnTabSelectedListener(tabSelectListener);
            tabLayout.setVisibility(View.VISIBLE);


            ViewHelper[] holders = new ViewHelper[2]; // 탭 갯수에 맞게 사용

            // 2번 반복
            ViewHelper holder = new ViewHelper(0);
            holder.headerView = inflater.inflate(R.layout.z_view_tab_profile, null);
            holder.titleText = holder.headerView.findViewById(R.id.text);
            // This placeholder text is replaced with the follower count by updateTabTitles at the
            // end of this method; the same happens to the second tab.
            holder.titleText.setText("나를 좋아요한");
            holder.iconImage = holder.headerView.findViewById(R.id.badge_new);
            holder.iconImage.setVisibility(View.GONE);

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(holder.headerView);
            tabLayout.addTab(tab);

            holders[0] = holder;

            holder = new ViewHelper(0);
            holder.headerView = inflater.inflate(R.layout.z_view_tab_profile, null);
            holder.titleText = holder.headerView.findViewById(R.id.text);
            holder.titleText.setText("내가 좋아요한");
            holder.iconImage = holder.headerView.findViewById(R.id.badge_new);
            holder.iconImage.setVisibility(View.GONE);

            tab = tabLayout.newTab();
            tab.setCustomView(holder.headerView);
            tabLayout.addTab(tab);

            holders[1] = holder;
            tabHolders = holders;

            // set tab colors
            int selectedColor = ColorPalette.colorTextDark;
            // The color state list lets each title switch color with the tab's selected state.
            ColorStateList textColors = this.getResources().getColorStateList(R.color.tabbutton_text_color);

            tabHolders[0].titleText.setTextColor(textColors);
            tabHolders[1].titleText.setTextColor(textColors);

            // 탭 디자인 설정
            tabLayout.setSelectedTabIndicatorColor(selectedColor);
            tabLayout.setBackgroundColor(Color.WHITE);
            tabLayout.setTabRippleColorResource(R.color.selector_tab_ripple);

            // tab title
            setBadgeVisible(0, true);
            updateTabTitles();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * For an index with no tab, getTabAt returns null and the resulting exception is caught and
     * logged.
     */
    public final void selectTabAt(int index) {
        try {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            tab.select();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Skipped while tabHolders is null; an index out of range is caught and logged.
     */
    public final void setBadgeVisible(int index, boolean flag) {
        try {
            if (tabHolders != null) ViewHelper.setMediumFont(tabHolders[index].titleText, flag);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void reloadData() {
        // Redraws are always posted to the UI thread, using FollowingTabRunnable code 2.
        runOnUiThread(new FollowingTabRunnable(this, 2));
    }

    // listener instance
    public final FollowingLayoutListener swipeListener = new FollowingLayoutListener(this);
    /**
     * The tab selection callback is handled by TabListener code 4.
     */
    public final TabListener tabSelectListener = new TabListener(4, this);
}
