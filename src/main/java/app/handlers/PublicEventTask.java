/*
 * A Runnable for the public event screen, with its action code chosen at construction. Action 1
 * fetches recent group photos and posts the result list to the UI thread. Every other code calls
 * syncEventInfo on the activity.
 */
package app.handlers;

import android.content.Context;

import com.dralevel.somoim.ui.FCPublicEventActivity;

import org.json.JSONObject;

import app.core.AppContext;
import app.model.EntryList;
import app.model.MoimGroup;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

public final class PublicEventTask implements Runnable {
	public final int action;
	public final FCPublicEventActivity activity;

	public PublicEventTask(FCPublicEventActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		FCPublicEventActivity a = this.activity;
		switch (action) {
		case 0: {
			boolean needsRefresh = FCPublicEventActivity.needsRefresh;
			a.syncEventInfo();
			return;
		}
		case 1: {
			// isRequesting makes an overlapping photo load return at once. The finally clears it even
			// when the request throws.
			if (a.isRequesting) {
				Context context = AppContext.appContext;
				return;
			}
			a.isRequesting = true;
			try {
				MoimGroup group = a.group;
				// With no group, nothing is requested. The authenticated request sends the group
				// id, first interest id and group time along with the device parameters.
				if (group != null) {
					String groupId = group.groupId;
					String categoryId = group.interest1Id;
					int createTime = group.groupTime;
					JSONObject jo = ApiRequest.buildDeviceParams();
					jo.put("gid", groupId);
					jo.put("it", categoryId);
					jo.put("g_t", createTime);
					EntryList mixed = new EntryList();
					// The mixed list goes into the callback and reaches the UI update, action 25,
					// only when the response has no error and resultCode is 100.
					ApiRequest apiRequest = ApiRequest.createWithCallback("photos/get_recent_photos", jo, a, new CallbackDispatcher(6, mixed));
					apiRequest.authRequired = true;
					ApiResponse apiResponse = ApiClient.performRequest(apiRequest);
					if (!apiResponse.hasError && apiResponse.resultCode == 100) {
						a.runOnUiThread(new ListUpdateTask5(a, 25, mixed));
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			} finally {
				a.isRequesting = false;
			}
			return;
		}
		case 2: {
			boolean needsRefresh = FCPublicEventActivity.needsRefresh;
			a.syncEventInfo();
			return;
		}
		default: {
			boolean needsRefresh = FCPublicEventActivity.needsRefresh;
			a.syncEventInfo();
			return;
		}
		}
	}
}
