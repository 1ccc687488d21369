/*
 * Background work for a ProfileTabFragment, chosen by kind. Kind 0 prunes viewed-group history
 * older than 90 days, gathers the distinct group ids from the fragment's recent and kept groups
 * and passes them to loadExpiredGroups. Any other kind sends the ids of every locally kept group
 * to the server and, only on success, replaces the stored keep-group events and reloads the
 * fragment's adapter. Both paths log exceptions through SomoimHelper.logException instead of
 * throwing them out of run.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppContext;
import app.db.KeepGroupEventsDb;
import app.db.ViewedGroupDb;
import app.model.MoimGroup;
import app.net.ApiClient;
import app.ui.ConstraintTracker;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class ListUpdateTask2 implements Runnable {
    public final int kind;
    public final ProfileTabFragment owner;

    public ListUpdateTask2(ProfileTabFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProfileTabFragment ctx = owner;
                try {
                    // The cutoff is now minus 7,776,000 seconds (86400 × 90); with now at
                    // 1,000,000,000, rows whose viewed_time is below 992,224,000 are deleted.
                    ViewedGroupDb.getInstance().deleteRows("viewed_time < ?", new String[]{"" + (SomoimUtil.nowTimeInt() - 86400 * 90)}); // deleting older than 90 days.
                    ArrayList<String> groupIds = new ArrayList<String>();
                    for (MoimGroup group : (ArrayList<MoimGroup>) ctx.recentGroups) {
                        // contains keeps only the first occurrence, so ids from recentGroups come
                        // first and a group present in both lists is sent once.
                        if (groupIds.contains(group.groupId)) continue;
                        groupIds.add(group.groupId);
                    }
                    for (MoimGroup group : (ArrayList<MoimGroup>) ctx.keepGroups) {
                        if (groupIds.contains(group.groupId)) continue;
                        groupIds.add(group.groupId);
                    }
                    // With no recent or kept groups, loadExpiredGroups is not called at all.
                    if (groupIds.size() > 0) {
                        ctx.loadExpiredGroups(groupIds);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                ProfileTabFragment ctx = owner;
                try {
                    ArrayList<MoimGroup> groups = KeepGroupEventsDb.loadAllGroups();
                    JSONArray gids = new JSONArray();
                    for (MoimGroup group : groups) {
                        gids.put(group.groupId);
                    }
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("gids", gids);
                    params.put("typ", 2);
                    params.put("utyp", 2);
                    ArrayList<MoimGroup> result = new ArrayList<MoimGroup>();
                    new Bundle();
                    // result is handed to the callback before the request runs and is the same
                    // list later written to the table.
                    ConstraintTracker callback = new ConstraintTracker(15, result);
                    ApiRequest req = ApiRequest.createWithCallback("keep_group/get_keep_group_events", params, ctx.getActivity(), callback);
                    req.authRequired = true;
                    ApiResponse resp = ApiClient.performRequest(req);
                    // Only a response with no error and resultCode 100 touches the database; any
                    // other outcome leaves the stored events as they were.
                    if (!resp.hasError && resp.resultCode == 100) {
                        Context context = AppContext.context;
                        // The table is cleared before result is inserted, so afterwards it holds
                        // exactly what this request returned.
                        KeepGroupEventsDb.getInstance().deleteRows(null, null);
                        KeepGroupEventsDb.insertAll2(result);
                        ctx.reloadAdapter();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
