/*
 * Shows the notice list as a site web page instead of a native list. onCreate finds the oldest
 * unread notice in fc_informs and passes its time to the page as the t parameter. loadUrl then
 * sets up the WebView once and loads the address. onPause marks every stored notice read, clears
 * the isNewInform preference and raises the refresh flags of the settings, profile and profile-tab
 * screens, so leaving the page counts as having read everything.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.base.ToolbarActivity;

import app.db.FcInformsDbHelper;

import app.model.Notice;

import app.handlers.ConsumingLongClickListener;
import app.handlers.ProfileTabFragment;

import app.util.IntentHelper;
import app.util.SomoimUtil;
import app.util.SomoimHelper;

import app.web.SwitchWebViewClient;

public class FCInformServiceWebActivity extends ToolbarActivity {
    public FirebaseAnalytics analytics;

    public WebView webView;

    public static final int DEFAULT_VALUE_UNUSED_COUNT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informserviceweb);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            initActionBar("공지사항", true);

            String urlString = IntentHelper.buildSiteUrl("/m/notices");

            // 읽지 않은 공지 중 가장 오래된 time을 전달한다.
            String sql;
            // -1 means no unread notice was found; only a positive time is sent.
            int lastTime = -1;

            // Ascending order puts the oldest unread notice first, so element 0 holds the smallest
            // time.
            sql = "SELECT time FROM fc_informs WHERE is_new = 'Y' ORDER BY time";
            FcInformsDbHelper fcInformsDbHelper = FcInformsDbHelper.getInstance();
            ArrayList informs = fcInformsDbHelper.queryInforms(sql, null, true);
            if (informs != null && informs.isEmpty() == false) {
                Notice notice = (Notice) informs.get(0);
                lastTime = notice.time;
            }
            // Example: unread times 500 and 700 give lastTime 500 and append "&t=500"; with no
            // unread rows nothing is appended.
            if (lastTime > 0) {
                urlString += "&t=" + lastTime;
            }

            loadUrl(urlString);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        String url = "/visitInformList";
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", url));
    }

    public final void loadUrl(String urlString) {
        // Set up only on first use: JavaScript is turned on and a SwitchWebViewClient and a
        // ConsumingLongClickListener are attached.
        if (webView == null) {
            webView = (WebView) findViewById(R.id.webview);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new SwitchWebViewClient(2, this));
            webView.setOnLongClickListener(new ConsumingLongClickListener(1));
        }

        if (webView != null) {
            webView.loadUrl(urlString);
            // refreshAll runs as soon as the load is started, since WebView.loadUrl returns before
            // the page finishes.
            refreshAll();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // 모두 열람 처리한다.
            ContentValues values = new ContentValues();
            values.put("is_new", "N");
            // A null selection marks every row read; the update result is not checked here.
            FcInformsDbHelper.getInstance().updateRows(values, null, null);

            SomoimUtil.putPrefBoolean("isNewInform", false);

            FCTabSettingActivity.needsRefresh = true;
            FCTabProfileActivity.needsRefresh = true;
            ProfileTabFragment.pendingReload = true;

        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
