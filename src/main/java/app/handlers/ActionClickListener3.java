/*
 * Dispatches a list click to one of several actions, chosen by the integer type fixed at
 * construction. One class serves several adapters, so each case casts the stored adapter and data
 * to the concrete classes that case expects. The group cases set extraCount and amIMember on the
 * clicked MoimGroup before handing it to an opening routine, so the opened screen receives those
 * values. Case 5 opens a configured link in the in-app browser and logs two analytics events. Any
 * other type launches the event screen from the viewed-list host. Every cast runs outside a try
 * block, so a type paired with the wrong adapter or data class throws ClassCastException uncaught.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.model.MoimGroup;

// Click handler shared by several adapters; the type selects the adapter and the action.
public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Held as the shared base type; each case downcasts it to the adapter class that matches the
     * type.
     */
    public final app.base.SectionListAdapter adapter;
    /**
     * The clicked item: a MoimGroup in every case except 5, where it is the section name String.
     */
    public final Object data;
    /**
     * Cases 0 to 5 are explicit; every other value falls to the default branch.
     */
    public final int type;

    public ActionClickListener3(app.base.SectionListAdapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        app.base.SectionListAdapter adapter = this.adapter;
        Object obj = this.data;
        switch (type) {
            case 0: {
                DrariRexAdapter drariRexAdapter = (DrariRexAdapter) adapter;
                app.model.MoimGroup group = (app.model.MoimGroup) obj;
                // The MoimGroup is changed in place before it is passed on, so the opening method
                // sees these values, and so does any other holder of the same object.
                group.extraCount = 54;
                group.amIMember = "Y";
                drariRexAdapter.fragment.openEventActivity(group, false);
                return;
            }
            case 1: {
                HorizontalGroupAdapter horizontalGroupAdapter = (HorizontalGroupAdapter) adapter;
                app.model.MoimGroup group = (app.model.MoimGroup) obj;
                // Cases 1 and 2 differ only in this extraCount value (44 versus 220); both clear
                // amIMember.
                group.extraCount = 44;
                group.amIMember = null;
                FCTabProfileActivity.openEvent(horizontalGroupAdapter.activity, group);
                return;
            }
            case 2: {
                HorizontalGroupAdapter horizontalGroupAdapter = (HorizontalGroupAdapter) adapter;
                app.model.MoimGroup group = (app.model.MoimGroup) obj;
                group.extraCount = 220;
                group.amIMember = null;
                FCTabProfileActivity.openEvent(horizontalGroupAdapter.activity, group);
                return;
            }
            case 3: {
                HorizontalGroupAdapter3 horizontalGroupAdapter3 = (HorizontalGroupAdapter3) adapter;
                app.model.MoimGroup group = (app.model.MoimGroup) obj;
                // Cases 3 and 4 repeat the values of cases 1 and 2 but open the group through the
                // fragment held in HorizontalGroupAdapter3.data.
                group.extraCount = 44;
                group.amIMember = null;
                ProfileTabFragment.openGroup(horizontalGroupAdapter3.data, group);
                return;
            }
            case 4: {
                HorizontalGroupAdapter3 horizontalGroupAdapter3 = (HorizontalGroupAdapter3) adapter;
                app.model.MoimGroup group = (app.model.MoimGroup) obj;
                group.extraCount = 220;
                group.amIMember = null;
                ProfileTabFragment.openGroup(horizontalGroupAdapter3.data, group);
                return;
            }
            case 5: {
                // ScreenAdapter — open ad link URL in browser
                ScreenAdapter screenAdapter = (ScreenAdapter) adapter;
                String sectionName = (String) obj;
                // The adapter's activity must be an FCTabSettingActivity; this cast runs before
                // the try, so a different host is not caught below.
                FCTabSettingActivity settingActivity = (FCTabSettingActivity) screenAdapter.activity;
                try {
                    String adUrl = app.model.AppConfig.getInstance().adDirectLink2;
                    Context context = app.core.AppContext.context;
                    // A null link, or one of five characters or fewer, is not opened, but both
                    // analytics events below are still logged.
                    if (adUrl != null && adUrl.length() > 5) {
                        boolean active = FCTabSettingActivity.needsRefresh;
                        FCWebBrowserActivity.openUrl(settingActivity, adUrl);
                    }
                    settingActivity.analytics.logEvent("fc_ad_driect_click", app.util.SomoimHelper.buildTestBundle("TabSetting", sectionName));
                    settingActivity.analytics.logEvent("somoim_android_2022", app.util.SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInTabSetting"));
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                }
                return;
            }
            default: {
                // ActivityRowAdapter — open event detail activity
                ActivityRowAdapter activityRowAdapter = (ActivityRowAdapter) adapter;
                app.model.MoimGroup group = (app.model.MoimGroup) obj;
                // The host is cast to FCViewedListActivity but held as BaseActivity; a host of any
                // other class fails here, before the try.
                app.base.BaseActivity host = (FCViewedListActivity) activityRowAdapter.activity;
                int defaultType = FCViewedListActivity.DEFAULT_FROM_TYPE;
                try {
                    // The group is passed with 220 as the third argument, the same value that
                    // cases 2 and 4 store in extraCount.
                    host.launch(FCEventActivity.createIntent(host, group, 220));
                    return;
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            }
        }
    }
}
