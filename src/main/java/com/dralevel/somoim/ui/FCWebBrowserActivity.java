/*
 * In-app browser for web links. openUrl sends URLs that IntentHelper.isAppUrl accepts to
 * IntentHelper.openUrl and starts this activity with KEY_URL for all others. handleIntent stores
 * that URL, and onCreate uses it as the toolbar title, sets up the WebView, loads the page, shows
 * an indeterminate progress bar and logs a page-view event. The options menu puts a copy-link item
 * and an open-in-browser item under one overflow submenu, and both act on the url field.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;


import app.base.ToolbarActivity;
import app.base.BaseActivity;

import app.util.ColorPalette;
import app.util.MenuItemHelper;
import app.util.IntentHelper;
import app.util.SomoimHelper;

import app.handlers.BrowserChromeClient;

import app.web.SwitchWebViewClient;

public class FCWebBrowserActivity extends ToolbarActivity {

    private static final int MENU_ITEM_COPY_URL = 1;
    private static final int MENU_ITEM_OPEN_IN_BROWSER = 2;

    public static void openUrl(final Activity activity, final String url) {
        // A null URL returns before anything happens.
        if (url == null) {
            return;
        }

        try {
            if (IntentHelper.isAppUrl(url)) {
                IntentHelper.openUrl(activity, url);
            } else {
                final Intent intent = new Intent(activity, FCWebBrowserActivity.class);
                intent.putExtra("KEY_URL", url);
                ((BaseActivity) activity).launch(intent);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    public WebView webView;
    public ProgressBar progressBar;

    public String url;
    public FirebaseAnalytics analytics;

    @Override
    public final void handleIntent(final Intent intent) {
        // Without the extra, url stays null, so the title is null and no page is loaded.
        if (intent.hasExtra("KEY_URL")) {
            url = intent.getStringExtra("KEY_URL");
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webbrowser);

        analytics = FirebaseAnalytics.getInstance(this);
        try {
            initActionBar(url, true);
            final ColorDrawable backgroundDrawable = new ColorDrawable(Color.WHITE);
            try {
                actionBar.setBackgroundDrawable(backgroundDrawable);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            // setupWebView assigns webView from the layout; a page is loaded only when a URL was
            // passed in.
            setupWebView();
            String urlToUse = url;
            if (urlToUse != null) {
                if (webView == null) {
                    setupWebView();
                }
                if (webView != null) {
                    webView.loadUrl(urlToUse);
                }
            }

            progressBar = (ProgressBar) findViewById(R.id.toolbar_progressbar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            // The spinner is tinted with the app's primary color through SRC_IN, which keeps the
            // drawable's shape and replaces its color.
            progressBar.getIndeterminateDrawable().setColorFilter(ColorPalette.colorPrimary, PorterDuff.Mode.SRC_IN);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Logged outside the try, so the page view is counted even when the setup above failed.
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitWebLinkUrl"));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing first keeps the items from piling up when the menu is built again.
        menu.clear();
        final SubMenu subMenu = menu.addSubMenu(0, 0, 1, "메뉴");
        subMenu.setIcon(R.drawable.ic_more_horizontal);
        // The submenu's own item is what shows in the toolbar, as the icon with room for its text.
        MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT, subMenu.getItem());
        subMenu.add(Menu.FIRST, MENU_ITEM_COPY_URL, 1, "링크 복사");
        subMenu.add(Menu.FIRST, MENU_ITEM_OPEN_IN_BROWSER, 2, "인터넷에서 열기");
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case MENU_ITEM_COPY_URL:
                // Copies the url field into the clipboard.
                IntentHelper.copyToClipboard(this, url);
                return true;

            case MENU_ITEM_OPEN_IN_BROWSER:
                IntentHelper.openUrl(this, url);
                return true;

            default:
                // Any other item id is handled by the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Enables JavaScript and sets the page and chrome clients, handing each this activity.
     */
    public final void setupWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new SwitchWebViewClient(9, this));

        webView.setWebChromeClient(new BrowserChromeClient(this, 1));
    }
}
