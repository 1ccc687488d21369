/*
 * Shows the home news feed: articles for the ids in chatIdMap, loaded a page at a time on a worker
 * and handed to the UI through TaskRunnable. Routine 1 loads the first page from the current time,
 * and routine 2 loads the next page from dataModel.cursor. Both share the runningRequestToServer
 * flag, so only one feed request runs at once. chatIdMap is read from storage in onCreate. It is
 * reloaded when the static needsReload flag is set at pause or resume, or when a screen started
 * with code 1 or 2 returns OK. A weak static reference to the resumed instance backs getInstance,
 * and two broadcast receivers live from onCreate to onDestroy.
 */
package com.dralevel.somoim.ui.backup;

import app.ui.ConstraintTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCGroupListForRcmdActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.base.NeighborBaseActivity;

import app.net.ApiClient;

import app.model.Article;
import app.model.ChatIdMap;
import app.model.ItemList;
import app.model.ItemMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.state.PagingState;

import app.handlers.CallbackDispatcher;
import app.handlers.ModeClickListener;
import app.handlers.MultiListener;
import app.handlers.TaskRunnable;
import app.handlers.UiTaskRunnable;

import app.tab.handlers.HideViewOnClickListener;
import app.tab.handlers.TabBarSwipeListener;
import app.tab.handlers.TabHomeClickListener;
import app.tab.handlers.TabHomeFeedAdapter;
import app.tab.handlers.TabHomeReceiver;

/**
 * 메인 뉴스피드 화면
 */
public class FCTabHomeActivity extends NeighborBaseActivity {

    public ItemList articleList;
    public ChatIdMap chatIdMap;
    /**
     * Replaced with an empty map in onPause unless another screen is being launched.
     */
    public ItemMap memberImageTime; // 뉴스피드의 멤버이미지

