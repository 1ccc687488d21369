/*
 * Drives a group tab screen: it rebuilds lists of the user's groups, joined event chats, realtime,
 * recommended, local and inviting groups, lessons and interest categories from local SQLite
 * tables, then hands each result to a UI runnable. onCreate and reloadAll read the database in a
 * fixed order (groups, events, event sync check, realtime groups); onResume decides when a server
 * sync is due and posts it, and syncGroupsFromServer writes the response back into the tables
 * before calling startSync to rebuild from them. Static flags and the static weak instance let
 * other screens request reloads. Banner and native ad display depends on resetAdState having
 * loaded caps and timings first.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.action.FragmentActionTask;
import app.adrop.AdropUtils;
import app.analytics.BackgroundTask;
import app.analytics.SwitchRunnable;
import app.base.BaseActivity;
import app.base.RetainedFragment;
import app.base.ScrollStateAdapter;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.AdInventoryHelper;
import app.db.AdsLessonsDbHelper;
import app.db.GroupChatsDb;
import app.db.TodayEventInfosHelper;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.InvitingGroupTempHelper;
import app.db.LocalGroupDb;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.MyLessonsDbHelper;
import app.db.RcmdGroupTempHelper;
import app.db.RealTimeGroupsDbHelper;
import app.db.RecvInvitesDbHelper;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.ChatIdMap;
import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupEvent;
import app.model.GroupInvitation;
import app.model.GroupMember;
import app.model.Interest;
import app.model.InterestItem;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.GroupMemberLists;
import app.state.InterestPagingState;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.google.android.material.appbar.AppBarLayout;

import io.adrop.ads.banner.AdropBanner;
import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdView;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retained tab fragment whose public fields are read and written directly by its adapters,
 * runnables and listeners, so renaming or retyping a field affects those helpers too.
 */
public class DrariRexFragment extends RetainedFragment {

    // singleton-like WeakReference
    public static WeakReference instance;
    /**
     * Returns the fragment last registered in onCreate or onViewCreated, or null once onDestroy
     * has cleared it or the referent was collected, so every caller must null-check.
     */
    public static synchronized DrariRexFragment getInstance() {
        return instance != null ? (DrariRexFragment)instance.get() : null;
    }

    // tab type
    public final int tabType = 1;

    // state
    public static boolean needRefresh;
    /**
     * Consumed once by onResume, which clears it and posts UI task 6; any screen can set it to
     * request that reload on the next resume.
     */
    public static boolean pendingReload;
    /**
     * Cleared in onCreate; the pending-sync check in onResume reads the flag on FCDrariRexActivity
     * instead.
     */
    public static boolean pendingSync;

    /**
     * Guard for startLoad: while true, another startLoad call returns at once and only records
     * pendingCall when startedFlag is set.
     */
    public boolean loadingSync;
    /**
     * Set by refreshLocalGroups when the local-group table is empty on the first visit and a
     * server fetch (task 4) is started.
     */
    public boolean needLocalRefresh;
    /**
     * Makes the empty-table fetch in refreshLocalGroups happen at most once per fragment instance.
     */
    public boolean firstGroupLoad = true;
    /**
     * Reset to 1 by onHidden before the adapter is reloaded.
     */
    public int pageState = 1;

    // data
    public ArrayList<Lesson> myLessons;
    /**
     * Filled by saveSponsoredLessons; openLessonList forwards only its first entry, and only when
     * myLessons is null or empty.
     */
    public ArrayList<Lesson> sponsoredLessons;
    /**
     * Indexed by position in openGroupEvent when listType is 1.
     */
    public ArrayList<MoimGroup> primaryGroups;
    /**
     * Indexed by position in openGroupEvent when listType is 2; elements are cast to MoimGroup
     * there.
     */
    public ArrayList secondaryGroups;
    /**
     * Recommended-group list for the tab.
     */
    public ArrayList<MoimGroup> recommendedGroups;

    /* ------------------------------------------------------------------------------------------ */
    // Group interest
    public ArrayList<MoimGroup> groupList;
    /**
     * Paging state handed to FCJoinGroupNowActivity by openJoinGroupNow, as a copy, only when it
     * already holds items.
     */
    public InterestPagingState selectedGroupLoad;
    /* ------------------------------------------------------------------------------------------ */

    // Ad properties
    public AdropNativeAd nativeAd;
    public long nativeAdLoadTime;     // 마지막 네이티브 광고 로드 시간 (ms)

    public HashMap adImpressionTimes;    // creativeId → 노출 완료 시간 (ms)
    /**
     * Session frequency value copied from AppConfig in resetAdState.
     */
    public int adFreqLimit;
    /**
     * This and the next two values are copied from AppConfig by resetAdState on each ad-session
     * reset.
     */
    public long adConfigTime1;
    public long adConfigTime2;
    public long adConfigTime3;

    /**
     * Replaced with an empty map on every resetAdState, so its contents last one ad session.
     */
    public HashMap cardImpressions;

    public boolean settingsLoaded;       // 설정 로딩 완료 여부
    public boolean skipNativeAd;         // 광고 표시 한번 건너뜀

    // Direct ad properties
    public long lastImpressionTime1;
    /**
     * Time in ms of the last position-3 direct ad pop; logDirectImpression skips that slot if
     * under 100 ms have passed.
     */
    public long lastImpressionTime2;
    public boolean adShown;
    public boolean adLoaded;
    /**
     * Direct ads popped by logDirectImpression for positions 1 and 3; each is overwritten on every
     * pop, including with null.
     */
    public AdRecord directAd1;
    public AdRecord directAd2;

    // Unit caps
    public int bannerMax;                // 배너 세션당 최대 노출 횟수 (-1: 배너 없음)
    public HashMap bannerShownCounts;    // unitId → 배너 노출 횟수
    public int bannerIntervalLimit;      // 배너 일별 최대 노출 횟수 (-1: 배너 없음)

    public int adMaxCount;               // 네이티브 광고 세션당 최대 횟수 (-1: 광고 없음)
    public HashMap nativeAdCounts;       // unitId → 네이티브 광고 노출 횟수
    public int adIntervalSec;            // 네이티브 광고 일별 최대 횟수 (-1: 광고 없음)

    /**
     * Both maps are recreated empty by resetAdState, unlike bannerShownCounts, which is kept once
     * created.
     */
    public HashMap cardCounts1;
    public HashMap cardCounts2;
    /**
     * Banner frequency, cool-time and load-delay values copied from AppConfig in resetAdState.
     */
    public int bannerLimit1;
    public long bannerLimit2;
    public long bannerLimit3;

    public long adTimeout;               // 네이티브 광고 유효 시간 (ms)
    public boolean initialized;          // 배너 설정 초기화 완료 여부
    public boolean skipBanner;           // 배너 표시 한번 건너뜀

    /**
     * Ad loading state flags for the tab.
     */
    public boolean adLoading;
    public boolean adRefreshPending;
    public boolean adRequested;          // 웹 배너 스크립트 한번만 로드
    /**
     * Seconds value from nowTimeInt at the last ad-session reset; starting at 0 means the first
     * onResume resets ad state.
     */
    public int lastRefreshTime;

    // Banner ad
    public AdropBanner banner;
    // The tab bar's next native ad bundle, read by DrariRexAdapter for the ad rows.
    public Bundle savedState;
    /**
     * Created in onViewCreated; openJoinGroupNow reads its page size to restore the scroll
     * position in the next screen.
     */
    public MoimTabAdapter listAdapter;

    // NAD ad
    public WeakReference nativeAdViewRef;

    // Sync
    public boolean loadingLocal = false;
    /**
     * Together with pendingCall, lets startLoad remember that a call arrived while loadingSync was
     * set.
     */
    public boolean startedFlag = false;
    public boolean pendingCall = false;
    /**
     * When set, the next reloadAll clears it and reshuffles both category lists.
     */
    public boolean needsRebuild;
    /**
     * Volatile because it is written from background work (onCreate's load path and
     * saveRegisteredGroups) and may be read on another thread.
     */
    public volatile boolean hasLoadedResult;

    // RecyclerView 5
    public RecyclerView recyclerView5;
    /**
     * Horizontal adapter created in onViewCreated with mode 1; footerHolder is not assigned in
     * this class.
     */
    public HorizontalGroupAdapter2 headerHolder;
    public HorizontalGroupAdapter2 footerHolder;
    /**
     * Searched by handlePendingLaunch to resolve a pending event id, and checked by startLoad to
     * decide the flag it posts to the UI.
     */
    public ArrayList<Event> eventList;

    // Group events list
    public boolean hasEventFilter = false;
    /**
     * When non-null, refreshEvents switches to filtered mode and rebuilds only these events; when
     * null, it derives events from the joined flags of every group.
     */
    public ArrayList events;

    // Group members
    public HashMap membersByGroup;

    // Category
    public ArrayList shuffledCategories;
    /**
     * Displayed interests that the user neither holds nor are career ids; the complement of
     * shuffledCategories.
     */
    public ArrayList otherCategories;
    /**
     * Interest id to paging state, rebuilt by loadCategoryStates and read through getLoadState.
     */
    public HashMap loadStateMap;

    /**
     * Whether the tab has events to show.
     */
    public boolean hasEvents;
    /**
     * In-flight flag for maybeSyncGroups: set before task 7 is posted so repeated calls do not
     * post it twice.
     */
    public boolean loadingAds = false;
    public boolean needsHeader;
    /**
     * Running count of unread chat messages; each reload resets it to 0 before refreshGroupList
     * and refreshEvents add to it.
     */
    public int unreadTotal;

    // Category load util
    public final LessonClickListener onLoadListener2;
    /**
     * Each listener is bound to this fragment with a distinct numeric code that selects its
     * behaviour.
     */
    public final LessonClickListener onRefreshListener3;
    public final LessonClickListener onSyncListener2;

    // Banner Ad
    public final MultiListener bannerListener;

    // Native Ad
    public final CallbackDispatcher nativeAdListener;

    /**
     * Final so the listener identity stays stable for the fragment's lifetime.
     */
    public final LessonClickListener onTabListener;

