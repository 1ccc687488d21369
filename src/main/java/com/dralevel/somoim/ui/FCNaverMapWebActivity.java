/*
 * Shows one place on a map inside a WebView. newIntent stores a Place under "naverResult",
 * handleIntent reads it back, and onCreate passes it with 560 to a DispatchAdapter that wraps
 * map_webview.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dralevel.somoim.R;

import app.dialog.DispatchAdapter;

import java.util.Objects;


import app.base.ToolbarActivity;

import app.model.Place;

import app.util.SomoimHelper;

// INTENT PARAMETER: naverResult

public class FCNaverMapWebActivity extends ToolbarActivity {
	public Place naverResult;

	public static Intent newIntent(Activity parent, Place naverResult) {
		Intent intent = new Intent(parent, FCNaverMapWebActivity.class);
		intent.putExtra("naverResult", naverResult);
		return intent;
	}

	@Override
	public void handleIntent(Intent intent) {
		if (intent.hasExtra("naverResult"))
			naverResult = intent.getParcelableExtra("naverResult");
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navermapweb);
		
		Objects.toString(naverResult);
		
		// Errors while building the toolbar or loading the map are only logged, so the screen
		// stays open with whatever got drawn.
		try {
			initActionBar("지도", true);
			
			DispatchAdapter webAdapter = new DispatchAdapter((WebView)findViewById(R.id.map_webview));
			webAdapter.showMap(naverResult, 560);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

	}

}