    /**
     * 백그라운드 루틴을 처리한다.
     */
    @Override
    public final void runTask(int routineType, Object... params) {

        switch (routineType) {
            case 1: // 초기 글 목록 로드

                loadInitialArticles();

                break;

            case 2: // 더보기

                // Skips the call while a request runs; the flag is reset in finally on every path,
                // including the early return below.
                if (dataModel.runningRequestToServer) {
                    break;
                }
                dataModel.runningRequestToServer = true;

                boolean retrieveError = true;

                try {
                    // No ids means nothing to fetch: the return still runs finally but skips the
                    // error dialog.
                    if (chatIdMap.size() == 0) {
                        retrieveError = false;
                        return;
                    }

                    List<String> allIds = new ArrayList(chatIdMap.keySet());
                    int nPerPage = 20;

                    // Continues from the write time of the last article already loaded.
                    long sinceTime = dataModel.cursor;

                    // 요청 데이터 생성
                    JSONObject rootJson = ApiRequest.buildDeviceParams();
                    rootJson.put("ids", new JSONArray(allIds));
                    rootJson.put("s_t", sinceTime);
                    rootJson.put("cat", "all"); // all

                    ArrayList<Article> items = new ArrayList<>();

                    // 서버에 전송!
                    ApiRequest request = ApiRequest.createWithCallback("feeds/select_more_articles", rootJson, this, new ConstraintTracker(17, items));
                    request.retryable = true;
                    ApiResponse response = ApiClient.performRequest(request);
                    if (!response.hasError) {
                        switch (response.resultCode) {
                            case 100: // 성공
                                // An empty page keeps the cursor. A page shorter than 20 marks the
                                // end: 13 items sets eof and hides the more button, while exactly
                                // 20 leaves the button shown.
                                if (items.size() > 0) {
                                    dataModel.cursor = items.get(items.size() - 1).writeTime;
                                }
                                dataModel.eof = items.size() < nPerPage;
                                dataModel.showMoreButton = !dataModel.eof;

                                runOnUiThread(new TaskRunnable(FCTabHomeActivity.this, 14, items));

                                retrieveError = false; // no error!
                                break;

                            default: // 서버 에러!
                                break;
                        }
                    }
                    else {
                        // A transport error clears retrieveError, so only a non-100 code or an
                        // exception shows the server error dialog.
                        retrieveError = false;
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                finally {
                    dataModel.runningRequestToServer = false;
                }

                if (retrieveError) {
                    // 서버 에러!
                    PurchaseHelper.showServerError(FCTabHomeActivity.this);
                }
                break;
        }
    }

    @Override
    public final void onSetupContent() {
        launch(FCNotificationActivity.createIntent(this, 52));
    }

    @Override
    public final void onLoadData() {
        launch(FCPrivateChatNotificationActivity.createIntent(this, 52));
    }

    @Override
    public final void onRefreshData() {
        launch(FCSearchMoimActivity.newIntent(this, 48));
    }



    @Override
    public final void onBindViews() {

        refreshListWhenReady();
    }

    public final void showHomePopup() {
        try {
            // A ViewStub can be inflated only once; this runs once per activity, from onCreate.
            ViewStub layoutStub = (ViewStub)findViewById(R.id.tabhome_popup);
            View popupLayout = layoutStub.inflate();

            SharedPreferences pref = SomoimUtil.getPrefs();
            // The flag is committed synchronously on first show, so the popup and the
            // recommendation screen appear only until the preference is cleared.
            if (!pref.getBoolean("offFirstHomePopUp", false)) { // 최초 한번만!
                popupLayout.setVisibility(View.VISIBLE);
                popupLayout.setOnClickListener(new ModeClickListener(2));

                ImageButton closeButton = (ImageButton)findViewById(R.id.tabhome_popup_closebutton);
                closeButton.setOnClickListener(new HideViewOnClickListener(popupLayout, 0));

                SharedPreferences.Editor prefEdit = pref.edit();
                prefEdit.putBoolean("offFirstHomePopUp", true);
                prefEdit.commit();

                // 재가입 회원이 아니라면 추천 모임 목록으로 이동
                if (!SomoimUtil.getPrefBoolean("isRejoin")) {
                    launch(FCGroupListForRcmdActivity.newIntent(this));
                }
            }
            else {
                popupLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Synchronized on the instance. The flag is cleared before the reload, so a request made
     * during the reload keeps needsReload true for the next pause or resume.
     */
    public final synchronized void refreshChatIds() {

        needsReload = false;
        chatIdMap = ChatIdMap.fromStoredList();
        runOnUiThread(new UiTaskRunnable(29, this));
    }

    /**
     * Static, so it is shared by every instance; setShouldRefreshUI sets it, and the next onPause
     * or onResume reloads chatIdMap.
     */
    public static boolean needsReload;

    public static void setShouldRefreshUI(boolean refresh) {
        needsReload = refresh;
    }

    // 초기 데이터 로드
    public final void loadInitialArticles() {
        if (dataModel.runningRequestToServer) {
            return;
        }
        dataModel.runningRequestToServer = true;

        boolean retrieveError = true;

        try {
            List<String> neighborIds = new ArrayList<>(chatIdMap.keySet());
            if (neighborIds.size() == 0) {
                retrieveError = false;
                return;
            }

            // The first page is requested from the current time, while routine 2 continues from
            // the cursor.
            int sinceTime = SomoimUtil.nowTimeInt();
            int nPerPage = 20;

            // 요청 데이터 생성
            JSONObject rootJson = ApiRequest.buildDeviceParams();
            rootJson.put("ids", new JSONArray(neighborIds));
            rootJson.put("s_t", sinceTime);
            rootJson.put("cat", "all"); // all

            ItemList neighborFeeds = new ItemList(0);

            // 서버에 전송!
            ApiRequest request = ApiRequest.createWithCallback("feeds/select_articles", rootJson, this, new CallbackDispatcher(22, neighborFeeds));
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (!response.hasError) {
                switch (response.resultCode) {
                    // Case 100 falls through to default, which only breaks.
                    case 100: // 성공
                        if (!neighborFeeds.isEmpty()) {
                            dataModel.cursor = ((Article) neighborFeeds.get(neighborFeeds.size() - 1)).writeTime;
                        }
                        dataModel.eof = neighborFeeds.size() < nPerPage;
                        dataModel.showMoreButton = !dataModel.eof;

                        runOnUiThread(new TaskRunnable(this, 13, neighborFeeds));

                        retrieveError = false; // no error!
                    default: // 서버 에러!
                        break;
                }
            }
            else {
                // As in routine 2, a transport error shows no dialog.
                retrieveError = false;
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        finally {
            dataModel.runningRequestToServer = false;
        }

        if (retrieveError) {
            // 서버 에러!
            PurchaseHelper.showServerError(this);
        }
    }

    // result handler
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 both reload the id map on RESULT_OK; other results change nothing.
        switch (requestCode) {
            case 1:
                try {
                    // 모임 목록 갱신!
                    if (resultCode == RESULT_OK) {
                        refreshChatIds();
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            case 2:
                try {
                    if (resultCode == RESULT_OK) {
                        refreshChatIds();
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
        }
    }

    // UI 생성
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map is freshly loaded below, so any pending reload flag is dropped.
        needsReload = false;
        setContentView(R.layout.activity_tabhome);

        // 현재의 data model 생성
        try {
            // Each creation starts the paging state and the lists from scratch.
            dataModel = new PagingState();
            articleList = new ItemList(0);

            // 모임아이디:채팅방아이디 맵을 만들어 본다.
            chatIdMap = ChatIdMap.fromStoredList(); // 스토리지에서 가져오기
            memberImageTime = new ItemMap("member_image_time");
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            // swipe
            try {
                // Nested try, so a failed swipe setup does not skip the rest of the UI setup.
                FCRelativeLayout rootLayout = (FCRelativeLayout) findViewById(R.id.tabhome_activity_layout);
                rootLayout.setSwipeActionListener(swipeListener);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }

            FCSwipeRefreshLayout swipeRefreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockingView = findViewById(R.id.swipe_refresh_blocking);
            swipeRefreshLayout.setRefreshListener(new MultiListener(17, this), blockingView);

            FCTabBarFragmentActivity.updateBadge(0, 0);

            // adapter
            TabHomeFeedAdapter homeAdapter = new TabHomeFeedAdapter(this);
            setAdapter(homeAdapter);

            // show popup for the first time
            showHomePopup();
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // Registered last; onDestroy unregisters both receivers.
        IntentFilter filterTotal  = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(totalReceiver, filterTotal);
        IntentFilter filterNotification  = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, filterNotification);
    }

    // destroy
    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Clears the static reference only if it still points at this instance.
            FCTabHomeActivity.clearCurrentActivity(this);

            unregisterReceiver(totalReceiver);
            unregisterReceiver(notificationReceiver);
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // pause
    @Override
    public final void onPause() {
        super.onPause();

        if (needsReload) {
            refreshChatIds();
        }

        if (!launching) {
            // 퇴장할 때 멤버이미지 초기화
            memberImageTime = new ItemMap("member_image_time");
        }
    }

    // resume
    @Override
    public final void onResume() {
        super.onResume();

        // current activity
        synchronized (FCTabHomeActivity.class) {
            // Set under the class lock, which getInstance and clearCurrentActivity also hold as
            // static synchronized methods.
            currentActivity = new WeakReference<>(this);
        }

        if (needsReload) {
            refreshChatIds();
        }

        // Routine 1 runs only when shouldRequestToServer was set; the flag is cleared first, so
        // one resume triggers one load.
        if (dataModel.shouldRequestToServer) {
            dataModel.shouldRequestToServer = false;
            runOnWorker(1);
        }

        SomoimUtil.maybeRequestReview(this);
    }

    /**
     * Weak, so a registered activity can still be garbage collected.
     */
    public static WeakReference currentActivity;

    /**
     * Returns null when no home tab screen has resumed yet or it has been collected.
     */
    public static synchronized FCTabHomeActivity getInstance() {
        return currentActivity != null ? (FCTabHomeActivity) currentActivity.get() : null;
    }

    public static synchronized void clearCurrentActivity(FCTabHomeActivity act) {
        // A null reference stays null. If a new instance resumed before the old one is destroyed,
        // the old one's call returns early and the new one stays registered.
        if (currentActivity != null) {
            if (currentActivity.get() != act) {
                return;
            }
        }
        currentActivity = null;
    }

    /**
     * 뒤로 가기 버튼을 override 하기 위한 method
     */
    @Override
    public final boolean interceptBack() {

        // Back is consumed only to hide a visible popup; otherwise false lets normal back handling
        // run.
        try {
            View popupLayout = findViewById(R.id.tabhome_popup);
            if (popupLayout != null && popupLayout.getVisibility() == View.VISIBLE) {
                popupLayout.setVisibility(View.GONE);
                return true;
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return false;
    }

    public final TabBarSwipeListener swipeListener = new TabBarSwipeListener();
    /**
     * Built at construction with this activity and an index; index 1 is only built in the block
     * below.
     */
    public final TabHomeClickListener feedClickListener = new TabHomeClickListener(this, 0);
    {
        // 생성만 하고 보관하지 않는 리스너
        new TabHomeClickListener(this, 1);
    }
    public final TabHomeClickListener moimClickListener = new TabHomeClickListener(this, 2);
    public final TabHomeClickListener chatClickListener = new TabHomeClickListener(this, 3);
    /**
     * Registered in onCreate for the total and notification broadcasts.
     */
    public final TabHomeReceiver totalReceiver = new TabHomeReceiver(this, 0);
    public final TabHomeReceiver notificationReceiver = new TabHomeReceiver(this, 1);
}
