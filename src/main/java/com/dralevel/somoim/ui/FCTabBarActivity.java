/*
 * Hosts four tab screens (home, category, my groups, profile), each an activity started by Intent
 * inside the TabHost, and keeps their icons, colours and count badges in step. Push intents arrive
 * through onCreate and onNewIntent, and handleIntent turns them into pending values on AppContext
 * plus a tab switch. Purchase broadcast results, notification permission prompts and native ad
 * rotation are handled here as well. Other code reaches the live screen through the static weak
 * sInstance, which onCreate and onResume refresh and getInstance reads. Most steps catch their own
 * exceptions and log them through SomoimHelper.logException, so one failure does not stop the
 * lifecycle method around it.
 */
package com.dralevel.somoim.ui;

import tabs.MainThreadTask;

import app.model.MoimGroup;
import app.model.StoreItem;
import app.model.AppConfig;
import app.model.GroupEvent;
import app.model.Event;
import app.model.LocationDetail;
import app.db.GroupInfoHelper;
import app.db.TodayEventInfosHelper;
import app.ui.UiActionTask;
import app.ui.ViewHelper;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.PermissionHelper;
import app.util.ActivityDialogClickListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.PushHelper;
import app.util.SomoimUtil;
import app.check.MiscUtils;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCBadgeView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.adrop.ads.TaskRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.core.AppContext;

import app.handlers.TabBarTask;
import app.handlers.IntentEventReceiver;
import app.handlers.CallbackDispatcher;
import app.handlers.GroupActionClickListener;
import app.handlers.MultiListener;
import app.handlers.TabChangeHandler;
import app.handlers.GroupDialogClickListener;
import androidx.fragment.app.FragmentActivity;

/**
 * 탭바가 있는 액티비티
 */
public class FCTabBarActivity extends TabActivity {

	/**
	 * Assigned only in initTabs, and getTabWidget dereferences it, so nothing may ask for the
	 * widget before initTabs has run.
	 */
	public TabHost tabHost;
	/**
	 * Each item holds a tab title and two icon resource ids. initTabItems fills them and
	 * updateTabStyles reads them, so initTabItems must run first.
	 */
	public MainThreadTask feedTabItem; // 피드
	public MainThreadTask categoryTabItem; // 카테고리
	public MainThreadTask moimTabItem; // 내모임
	public MainThreadTask profileTabItem; // 프로필
	/**
	 * Indicator views inflated in initTabs. updateTabStyles finds R.id.tab_text and
	 * R.id.tab_icon_image inside each one, and initTabs finds R.id.tab_badge inside each one.
	 */
	public View feedTabView; // 피드
	public View categoryTabView; // 카테고리
	public View moimTabView; // 내모임
	public View profileTabView; // 프로필
    public FCBadgeView feedBadge; // 피드
    public FCBadgeView categoryBadge; // 카테고리
    public FCBadgeView moimBadge; // 내모임
    public FCBadgeView profileBadge; // 프로필
    /**
     * The order is feed, category, moim, profile, which matches tab numbers 0 to 3. It stays null
     * until initTabs has run, and setBadgeCount and updateTabStyles check for that.
     */
    public FCBadgeView[] badgeViews;

	/**
	 * The reference is weak, so a finished screen can be collected. Once it is collected,
	 * getInstance returns null and callers such as setBadgeCount do nothing.
	 */
	public static WeakReference<FCTabBarActivity> sInstance; //getInstance() 함수용 static 변수
	/**
	 * onCreate resets it to false, and handleIntent sets it to true for any intent whose "pt"
	 * extra is non-zero.
	 */
	public boolean pushOpened;
	/**
	 * onCreate reads this before initTabs, and initTabs calls selectInitialTab, which overwrites
	 * the "lastVisitAppTime" preference with the current time. The field therefore keeps the
	 * previous visit time, not the current one.
	 */
	public int lastVisitTime; // 마지막으로 접속한 시간

	/**
	 * Created only when the notification permission is actually requested.
	 * onRequestPermissionsResult forwards results to it only when it is non-null.
	 */
	public PermissionHelper permissionRequester;
	/**
	 * Set from the purchase extras in result code 1. It decides which group list is loaded and how
	 * the context menu and confirmation dialog are worded.
	 */
	public String itemId;
	public String receiptId;
	/**
	 * The context menu code acts only while this equals 110. Nothing in this class assigns any
	 * other value.
	 */
	public int groupMenuCode=110;
	/**
	 * Holds MoimGroup entries. Context menu item ids are positions in this list, so it must not
	 * change between building the menu and handling the selection.
	 */
	public ArrayList groupList;
	public FirebaseAnalytics analytics;
    /**
     * Each element is cast to a WeakReference to an Activity. setNavigationBarBadge looks for a
     * notification badge view in each of those activities.
     */
    public final ArrayList pendingBundles = new ArrayList();
    /** Weak references to the TabReselectListeners told when the selected tab is tapped again. */
    public final ArrayList tabReselectListeners = new ArrayList();
    /**
     * Registered on the TabHost in initTabs, and only after the initial tab has been chosen.
     */
    public final TabChangeHandler tabChangeListener = new TabChangeHandler(this);
    /**
     * Registered in onCreate for the "com.dralevel.somoim.BC_PURCHASE" action and unregistered in
     * onDestroy.
     */
    public final IntentEventReceiver purchaseReceiver = new IntentEventReceiver(this, 13);
    public final MultiListener bootstrapTask = new MultiListener(12, this);
    /**
     * Passed to every PermissionHelper that checkNotificationPermission creates.
     */
    public final CallbackDispatcher permissionCallback = new CallbackDispatcher(15, this);
    /**
     * Bundles handed out in turn by nextNativeAd. nativeAdIndex is the position of the next one to
     * return.
     */
    public final ArrayList nativeAdList = new ArrayList();
    public int nativeAdIndex = 0;

