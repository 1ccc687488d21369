/*
 * Loads a page of a group's past events on a worker thread and hands the result to UI tasks, or
 * shows a toast. Mode 0 posts to "group_events/get_past_events" with the group id, item id and an
 * optional cursor. It then converts the returned events, stores the next cursor in
 * activity.lastCursor and posts PastEventsListRunnable; failures post PastEventsLoadTask instead.
 * Mode 1 only shows a toast, and only when refresh is set.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCPastEventsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Event;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class PastEventsLoader implements Runnable {
    public final int mode;
    public final FCPastEventsActivity activity;
    public final String cursor;
    public final boolean refresh;

    /**
     * The parameter order alone picks the mode: (activity, boolean, String) gives mode 1, where
     * cursor holds a toast message rather than a paging cursor.
     */
    public PastEventsLoader(final FCPastEventsActivity activity, final boolean refresh, final String cursor) {
        this.mode = 1;
        this.activity = activity;
        this.refresh = refresh;
        this.cursor = cursor;
    }

    /**
     * (activity, String, boolean) gives mode 0; a blank cursor requests the page without a cursor
     * key.
     */
    public PastEventsLoader(FCPastEventsActivity activity, String cursor, boolean refresh) {
        this.mode = 0;
        this.activity = activity;
        this.cursor = cursor;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    JSONObject params = ApiRequest.createParams();
                    params.put("gid", activity.groupId);
                    params.put("it", activity.itemId);
                    // A null or blank cursor leaves the key out entirely.
                    if (!TextHelper.isBlank(cursor)) {
                        params.put("cursor", cursor);
                    }
                    ApiResponse response = ApiClient.execute(ApiRequest.build("group_events/get_past_events", params, activity));
                    // Three outcomes reach the UI. A failed request gives PastEventsLoadTask with
                    // false and no message, a result code other than 100 gives true with the
                    // server's message, and success builds the list.
                    if (response.failed) {
                        activity.runOnUiThread(new PastEventsLoadTask(activity, refresh, false, null));
                    } else if (response.resultCode != 100) {
                        String message = response.message;
                        activity.runOnUiThread(new PastEventsLoadTask(activity, refresh, true, message));
                    } else {
                        JSONObject data = response.data;
                        JSONArray array = data.optJSONArray("events");
                        String nextCursor;
                        // isNull is true for a missing key as well as an explicit JSON null, so
                        // both end as a null cursor.
                        if (data.isNull("next_cursor")) {
                            nextCursor = null;
                        } else {
                            nextCursor = data.optString("next_cursor", null);
                        }
                        ArrayList list = new ArrayList<>();
                        // A missing "events" array yields an empty list, which is still posted so
                        // the UI gets a result.
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Event event = new Event();
                                event.readFromJson(jsonObject, null);
                                // Events without a group id belong to the current group
                                if (event.groupId == null) {
                                    event.groupId = activity.groupId;
                                }
                                list.add(event);
                            }
                        }
                        // A blank cursor is stored as null (for example, "" becomes null), so
                        // lastCursor is either null or a non-blank string.
                        activity.lastCursor = TextHelper.isBlank(nextCursor) ? null : nextCursor;
                        activity.runOnUiThread(new PastEventsListRunnable(activity, refresh, list));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    // Any exception, including a bad JSON entry partway through the array, drops
                    // the whole page and posts PastEventsLoadTask with true and no message.
                    activity.runOnUiThread(new PastEventsLoadTask(activity, refresh, true, null));
                }
                return;
            default:
                // Without refresh this mode does nothing; the fallback text "정모를 삭제하지 못했어요" says
                // the meetup could not be deleted.
                if (refresh) {
                    if (!TextHelper.isBlank(cursor)) {
                        PurchaseHelper.showToastOnUi(0, activity, cursor);
                    } else {
                        PurchaseHelper.showToastOnUi(0, activity, "정모를 삭제하지 못했어요");
                    }
                }
                return;
        }
    }
}
