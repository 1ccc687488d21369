/*
 * Supplies the MRAID controller that banner hosts use; its WebViewClient hook does nothing, and a
 * Companion instance is created when the class loads.
 */
package io.adrop.ads.banner;

import android.webkit.WebViewClient;

import io.adrop.ads.webview.mraid.MraidController;

public final class AdropBannerController implements MraidController {

    static {
        new Companion();
    }

    // Banners need no extra WebViewClient setup.
    @Override
    public final void setWebViewClient(WebViewClient client) {

    }

    public static final class Companion {
        private Companion() {

        }
    }
}
