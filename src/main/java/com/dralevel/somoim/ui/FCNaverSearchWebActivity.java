/*
 * Lets the user search for places while a map shows the current one. The edit box, its buttons and
 * its editor-action handler are wired in initViews, and the result list starts hidden under the
 * map. runTask 1 sends a keyword to "naver_api/search_local" and posts the results as update 20.
 * runTask 2 geocodes a Place's address, writes lat and lng into that same object and posts it as
 * update 21. The keyboard is hidden when the list starts scrolling and on every pause.
 */
package com.dralevel.somoim.ui;

import app.ui.ListScrollListener;
import app.ui.SearchResultAdapter;
import app.ui.EditorActionHandler;
import app.ui.JsonListParser;
import app.ui.LengthLimitWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.dralevel.somoim.R;

import app.dialog.DispatchAdapter;

import java.util.ArrayList;
import java.util.Objects;


import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Place;

import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.handlers.ListUpdateTask5;
import app.handlers.NaverSearchClickListener;

// INTENT PARAMETER: naverResult

public class FCNaverSearchWebActivity extends ToolbarActivity {
	public static final int INITIAL_STATE = 0;
	
	public Place naverResult;
	public EditText searchEdit;
	public String keyword;
	public ArrayList resultList;

	@Override
	public void handleIntent(Intent intent) {
		if (intent.hasExtra("naverResult"))
			naverResult = intent.getParcelableExtra("naverResult");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_naversearchweb);
		
		// The list is created before the views and adapter are set up, so it exists even if that
		// setup throws.
		resultList = new ArrayList();
		
		Objects.toString(naverResult);
		
		try {
			initViews();
			
			setAdapter(new SearchResultAdapter(this));
			
			listView.setOnScrollListener(scrollListener);
			// The list starts hidden and only the map is shown at first.
			listView.setVisibility(View.GONE);
			
			mapWebView = new DispatchAdapter((WebView)findViewById(R.id.map_webview));
			mapWebView.showMap(naverResult, 560);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

	}

	@Override
	public void runTask(int msg, Object... params) {
		switch (msg) {
			case 1:			// search_local
				// params[0] must be the keyword String. The cast is outside the try, so a wrong
				// type throws instead of being logged.
				String kw = (String)params[0];
				try {
					JSONObject jobj = ApiRequest.buildDeviceParams();
					jobj.put("key", kw);
					
					ArrayList jarray = new ArrayList();
					ApiRequest apiReq = ApiRequest.createWithCallback("naver_api/search_local", jobj, this, new JsonListParser(9, jarray));
					ApiResponse apiRes = ApiClient.performRequest(apiReq);
					
					// With hasError set, the method returns without the server-error message. Only
					// a code other than 100, such as 200, or an exception reaches showServerError.
					if (apiRes.hasError)
						return;
					if (apiRes.resultCode == 100) {
						runOnUiThread(new ListUpdateTask5(this, 20, jarray));
						return;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				PurchaseHelper.showServerError(this);
				break;
				
			case 2:			// get_geocode
				// params[0] must be a Place, and this cast also sits outside the try.
				Place p = (Place)params[0];
				try {
					JSONObject jobj = ApiRequest.buildDeviceParams();
					// The caller's Place is changed in place. If the response has "lat" but no
					// "lng", lat is already overwritten before the JSONException, so the Place is
					// left half updated and the server error is shown.
					jobj.put("addr", p.address);
					
					ApiRequest apiReq = ApiRequest.create("naver_api/get_geocode", jobj, this);
					ApiResponse apiRes = ApiClient.performRequest(apiReq);
					
					if (apiRes.hasError)
						return;
					if (apiRes.resultCode == 100) {
						JSONObject resp = apiRes.resultJson;
						p.lat = resp.getDouble("lat");
						p.lng = resp.getDouble("lng");
						runOnUiThread(new ListUpdateTask5(this, 21, p));
						return;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				PurchaseHelper.showServerError(this);
				break;
		}
	}

	public void initViews() {
		try {
			initActionBar(null, true);
			
			findViewById(R.id.search_clearbutton).setOnClickListener(new NaverSearchClickListener(this, 0));
			
			findViewById(R.id.search_bgbutton).setOnClickListener(new NaverSearchClickListener(this, 1));
			
			searchEdit = (EditText)findViewById(R.id.search_searchedit);
			searchEdit.setHint("장소 또는 지역명을 검색하세요.");
			searchEdit.addTextChangedListener(textWatcher);
			searchEdit.setOnEditorActionListener(new EditorActionHandler(5, this));
			
			// If the incoming place already has a location, adjustInputMode runs instead.
			// Otherwise the search box takes focus so the user can type at once.
			if (naverResult != null && naverResult.hasLocation()) {
				adjustInputMode();
			} else {
				searchEdit.requestFocus();
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
	/**
	 * onCreate attaches this listener to listView, so it exists before the list is shown.
	 */
	public final ListScrollListener scrollListener = new ListScrollListener(3, this);

	/** The result list started scrolling under a finger: the keyboard goes down. */
	public final void onListScrollStarted() {
		if (searchEdit != null) {
			PurchaseHelper.hideKeyboard(searchEdit, this);
		}
	}
	public DispatchAdapter mapWebView;

	/**
	 * initViews attaches this watcher to searchEdit.
	 */
	public final LengthLimitWatcher textWatcher = new LengthLimitWatcher(8);
	public int searchType;
	
	@Override
	public void onPause() {
		super.onPause();
		// Cleanup runs on every pause, so the keyboard never stays up after the screen leaves the
		// foreground.
		onCleanup();
	}
	
	@Override
	public void onCleanup() {
		try {
			// searchEdit is null if initViews failed before it was found, and then there is
			// nothing to hide.
			if (searchEdit == null)
				return;
			
			InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
