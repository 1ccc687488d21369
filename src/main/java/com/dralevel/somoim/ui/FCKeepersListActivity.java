/*
 * Shows a paged list of users for one group, fetched from the keep_group/select_keepers_list
 * endpoint. handleIntent supplies the group and a total count, and onCreate uses that count in the
 * title before posting the first load. loadKeepers sends the group id with the current cursor,
 * reads the next cursor and an end flag from the parsed paging Bundle, and posts the parsed users
 * to the UI thread. Calls that overlap are dropped through the runningRequestToServer flag on
 * dataModel.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.MoimGroup;

import app.dispatch.ActionRunnable;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import app.state.PagingState;

import app.handlers.ActionTask2;
import app.handlers.ItemAdapter;
import app.handlers.JsonFieldReader2;

public class FCKeepersListActivity extends ToolbarActivity {
	/**
	 * Serves as both the default for the missing count extra and the cursor value that marks the
	 * first page.
	 */
	public static final int defaultValue = 0;
	public MoimGroup group;
	public ArrayList keepers;
	public int allKeepedCount;

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keeperslist);
		FirebaseAnalytics.getInstance(this);

		// 화면 데이터 초기화
		try {
			dataModel = new PagingState();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		try {
			// allKeepedCount is only set in handleIntent, so the title shows 0 unless that extra
			// arrived before this point.
			initActionBar(String.format("찜한 회원 (%d)", allKeepedCount), true);
			setRecyclerAdapter(new ItemAdapter(this), false);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		// 데이터 로딩
		postToApp(new ActionTask2(13, FCKeepersListActivity.this));
	}

	@Override public final void handleIntent(Intent intent) {
		if (intent.hasExtra("group")) {
			group = intent.getParcelableExtra("group");
		}
		allKeepedCount = intent.getIntExtra("KEY_ALL_KEEPED_COUNT", defaultValue);
	}

	public final void loadKeepers() {
		// A second call made while a request is in flight returns at once. The flag is cleared in
		// the finally block, and that block also runs on the early returns below.
		if (dataModel.runningRequestToServer) return;
		dataModel.runningRequestToServer = true;
		dataModel.showMoreButton = true;
		reloadData();

		try {
			// A cursor of 0 means the first page, so mode is 1; any later cursor, such as 12345,
			// gives mode 2. The mode is passed on to the UI runnable.
			int mode = dataModel.cursor == defaultValue ? 1 : 2;

			JSONObject params = ApiRequest.buildDeviceParams();
			params.put("s_t", dataModel.cursor);
			params.put("gid", group.groupId);

			ArrayList userinfos = new ArrayList();
			Bundle paging = new Bundle();
			// The reader is given paging and userinfos as outputs. Both are read only after the
			// request returns.
			ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("keep_group/select_keepers_list", params, this, new JsonFieldReader2(3, paging, userinfos)));
			if (response.hasError) return;

			String eof = paging.getString("eof");
			// Bundle.getLong returns 0 for a missing key, so a reply without s_t resets the cursor
			// and the next load is treated as a first page.
			long nextCursor = paging.getLong("s_t");

			int resultCode = response.resultCode;
			if (resultCode != 100) {
				PurchaseHelper.showServerError(this);
				return;
			}

			// Paging state changes only after a result code of 100, so a failed reply leaves the
			// cursor where it was for a retry.
			dataModel.cursor = nextCursor;
			// Only an exact "Y" ends paging. A null or any other value keeps the more button
			// visible.
			dataModel.eof = eof == null ? false : eof.equals("Y");
			dataModel.showMoreButton = !dataModel.eof;

			runOnUiThread(new ActionRunnable(this, mode, userinfos, 17));

		} catch (Exception e) {
			SomoimHelper.logException(e);
			PurchaseHelper.showServerError(this);
			return;
		} finally {
			dataModel.runningRequestToServer = false;
		}
	}
}
