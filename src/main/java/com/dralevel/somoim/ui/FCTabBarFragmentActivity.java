/*
 * Hosts the app's main screen: a bottom bar of four tabs (indices 0 to 3), each backed by a lazily
 * created fragment, with a toolbar that is rebuilt for whichever tab is shown. onCreate builds the
 * tab data, inflates the bar, and registers broadcast receivers. It then replays any stored
 * purchase result and routes a push-notification intent. Push handling writes pending targets into
 * static AppContext fields and asks for a tab switch, which goes through selectTab: fragment swap,
 * tab styling, toolbar setup, analytics. Other code reaches the live instance through the static
 * weak reference returned by getInstance, for example to update badges from any thread.
 */
package com.dralevel.somoim.ui;

import tabinfo.TabInfo;

import app.ui.ViewHelper;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCBadgeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.adrop.ads.Adrop;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import app.check.MiscUtils;

import app.core.AppContext;

import app.base.BadgeUpdateTask;
import app.base.RetainedFragment;
import app.base.ToolbarActivity;
import app.base.RecyclerFragment;
import app.base.ContextReceiver;

import tabs.TabListener;

import app.model.StoreItem;
import app.model.CommentItem;
import app.model.AppConfig;
import app.model.GroupEvent;
import app.model.Event;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.model.MoimGroup;

import app.db.GroupInfoHelper;
import app.db.TodayEventInfosHelper;

import app.handlers.ActionRunnable;
import app.util.TextHelper;
import app.util.BadgeCounter;
import app.util.PermissionHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.PushHelper;
import app.util.SomoimUtil;
import app.util.ColorPalette;

import app.handlers.TabSwitchTask;
import app.handlers.TabBarClickListener;
import app.handlers.CallbackDispatcher;
import app.handlers.TabBarReceiver;
import app.handlers.EventDialogClickListener2;
import handlers.ToolbarRefreshTask;
import app.handlers.TabBarClickListener2;
import app.handlers.TabInterestFragment;
import app.handlers.TabBarMenuTask;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;
import app.handlers.CategoryGroupFragment;
import app.handlers.MultiListener;
import app.handlers.UiUpdateTask;

import app.adrop.AdropUtils;

/**
 * Toolbar-based activity that owns the tab bar, the four tab fragments, and the badge views. Badge
 * and toolbar updaters check the current thread and re-post themselves to the UI thread when
 * called from elsewhere.
 */
public class FCTabBarFragmentActivity extends ToolbarActivity {

    /**
     * Holds the activity without keeping it alive. It is written inside a lock on the class in
     * onCreate and onResume, and read by getInstance under the same lock.
     */
    public static WeakReference activityRef = null;
    /**
     * Returns null when no activity has registered yet or the referent has been garbage collected,
     * so every caller must null-check the result, as updateBadge does.
     */
    public synchronized static FCTabBarFragmentActivity getInstance() {
        Reference reference = activityRef;
        return (reference != null) ? (FCTabBarFragmentActivity) reference.get() : null;
    }

    /**
     * Display data for the four tabs, filled by buildTabItems. updateTabViews reads them in the
     * fixed order feed, menu, chat, profile, matching tab indices 0 to 3.
     */
    public TabInfo tabFeed, tabMenu, tabChat, tabProfile;
    public TabLayout bottomTabs;
    /**
     * Final list, so the reference never changes; its contents are not touched by the code shown
     * here.
     */
    public final ArrayList tabsList = new ArrayList();
    public FirebaseAnalytics analytics;
    /**
     * The four fragment fields act as a per-tab cache. They stay null until showTabFragment first
     * creates them, and getTabFragment maps indices 0 to 3 onto them.
     */
    public TabInterestFragment interestFragment; // 홈
    public CategoryGroupFragment categoryFragment; // 카테고리
    public DrariRexFragment moimFragment; // 내모임
    public ProfileTabFragment profileFragment; // 프로필

    /**
     * Custom views inflated for the four bottom tabs, in index order. updateTabViews looks up
     * their text and icon children, and setupBottomTabs takes each one's tab_badge.
     */
    public View feedTabView, tabView, moimTabView, zTabView;
    public FCBadgeView feedBadge, menuBadge, chatBadge, profileBadge;
    public ImageView settingBadge;
    /**
     * Toolbar badges assigned in setupToolbar. Until that first runs they are null, which is why
     * updatePrivateChatBadge and updateInformBadge return early on null.
     */
    public FCBadgeView notificationBadge, privateChatBadge;
    public FloatingActionButton fab;

