/*
 * Lets the user pick people to invite to a group and sends the invitations. createIntent puts the
 * group and the manager flag in the intent but parks the ids of already-checked members in the
 * static pendingExcludedIds. handleIntent moves them into excludedIds and clears the static, so
 * createIntent must run before the activity reads its intent. onCreate sets up the list and
 * buttons and starts task 1 with a spinner. runTask case 1 fetches candidates, filters them and
 * picks the invite mode; case 2 sends invitations built from members. getRemainingInviteCount
 * turns the per-group monthly and daily counters that case 2 writes into the number of invites
 * still allowed.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.model.ChatIdMap;
import app.model.GroupMember;
import app.model.Interest2;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile;

import app.net.ApiClient;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimUtil;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import app.handlers.ActivityCallTask;
import app.handlers.BundleJsonParser;
import app.handlers.InvitingClickListener;
import app.handlers.SectionedListAdapter;
import app.handlers.UiTaskRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dralevel.somoim.R;

public class FCInvitingActivity extends ToolbarActivity {
    /**
     * The group being invited to; it is replaced only when the intent carries a group extra.
     */
    public MoimGroup group;
    public boolean amIManager = false;
    /**
     * Member ids left out of the candidate list; null when the activity was not launched through
     * createIntent.
     */
    public ChatIdMap excludedIds;

    /**
     * Set in runTask case 1 from the first kept candidate; it decides what case 2 sends.
     */
    public int inviteMode = FRIEND_INVITE_MODE;
    public int requestCode = 0;
    public int selectedCount = 0;

	public ArrayList members;	// UserProfile
	public HashMap optionsMap;

    /**
     * This listener is built with code 2; setupButtons attaches separate listeners with codes 0
     * and 1.
     */
    public final InvitingClickListener buttonClickListener = new InvitingClickListener(this, 2);

    /**
     * Friend mode sends both the full and the checked profile lists.
     */
    private static final int FRIEND_INVITE_MODE = 1;
    /**
     * Non-recent mode sends only fcids, and only this mode counts toward the invite limits.
     */
    private static final int NONRECENT_INVITE_MODE = 2;

    /**
     * Each member's memberId becomes a key with an empty value, so duplicate ids collapse to one,
     * and a null list still yields an empty, non-null map. The map goes into the static field
     * rather than the intent, so if this is called twice before an activity reads it, the last
     * call wins.
     */
    public static Intent createIntent(FCEventActivity context, MoimGroup group, boolean amIManager, ArrayList checkedMembers) {
        Intent intent = new Intent(context, FCInvitingActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("amIManager", amIManager);

        int defaultValue = ChatIdMap.DEFAULT_VALUE;
        ChatIdMap checkedMemberIdMap = new ChatIdMap();
        if (checkedMembers != null) {
            for (Object o : checkedMembers) {
                GroupMember member = (GroupMember) o;
                String id = member.memberId;
                checkedMemberIdMap.put(id, "");
            }
        }
        pendingExcludedIds = checkedMemberIdMap;

        return intent;
    }

    /**
     * 아래 handleIntent() 호출보다 앞서서 전달한다.
     */
    public static ChatIdMap pendingExcludedIds;

    @Override
    @SuppressWarnings("unchecked")
    public final void runTask(int taskCode, Object... params) {
        // UI work in both cases is posted with runOnUiThread.
        switch (taskCode) {
            case 2: {
                try {
                    MoimGroup gp = group;

                    UserInfo myInfo = UserInfo.getInstance();
                    String mySelfnickname = myInfo.nickname;
                    String groupId = gp.groupId;
                    String interest1Id = gp.interest1Id;
                    String groupName = gp.groupName;
                    String groupExplain = gp.groupExplain;
                    String ownerId = gp.ownerId;
                    int imageTime = gp.imageTime;

                    // The payload holds the sender nickname and the group's id, interest, name and
                    // explanation, with the group id repeated under sgid.
                    JSONObject rxDictionary = ApiRequest.buildDeviceParams();
                    rxDictionary.put("sn", mySelfnickname);
                    rxDictionary.put("gid", groupId);
                    rxDictionary.put("it", interest1Id);
                    rxDictionary.put("gn", groupName);
                    rxDictionary.put("ge", groupExplain);
                    rxDictionary.put("sgid", groupId);
                    // The owner id is sent only when it is set and is not the "N" value.
                    if (ownerId != null && ownerId.equals("N") == false) {
                        rxDictionary.put("oid", ownerId);
                    }
                    ApiRequest.putMessageImageFlag(rxDictionary);
                    ApiRequest.putGroupImageFlag(rxDictionary, imageTime);

                    JSONArray checkedFriends = new JSONArray();
                    JSONArray friends = new JSONArray();
                    JSONArray memberFcidsList = new JSONArray();
                    {
                        // Every profile goes into friends; only profiles that are checked and not
                        // already invited go into checkedFriends, with their fcids in
                        // memberFcidsList. Example: three profiles, two checked of which one is
                        // already invited, give 3, 1 and 1 entries.
                        for (Object member : members) {
                            UserProfile userProfile = (UserProfile) member;
                            JSONObject json = userProfile.toJson();
                            friends.put(json);

                            if (userProfile.isChecked && !userProfile.isInvited) {
                                checkedFriends.put(json);
                                memberFcidsList.put(userProfile.fcid);
                            }
                        }
                    }

                    final int mode = inviteMode;

                    // Friend mode sends both profile lists and non-recent mode sends only the
                    // fcids; any other mode value sends no invitees.
                    if (mode == FRIEND_INVITE_MODE) {
                        rxDictionary.put("ivs", friends);
                        rxDictionary.put("irvs", checkedFriends);
                    } else if (mode == NONRECENT_INVITE_MODE) {
                        rxDictionary.put("gms", memberFcidsList);
                    }

                    String apiName = "recent_visitors/invite_members";
                    ApiRequest apiRequest = ApiRequest.create(apiName, rxDictionary, FCInvitingActivity.this);
                    ApiResponse response = ApiClient.performRequest(apiRequest);
                    // A response flagged hasError returns at once, without the server-error dialog
                    // shown below.
                    if (response.hasError) {
                        return;
                    }

                    int code = response.resultCode;

                    final int RESULT_OK = 100;
                    if (code == RESULT_OK) {
                        // 초대일 경우, 초대한 카운트를 하루/월별로 누적한다.
                        if (inviteMode == NONRECENT_INVITE_MODE) {
                            // The counters grow by the number of fcids sent.
                            int inviteCount = memberFcidsList.length();

                            final Context context = AppContext.context;
                            int year = SomoimUtil.getYearKst();
                            int month = SomoimUtil.getMonthKst();
                            int day = SomoimUtil.getDayOfMonth();

                            // Keys combine group id, year and month, plus the day for the daily
                            // key, so each new month and each new day starts from zero;
                            // getRemainingInviteCount builds the same keys.
                            String key_yearly = gp.groupId + year + "/" + month + "InviteCountDB";
                            String key_daily = gp.groupId + year + "/" + month + "/" + day + "InviteCountDB";

                            SharedPreferences prefs = SomoimUtil.getPrefs();

                            int yearlyInvitedCount = prefs.getInt(key_yearly, 0);
                            int dailyInvitedCount = prefs.getInt(key_daily, 0);

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt(key_yearly, yearlyInvitedCount + inviteCount);
                            editor.putInt(key_daily, dailyInvitedCount + inviteCount);
                            // commit writes synchronously, so the counts are stored before the UI
                            // task is posted.
                            editor.commit();
                        }

                        // Success hands off to UI task 3, and returning here skips the error
                        // dialog.
                        runOnUiThread(new UiTaskRunnable(3, this));

                        return;
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Reached on a result code other than 100 or on an exception.
                PurchaseHelper.showServerError(this);
                break;
            }
            case 1: {

                try {
                    MoimGroup gp = group;

                    UserInfo myInfo = UserInfo.getInstance();
                    String myFcid = myInfo.fcid;
                    int myBirth = myInfo.birth;
                    String myGender = myInfo.sex;
                    String myos = myInfo.os;

                    // Recent Visitors
                    {
                        String groupId = gp.groupId;
                        String interest1Id = gp.interest1Id;

                        int ageLine = gp.ageLine;

                        String local1Id = gp.local1Id;
                        String local2Id = gp.local2Id;
                        String is_loc;

                        // is_loc is "Y" only when the group passes SomoimUtil.hasValidSecondaryId.
                        if (SomoimUtil.hasValidSecondaryId(gp)) {
                            is_loc = "Y";
                        } else {
                            is_loc = "N";
                        }

                        JSONObject rxDictionary = ApiRequest.buildDeviceParams();
                        rxDictionary.put("gid", groupId);
                        rxDictionary.put("it", interest1Id);
                        rxDictionary.put("loc", local1Id);
                        rxDictionary.put("al", ageLine);
                        rxDictionary.put("bir", myBirth);
                        rxDictionary.put("os", myos);
                        rxDictionary.put("sex", myGender);
                        rxDictionary.put("is_loc", is_loc);
                        // loc2 is sent only when the group has a second location id.
                        if (local2Id != null) {
                            rxDictionary.put("loc2", local2Id);
                        }

                        ArrayList friends = new ArrayList();
                        Bundle bundle = new Bundle();
                        int gms, total;
                        String apiName = "recent_visitors/select_invitelist";
                        // The parser is given the bundle and the list; after the request they are
                        // read back as the dim and trc counts and the candidate profiles.
                        ApiRequest apiRequest = ApiRequest.createWithCallback(apiName, rxDictionary, FCInvitingActivity.this, new BundleJsonParser(2, bundle, friends));
                        apiRequest.retryable = true;

                        ApiResponse response = ApiClient.performRequest(apiRequest);
                        // On hasError the task returns without a dialog.
                        if (response.hasError) {
                            return;
                        }

                        gms = bundle.getInt("dim");
                        total = bundle.getInt("trc");
                        int code = response.resultCode;

                        final int RESULT_OK = 100;
                        if (code == RESULT_OK) {
                            ArrayList validfriends = new ArrayList();
                            ChatIdMap check = new ChatIdMap();
                            // Filtering skips profiles with no fcid, the current user and excluded
                            // ids, and keeps only the first profile for each fcid. Example: fcids
                            // A, self, B, A with B excluded leave just A.
                            for (Object o : friends) {
                                UserProfile userProfile = (UserProfile) o;
                                String fcid = userProfile.fcid;

                                if (fcid == null || fcid.equals(myFcid)) {
                                    continue;
                                }

                                if (excludedIds != null && excludedIds.containsKey(fcid)){
                                    continue;
                                } else if (!check.containsKey(fcid)) {
                                    validfriends.add(userProfile);
                                    check.put(fcid, "");
                                }
                            }
                            // The mode comes from the first kept profile only: a valid interest2Id
                            // and neighborId give friend mode, anything else gives non-recent
                            // mode. An empty result leaves the mode as it was.
                            if (validfriends.size() > 0) {
                                UserProfile profile = (UserProfile)validfriends.get(0);
                                if (Interest2.isValidId(profile.interest2Id) && LocationDetail.isValidCode(profile.neighborId)) {
                                    inviteMode = FRIEND_INVITE_MODE;
                                } else {
                                    inviteMode = NONRECENT_INVITE_MODE;
                                }
                            }
                            friends.size();
                            validfriends.size();
                            final Context context = AppContext.context;
                            // The two counts and the filtered list are passed to ActivityCallTask
                            // on the UI thread.
                            runOnUiThread(new ActivityCallTask(this, gms, total, validfriends));

                            return;
                        }
                    }


                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the counters from the same keys that task 2 writes. An owned group allows 200 invites
     * per month and 30 per day, a manager 30 and 30, and anyone else 0, and the smaller remainder
     * is returned. Example: an owned group with 180 sent this month and 5 today gives min(20, 25)
     * = 20. On an exception the value computed so far, usually 0, is returned.
     */
    public final int getRemainingInviteCount() {
        int remainingCount = 0;
        try {
            MoimGroup group = this.group;
            int year = SomoimUtil.getYearKst();
            int month = SomoimUtil.getMonthKst();
            int day = SomoimUtil.getDayOfMonth();

            String key_yearly = group.groupId + year + "/" + month + "InviteCountDB";
            String key_daily = group.groupId + year + "/" + month + "/" + day + "InviteCountDB";

            SharedPreferences prefs = SomoimUtil.getPrefs();

            int yearlyInvitedCount = prefs.getInt(key_yearly, 0);
            int dailyInvitedCount = prefs.getInt(key_daily, 0);

            // 월간/일간 남은 초대 수 중 작은 쪽을 반환한다.
            if (SomoimUtil.isOwnedGroup(group)) {
                int yearlyCount = 200 - yearlyInvitedCount;
                int dailyCount = 30 - dailyInvitedCount;
                remainingCount = yearlyCount < dailyCount ? yearlyCount : dailyCount;
            } else if (amIManager) {
                int yearlyCount = 30 - yearlyInvitedCount;
                int dailyCount = 30 - dailyInvitedCount;
                remainingCount = yearlyCount < dailyCount ? yearlyCount : dailyCount;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return remainingCount;
    }

    /**
     * button1 gets listener code 0 and button2 code 1, and both lose their elevation. A missing
     * view throws, is logged and leaves the buttons unset.
     */
    public final void setupButtons() {

        try {
            View buttonLayout = findViewById(R.id.inviting_btn_layout);
            {
                final Button button = (Button) buttonLayout.findViewById(R.id.button1);
                button.setText("전체초대");
                button.setOnClickListener(new InvitingClickListener(this, 0));
                ViewHelper.removeElevation(button);
            }
            {
                final Button button = (Button) buttonLayout.findViewById(R.id.button2);
                button.setText("초대하기");
                button.setOnClickListener(new InvitingClickListener(this, 1));
                ViewHelper.removeElevation(button);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }
        amIManager = intent.getBooleanExtra("amIManager", false);
        // Takes the ids parked by createIntent and clears the static, so a later launch does not
        // reuse them.
        excludedIds = pendingExcludedIds;
        pendingExcludedIds = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inviting);

        try {
            // Friend mode is the default until task 1 picks a mode; requestCode starts at -1.
            inviteMode = FRIEND_INVITE_MODE;

            requestCode = -1;
            optionsMap = new HashMap();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

		try {
			String title = "초대하기";
			initActionBar(title, true);
			setRecyclerAdapter(new SectionedListAdapter(this, 0), false);
            setupButtons();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

        // Passes task code 1, which in runTask is the candidate fetch.
        executeWithSpinner(1);
    }
}
