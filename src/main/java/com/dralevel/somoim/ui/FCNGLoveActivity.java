/*
 * Lists the users who liked an item. handleIntent copies the extras into fields, onCreate sets up
 * the toolbar and a multi-type recycler adapter and then queues task 1 on a worker, and runTask
 * uses loveType and upperPK from those fields. Task 1 posts them with the device parameters to
 * "ng_articles/select_loves" with a list-filling callback. On success it hands the ChannelInfoList
 * to the UI thread through a ListUpdateTask5.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Article3;
import app.model.ChannelInfoList;

import org.json.JSONObject;

import app.util.SomoimHelper;
import app.util.ApiResponse;

import app.handlers.MultiTypeAdapter;
import app.handlers.ListUpdateTask5;
import app.handlers.MultiListener;
import app.util.ApiRequest;

// 좋아요 누른 사용자들을 표시한다.

// INTENT PARAMETER:
// loveType, upperPK, fromType, article

public class FCNGLoveActivity extends ToolbarActivity {
	public int loveType;				// 좋아요 타입
	public String upperPK;
	public ChannelInfoList loveList;	// 좋아요 사용자 목록
	public Article3 article;			// 원글

	/**
	 * The extra keys must match the ones handleIntent reads, or the fields stay at their defaults.
	 */
	public static Intent newIntent(ToolbarActivity context, int loveType, String upperPK, int fromType, Article3 article) {
		Intent intent = new Intent(context, FCNGLoveActivity.class);
		intent.putExtra("loveType", loveType);
		intent.putExtra("upperPK", upperPK);
		intent.putExtra("fromType", fromType);
		intent.putExtra("article", article);
		return intent;
	}


	@Override
	public void handleIntent(Intent intent) {
		// A missing loveType becomes 0. A missing upperPK stays null, and org.json's put with a
		// null value drops "up_pk" from the request.
		loveType = intent.getIntExtra("loveType", 0);
		if (intent.hasExtra("upperPK"))
			upperPK = intent.getStringExtra("upperPK");
		
		int fromType = intent.getIntExtra("fromType", 0);
		
		if (intent.hasExtra("article"))
			article = intent.getParcelableExtra("article");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nglove);
		
		// Setup failures are only logged, so the load queued by runOnWorker(1) still runs.
		try {
			initActionBar("좋아요", true);
			
			setRecyclerAdapter(new MultiTypeAdapter(this), false);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		
		runOnWorker(1);
	}
	
	@Override
	public void runTask(int msg, Object... params) {
		switch (msg) {
			case 1:			// select_loves
				try {
					JSONObject jobj = ApiRequest.buildDeviceParams();
					jobj.put("up_pk", upperPK);
					jobj.put("type", loveType);
					
					ChannelInfoList carray = new ChannelInfoList();
					// carray goes both to the callback listener and, on success, to the UI update,
					// so both work on the same list object.
					ApiRequest apiReq = ApiRequest.createWithCallback("ng_articles/select_loves", jobj, this, new MultiListener(2, carray));
					ApiResponse apiRes = ApiClient.performRequest(apiReq);
					
					// If there is an error or any code other than 100, nothing is posted and no
					// message is shown; exceptions are only logged.
					if (apiRes.hasError == false && apiRes.resultCode == 100) {
						runOnUiThread(new ListUpdateTask5(this, 19, carray));
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
		}
	}

}
