/*
 * Click listener handed to the host's web view client; onUrlClick looks up the parent banner
 * through the host's static accessor.
 */
package io.adrop.ads.banner;

import io.adrop.ads.webview.AdropWebViewClientClickListener;

public final class AdropQuestBannerHost$createWebViewClient$1 implements AdropWebViewClientClickListener {
    @Override
    public final void onUrlClick(String url) {
        AdropQuestBannerHost.parentBannerOf(null);
        throw null;
    }
}