    /**
     * Tab badges in tab-index order (feed, menu, chat, profile). updateBadgeVisibility walks
     * exactly four entries.
     */
    public FCBadgeView[] badgeViews;
    public TextView locationText;
    /**
     * Reset to false in initSession, then set true by handleLaunchIntent when the intent carries a
     * non-zero push type. Because onCreate calls them in that order, it reflects the launching
     * intent.
     */
    public boolean launchedFromPush;
    /**
     * Previous visit time, read in initSession before handleLastVisit overwrites the same
     * preference with the current time.
     */
    public int lastVisitTime;
    /**
     * Selects which menu onCreateContextMenu builds and how onContextItemSelected reads the
     * choice. 110 is the only mode either method handles, and it is also the initial value.
     */
    public int contextMenuMode = 110;
    public final TabListener tabListener = new TabListener(5, this);
    /**
     * Groups offered in the purchase context menu, filled by handlePurchaseResult on a successful
     * payment. The menu item ids are indices into this list.
     */
    public ArrayList groupCandidates;
    /**
     * Item id from a successful purchase. It decides both which group list is offered and the
     * wording of the menu and confirmation texts.
     */
    public String pendingItemId; // 결제한 아이템
    public String receiptId = null;
    public final TabBarReceiver purchaseReceiver = new TabBarReceiver(this, 2);
    public final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(16, this);
    public final MultiListener permissionListener = new MultiListener(13, this);
    public PermissionHelper permissionRequester;
    public boolean appRegistered;
    /**
     * Bundles handed out in turn by nextNativeAdBundle. nativeAdIndex is the next position to
     * return and wraps to 0 once it passes the end.
     */
    public ArrayList nativeAdBundles = new ArrayList();
    public int nativeAdIndex = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, FCTabBarFragmentActivity.class);
    }

    public final ContextReceiver baseAppReceiver = new ContextReceiver(1);

    /**
     * Receivers for the notification and total broadcasts, registered in onCreate and unregistered
     * in onDestroy together with the base-app and purchase receivers.
     */
    public final TabBarReceiver notificationReceiver = new TabBarReceiver(this, 0);
    public final TabBarReceiver totalReceiver = new TabBarReceiver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The steps below run in a single try, so an exception at any point skips all later setup
        // and is only logged.
        super.onCreate(savedInstanceState);

        try {
            // reference to the current activity for other classes
            synchronized (FCTabBarFragmentActivity.class) {
                // Set before anything else, because setupBottomTabs calls updateBadge, which finds
                // this activity through getInstance. Without the reference, those badge updates
                // would silently do nothing.
                activityRef = new WeakReference(this);
            }

            setContentView(R.layout.activity_tabbar_fragment);

            // analytics must exist before setupBottomTabs, since handleLastVisit can call
            // selectTab, which logs events through it.
            analytics = FirebaseAnalytics.getInstance(this);
            // Runs before setupBottomTabs because buildTabItems creates the TabInfo objects that
            // updateTabViews dereferences when the first tab is selected.
            initSession();
            setupBottomTabs();

            registerReceiverSafe(notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));
            registerReceiverSafe(totalReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));

            // 그 전에 등록한 리시버가 있다면 해제
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
            registerReceiverSafe(baseAppReceiver, new IntentFilter("com.dralevel.somoim.BC_BASE_APP"));
            registerReceiverSafe(purchaseReceiver, new IntentFilter("com.dralevel.somoim.BC_PURCHASE"));
            // Replays a purchase result that arrived while no activity could handle it.
            // handlePurchaseResult clears the static at its start, so the result is processed
            // once. Working on a clone keeps the Bundle usable after that.
            if (PurchaseHelper.pendingPurchaseExtras != null) {
                Bundle copy = (Bundle) PurchaseHelper.pendingPurchaseExtras.clone();
                handlePurchaseResult(copy.getInt("type"), copy);
            }

            postToApp(new TabBarMenuTask(this, 1));

            checkNotificationPermission();

            AppContext.setCurrentActivity(this);
            // Routes the launching intent only after the tabs exist, because most push types end
            // in selectTabLater.
            handleLaunchIntent(getIntent());

            if (UserInfo.getInstance().step >= 3) {
                analytics.logEvent("fc_launch_app", SomoimHelper.buildBaseBundle());
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Prompts for notification permission at most once per 86400 (24*60*60) units of nowTimeInt.
     * For example, a stored time of 0 always qualifies, while one stored 3600 earlier does not.
     * The new time is saved before any check, so the next prompt waits a full window even when
     * nothing was shown.
     */
    public final void checkNotificationPermission() {
        try {
            int nowTime = SomoimUtil.nowTimeInt();
            int dbTime = SomoimUtil.getPrefInt("DBCheckNotificationPermissionTime", 0);
            if ( dbTime <= nowTime - 24*60*60 ) {
                SomoimUtil.putPrefInt(nowTime, "DBCheckNotificationPermissionTime");
                // Logged-in users get the system permission request for code 5. Keeping the helper
                // in permissionRequester lets onRequestPermissionsResult forward the answer to it.
                // Other users only see a dialog whose confirm button goes to settings, and only
                // when notifications are off.
                if ( AppContext.isLoggedIn() ) {
                    if ( !PermissionHelper.isGranted(this, 5) ) {
                        permissionRequester = new PermissionHelper(permissionListener);
                        permissionRequester.request(this, 5);
                        return;
                    }
                } else {
                    if ( !PushHelper.isNotificationEnabled() ) {
                        PurchaseHelper.showDialogWithButtons(this, null, "원활한 서비스 사용을 위해 앱 알림 권한을 허용해 주세요.",
                                "설정하기", new TabBarClickListener2(this, 1),
                                "취소", null,
                                true);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new push rather than the
        // original launch intent.
        setIntent(intent);
        handleLaunchIntent(intent);
    }

    // 푸시 알림으로 실행된 경우 푸시 유형에 따라 이동할 탭과 대상을 설정
    public final void handleLaunchIntent(Intent launchIntent) {
        try {
            // An absent or zero "pt" extra means the intent is not from a push, and nothing is
            // changed.
            int pushType = launchIntent.getIntExtra("pt", 0);
            if ( pushType == 0 ) {
                return;
            }
            // Analytics has its own try, so a failure there does not stop the routing below.
            try {
                String pushTitle = PushHelper.getNotiTypeName(pushType);
                analytics.logEvent("fc_push_popup_click", SomoimHelper.buildFcTestOnlyBundle(pushTitle));
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }

            // Every non-zero type records itself and marks the launch as push-driven, including
            // types the switch does not handle.
            AppContext.pushType = pushType;
            launchedFromPush = true;
            String groupId = launchIntent.getStringExtra("gid");
            switch ( pushType ) {
                // Type 10 selects tab 2 even without a "gid" extra. With one, a cached group is
                // marked as joined, and its new-event flag is "TODAY_EVENT" when isToday holds and
                // "Y" otherwise. An unknown id gets a placeholder group built from the optional
                // "it" and "gn" extras, marked as not joined.
                case 10: {
                    AppContext.hasPushIntent = true;
                    if ( groupId != null ) {
                        boolean isTodayEvent = GroupEvent.isToday(groupId);
                        String groupId2 = SomoimUtil.truncateTo40(groupId);
                        MoimGroup mg = GroupInfoHelper.getGroupInfo(groupId2);
                        if ( mg != null ) {
                            mg.amIMember = "Y";
                            mg.hasNewEvent = !isTodayEvent ? "Y" : "TODAY_EVENT";
                            // When pendingFromType is 35, the group is not flagged as having a new
                            // event, whatever isToday returned.
                            if ( AppContext.pendingFromType == 35 ) {
                                mg.hasNewEvent = "N";
                            }
                        } else {
                            mg = new MoimGroup();
                            mg.groupId = groupId2;
                            if ( launchIntent.hasExtra("it") ) mg.interest1Id = launchIntent.getStringExtra("it");
                            if ( launchIntent.hasExtra("gn") ) mg.groupName = launchIntent.getStringExtra("gn");
                            mg.amIMember = "N";
                            mg.ownerId = "somoim";
                        }
                        AppContext.pendingGroupObject = mg;
                    }
                    selectTabLater(2);
                    break;
                }
                case 11: {
                    AppContext.hasPushIntent = true;
                    AppContext.pendingEventChat = (Event) launchIntent.getParcelableExtra("event");
                    AppContext.pendingEventGroup = (MoimGroup) launchIntent.getParcelableExtra("group");
                    selectTabLater(2);
                    break;
                }
                case 30:
                case 32: {
                    // The truncated id is stored whether or not "gid" was present. The event key
                    // and tab switch need a non-null id.
                    AppContext.pushTodayGroupId = SomoimUtil.truncateTo40(groupId);
                    AppContext.hasPushIntent = true;
                    if ( groupId != null ) {
                        AppContext.pendingEventKey = groupId;
                        // The source is set only if nothing earlier has set it. A non-zero
                        // pendingFromType already present takes precedence.
                        if ( AppContext.pendingFromType == 0 ) {
                            // The same guard appears in every case below: a source already
                            // recorded by earlier code is never overwritten, only a zero is
                            // replaced.
                            AppContext.pendingFromType = 241;
                        }
                        selectTabLater(2);
                    }
                    break;
                }
                case 40:
                case 52:
                case 422:
                case 440: {
                    AppContext.hasPushIntent = true;
                    AppContext.pendingComment = null;
                    String articleId = launchIntent.getStringExtra("aid");
                    if ( groupId != null ) {
                        AppContext.pendingSomoimId = groupId;
                        AppContext.pendingArticleId = articleId;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 242;
                        }
                        Objects.toString(launchIntent.getExtras());
                        // Only types 422 and 440 with both "chk" and "crk" build a comment target.
                        // A "crk" value that is not a long is caught here, so tab 2 is still
                        // selected and pendingComment stays null.
                        if ( (pushType == 440 || pushType == 422)
                                && launchIntent.hasExtra("chk") && launchIntent.hasExtra("crk") ) {
                            try {
                                CommentItem ci = new CommentItem();
                                ci.articlePk = launchIntent.getStringExtra("chk");
                                ci.commentWriteTime = Long.parseLong( launchIntent.getStringExtra("crk") );
                                AppContext.pendingComment = ci;
                            } catch (Exception ex) {
                                SomoimHelper.logException(ex);
                            }
                        }
                        selectTabLater(2);
                    }
                    break;
                }
                // Types 41 and 441 store the article id in pushAidExtra rather than
                // pendingArticleId, and accept a comment target for any type in this group. Here
                // the long parse has no local try, so a bad "crk" reaches the outer catch before
                // selectTabLater runs.
                case 41:
                case 441: {
                    AppContext.hasPushIntent = true;
                    AppContext.pendingComment = null;
                    String articleId = launchIntent.getStringExtra("aid");
                    if ( groupId != null ) {
                        AppContext.pendingSomoimId = groupId;
                        AppContext.pushAidExtra = articleId;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 242;
                        }
                        Objects.toString(launchIntent.getExtras());
                        if ( launchIntent.hasExtra("chk") && launchIntent.hasExtra("crk") ) {
                            CommentItem ci = new CommentItem();
                            ci.articlePk = launchIntent.getStringExtra("chk");
                            ci.commentWriteTime = Long.parseLong( launchIntent.getStringExtra("crk") );
                            AppContext.pendingComment = ci;
                        }
                        selectTabLater(2);
                    }
                    break;
                }
                case 43: {
                    AppContext.hasPushIntent = true;
                    if ( groupId != null ) {
                        AppContext.pendingEventKey = groupId;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 243;
                        }
                        selectTabLater(2);
                    }
                    break;
                }
                // Tab 2 is selected for type 50 whether or not "gid" is present. Without it, only
                // the flags above change.
                case 50: {
                    // pendingNotify is set for every type 50 push except those with pendingFromType 20.
                    if ( AppContext.pendingFromType != 20 ) {
                        SomoimHelper.pendingNotify = true;
                    }
                    AppContext.hasPushIntent = true;
                    if ( groupId != null ) {
                        AppContext.pendingInvitationGroupId = groupId;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 19;
                        }
                    }
                    selectTabLater(2);
                    break;
                }
                case 51: {
                    AppContext.hasPushIntent = true;
                    if ( groupId != null ) {
                        // isToday is evaluated on the raw id before truncation, and its result is
                        // used only when a cached group is found further down.
                        boolean isTodayEvent = GroupEvent.isToday(groupId);
                        String groupId3 = SomoimUtil.truncateTo40(groupId);
                        boolean singlePlaceLimited;
                        GroupEvent gei;
                        // If today's event for this group has a valid neighborhood code, the push
                        // goes to the home tab. No pendingGroupObject or pendingFromType is
                        // recorded in that case.
                        if ( groupId3 != null && (gei = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId3)) != null ) {
                            singlePlaceLimited = LocationDetail.isValidCode(gei.neighborId);
                        } else {
                            singlePlaceLimited = false;
                        }
                        if ( singlePlaceLimited ) {
                            selectTabLater(0);
                            break;
                        }
                        MoimGroup mg = GroupInfoHelper.getGroupInfo(groupId3);
                        if ( mg != null ) {
                            mg.amIMember = "Y";
                            mg.hasNewEvent = !isTodayEvent ? "Y" : "TODAY_EVENT";
                        } else {
                            mg = new MoimGroup();
                            mg.groupId = groupId3;
                            if ( launchIntent.hasExtra("it") ) mg.interest1Id = launchIntent.getStringExtra("it");
                            if ( launchIntent.hasExtra("gn") ) mg.groupName = launchIntent.getStringExtra("gn");
                            mg.amIMember = "N";
                            mg.ownerId = "somoim";
                        }
                        AppContext.pendingGroupObject = mg;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 244;
                        }
                    }
                    selectTabLater(2);
                    break;
                }
                case 60:
                case 61: {
                    AppContext.hasPushIntent = true;
                    // The today-event comment flag is set before routing, for both outcomes.
                    SomoimUtil.setNewCommentInTodayEvent(true);
                    String groupId2 = SomoimUtil.truncateTo40(groupId);
                    boolean singlePlaceLimited;
                    GroupEvent gei;
                    if ( groupId2 != null && (gei = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId2)) != null ) {
                        singlePlaceLimited = LocationDetail.isValidCode(gei.neighborId);
                    } else {
                        singlePlaceLimited = false;
                    }
                    // 동네제한 모임이면 홈 탭으로, 아니면 내모임 탭으로 이동
                    if ( !singlePlaceLimited ) {
                        // For example, a group with no stored today-event info counts as not
                        // limited, so its id becomes the pending event key and tab 2 opens. A
                        // valid neighborhood code sends the id to pushMoimTarget and opens tab 0
                        // instead.
                        AppContext.pendingEventKey = groupId2;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 245;
                        }
                        selectTabLater(2);
                        break;
                    }
                    AppContext.pushMoimTarget = groupId2;
                    selectTabLater(0);
                    break;
                }
                case 62:
                    AppContext.hasPushIntent = true;
                    // Records today's yymmdd value and logs the visit. Type 62 switches no tab.
                    SomoimUtil.putPrefInt(SomoimUtil.getTodayYymmdd(), "visitByActivationPushYYMMDDDB");
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "/visitAppByActivationPush"));
                    break;
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 79:
                case 81:
                case 94:
                case 120:
                case 125:
                case 130:
                case 131:
                case 135:
                case 136:
                case 140:
                case 141:
                case 142:
                case 145:
                case 146:
                case 147:
                case 194:
                case 220:
                case 230:
                case 231:
                case 240:
                case 241:
                case 242:
                case 294:
                case 394:
                    // These types only raise the pending-notify and push flags. No target or tab
                    // is chosen here.
                    SomoimHelper.pendingNotify = true;
                    AppContext.hasPushIntent = true;
                    break;
                case 400:
                    // Type 400 stores a group only when "gid" is present, and selects no tab.
                    SomoimUtil.notificationPending = true;
                    if ( groupId != null ) {
                        AppContext.pendingGroup = groupId;
                    }
                    AppContext.hasPushIntent = true;
                    break;
                case 420: {
                    AppContext.hasPushIntent = true;
                    // A MoimGroup is built only for an id that passes isValidGroupId, but tab 2 is
                    // selected either way. Type 420 stores the group in pendingEventGroup, and type 421
                    // stores it in pendingGroupObject.
                    if ( MoimGroup.isValidGroupId(groupId) ) {
                        String groupId2 = SomoimUtil.truncateTo40(groupId);
                        MoimGroup mg = GroupInfoHelper.getGroupInfo(groupId2);
                        if ( mg != null ) {
                            mg.amIMember = "Y";
                        } else {
                            mg = new MoimGroup();
                            mg.groupId = groupId2;
                            if ( launchIntent.hasExtra("it") ) mg.interest1Id = launchIntent.getStringExtra("it");
                            if ( launchIntent.hasExtra("gn") ) mg.groupName = launchIntent.getStringExtra("gn");
                            mg.amIMember = "N";
                            mg.ownerId = "somoim";
                        }
                        AppContext.pendingEventGroup = mg;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 246;
                        }
                    }
                    selectTabLater(2);
                    break;
                }
                case 421: {
                    AppContext.hasPushIntent = true;
                    if ( MoimGroup.isValidGroupId(groupId) ) {
                        String groupId2 = SomoimUtil.truncateTo40(groupId);
                        MoimGroup mg = GroupInfoHelper.getGroupInfo(groupId2);
                        if ( mg != null ) {
                            mg.amIMember = "Y";
                        } else {
                            mg = new MoimGroup();
                            mg.groupId = groupId2;
                            if ( launchIntent.hasExtra("it") ) mg.interest1Id = launchIntent.getStringExtra("it");
                            if ( launchIntent.hasExtra("gn") ) mg.groupName = launchIntent.getStringExtra("gn");
                            mg.amIMember = "N";
                            mg.ownerId = "somoim";
                        }
                        AppContext.pendingGroupObject = mg;
                        if ( AppContext.pendingFromType == 0 ) {
                            AppContext.pendingFromType = 247;
                        }
                    }
                    selectTabLater(2);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Runs on every start, so the account error is shown again each time the activity returns to
     * the foreground while the flag is set.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if ( AppContext.accountNotConfirmed ) {
            PurchaseHelper.showPurchaseError(this, "계정이 확인되지 않습니다.\n앱을 재설치 해주시기 바랍니다.");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Refreshed on each resume, so getInstance returns the instance that is now in front.
            synchronized (FCTabBarFragmentActivity.class) {
                activityRef = new WeakReference(this);
            }

            // Paired with onPause, which clears the flag before the base pause runs.
            AppContext.isForeground = true;
            // When notifications are allowed only notification 100 is cleared. Otherwise every
            // notification the app has posted is cancelled through NotificationManager.
            if ( AppContext.isNotificationAllowed() ) {
                PushHelper.cancelNotification(100, this, null);
            } else {
                try {
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancelAll();
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }

            try {
                // A pending link of either kind opens tab 2, with link A checked first.
                if ( AppContext.pendingLinkA != null ) {
                    selectTabLater(2);
                } else if ( AppContext.pendingLinkB != null ) {
                    selectTabLater(2);
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }

            SomoimUtil.maybeRequestReview(this);

            try {
                // appRegistered is never reset, so in-app messages are requested on the first
                // resume of each activity instance only.
                if ( !appRegistered ) {
                    appRegistered = true;
                    ((FCApplication) getApplication()).getDataManager().showInAppMessages(this);
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void onPause() {
        AppContext.isForeground = false;
        super.onPause();
    }

    /**
     * Hands out stored ad bundles in rotation and saves the following index to preferences. For
     * example, with three bundles and nativeAdIndex 3, the index wraps to 0, bundle 0 is returned,
     * and 1 is saved. An empty or null list returns null and leaves the index unchanged.
     */
    public final Bundle nextNativeAdBundle() {
        try {
            if ( nativeAdBundles != null && nativeAdBundles.size() > 0 ) {
                if ( nativeAdIndex >= nativeAdBundles.size() ) {
                    nativeAdIndex = 0;
                }
                Bundle extras = (Bundle) nativeAdBundles.get(nativeAdIndex);
                nativeAdIndex++;
                SomoimUtil.putPrefInt(nativeAdIndex, "DBNativeCoupangAdIndex");
                return extras;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return null;
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise. So
     * "later" only means later when called from another thread.
     */
    public final void selectTabLater(int tab) {
        runOnUiThread(new TabSwitchTask(this, tab, 1));
    }

    /**
     * Order matters: the fragment is shown before the tab views are styled, and previousTab is
     * copied from currentTab before currentTab is overwritten. An index outside 0 to 3 is still
     * stored and leaves all four tabs styled as inactive, with no analytics event.
     */
    public final void selectTab(int tab) {
        try {
            showTabFragment(tab);
            updateTabViews(tab);
            // Both default-tab values are reset to 3 whenever a tab is actually selected.
            AppContext.defaultTabB = 3;
            AppContext.defaultTabA = 3;
            AppContext.previousTab = AppContext.currentTab;
            SomoimUtil.putPrefInt(tab, "recentClickTabNumDB");
            AppContext.currentTab = tab;

            setupToolbar(tab);
            switch ( tab ) {
                case 0:
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/tabNeighbor"));
                    analytics.logEvent("fc_click_tab1", SomoimHelper.buildBaseBundle());
                    break;
                case 1:
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/tabInterest"));
                    logRecentGroupCheck();
                    analytics.logEvent("fc_click_tab2", SomoimHelper.buildBaseBundle());
                    break;
                case 2:
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/drariRex"));
                    analytics.logEvent("fc_click_tab3", SomoimHelper.buildBaseBundle());
                    break;
                case 3:
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/tabSetting"));
                    analytics.logEvent("fc_click_tab4", SomoimHelper.buildBaseBundle());
                    break;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Logs the joined-group count at most once per calendar month. The key is the two-digit year
     * followed by the month without padding, after adding 1 to the zero-based month. For example,
     * March 2024 gives "243" and December 2024 gives "2412". The key is saved only when the count
     * is not negative, so a negative count is retried on the next call.
     */
    public final void logRecentGroupCheck() {
        try {
            int yyy = SomoimUtil.getYearKst();
            int mm = SomoimUtil.getMonthKst() + 1;
            String yyyMM = "" + yyy % 100 + mm;
            SharedPreferences prefs = SomoimUtil.getPrefs();
            String time = prefs.getString("recentGroupCheckTime", null);
            if ( time == null || !time.equals(yyyMM) ) {
                int groups = SomoimUtil.getGroupCount();
                if ( groups >= 0 ) {
                    String temp = "/joinGroupTotal" + groups;
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(temp));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("recentGroupCheckTime", yyyMM);
                    // commit writes synchronously, so the month key is on disk before a repeated
                    // call can read it.
                    editor.commit();
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Fixed number per tab index 0 to 3, and 0 for any other index.
     */
    public static int getTabIconSize(int type) {
        switch ( type ) {
            case 0: {
                return 53;
            }
            case 1: {
                return 420;
            }
            case 2: {
                return 54;
            }
            case 3: {
                return 222;
            }
        }
        return 0;
    }

    /**
     * Title per tab index 0 to 3. Any other index gives null, which setupToolbar then sets as the
     * title text.
     */
    public static String getTabTitle(int type) {
        switch ( type ) {
            case 0: {
                return "홈";
            }
            case 1: {
                return "카테고리";
            }
            case 2: {
                return "내모임";
            }
            case 3: {
                return "프로필";
            }
        }
        return null;
    }

    /**
     * Callable from any thread: negative values are ignored, and when there is no live activity
     * the call does nothing. The work is posted through runOnUiThread.
     */
    public static void updateBadge(final int tab, final int value) {
        if ( value >= 0 ) {
            FCTabBarFragmentActivity ta = FCTabBarFragmentActivity.getInstance();
            if ( ta != null ) {
                ta.runOnUiThread(new BadgeUpdateTask(ta, tab, value, 1));
            }
        }
    }

    public final void initSession() {
        try {
            // Tab data is built first, since everything that styles tabs reads these objects.
            buildTabItems();
            launchedFromPush = false;
            lastVisitTime = SomoimUtil.getPrefInt("lastVisitAppTime", 0);
            LocationDetail.loadCache();

            try {
                // The ad SDK is initialised and targeted only for users at step 3 or higher, and
                // only when the config enables it.
                if ( UserInfo.getInstance().step >= 3 ) {
                    if ( !AppConfig.isAdropAdUsed() ) {
                        Context context = AppContext.context;
                    } else {
                        Adrop.initialize(AppContext.getApp());
                        AdropUtils.applyTargeting();
                    }
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Sets each tab's title and its active and inactive icons. The four objects correspond to
     * indices 0 to 3 as used by updateTabViews.
     */
    public final void buildTabItems() {
        tabFeed = new TabInfo();
        tabFeed.title = getTabTitle(0);
        tabFeed.inactiveIconRes = R.drawable.tab_home_darkgray_202309;
        tabFeed.activeIconRes = R.drawable.tab_home_202309;

        tabMenu = new TabInfo();
        tabMenu.title = getTabTitle(1);
        tabMenu.inactiveIconRes = R.drawable.ic_menu_2_darkgray;
        tabMenu.activeIconRes = R.drawable.ic_menu_2;

        TabInfo tab3 = new TabInfo();
        tabChat = tab3;
        tab3.title = getTabTitle(2);
        tab3.inactiveIconRes = R.drawable.tab_chat_darkgray_202309;
        tab3.activeIconRes = R.drawable.tab_chat_202309;

        TabInfo tab4 = new TabInfo();
        tabProfile = tab4;
        tab4.title = getTabTitle(3);
        tab4.inactiveIconRes = R.drawable.tab_profile_darkgray_202309;
        tab4.activeIconRes = R.drawable.tab_profile_202309;
    }

    public final void setupBottomTabs() {
        // setup fab
        FloatingActionButton thisFab = findViewById(R.id.fab);
        thisFab.setOnClickListener(new TabBarClickListener(this, 5));
        fab = thisFab;

        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // setup bottomTabs
            findViewById(R.id.bottom_tabs_container);
            TabLayout thisBottomTabs = findViewById(R.id.fc_bottom_tabs);
            bottomTabs = thisBottomTabs;
            // Color 0 is fully transparent, so no underline indicator is drawn. The active tab is
            // shown only by the text and icon styling in updateTabViews.
            thisBottomTabs.setSelectedTabIndicatorColor(0);
            thisBottomTabs.setTabRippleColorResource(R.color.selector_tab_ripple);

            feedTabView = inflater.inflate(R.layout.view_tab_feed, null);
            tabView = inflater.inflate(R.layout.view_tab, null);
            moimTabView = inflater.inflate(R.layout.view_tab_moim, null);
            zTabView = inflater.inflate(R.layout.z_view_tab, null);

            // Tab1: 홈
            TabLayout.Tab tabItem0 = thisBottomTabs.newTab();
            tabItem0.setCustomView(feedTabView);
            thisBottomTabs.addTab(tabItem0);
            // Tab2: 카테고리
            TabLayout.Tab tabItem1 = thisBottomTabs.newTab();
            tabItem1.setCustomView(tabView);
            thisBottomTabs.addTab(tabItem1);
            // Tab3: 내모임
            TabLayout.Tab tabItem2 = thisBottomTabs.newTab();
            tabItem2.setCustomView(moimTabView);
            thisBottomTabs.addTab(tabItem2);
            // Tab4: 프로필
            TabLayout.Tab tabItem3 = thisBottomTabs.newTab();
            tabItem3.setCustomView(zTabView);
            thisBottomTabs.addTab(tabItem3);

            // set badges
            feedBadge = feedTabView.findViewById(R.id.tab_badge);
            feedBadge.setBadgeColor(FCBadgeView.BadgeColor.Red);
            menuBadge = tabView.findViewById(R.id.tab_badge);
            menuBadge.setBadgeColor(FCBadgeView.BadgeColor.Green);
            chatBadge = moimTabView.findViewById(R.id.tab_badge);
            chatBadge.setBadgeColor(FCBadgeView.BadgeColor.Red);
            profileBadge = zTabView.findViewById(R.id.tab_badge);
            profileBadge.setBadgeColor(FCBadgeView.BadgeColor.Green);
            badgeViews = new FCBadgeView[]{feedBadge, menuBadge, chatBadge, profileBadge};

            // Added after the tabs, so the automatic selection TabLayout makes when the first tab
            // is added does not reach tabListener.
            thisBottomTabs.addOnTabSelectedListener(tabListener);

            // Chooses the starting tab now that the tabs and their views exist.
            handleLastVisit();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        // These updates go through getInstance, so they rely on activityRef having been set at the
        // start of onCreate. Being on the UI thread, runOnUiThread executes them immediately.
        updateBadge(0, 0);
        updateBadge(1, 0);
        BadgeCounter.refreshTabBarBadges();
        BadgeCounter.refreshAllBadges();
    }

    /**
     * The first visit ever (stored time 0) opens tab 0. Later visits follow the config's 1-based
     * defaultTabNum: 2, 3 and 4 map to tab indices 1, 2 and 3, and any other value falls back to
     * tab 0. For example, defaultTabNum 3 opens index 2. The current time is saved first in every
     * case.
     */
    public final void handleLastVisit() {
        try {
            int lastTime = SomoimUtil.getPrefInt("lastVisitAppTime", 0);
            int nowTime = SomoimUtil.nowTimeInt();
            SomoimUtil.putPrefInt(nowTime, "lastVisitAppTime");
            if ( lastTime == 0 ) {
                selectTab(0);
                return;
            }
            int targetTabNumber = AppConfig.getInstance().defaultTabNum;
            switch ( targetTabNumber ) {
                case 2:
                    selectTabLater(1);
                    analytics.logEvent("fc_click_tab2", SomoimHelper.buildBaseBundle());
                    return;
                case 3:
                    selectTabLater(2);
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/drariRex"));
                    analytics.logEvent("fc_click_tab3", SomoimHelper.buildBaseBundle());
                    return;
                case 4:
                    selectTabLater(3);
                    analytics.logEvent("fc_click_tab4", SomoimHelper.buildBaseBundle());
                    return;
            }
            selectTab(0);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Rebuilds the toolbar for a tab: every control is hidden first, then the ones the tab needs
     * are shown. Calls from other threads are re-posted to the UI thread and return at once.
     */
    public final void setupToolbar(int tab) {
        if ( !SomoimHelper.isMainThread() ) {
            runOnUiThread(new TabSwitchTask(this, tab, 0));
            return;
        }
        try {
            this.initActionBar(null, false);
            View action = appBar;
            View navLayout = action.findViewById(R.id.navi_icon_layout);
            navLayout.setVisibility(View.GONE);
            TextView toolbarTitle = action.findViewById(R.id.title_text);
            toolbarTitle.setText(getTabTitle(tab));
            toolbarTitle.setVisibility(View.GONE);
            View locationBtn = action.findViewById(R.id.location_btn_layout);
            locationBtn.setOnClickListener(new TabBarClickListener(this, 0));
            locationBtn.setVisibility(View.GONE);
            locationText = action.findViewById(R.id.location_btn_text);
            // locationText must be assigned before this call, since updateLocationText writes into
            // it.
            updateLocationText();
            View searchBtn = action.findViewById(R.id.search_btn_layout);
            searchBtn.setOnClickListener(new TabBarClickListener(this, 1));
            searchBtn.setVisibility(View.GONE);
            View notificationBtn = action.findViewById(R.id.notification_btn_layout);
            notificationBtn.setOnClickListener(new TabBarClickListener(this, 2));
            notificationBtn.setVisibility(View.GONE);
            notificationBadge = action.findViewById(R.id.notification_badge);
            notificationBadge.setVisibility(View.GONE);
            View privateChatBtn = action.findViewById(R.id.privatechat_notification_btn_layout);
            privateChatBtn.setOnClickListener(new TabBarClickListener(this, 3));
            privateChatBtn.setVisibility(View.GONE);
            privateChatBadge = action.findViewById(R.id.privatechat_notification_badge);
            privateChatBadge.setVisibility(View.GONE);
            View menuBtn = action.findViewById(R.id.menu_btn_layout);
            menuBtn.setOnClickListener(new TabBarClickListener(this, 4));
            menuBtn.setVisibility(View.GONE);
            settingBadge = action.findViewById(R.id.setting_badge); // ImageView
            View fcTabs = action.findViewById(R.id.fc_tabs);
            fcTabs.setVisibility(View.GONE);
            if ( fab != null ) {
                fab.setVisibility(View.GONE);
            }

            // Case 0 has no break, so the home tab shows the extra tab strip plus all the controls
            // of tabs 1 and 2. Tab 3 shows only the title and menu button. Any other index leaves
            // everything hidden.
            switch ( tab ) {
                case 0:
                    // 1) build layouts
                    fcTabs.setVisibility(View.VISIBLE);
                case 1:
                case 2:
                    // 2) build controls
                    locationBtn.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                    notificationBtn.setVisibility(View.VISIBLE);
                    privateChatBtn.setVisibility(View.VISIBLE);
                    BadgeCounter.updateAppIconBadge();
                    if ( fab != null ) {
                        fab.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    // 1) build layouts
                    toolbarTitle.setVisibility(View.VISIBLE);
                    // 2) build controls
                    menuBtn.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final void updateLocationText() {
        if ( !SomoimHelper.isMainThread() ) {
            runOnUiThread(new ToolbarRefreshTask(1, this));
            return;
        }
        try {
            // A blank neighborhood name falls back to the default label. If locationText is not
            // set yet, the failure is caught and logged.
            String placeName = UserInfo.getNeighborInfo().location4Name;
            if ( TextHelper.isBlank(placeName) ) {
                placeName = "우리동네";
            }
            locationText.setText(placeName);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Counts of zero or below hide the badge, and positive counts show it with the number. Nothing
     * happens before setupToolbar has found the badge.
     */
    public final void updatePrivateChatBadge(final int newCount) {
        if ( !SomoimHelper.isMainThread() ) {
            runOnUiThread(new TabSwitchTask(this, newCount, 3));
            return;
        }
        try {
            if ( privateChatBadge == null ) {
                return;
            }
            if ( newCount > 0 ) {
                privateChatBadge.setVisibility(View.VISIBLE);
                privateChatBadge.setBadgeNum( newCount );
            } else {
                privateChatBadge.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Same show-or-hide rule as the private chat badge, applied to the notification badge.
     */
    public final void updateInformBadge(final int newCount) {
        if ( !SomoimHelper.isMainThread() ) {
            runOnUiThread(new TabSwitchTask(this, newCount, 2));
            return;
        }
        try {
            if ( notificationBadge == null ) {
                return;
            }
            if ( newCount > 0 ) {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationBadge.setBadgeNum(newCount);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Re-posted to the UI thread when needed, and does nothing until setupToolbar has assigned
     * settingBadge.
     */
    public final void setSettingBadgeVisible(boolean visible) {
        if ( !SomoimHelper.isMainThread() ) {
            runOnUiThread(new UiUpdateTask(this, visible, 1));
            return;
        }
        try {
            if ( settingBadge == null ) {
                return;
            }
            settingBadge.setVisibility( visible ? View.VISIBLE : View.GONE );
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // A failure while restoring saved state is logged rather than crashing the activity.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Styles the four tab views: the selected index gets the text color, active icon and bold
     * style, and the others get the gray color and inactive icon. Badge visibility is then
     * refreshed.
     */
    public final void updateTabViews(int tab) {
        try {
            int boldTab = ColorPalette.colorText;
            int nonBoldTab = ColorPalette.colorGray;
            TabInfo[] tabs = { tabFeed, tabMenu, tabChat, tabProfile };
            View[] views = { feedTabView, tabView, moimTabView, zTabView };
            TextView name;
            ImageView icon;
            for ( int i = 0 ; i < 4 ; i++ ) {
                TabInfo e = tabs[i];
                View v = views[i];
                name = v.findViewById(R.id.tab_text);
                name.setText(e.title);
                icon = v.findViewById(R.id.tab_icon_image);
                if ( i == tab ) {
                    name.setTextColor(boldTab);
                    icon.setImageResource(e.activeIconRes);
                } else {
                    name.setTextColor(nonBoldTab);
                    icon.setImageResource(e.inactiveIconRes);
                }
                ViewHelper.setBoldStyle( name, i == tab );
            }
            updateBadgeVisibility();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // replace the current tab with the selected one.
    public final void showTabFragment(int tabIndex) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tF = fm.beginTransaction();

            // A tab's fragment is created once and kept in its field. The first visit adds it to
            // the container under its index as tag, and later visits only attach the stored
            // instance.
            RetainedFragment targetFragment = getTabFragment(tabIndex);
            if ( targetFragment == null ) {
                switch ( tabIndex ) {
                    case 0:
                        interestFragment = new TabInterestFragment();
                        break; // 홈
                    case 1:
                        categoryFragment = new CategoryGroupFragment();
                        break; // 카테고리
                    case 2:
                        moimFragment = new DrariRexFragment();
                        break; // 내모임
                    case 3:
                        profileFragment = new ProfileTabFragment();
                        break; // 프로필
                }
                tF.add(R.id.fc_fragment_container, getTabFragment(tabIndex), "" + tabIndex);
            } else {
                tF.attach(targetFragment);
            }
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, at the cost of that change being lost if the state is restored.
            tF.commitAllowingStateLoss();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final RetainedFragment getTabFragment(int index) {
        switch ( index ) {
            case 0:
                return interestFragment;
            case 1:
                return categoryFragment;
            case 2:
                return moimFragment;
            case 3:
                return profileFragment;
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getSelectedTabPosition returns -1 when no tab is selected. getTabFragment then returns
        // null and the result is not forwarded.
        int selectedTabPos = bottomTabs.getSelectedTabPosition();
        RecyclerFragment fragment = getTabFragment(selectedTabPos);
        if ( fragment != null ){
            // Passes only the request and result codes to the visible tab's fragment. The data
            // intent is not forwarded.
            fragment.onScrolled(requestCode, resultCode);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only requests made through checkNotificationPermission have a helper to receive the
            // result.
            if ( permissionRequester != null ) {
                permissionRequester.handleResult(requestCode, permissions, grantResults);
            }
            bottomTabs.getSelectedTabPosition();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();
            switch ( contextMenuMode ) {
                // Lists the purchase candidates with each item id equal to its index in
                // groupCandidates, so onContextItemSelected can read the chosen group back with
                // get.
                case 110:
                    menu.setHeaderTitle( StoreItem.isItemTypeTwo(pendingItemId) ? "클래스 모임 선택" : "프리미엄 모임 선택" );
                    int sequence = 0;
                    for ( Object bean : groupCandidates ) {
                        MoimGroup info = (MoimGroup) bean;
                        menu.add(/* groupId */ 0, /* itemId */ sequence, /* order */ sequence, info.groupName);
                        sequence++;
                    }
                    break;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            switch ( contextMenuMode ) {
                case 110: {
                    int sequence = item.getItemId();
                    // The item id is the index assigned in onCreateContextMenu. The chosen group
                    // is handed to the confirm button's listener, while cancel just closes the
                    // dialog.
                    final MoimGroup info = (MoimGroup) groupCandidates.get(sequence);
                    String title;
                    if ( StoreItem.isItemTypeTwo(pendingItemId) ) {
                        title = "'" + info.groupName + "'모임에\n클래스모임 이용권을 적용하시겠습니까?";
                    } else {
                        title = "'" + info.groupName + "'모임을\n프리미엄으로 업그레이드 하시겠습니까?";
                    }
                    AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(FCTabBarFragmentActivity.this);
                    builder.setTitle(null).setMessage(title)
                            .setPositiveButton("확인", new EventDialogClickListener2(FCTabBarFragmentActivity.this, info, 1))
                            .setNegativeButton("취소", new TabBarClickListener2(this, 0))
                            .setCancelable(true)
                            .show();
                    // Returning true marks the selection as handled. Other modes and any caught
                    // exception return false.
                    return true;
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return false;
    }

    public final void handlePurchaseResult(int paymentResult, Bundle extras) {
        try {
            // Cleared first, so a result replayed from onCreate cannot be handled twice.
            PurchaseHelper.pendingPurchaseExtras = null;
            switch ( paymentResult ) {
                case -1: {
                    PurchaseHelper.showServerError(this);
                    break;
                }
                // On success the group list matching the item type is offered. When it is
                // non-empty, the receipt is kept and a menu task is posted to the main looper
                // after 1000 ms. An empty or null list only shows a message.
                case 1: { // 결제 성공
                    pendingItemId = extras.getString("itemId");
                    groupCandidates = StoreItem.isItemTypeTwo(pendingItemId) ? GroupInfoHelper.getGroupsType2() : GroupInfoHelper.getGroupsType1();
                    if ( groupCandidates != null && !groupCandidates.isEmpty() ) {
                        if ( extras.containsKey("receiptId") ) {
                            receiptId = extras.getString("receiptId");
                        }
                        int delay1 = 1000;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new TabBarMenuTask(this, 0), delay1);
                    } else {
                        PurchaseHelper.showPurchaseError(this, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");
                    }
                    break;
                }
                case 10: {
                    if ( PurchaseHelper.pendingGroupId != null ) {
                        MoimGroup gr = GroupInfoHelper.getGroupInfo(PurchaseHelper.pendingGroupId);
                        if ( gr != null ) {
                            String action = gr.isTypeTwo() ? "/activateGroupItem2" : "/activateGroupItem1";
                            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", action));
                            // Logs the free-together event only for groups whose groupTime is less
                            // than 30*24*60*60 (2592000) before now and whose hasTogetherGroup
                            // flag is yes.
                            if ( SomoimUtil.nowTimeInt() - gr.groupTime < 30*24*60*60 && MiscUtils.isYesFlag(gr.hasTogetherGroup) ) {
                                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether"));
                            }
                        }
                    }
                    // The confirmation message is shown even when no pending group id is set or
                    // the group is not cached.
                    PurchaseHelper.showPurchaseError(this, "모임이 설정되었습니다.");
                    break;
                }
                case 11: {
                    PurchaseHelper.showPurchaseError(this, "모임권을 이미 사용중인 모임입니다.");
                    break;
                }
                // Codes not listed here, as well as -1 and 11, do not read extras, so those codes
                // work with a null Bundle.
                case 13:
                    PurchaseHelper.showPurchaseError(this, extras.getString("resultMsg"));
                    break;
                case 22:
                    PurchaseHelper.showPurchaseError(this, "파워유저권이 설정되었습니다.");
                    break;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Hides tab badges whose count is zero or negative and shows the rest. It does nothing before
     * setupBottomTabs has built the array.
     */
    public final void updateBadgeVisibility() {
        if ( badgeViews != null ) {
            for ( int i=0; i<4; i++ ) {
                FCBadgeView bv = badgeViews[i];
                if ( bv != null ) {
                    int tempBadgeNum = bv.getBadgeNum();
                    if ( tempBadgeNum <= 0 ) {
                        bv.setVisibility(View.GONE);
                    } else {
                        bv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The receivers are unregistered in one try, so if one fails the later ones and
        // AppContext.release are skipped. super.onDestroy still runs because it sits after the
        // try.
        try {
            unregisterReceiver(notificationReceiver);
            unregisterReceiver(totalReceiver);
            if ( baseAppReceiver != null ) {
                unregisterReceiver(baseAppReceiver);
            }
            unregisterReceiver(purchaseReceiver);
            AppContext.release();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        super.onDestroy();
    }

    @Override
    public final boolean interceptBack() {
        try {
            bottomTabs.getSelectedTabPosition();
            postToApp(new io.adrop.ads.TaskRunnable(11));
            SomoimHelper.cleanOldChats();
            SomoimUtil.cleanup();
            AppContext.hasPushIntent = true;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return false;
    }
}
