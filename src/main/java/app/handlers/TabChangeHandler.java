/*
 * Parses the tab id as a number, restyles the tabs and records the previous and current tab in
 * AppContext and in preferences. It then logs analytics events for the chosen tab. Selecting tab 1
 * also logs the joined-group total at most once per month, and fades in the search activity's
 * search field if that activity is still reachable.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TabHost;

import app.core.AppContext;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TabChangeHandler implements TabHost.OnTabChangeListener {
    public final FCTabBarActivity activity;

    public TabChangeHandler(FCTabBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // tabId must be a decimal string. Any other value makes parseInt throw before anything is
        // updated.
        int tabIndex = Integer.parseInt(tabId);
        FCTabBarActivity tabBarActivity = this.activity;
        WeakReference<FCTabBarActivity> weakReference = FCTabBarActivity.sInstance;
        tabBarActivity.updateTabStyles(tabIndex);
        AppContext.tabStateC = 3;
        AppContext.tabStateB = 3;
        // previousTab is read from currentTab before currentTab is overwritten below, so this
        // order must be kept.
        AppContext.previousTab = AppContext.currentTab;
        SomoimUtil.putPrefInt(tabIndex, "recentClickTabNumDB");
        AppContext.currentTab = tabIndex;
        if (tabIndex == 0) {
            this.activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/tabNeighbor"));
            this.activity.analytics.logEvent("fc_click_tab1", SomoimHelper.buildBaseBundle());
        } else if (tabIndex == 1) {
            this.activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/tabInterest"));
            FCTabBarActivity currentActivity = this.activity;
            FCTabSearchActivity searchActivity = null;
            try {
                // Logs the joined group total at most once per month
                int yearKst = SomoimUtil.getYearKst();
                int monthKst = SomoimUtil.getMonthKst() + 1;
                // The check key joins year % 100 and the month value plus one, with no padding.
                // For example, 7 and a month value of 10 give "711".
                String checkTime = "" + (yearKst % 100) + monthKst;
                SharedPreferences prefs = SomoimUtil.getPrefs();
                String lastCheckTime = prefs.getString("recentGroupCheckTime", null);
                // The total is logged only when the stored key is missing or differs from the
                // current key.
                if (lastCheckTime == null || !lastCheckTime.equals(checkTime)) {
                    int groupCount = SomoimUtil.getGroupCount();
                    // A negative group count logs nothing and leaves the key unwritten, so the
                    // check runs again on the next tab 1 selection.
                    if (groupCount >= 0) {
                        String pagePath = "/joinGroupTotal" + groupCount;
                        currentActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(pagePath));
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("recentGroupCheckTime", checkTime);
                        // commit writes synchronously, so the key is stored before the click event
                        // below is logged.
                        edit.commit();
                    }
                }
            } catch (Exception e) {
                // A failure in the monthly check is logged and does not stop the click event or
                // the search-field step.
                SomoimHelper.logException(e);
            }
            this.activity.analytics.logEvent("fc_click_tab2", SomoimHelper.buildBaseBundle());
            boolean pendingReset = FCTabSearchActivity.pendingReset;
            // The search activity is taken from its static reference while holding a lock on its
            // class. If the reference is unset or its referent is gone, nothing is faded in.
            synchronized (FCTabSearchActivity.class) {
                Reference<FCTabSearchActivity> reference = FCTabSearchActivity.activityRef;
                if (reference != null) {
                    searchActivity = reference.get();
                }
            }
            if (searchActivity != null) {
                EditText editText = searchActivity.searchEdit;
                if (editText != null) {
                    PurchaseHelper.showViewFadeIn(editText, searchActivity);
                }
            }
        } else if (tabIndex == 2) {
            this.activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/drariRex"));
            this.activity.analytics.logEvent("fc_click_tab3", SomoimHelper.buildBaseBundle());
        } else if (tabIndex == 3) {
            this.activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/tabSetting"));
            this.activity.analytics.logEvent("fc_click_tab4", SomoimHelper.buildBaseBundle());
        }
    }
}
