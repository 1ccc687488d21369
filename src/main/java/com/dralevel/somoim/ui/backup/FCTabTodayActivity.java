/*
 * Runs the "today" tab: it keeps the locally stored today event and the group count, fetches
 * today's event list from the server, and routes results from the location pickers, the event
 * popups and photo upload. Work off the UI thread goes through runTask. Type 1 fetches the list,
 * type 2 auto-joins the group of a joined event, type 3 activates an event item and type 4 pages
 * in more articles. Results are posted back with runOnUiThread. The static currentInstance weak
 * reference, set in onResume and cleared in onDestroy, lets other code reach the live activity.
 * The static needsRefresh flag makes onResume or onPause call reloadTodayState, which rereads
 * local state and clears the flag.
 */
package com.dralevel.somoim.ui.backup;

import app.ui.TodayEventPopup;
import app.ui.TodayEventPopup2;
import app.ui.JsonListParser;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCGroupListForRcmdActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import app.analytics.BackgroundTask;

import app.permission.SplashController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppContext;

import app.base.NeighborBaseActivity;

import app.net.ApiClient;

import app.model.Article;
import app.model.ChatIdMap;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.Interest;
import app.model.ItemList;
import app.model.LegacyPurchaseReceipt;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.model.LocalArea;

import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.RecvInvitesDbHelper;
import app.db.TodayEventInfosHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.state.PagingState;

import app.handlers.IntentEventReceiver;
import app.handlers.ModeClickListener;
import app.handlers.TaskRunnable;
import app.handlers.MultiActionDialogListener;

import app.tab.handlers.HideViewOnClickListener;
import app.tab.handlers.TabBarSwipeHandler;
import app.tab.handlers.TabTodayCallbacks;
import app.tab.handlers.TabTodayClickListener;
import app.tab.handlers.TabTodayDialogListener;
import app.tab.handlers.TabTodayRunnable;
import app.tab.handlers.TodayTabAdapter;

import app.sync.support.MakePhotoImageLoader;
import app.dispatch.ConfigProvider;

import scroll.FabScrollListener;

public class FCTabTodayActivity extends NeighborBaseActivity {

    /**
     * Points at the most recently resumed instance. It is written in onResume and cleared in
     * onDestroy only while it still points at that same instance, always under the class lock that
     * getInstance also takes.
     */
    static public WeakReference<FCTabTodayActivity> currentInstance;
    /**
     * Raised from outside through setShouldRefreshUI. It is cleared by onCreate and by
     * reloadTodayState, which onResume and onPause call while it is set.
     */
    static public boolean needsRefresh;

    public static void setShouldRefreshUI(boolean refresh) {
        needsRefresh = refresh;
    }

    /**
     * Reread from SomoimUtil.getGroupCount in onCreate and reloadTodayState. hasGroups is derived
     * as groupCount > 0 and gates the server fetch, the post button and the empty-state layout.
     */
    public int groupCount;
    public boolean hasGroups;
    /**
     * While true and hasGroups holds, the next onResume or reloadTodayState starts one server
     * fetch and then clears it; setShouldSelectTodayEventsFromServer can raise it again.
     */
    public boolean pendingLoad = true;
    /**
     * Set by fetchTodayEvents for the length of one request and reset in its finally block, so a
     * second call during a request returns at once.
     */
    public volatile boolean loadingToday = false;
    /**
     * Lets the joined-event check in onResume run only on the first resume of this instance.
     */
    public boolean checkOnResume = true;

    public final void setShouldSelectTodayEventsFromServer(boolean select) {
        pendingLoad = select;
    }

    /*
     * 초기 데이터 로딩 관련
     */
    public ArrayList events;
    public ItemList itemList;

    /**
     * Left null unless loadTodayEvent finds a stored today event whose group has no local
     * group-info row.
     */
    public GroupEvent todayEvent = null;

