package app.handlers;

import android.app.Activity;
import android.view.View;

import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.util.SomoimHelper;

/**
 * Handles a click on the direct ad banner row of the profile tab: opens the banner's link and
 * logs the click, as the row logs its impression.
 */
public final class BannerClickListener implements View.OnClickListener {

    public final int mode;
    public final ProfileTabSectionAdapter host;
    public final String url;
    public final String label;

    public BannerClickListener(ProfileTabSectionAdapter host, String url, String label, int mode) {
        this.mode = mode;
        this.host = host;
        this.url = url;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        final ProfileTabFragment fragment = this.host.fragment;
        try {
            // Links of five characters or fewer are not opened, but the click is still logged.
            if (url != null && url.length() > 5) {
                Activity activity = fragment.getActivity();
                FCWebBrowserActivity.openUrl(activity, url);
            }
            fragment.analytics.logEvent("fc_ad_driect_click", SomoimHelper.buildFcTestOnlyBundle("TabProfile"));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
