/*
 * Implements the MRAID controller contract with an attachWebViewClient that ignores the client it
 * receives.
 */
package io.adrop.ads.popupAd;

import android.webkit.WebViewClient;

import io.adrop.ads.webview.mraid.MraidController;

public final class AdropPopupAdController implements MraidController {
    @Override
    public final void attachWebViewClient(WebViewClient webViewClient) {
    }
}
