/*
 * Shows the groups the user recently viewed, read from a local database and checked against the
 * server for groups whose subscription expired. onCreate loads a key set of groups from
 * GroupInfoHelper and the 50 most recent viewed rows, filters them, posts ViewedOrVotersTask 0 and
 * sets up the list. loadViewedGroups pages local rows by viewedTime, sends their ids to the server
 * and applies the returned delete and update lists to the local database. It then raises refresh
 * flags for other screens and posts the filtered rows through ViewedListUpdater. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.ViewedGroupDb;
import app.handlers.JsonResultParser;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.ActivityRowAdapter;
import app.handlers.IntentEventReceiver;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;
import app.handlers.UiTaskRunnable;
import app.handlers.ViewClickHandler;
import app.handlers.ViewedListUpdater;
import app.handlers.ViewedOrVotersTask;

public class FCViewedListActivity extends ToolbarActivity {
	public static final int DEFAULT_FROM_TYPE;

	static {
		DEFAULT_FROM_TYPE = 0;
	}

	public int fromType;										// 앱으로 들어올때 신호

	public View emptyView;
	public InterestPagingState pagingState;
	public ArrayList groups;
	public ChatIdMap hiddenGroupIds;

	public FirebaseAnalytics analytics;

	@Override
	public final void handleIntent(Intent intent) {
		fromType = intent.getIntExtra("fromType", 0);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewedlist);

		analytics = FirebaseAnalytics.getInstance(this);

		try {
			pagingState = new InterestPagingState();

			// Key-only map of every group GroupInfoHelper returns. filterGroups deletes any viewed
			// row whose id is in it.
			hiddenGroupIds = ChatIdMap.mapKeysOnly(GroupInfoHelper.getAllGroups());
			// Uses mode 1, so nothing is compared against groups, which this very call assigns.
			groups = filterGroups(1, ViewedGroupDb.getRecent(50));
			postToApp(new ViewedOrVotersTask(0, this));
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}


		try {
			initActionBar("최근 본 모임", true);

			setRecyclerAdapter(new ActivityRowAdapter(this, 1), false);

			runOnUiThread(new UiTaskRunnable(27, this));

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}


		// Paired with the unregister in onDestroy, where a failure is only logged.
		registerReceiverSafe(notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));

		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitViewedList"));
		analytics.logEvent("fc_visit_viewed_list", SomoimHelper.buildFromTypeOnlyBundle(fromType));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(notificationReceiver);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 19);

	public final ViewClickHandler refreshListener = new ViewClickHandler(27, this);

	@Override
	public final void reloadData() {
		// Posts UI task 27 before the base reload runs.
		runOnUiThread(new UiTaskRunnable(27, this));
		super.reloadData();
	}

	public final void loadViewedGroups() {
		// The flag, cleared in finally, keeps a second page load from overlapping.
		if (pagingState.runningRequestToServer) {
			return;
		}
		pagingState.runningRequestToServer = true;
		// Refreshes the list at once with the more button shown, before the slow query.
		pagingState.showMoreButton = true;

		reloadData();

		try {
			final int mode = pagingState.cursor == 0 ? 1 : 2;
			ArrayList viewedGroups = ViewedGroupDb.getRecentBefore(pagingState.cursor);
			if (viewedGroups.isEmpty()) {
				pagingState.eof = true;
				pagingState.showMoreButton = false;
				reloadData();
				return;
			}
			// A page of fewer than 30 rows counts as the last one, for example 12 rows gives "Y".
			// The next cursor is the viewedTime of the page's last row.
			final String eof = viewedGroups.size() < 30 ? "Y" : "N";
			final long cursor = ((MoimGroup)viewedGroups.get(viewedGroups.size() - 1)).viewedTime;

			ArrayList groupIds = new ArrayList();
			for (Object g : viewedGroups) {
				groupIds.add(((MoimGroup)g).groupId);
			}

			JSONObject jObj = ApiRequest.buildDeviceParams();

			JSONArray jArray = new JSONArray();
			for (Object groupId : groupIds) {
				jArray.put((String)groupId);
			}
			jObj.put("gids", jArray);

			ArrayList deleteList = new ArrayList();
			ArrayList updateList = new ArrayList();
			ApiRequest request = ApiRequest.createWithCallback("group_infos/get_subscription_expired_groups", jObj, this, new JsonResultParser(deleteList, updateList, 1));
			// Marks the request as needing authentication.
			request.authRequired = true;
			ApiResponse response = ApiClient.performRequest(request);

			if (response.hasError) {
				pagingState.eof = true;
				pagingState.showMoreButton = false;
				reloadData();
				return;
			} else if (response.resultCode == 100) {
				// Applies the server's delete and update lists locally, then flags both profile
				// screens to reload.
				ViewedGroupDb.deleteByIds(deleteList);
				ViewedGroupDb.updateViewed(updateList);
				FCTabProfileActivity.needsRefresh = true;
				ProfileTabFragment.pendingReload = true;
				
				// The list shows the server's update rows, not the local page, filtered by mode.
				final ArrayList list = filterGroups(mode, updateList);
				runOnUiThread(new ViewedListUpdater(this, mode, list, cursor, eof, 2));
			} else {
				// Any other result code ends paging, just as a transport error does.
				pagingState.runningRequestToServer = false;
				pagingState.eof = true;
				pagingState.showMoreButton = false;
				reloadData();
				return;
			}
		} catch (Exception e) {
			// An exception also ends paging, so the more button stops offering a page that fails.
			SomoimHelper.logException(e);
			pagingState.runningRequestToServer = false;
			pagingState.eof = true;
			pagingState.showMoreButton = false;
			reloadData();
		} finally {
			// Also runs after every early return above, so the flag is always cleared.
			pagingState.runningRequestToServer = false;
		}
	}

	public final ArrayList filterGroups(int mode, ArrayList updates) {
		ChatIdMap excludeGroupIds = null;
		if (mode == 2) { // 전에 loading된 것들.
			// In mode 2, ids already shown in groups are skipped so an appended page adds no
			// repeats.
			excludeGroupIds = ChatIdMap.mapKeysOnly(groups);
		}

		ArrayList list = new ArrayList();
		for (Object item : updates) {
			MoimGroup group = (MoimGroup)item;
			// Rows with no group id are dropped.
			if (group.groupId == null) {
				continue;
			}
			if (hiddenGroupIds != null && hiddenGroupIds.containsKey(group.groupId)) {
				// The row is removed from the viewed database as well as the list, and two other
				// screens are flagged to resync.
				ViewedGroupDb.getInstance().deleteRows("group_id = ?", new String[] { group.groupId });
				FCDrariRexActivity.pendingSync = true;
				DrariRexFragment.needRefresh = true;
				continue;
			}
			if (mode == 2 && excludeGroupIds != null && excludeGroupIds.containsKey(group.groupId)) {
				continue;
			}
			Event topEvent = group.getFirstEvent();
			// Stores the group's first event on the group when there is one; otherwise firstEvent
			// is left as it was.
			if (topEvent != null) {
				group.firstEvent = topEvent;
			}
			list.add(group);
		}
		return list;
	}
}