    /**
     * The final listener fields must be assigned here; each wrapper gets this fragment plus a code
     * that picks its branch.
     */
    public DrariRexFragment() {
        onLoadListener2 = new LessonClickListener(this, 0);
        onRefreshListener3 = new LessonClickListener(this, 1);
        new FragmentActionTask(29, this);
        onSyncListener2 = new LessonClickListener(this, 2);
        bannerListener = new MultiListener(15, this);
        nativeAdListener = new CallbackDispatcher(18, this);
        onTabListener = new LessonClickListener(this, 3);
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - onCreate / onCreateView / onDestroy / onPause / onResume

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static request flags, since a freshly created fragment starts with a full
        // local load below.
        needRefresh = false;
        pendingSync = false;

        synchronized (DrariRexFragment.class) {
            // Registered under the class lock that getInstance and onDestroy also use, so the
            // three never see a half-updated reference.
            instance = new WeakReference(this);
        }

        try {
            needsHeader = true;
            // Expired received invitations are removed before any list is built.
            RecvInvitesDbHelper.deleteExpiredInvites();

            try {
                // A failure in the survey check is logged and kept local, so it cannot stop the
                // list loading that follows.
                AppConfig config = AppConfig.getInstance();
                int survey = config.survey;
                if (survey == 1) {
                    SomoimUtil.updateSubscriptionState();
                    SomoimUtil.getPrefBoolean("hideSurveyInDrariRex");
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }

            // Reset first because refreshGroupList and refreshEvents both add unread counts to
            // this total.
            unreadTotal = 0;
            refreshGroupList();
            refreshEvents();
            // Forces the event sync when no event list exists yet or a refresh was requested;
            // otherwise maybeSyncGroups returns early.
            maybeSyncGroups(events == null || needRefresh);
            hasLoadedResult = true;

            // Realtime groups are read from their table and ranked by location before being
            // posted; the category lists are then shuffled afresh for this instance.
            refreshLessons();

            // 카테고리 소모임 불러오기
            shuffledCategories = loadShuffledCategories();
            otherCategories = loadShuffledOtherCategories();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drarirex, container, false);
    }

    @Override
    public final void onDestroy() {
        // The static reference is dropped only when unset or still pointing at this fragment, so a
        // newer instance's registration survives.
        super.onDestroy();
        try {
            synchronized (DrariRexFragment.class) {
                if (instance == null || getInstance() == this) {
                    instance = null;
                }
            }
            // The native ad view is unwatched before the banner and native ad objects are
            // destroyed and their references cleared.
            releaseBannerView();
            if (banner != null) banner.destroy();
            banner = null;

            if (nativeAd != null) {
                releaseNativeAd();
            }
            nativeAd = null;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Posts task 5 to the app executor only when a refresh was requested and startSync is
            // not already rebuilding from local data.
            if (needRefresh && !loadingLocal) {
                postToApp(new ScreenTaskRunnable(this, 5));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Ad caps reset after 30 minutes (1800 seconds): with lastRefreshTime 1000 and now
            // 2900, the gap 1900 passes, so the timestamp moves to 2900 and resetAdState runs.
            int ts = SomoimUtil.nowTimeInt();
            if (ts - lastRefreshTime >= 30 * 60) {
                lastRefreshTime = ts;
                resetAdState();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            // Same guard as onPause, but posting task 8.
            if (needRefresh && !loadingLocal) {
                postToApp(new ScreenTaskRunnable(this, 8));
            }
            // Cleared before the task is posted, so one request produces exactly one reload even
            // if onResume runs again soon.
            if (DrariRexFragment.pendingReload) {
                DrariRexFragment.pendingReload = false;
                runOnUi(new ScreenTaskRunnable(this, 6));
            }

            // Opens any screen queued in AppContext by other parts of the app before the lists
            // refresh.
            handlePendingLaunch();

            // On a pending sync the badge is updated and the stored sync time is set to 0, which
            // makes syncIfStale see an elapsed hour and post the sync.
            if (FCDrariRexActivity.pendingSync) {
                try {
                    FCDrariRexActivity.pendingSync = false;
                    FCTabBarFragmentActivity bar = (FCTabBarFragmentActivity) activity;
                    if(bar != null) {
                        bar.updateBadgeVisibility();
                    }
                    SomoimUtil.putPrefInt(0, "latestSyncOnlyGroupInfosTime");
                    syncIfStale();
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }

            // tabType is fixed at 1 here, so the recommended-groups refresh runs and the
            // local-groups branch is reached only if that value changes.
            if (tabType == 1) {
                refreshRecommendedGroups();
            } else if (tabType == 3) {
                refreshLocalGroups();
            }
            // Posts a heartbeat sync when the last sync is more than an hour old; after the
            // pending-sync branch above it may already have posted one.
            syncIfStale();
            // Ad refresh order: tab-bar native bundle, direct ads, banner, then native ad; the
            // banner and native steps do nothing until resetAdState has run.
            showTabBarAd();
            logDirectImpression();
            showBanner();
            showNativeAd();

        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - onViewCreated

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers again because a retained fragment can get a new view without passing through
        // onCreate.
        synchronized (DrariRexFragment.class) {
            instance = new WeakReference(this);
        }

        try {
            // The sectioned list adapter reads this fragment's public fields to build its rows.
            DrariRexAdapter listAdapter = new DrariRexAdapter(this);
            setRecyclerAdapter(listAdapter, false);

            int count = unreadTotal;
            // Pushes the unread total computed during the last load to tab-bar badge slot 2.
            FCTabBarFragmentActivity.updateBadge(2, count);

            // RecyclerView5
            this.listAdapter = new MoimTabAdapter(this);
            headerHolder = new HorizontalGroupAdapter2(this, 1);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // The labelled block lets the inactivity check below skip the interest prompt with break
        // check.
        check:
        try {
            // 마지막 로그인이 두 달 이상 지났으면 관심사 설정 안내를 띄우지 않는다.
            if (SomoimUtil.getTodayYymmdd() >= 20160630) {
                // lastTime and nowTimeInt are both seconds; 60 days is 5,184,000 seconds, so a
                // user inactive for longer is not prompted.
                int lastLoginTime = UserInfo.getInstance().lastTime;
                int ts = SomoimUtil.nowTimeInt();
                if (ts - lastLoginTime > 60 * 60 * 24 * 60L) {
                    break check;
                }
            }

            // The detailed-interest dialog appears only when the member has no stored interest
            // items.
            ArrayList interests = MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid);
            if(interests.isEmpty()){
                PurchaseHelper.showOkDialog(getActivity(), "상세 관심사를 설정하세요.", new MultiActionDialogListener(2, this));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // 지역정보가 입력되었는지 확인
        try {
            UserInfo userInfo = UserInfo.getInstance();
            // The location screen opens when the neighbourhood location code is invalid, or when
            // it is valid but the work location code is not.
            boolean hasNewLocation = LocationDetail.isValidCode(userInfo.ngLocation4Id);
            if(hasNewLocation) {
                boolean hasWork = LocationDetail.isValidCode(userInfo.workingLocation4Id);
                if(!hasWork) {
                    // 지역정보 변경 유도해야함
                    launch(FCProfileLocation4Activity.createIntent(getActivity(), true, null));
                }
            }
            else {
                // 지역정보 입력 유도해야함
                launch(FCProfileLocation4Activity.createIntent(getActivity(), true, null));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Task

    // 백그라운드 스레드에서 실행되는 작업
    @Override
    public final void onTask(int taskId, Object... args) {
        switch (taskId) {
            // Task 2 rebuilds from local data; task 3 runs the server sync with the Y/N flag
            // passed as the first argument.
            case 2:
                startSync();
                break;
            case 3:
                String onlyGroupsFlag = (String)args[0];
                syncGroupsFromServer(onlyGroupsFlag);
                break;
            // Task 7 sends the profile-open setting; a network error returns silently, result 100
            // updates the DB and shows a message, and any other result or exception falls through
            // to the server error dialog.
            case 7: {
                String isProfileOpen = (String)args[0];
                try{
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("ipo", isProfileOpen);
                    ApiRequest request = ApiRequest.create("members/update_ipo", params, getActivity());
                    ApiResponse response = ApiClient.performRequest(request);
                    if(response.hasError) {
                        return;
                    }
                    // On success the local row is written first, then the cached user is rebuilt
                    // so isProfileOpenUnset below reads the new value.
                    if(response.resultCode == 100) {
                        // DB Update
                        ContentValues values = new ContentValues();
                        values.put("is_profile_open", isProfileOpen);
                        MyInfoDbHelper.updateMyInfo(values);
                        // update memory-cache
                        UserInfo.createInstance();
                        // Asks the profile tab to reload when next shown.
                        ProfileTabFragment.pendingReload = true;

                        // The message follows the stored value just saved, not the argument, so
                        // both always agree after createInstance.
                        String message = UserInfo.isProfileOpenUnset() ? "프로필에서 내가 가입한 모임이 공개됩니다." : "프로필에서 내가 가입한 모임이 비공개됩니다.\n(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)";
                        PurchaseHelper.showPurchaseError(getActivity(), message);
                        reloadAdapter();
                        break;
                    }
                }catch (Exception e){
                    SomoimHelper.logException(e);
                }
                // Reached for result codes other than 100 and for exceptions; the adapter is
                // reloaded so the toggle returns to the stored state.
                reloadAdapter();
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            // Task 4 fetches local groups; only on result 100 is the refreshed table re-read and
            // grouped as tab type 3 before UI task 4 runs.
            case 4: {
                try {
                    int resultCode = PurchaseHelper.fetchLocalGroupList();
                    if(resultCode == 100) {
                        prepareGroups(3, LocalGroupDb.getAllGroups());
                        runOnUi(new ArticleRefreshTask(this, 4));
                    }
                }catch (Exception e){
                    SomoimHelper.logException(e);
                }
                break;
            }
            // Task 5 fetches recommended groups and, on result 100, rebuilds them as tab type 1
            // from the temp table.
            case 5: {
                try {
                    int resultCode = PurchaseHelper.fetchRecommendedGroups();
                    if(resultCode == 100) {
                        prepareGroups(1, RcmdGroupTempHelper.selectAll());
                        runOnUi(new ArticleRefreshTask(this, 0));
                    }
                }catch (Exception e){
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }

    @Override
    public final void onScrolled(int requestCode, int resultCode) {
        // Request code 5 is the one openMakeEvent uses; result 13 from that screen triggers a
        // rebuild from local data.
        if (requestCode == 5 && resultCode == 13) {
            try {
                startSync();
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Clickhandler

    public static void openCategoryGroups(DrariRexFragment fragment, String interestId, boolean restore) {
        // With restore set and a paging state that already has items, the category screen receives
        // a copy of it plus the adapter's page size; otherwise it starts empty.
        try {
            Intent intent = null;
            if (restore) {
                InterestPagingState ld = fragment.getLoadState(interestId);
                if(ld != null && ld.hasItems() == true) {
                    intent = FCFindGroupInCategoryActivity.createIntent(fragment.getActivity(), interestId, 54, ld.copy());
                    // The state's listener is cast to the scroll adapter so the next screen can
                    // resume at the same page.
                    ScrollStateAdapter adapter = (ScrollStateAdapter)ld.getListener();
                    if(adapter != null) {
                        intent.putExtra("currentPageStartIndex", adapter.getPageSize());
                    }
                }
                else {
                    intent = FCFindGroupInCategoryActivity.createIntent(fragment.getActivity(), interestId, 54, null);
                }
            }
            else {
                intent = FCFindGroupInCategoryActivity.createIntent(fragment.getActivity(), interestId, 54, null);
            }

            fragment.launch(intent);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public static MoimGroup findMyGroup(DrariRexFragment fragment, String groupId) {
        // Linear scan returning the first group with a matching id, or null when the list or the
        // id is null or nothing matches.
        ArrayList groups = fragment.groupList;
        if(groups != null && groupId != null) {
            Iterator iter = groups.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                if(TextHelper.safeEquals(group.groupId, groupId)) {
                    return group;
                }
            }
        }
        return null;
    }

    // listType 1, 2 목록의 그룹 이벤트 화면을 연다.
    public static void openGroupEvent(DrariRexFragment fragment, int listType, int position) {
        // Chooses the list by listType and clones the item so setting extraCount does not change
        // the shared list entry.
        int tabType = fragment.tabType;
        MoimGroup group = null;
        try {
            ArrayList list;
            if(listType == 1) {
                list = fragment.primaryGroups;
            }
            else if(listType == 2) {
                list = fragment.secondaryGroups;
            }
            else {
                list = null;
            }
            // An out-of-range position or unknown listType leaves group null and nothing opens.
            if(list != null && list.size() > position) {
                group = ((MoimGroup)list.get(position)).clone();
            }
            if(group != null) {
                // Entry code by list and tab: list 1 gives 38 on tab 1 and 9 on tab 3, list 2
                // gives 39 and 10, anything else 0.
                int fromType;
                if(listType == 1) {
                    if(tabType == 1) {
                        fromType = 38;
                    }
                    else if(tabType == 3) {
                        fromType = 9;
                    }
                    else {
                        fromType = 0;
                    }
                }
                else if(listType == 2) {
                    if(tabType == 1) {
                        fromType = 39;
                    }
                    else if(tabType == 3) {
                        fromType = 10;
                    }
                    else {
                        fromType = 0;
                    }
                }
                else {
                    fromType = 0;
                }
                group.extraCount = fromType;
                fragment.openEventActivity(group, false);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public static void openJoinGroupNow(DrariRexFragment fragment) {
        try {
            Intent intent = FCJoinGroupNowActivity.newIntent(fragment.getActivity(), null);
            InterestPagingState ld = fragment.selectedGroupLoad;
            if(ld != null && ld.hasItems() == true) {
                intent = FCJoinGroupNowActivity.newIntent(fragment.getActivity(), ld.copy());
                ScrollStateAdapter adapter = fragment.listAdapter;
                if(adapter != null) {
                    intent.putExtra("currentPageStartIndex", adapter.getPageSize());
                }
            }
            fragment.launch(intent);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // MARK: Lesson
    public static void openLessonList(DrariRexFragment fragment) {
        // The screen is opened with entry code 205 and up to two optional lesson lists.
        boolean finishRequested = FCLessonListActivity.finishRequested;

        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FCLessonListActivity.class);
        intent.putExtra("fromType", 205);

        // 내 강좌가 있으면 먼저 전달한다.
        if(fragment.myLessons != null && !fragment.myLessons.isEmpty()){
            intent.putParcelableArrayListExtra("KEY_MY_LESSONS", fragment.myLessons);
        }

        // 내 강좌가 없을 때만 광고 강좌 하나를 전달한다.
        if (fragment.sponsoredLessons != null && !fragment.sponsoredLessons.isEmpty()){
            // The sponsored lesson is sent only as a one-item list and only when the user has no
            // lessons of their own.
            if(fragment.myLessons == null || fragment.myLessons.isEmpty()) {
                ArrayList sponsorItem = new ArrayList();
                sponsorItem.add(fragment.sponsoredLessons.get(0));
                intent.putParcelableArrayListExtra("KEY_SPONSORED_LESSONS", sponsorItem);
            }
        }
        fragment.launch(intent);
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Methods

    public final void refreshEvents() {
        // Builds event rows for joined event chats; when event chat is disabled in AppConfig it
        // returns before touching the list or unread total.
        try {
            AppConfig config = AppConfig.getInstance();
            String useEventChat = config.useEventChat;
            if(!MiscUtils.isYesFlag(useEventChat)) {
                return;
            }

            ArrayList groups = GroupInfoHelper.getAllGroups();
            if(groups == null) {
                groups = new ArrayList();
            }

            String inClause = "";
            String inClause2 = "";
            ArrayList eventsToLoad = null;

            // Filtered mode: only existing events whose group is still in the DB are rebuilt, and
            // no member counts or sorting are applied.
            if(events != null) {
                hasEventFilter = true;

                eventsToLoad = copyEventsForGroups(groups);
                Iterator iter = eventsToLoad.iterator();
                while (iter.hasNext()) {
                    Event event = (Event)iter.next();
                    if(inClause.length() > 0) {
                        inClause += " OR ";
                    }
                    inClause += "group_id = '";
                    inClause += event.eventId;
                    inClause += "'";
                }
            }
            else {
                hasEventFilter = false;
                eventsToLoad = new ArrayList();

                // Unfiltered mode: for each group, events whose slot number 1 to 4 has the
                // matching joined flag set are kept. Example: group A joined only slot 2 of events
                // e1 and e2, so e2 is kept, inClause lists e1 and e2, and inClause2 lists A.
                Iterator iterGroups = groups.iterator();
                while (iterGroups.hasNext()) {
                    MoimGroup group = (MoimGroup)iterGroups.next();
                    boolean added = false;

                    // multiple events
                    group.refreshEvents();
                    // refreshEvents on the group rebuilds eventList from its slot fields before it
                    // is walked.
                    ArrayList eventsList = group.eventList;
                    Iterator it2 = eventsList.iterator();
                    while (it2.hasNext()) {
                        Event event = (Event)it2.next();
                        if(event.eventNum == 1 && MiscUtils.isYesFlag(group.isJoinOffMoim)) {
                            eventsToLoad.add(event);
                            added = true;
                        }
                        else if(event.eventNum == 2 && MiscUtils.isYesFlag(group.isJoinOffMoim2)) {
                            eventsToLoad.add(event);
                            added = true;
                        }
                        else if(event.eventNum == 3 && MiscUtils.isYesFlag(group.isJoinOffMoim3)) {
                            eventsToLoad.add(event);
                            added = true;
                        }
                        else if(event.eventNum == 4 && MiscUtils.isYesFlag(group.isJoinOffMoim4)) {
                            eventsToLoad.add(event);
                            added = true;
                        }

                        // Every event id is added to the chat clause, joined or not; event chats
                        // are stored in group_chats under the event id in the group_id column.
                        if(inClause.length() > 0) {
                            inClause += " OR ";
                        }
                        inClause += "group_id = '";
                        inClause += event.eventId;
                        inClause += "'";
                    }

                    // Only groups with at least one joined event enter the member-count clause.
                    if(added) {
                        if(inClause2.length() > 0) {
                            inClause2 += " OR ";
                        }
                        inClause2 += "group_id = '";
                        inClause2 += group.groupId;
                        inClause2 += "'";
                    }
                }
            }

            // Both queries need a non-empty OR clause; with none, the empty or copied list is
            // still posted below.
            if(eventsToLoad.size() > 0 && inClause.length() > 0) {
                // last chats
                GroupChatsDb db1 = GroupChatsDb.getInstance();
                // One row per chat id with the latest message, used for the preview text and time.
                String sql = "SELECT * FROM group_chats GROUP BY group_id HAVING (" + inClause + ") AND MAX(time)";
                ArrayList membersList = null;
                ArrayList chats = db1.queryMessages(sql, null, false);
                HashMap mapLatestChat = SomoimHelper.mapByGroupId(chats);

                // unread counts
                sql = "SELECT SUM(CASE WHEN is_read = 'N' THEN 1 ELSE 0 END) AS count, group_id FROM group_chats GROUP BY group_id HAVING " + inClause;
                // Sums unread rows per chat id; only positive sums set a badge and add to
                // unreadTotal.
                ArrayList badges = GroupChatsDb.getInstance().queryMessages(sql, null, false);
                HashMap mapUnread = SomoimHelper.mapByGroupId(badges);

                // my events member counts
                if(!hasEventFilter) {
                    // Counts, per group, members who are not banned and joined each of the four
                    // slots, in columns count to count4.
                    GroupMembersDbHelper db2 = GroupMembersDbHelper.getInstance();
                    sql = "SELECT SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim = 'Y' THEN 1 ELSE 0 END) AS count, SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim2 = 'Y' THEN 1 ELSE 0 END) AS count2, SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim3 = 'Y' THEN 1 ELSE 0 END) AS count3, SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim4 = 'Y' THEN 1 ELSE 0 END) AS count4, group_id FROM group_members GROUP BY group_id HAVING " + inClause2;
                    membersList = db2.queryMembers(sql, null, false);
                }

                Iterator iter = eventsToLoad.iterator();
                while (iter.hasNext()) {
                    Event event = (Event)iter.next();

                    // assign last chats
                    String eventId = event.eventId;
                    ChatMessage lastChat = (ChatMessage)mapLatestChat.get(eventId);
                    if(lastChat != null) {
                        event.lastChatTime = lastChat.time;
                        event.lastMessage = lastChat.getTypeLabel();
                    }

                    // assign unread counts
                    ChatMessage badge = (ChatMessage)mapUnread.get(eventId);
                    if(badge != null) {
                        int count = badge.count;
                        if(count > 0) {
                            event.badgeCount = count;
                            unreadTotal += count;
                        }
                    }

                    // my events member counts
                    if(!hasEventFilter && membersList != null) {
                        // Rows are matched by the event's group id; the slot number picks the
                        // column, negatives clamp to 0, and one is added, so count2 of 4 for slot
                        // 2 gives 5.
                        Iterator it2 = membersList.iterator();
                        while (it2.hasNext()) {
                            GroupMember member = (GroupMember)it2.next();
                            if(!TextHelper.safeEquals(member.groupId, event.groupId)) {
                                continue;
                            }
                            int count = 0;
                            if(event.eventNum == 1) {
                                count = member.count;
                            }
                            else if(event.eventNum == 2) {
                                count = member.count2;
                            }
                            else if(event.eventNum == 3) {
                                count = member.count3;
                            }
                            else if(event.eventNum == 4) {
                                count = member.count4;
                            }
                            if(count < 0) {
                                count = 0;
                            }
                            event.eventMemberCount = count + 1;
                        }
                    }
                }

                // Only derived events are sorted, with at least two entries; filtered mode keeps
                // the order of the existing list.
                if(!hasEventFilter) {
                    try {
                        if(eventsToLoad.size() >= 2) {
                            Collections.sort(eventsToLoad, Event.valueFormatter);
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
            }

            // UI task 1 receives the list even when it is empty, so the screen can clear stale
            // rows.
            runOnUi(new GenericTaskRunnable(this, 1, eventsToLoad));
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Returns copies of the current events whose group id is among the given groups, with badge,
     * last chat and attendees cleared so refreshEvents can fill them again; empty when there are
     * no events.
     */
    public final ArrayList copyEventsForGroups(ArrayList groups) {
        ArrayList list = new ArrayList();
        if(events != null && events.size() > 0) {
            HashMap mapGroups = new HashMap();
            Iterator iter = groups.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                // Groups with null or blank ids are left out of the lookup map, so their events
                // are dropped.
                if(group == null || TextHelper.isBlank(group.groupId)) {
                    continue;
                }
                mapGroups.put(group.groupId, group);
            }
            iter = events.iterator();
            while (iter.hasNext()) {
                Event event = (Event)iter.next();
                if(event == null || TextHelper.isBlank(event.groupId)) {
                    continue;
                }
                if(mapGroups.get(event.groupId) == null) {
                    continue;
                }
                Event copy = new Event();
                // If copyEvent throws, the blank Event made above is added instead, after the same
                // field resets.
                try {
                    copy = event.copyEvent();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                copy.badgeCount = 0;
                copy.lastChatTime = 0;
                copy.lastMessage = null;
                copy.attendees = null;
                list.add(copy);
            }
        }
        return list;
    }

    public final void refreshRecommendedGroups() {
        try {
            // The cached table is turned into lists once per instance, when needsHeader is first
            // seen true.
            ArrayList rcmdGroupList = RcmdGroupTempHelper.selectAll();
            if(needsHeader) {
                needsHeader = false;
                prepareGroups(1, rcmdGroupList);
            }

            // No server request when there are no cached groups and the member has no interests,
            // since there is nothing to rank by.
            if(rcmdGroupList.isEmpty() && MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid).isEmpty()){
                return;
            }

            // Fetch at most every 12 hours (43,200 seconds): a stored 100,000 and now 150,000 give
            // 50,000, so task 5 is queued and now is stored.
            int lastLoadTime = SomoimUtil.getPrefInt("recentMyRcmdGroupTime", 0);
            int ts = SomoimUtil.nowTimeInt();
            // 12시간 간격(* 60 * 60 * 12)
            if(ts - lastLoadTime >= 60 * 60 * 12) {
                executeOnApp(5);
                SomoimUtil.putPrefInt(ts, "recentMyRcmdGroupTime");
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void refreshLocalGroups() {
        try {
            UserInfo userInfo = UserInfo.getInstance();
            // Runs only for a supported region code; the cached table is shown first and a refresh
            // is queued afterwards if needed.
            boolean validLocation = Region.isSupportedCode(userInfo.location);
            if(validLocation) {
                // 우선 DB에서 로드
                ArrayList localGroupList = LocalGroupDb.getAllGroups();
                prepareGroups(3, localGroupList);

                // 다시 로딩해야할 필요가 있는지 확인
                int lastLoadTime = SomoimUtil.getPrefInt("recentMyLocalGroupTime", 0);
                // Refetch every 6 hours (21,600 seconds); the current locations are saved to
                // preferences before task 4 is queued.
                int ts = SomoimUtil.nowTimeInt();
                // 6시간 간격(* 60 * 60 * 6)
                if(ts - lastLoadTime >= 60 * 60 * 6) {
                    userInfo = UserInfo.getInstance();
                    String location1 = userInfo.location;
                    String location2 = userInfo.location2;
                    SomoimUtil.putPrefString("manualLocation", location1);
                    SomoimUtil.putPrefString("manualLocation2", location2);
                    executeOnApp(4);
                    SomoimUtil.putPrefInt(ts, "recentMyLocalGroupTime");
                }
                else{
                    // DB에 데이터가 없으면 처음 한번 로드해준다.
                    if(localGroupList.isEmpty() && firstGroupLoad) {
                        // Inside the window, an empty table still triggers one fetch per instance,
                        // guarded by firstGroupLoad.
                        firstGroupLoad = false;
                        needLocalRefresh = true;
                        executeOnApp(4);
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Volatile guard that keeps syncGroupsFromServer from running twice at once; cleared in its
     * finally block.
     */
    public volatile boolean loadingSync2 = false;

    /**
     * Posts task 7 only when event chat is enabled, no earlier post is in flight, and either a
     * refresh is forced or no event list exists.
     */
    public final void maybeSyncGroups(boolean refreshEvents) {
        try {
            AppConfig config = AppConfig.getInstance();
            String useEventChat = config.useEventChat;
            if(!MiscUtils.isYesFlag(useEventChat)) {
                return;
            }
            else if (loadingAds) {
                return;
            }
            else if(!refreshEvents && events != null) {
                return;
            }

            // Set before posting; the exception path resets it so a failure here does not block
            // later calls.
            loadingAds = true;
            postToApp(new ScreenTaskRunnable(this, 7));
        } catch (Exception ex) {
            loadingAds = false;
            SomoimHelper.logException(ex);
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Category group

    public static ArrayList loadShuffledCategories() {
        // Keeps displayed interests the user holds plus career interests, then shuffles; an
        // exception returns what was gathered so far.
        ArrayList shuffledCategories = new ArrayList();
        try {
            ArrayList categories = Interest.getDisplayed();
            Iterator iter = categories.iterator();
            while (iter.hasNext()) {
                Interest interest = (Interest)iter.next();
                if(UserInfo.containsInterest(interest.id)) {
                    shuffledCategories.add(interest);
                }
                else if(Interest.isCareerId(interest.id)) {
                    shuffledCategories.add(interest);
                }
            }
            Collections.shuffle(shuffledCategories);
            Collections.shuffle(shuffledCategories);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return shuffledCategories;
    }

    /**
     * Keeps the displayed interests left out by loadShuffledCategories, so the two lists split the
     * displayed set with no overlap.
     */
    public static ArrayList loadShuffledOtherCategories() {
        ArrayList shuffledOtherCategories = new ArrayList();
        try {
            ArrayList categories = Interest.getDisplayed();
            Iterator iter = categories.iterator();
            while (iter.hasNext()) {
                Interest interest = (Interest)iter.next();
                if(UserInfo.containsInterest(interest.id)) {
                    continue;
                }
                else if(Interest.isCareerId(interest.id)) {
                    continue;
                }
                shuffledOtherCategories.add(interest);
            }
            Collections.shuffle(shuffledOtherCategories);
            Collections.shuffle(shuffledOtherCategories);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return shuffledOtherCategories;
    }

    /**
     * Returns the paging state for an interest, or null when the map is not built yet or the id is
     * null or unknown.
     */
    public final InterestPagingState getLoadState(String interestId) {
        InterestPagingState state = null;
        if(loadStateMap != null && interestId != null) {
            state = (InterestPagingState)loadStateMap.get(interestId);
        }
        return state;
    }

    /**
     * Loads the next page of groups for one interest; performRequest returns the response to the
     * caller, so this runs off the main thread and posts results with runOnUi.
     */
    public static void loadCategoryGroups(DrariRexFragment fragment, String interestId) {
        // data reload
        InterestPagingState ld = fragment.getLoadState(interestId);
        if(ld == null) {
            SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
            return;
        }
        // Marks the request as taken so the adapter does not ask again for the same page.
        ld.shouldRequestToServer = false;

        // A request already running for this interest makes this call return without changes.
        if(ld.runningRequestToServer) {
            return;
        }

        ld.runningRequestToServer = true;
        ld.showMoreButton = true;

        // The cursor is the server offset sent as s_t; 0 marks the first page (fromType 1),
        // anything else a follow-up page (fromType 2).
        long loadedCount = ld.cursor;
        try {
            int fromType;
            if(loadedCount == 0) {
                fromType = 1;
            }
            else {
                fromType = 2;
            }

            UserInfo userInfo = UserInfo.getInstance();
            int ageLine = userInfo.ageLine;
            String location1 = userInfo.location;
            // An invalid secondary location is sent as "N".
            String location2 = Region.isValidCode(userInfo.location2) ? userInfo.location2 : "N";
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("s_t", loadedCount);
            params.put("it", interestId);
            params.put("it2", "N");
            if(userInfo.interests != null) {
                params.put("its", userInfo.interests);
            }
            if(location1 != null) {
                params.put("loc", location1);
            }
            if(location2 != null) {
                params.put("loc2", location2);
            }
            params.put("al", ageLine);
            params.put("ran", ld.rangeNum);
            params.put("aran", ld.ageRangeNum);
            int age = SomoimUtil.yymmddToYear(userInfo.birth);
            params.put("age", age);

            if(LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if(LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }
            if(LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            params.put("utyp", 5);

            ArrayList list = new ArrayList();
            Bundle bundle = new Bundle();
            // The parser fills the list with groups and the bundle with s_t, eof, ran and aran
            // from the response.
            JsonBundleParser2 listener = new JsonBundleParser2(8, bundle, list);
            ApiRequest request = ApiRequest.createWithCallback("group_infos/find_category_groups", params, fragment.getActivity(), listener);
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);
            // The finally block still clears runningRequestToServer on this early return, so a
            // later call can retry.
            if(response.hasError) {
                ld.hasFailed = true;
                ld.showMoreButton = false;
                return;
            }

            long loadedGroupCount = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int rangeNum = bundle.getInt("ran");
            int ageRangeNum = bundle.getInt("aran");

            int resultCode = response.resultCode;
            if(resultCode == 100) {
                // New groups are deduplicated against loaded items, then ranked by the user's
                // home, neighbour and work locations before UI hand-off.
                list = PurchaseHelper.buildRecommendedList(filterVisibleGroups(list, ld), userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                Runnable task = new ArticleLoadRunnable2(fragment, ld, fromType, list, eof, rangeNum, ageRangeNum, loadedGroupCount, 1);
                fragment.runOnUi(task);
                return;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        } finally {
            ld.runningRequestToServer = false;
        }

        // Reached for non-100 results and for exceptions; the more button is hidden and the state
        // marked failed.
        ld.hasFailed = true;
        ld.showMoreButton = false;
    }

    public static ArrayList filterVisibleGroups(ArrayList groups, InterestPagingState ld) {
        // Drops groups with null ids or ids already loaded for this interest, sets firstEvent when
        // present, then removes duplicates within the new page.
        ArrayList groupsLoaded = ld.items;
        ChatIdMap mapLoaded = ChatIdMap.mapById(groupsLoaded);
        ArrayList newGroups = new ArrayList();

        Iterator iter = groups.iterator();
        while (iter.hasNext()) {
            MoimGroup group = (MoimGroup)iter.next();
            String groupId = group.groupId;
            if(groupId == null) {
                continue;
            }
            if(mapLoaded.containsKey(groupId)) {
                continue;
            }

            Event firstEvent = group.getFirstEvent();
            if(firstEvent != null) {
                group.firstEvent = firstEvent;
            }

            newGroups.add(group);
        }

        return PurchaseHelper.removeDuplicateGroups(newGroups);
    }

    // listType 2 일 때만 이미 로드된 그룹을 제외한다.
    public static ArrayList filterGroupsForList(int listType, ArrayList groups, InterestPagingState ld) {
        ChatIdMap mapLoaded;
        // Unlike filterVisibleGroups, no duplicate removal is applied, and other list types keep
        // every group with an id.
        if(listType == 2) {
            mapLoaded = ChatIdMap.mapById(ld.items);
        }
        else {
            mapLoaded = null;
        }
        ArrayList newGroups = new ArrayList();

        Iterator iter = groups.iterator();
        while (iter.hasNext()) {
            MoimGroup group = (MoimGroup)iter.next();
            String groupId = group.groupId;
            if(groupId == null) {
                continue;
            }
            if(listType == 2 && mapLoaded != null && mapLoaded.containsKey(groupId)) {
                continue;
            }

            Event firstEvent = group.getFirstEvent();
            if(firstEvent != null) {
                group.firstEvent = firstEvent;
            }

            newGroups.add(group);
        }
        return newGroups;
    }

    /**
     * Keeps only groups that have at least one event after refreshEvents, sets their first event,
     * and posts them for this category with dispatch code 28.
     */
    public final void cacheGroupsForCategory(final String categoryId, ArrayList loadedList) {
        try {
            ArrayList groups = new ArrayList();

            Iterator iter = loadedList.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                group.refreshEvents();

                ArrayList eventsList = group.eventList;
                if(eventsList == null || eventsList.size() == 0) {
                    continue;
                }
                group.firstEvent = group.getFirstEvent();

                groups.add(group);
            }

            runOnUi(new com.amplifyframework.hub.DispatchRunnable(this, categoryId, groups, 28));
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // activate
    @Override
    public final void onShown() {
        try{
            // No free slot: non-premium users get the store dialog with a logged analytics event,
            // premium users get the limit message; otherwise the event-creation screen opens.
            boolean availableTimeSlot = SomoimUtil.availableForCreateGroup();
            if(!availableTimeSlot) {
                if(!UserInfo.isPremiumUser()) {
                    int showBuy = FCStoreMemberActivity.DEFAULT_CODE;
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                    FCStoreMemberActivity.showLoginDialog(getActivity(), SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(getActivity(), SomoimUtil.getJoinLimitMessage());
                return;
            }
            // A null group makes openMakeEvent use entry code 54.
            openMakeEvent(null);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // close
    @Override
    public final void onHidden() {
        // Resets the page, reloads the adapter, expands the app bar without animation and scrolls
        // to the top before posting UI task 0.
        pageState = 1;
        reloadAdapter();
        ToolbarActivity toolbarActivity = (FCTabBarFragmentActivity) activity;
        if(toolbarActivity != null) {
            try {
                AppBarLayout appBar = toolbarActivity.appBar;
                if(appBar != null) {
                    appBar.setExpanded(true, false, true);
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        }
        this.scrollToTop();
        runOnUi(new ScreenTaskRunnable(this, 0));
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Group Load

    // 그룹리스트 최신화
    public final void refreshGroupList() {
        // Rebuilds the user's group list from the DB with last chat, unread badge, first event and
        // today's cached event info, sorted, and loads member lists for every group.
        try {
            ArrayList groups = new ArrayList();

            ArrayList dbList = GroupInfoHelper.getAllGroups();
            if(dbList != null && dbList.size() > 0) {
                HashMap mapLatestChat = null;
                HashMap mapUnread = null;

                // Both chat queries use the same OR clause over group ids; the first picks the
                // latest message per group and the second counts unread rows.
                String inClause = GroupInfoHelper.buildGroupIdInClause(dbList);
                GroupChatsDb db1 = GroupChatsDb.getInstance();
                String sql = "SELECT * FROM group_chats GROUP BY group_id HAVING (" + inClause + ") AND MAX(time)";
                ArrayList chats = db1.queryMessages(sql, null, false);
                mapLatestChat = SomoimHelper.mapByGroupId(chats); // 그룹별 가장 최신 채팅

                // unread counts
                sql = "SELECT SUM(CASE WHEN is_read = 'N' THEN 1 ELSE 0 END) AS count, group_id FROM group_chats GROUP BY group_id HAVING " + inClause;
                ArrayList badges = GroupChatsDb.getInstance().queryMessages(sql, null, false);

                mapUnread = SomoimHelper.mapByGroupId(badges);

                Iterator iterGroups = dbList.iterator();
                while (iterGroups.hasNext()) {
                    MoimGroup group = (MoimGroup)iterGroups.next();

                    String groupId = group.groupId;
                    // Zeroed first so a group without chats does not keep a previous last-chat
                    // time.
                    group.lastChatTime = 0;
                    ChatMessage latestChat = (ChatMessage)mapLatestChat.get(groupId);
                    if(latestChat != null) {
                        group.lastChatTime = latestChat.time;
                        group.lastMessage = latestChat.getTypeLabel();
                    }

                    ChatMessage badge = (ChatMessage)mapUnread.get(groupId);
                    if(badge != null) {
                        int count = badge.count;
                        if(count > 0) {
                            group.badgeCount = count;
                            unreadTotal += count;
                        }
                    }

                    // events
                    Event fevent = group.getFirstEvent();
                    if(fevent != null) group.firstEvent = fevent;

                    GroupEvent groupEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                    if(groupEvent != null) group.cachedEventList = groupEvent;

                    groups.add(group);
                }

                try {
                    // Sorted only when there are at least two groups; a failing comparator is
                    // logged and leaves the order as read.
                    if(groups.size() >= 2) {
                        Collections.sort(groups, MoimGroup.reverseComparator);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // 멤버 정보 load
            HashMap membersMap = new HashMap();

            // Member lists are built from dbList, so every group id has an entry even if sorting
            // failed.
            if(dbList != null && dbList.size() > 0) {
                Iterator iter = dbList.iterator();
                while (iter.hasNext()) {
                    MoimGroup group = (MoimGroup)iter.next();
                    GroupMemberLists data = new GroupMemberLists();
                    loadGroupMembers(group, data);
                    membersMap.put(group.groupId, data);
                }
            }

            // UI task 24 gets the sorted groups and the per-group member lists; with an empty DB
            // both are empty.
            runOnUi(new BackgroundTask(24, this, groups, membersMap, false));
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // refresh group members that belongs to this group
    public static void loadGroupMembers(MoimGroup group, GroupMemberLists result) {
        // Splits one group's members into four lists, one per event slot; the owner comes first in
        // each slot the group itself has joined, then members in join-time order.
        try {
            String[] args = { group.groupId };
            GroupMembersDbHelper db = GroupMembersDbHelper.getInstance();
            String sql = "SELECT group_id, member_id, is_manager, member_image_time, is_join_offmoim, is_join_offmoim2, is_join_offmoim3, is_join_offmoim4 FROM group_members WHERE group_id = ? AND is_exit != 'Y' AND is_ban != 'Y' ORDER BY join_time";
            ArrayList members = db.queryMembers(sql, args, false);
            ArrayList membersOne = new ArrayList();
            ArrayList membersTwo = new ArrayList();
            ArrayList membersThree = new ArrayList();
            ArrayList membersFour = new ArrayList();

            // put owner
            GroupMember owner = GroupMember.fromUser(group);
            // Owner entries come from the group row, so they are added even though they are not
            // among the queried member rows.
            if(MiscUtils.isYesFlag(group.isJoinOffMoim)) {
                membersOne.add(owner);
            }
            if(MiscUtils.isYesFlag(group.isJoinOffMoim2)) {
                membersTwo.add(owner);
            }
            if(MiscUtils.isYesFlag(group.isJoinOffMoim3)) {
                membersThree.add(owner);
            }
            if(MiscUtils.isYesFlag(group.isJoinOffMoim4)) {
                membersFour.add(owner);
            }

            int memberCount = members.size();
            int i = 0;
            while (i < memberCount) {
                GroupMember member = (GroupMember)members.get(i);
                // Banned rows are skipped again here; the query already excludes them, so this
                // only matters if the flag has another form.
                if(MiscUtils.isYesFlag(member.isBan)) {
                    i++;
                    continue;
                }

                if(MiscUtils.isYesFlag(member.isJoinOffmoim)) {
                    membersOne.add(member);
                }
                if(MiscUtils.isYesFlag(member.isJoinOffmoim2)) {
                    membersTwo.add(member);
                }
                if(MiscUtils.isYesFlag(member.isJoinOffmoim3)) {
                    membersThree.add(member);
                }
                if(MiscUtils.isYesFlag(member.isJoinOffmoim4)) {
                    membersFour.add(member);
                }
                i++;
            }

            // On an exception the result keeps whatever lists it was created with.
            result.typeOneMembers = membersOne;
            result.typeTwoMembers = membersTwo;
            result.typeThreeMembers = membersThree;
            result.typeFourMembers = membersFour;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final ArrayList pickMemberList(Event event, MoimGroup group) {
        try {
            String groupId = event.groupId;
            // The event's date and time are matched against the group's four slots in order; the
            // first match picks that slot's member list.
            GroupMemberLists lists = (GroupMemberLists)membersByGroup.get(groupId);
            int eventDate = event.eventDate;
            int eventTime = event.eventTime;

            if(eventDate == group.eventDate && eventTime == group.eventTime) {
                return lists.typeOneMembers;
            }
            else if(eventDate == group.eventDate2 && eventTime == group.eventTime2) {
                return lists.typeTwoMembers;
            }
            else if(eventDate == group.eventDate3 && eventTime == group.eventTime3) {
                return lists.typeThreeMembers;
            }
            else if(eventDate == group.eventDate4 && eventTime == group.eventTime4) {
                return lists.typeFourMembers;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Null when no slot matches, or when the group has no entry and the lookup throws into the
        // catch.
        return null;
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Realtime groups

    // 실시간 그룹 목록 불러오기
    public final void refreshLessons() {
        try {
            // Reads the realtime groups table, sets each group's first event, ranks by location
            // and posts the list to the UI.
            ArrayList groups = RealTimeGroupsDbHelper.getAllGroups();
            Iterator iter = groups.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                Event firstEvent = group.getFirstEvent();
                group.firstEvent = firstEvent;
            }

            UserInfo userInfo = UserInfo.getInstance();
            groups = PurchaseHelper.buildRecommendedList(groups, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);

            runOnUi(new ListUpdateTask(this, groups));
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void refreshDiscoverList() {
        try{
            // A random inviting group is picked for the featured spot; its id is passed through
            // truncateTo37 when present.
            MoimGroup other = InvitingGroupTempHelper.getRandomInvitingGroup();
            if(other != null) other.groupId = SomoimUtil.truncateTo37(other.groupId);
            ArrayList groups = InvitingGroupTempHelper.getAllInvitingGroups();
            ArrayList others = new ArrayList();
            ArrayList suffixS = new ArrayList();
            Iterator iter = groups.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                // id 가 s 로 끝나는 그룹은 id 를 정리한 뒤 목록 뒤쪽에 둔다.
                if(group.groupId != null && group.groupId.endsWith("s")){
                    // Ids ending in "s" are passed through truncateTo37 and kept in a separate
                    // list that goes after the others.
                    group.groupId = SomoimUtil.truncateTo37(group.groupId);
                    suffixS.add(group);
                    continue;
                }
                others.add(group);
            }
            // Each part is shuffled separately, so the trailing "s" group stays at the end of the
            // combined list.
            Collections.shuffle(others);
            Collections.shuffle(suffixS);

            ArrayList buffers = new ArrayList();
            buffers.addAll(others);
            buffers.addAll(suffixS);
            runOnUi(new ListUpdateTask(this, other, buffers));
        }catch(Exception ex){
            SomoimHelper.logException(ex);
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Sync

    public final void showTabBarAd() {
        // Only for ad type 4: takes the tab bar's next native ad bundle into savedState and
        // reloads the adapter only when a bundle was returned.
        try {
            AppConfig config = AppConfig.getInstance();
            if(config.adType == 4) {
                FCTabBarFragmentActivity activity = FCTabBarFragmentActivity.getInstance();
                if(activity != null && (savedState = activity.nextNativeAdBundle()) != null) {
                    try {
                        reloadAdapter();
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final synchronized void startSync() {
        // Synchronized and guarded so only one local rebuild starts; loadingLocal is not cleared
        // here, so the UI task that follows is responsible for that.
        if(loadingLocal) {
            return;
        }
        loadingLocal = true;

        reloadAll();

        runOnUi(new ArticleRefreshTask(this, 1));
    }

    public final synchronized void startLoad() {
        // If a load is running, a call that arrives after startedFlag was set is remembered in
        // pendingCall instead of being dropped.
        if (loadingSync) {
            if (startedFlag) {
                pendingCall = true;
            }
            return;
        }

        loadingSync = true;
        // Captured before reloadAll so the UI task knows whether events were already displayed
        // before this reload.
        boolean oneLogin = (eventList != null && eventList.size() > 0);
        reloadAll();

        // display info
        runOnUi(new SwitchRunnable(7, this, oneLogin));
    }

    // 로컬 데이터베이스에 있는 값을 이용하여 목록을 다시 구성한다.
    public final void reloadAll() {
        try {
            // Same order as onCreate: unread reset, groups, events, event sync check, realtime
            // groups, and category reshuffle when requested.
            unreadTotal = 0;
            refreshGroupList();
            refreshEvents();
            maybeSyncGroups(events == null || needRefresh);

            refreshLessons();

            if (needsRebuild) {
                needsRebuild = false;
                shuffledCategories = loadShuffledCategories();
                otherCategories = loadShuffledOtherCategories();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void syncIfStale() {
        try {
            // Both stored times are seconds; a value later than now is treated as 0, so a wrong
            // clock forces a sync.
            int ts = SomoimUtil.nowTimeInt();
            SharedPreferences prefs = SomoimUtil.getPrefs();
            int time = 0;
            int lastSyncTime = prefs.getInt("latestSyncOnlyGroupInfosTime", 0);
            if(lastSyncTime > ts) {
                lastSyncTime = time;
            }
            int visitTime = prefs.getInt("latestGroupVisitTime", 0);
            if(visitTime > ts) {
                visitTime = time;
            }

            // 1시간 단위로 그룹정보를 동기화 한다.
            boolean needsHeartBeat = (ts - lastSyncTime > 60 * 60);

            // 마지막 방문 후 50시간이 지났는지
            boolean spinEnabled = (ts - visitTime) > 60 * 50 * 60;

            // A sync is due when more than 3,600 seconds have passed; the flag is "Y" when the
            // last visit is over 180,000 seconds (50 hours) old. Example: now 200,000, last sync
            // 190,000 and visit 10,000 post "Y".
            if (needsHeartBeat) {
                String heartBeat = (spinEnabled ? "Y" : "N");
                postToApp(new UiTask(this, 29, heartBeat));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void syncGroupsFromServer(String onlyGroupsFlag) {
        // Returns if a sync is running; the finally block releases the guard on every path.
        if(loadingSync2) {
            return;
        }
        loadingSync2 = true;
        try {
            // Every local group id goes into ids, and each id with its primary interest goes into
            // pgs.
            ArrayList groups = GroupInfoHelper.getAllGroups();
            JSONArray ids = new JSONArray();

            JSONArray pushGroups = new JSONArray();
            Iterator iter = groups.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                ids.put(group.groupId);

                JSONObject obj = new JSONObject();
                obj.put("gid", group.groupId);
                obj.put("it", group.interest1Id);
                pushGroups.put(obj);
            }

            UserInfo userInfo = UserInfo.getInstance();
            int ageLine = userInfo.ageLine;
            String location1 = userInfo.location;
            String location2 = Region.isValidCode(userInfo.location2) ? userInfo.location2 : "N";
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("ids", ids);
            // The Y/N flag from syncIfStale; with "Y" a successful sync also updates the stored
            // visit time.
            params.put("vg", onlyGroupsFlag);
            params.put("al", ageLine);
            if(location1 != null) {
                params.put("loc", location1);
            }
            if(location2 != null) {
                params.put("loc2", location2);
            }
            int todayYymmdd = SomoimUtil.getTodayYymmdd();
            params.put("day", todayYymmdd);

            params.put("pgs", pushGroups);

            int age = SomoimUtil.yymmddToYear(userInfo.birth);
            params.put("age", age);

            if(LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if(LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }
            if(LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }

            // Interests and detailed interest ids are sent so the response can include category
            // recommendations.
            if(userInfo.interests != null)
                params.put("its", userInfo.interests);
            params.put("ran", 0);
            params.put("aran", 0);
            params.put("utyp", 3);
            ArrayList memberInterestItems = MemberInterestHelper.getInterestsByMember(userInfo.fcid);
            JSONArray its2 = new JSONArray();
            for (Iterator it = memberInterestItems.iterator(); it.hasNext(); ) {
                InterestItem item = (InterestItem) it.next();
                its2.put(item.interest2Id);
            }
            params.put("it2s", its2);

            // The newest execution time in the inviting-group table lets the server answer
            // relative to the previous batch, which saveRecentGroups stamps from rex_t.
            long exeTime = InvitingGroupTempHelper.getLatestExecutionTime();
            params.put("cex_t", exeTime);

            ApiRequest request = ApiRequest.create("group_infos/sync_only_gis", params, getActivity());
            request.retryable = true;
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            // Network errors and any result other than 100 leave the local tables and the stored
            // sync time untouched.
            if(response.hasError) {
                return;
            }

            int resultCode = response.resultCode;
            if(resultCode != 100) {
                return;
            }

            JSONObject json = response.resultJson;
            // Sections of the response are written in order; saveGroupInfos can throw out of this
            // method, and a throw there skips the later saves and the timestamp update.
            saveGroupInfos(json);
            saveRegisteredGroups(json);
            saveMyLessons(json);
            saveSponsoredLessons(json);
            saveRecentGroups(json);
            SomoimUtil.saveEventAttendMembers(json);

            // The sync time is written only after all saves, so a failure keeps the next
            // syncIfStale call due.
            int ts = SomoimUtil.nowTimeInt();
            SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
            editor.putInt("latestSyncOnlyGroupInfosTime", ts);
            if(onlyGroupsFlag.equals("Y")) {
                editor.putInt("latestGroupVisitTime", ts);
            }
            editor.commit();

            // Flags other screens to reload, clears badge slot 0, then rebuilds this tab from the
            // freshly written tables.
            FCTabFeedActivity.isReady = true;
            TabInterestFragment.needsReload = true;
            FCTabSearchActivity.pendingReset = true;
            CategoryGroupFragment.reloadPending = true;
            FCTabBarFragmentActivity.updateBadge(0, 0);

            startSync();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        } finally {
            loadingSync2 = false;
        }
    }

    public final void handlePendingLaunch() {
        try {
            // Handles at most one pending AppContext request per call, in this fixed priority;
            // each field is cleared before use so the request runs once.
            if(AppContext.pendingGroupId != null) {
                String groupId = AppContext.pendingGroupId;
                AppContext.pendingGroupId = null;
                MoimGroup group = GroupInfoHelper.getGroupInfo(groupId);
                if(group != null) {
                    // A newly created group opens with entry code 231 and member status set.
                    group.extraCount = 231;
                    group.isJustCreatedGroup = true;
                    group.amIMember = "Y";
                    openEventActivity(group, false);
                }
            }
            else if(AppContext.pendingEventKey != null) {
                String text = AppContext.pendingEventKey;
                AppContext.pendingEventKey = null;
                int fromType = 0;
                // The shared entry code is used and cleared only when positive; otherwise the
                // screen opens with 0.
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }

                MoimGroup group = null;
                // Short text is treated as a group id and opens that group; long text is looked up
                // as an event id in eventList.
                boolean isLongText = Event.isLongText(text);
                if(!isLongText) {
                    group = GroupInfoHelper.getGroupInfo(text);
                    if(group != null) {
                        group.extraCount = fromType;
                        group.amIMember = "Y";
                        openEventActivity(group, false);
                    }
                    return;
                }

                Event loaded = null;
                // If the event is not in the current list, nothing opens and the request is
                // already cleared.
                if(eventList != null && text != null) {
                    Iterator iter = eventList.iterator();
                    while (iter.hasNext()) {
                        Event event = (Event)iter.next();
                        if(TextHelper.safeEquals(event.eventId, text)) {
                            loaded = event;
                            break;
                        }
                    }
                }

                if(loaded != null) {
                    group = GroupInfoHelper.getGroupInfo(loaded.groupId);
                    Intent intent = FCEventChatActivity.createIntent(54, getActivity(), loaded, group);
                    launch(intent);
                }
            }
            else if(AppContext.pendingSomoimId != null) {
                String gid = AppContext.pendingSomoimId;
                AppContext.pendingSomoimId = null;
                int fromType = 0;
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }
                MoimGroup group = GroupInfoHelper.getGroupInfo(gid);
                if(group != null) {
                    group.extraCount = fromType;
                    group.amIMember = "Y";
                    openEventActivity(group, false);
                }
            }
            else if(AppContext.pendingInvitationGroupId != null) {
                String invitationGroupId = AppContext.pendingInvitationGroupId;
                AppContext.pendingInvitationGroupId = null;
                int fromType = 0;
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }

                // A group missing from the local table falls back to the received invitation's
                // summary, given owner id "somoim".
                MoimGroup group = GroupInfoHelper.getGroupInfo(invitationGroupId);
                if(group != null) {
                    group.amIMember = "Y";
                } else{
                    GroupInvitation invite = RecvInvitesDbHelper.getInvitationByGroupId(invitationGroupId);
                    if (invite != null) {
                        group = invite.toGroupSummary();
                        group.ownerId = "somoim";
                    }
                }

                if (group != null) {
                    group.extraCount = fromType;
                    openEventActivity(group, false);
                }
            }
            else if(AppContext.pendingGroupObject != null) {
                MoimGroup group = AppContext.pendingGroupObject;
                AppContext.pendingGroupObject = null;
                int fromType = 0;
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }
                if(group != null) {
                    group.extraCount = fromType;
                    boolean forceRefresh = true;
                    // Entry code 35 opens the event screen without the scroll-to-event extra;
                    // other codes include it.
                    if(fromType == 35) {
                        forceRefresh = false;
                    }
                    openEventActivity(group, forceRefresh);
                }
            }
            else if(AppContext.pendingChatGroupId != null) {
                String gid = AppContext.pendingChatGroupId;
                AppContext.pendingChatGroupId = null;
                int fromType = 0;
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }
                MoimGroup group = GroupInfoHelper.getGroupInfo(gid);
                if(group != null) {
                    group.extraCount = fromType;
                    group.amIMember = "Y";
                    openEventActivity(group, false);
                }
            }
            else if(AppContext.pendingEventChat != null) {
                Event event = AppContext.pendingEventChat;
                AppContext.pendingEventChat = null;
                if(event != null) {
                    MoimGroup group = GroupInfoHelper.getGroupInfo(event.groupId);
                    Intent intent = FCEventChatActivity.createIntent(54, getActivity(), event, group);
                    launch(intent);
                }
            }
            else if(AppContext.pendingPublicEvent != null) {
                Event event = AppContext.pendingPublicEvent;
                MoimGroup group = AppContext.pendingPublicGroup;
                AppContext.pendingPublicEvent = null;
                AppContext.pendingPublicGroup = null;
                int fromType = 0;
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }

                if(group != null) {
                    group.extraCount = fromType;
                    // A non-positive entry code becomes 54 for the public event screen, and is
                    // reset to 0 after launch.
                    if(fromType <= 0) {
                        group.extraCount = 54;
                    }

                    Intent intent = FCPublicEventActivity.newIntent(group.extraCount, getActivity(), event, group);
                    launch(intent);
                    group.extraCount = 0;
                }
            }
            else if(AppContext.pendingEventGroup != null) {
                MoimGroup group = AppContext.pendingEventGroup;
                AppContext.pendingEventGroup = null;
                int fromType = 0;
                if(AppContext.pendingFromType > 0) {
                    fromType = AppContext.pendingFromType;
                    AppContext.pendingFromType = 0;
                }
                if(group != null) {
                    group.extraCount = fromType;
                    openEventActivity(group, false);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void openEventActivity(MoimGroup group, boolean forceRefresh) {
        // A set member flag selects the group intent, with launchedFromMyGroups true only for "Y";
        // a null flag uses the plain intent.
        Intent intent = null;
        String amIMember = group.amIMember;
        if(amIMember != null) {
            boolean launchedFromMyGroups = amIMember.equals("Y");
            intent = FCEventActivity.createGroupIntent(getActivity(), group, group.extraCount, launchedFromMyGroups);
        }
        else {
            intent = FCEventActivity.createIntent(getActivity(), group, group.extraCount);
        }
        if(forceRefresh) {
            intent.putExtra("KEY_SCROLL_TO_EVENT", true);
        }
        launch(intent);
        // Cleared after launch so a reused group object does not carry this entry code into a
        // later launch.
        group.extraCount = 0;
    }

    public final void openMakeEvent(MoimGroup group) {
        int fromType;
        // A null group or non-positive entry code falls back to 54; the result comes back with
        // request code 5 to onScrolled.
        if(group == null || (fromType = group.extraCount) <= 0) {
            fromType = 54;
        }
        Intent intent = FCMakeEventActivity.createIntent(getActivity(), fromType);
        if(group != null) {
            intent.putExtra("group", group);
        }
        intent.putExtra("groupType", 1);
        BaseActivity baseActivity = activity;
        // Nothing launches when the fragment has no attached activity.
        if(baseActivity == null) {
            return;
        }
        baseActivity.launchForResult(intent, 5, null);
    }

    public final void prepareGroups(int tabType, ArrayList groups) {
        // Splits groups into the full tab list and per-interest category lists, caching each
        // category and posting both lists with code 23.
        if(groups == null) {
            SomoimHelper.logError("groups is null error");
            return;
        }

        ArrayList groupList = new ArrayList();
        ArrayList buffersSummary = new ArrayList();

        // Every group goes into both lists; firstEvent is set only when the group has one.
        Iterator iter = groups.iterator();
        while (iter.hasNext()) {
            MoimGroup group = (MoimGroup)iter.next();
            Event firstEvent = group.getFirstEvent();
            groupList.add(group);
            if(firstEvent != null) {
                group.firstEvent = firstEvent;
                buffersSummary.add(group);
            }
            else {
                buffersSummary.add(group);
            }
        }

        // Local groups (tab type 3) are sorted; other tab types keep the input order.
        if(tabType == 3) {
            MoimGroup.sortList(groupList);
        }

        ArrayList classifiedList;
        try {
            // Rebuilds category paging states and reshuffles shuffledCategories before grouping.
            loadCategoryStates();

            UserInfo userInfo = UserInfo.getInstance();
            ArrayList categoryList = new ArrayList();
            ArrayList myInterestList = Interest.parseValidIds(UserInfo.getInstance().interests);
            // Interest id "170000" is added to the user's valid interests before the random
            // shuffle.
            myInterestList.add("170000");
            Collections.shuffle(myInterestList, new Random(System.nanoTime()));

            Iterator interestIter = myInterestList.iterator();
            while (interestIter.hasNext()) {
                String interestId = (String)interestIter.next();
                ArrayList categoryGroups = new ArrayList();
                // For each detailed interest under this interest, groups are picked from the
                // remaining pool using the user's location fields.
                ArrayList categoryList0 = MemberInterestHelper.getInterestsByMemberPair(UserInfo.getInstance().fcid, interestId);

                Iterator it2 = categoryList0.iterator();
                while (it2.hasNext()) {
                    InterestItem interestItem = (InterestItem)it2.next();
                    String interest2Id = interestItem.interest2Id;

                    String interest1Id = userInfo.location;
                    ArrayList interest1_nearby = userInfo.getNeighborIds();

                    ArrayList categoryList1 = PurchaseHelper.pickTopByInterestEither(100, interest2Id, interest1Id, userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId, buffersSummary, interest1_nearby);

                    // 이미 분류된 그룹은 다음 관심사 후보에서 뺀다.
                    buffersSummary = PurchaseHelper.excludeGroups(buffersSummary, categoryList1);
                    // Picked groups leave the pool just above, so a group lands in at most one
                    // detailed interest in this pass.
                    if(!categoryList1.isEmpty()) {
                        categoryList.addAll(categoryList1);
                        categoryGroups.addAll(categoryList1);
                    }

                    categoryList1.size();
                }

                // Each interest's groups are cached after duplicate removal, even when empty.
                cacheGroupsForCategory(interestId, PurchaseHelper.removeDuplicateGroups(categoryGroups));
            }

            classifiedList = PurchaseHelper.removeDuplicateGroups(categoryList);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
            // On failure the UI receives null for the classified list but still gets the full
            // group list.
            classifiedList = null;
        }

        runOnUi(new BackgroundTask(23, this, groupList, classifiedList, false));
    }

    public final void loadCategoryStates() {
        // Replaces shuffledCategories and loadStateMap with fresh states: each must request the
        // server and starts with loadedCount 1.
        HashMap states = new HashMap();
        ArrayList interests = loadShuffledCategories();
        shuffledCategories = interests;

        Iterator iter = interests.iterator();
        while (iter.hasNext()) {
            Interest interest = (Interest)iter.next();
            InterestPagingState listCount = new InterestPagingState();
            String interestId = interest.id;
            listCount.interestId = interestId;
            listCount.shouldRequestToServer = true;

            states.put(interestId, listCount);
            listCount.loadedCount = 1;
        }
        loadStateMap = states;
    }

    public final void syncGroupsAndRefresh() {
        // Hops to the main thread first because the adapter is touched below.
        if(!SomoimHelper.isMainThread()) {
            runOnUi(new ScreenTaskRunnable(this, 3));
            return;
        }

        try {
            unreadTotal = 0;
            refreshGroupList();
            refreshEvents();
            SectionListAdapter adapter = recyclerAdapter;
            if(adapter != null) {
                // After reinitializing, only the range of section 12 is marked changed rather than
                // the whole list.
                adapter.init();

                // 광고 섹션 범위를 갱신한다.
                int position = adapter.getFlatPosition(12, 0);
                int size = adapter.getSectionSize(12);
                adapter.notifyItemRangeChanged(position, size);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void saveRegisteredGroups(JSONObject json) {
        try {
            // A missing rgis key leaves the realtime table as it is.
            if(json.isNull("rgis")) {
                SomoimHelper.logError("no rgis");
                return;
            }

            ArrayList lastGroupList = new ArrayList();

            JSONArray arr = json.getJSONArray("rgis");
            int len = arr.length();
            for(int i=0; i<len; i++) {
                JSONObject obj = arr.getJSONObject(i);
                MoimGroup group = new MoimGroup();
                group.parseJson(obj, null);
                lastGroupList.add(group);
            }

            int lastGroupCount = lastGroupList.size();

            RealTimeGroupsDbHelper db = RealTimeGroupsDbHelper.getInstance();
            // All rows are deleted before inserting, so an empty rgis array leaves the table
            // empty.
            db.deleteRows(null, null);
            if(lastGroupList.size() > 0) {
                ArrayList idd = new ArrayList();

                Iterator iter = lastGroupList.iterator();
                int i = 0;
                while (iter.hasNext()) {
                    MoimGroup group = (MoimGroup)iter.next();
                    ContentValues values = new ContentValues();
                    // _id is the position in the response, keeping the server order when the table
                    // is read back.
                    values.put("_id", Integer.valueOf(i));
                    group.writeToValues(values);

                    boolean success = db.insertOrReplace(values);
                    if(success) {
                        Event firstEvent = group.getFirstEvent();
                        group.firstEvent = firstEvent;
                        idd.add(group);
                    }
                    i++;
                }

            }
            else {
                lastGroupList = new ArrayList();
            }

            // Set even when the array was empty, since the table now matches the server.
            hasLoadedResult = true;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void saveRecentGroups(JSONObject json) {
        try {
            // Without igs the inviting table is unchanged; a missing rex_t throws into the catch
            // before anything is deleted.
            if(json.isNull("igs")) {
                return;
            }

            // set executionTime
            int executionTime = json.getInt("rex_t");

            ArrayList inventory = new ArrayList();

            JSONArray arr = json.getJSONArray("igs");
            int len = arr.length();
            for(int i=0; i<len; i++) {
                JSONObject obj = arr.getJSONObject(i);
                MoimGroup group = new MoimGroup();
                group.parseJson(obj, null);
                // Every group in the batch gets the same execution time, which the next sync sends
                // back as cex_t.
                group.executionTime = executionTime;
                inventory.add(group);
            }

            InvitingGroupTempHelper.getInstance().deleteRows(null, null);
            Iterator iter = inventory.iterator();
            while (iter.hasNext()) {
                MoimGroup group = (MoimGroup)iter.next();
                ContentValues values = new ContentValues();
                group.writeToValues(values);
                InvitingGroupTempHelper.getInstance().insertOrReplace(values);
            }

            // The discover list is rebuilt from the table just written.
            refreshDiscoverList();

        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public static void saveGroupInfos(JSONObject json) throws JSONException {
        // Updates stored group rows from the gis array and marks new articles, photos and events
        // against a snapshot taken before the updates; exceptions reach the caller.
        if(json.isNull("gis")) {
            SomoimHelper.logError("no gis");
            return;
        }

        // Taken before the transaction, so the comparisons below use the values stored before this
        // sync.
        AbstractMap mapIds = ChatIdMap.mapById(GroupInfoHelper.getAllGroups());
        JSONArray array = json.getJSONArray("gis");
        ArrayList info_groups = new ArrayList();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = GroupInfoHelper.getInstance().getWritableDatabase();
        // Both transactions are marked successful only after both loops finish; any exception ends
        // them in finally without success, rolling back both.
        db.beginTransaction();
        SQLiteDatabase db2 = null;
        try {

        int groupCount = array.length();
        for(int i = 0; i < groupCount; i++) {
            values.clear();
            JSONObject j1 = array.getJSONObject(i);
            MoimGroup group = new MoimGroup();
            group.parseJson(j1, values);

            String groupId = group.groupId;
            // Only ids of at least two characters update a row; this is an update, so groups not
            // already stored are not added.
            if(groupId != null && groupId.length() >= 2) {
                db.update("group_infos", values, "group_id = ?", new String[]{ groupId });
                info_groups.add(group);
            }
            else {
                SomoimHelper.logError("gid error : " + groupId);
            }
        }

        // group_members 는 별도 트랜잭션으로 갱신한다.
        db2 = GroupMembersDbHelper.getInstance().getWritableDatabase();
        db2.beginTransaction();
        int phoneCount = info_groups.size();
        for(int i = 0; i < phoneCount; i++){
            MoimGroup phone_gi = (MoimGroup)info_groups.get(i);
            String groupId = phone_gi.groupId;
            String prefix = "#" + i + " " + phone_gi.groupName + " : ";

            MoimGroup group_gi = (MoimGroup)mapIds.get(groupId);
            if(group_gi != null) {
                // A newer write time from the server sets the has_new_article or has_new_photo
                // flag.
                if(group_gi.latestArticleWriteTime < phone_gi.latestArticleWriteTime) {
                    values.clear();
                    values.put("has_new_article", "Y");
                    db.update("group_infos", values, "group_id = ?", new String[]{ groupId });
                }

                if(group_gi.latestPhotoWriteTime < phone_gi.latestPhotoWriteTime) {
                    values.clear();
                    values.put("has_new_photo", "Y");
                    db.update("group_infos", values, "group_id = ?", new String[]{ groupId });
                }

                // Both groups rebuild eventList from their slot fields; one server event with no
                // cached match by date and time sets has_new_event once.
                phone_gi.refreshEvents();
                group_gi.refreshEvents();

                Iterator iter1 = phone_gi.eventList.iterator();
                while (iter1.hasNext()) {
                    Event phoneEvent = (Event)iter1.next();
                    Event cachedEvent = group_gi.findEvent(phoneEvent.eventDate, phoneEvent.eventTime);
                    if(cachedEvent == null) {
                        values.clear();
                        values.put("has_new_event", "Y");
                        db.update("group_infos", values, "group_id = ?", new String[]{ groupId });
                        break;
                    }
                }

                // 일정이 바뀌면 참석 정보와 채팅을 초기화한다.
                if(!(phone_gi.eventDate == group_gi.eventDate && phone_gi.eventTime == group_gi.eventTime)) {
                    // When slot 1's date or time changed, every member's slot-1 joined flag resets
                    // and the chats of the old slot are deleted; the three blocks below do the
                    // same for slots 2 to 4.
                    values.clear();
                    values.put("is_join_offmoim", "N");
                    db2.update("group_members", values, "group_id = ?", new String[]{ groupId });
                    GroupChatsDb.deleteMessages(groupId, group_gi.eventDate, group_gi.eventTime);
                }
                if(!(phone_gi.eventDate2 == group_gi.eventDate2 && phone_gi.eventTime2 == group_gi.eventTime2)) {
                    values.clear();
                    values.put("is_join_offmoim2", "N");
                    db2.update("group_members", values, "group_id = ?", new String[]{ groupId });
                    GroupChatsDb.deleteMessages(groupId, group_gi.eventDate2, group_gi.eventTime2);
                }
                if(!(phone_gi.eventDate3 == group_gi.eventDate3 && phone_gi.eventTime3 == group_gi.eventTime3)) {
                    values.clear();
                    values.put("is_join_offmoim3", "N");
                    db2.update("group_members", values, "group_id = ?", new String[]{ groupId });
                    GroupChatsDb.deleteMessages(groupId, group_gi.eventDate3, group_gi.eventTime3);
                }
                if(!(phone_gi.eventDate4 == group_gi.eventDate4 && phone_gi.eventTime4 == group_gi.eventTime4)) {
                    values.clear();
                    values.put("is_join_offmoim4", "N");
                    db2.update("group_members", values, "group_id = ?", new String[]{ groupId });
                    GroupChatsDb.deleteMessages(groupId, group_gi.eventDate4, group_gi.eventTime4);
                }

            }
            else {
                SomoimHelper.logError(prefix.concat("phone_gi is null"));
            }

        }

        if(db.inTransaction()) {
            db.setTransactionSuccessful();
        }
        if(db2.inTransaction()) {
            db2.setTransactionSuccessful();
        }
        } finally {
        db.endTransaction();
        if(db2 != null) {
            db2.endTransaction();
        }
        }
    }

    public final void saveMyLessons(JSONObject json) {
        try {
            // A missing my_les key keeps both the table and myLessons as they were.
            if(json.isNull("my_les")) {
                return;
            }

            ArrayList result = new ArrayList();
            JSONArray arr = json.getJSONArray("my_les");
            int len = arr.length();
            int i = 0;
            while (i < len) {
                JSONObject obj = arr.getJSONObject(i);
                Lesson lesson = new Lesson();
                lesson.readJson(obj);
                result.add(lesson);
                i++;
            }

            // Save courses
            MyLessonsDbHelper.getInstance().deleteRows(null, null);

            // The table is emptied and refilled, then the field is replaced, so memory and DB
            // match after success.
            Iterator iter = result.iterator();
            while (iter.hasNext()) {
                Lesson lesson = (Lesson)iter.next();
                ContentValues values = new ContentValues();
                lesson.toContentValues(values);
                MyLessonsDbHelper.getInstance().insertOrReplace(values);
            }

            myLessons = result;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void saveSponsoredLessons(JSONObject json) {
        try {
            // Same replace-all pattern as saveMyLessons, for the sponsored-lesson table and
            // sponsoredLessons.
            if(json.isNull("spon_les")) {
                SomoimHelper.logError("no sponsored lessons");
                return;
            }

            ArrayList result = new ArrayList();
            JSONArray arr = json.getJSONArray("spon_les");
            int len = arr.length();
            int i = 0;
            while (i < len) {
                JSONObject obj = arr.getJSONObject(i);
                Lesson lesson = new Lesson();
                lesson.readJson(obj);
                result.add(lesson);
                i++;
            }

            // Delete all ads
            AdsLessonsDbHelper.getInstance().deleteRows(null, null);

            Iterator iter = result.iterator();
            while (iter.hasNext()) {
                Lesson lesson = (Lesson)iter.next();
                ContentValues values = new ContentValues();
                lesson.toContentValues(values);
                AdsLessonsDbHelper.getInstance().insertOrReplace(values);
            }

            sponsoredLessons = result;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - NativeAd

    // 광고 세션 설정 초기화
    public final void resetAdState() {

        // Loads the ad session's caps and timings from AppConfig; showBanner and showNativeAd
        // return early until this has set initialized and settingsLoaded.
        AppConfig config = AppConfig.getInstance();

        initialized = true;
        skipBanner = false;
        bannerLimit1 = config.adropMaxFrequencyPerSession;
        bannerLimit2 = config.adropCreativeCoolTime;
        bannerLimit3 = config.adropLoadDelay;
        cardCounts1 = new HashMap();
        cardCounts2 = new HashMap();
        bannerMax = config.drariRexBannerSessionCap;
        bannerIntervalLimit = config.drariRexBannerDailyCap;
        // Per-unit shown counts are created only once, so they survive later resets, while session
        // maps are recreated each time.
        if (bannerShownCounts == null) bannerShownCounts = new HashMap();

        settingsLoaded = true;
        skipNativeAd = false;
        adFreqLimit = config.adropMaxFrequencyPerSession;
        adConfigTime1 = config.adropCreativeCoolTime;
        adConfigTime2 = config.adropLoadDelay;
        adConfigTime3 = config.adropImpressionDelay;
        cardImpressions = new HashMap();
        adImpressionTimes = new HashMap();
        adMaxCount = config.drariRexNativeSessionCap;
        adIntervalSec = config.drariRexNativeDailyCap;
        if (nativeAdCounts == null) nativeAdCounts = new HashMap();

        adTimeout = config.adropDrarirexNativeTtlMs;
        // Zero disables the TTL check in showNativeAd until a load time is recorded.
        nativeAdLoadTime = 0;
    }

    public final void showNativeAd() {
        // Hops to the main thread because ads and views are touched.
        if(!SomoimHelper.isMainThread()) {
            ScreenTaskRunnable action = new ScreenTaskRunnable(this, 10);
            runOnUi(action);
            return;
        }

        try {
            // 광고 타입 체크
            if(!AppConfig.isAdropAdUsed()) {
                return;
            }
            // A one-time skip flag consumes this call and then clears itself.
            if(!settingsLoaded) {
                return;
            }
            if(skipNativeAd) {
                skipNativeAd = false;
                return;
            }

            String unitId = AppConfig.getInstance().drariRexNativeUnitId;
            // A valid ad for the current unit is reused until it is older than adTimeout ms; e.g.
            // timeout 60,000 and age 60,001 releases it and loads again.
            if(nativeAd != null) {
                if(AdropUtils.isNativeAdValid(nativeAd)) {
                    if(unitId != null && unitId.equals(nativeAd.id)) {
                        // TTL 만료 확인
                        long now = System.currentTimeMillis();
                        if(nativeAdLoadTime != 0 && (now - nativeAdLoadTime) > adTimeout) {
                            releaseNativeAd();
                            syncGroupsAndRefresh();
                        }
                        else {
                            // 아직 유효하니 그대로 사용한다.
                            AdropUtils.describeNativeAd(nativeAd);
                            syncGroupsAndRefresh();
                            return;
                        }
                    }
                    else {
                        // 다른 unitId 로 바뀌었다.
                        AdropUtils.describeNativeAd(nativeAd);
                        // A loaded ad from a different unit id, or an invalid ad, is released and
                        // the list refreshed before loading again.
                        releaseNativeAd();
                        syncGroupsAndRefresh();
                    }
                }
                else {
                    releaseNativeAd();
                    nativeAd = null;
                    syncGroupsAndRefresh();
                }
            }

            // 광고 횟수 체크
            int count = adMaxCount;
            // Session cap: -1 disables native ads, 0 skips the per-unit count check, and a
            // positive cap stops loading once the count reaches it.
            if(count != -1) {
                if(count > 0) {
                    count = 0;
                    HashMap map = nativeAdCounts;
                    if (map != null) {
                        Object obj = map.get(unitId);
                        if(obj != null) {
                            count = (Integer)obj;
                        }
                    }

                    if(count >= adMaxCount) {
                        return;
                    }
                }

                // 일별 횟수 체크
                int interval = adIntervalSec;
                // Daily cap: -1 disables loading, 0 or less means no daily limit, otherwise the
                // unit's recorded count must be below the cap.
                if(interval != -1 && (interval <= 0 || AdropUtils.getUnitCap(unitId) < interval)) {
                    FragmentActivity ctx = getActivity();
                    // A finishing or destroyed activity gets no ad object; the result arrives
                    // through nativeAdListener.
                    if(ctx != null && !ctx.isFinishing() && !ctx.isDestroyed()) {
                        AdropNativeAd ad = new AdropNativeAd(ctx, unitId);
                        ad.listener = nativeAdListener;
                        ad.host.loadAd();
                        AdropUtils.describeNativeAd(ad);
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void releaseBannerView() {
        // Stops the native ad view from being watched and clears the reference even if unwatching
        // throws.
        if(!SomoimHelper.isMainThread()) {
            ScreenTaskRunnable action = new ScreenTaskRunnable(this, 4);
            runOnUi(action);
            return;
        }

        try {
            AdropNativeAdView bannerView = null;
            if(nativeAdViewRef != null) {
                bannerView = (AdropNativeAdView)nativeAdViewRef.get();
            }
            if(bannerView != null) {
                bannerView.unwatchView();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        } finally {
            nativeAdViewRef = null;
        }
    }

    public final void releaseNativeAd() {
        // Records the impression end time by creative id, using the tracking key when a campaign
        // id is configured, but only if the ad had a load time.
        if(!SomoimHelper.isMainThread()) {
            ScreenTaskRunnable action = new ScreenTaskRunnable(this, 9);
            runOnUi(action);
            return;
        }

        try {
            if(nativeAd != null) {
                String creativeId = nativeAd.host.getCreativeId();
                String id2 = nativeAd.getTrackingKey();
                if(nativeAdLoadTime > 0) {
                    if(AppConfig.hasAdropCampaignId()) {
                        creativeId = id2;
                    }
                    TextHelper.safeEquals(creativeId, id2);

                    // 노출된 광고의 종료 시각을 기록한다.
                    if(!TextHelper.isBlank(creativeId)) {
                        if (adImpressionTimes == null) adImpressionTimes = new HashMap();
                        adImpressionTimes.put(creativeId, System.currentTimeMillis());
                    }
                }
                nativeAd.destroy();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        } finally {
            // Cleared in finally so a failing destroy still leaves no ad and no load time.
            nativeAd = null;
            nativeAdLoadTime = 0;
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Direct Ad

    public final void logDirectImpression() {
        try {
            // Only for ad type 2; each slot is popped again only if more than 100 ms passed since
            // its last successful pop.
            AppConfig config = AppConfig.getInstance();
            if(config.adType != 2) {
                return;
            }
            long now = System.currentTimeMillis();

            if(now - lastImpressionTime1 > 100) {
                // An empty inventory stores null and leaves the slot's timestamp unchanged, so the
                // next call tries again.
                directAd1 = AdInventoryHelper.popAdForPosition(1);
                if(directAd1 != null) {
                    Bundle extras = SomoimHelper.buildFcTestOnlyBundle("DrariRex");
                    analytics.logEvent("fc_ad_driect_impression", extras);
                    lastImpressionTime1 = now;
                }
            }

            if(System.currentTimeMillis() - lastImpressionTime2 > 100) {
                directAd2 = AdInventoryHelper.popAdForPosition(3);
                if(directAd2 != null) {
                    Bundle extras = SomoimHelper.buildFcTestOnlyBundle("DrariRexRow");
                    analytics.logEvent("fc_ad_driect_impression", extras);
                    lastImpressionTime2 = System.currentTimeMillis();
                }
            }
            // The adapter reloads even when no ad was popped, so null slots clear their rows.
            reloadAdapter();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    // MARK: - Banner Ad

    /**
     * onResume 에서 모임탭에 다시 들어왔을 때 배너를 새로 불러온다.
     */
    public final void showBanner() {
        // Same main-thread hop, initialization gate and one-time skip as showNativeAd.
        if(!SomoimHelper.isMainThread()) {
            ScreenTaskRunnable action = new ScreenTaskRunnable(this, 1);
            runOnUi(action);
            return;
        }
        try {
            if(! AppConfig.isAdropAdUsed() ) {
                return;
            }
            if(!initialized) {
                return;
            }
            if(skipBanner) {
                skipBanner = false;
                return;
            }

            String unitId = AppConfig.getInstance().drariRexBannerUnitId;
            // Any previous banner is detached from its FrameLayout, destroyed and the list
            // reloaded before a new one loads.
            if(banner != null) {
                if(banner.getParent() != null && banner.getParent() instanceof FrameLayout) {
                    ((FrameLayout) banner.getParent()).removeView(banner);
                }
                banner.destroy();
                banner = null;
                reloadAdapter();
            }

            // 배너광고 횟수 체크
            int count = bannerMax;
            // Session and daily caps follow the same rules as the native ad: -1 disables, 0 means
            // no limit, otherwise compare against the per-unit count.
            if(count != -1) {
                if(count > 0) {
                    count = 0;
                    HashMap map = bannerShownCounts;
                    if (map != null) {
                        Object obj = map.get(unitId);
                        if(obj != null) {
                            count = (Integer)obj;
                        }
                    }

                    if(count >= bannerMax) {
                        return;
                    }
                }

                // 일별 횟수 체크
                int interval = bannerIntervalLimit;
                if(interval != -1 && (interval <= 0 || AdropUtils.getUnitCap(unitId) < interval)) {
                    // Load banner
                    AdropBanner newBanner = new AdropBanner(getActivity(), unitId);
                    // Results arrive through bannerListener.
                    newBanner.setListener(bannerListener);
                    newBanner.loadAd();
                    AdropUtils.describeBanner(newBanner);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }
}
