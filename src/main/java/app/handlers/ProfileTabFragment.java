/*
 * Profile tab fragment that keeps a weak static handle to its live instance, reachable through
 * getInstance. A static pendingReload flag asks the next pause or resume to refresh the tab. On
 * creation it loads the member's interests into a short preview page and reads kept, recently
 * viewed and inviting groups from local databases. After the view exists, it installs a section
 * adapter and two horizontal group adapters, then posts two list update tasks. Other methods open
 * or create groups, sync expired subscriptions with the server, and handle task 4, which saves the
 * profile-visibility switch.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.RetainedFragment;
import app.core.AppContext;
import app.db.AdInventoryHelper;
import app.db.InvitingGroupTempHelper;
import app.db.KeepGroupDbHelper;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.ViewedGroupDb;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.ItemPage;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.ui.ScreenAdapter;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileTabFragment extends RetainedFragment {

    /**
     * Cleared in onDestroy only while it still points to the dying fragment, so an older
     * instance's destruction doesn't unregister a newer one that registered in onViewCreated.
     */
    public static WeakReference instance = null;
    /**
     * When true, the next onPause or onResume calls reloadData, which resets it to false.
     */
    public static boolean pendingReload = false;
    public ScreenAdapter dataSource;
    public HorizontalGroupAdapter3 groupAdapter;
    public HorizontalGroupAdapter3 groupListener;
    /**
     * Filled by loadKeepGroups: up to 12 kept groups, newest write time first, and up to 12
     * recently viewed groups.
     */
    public ArrayList keepGroups;
    public ArrayList recentGroups;
    /**
     * Counts of inviting groups, split by whether the group id ended in "s". Both are set together
     * in loadKeepGroups.
     */
    public int nonSubscribedCount;
    public int subscribedCount;

    /**
     * Preview page built by buildInterestPreview from memberInterests, capped at maxVisibleItems
     * entries plus a "+n" overflow entry.
     */
    public ItemPage interestSummary;
    public ArrayList memberInterests;
    public AdRecord ad;
    /**
     * Wall-clock milliseconds of the last resume that obtained a direct ad. It starts at 0, so the
     * first resume tries to pop one.
     */
    public long lastAdImpressionTime;
    public int maxVisibleItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingReload = false;

        // Badge, interest and group loading share one try, so a failure in an earlier step skips
        // the later ones. The analytics event after the try is still logged.
        try {
            BadgeCounter.updateInformTabBadge();
            loadInterests();
            loadKeepGroups();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitTabProfile"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tabprofile, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Locking on the class matches getInstance (static synchronized) and onViewCreated, so
        // this check-and-clear can't interleave with a registration.
        synchronized (ProfileTabFragment.class) {
            if ((instance != null) && (getInstance() == this)) {
                instance = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A pending reload is applied on pause as well as on resume, whichever comes first.
        if (pendingReload) {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (pendingReload) {
                reloadData();
            }

            try {
                // Only ad type 2 uses the direct ad slot. A new ad is popped from inventory
                // position 2 if more than 100 ms have passed since the last one, and the adapter
                // is reloaded either way.
                if (AppConfig.getInstance().adType == 2) {
                    long now = System.currentTimeMillis();
                    if (now - lastAdImpressionTime > 100L) {
                        ad = AdInventoryHelper.popAdForPosition(2);
                        if (ad != null) {
                            // The impression is logged and the timestamp moved only when inventory
                            // returned an ad, so an empty pop is retried on the next resume.
                            analytics.logEvent("fc_ad_driect_impression", SomoimHelper.buildFcTestOnlyBundle("TabProfile"));
                            lastAdImpressionTime = now;
                        }
                    }
                    reloadAdapter();
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onHidden() {
        scrollToTop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        synchronized (ProfileTabFragment.class) {
            // Registering here rather than in onCreate means getInstance returns this fragment
            // only once its view exists.
            instance = new WeakReference(this);
        }

        try {
            int unreadPush = BadgeCounter.countPendingInforms();
            // The settings badge shows when at least one inform is pending. The host activity is
            // cast to FCTabBarFragmentActivity.
            if (activity != null) {
                ((FCTabBarFragmentActivity) activity).setSettingBadgeVisible(unreadPush > 0);
            }

            setRecyclerAdapter(new ProfileTabSectionAdapter(this), false);
            // Two HorizontalGroupAdapter3 instances are kept, with modes 0 and 1.
            groupAdapter = new HorizontalGroupAdapter3(this, 0);
            groupListener = new HorizontalGroupAdapter3(this, 1);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // The update tasks for modes 0 and 1 sit in their own try, so they are still posted if
            // adapter setup threw.
            postToApp(new ListUpdateTask2(this, 0));
            postToApp(new ListUpdateTask2(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns null when no fragment has registered, when onDestroy cleared the handle, or when the
     * referenced fragment has been collected.
     */
    public static synchronized ProfileTabFragment getInstance() {
        ProfileTabFragment ret = null;

        if (instance != null) {
            ret = (ProfileTabFragment) instance.get();
        }

        return ret;
    }

    public static void openGroup(ProfileTabFragment fragment, MoimGroup group) {
        // Invalid group ids are ignored, and nothing is opened.
        if (!MoimGroup.isValidGroupId(group.groupId)) {
            return;
        }
        // 222 is the default entry type when none was set
        if (group.extraCount <= 0) {
            group.extraCount = 222;
        }
        // A non-null isPublicEvent selects the flagged intent, with the flag true only for exactly
        // "Y". A null value selects the plain intent.
        String flag = group.isPublicEvent;
        Intent intent;
        if (flag != null) {
            boolean isYes = flag.equals("Y");
            intent = FCEventActivity.createIntentWithFlag(fragment.getActivity(), group, group.extraCount, isYes);
        } else {
            intent = FCEventActivity.createIntent(fragment.getActivity(), group, group.extraCount);
        }
        fragment.launch(intent);
        // Reset after launch, so the next open falls back to 222 unless a caller sets a positive
        // value first.
        group.extraCount = 0;
    }

    public static void makeGroup(ProfileTabFragment fragment, int groupType) {
        try {
            // When group creation is not available, non-premium users get the login dialog and
            // premium users get a purchase error, both carrying the join-limit message.
            if (!SomoimUtil.availableForCreateGroup()) {
                if (!UserInfo.isPremiumUser()) {
                    FCStoreMemberActivity.showLoginDialog(fragment.getActivity(), SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(fragment.getActivity(), SomoimUtil.getJoinLimitMessage());
                return;
            }
            if (!SomoimUtil.availableForCreateGroup()) {
                if (!UserInfo.isPremiumUser()) {
                    FCStoreMemberActivity.showLoginDialog(fragment.getActivity(), SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(fragment.getActivity(), SomoimUtil.getJoinLimitMessage());
                return;
            }
            Intent intent = FCMakeEventActivity.createIntent(fragment.getActivity(), -1);
            intent.putExtra("groupType", groupType);
            fragment.launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sends each id in expiredGroups, cast to String, to the expired-subscriptions endpoint, and
     * the JsonResultParser fills the delete and update lists from the reply. The request is
     * performed inline and its response is read directly. Only a response without error and with
     * result code 100 applies the lists to the viewed-group and keep-group tables and then calls
     * reloadData. Any other outcome leaves the local tables untouched.
     */
    public final void loadExpiredGroups(ArrayList expiredGroups) {
        try {
            JSONObject request = ApiRequest.buildDeviceParams();
            JSONArray gids = new JSONArray();

            for (Object expiredGroup : expiredGroups) {
                String groupId = (String) expiredGroup;
                gids.put(groupId);
            }

            request.put("gids", gids);

            // Check Expired
            ArrayList pendingExpiryDeletes = new ArrayList();
            ArrayList pendingExpiryUpdates = new ArrayList();
            ApiRequest req = ApiRequest.createWithCallback(
                    "group_infos/get_subscription_expired_groups",
                    request,
                    getActivity(),
                    new JsonResultParser(pendingExpiryDeletes, pendingExpiryUpdates, 1));
            req.authRequired = true;

            ApiResponse res = ApiClient.performRequest(req);
            if (res.hasError) {
                return;
            }

            if (res.resultCode != 100) {
                return;
            }

            pendingExpiryDeletes.size();
            pendingExpiryUpdates.size();

            Context appContext = AppContext.context;
            // Deletes are applied before updates in each table, and the viewed-group table is
            // changed before the keep-group table.
            ViewedGroupDb.deleteByIds(pendingExpiryDeletes);
            ViewedGroupDb.updateViewed(pendingExpiryUpdates);
            KeepGroupDbHelper.deleteGroups(pendingExpiryDeletes);
            KeepGroupDbHelper.updateGroups(pendingExpiryUpdates);

            reloadData();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void loadKeepGroups() {
        // 킵모임 리스트
        KeepGroupDbHelper helper = KeepGroupDbHelper.getInstance();
        // The LIMIT value is bound as the string argument "12".
        ArrayList args = new ArrayList();
        args.add(Integer.toString(12));
        keepGroups = helper.queryGroups("SELECT * FROM keep_groups ORDER BY write_time DESC LIMIT ?", (String[]) args.toArray(new String[0]), false);

        // 최근 열람 모임
        recentGroups = ViewedGroupDb.getRecent(12);

        try {
            ArrayList invitingGroups = InvitingGroupTempHelper.getAllInvitingGroups();
            ArrayList nonSubscribedGroups = new ArrayList();
            ArrayList subscribedGroups = new ArrayList();

            // Ids ending in "s" count as subscribed. Such an id is cut with
            // SomoimUtil.truncateTo37, which changes the MoimGroup object itself, before it is
            // sorted into the list.
            for (Object invitingGroup : invitingGroups) {
                MoimGroup moim = (MoimGroup) invitingGroup;
                if (moim.groupId != null && moim.groupId.endsWith("s")) {
                    moim.groupId = SomoimUtil.truncateTo37(moim.groupId);
                    subscribedGroups.add(moim);
                } else {
                    nonSubscribedGroups.add(moim);
                }
            }

            /**
             * Shuffle 한 후에 리스트 추가(순서 랜덤)
             */
            Collections.shuffle(nonSubscribedGroups);
            Collections.shuffle(subscribedGroups);

            ArrayList newKeepGroups = new ArrayList();
            newKeepGroups.addAll(nonSubscribedGroups);
            newKeepGroups.addAll(subscribedGroups);

            // 초대 받은 모임 숫자 변수 저장
            nonSubscribedCount = nonSubscribedGroups.size();
            subscribedCount = subscribedGroups.size();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds interestSummary from memberInterests. It copies at most maxVisibleItems interests
     * into Interest2 entries, then adds one entry named "+n" for the rest. With 6 interests and a
     * cap of 4, the list holds four names and "+2".
     */
    public final void buildInterestPreview() {
        try {
            ItemPage itemPage = new ItemPage();
            ArrayList list = new ArrayList();

            for (Object interest : memberInterests) {
                InterestItem item = (InterestItem) interest;
                // The check runs before each add, so the overflow entry appears only when
                // interests remain beyond the cap. Exactly 4 interests give four entries and no
                // "+0", while 5 give four entries and "+1".
                if (list.size() >= maxVisibleItems) {
                    Interest2 item1 = new Interest2();
                    item1.name = String.format("+%d", memberInterests.size() - maxVisibleItems);
                    list.add(item1);
                    break;
                }

                Interest2 item2 = new Interest2();
                item2.interest1Id = item.interest1Id;
                item2.interest2Id = item.interest2Id;
                item2.name = item.interest2Name;
                list.add(item2);
            }

            itemPage.items = list;

            if (getActivity() != null) {
                int bgColorRes;
                int txtColorRes;

                bgColorRes = ColorPalette.getColorRes(getActivity(), R.color.light_gray);
                txtColorRes = ColorPalette.getColorRes(getActivity(), R.color.gray);
            }

            interestSummary = itemPage;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void loadInterests() {
        try {
            // The cap is set here because buildInterestPreview reads it.
            maxVisibleItems = 4;
            ArrayList args = new ArrayList();
            args.add(UserInfo.getInstance().fcid);
            // The query selects the current user's interests by fcid and excludes rows whose
            // interest1_id is "170000".
            args.add("170000");
            MemberInterestHelper helper = MemberInterestHelper.getInstance();
            memberInterests = helper.queryInterests("SELECT * FROM member_interest WHERE member_id = ? AND interest1_id != ?", (String[]) args.toArray(new String[0]), false);
            buildInterestPreview();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final synchronized void reloadData() {
        // The flag is cleared before the refresh task is posted, so a reload requested after this
        // point triggers another refresh.
        pendingReload = false;
        runOnUi(new TabBarRefreshTask(this, 0));
    }

    @Override
    public void onTask(int taskControl, Object... args) {
        // Only task 4 is handled. It sends the profile-visibility value, args[0] as a String, to
        // members/update_ipo.
        switch (taskControl) {
            case 4: {
                String switchValue = (String) args[0];

                try {
                    JSONObject request = ApiRequest.buildDeviceParams();
                    request.put("ipo", switchValue);
                    ApiRequest req = ApiRequest.create("members/update_ipo", request, getActivity());
                    ApiResponse res = ApiClient.performRequest(req);
                    if (res.hasError) {
                        // A transport error ends the task with no message and no adapter reload.
                        break;
                    }

                    // On result 100 the value is saved to the local my-info table,
                    // UserInfo.createInstance is called, and DrariRexFragment is flagged to
                    // refresh. The message is then chosen by UserInfo.isProfileOpenUnset.
                    if (res.resultCode == 100) {
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("is_profile_open", switchValue);
                        MyInfoDbHelper.updateMyInfo(updateValues);
                        UserInfo.createInstance();
                        DrariRexFragment.needRefresh = true;

                        String message;

                        if (UserInfo.isProfileOpenUnset()) {
                            message = "프로필에서 내가 가입한 모임이 공개됩니다.";
                        } else {
                            message = "프로필에서 내가 가입한 모임이 비공개됩니다.\n" +
                                    "(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)";
                        }

                        PurchaseHelper.showPurchaseError(getActivity(), message);
                        reloadAdapter();
                    } else {
                        // Any other result code, like an exception below, reloads the adapter and
                        // shows the server error.
                        reloadAdapter();
                        PurchaseHelper.showServerError(getActivity());
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    reloadAdapter();
                    PurchaseHelper.showServerError(getActivity());
                }
            }

        }

        Context appContext = AppContext.context;
    }

}
