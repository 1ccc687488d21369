/*
 * Shows the groups the user has been invited to, backed by a local table of inviting groups. The
 * list comes from the intent's "groups" extra or, failing that, from InvitingGroupTempHelper. It
 * is split into ids ending in "s" and the rest, and both lists are reordered from the user's
 * location data unless fromType is 53. Groups whose id appears in the stored chat id map, or that
 * the server reports as subscription-expired, are deleted from the local table. When that happens,
 * FCDrariRexActivity.pendingSync and DrariRexFragment.needRefresh are raised. A broadcast receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;


import app.base.ToolbarActivity;
import app.base.DbTableHelper;

import app.net.ApiClient;

import app.model.InterestItem;
import app.model.UserInfo;
import app.model.MoimGroup;
import app.model.ChatIdMap;

import app.db.MemberInterestHelper;
import app.db.InvitingGroupTempHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.state.PagingState;

import app.ui.MixedViewAdapter;

import app.handlers.IntentEventReceiver;
import app.handlers.ActionTask2;
import app.handlers.UiTaskRunnable;
import app.handlers.DrariRexFragment;
import app.handlers.ClickHandler;
import app.handlers.ListUpdateTask5;

public class FCReceivedInvitationActivity extends ToolbarActivity {
    public static final int initialValue = 0;
    public FirebaseAnalytics analytics;
    /**
     * Set by handleIntent from the "fromType" extra (0 when absent); a value of 53 skips the
     * recommendation reordering in splitGroups.
     */
    public int fromType;
    public View view;
    /**
     * All invitation groups as MoimGroup objects; splitGroups puts these same objects into
     * plainGroups and suffixedGroups and rewrites their ids in place.
     */
    public ArrayList groups;
    public ArrayList plainGroups;
    public ArrayList suffixedGroups;
    /**
     * Maps each interest2Id of the current member's interests to its interest2Name; built in
     * onCreate.
     */
    public HashMap idToNameMap;
    /**
     * List index to scroll to after the adapter is attached; only values above 0 trigger the
     * scroll.
     */
    public int currentPageStartIndex;
    public final ClickHandler listener = new ClickHandler(29, this);
    public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 9);

    public static Intent createIntent(Activity activity, int fromType) {
        Intent intent = new Intent(activity, FCReceivedInvitationActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    /**
     * Sends the given group ids to the server and removes locally stored invitations for groups it
     * reports as expired. Any failure, a non-100 result code, or an empty "segs" list leaves the
     * table untouched and nothing is posted. The refreshed list is handed to the UI with
     * runOnUiThread, so this can be called off the UI thread.
     */
    public final void checkExpiredSubscriptions(ArrayList groupIds) {
        try {
            JSONObject jparam = ApiRequest.buildDeviceParams();
            JSONArray jarray = new JSONArray();
            for (Object obj : groupIds) {
                jarray.put((String) obj);
            }
            jparam.put("gids", jarray);

            final ApiRequest request = ApiRequest.create("group_infos/get_subscription_expired_groups", jparam, null);
            request.authRequired = true;
            final ApiResponse response = ApiClient.performRequest(request);
            // An error or any result code other than 100 ends the method silently, with no message
            // to the user.
            if (response.hasError || response.resultCode != 100) return;

            JSONObject jo = response.resultJson;
            ArrayList<String> expiredGroups = new ArrayList<String>();
            if (!jo.isNull("segs")) {
                JSONArray ja = jo.getJSONArray("segs");
                for (int i = 0; i < ja.length(); i++) {
                    String groupId = (String) ja.get(i);
                    expiredGroups.add(groupId);
                }
            }
            if (expiredGroups.size() > 0) {
                HashMap expiredMap = SomoimUtil.listToMap(expiredGroups);
                // Ids are passed through truncateTo37 before lookup, the same form the expired
                // list is compared in.
                for (Object o : groups) {
                    MoimGroup group = (MoimGroup) o;
                    final String hasMemberGroupId = SomoimUtil.truncateTo37(group.groupId);
                    Object expiredEntry = expiredMap.get(hasMemberGroupId);
                    if (expiredEntry != null) {
                        final DbTableHelper instance = InvitingGroupTempHelper.getInstance();
                        // Both the bare id and the id with "s" appended are deleted, because a
                        // group may be stored under either form.
                        instance.deleteRows("group_id = ? OR group_id = ?",
                            new String[]{hasMemberGroupId, hasMemberGroupId + "s"});
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;
                    }
                }
                // The list is re-read from the table after all deletions, so the UI gets only the
                // invitations that remain.
                final ArrayList<MoimGroup> groups1 = InvitingGroupTempHelper.getAllInvitingGroups();
                runOnUiThread(new ListUpdateTask5(this, 26, groups1));
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Rebuilds plainGroups and suffixedGroups from the given list. For example, ids "a1s" and "b2"
     * put the first group in suffixedGroups, its id replaced by truncateTo37("a1s"), and the
     * second in plainGroups. The mutation also changes the objects held in groups. An exception
     * part way through leaves the lists partly filled and is only logged.
     */
    public final void splitGroups(ArrayList groups) {
        try {
            suffixedGroups = new ArrayList<>();
            plainGroups = new ArrayList<>();
            for (Object obj : groups) {
                MoimGroup group = (MoimGroup) obj;
                if (group.groupId != null && group.groupId.endsWith("s")) {
                    group.groupId = SomoimUtil.truncateTo37(group.groupId);
                    suffixedGroups.add(group);
                } else {
                    plainGroups.add(group);
                }
            }

            // For every fromType except 53, both lists are replaced by the result of
            // buildRecommendedList, which receives the user's location, neighbor and working-area
            // ids.
            if (fromType != 53) {
                UserInfo userInfo = UserInfo.getInstance();
                plainGroups = PurchaseHelper.buildRecommendedList(plainGroups, userInfo.location
                    , userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId
                    , userInfo.workingLocation4Id, userInfo.workingNeighborId);

                suffixedGroups = PurchaseHelper.buildRecommendedList(suffixedGroups, userInfo.location
                    , userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId
                    , userInfo.workingLocation4Id, userInfo.workingNeighborId);
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * For groups passed in through the intent, it appends "s" to any id whose "s" form is a key
     * among the stored inviting groups. This matches the stored suffix before splitGroups sorts
     * the groups.
     */
    public final void normalizeGroupIds() {
        try {
            ChatIdMap chatIdMap = ChatIdMap.mapKeysOnly(InvitingGroupTempHelper.getAllInvitingGroups());
            for (Object obj : groups) {
                MoimGroup group = (MoimGroup) obj;
                if (chatIdMap.containsKey(group.groupId + "s")) {
                    group.groupId = group.groupId + "s";
                }
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivedinvitation);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            dataModel = new PagingState();
            // A non-null groups here came from the "groups" extra in handleIntent; otherwise the
            // whole local table is loaded.
            if (groups == null) groups = InvitingGroupTempHelper.getAllInvitingGroups();
            else normalizeGroupIds();
            splitGroups(groups);

            // A group found in the stored chat id map is removed from the local invitation table
            // under both id forms, and the other screens are flagged to refresh.
            AbstractMap chatIdMap = ChatIdMap.fromStoredList();
            for (Object obj : groups) {
                MoimGroup group = (MoimGroup) obj;
                final String hasMemberGroupId = SomoimUtil.truncateTo37(group.groupId);
                Object chat = chatIdMap.get(hasMemberGroupId);
                if (chat != null) {
                    final DbTableHelper instance = InvitingGroupTempHelper.getInstance();
                    instance.deleteRows("group_id = ? OR group_id = ?",
                        new String[]{hasMemberGroupId, hasMemberGroupId + "s"});
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                }
            }

            postToApp(new ActionTask2(23, this));

            ArrayList<InterestItem> interestItems
                = MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid);
            // Only the current member's interests (by fcid) are loaded into the id-to-name map.
            idToNameMap = new HashMap<String, String>();
            for (InterestItem interestItem : interestItems) {
                idToNameMap.put(interestItem.interest2Id, interestItem.interest2Name);
            }
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }

        // Kept in its own try block so that a failure while loading data above still lets the
        // toolbar and adapter be set up.
        try {
            initActionBar("초대받은 모임", true);
            setRecyclerAdapter(new MixedViewAdapter(this), false);
            int currentPageStartIndex = this.currentPageStartIndex;
            if (currentPageStartIndex > 0) {
                try {
                    // Scrolls only when there is at least one group, passing the list size and 10
                    // dp converted to pixels.
                    final int size = groups != null ? groups.size() : 0;
                    if (size != 0) {
                        PurchaseHelper.animateScrollTo(recyclerView, currentPageStartIndex, size, PurchaseHelper.dpToPx(this, 10.0F));
                    }
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
            }

            runOnUiThread(new UiTaskRunnable(20, this));
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        IntentFilter intentFilter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        // Unregistered in onDestroy; unregisterReceiver throws if the receiver is not registered,
        // so that call is wrapped and logged.
        registerReceiverSafe(notificationReceiver, intentFilter);
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitReceivedInvitation"));
        analytics.logEvent("fc_visit_received_invitation", SomoimHelper.buildFromTypeOnlyBundle(fromType));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(notificationReceiver);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Missing extras leave fromType at 0 and currentPageStartIndex at its previous value;
        // groups is replaced only when the "groups" extra exists.
        int fromType = 0;
        fromType = intent.getIntExtra("fromType", fromType);
        this.fromType = fromType;
        final int initialValue = 0;
        if (intent.hasExtra("groups")) {
            groups = intent.getParcelableArrayListExtra("groups");
        }
        if (intent.hasExtra("currentPageStartIndex")) {
            this.currentPageStartIndex = intent.getIntExtra("currentPageStartIndex", initialValue);
        }
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new UiTaskRunnable(20, this));
        super.reloadData();
    }
}