    /////////////////////// UI ////////////////////////////////
    public View nothingLayout, homePopupView;

    /**
     * Attached to the root FCRelativeLayout in onCreate as its swipe action listener.
     */
    public final TabBarSwipeHandler swipeHandler = new TabBarSwipeHandler();

    /*
     * 처음 팝업부분 관련
     */
    public TodayEventPopup eventPopup; //최초 투표기능구현 팝업
    public TodayEventPopup2 eventPopup2;
    /**
     * The listeners and callbacks below each get this activity and a mode number. callbacks goes
     * to SplashController, popupCallbacks to TodayEventPopup and chatCallbacks to
     * TodayEventPopup2.
     */
    public final TabTodayClickListener tabClickListener = new TabTodayClickListener(this, 0);
    public final TabTodayCallbacks callbacks = new TabTodayCallbacks(this, 0);
    public final TabTodayClickListener rowClickListener = new TabTodayClickListener(this, 1);
    public final TabTodayDialogListener dialogListener = new TabTodayDialogListener(this);

    public final TabTodayCallbacks popupCallbacks = new TabTodayCallbacks(this, 1);
    public final TabTodayCallbacks chatCallbacks = new TabTodayCallbacks(this, 2);

    /*
     * Chat related
     */
    public ChatIdMap chatIdMap; //현재 참여중인 모임 id리스트
    /**
     * Registered in onCreate for the "com.dralevel.somoim.BC_TOTAL" action and unregistered in
     * onDestroy.
     */
    public final IntentEventReceiver eventReceiver = new IntentEventReceiver(this, 20);

    /*
     * 프로파일사진 변경 관련
     */
    public SplashController splashController;
    /**
     * Stored by startPhotoUpload before the controller is built. splashController, once created,
     * receives forwarded activity results and permission results.
     */
    public int uploadType;

    /**
     * Returns null when no instance has resumed yet, when onDestroy cleared the reference, or when
     * the referent has been collected.
     */
    synchronized static public FCTabTodayActivity getInstance() {
        if (currentInstance != null) {
            return currentInstance.get();
        }
        return null;
    }

