package app.util;

import android.app.Activity;

import app.db.KeepGroupEventsDb;
import app.model.Event;
import app.model.MoimGroup;
import app.net.ApiClient;

import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps one event of a group for the member: the counterpart of the unkeep task
 * (keep_group/unkeep_group_event). On result 100 the group is stored in keep_group_events under
 * the event's date/time key, so the event counts as kept; any other answer shows the server error.
 */
public final class KeepGroupEventTask implements Runnable {
    /** The screen the keep came from (the analytics fromType of the caller). */
    public final int fromType;
    public final Activity activity;
    public final Event event;
    public final MoimGroup group;

    public KeepGroupEventTask(int fromType, Activity activity, Event event, MoimGroup group) {
        this.fromType = fromType;
        this.activity = activity;
        this.event = event;
        this.group = group;
    }

    @Override
    public final void run() {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", group.groupId);
            params.put("e_d", event.eventDate);
            params.put("e_t", event.eventTime);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("keep_group/keep_group_event", params, activity));
            // On a transport error this returns without showing the server error dialog.
            if (response.hasError) {
                return;
            }
            if (response.resultCode == 100) {
                MoimGroup kept = group.clone();
                // The same key the unkeep task deletes by: date * 10000 + time.
                kept.earliestEventTime = event.eventDate * 10000L + event.eventTime;
                kept.waitTime = SomoimUtil.nowTimeInt();
                ArrayList<MoimGroup> rows = new ArrayList<>();
                rows.add(kept);
                KeepGroupEventsDb.insertAll2(rows);
                FCTabProfileActivity.needsRefresh = true;
                FCTabFeedActivity.isReady = true;
                KeepGroupEventsDb.getInstance().refreshIdMap();
                PurchaseHelper.sendNotificationBroadcast();
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(activity);
    }
}