	/**
	 * 인스턴스가 존재하지 않으면 null을 리턴한다.
	 */
	public static synchronized FCTabBarActivity getInstance() {
		// The method synchronizes on the class, matching the synchronized blocks in onCreate and
		// onResume that write sInstance.
		return sInstance != null ? sInstance.get() : null;
	}

	/**
	 * The Intent carries no extras, so handleIntent reads "pt" as 0 and routes nothing.
	 */
	public static Intent getCallIntent(Context context) {
		return new Intent(context, FCTabBarActivity.class);
	}

	/**
	 * Sets the badge number of tab slot tabNum (the order of badgeViews) and shows it only for a
	 * positive count. Does nothing while no tab bar screen exists.
	 */
	public static void setBadgeCount(final int tabNum, final int badgeCount) {
		// The activity is captured once, so the posted runnable updates the same screen even if
		// sInstance changes before it runs.
		final FCTabBarActivity activity = getInstance();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The range check runs inside the runnable because badgeViews may still be
					// null. For example, tabNum 4 or -1 returns without doing anything.
					if (activity.badgeViews == null || tabNum < 0 || tabNum >= activity.badgeViews.length) {
						return;
					}
					FCBadgeView badgeView = activity.badgeViews[tabNum];
					if (badgeView != null) {
						badgeView.setBadgeNum(badgeCount);
						// Example: a count of 3 shows the badge with 3, and a count of 0 or less
						// hides it.
						badgeView.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
		});
	}

	/**
	 * Shows the unseen count on the notification badge in the title bar of every tab screen in
	 * pendingBundles (each registers itself on resume). A count of zero or less hides the badge.
	 */
	public final void setNavigationBarBadge(final int pushCount) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The loop works on a copy, so adding to or removing from pendingBundles
					// during the loop does not disturb the iteration.
					for (Object item : new ArrayList(pendingBundles)) {
						// Cleared references, and screens without R.id.notification_badge, are
						// skipped.
						Activity screen = (Activity) ((WeakReference) item).get();
						FCBadgeView badge = screen == null ? null : (FCBadgeView) screen.findViewById(R.id.notification_badge);
						if (badge == null) {
							continue;
						}
						if (pushCount > 0) {
							badge.setVisibility(View.VISIBLE);
							badge.setBadgeNum(pushCount);
						} else {
							badge.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
		});
	}

	/**
	 * Tab numbers 0 to 3 follow the order in which initTabs adds the tabs. Any other number
	 * returns null.
	 */
	public static String getTabTitle(int tabNum) {
		switch (tabNum) {
		case 0:
			return "홈";
		case 1:
			return "카테고리";
		case 2:
			return "내모임";
		case 3:
			return "프로필";
		default:
			return null;
		}
	}

	/**
	 * Saves the current time as the last visit, then picks the starting tab. A stored time of 0
	 * (no earlier visit) goes to home. Otherwise AppConfig.defaultTabNum, which counts from 1,
	 * decides the tab, and any value other than 2, 3 or 4 also goes to home. The home branches
	 * call no tab selection, because the first tab added to a TabHost is already current. They
	 * only record the tab numbers and log analytics.
	 */
	public final void selectInitialTab() {
		try {
			int lastVisitTime = SomoimUtil.getPrefInt("lastVisitAppTime",
					0);
			int nowTime = SomoimUtil.nowTimeInt();
			// putPrefInt takes the value first and the key second, as it does everywhere in this
			// class.
			SomoimUtil.putPrefInt(nowTime,
					"lastVisitAppTime");
			
			if (lastVisitTime == 0) { // 첫 화면
				// The old recentClickTabNum is copied to previousTabNum before being reset to 0,
				// and the 0 is also persisted under "recentClickTabNumDB".
				AppContext.previousTabNum = AppContext.recentClickTabNum;
                SomoimUtil.putPrefInt(0, "recentClickTabNumDB");
				AppContext.recentClickTabNum = 0;

				// 탭이동 로그 남김
				Bundle bundle = SomoimHelper.buildPageViewBundle("/tabNeighbor");
				// A page view event is logged first, then a separate click event built from the
				// base bundle.
				analytics.logEvent("somoim_android",bundle);

				String eventName = "fc_click_tab1";
				bundle = SomoimHelper.buildBaseBundle();
				analytics.logEvent(eventName, bundle);
			} else {
                int defaultTabNum = AppConfig.getInstance().defaultTabNum;
                if (defaultTabNum == 2) { // 카테고리탭
                    // Example: defaultTabNum 2 styles and selects tab 1 (category). Styling and
                    // selection are separate calls, and both are needed.
                    updateTabStyles(1);
                    selectTabOnUiThread(1);
                    // 탭이동 로그 남김
                    String eventName = "fc_click_tab2";
                    Bundle bundle = SomoimHelper.buildBaseBundle();
                    analytics.logEvent(eventName, bundle);
                } else if (defaultTabNum == 3) { // 내모임탭
                    updateTabStyles(2);
                    selectTabOnUiThread(2);
                    // 탭이동 로그 남김
                    Bundle bundle = SomoimHelper.buildPageViewBundle("/drariRex");
                    analytics.logEvent("somoim_android",bundle);
                    String eventName = "fc_click_tab3";
                    bundle = SomoimHelper.buildBaseBundle();
                    analytics.logEvent(eventName, bundle);
                } else if (defaultTabNum == 4) { // 프로필탭
                    updateTabStyles(3);
                    selectTabOnUiThread(3);
                    // 탭이동 로그 남김
                    String eventName = "fc_click_tab4";
                    Bundle bundle = SomoimHelper.buildBaseBundle();
                    analytics.logEvent(eventName, bundle);
                } else { // 홈탭
                    AppContext.previousTabNum = AppContext.recentClickTabNum;
                    SomoimUtil.putPrefInt(0, "recentClickTabNumDB");
                    AppContext.recentClickTabNum = 0;

                    // 탭이동 로그 남김
                    Bundle bundle = SomoimHelper.buildPageViewBundle("/tabNeighbor");
                    analytics.logEvent("somoim_android",bundle);

                    String eventName = "fc_click_tab1";
                    bundle = SomoimHelper.buildBaseBundle();
                    analytics.logEvent(eventName, bundle);
                }

			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * 원활한 서비스 사용을 위해 앱 알림 권한을 허용해 주세요.
	 */
	public final void checkNotificationPermission() {
		try {
			// 하루에 한번만 수행한다.
			final int nowTime = SomoimUtil.nowTimeInt();
			int lastRunTime = SomoimUtil.getPrefInt("DBCheckNotificationPermissionTime", 0);
			// The check runs at most once per 24*60*60 = 86400 between runs. Example: last run
			// 1000 and now 87400 gives 1000 <= 1000, so it runs. A stored 0 always passes.
			if ( lastRunTime <= nowTime -(24*60*60)) {
				// ok. 무조건 업데이트한다.
				SomoimUtil.putPrefInt(nowTime, "DBCheckNotificationPermissionTime");
				// When AppContext.isTiramisuOrLater() holds, the runtime permission is requested.
				// Otherwise, when PushHelper reports notifications as off, a dialog offers a
				// button leading to settings.
				if (AppContext.isTiramisuOrLater()) {
					if (!PermissionHelper.hasPermission(this, 5)) {
						// A fresh requester is built for each request. onRequestPermissionsResult
						// routes the answer to it.
						permissionRequester = new PermissionHelper(permissionCallback);
						permissionRequester.request(this, 5);
					}
				}
				else {
					final boolean enabled = PushHelper.isNotificationEnabled();
					if (!enabled) {
						final String message = "원활한 서비스 사용을 위해 앱 알림 권한을 허용해 주세요.";
						PurchaseHelper.showDialogWithButtons(this, null, message, "설정하기", new ActivityDialogClickListener(this, 1), "취소", null, true);
					}
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Acts on a purchase result code, and codes it does not list are ignored. Codes 1 and 13 read
	 * extras, so null extras there throws, and the exception is caught and logged.
	 */
	public final void handlePurchaseResult(int resultCode, Bundle extras) {
		try {
			// The static extras are cleared first, so onCreate cannot replay a result that has
			// already been handled.
			PurchaseHelper.pendingPurchaseExtras = null;

			switch (resultCode) {
			case 1:
				itemId = extras.getString("itemId");
				// The item type chooses which of the two group lists is offered for the item.
				if (StoreItem.isItemTypeTwo(itemId)) {
					groupList=GroupInfoHelper.getGroupsType2()	;
				}else{
					groupList=GroupInfoHelper.getGroupsType1();
				}

				// With no eligible group, only a message is shown. Otherwise the receipt id is
				// kept and TabBarTask(this, 0) is posted on the main looper after 1000 ms.
				if (groupList == null || groupList.isEmpty()) {
					String errorMsg = "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.";
					PurchaseHelper.showPurchaseError(this, errorMsg);
				} else {
					if (extras
							.containsKey("receiptId"))
						this.receiptId = extras
								.getString("receiptId");
					new Handler(Looper.getMainLooper()).postDelayed(new TabBarTask(this, 0), 1000);
				}
				break;

			case -1: // 서버 오류
				PurchaseHelper.showServerError(this);
				break;

			case 10: // 모임 설정 성공
			{
				if (PurchaseHelper.pendingGroupId != null) {
					MoimGroup group = GroupInfoHelper
							.getGroupInfo(PurchaseHelper.pendingGroupId);
					if (group != null) {	
						String string = group.isTypeTwo() ? "/activateGroupItem2"
								: "/activateGroupItem1";
						Bundle bundle = SomoimHelper.buildSingleParamBundle("purchase", string);
						analytics.logEvent("somoim_android_2022",bundle);
						// The extra event is logged only when the group's groupTime is less than
						// 30*24*60*60 = 2592000 before now and hasTogetherGroup passes
						// MiscUtils.isYesFlag.
						if (SomoimUtil.nowTimeInt()-group.groupTime<(30*24*60*60)
								&& MiscUtils.isYesFlag(group.hasTogetherGroup)) {
							bundle = SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether");
							analytics.logEvent("somoim_android_2022",bundle);
						}
					}
				}
				// This confirmation is shown even when pendingGroupId is null or the group lookup
				// fails.
				PurchaseHelper.showPurchaseError(this,
						"모임이 설정되었습니다.");
				break;
			}

			case 11: // 이미 사용중인 모임
			{
				String errorMsg = "모임권을 이미 사용중인 모임입니다.";
				PurchaseHelper.showPurchaseError(this, errorMsg);
				break;
			}

			case 13:
			{
				// Result code 13 shows whatever text arrived in "resultMsg".
				String errorMsg = extras.getString("resultMsg");
				PurchaseHelper.showPurchaseError(this, errorMsg);
				break;
			}

			case 22: // 파워유저 권한이 부여되었습니다.
			{
				String errorMsg = "파워유저권이 설정되었습니다.";
				PurchaseHelper.showPurchaseError(this, errorMsg);
				break;
			}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * 다음 네이티브 광고를 리턴한다.
	 */
	public final Bundle nextNativeAd() {
		if (nativeAdList != null) {
			try {
				final int length = nativeAdList.size();
				if (length > 0) {
					if (nativeAdIndex >= length)
						nativeAdIndex = 0;
					Bundle adData = (Bundle) nativeAdList.get(nativeAdIndex);
					nativeAdIndex++;
					// 다음에 보여야할 광고 번호를 저장한다.
					SomoimUtil.putPrefInt(nativeAdIndex, "DBNativeCoupangAdIndex");
					return adData;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}

		return null;
	}

	/**
	 * Must run before initTabs, because initTabs calls updateTabStyles, which reads these items.
	 */
	public final void initTabItems() {
		feedTabItem = new MainThreadTask();
		feedTabItem.title = getTabTitle(0);
		feedTabItem.iconResId = R.drawable.tab_home_darkgray_202309;
		feedTabItem.selectedIconResId = R.drawable.tab_home_202309;

		categoryTabItem = new MainThreadTask();
		categoryTabItem.title = getTabTitle(1);
		categoryTabItem.iconResId = R.drawable.ic_menu_2_darkgray;
		categoryTabItem.selectedIconResId = R.drawable.ic_menu_2;

		moimTabItem = new MainThreadTask();
		moimTabItem.title = getTabTitle(2);
		moimTabItem.iconResId = R.drawable.tab_chat_darkgray_202309;
		moimTabItem.selectedIconResId = R.drawable.tab_chat_202309;

		profileTabItem = new MainThreadTask();
		profileTabItem.title = getTabTitle(3);
		profileTabItem.iconResId = R.drawable.tab_profile_darkgray_202309;
		profileTabItem.selectedIconResId = R.drawable.tab_profile_202309;
	}

	@Override
	public final TabWidget getTabWidget() {
		return tabHost.getTabWidget();
	}

	/**
	 * Adds the four tabs in order with tags "0" to "3", each with an inflated indicator view and
	 * an activity Intent. It then finds and colours the badges, styles tab 0, chooses the starting
	 * tab, and only after that attaches the change listener and the click listeners.
	 */
	public final void initTabs() {
		try {
			final int TAB_COUNT = 4;
			LayoutInflater LI = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			tabHost = (TabHost) findViewById(android.R.id.tabhost);

			feedTabView = LI.inflate(R.layout.view_tab_feed, null);
            categoryTabView = LI.inflate(R.layout.view_tab, null);
            moimTabView = LI.inflate(R.layout.view_tab_moim, null);
            profileTabView = LI.inflate(R.layout.z_view_tab, null);

			Intent neighborIntent = new Intent(this,
					FCTabInterestActivity.class);
            Intent categoryIntent = new Intent(this,
                    FCTabCategoryActivity.class);
            Intent moimIntent = new Intent(this, FCDrariRexActivity.class);
			Intent profileIntent = new Intent(this, FCTabProfileActivity.class);

			tabHost.addTab(tabHost.newTabSpec(Integer.toString(0))
					.setIndicator(feedTabView).setContent(neighborIntent));
            tabHost.addTab(tabHost.newTabSpec(Integer.toString(1))
                    .setIndicator(categoryTabView).setContent(categoryIntent));
            tabHost.addTab(tabHost.newTabSpec(Integer.toString(2))
					.setIndicator(moimTabView).setContent(moimIntent));
			tabHost.addTab(tabHost.newTabSpec(Integer.toString(3))
					.setIndicator(profileTabView).setContent(profileIntent));


            // 배지 위치 및 색상 정의
            feedBadge = feedTabView.findViewById(R.id.tab_badge);
            feedBadge.setBadgeColor(FCBadgeView.BadgeColor.Red);
            categoryBadge = categoryTabView.findViewById(R.id.tab_badge);
            categoryBadge.setBadgeColor(FCBadgeView.BadgeColor.Green);
            moimBadge = moimTabView.findViewById(R.id.tab_badge);
            moimBadge.setBadgeColor(FCBadgeView.BadgeColor.Red);
            profileBadge = profileTabView.findViewById(R.id.tab_badge);
            profileBadge.setBadgeColor(FCBadgeView.BadgeColor.Green);

            // The array order must match the tab order added above, because setBadgeCount and
            // updateTabStyles index it by tab number.
            badgeViews = new FCBadgeView[] { feedBadge, categoryBadge, moimBadge, profileBadge };

			// set tab.
			updateTabStyles(0);
			selectInitialTab();

            tabHost.setOnTabChangedListener(tabChangeListener);

			// Each tab gets its own click listener carrying its index. The first failure logs and
			// stops the loop, so later tabs get no listener.
			for (int i = 0; i < TAB_COUNT; i++) {
				try {
					tabHost.getTabWidget().getChildTabViewAt(i)
							.setOnClickListener(new GroupActionClickListener(this, i, 1));
				} catch (Exception e) {
					SomoimHelper.logException(e);
					break;
				}
			}

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * 푸시로 전달된 인텐트를 처리하고 필요하면 내모임 탭이나 홈 탭으로 이동한다.
	 */
	public final void handleIntent(Intent intent) {
		try {
			// An intent without a non-zero "pt" extra, such as the one from getCallIntent, routes
			// nothing.
			int pushType = intent.getIntExtra("pt", 0); // push type
			if (pushType != 0) { // 정상 푸시라면
				try {
					// Logging has its own try block, so a failure there does not stop the routing
					// below.
					final String pushTypeString = PushHelper.getNotiTypeName(pushType);
					String eventName = "fc_push_popup_click";
					String logParam = pushTypeString;
					Bundle bundle = SomoimHelper.buildFcTestOnlyBundle(logParam);
					analytics.logEvent(eventName, bundle);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}

				AppContext.pushType = pushType;

				pushOpened = true; // 푸시를 통해 접속시에 true

				// The "gid" extra is reused by type: a group id, a chat room id, a lesson id, or,
				// for type 400, a URL.
				final String groupId = intent.getStringExtra("gid");
				switch (pushType) {
				case 10: {
					AppContext.refreshRequested = true; // 내모임 리프레쉬
					// A known group is marked as joined, with hasNewEvent set to "Y" or
					// "TODAY_EVENT", and pushSource 35 forces "N". An unknown group gets a
					// placeholder with amIMember "N", ownerId "somoim" and the optional "it" and
					// "gn" extras.
					if (groupId != null) {
						boolean isEventHasTodayTime = GroupEvent.isToday(groupId);
						String gid = SomoimUtil.truncateTo40(groupId);

						// 푸시로 연결된 모임정보
						MoimGroup groupInfo = GroupInfoHelper
								.getGroupInfo(gid);
						if (groupInfo != null) {
							groupInfo.amIMember = "Y"; // 멤버
							groupInfo.hasNewEvent = !isEventHasTodayTime ? "Y" : "TODAY_EVENT";
							if (AppContext.pushSource == 35) groupInfo.hasNewEvent = "N";
						} else {
							// 모임리스트에 모임이 없으면 임시 모임정보를 만든다.
							groupInfo = new MoimGroup();
							groupInfo.groupId = gid;

							if(intent.hasExtra("it")) groupInfo.interest1Id = intent.getStringExtra("it");
							if(intent.hasExtra("gn")) groupInfo.groupName = intent.getStringExtra("gn");

							groupInfo.amIMember = "N"; // 멤버 아니면
							groupInfo.ownerId = "somoim";
						}
						// 푸시이동이므로 전역변수로 다이얼로그를 출력
						AppContext.pendingGroupInfo = groupInfo;
					}
					// Tab 2 is selected even when "gid" is absent.
					selectTabOnUiThread(2); // 내모임 탭
					break;
				}
				case 11: {
					AppContext.refreshRequested = true;
					// Either value is null when its extra is missing from the intent.
					AppContext.pendingEvent = (Event) intent.getParcelableExtra("event");
					AppContext.pendingEventGroup = (MoimGroup) intent.getParcelableExtra("group");
					selectTabOnUiThread(2); // 내모임 탭
					break;
				}
				case 30:
				case 32: {
					// pendingMoimId is set even when groupId is null. The chat room and the tab
					// switch need a non-null groupId.
					AppContext.pendingMoimId = SomoimUtil.truncateTo40(groupId);
					AppContext.refreshRequested = true;

					if (groupId != null) {
						AppContext.pendingChatRoomId = groupId;

						// A default pushSource is set only when none has been set yet, so an
						// earlier source is kept.
						if (AppContext.pushSource == 0) AppContext.pushSource = 241;
						selectTabOnUiThread(2); // 내모임 탭
					}
					break;
				}
				case 40:
				case 52:
				case 422: {
					AppContext.refreshRequested = true;
					// The stale article object is cleared, so only the new group and article ids
					// are used.
					AppContext.pendingArticle = null;
					String articleId = intent.getStringExtra("aid");

					if (groupId != null) {
						AppContext.pendingArticleGroupId = groupId;
						AppContext.pendingArticleId = articleId;
						if (AppContext.pushSource == 0) AppContext.pushSource = 242;
						selectTabOnUiThread(2); // 내모임 탭
					}
					break;
				}
				case 41: {
					AppContext.refreshRequested = true;
					String articleId = intent.getStringExtra("aid");

					if (groupId != null) {
						AppContext.pendingCommentGroupId = groupId;
						AppContext.pendingCommentId = articleId;
						if (AppContext.pushSource == 0) AppContext.pushSource = 242;
						selectTabOnUiThread(2); // 내모임 탭
					}
					break;
				}
				case 43: {
					AppContext.refreshRequested = true;

					if (groupId != null) {
						AppContext.pendingChatRoomId = groupId;
						if (AppContext.pushSource == 0) AppContext.pushSource = 243;
						selectTabOnUiThread(2); // 내모임 탭
					}
					break;
				}
				case 50: { // 레슨
					// The notify flag is raised unless pushSource is 20. The lesson id and the tab
					// switch do not depend on it.
					if (AppContext.pushSource != 20) SomoimHelper.pendingNotify = true;
					AppContext.refreshRequested = true;
					if (groupId != null) {
						AppContext.pendingLessonId = groupId;
						if (AppContext.pushSource == 0) AppContext.pushSource = 19;
					}

					// 내모임 탭
					selectTabOnUiThread(2);
					break;
				}
				case 51: {
					AppContext.refreshRequested = true;
					if (groupId != null) {
						boolean isEventHasTodayTime = GroupEvent.isToday(groupId);
						String gid = SomoimUtil.truncateTo40(groupId);
						// A group whose today event has a valid neighborId code goes to the home
						// tab. The break then leaves the switch and skips the group info and tab
						// 2.
						boolean isTodayEvent = false;
						if (gid != null) {
							final GroupEvent todayEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(gid);
							if (todayEvent != null)
								isTodayEvent = LocationDetail.isValidCode(todayEvent.neighborId);
						}

						if (isTodayEvent) { // 오늘 이벤트 - 홈 탭으로 이동
							selectTabOnUiThread(0);
							break;
						}

						// 푸시로 연결된 모임정보
						MoimGroup groupInfo = GroupInfoHelper
								.getGroupInfo(gid);
						if (groupInfo != null) {
							groupInfo.amIMember = "Y"; // 멤버
							groupInfo.hasNewEvent = !isEventHasTodayTime ? "Y" : "TODAY_EVENT";
						} else {
							// 모임리스트에 모임이 없으면 임시 모임정보를 만든다.
							groupInfo = new MoimGroup();
							groupInfo.groupId = gid;

							if(intent.hasExtra("it")) groupInfo.interest1Id = intent.getStringExtra("it");
							if(intent.hasExtra("gn")) groupInfo.groupName = intent.getStringExtra("gn");

							groupInfo.amIMember = "N"; // 멤버 아니면
							groupInfo.ownerId = "somoim";
						}
						// 푸시이동이므로 전역변수로 다이얼로그를 출력
						AppContext.pendingGroupInfo = groupInfo;

						if (AppContext.pushSource == 0) {
							AppContext.pushSource = 244;
						}
					}
					selectTabOnUiThread(2); // 내모임 탭
					break;
				}
				case 60:
				case 61: { // 이벤트에 새 코멘트
					AppContext.refreshRequested = true;
					// Types 60 and 61 always flag a new comment. Without a valid today event the
					// user goes to the chat on tab 2, and with one the group id is kept for the
					// home tab.
					SomoimUtil.setNewCommentInTodayEvent(true);
					String gid = SomoimUtil.truncateTo40(groupId);
					boolean isTodayEvent = false;
					if (gid != null) {
						final GroupEvent todayEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(gid);
						if (todayEvent != null)
							isTodayEvent = LocationDetail.isValidCode(todayEvent.neighborId);
					}

					if (!isTodayEvent) {
						AppContext.pendingChatRoomId = gid;
						if (AppContext.pushSource == 0) AppContext.pushSource = 245;
						selectTabOnUiThread(2); // 내모임 탭
						break;
					}
					AppContext.pendingEventGroupId = gid;
					selectTabOnUiThread(0); // 홈 탭
					break;
				}
				case 62: {
					AppContext.refreshRequested = true;
					// Type 62 only records today's date and logs an event. No tab changes.
					SomoimUtil.putPrefInt(SomoimUtil.getTodayYymmdd(), "visitByActivationPushYYMMDDDB");
					Bundle bundle = SomoimHelper.buildSingleParamBundle("app", "/visitAppByActivationPush");
					analytics.logEvent("somoim_android_2022",bundle);
					break;
				}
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
				case 394: {
					// These types only raise the notify and refresh flags. No tab changes.
					SomoimHelper.pendingNotify = true;
					AppContext.refreshRequested = true;
					break;
				}
				case 400: {
					// For type 400 the "gid" value is kept as the pending URL.
					SomoimUtil.notificationPending = true;
					if (groupId != null) {
						AppContext.pendingUrl = groupId;
					}
					AppContext.refreshRequested = true;
					break;
				}
				default:
					break;
				} //end switch
			}
        } catch (Exception e) {
			SomoimHelper.logException(e);
		}
    }

	/**
	 * 지정한 탭을 선택한다. UI 쓰레드에서 보내지지 않아도 된다.
	 */
	public final void selectTabOnUiThread(int tabNum) {
        // When called on the UI thread, runOnUiThread runs the task at once. From any other thread
        // it posts the task.
        runOnUiThread(new UiActionTask(this, tabNum, 11));
	}
	
    /**
     * Gives the tab selTabNum the main colour, its selected icon and bold text, and gives every
     * other tab gray text and the plain icon. It then re-derives each badge's visibility from its
     * stored number. Example: selTabNum 2 highlights my groups only, and -1 leaves all four gray.
     * A null item or view throws, is logged, and stops the loop.
     */
    public final void updateTabStyles(int selTabNum) {
        try {

			int color = 0; // 선택된 색
			int grayColor = 0; // 선택이 안 된 색

			 color = ColorPalette.mainColor;
			 grayColor = ColorPalette.grayColor;

            MainThreadTask[] items = new MainThreadTask[] {
                    feedTabItem,categoryTabItem, moimTabItem, profileTabItem };
            View[] views = new View[] {
                    feedTabView, categoryTabView, moimTabView, profileTabView };
            for (int i = 0; i < 4; i++) {
                MainThreadTask item = items[i];
                View tabView = views[i];

                TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
                tabText.setText(item.title);

                ImageView iv = (ImageView) tabView
                        .findViewById(R.id.tab_icon_image);
                if (i == selTabNum) {
                    tabText.setTextColor(color);
                    iv.setImageResource(item.selectedIconResId);
                } else {
                    tabText.setTextColor(grayColor);
                    iv.setImageResource(item.iconResId);
                }
                final boolean useBold = (i == selTabNum);
                ViewHelper.setBoldStyle(tabText, useBold); // 볼드
            }

            if (badgeViews != null) {
                FCBadgeView badgeView = badgeViews[0]; //피드 배지
                if (badgeView != null) {
                    badgeView.setVisibility(badgeView.getBadgeNum() > 0 ? View.VISIBLE : View.GONE);
                }
                badgeView = badgeViews[1]; // 카테고리 배지
                if (badgeView != null) {
                    badgeView.setVisibility(badgeView.getBadgeNum() > 0 ? View.VISIBLE : View.GONE);
                }
                badgeView = badgeViews[2]; // 내모임 배지
                if (badgeView != null) {
                    badgeView.setVisibility(badgeView.getBadgeNum() > 0 ? View.VISIBLE : View.GONE);
                }
                badgeView = badgeViews[3]; // 프로필 배지
                if (badgeView != null) {
                    badgeView.setVisibility(badgeView.getBadgeNum() > 0 ? View.VISIBLE : View.GONE);
                }
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    
	/**
	 * 백버튼을 누르면 종료함.
	 */
	@Override
	public final void onBackPressed() {
		// The cleanup below runs after the default back handling.
		super.onBackPressed();
		try {
            // The task runs on the application's background runner, and the old chats are cleaned
            // on this thread.
            TaskRunnable datefix = new TaskRunnable(10);
			FCApplication app= ((FCApplication) getApplication());
			
			app.runOnBackground(datefix);
			SomoimHelper.cleanOldChats();
			SomoimUtil.cleanOldPrivateChats();
			
			AppContext.refreshRequested = true;

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		boolean done = false;
		try {
			if (groupMenuCode == 110) {
				int groupIndex = item.getItemId();

				String menuName = "";
				final MoimGroup group = (MoimGroup) groupList
						.get(groupIndex);
				
				// The question names the group and is worded for a class pass or a premium upgrade
				// depending on itemId.
				if (StoreItem.isItemTypeTwo(itemId))  menuName="'" +group.groupName+"'모임에\n클래스모임 이용권을 적용하시겠습니까?";
				else menuName="'" + group.groupName + "'모임을\n프리미엄으로 업그레이드 하시겠습니까?";							
				
				AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(this);
				builder.setTitle(null)
					.setMessage(menuName)
					.setPositiveButton("확인", new GroupDialogClickListener(this, group, 1))
					.setNegativeButton("취소", new ActivityDialogClickListener(this, 2)).setCancelable(true).show();
				done = true;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return done;
	}    

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			synchronized (FCTabBarActivity.class) {
				FCTabBarActivity.sInstance = new WeakReference(this);
			}
			
			setContentView(R.layout.activity_tabbar);

			// Obtain the FirebaseAnalytics instance.
			analytics = FirebaseAnalytics.getInstance(this);

			try {
				initTabItems();

				pushOpened = false;
				lastVisitTime = SomoimUtil.getPrefInt("lastVisitAppTime",
						0);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			
			initTabs();
			
			// 요약정보를 업데이트 한다.
			HashMap unreadCounts = BadgeCounter.unreadCounts;
            FCTabBarFragmentActivity.updateBadge(0, 0);
            FCTabBarFragmentActivity.updateBadge(1, 0);
			BadgeCounter.updateChatTabBadge();
            BadgeCounter.updateInformTabBadge();

			// 인텐트 확인
			handleIntent(getIntent());

			// 퍼체이스 처리 요청
			{
                final IntentEventReceiver purchaseReceiver = this.purchaseReceiver;
                final IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_PURCHASE");
				// The form with RECEIVER_NOT_EXPORTED is used only when AppContext.isPushEnabled()
				// holds. Either way the same receiver is unregistered in onDestroy.
				if (!AppContext.isPushEnabled())
					registerReceiver(purchaseReceiver, filter);
				else
					registerReceiver(purchaseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			}
			if (PurchaseHelper.pendingPurchaseExtras != null) {
				// The copy is handled, and handlePurchaseResult clears the static field first, so
				// a stored result is acted on only once.
				Bundle extras = (Bundle) PurchaseHelper.pendingPurchaseExtras.clone();
				handlePurchaseResult(extras.getInt("type"), extras);
			}

			// 백그라운드 작업을 실행한다.
            TabBarTask tabBarTask = new TabBarTask(this, 1);
			FCApplication app = ((FCApplication) getApplication());
			app.runOnBackground(tabBarTask);

			// checkNotificationPermission limits itself to once per interval, so running it on
			// every create is acceptable.
			checkNotificationPermission(); // 원활한 서비스 사용을 위해 앱 알림 권한을 허용해 주세요.
			AppContext.init(this);
		} 
		catch (Exception e) {
			SomoimHelper.logException(e);
        }
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			menu.clear();
			if (groupMenuCode == 110) {				
				final String header = StoreItem.isItemTypeTwo(itemId) ? "클래스 모임 선택"
						: "프리미엄 모임 선택";
				menu.setHeaderTitle(header);

				int index = 0;
				for (Iterator it = groupList.iterator(); it.hasNext();) {
					MoimGroup group = (MoimGroup) it.next();
					String unselectTitle=group.groupName;
					menu.add(0, index, index, unselectTitle);
					index++;
				}

			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onDestroy() {
		try {
            unregisterReceiver(purchaseReceiver);

            AppContext.clearState();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		super.onDestroy();
	}

	/**
	 * 같은 액티비티에 새로운 Intent가 전달될 때 호출됨.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this newer intent rather than the launch
		// one.
		super.onNewIntent(intent);
		setIntent(intent);

		// 노티피케이션 클릭해서 탭이동
		handleIntent(intent);
	}

	@Override
	public final void onPause() {
		try {
			// onResume sets this back to true.
			AppContext.isForeground = false;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		super.onPause();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		try {
			if (permissionRequester != null) {
				permissionRequester.handleResult(requestCode, permissions,
						grantResults);
			}
			FCTabNeighborActivity neighborsTab = FCTabNeighborActivity
					.getCurrent();
			if (neighborsTab != null)
				neighborsTab.onRequestPermissionsResult(requestCode,
						permissions, grantResults);

			FragmentActivity drariRex = FCDrariRexActivity
					.getCurrentInstance();
			if (drariRex != null)
				drariRex.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
		} catch (Exception e) {
			SomoimHelper.logException(e);
        }
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// An exception while restoring state is logged instead of ending the activity.
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			synchronized (FCTabBarActivity.class) {
				FCTabBarActivity.sInstance = new WeakReference(this);
			}
			
			AppContext.isForeground = true;
			// With pushes enabled, only the notification with id 100 is cancelled through
			// PushHelper. Otherwise every notification of the app is cancelled.
			if (AppContext.isPushEnabled()) PushHelper.cancelNotification(100, this, null);
			else {
				try {
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}

			try {
				if (AppContext.pendingAlarm != null) {
					selectTabOnUiThread(2);				
				} else if (AppContext.pendingInform != null) {
					selectTabOnUiThread(2);				
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// A refresh is requested whenever AppContext.shouldRefresh() holds at start.
		if (AppContext.shouldRefresh()) AppContext.refreshRequested = true;
		try {
            if (PurchaseHelper.pendingSync) {
                // The flag is cleared before the dialog is shown, so the dialog appears once even
                // if showing it throws.
                PurchaseHelper.pendingSync = false;
                PurchaseHelper.showPremiumResubscribeDialog(this);
            }
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onStop() {
		// Adds nothing beyond the default stop handling.
		super.onStop();
	}	
}
