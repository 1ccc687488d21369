/*
 * Handles a tap on a direct ad. It opens the ad's url in the in-app browser, records two analytics
 * events and posts a CleanupTask for the ad's label. Mode 0 tags the events with the DrariRexRow
 * source and posts task kind 9, while any other mode uses DrariRex and kind 8. All three steps
 * share one try block, so an exception stops the remaining steps and is only logged.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.util.SomoimHelper;
import unnamed.CleanupTask;

public final class AdClickListener implements View.OnClickListener {

    public final int mode;
    public final DrariRexAdapter host;
    public final String url;
    public final String label;

    public AdClickListener(DrariRexAdapter host, String url, String label, int mode) {
        this.mode = mode;
        this.host = host;
        this.url = url;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final String label = this.label;
                final DrariRexFragment fragment = this.host.fragment;
                String url = this.url;
                try {
                    // A null url, or one of five characters or fewer, skips the browser but still
                    // logs the click; for example, a 5-character url is not opened while a
                    // 6-character one is.
                    if (url != null && url.length() > 5) {
                        Activity activity = fragment.getActivity();
                        FCWebBrowserActivity.openUrl(activity, url);
                    }
                    fragment.analytics.logEvent("fc_ad_driect_click", SomoimHelper.buildTestBundle("DrariRexRow", label));
                    fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInDrariRexRow"));
                    // Posted after both log calls, so it is skipped if either logging call throws.
                    fragment.postToApp(new CleanupTask(label, 9));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                final String label2 = this.label;
                final DrariRexFragment fragment2 = this.host.fragment;
                String url2 = this.url;
                try {
                    if (url2 != null && url2.length() > 5) {
                        Activity activity2 = fragment2.getActivity();
                        FCWebBrowserActivity.openUrl(activity2, url2);
                    }
                    fragment2.analytics.logEvent("fc_ad_driect_click", SomoimHelper.buildTestBundle("DrariRex", label2));
                    fragment2.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInDrariRex"));
                    fragment2.postToApp(new CleanupTask(label2, 8));
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;
            }
        }
    }
}
