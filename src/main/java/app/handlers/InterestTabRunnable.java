/*
 * Runs one loading job for the interest tab, chosen by the action code, against the activity held
 * by the owning adapter. Most codes forward to a loader on that activity: recent groups, recent
 * lessons, home groups for the adapter's tabIndex, member lists for tab4InterestId, discovery
 * events or viewed clusters. Code 6 performs the kept-groups request itself and waits for its
 * response, so it expects to run off the UI thread. Its UI follow-up is posted back with
 * runOnUiThread.
 */
package app.handlers;

import android.os.Bundle;

import app.core.AppContext;
import app.db.KeepGroupDbHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;
import app.model.MoimGroup;
import app.net.ApiClient;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import drarirex.InterestAdapter;

/**
 * The action code picks which load runs for the owning adapter. Codes 2, 3, 4, 8 and unknown codes
 * all run loadHomeGroups.
 */
public final class InterestTabRunnable implements Runnable {

    /**
     * Fixed at construction; several codes reach the same loader, such as 1 and 5, 10 and 11, or
     * 7, 9 and 13.
     */
    private final int action;
    private final InterestAdapter owner;

    public InterestTabRunnable(InterestAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                FCTabInterestActivity activity = owner.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                activity.loadRecentActiveGroups();
                return;
            }
            case 1: {
                FCTabInterestActivity.loadRecentActiveLessons(this.owner.activity);
                return;
            }
            case 2: {
                InterestAdapter parent = owner;
                FCTabInterestActivity.loadHomeGroups(parent.activity, parent.tabIndex);
                return;
            }
            case 3: {
                InterestAdapter parent = owner;
                FCTabInterestActivity.loadHomeGroups(parent.activity, parent.tabIndex);
                return;
            }
            case 4: {
                InterestAdapter parent = owner;
                FCTabInterestActivity.loadHomeGroups(parent.activity, parent.tabIndex);
                return;
            }
            case 5: {
                FCTabInterestActivity.loadRecentActiveLessons(this.owner.activity);
                return;
            }
            case 6: {
                FCTabInterestActivity activity2 = owner.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;

                try {
                    // Collects the ids of locally stored kept groups into the gids array; an empty
                    // store sends an empty array.
                    ArrayList<MoimGroup> groups = KeepGroupDbHelper.loadGroups();
                    JSONArray groupIds = new JSONArray();

                    for (MoimGroup group : groups) {
                        groupIds.put(group.groupId);
                    }

                    // Device parameters form the base of the request body, with the id array and
                    // two fixed type values added.
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("gids", groupIds);
                    params.put("typ", 2);
                    params.put("utyp", 2);

                    ArrayList keepGroups = new ArrayList<>();
                    // The callback is given keepGroups to fill, and the list is handed to
                    // applyRcmdEvents only after performRequest returns.
                    JsonFieldReader2 callback = new JsonFieldReader2(6, new Bundle(), keepGroups);
                    ApiRequest request = ApiRequest.createWithCallback("keep_group/get_keep_gis", params, activity2, callback);
                    request.authRequired = true;

                    ApiResponse response = ApiClient.performRequest(request);
                    // Only a response with no error flag and result code 100 updates the activity;
                    // any other outcome returns quietly, and exceptions are logged.
                    if (!response.hasError && response.resultCode == 100) {
                        Context appContext = AppContext.context;

                        activity2.applyRcmdEvents(keepGroups);
                        // After the data is applied on this thread, InterestTabTask2 with code 23
                        // is posted to the UI thread.
                        activity2.runOnUiThread(new InterestTabTask2(activity2, 23));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 7: {
                FCTabInterestActivity activity3 = owner.activity;
                // Reads tab4InterestId when the runnable runs, not when it was created.
                activity3.loadMemberList(activity3.tab4InterestId);
                return;
            }
            case 8: {
                InterestAdapter parent = owner;
                FCTabInterestActivity.loadHomeGroups(parent.activity, parent.tabIndex);
                return;
            }
            case 9: {
                FCTabInterestActivity activity4 = owner.activity;
                activity4.loadMemberList(activity4.tab4InterestId);
                return;
            }
            case 10: {
                FCTabInterestActivity.loadDiscoveryEvents(this.owner.activity);
                return;
            }
            case 11: {
                FCTabInterestActivity.loadDiscoveryEvents(this.owner.activity);
                return;
            }
            case 12: {
                FCTabInterestActivity.loadViewedCluster(this.owner.activity);
                return;
            }
            case 13: {
                FCTabInterestActivity activity5 = owner.activity;
                activity5.loadMemberList(activity5.tab4InterestId);
                return;
            }
            default: {
                InterestAdapter parent = owner;
                FCTabInterestActivity.loadHomeGroups(parent.activity, parent.tabIndex);
                break;
            }
        }
    }
}