    /**
     * Records the upload type, then builds a SplashController tagged "TTA" with the activity's
     * callbacks, keeps it on the activity so later results can be forwarded, and starts the
     * upload. Any failure is only logged.
     */
    static public void startPhotoUpload(FCTabTodayActivity activity, int uploadType) {
        try {
            activity.uploadType = uploadType;
            SplashController controller = new SplashController(activity, "TTA", activity.callbacks);
            activity.splashController = controller;
            controller.iconBackground = true;
            controller.startUpload();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Rereads todayEvent when the removed event belongs to the same group. Then it drops the
     * matching entry found last, scanning from the end and stopping at the first hit. reloadData
     * runs even when event is null.
     */
    static public void removeEvent(FCTabTodayActivity activity, GroupEvent event) {
        try {
            if (event != null) {
                try {
                    String groupId = event.groupId;
                    if (activity.todayEvent != null && activity.todayEvent.groupId.equals(groupId)) {
                        activity.loadTodayEvent();
                    }

                    ArrayList<GroupEvent> events = activity.events;
                    if (events != null) {
                        if (!events.isEmpty()) {
                            for (int i = events.size() - 1; i >= 0; i--) {
                                GroupEvent tei = events.get(i);
                                if (tei.groupId.equals(groupId)) {
                                    events.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Always inflates the stub. The popup is shown only while the "offFirstHomePopUp" preference
     * is false, and that flag is then written with commit, so it appears once per install of the
     * preference. Users without "isRejoin" are also sent to the recommended-group list.
     */
    public final void setupHomePopup() {
        try {
            ViewStub stub = findViewById(R.id.tabhome_popup);
            View inflated = stub.inflate();
            SharedPreferences pref = SomoimUtil.getPrefs();
            boolean off = pref.getBoolean("offFirstHomePopUp", false);
            if (off == false) {
                homePopupView = inflated;
                homePopupView.setVisibility(View.VISIBLE);
                inflated.setOnClickListener(new ModeClickListener(3));
                ImageButton backButton = findViewById(R.id.tabhome_popup_closebutton);
                backButton.setOnClickListener(new HideViewOnClickListener(inflated, 1));

                SharedPreferences.Editor e = pref.edit();
                e.putBoolean("offFirstHomePopUp", true);
                e.commit();

                boolean rejoin = SomoimUtil.getPrefBoolean("isRejoin");
                if (rejoin == false) {
                    Intent intent = FCGroupListForRcmdActivity.newIntent(FCTabTodayActivity.this);
                    launch(intent);
                }
            } else
                inflated.setVisibility(android.view.View.GONE);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Visible only when hasGroups is true. The scroll listener is built around the activity's
     * listView and the button's own scrollThreshold, and a type-2 TabTodayClickListener handles
     * taps.
     */
    public final void setupPostButton() {
        try {
            boolean valid = hasGroups;
            View parent = findViewById(R.id.postbutton_layout);
            parent.setVisibility(valid ? View.VISIBLE : View.GONE);

            FCFloatingActionButton fab = (FCFloatingActionButton) parent.findViewById(R.id.fab);
            AbsListView list = listView;
            FabScrollListener scrollListener = new FabScrollListener(fab);
            scrollListener.listView = list;
            scrollListener.scrollThreshold = fab.scrollThreshold;
            list.setOnScrollListener(scrollListener);
            fab.setIconImage(R.drawable.ic_plus_white);
            fab.setText("투벙");
            fab.setButtonClickListener(new TabTodayClickListener(this, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onSetupContent() {
        Intent intent = FCNotificationActivity.createIntent(this, 32);
        launch(intent);
    }

    @Override
    public final void onLoadData() {
        Intent intent = FCPrivateChatNotificationActivity.createIntent(FCTabTodayActivity.this, 32);
        launch(intent);
    }

    @Override
    public final void onRefreshData() {
        Intent intent = FCSearchMoimActivity.newIntent(FCTabTodayActivity.this, 0);
        launch(intent);
    }

    @Override
    public final void onBindViews() {
        reloadTodayState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needsRefresh = false;

        setContentView(R.layout.activity_tabtoday);

        try {
            dataModel = new PagingState();

            this.chatIdMap = ChatIdMap.fromStoredList();
            this.events = new ArrayList();
            this.pendingLoad = true;
            this.groupCount = SomoimUtil.getGroupCount();
            this.hasGroups = groupCount > 0;
            // loadTodayEvent needs no server call; it reads only local helpers.
            loadTodayEvent(); //정보가 있는 경우 표시하기 위해 미리 로딩해둔다.
        } catch (Exception e) {
            SomoimHelper.logException(e);

        }

        try {
            //탭 배지 클리어
            HashMap map = BadgeCounter.unreadCounts;
            FCTabBarFragmentActivity.updateBadge(0, 0);


            try {
                FCRelativeLayout relative = (FCRelativeLayout) findViewById(R.id.tabtoday_activity_layout);
                relative.setSwipeActionListener(swipeHandler);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            FCSwipeRefreshLayout mSwipeRefreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockView = findViewById(R.id.swipe_refresh_blocking);
            // The swipe-refresh listener is a fresh TabTodayDialogListener rather than the
            // dialogListener field, and it is paired with the blocking view.
            mSwipeRefreshLayout.setRefreshListener(new TabTodayDialogListener(this), blockView);

            nothingLayout = findViewById(R.id.tabtoday_nothinglayout);
            // The empty-state layout starts visible and is hidden only when the user has no
            // groups.
            nothingLayout.setVisibility(View.VISIBLE);
            if (hasGroups == false)
                nothingLayout.setVisibility(View.GONE);

            setAdapter(new TodayTabAdapter(FCTabTodayActivity.this));

            setupPostButton(); //이 함수는 setListAdapter() 다음에 한다.
            setupHomePopup();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        //broadcast receiver register
        IntentFilter it = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(eventReceiver, it);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The identity check keeps a newer instance that has already resumed from losing its
            // registration. getInstance takes the same class lock again, which Java allows from
            // the holding thread.
            synchronized (FCTabTodayActivity.class) {
                if (currentInstance != null && getInstance() == this) {
                    currentInstance = null;
                }
            }
            unregisterReceiver(eventReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean interceptBack() {
        try {
            if (homePopupView != null && homePopupView.getVisibility() == View.VISIBLE) {
                homePopupView.setVisibility(View.GONE);
                return true;
            }
            if (eventPopup2 != null && eventPopup2.isShowing()) {
                eventPopup2.hideAndRefresh();
                return true;
            }
            if (eventPopup != null && eventPopup.popupWindow != null && eventPopup.popupWindow.isShowing()) {
                eventPopup.closePopup();
                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    /////////// Overridden Lifecycle /////////////

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Once a photo upload has started, every activity result is also forwarded to the
        // controller before the request-code switch below runs.
        if (splashController != null) {
            SomoimHelper.logError("call mMyImageHelper onActivityResult");
            splashController.onActivityResult(requestCode, resultCode, data);
        }
        try {
            switch (requestCode) {
                // Today-location picker result. A RESULT_OK with null data throws on hasExtra, and
                // the outer catch only logs it.
                case 3: {
                    if (resultCode == RESULT_OK) {
                        String todayLocation1 = null;
                        String todayLocation2 = null;
                        if (data.hasExtra("locationId")) {
                            todayLocation1 = data.getStringExtra("locationId");
                        }

                        if (data.hasExtra("location2")) {
                            todayLocation2 = data.getStringExtra("location2");
                        }

                        // An invalid first-level code drops the whole result, and nothing is
                        // saved.
                        if (!LocalArea.isValidCode(todayLocation1)) break;

                        // For a supported region the second-level code must be valid or nothing is
                        // saved. Other areas store "N" as the second level. A saved pair triggers
                        // reloadData and a fresh server fetch.
                        if (Region.isSupportedCode(todayLocation1)) {
                            if (!Region.isValidCode(todayLocation2)) {
                                SomoimHelper.logError("location2 error = " + todayLocation2);
                                SomoimHelper.logError("location1 = " + todayLocation1);
                                break;
                            }
                            SomoimHelper.saveTodayLocation1(todayLocation1);
                            SomoimHelper.saveTodayLocation2(todayLocation2);
                        } else {
                            SomoimHelper.saveTodayLocation1(todayLocation1);
                            SomoimHelper.saveTodayLocation2("N");
                        }

                        reloadData();
                        loadTodayEvents();
                    }
                    return;
                }
                // Location result for the vote popup. Either code may be passed as null when its
                // extra is missing, and the result is ignored when no popup exists.
                case 4: {
                    if (resultCode == RESULT_OK) {
                        String location1 = null;
                        String location2 = null;
                        if (data.hasExtra("locationId")) {
                            location1 = data.getStringExtra("locationId");
                        }
                        if (data.hasExtra("location2")) {
                            location2 = data.getStringExtra("location2");
                        }
                        if (eventPopup != null) {
                            eventPopup.setLocation(location1, location2);
                        }
                    }
                    return;
                }
                // Only resultCode 10 carrying "interestId" is used. The value is stored in the
                // popup's startTime field before its group header is redrawn.
                case 7:
                    if (resultCode == 10 && data.hasExtra("interestId")) {
                        String interestId = data.getStringExtra("interestId");
                        if (interestId != null && eventPopup != null) {
                            try {
                                eventPopup.startTime = interestId;
                                eventPopup.refreshGroupHeader();
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    public final void loadTodayEvent() {
        // Clearing the field first means it stays null when no event is stored or the lookup
        // throws.
        try {
            todayEvent = null;

            GroupEvent tei = TodayEventInfosHelper.getTodayEventInfo();
            if (tei == null) return;
            if (GroupInfoHelper.getGroupInfo(tei.groupId) == null) {
                todayEvent = tei;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void openPendingEvent() {
        // The pending group id in AppContext is cleared before use, so the request is handled at
        // most once even when the popup is already showing or the event is missing. The popup is
        // opened 500 ms later through TaskRunnable type 16 on a Handler tied to the calling
        // thread's looper.
        try {
            if (AppContext.pendingEventGroupId != null) {
                String groupId = AppContext.pendingEventGroupId;
                AppContext.pendingEventGroupId = null;
                if (eventPopup2 == null || !eventPopup2.isShowing()) {
                    GroupEvent tei = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                    if (tei == null) {
                        SomoimHelper.logError("tei is null error");
                        return;
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new TaskRunnable(this, 16, tei), 500);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Replaces any earlier TodayEventPopup2 with a new one built with chatCallbacks, then shows
     * it.
     */
    static public void showEventPopup2(FCTabTodayActivity activity, GroupEvent tei) {
        try {
            if (tei == null) {
                SomoimHelper.logError("tei is null error");
                return;
            }
            activity.eventPopup2 = new TodayEventPopup2(1, activity, tei, activity.chatCallbacks);
            activity.eventPopup2.showPopup();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            synchronized (FCTabTodayActivity.class) {
                currentInstance = new WeakReference(this);
            }

            if (hasGroups && pendingLoad) {
                loadTodayEvents();
                pendingLoad = false;
            }

            if (needsRefresh) {
                reloadTodayState();
            }

            if (checkOnResume) {
                checkOnResume = false;
                // A stored joined event whose group is already saved locally sends the group-join
                // push only when this user is the host. If the group is not saved locally, the
                // join is done through runTask type 2 with the event's group summary.
                try {
                    GroupEvent event = TodayEventInfosHelper.getJoinedEventInfo();
                    if (event != null) {
                        if (GroupInfoHelper.getGroupInfo(event.groupId) != null) {
                            String meCode = UserInfo.getInstance().fcid;
                            if (SomoimHelper.isEventHost(event, meCode)) {
                                SomoimUtil.sendGroupJoinPush(event);
                            }
                        } else {
                            executeCancellable(2, event.toGroupSummary());
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // The event popup 2 is given task 6 on every resume except while AppContext.appState
            // is 3.
            if (AppContext.appState != 3) {
                if (eventPopup2 != null) {
                    eventPopup2.dispatchTask(6);
                }
            }

            openPendingEvent();

            SomoimUtil.maybeRequestReview(this);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    /**
     * Needs a profile image first and otherwise opens the register-photo dialog. A stored today
     * event blocks a new one; the message says only one such event can be attended per day.
     * Otherwise a new vote popup is created with popupCallbacks and shown.
     */
    static public void showTodayEventPopup(FCTabTodayActivity activity) {
        try {
            //참여중인 투표 로딩하기
            if (UserInfo.hasImage() == false) {
                SplashController.showRegisterPhotoDialog(activity, new MultiActionDialogListener(4, activity));
                return;
            }

            GroupEvent todayTei = TodayEventInfosHelper.getTodayEventInfo();
            boolean exist = todayTei != null;
            if (exist) {
                PurchaseHelper.showPurchaseError(activity, "참석중인 투벙이 있습니다.\n투벙은 1일1회만 참석 가능합니다.");
                return;
            }

            try {
                activity.eventPopup = new TodayEventPopup(1, activity, null, activity.popupCallbacks);
                activity.eventPopup.show();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Submits task type 1, which runTask maps to fetchTodayEvents.
     */
    public final void loadTodayEvents() {
        try {
            executeTask(1);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    /**
     * Synchronized on the instance, so overlapping calls from onResume, onPause and onBindViews
     * run one after another. needsRefresh is cleared before the rereads, and the UI update is
     * posted last as TabTodayRunnable type 1.
     */
    public final synchronized void reloadTodayState() {
        needsRefresh = false;

        try {
            chatIdMap = ChatIdMap.fromStoredList(); //채팅메세지 배지 초기화
            loadTodayEvent();
            groupCount = SomoimUtil.getGroupCount();
            hasGroups = groupCount > 0;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        if (hasGroups && pendingLoad) {
            loadTodayEvents();
            pendingLoad = false;
        }

        runOnUiThread(new TabTodayRunnable(1, this));
    }

    public final void fetchTodayEvents() {
        // Needs the user to belong to at least one group, and is skipped while another fetch is
        // running.
        if (!hasGroups) {
            SomoimHelper.logError("not show todayevent!!");
            return;
        }
        if (loadingToday) {
            return;
        }
        loadingToday = true;
        try {
            UserInfo mi = UserInfo.getInstance();
            String interestIds = mi.interests;
            int ageLine = mi.ageLine;

            // loc2 is sent only when the first-level area is a supported region and its stored
            // second level passes Region.isValidCode.
            String todayLocation1 = SomoimHelper.getTodayLocation1();
            String location2 = null;
            if (Region.isSupportedCode(todayLocation1)) {
                location2 = SomoimHelper.getTodayLocation2();
            }


            JSONObject params = ApiRequest.buildDeviceParams();

            if (Interest.isValidId(interestIds)) {
                params.put("its", interestIds);
            }
            params.put("al", ageLine);
            params.put("loc", todayLocation1);
            if (Region.isValidCode(location2)) {
                params.put("loc2", location2);
            }

            // Local group ids go out as "gids" only when at least one exists.
            ArrayList whereGroupIds = GroupInfoHelper.getAllGroupIds();
            if (whereGroupIds.size() > 0) {
                params.put("gids", new JSONArray(whereGroupIds));
            }
            ArrayList temp = new ArrayList();
            ItemList items = new ItemList(0);
            // The response is read through a ConfigProvider that holds the temp and items lists,
            // which are handed to the UI afterwards. The request is marked retryable.
            ApiRequest apiRequest = ApiRequest.createWithCallback("today_event_infos/select_today_event_list",
                    params, this, new ConfigProvider(new ItemList(5), new ItemList(5),
                    new ItemList(6), new ArrayList(), temp, new Bundle(), items));
            apiRequest.retryable = true;
            ApiResponse response = ApiClient.performRequest(apiRequest);
            // A failed request or any result code other than 100 returns without touching the
            // paging state. The finally block still clears loadingToday.
            if (response.hasError) return;
            if (response.resultCode != 100) return;

            // The paging cursor becomes the writeTime of the last item, read as an Article. With a
            // page size of 20, 12 items set eof and hide the more button, while 20 items keep it
            // shown.
            if (!items.isEmpty()) {
                Article da = (Article) items.get(items.size() - 1);
                dataModel.cursor = da.writeTime;
            }
            dataModel.eof = items.size() < 20;
            dataModel.showMoreButton = !dataModel.eof;
            runOnUiThread(new BackgroundTask(28, this, temp, items, false));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            loadingToday = false;
        }
    }


    /**
     * An event marked isJoin "Y" also rereads todayEvent. The entry with the same group found last
     * in events is replaced by event.copy(), and nothing is added when no entry matches.
     */
    public final void updateEvent(GroupEvent event) {
        if (event == null) return;
        try {
            String groupId = event.groupId;
            boolean joined = false;
            if (event.isJoin != null && event.isJoin.equals("Y")) {
                joined = true;
            }

            if (joined) {
                loadTodayEvent();
            }

            ArrayList<GroupEvent> events = this.events;
            if (events != null && !events.isEmpty()) {
                for (int i = events.size() - 1; i >= 0; i--) {
                    GroupEvent te = events.get(i);
                    if (te.groupId.equals(groupId)) {
                        events.set(i, event.copy());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Catches a refresh requested while the activity was in the foreground, before it leaves.
        if (needsRefresh) {
            reloadTodayState();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (splashController != null) {
                splashController.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskType, Object... params) {
        switch (taskType) {
            case 1:
                fetchTodayEvents();
                break;
            case 2: {
                MoimGroup gs = (MoimGroup) params[0];
                try {
                    String groupId = gs.groupId;
                    String interest1Id = gs.interest1Id;
                    UserInfo mi = UserInfo.getInstance();
                    String meCode = mi.fcid;
                    String name = mi.name;
                    String os = mi.os;
                    String notificationKey = mi.notiId;
                    String recommenderId = mi.keyword;

                    // Sent as "i_t"; the field name stays as written.
                    int isNeygh = 0;
                    // The profile image time is sent only when the member has an image ("Y");
                    // otherwise 0 is sent.
                    if (mi.image.equals("Y")) {
                        isNeygh = mi.image1Time;
                    }
                    JSONObject jsonRequest = ApiRequest.buildDeviceParams();
                    jsonRequest.put("gid", groupId);
                    jsonRequest.put("it", interest1Id);
                    jsonRequest.put("n", name);
                    jsonRequest.put("os", os);
                    jsonRequest.put("nid", notificationKey);
                    jsonRequest.put("i_t", isNeygh);
                    if (recommenderId != null) {
                        jsonRequest.put("key", recommenderId);
                    }

                    // The join request needs authentication. Both 100 and 110 count as success;
                    // any other code, or a transport error, ends the case silently.
                    ApiRequest apiRequest = ApiRequest.create("join_groups/auto_join_group_for_todayevent", jsonRequest, this);
                    apiRequest.authRequired = true;
                    ApiResponse response = ApiClient.performRequest(apiRequest);
                    if (response.hasError) return;

                    int resultCode = response.resultCode;
                    if (!(resultCode == 100 || resultCode == 110))
                        return;

                    JSONObject jo = response.resultJson;
                    JSONObject groupJo = jo.getJSONObject("g");

                    // The group row is built from the "g" object and forced to did_join_chat "Y"
                    // and is_push "N". It is stamped with the app version and with join_time when
                    // "j_t" is present.
                    ContentValues cv = new ContentValues();
                    MoimGroup item = new MoimGroup();
                    item.groupId = groupId;
                    item.interest1Id = interest1Id;
                    item.parseJson(groupJo, cv);
                    cv.put("group_id", groupId);
                    cv.put("interest1_id", interest1Id);
                    cv.put("version", AppContext.getVersion());
                    cv.put("did_join_chat", "Y");
                    item.didJoinChat = "Y";
                    cv.put("is_push", "N");
                    int join_time = 0;
                    if (!jo.isNull("j_t")) {
                        join_time = jo.getInt("j_t");
                        cv.put("join_time", join_time);
                    }

                    GroupInfoHelper helper = GroupInfoHelper.getInstance();
                    boolean isXst = helper.insertOrReplace(cv);
                    // If the group row cannot be saved, the members, invitations and toast steps
                    // are skipped.
                    if (!isXst) {
                        SomoimHelper.logError("db groupinfo error");
                        break;
                    }

                    String invitationId = mi.joinMonth;
                    if (invitationId != null) {
                        int v = Integer.parseInt(invitationId);
                    }
                    // Received invitations for this group are removed once the group is stored.
                    RecvInvitesDbHelper.getInstance().deleteRows("invitation_group_id = ?", new String[]{groupId});

                    // All members except the user are written in one transaction. The gm_id key is
                    // the group id plus the member id, so a repeat join replaces rows instead of
                    // duplicating them. endTransaction in finally rolls back when a parse error
                    // skips setTransactionSuccessful.
                    if (!jo.isNull("l")) {
                        GroupMembersDbHelper memeberHelper = GroupMembersDbHelper.getInstance();
                        SQLiteDatabase db = memeberHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {

                        JSONArray ja = jo.getJSONArray("l");
                        for (int i = 0, size = ja.length(); i < size; i++) {
                            JSONObject o1 = ja.getJSONObject(i);
                            ContentValues cv2 = new ContentValues();
                            if (!o1.isNull("mid")) {
                                if (o1.getString("mid").equals(meCode) == false) {
                                    GroupMember item2 = new GroupMember();
                                    item2.fromJson(o1, cv2);
                                    String groupMemberId = item2.memberId;
                                    cv2.put("group_id", groupId);
                                    cv2.put("gm_id", groupId + groupMemberId);
                                    db.insertWithOnConflict("group_members", null, cv2, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                            }
                        }
                        if (db.inTransaction()) {
                            db.setTransactionSuccessful();
                        }
                        } finally {
                            db.endTransaction();
                        }
                    }

                    PurchaseHelper.showToastOnUi(Toast.LENGTH_LONG, FCTabTodayActivity.this, "참석하신 투벙 모임에 가입되었습니다.");
                    // A live FCDrariRexActivity is refreshed now; otherwise its pendingSync flag
                    // is raised so it can sync later.
                    FCDrariRexActivity drariRexActivity = FCDrariRexActivity.getCurrentInstance();
                    if (drariRexActivity != null) {
                        drariRexActivity.refreshAll2();
                    } else {
                        FCDrariRexActivity.pendingSync = true;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 3: {
                SomoimHelper.activateTodayEventItem(dialogListener, (GroupEvent) params[0], (LegacyPurchaseReceipt) params[1]);
                break;
            }
            case 4: {
                // runningRequestToServer stops overlapping page requests and is reset in the
                // finally block.
                if (dataModel.runningRequestToServer) {
                    break;
                }
                dataModel.runningRequestToServer = true;
                try {
                    ArrayList whereGroupIds = new ArrayList(chatIdMap.keySet());
                    int count = whereGroupIds.size();
                    // With no chat group ids the case returns quietly; the finally block still
                    // resets the flag and no error is shown.
                    if (count == 0) {
                        return;
                    }

                    // The cursor left by the previous page is sent as "s_t". Success updates it
                    // and the eof flag by the same 20-item rule as fetchTodayEvents and posts the
                    // page as TaskRunnable type 15.
                    long time = dataModel.cursor;

                    JSONObject params2 = ApiRequest.buildDeviceParams();
                    params2.put("ids", new JSONArray(whereGroupIds));
                    params2.put("s_t", time);
                    params2.put("cat", "all");


                    ArrayList temp = new ArrayList();
                    ApiRequest apiRequest = ApiRequest.createWithCallback("feeds/select_more_articles",
                            params2, this, new JsonListParser(15, temp));
                    apiRequest.retryable = true;
                    ApiResponse response = ApiClient.performRequest(apiRequest);

                    // A transport error returns without a message. A non-100 result or an
                    // exception falls through to the network-error notice.
                    if (response.hasError) return;
                    if (response.resultCode == 100) {
                        if (!temp.isEmpty()) {
                            Article da = (Article) temp.get(temp.size() - 1);
                            dataModel.cursor = da.writeTime;
                        }
                        dataModel.eof = temp.size() < 20;
                        dataModel.showMoreButton = !dataModel.eof;
                        runOnUiThread(new TaskRunnable(this, 15, temp));
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    dataModel.runningRequestToServer = false;
                }
                // server error or failed request
                PurchaseHelper.showNetworkError(this);
                break;
            }
        }
    }
}
