/*
 * Shows the users who loved an item, identified by upperPk and loveType. newIntent packs the
 * extras, and handleIntent reads them back into the fields under the same keys. onCreate builds a
 * lookup of the group's admin and manager ids, sets up the list adapter and queues worker task 1.
 * That task posts to articles/select_loves, lets dispatcher 29 fill an UpperPkList, and hands the
 * list to the UI thread through ListUpdateTask5 with code 16. startProfileForLove opens a listed
 * user's profile with the group context attached.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.ToolbarActivity;

import app.db.GroupMembersDbHelper;

import app.dispatch.MultiTypeDispatcher;

import app.handlers.ListUpdateTask5;
import app.handlers.MultiTypeAdapter;

import app.model.UserProfile2;
import app.model.MoimGroup;
import app.model.UpperPkList;

import app.net.ApiClient;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import org.json.JSONObject;

/**
 * 좋아요 누른 사용자
 */
public class FCLoveActivity extends ToolbarActivity {

    public String upperPk;
    public int loveType;
    public MoimGroup group;
    public int fromType;
    public String articleId;
    public boolean isNewVersion;
    public FirebaseAnalytics analytics;
    /**
     * Built in onCreate from the member ids of the group's admin and managers; listToMap is given
     * null when no group was passed in.
     */
    public HashMap managerIds;

    public UpperPkList loveList;

    /**
     * groupId is added whenever the screen has a group, but linkedGroupId only when the local
     * group members database lists this member in that group; the profile is then opened through
     * openFeedProfile with code 91.
     */
    public static void startProfileForLove(FCLoveActivity mInstance, UserProfile2 member) {
        Bundle extras = new Bundle();
        if (mInstance.group != null) {
            extras.putString("groupId", mInstance.group.groupId);
        }
        if (mInstance.group != null && GroupMembersDbHelper.isMember(mInstance.group.groupId, member.fcid)) {
            extras.putString("linkedGroupId", mInstance.group.groupId);
        }
        FCProfileActivity.openFeedProfile(mInstance, 91, member, extras);
    }


    /**
     * These extra keys must match those read in handleIntent; upperPk travels under "upperPK" with
     * a capital K.
     */
    public static Intent newIntent(
            ToolbarActivity activity, int loveType, String upperPk, int fromType, MoimGroup group, boolean isNewVersion, String articleId) {
        Intent intent = new Intent(activity, FCLoveActivity.class);
        intent.putExtra("loveType", loveType);
        intent.putExtra("upperPK", upperPk);
        intent.putExtra("fromType", fromType);
        intent.putExtra("group", group);
        intent.putExtra("isNewVersion", isNewVersion);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    @Override
    public final void runTask(int taskCode, Object... params) {
        if (taskCode == 1) {
            try {
                JSONObject post_param = ApiRequest.buildDeviceParams();
                post_param.put("up_pk", upperPk);
                post_param.put("type", loveType);
                post_param.put("new", isNewVersion ? "Y" : "N");
                // The article id is sent only for the old version; with isNewVersion true the
                // request carries up_pk, type and new=Y alone.
                if (!isNewVersion) {
                    post_param.put("aid", articleId);
                }

                UpperPkList loveSet = new UpperPkList();
                ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("articles/select_loves", post_param, this,
						new MultiTypeDispatcher(29, loveSet)));
                // A request error or any result code other than 100 ends the task quietly and
                // leaves the list as it was.
                if (response.hasError)
                    return;
                if (response.resultCode != 100) {
                    return;
                }

                // loveSet was filled by the dispatcher during the request; the update itself is
                // posted to the UI thread.
                runOnUiThread(new ListUpdateTask5(this, 16, loveSet));
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }

    }

    @Override
    public final void handleIntent(Intent intent) {
        // Extras missing from the intent leave the string and group fields untouched, while the
        // ints fall back to 0 and isNewVersion to false.
        loveType = intent.getIntExtra("loveType", 0);
        if (intent.hasExtra("upperPK")) {
            upperPk = intent.getStringExtra("upperPK");
        }
        fromType = intent.getIntExtra("fromType", 0);
        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }
		isNewVersion = intent.getBooleanExtra("isNewVersion", false);
        if (intent.hasExtra("articleId")) {
            articleId = intent.getStringExtra("articleId");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // 이 사용자와 모임 운영진의 member_id 목록
            ArrayList memberIds;
            if (group == null) {
                memberIds = null;
            } else {
                // adminId is bound to the second placeholder, so the admin row is returned even
                // when not flagged as a manager; rows come back in join order.
                String[] args = {group.groupId, group.adminId};
                memberIds = GroupMembersDbHelper.getInstance().queryStrings(
                        "SELECT member_id FROM group_members WHERE group_id = ? AND (member_id = ? OR is_manager = 'Y') ORDER BY join_time",
                        args);
            }
            managerIds = SomoimUtil.listToMap(memberIds);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("좋아요", true);
            MultiTypeAdapter adapter = new MultiTypeAdapter(this);
            setRecyclerAdapter(adapter, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // The select_loves request runs in runTask on a worker thread, after the adapter has been
        // set.
        runOnWorker(1);

        // The visit event is built from fromType and the group, which may be null here.
        analytics.logEvent("fc_visit_gr_love", SomoimHelper.buildFromTypeBundle(fromType, group));
    }
}
