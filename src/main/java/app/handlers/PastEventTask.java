/*
 * Runs one of three steps for an event on the past events screen, chosen by type. Type 0 asks the
 * server for the event's article key and, on success with a loaded group, posts an
 * ArticleShareTask to the UI thread. Type 1 sends the event's fields to the modify endpoint and
 * posts either a PastEventsLoader carrying an error flag or a new PastEventTask of type 2. Any
 * other type works locally: it deletes the event's stored chat messages, sets refresh flags on
 * other screens, removes the event from the list and shows notices. Type 1 posts the type 2 step
 * through runOnUiThread, and that step updates the adapter.
 */
package app.handlers;

import app.db.GroupChatsDb;
import app.model.Event;
import app.model.MoimGroup;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PastEventTask implements Runnable {
    public final FCPastEventsActivity activity;
    public final Event event;
    public final int type;

    public PastEventTask(FCPastEventsActivity fCPastEventsActivity, Event event, int i) {
        this.type = i;
        this.activity = fCPastEventsActivity;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Empty default for the expenses field, replaced below when the event has expenses.
        String expenses = "";
        int i = this.type;
        Event event = this.event;
        FCPastEventsActivity fCPastEventsActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = FCPastEventsActivity.NO_VALUE;
                try {
                    JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
                    buildDeviceParams.put("gid", fCPastEventsActivity.groupId);
                    buildDeviceParams.put("it", fCPastEventsActivity.itemId);
                    buildDeviceParams.put("e_d", event.eventDate);
                    buildDeviceParams.put("e_t", event.eventTime);
                    ApiResponse performRequest = ApiClient.performRequest(ApiRequest.create("group_events/get_event_article_key", buildDeviceParams, fCPastEventsActivity));
                    // Only code 100 without a transport error counts as success; any other
                    // response ends with no UI feedback.
                    if (!performRequest.hasError && performRequest.resultCode == 100) {
                        JSONObject jSONObject = performRequest.resultJson;
                        // Missing fields fall back to empty strings and 0, so ArticleShareTask
                        // gets no null values from them.
                        String optString = jSONObject.optString("entry_type", "");
                        String optString2 = jSONObject.optString("event_id", "");
                        int optInt = jSONObject.optInt("article_w_t", 0);
                        MoimGroup moimGroup = fCPastEventsActivity.group;
                        // If the group is not loaded on the activity, the fetched key is dropped.
                        if (moimGroup != null) {
                            fCPastEventsActivity.runOnUiThread(new ArticleShareTask(fCPastEventsActivity, optString, optInt, moimGroup, optString2, event));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                int i3 = FCPastEventsActivity.NO_VALUE;
                try {
                    JSONObject buildDeviceParams2 = ApiRequest.buildDeviceParams();
                    buildDeviceParams2.put("gid", fCPastEventsActivity.groupId);
                    buildDeviceParams2.put("it", fCPastEventsActivity.itemId);
                    // e_d and e_t are sent as 0, while the event's real date and time go in edid
                    // and etid.
                    buildDeviceParams2.put("e_d", 0);
                    buildDeviceParams2.put("e_t", 0);
                    buildDeviceParams2.put("edid", event.eventDate);
                    buildDeviceParams2.put("etid", event.eventTime);
                    String name = event.eventName;
                    // A null name, location or expenses value is sent as an empty string, whereas
                    // a null map position or public flag leaves that key out of the request.
                    buildDeviceParams2.put("en", name == null ? "" : name);
                    String location = event.eventLocation;
                    buildDeviceParams2.put("el", location == null ? "" : location);
                    String eventExpenses = event.eventExpenses;
                    if (eventExpenses != null) {
                        expenses = eventExpenses;
                    }
                    buildDeviceParams2.put("ee", expenses);
                    buildDeviceParams2.put("emm", event.eventMaxMember);
                    String mapLatLng = event.eventMapLatLng;
                    if (mapLatLng != null) {
                        buildDeviceParams2.put("emap", mapLatLng);
                    }
                    String publicEvent = event.isPublicEvent;
                    if (publicEvent != null) {
                        buildDeviceParams2.put("ipe", publicEvent);
                    }
                    // t carries today's date in yymmdd form.
                    buildDeviceParams2.put("t", SomoimUtil.getTodayYymmdd());
                    ApiResponse performRequest2 = ApiClient.performRequest(ApiRequest.create("join_groups/modify_event", buildDeviceParams2, fCPastEventsActivity));
                    // Three outcomes: a transport error posts the loader with false and no
                    // message, code 100 posts the type 2 step, and any other code posts the loader
                    // with true and the server's message.
                    if (performRequest2.hasError) {
                        fCPastEventsActivity.runOnUiThread(new PastEventsLoader(fCPastEventsActivity, false, null));
                        return;
                    } else if (performRequest2.resultCode == 100) {
                        fCPastEventsActivity.runOnUiThread(new PastEventTask(fCPastEventsActivity, event, 2));
                        return;
                    } else {
                        String message = performRequest2.message;
                        fCPastEventsActivity.runOnUiThread(new PastEventsLoader(fCPastEventsActivity, true, message));
                        return;
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    // An exception while building or sending the request posts the loader with
                    // true and a null message.
                    fCPastEventsActivity.runOnUiThread(new PastEventsLoader(fCPastEventsActivity, true, null));
                    return;
                }
            default:
                // Removes the event's messages from the local chat store by group, date and time
                // before any UI change.
                GroupChatsDb.deleteMessages(fCPastEventsActivity.groupId, event.eventDate, event.eventTime);
                // Sets static flags on six other classes; this step only sets them and never
                // clears them.
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCTabFeedActivity.isReady = true;
                FCEventActivity.needsRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCPublicEventActivity.needsRefresh = true;
                ArrayList arrayList = fCPastEventsActivity.events;
                // indexOf matches with equals; if the event is no longer in the list, only the
                // empty state, toast and notice still run.
                int indexOf = arrayList.indexOf(event);
                if (indexOf >= 0) {
                    arrayList.remove(indexOf);
                    // The adapter is told the same index that was removed, so only that row
                    // changes.
                    fCPastEventsActivity.adapter.notifyItemRemoved(indexOf);
                }
                fCPastEventsActivity.updateEmptyState();
                PurchaseHelper.showToastOnUi(0, fCPastEventsActivity, "\uC815\uBAA8\uAC00 \uC0AD\uC81C\uB418\uC5C8\uC5B4\uC694");
                // The notice wraps the event's day label and formatted time in fixed text and is
                // passed to UiTask code 12 through postToApp.
                String notice = "(\uC6B4\uC601\uC9C4\uC5D0\uAC8C\uB9CC) " + Event.dayLabel(event.eventDate) + " " + Event.formatTime(event.eventTime)
                        + " \uC815\uBAA8\uAC00 \uC0AD\uC81C\uB418\uC5C8\uC2B5\uB2C8\uB2E4.";
                fCPastEventsActivity.postToApp(new UiTask(fCPastEventsActivity, 12, notice));
                return;
        }
    }
}
