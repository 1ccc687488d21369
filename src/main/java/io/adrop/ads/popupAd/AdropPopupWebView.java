/*
 * Supplies the popup's web view, whose createController hook returns a new AdropPopupAdController
 * on each call.
 */
package io.adrop.ads.popupAd;

import android.content.Context;

import io.adrop.ads.webview.AdropWebView;
import io.adrop.ads.webview.mraid.MraidController;

public final class AdropPopupWebView extends AdropWebView {
    @Override
    public final MraidController createController() {
        return new AdropPopupAdController();
    }

    public AdropPopupWebView(Context context) {
        super(context);
    }
}
