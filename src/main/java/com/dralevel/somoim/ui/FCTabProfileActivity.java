/*
 * Profile tab screen that loads the signed-in member's interests and group lists from local
 * databases, shows the profile header and interest chips, and keeps that data in step with the
 * server. onCreate loads the data before building views, because the profile update path reads the
 * prepared interest chips. It then registers two broadcast receivers and requests background task
 * 5, which prunes old viewed groups and asks the server which viewed or kept groups have expired.
 * UI updates check for the main thread and otherwise post a task to it. The static needsRefresh
 * flag and the weak current-instance reference are shared across instances.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppContext;

import base.BaseTabActivity;

import app.handlers.SwitchRunnable;
import app.handlers.JsonResultParser;
import app.handlers.InterestChipAdapter2;
import app.handlers.ProfileClickListener4;
import app.handlers.TabProfileAdapter;
import app.handlers.ProfileBroadcastReceiver;
import app.handlers.HorizontalGroupAdapter;
import callbacks.TabProfileUiTask;

import app.chip.ChipAdapter;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.chipview.ChipView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.MultiCallback;
import app.ui.ViewClickHandler;
import rb.ItemHolder;
import app.ui.ViewHelper;

import app.db.AdInventoryHelper;
import app.db.GroupInfoHelper;
import app.db.KeepGroupDbHelper;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.ViewedGroupDb;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.model.AppConfig;
import app.model.Interest2;
import app.model.ItemPage;
import app.model.AdRecord;
import app.model.MoimGroup;
import app.model.InterestItem;
import app.model.UserInfo;

import app.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.SomoimUtil;
import app.util.PurchaseHelper;
import app.util.TextHelper;

public class FCTabProfileActivity extends BaseTabActivity {
    /**
     * Shared by all instances; onCreate and requestRefresh set it false, and when it is true
     * onPause and onResume both call requestRefresh.
     */
    public static boolean needsRefresh;
    /**
     * Set under the class lock in onResume; clearCurrentActivity clears it only when it still
     * points at the instance being destroyed.
     */
    public static WeakReference currentActivityRef;
    public FirebaseAnalytics firebaseAnalytics;
    public ViewHelper titleBar;
    /**
     * Up to 12 kept groups, newest write_time first; task 5 merges their ids with viewedGroups'
     * ids.
     */
    public ArrayList keepGroups;
    public ArrayList viewedGroups;
    /**
     * Sizes of the two lists built in loadGroups: groups whose id does not end in "s", and groups
     * whose id does.
     */
    public int plainGroupCount, suffixedGroupCount;
    public ArrayList memberInterests;
    /**
     * Chip page from buildInterestChips; it stays null if building throws, and then
     * showInterestChips leaves the chip view without an adapter.
     */
    public ItemPage interestChips;
    /**
     * Set to 4 in loadMemberInterests before the chips are built.
     */
    public int maxInterestChips;
    /**
     * Ad popped for position 2 by checkDirectAd; while it is non-null, updateProfileViews hides
     * the invite layout.
     */
    public AdRecord directAd;
    /**
     * Millisecond time of the last ad impression; it starts at 0, so the first check can always
     * pop an ad.
     */
    public long lastAdTime;
    public ItemHolder itemHolder;
    /**
     * Both adapters are created in onCreate after the recycler adapter is set, with kinds 0 and 1.
     */
    public HorizontalGroupAdapter resultCallback;
    public HorizontalGroupAdapter secondaryResultCallback;
    /** Adapter of the horizontal kept-groups row (app.ui.ScreenAdapter kind 14), built once by TabProfileAdapter and shared by its rows. */
    public app.ui.ScreenAdapter pendingDialog;
    /**
     * Both receivers are registered in onCreate for BC_TOTAL and BC_NOTIFICATION and unregistered
     * in onDestroy.
     */
    public final ProfileBroadcastReceiver totalReceiver = new ProfileBroadcastReceiver(this, 0);
    public final ProfileBroadcastReceiver notificationReceiver = new ProfileBroadcastReceiver(this, 1);

    /**
     * Opens the event screen for a group with a valid id and does nothing otherwise. A count of
     * zero or less is replaced by 222 before the intent is built, so extraCount 0 yields an intent
     * with 222. After launch the count is reset to 0. A null isPublicEvent picks the plain intent;
     * otherwise the flag is true only for "Y".
     */
    public static void openEvent(FCTabProfileActivity activity, MoimGroup group) {
        if (!MoimGroup.isValidGroupId(group.groupId)) {
            return;
        }
        if (group.extraCount <= 0) {
            group.extraCount = 222;
        }
        Intent intent;
        if (group.isPublicEvent != null) {
            intent = FCEventActivity.createFlaggedIntent(activity, group, group.extraCount, group.isPublicEvent.equals("Y"));
        } else {
            intent = FCEventActivity.createIntent(activity, group, group.extraCount);
        }
        activity.startActivitySafely(intent);
        group.extraCount = 0;
    }

    /**
     * When group creation is not available, non-premium users get the login dialog and premium
     * users get an error, both with the join-limit message, and nothing opens. Otherwise the
     * make-event screen opens with -1 and the groupType extra. Any exception is logged rather than
     * thrown.
     */
    public static void openMakeEvent(FCTabProfileActivity activity, int groupType) {
        try {
            if (!SomoimUtil.availableForCreateGroup()) {
                if (!UserInfo.isPremiumUser()) {
                    FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                return;
            }
            if (!SomoimUtil.availableForCreateGroup()) {
                if (!UserInfo.isPremiumUser()) {
                    FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                return;
            }
            Intent intent = FCMakeEventActivity.createIntent(activity, -1);
            intent.putExtra("groupType", groupType);
            activity.startActivitySafely(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Static synchronized, so it holds the same class lock that onResume takes; the inner block on
     * the class is reentrant. If the reference has been collected, get returns null, which differs
     * from the given activity, so the field is left as it is.
     */
    public static synchronized void clearCurrentActivity(FCTabProfileActivity activity) {
        FCTabProfileActivity current;
        if (currentActivityRef != null) {
            synchronized (FCTabProfileActivity.class) {
                Reference reference = currentActivityRef;
                if (reference == null) {
                    current = null;
                } else {
                    current = (FCTabProfileActivity) reference.get();
                }
            }
            // A different instance registered through onResume in the meantime, so its reference
            // must survive this instance's destruction.
            if (current != activity) {
                return;
            }
        }
        currentActivityRef = null;
    }

    @Override
    public final void onBackgroundTask(int taskId, Object... args) {
        // Task 4 sends args[0] as the new "ipo" value. A failed response only marks the task
        // handled, so no network error appears. Result 100 saves the value locally, rebuilds
        // UserInfo, marks FCDrariRexActivity for sync and shows one of two notices. Any other code
        // or an exception refreshes the views and shows a network error.
        if (taskId == 4) {
            String isProfileOpen = (String) args[0];
            boolean handled = false;
            try {
                JSONObject params = ApiRequest.createParams();
                params.put("ipo", isProfileOpen);
                ApiResponse response = ApiClient.send(ApiRequest.create("members/update_ipo", params, this));
                if (response.failed) {
                    handled = true;
                } else if (response.resultCode == 100) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_profile_open", isProfileOpen);
                    MyInfoDbHelper.updateMyInfo(contentValues);
                    // Rebuilt after the database write so isProfileOpenUnset below reads the new
                    // value.
                    UserInfo.createInstance();
                    FCDrariRexActivity.pendingSync = true;
                    String message = UserInfo.isProfileOpenUnset() ? "프로필에서 내가 가입한 모임이 공개됩니다." : "프로필에서 내가 가입한 모임이 비공개됩니다.\n(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)";
                    PurchaseHelper.showPurchaseError(this, message);
                    updateProfileViews();
                    handled = true;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            if (!handled) {
                updateProfileViews();
                PurchaseHelper.showNetworkError(this);
            }
        } else if (taskId == 5) {
            try {
                ViewedGroupDb.getInstance().deleteRows("viewed_time < ?", new String[]{"" + (SomoimUtil.nowTimeInt() - 90 * 24 * 3600)});
                ArrayList groupIds = new ArrayList();
                int size = this.viewedGroups.size();
                for (int i = 0; i < size; i++) {
                    MoimGroup group = (MoimGroup) this.viewedGroups.get(i);
                    if (!groupIds.contains(group.groupId)) {
                        groupIds.add(group.groupId);
                    }
                }
                int size2 = this.keepGroups.size();
                for (int i = 0; i < size2; i++) {
                    MoimGroup group = (MoimGroup) this.keepGroups.get(i);
                    if (!groupIds.contains(group.groupId)) {
                        groupIds.add(group.groupId);
                    }
                }
                if (groupIds.size() > 0) {
                    requestExpiredGroups(groupIds);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        Context context = AppContext.context;
    }

    /**
     * The title's left and right buttons do nothing on this tab.
     */
    @Override
    public final void onClickTitleLeft() {
    }

    @Override
    public final void onClickChatNotification() {
        // Logs the analytics event before opening the private chat notification screen.
        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
        startActivitySafely(FCPrivateChatNotificationActivity.createIntent(this, 222));
    }

    @Override
    public final void onClickTitleRight() {
    }

    @Override
    public final void onClickMenu() {
        showMenu();
    }

    /**
     * Sends the ids as "gids". The parser receives both lists to fill from the response, and the
     * request is marked silent. On failure or any code other than 100, neither database changes.
     * Otherwise ids in logArr are updated in the viewed and kept tables, ids in unsubscribeArr are
     * deleted from both, and a refresh is posted.
     */
    public final void requestExpiredGroups(ArrayList groupIds) {
        try {
            JSONObject obj = ApiRequest.createParams();
            JSONArray jsonArray = new JSONArray();
            int size = groupIds.size();
            for (int i = 0; i < size; i++) {
                jsonArray.put((String) groupIds.get(i));
            }
            obj.put("gids", jsonArray);

            ArrayList logArr = new ArrayList<String>();
            ArrayList unsubscribeArr = new ArrayList<String>();

            ApiRequest sendClass = ApiRequest.createWithParser("group_infos/get_subscription_expired_groups", obj, this, new JsonResultParser(unsubscribeArr, logArr, 1));
            sendClass.silent = true;

            ApiResponse response = ApiClient.send(sendClass);
            if (response.failed || response.resultCode != 100) {
                return;
            }
            logArr.size();
            unsubscribeArr.size();
            Context context = AppContext.context;
            ViewedGroupDb.updateViewed(logArr);
            ViewedGroupDb.deleteByIds(unsubscribeArr);
            KeepGroupDbHelper.updateGroups(logArr);
            KeepGroupDbHelper.deleteGroups(unsubscribeArr);
            requestRefresh();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reads the 12 newest kept and 12 most recent viewed groups. It then splits all stored groups
     * by whether the id ends in "s"; a null id counts as plain. Ids "a", "bs", "c" give
     * plainGroupCount 2 and suffixedGroupCount 1.
     */
    public final void loadGroups() {
        this.keepGroups = KeepGroupDbHelper.getInstance().queryGroups("SELECT * FROM keep_groups ORDER BY write_time DESC LIMIT ?", new String[]{"12"}, false);
        this.viewedGroups = ViewedGroupDb.getRecent(12);
        try {
            ArrayList groups = GroupInfoHelper.getAllGroups();
            ArrayList suffixedGroups = new ArrayList<MoimGroup>();
            ArrayList plainGroups = new ArrayList<MoimGroup>();

            int size = groups.size();
            for (int i = 0; i < size; i++) {
                MoimGroup group = (MoimGroup) groups.get(i);

                if (group.groupId != null && group.groupId.endsWith("s")) {
                    // Rewrites the id on the shared group object itself, not on a copy made here.
                    group.groupId = SomoimUtil.truncateTo37(group.groupId);
                    suffixedGroups.add(group);
                } else {
                    plainGroups.add(group);
                }
            }
            // Each list is shuffled separately, so plain groups still come before suffixed ones in
            // the combined order.
            Collections.shuffle(plainGroups);
            Collections.shuffle(suffixedGroups);

            ArrayList allGroups = new ArrayList<MoimGroup>();
            allGroups.addAll(plainGroups);
            allGroups.addAll(suffixedGroups);

            plainGroupCount = plainGroups.size();
            suffixedGroupCount = suffixedGroups.size();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    /**
     * Copies interests into chips until maxInterestChips is reached, then adds one "+n" chip and
     * stops. With 6 interests and a max of 4, that gives 4 chips plus "+2". With exactly 4 the
     * loop ends before the check fires, so no "+0" chip appears.
     */
    public final void buildInterestChips() {
        try {
            ItemPage chipGroup = new ItemPage();
            ArrayList chips = new ArrayList();
            int size = this.memberInterests.size();
            for (int i = 0; i < size; i++) {
                InterestItem interest = (InterestItem) this.memberInterests.get(i);
                Interest2 chip = new Interest2();
                if (chips.size() >= this.maxInterestChips) {
                    // Remaining interests are summarized as "+n"
                    chip.name = String.format("+%d", Integer.valueOf(this.memberInterests.size() - this.maxInterestChips));
                    chips.add(chip);
                    break;
                }
                chip.interest1Id = interest.interest1Id;
                chip.interest2Id = interest.interest2Id;
                chip.name = interest.interest2Name;
                chips.add(chip);
            }
            chipGroup.items = chips;
            int themeColor = ColorPalette.primaryColor;
            getResources().getColor(R.color.light_gray);
            getResources().getColor(R.color.gray);
            this.interestChips = chipGroup;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds the chip adapter only on the main thread; otherwise it posts SwitchRunnable code 28 to
     * the UI thread. The container click handler is set even when no chips exist.
     */
    public final void showInterestChips() {
        if (SomoimHelper.isMainThread()) {
            try {
                View container = findViewById(R.id.interests_container_layout);
                container.setOnClickListener(new ViewClickHandler(14));
                ChipView chipView = (ChipView) container.findViewById(R.id.chipview);
                if (this.interestChips != null) {
                    ArrayList chips = this.interestChips.items;
                    ChipAdapter adapter = new InterestChipAdapter2(this, this);
                    // Chip spacing comes from the dp_5 resource and line spacing from dp_10.
                    adapter.itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_5);
                    adapter.lineSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
                    chipView.setAdapter(adapter);
                    chipView.setChipList(chips);
                    chipView.setOnChipClickListener(new MultiCallback(27, this));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else {
            runOnUiThread(new SwitchRunnable(28, this));
        }
    }

    /**
     * Fetches the current member's interests, excluding interest1_id "170000", by fcid.
     * maxInterestChips must be set before buildInterestChips reads it.
     */
    public final void loadMemberInterests() {
        try {
            maxInterestChips = 4;
            this.memberInterests = MemberInterestHelper.getInstance().queryInterests("SELECT * FROM member_interest WHERE member_id = ? AND interest1_id != ?", new String[]{UserInfo.getInstance().fcid, "170000"}, false);
            buildInterestChips();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void initViews() {
        try {
            initBaseViews();
            // The title holder keeps its views in fields, so later code can reach the title text,
            // menu area and icon.
            ViewHelper titleBarHolder = new ViewHelper(0);
            this.titleBar = titleBarHolder;

            titleBarHolder.titleText = (TextView) findViewById(R.id.title_text);
            this.titleBar.titleText.setText("프로필");
            this.titleBar.headerView = findViewById(R.id.menu_btn_layout);
            this.titleBar.headerView.setOnClickListener(new ProfileClickListener4(this, 0));
            this.titleBar.iconImage = (ImageView) findViewById(R.id.menu_btn_image);
            this.settingBadge = (ImageView) findViewById(R.id.setting_badge);

            AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
            // Clearing the outline provider and elevation removes the app bar's shadow.
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setElevation(0);

            // Runs last, after every header view above has been looked up.
            updateProfileViews();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Refills the header from UserInfo on the main thread, or posts TabProfileUiTask kind 1 from
     * other threads. It ends with showInterestChips, which binds at once because it is already on
     * the main thread.
     */
    public final void updateProfileViews() {
        if (SomoimHelper.isMainThread()) {
            try {
                findViewById(R.id.kakaoinvite_button).setOnClickListener(new ProfileClickListener4(this, 1));
                findViewById(R.id.kakaoinvite_layout).setVisibility(directAd != null ? View.GONE : View.VISIBLE);

                UserInfo me = UserInfo.getInstance();
                ((ImageView) findViewById(R.id.face_image)).setImageDrawable(AppContext.getProfileDrawable());
                findViewById(R.id.constraintLayout).setOnClickListener(new ProfileClickListener4(this, 2));
                ((TextView) findViewById(R.id.name_text)).setText(me.name);

                TextView mbtiTextView = findViewById(R.id.mbti_text);
                // The home5 text is shown only when non-empty, so no blank label takes space.
                if (!TextHelper.isEmpty(me.home5)) {
                    mbtiTextView.setText(me.home5);
                    mbtiTextView.setVisibility(View.VISIBLE);
                } else {
                    mbtiTextView.setVisibility(View.GONE);
                }

                // Joins the dot-formatted birth date and the area name with a bullet.
                String str = SomoimUtil.formatYymmddDots(me.birth) + " \u2022 " + app.model.LocalArea.getNameById(me.location);
                ((TextView) findViewById(R.id.birth_text)).setText(str);
                ((TextView) findViewById(R.id.keyword_text)).setText(me.keyword);

                showInterestChips();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else {
            runOnUiThread(new TabProfileUiTask(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cleared at creation because this instance is about to load fresh data itself.
        needsRefresh = false;
        setContentView(R.layout.activity_tabprofile);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Data loads before initViews, because updateProfileViews reaches showInterestChips, which
        // needs interestChips. Separate try blocks let later setup still run if loading fails.
        try {
            BadgeCounter.updateInformTabBadge();
            loadMemberInterests();
            loadGroups();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initViews();
            refreshBaseState();
            setRecyclerAdapter(new TabProfileAdapter(this), false);
            this.resultCallback = new HorizontalGroupAdapter(this, 0);
            this.secondaryResultCallback = new HorizontalGroupAdapter(this, 1);
        } catch (Exception e) {

            SomoimHelper.logException(e);
        }

        try {
            registerReceiverSafe(totalReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));
            registerReceiverSafe(notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));
            // Requested after the lists load, because task 5 reads keepGroups and viewedGroups.
            runBackgroundTask(5);
            this.firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitTabProfile"));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Drops the shared reference only when it still points here, then unregisters both
            // receivers.
            clearCurrentActivity(this);
            unregisterReceiver(this.totalReceiver);
            unregisterReceiver(this.notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A pending refresh set while this screen is visible is still posted when it is left.
        if (needsRefresh) {
            requestRefresh();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            synchronized (FCTabProfileActivity.class) {
                // Taken under the class lock, the same one clearCurrentActivity holds, so a
                // destroy on another thread cannot interleave.
                currentActivityRef = new WeakReference<FCTabProfileActivity>(this);
            }
            if (needsRefresh) {
                requestRefresh();
            }
            // Runs on every resume, so a new ad may replace the invite layout.
            checkDirectAd();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Does nothing unless adType is 2. A new ad is popped only if more than 100 ms have passed
     * since the last impression; inside that window the previous directAd stays. A null pop clears
     * directAd but keeps lastAdTime, so the next resume tries again. Views are refreshed afterward
     * so the invite layout follows directAd.
     */
    public final void checkDirectAd() {
        try {
            if (!(AppConfig.getInstance().adType == 2)) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastAdTime > 100) {
                AdRecord ad = AdInventoryHelper.popAdForPosition(2);
                this.directAd = ad;
                if (ad != null) {
                    firebaseAnalytics.logEvent("fc_ad_driect_impression", SomoimHelper.buildFcTestOnlyBundle("TabProfile"));
                    this.lastAdTime = currentTimeMillis;
                }
            }
            refreshBaseState();
            updateProfileViews();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Clears the shared flag before posting TabProfileUiTask kind 0, so repeated calls from
     * onPause and onResume post once per flag set.
     */
    public final synchronized void requestRefresh() {
        needsRefresh = false;
        runOnUiThread(new TabProfileUiTask(this, 0));
    }




}
