/*
 * Prepares an ad's HTML and loads it into the host web view as a Runnable. When the markup
 * contains video, the configured player script is inlined into the head, and the external tag for
 * the same player version is removed. The task then stops silently if the host's activity is
 * finishing or destroyed, and reports no fill for an empty cache key or null HTML. Otherwise it
 * configures the web view, loads the content and registers the host in
 * AdropWebViewManager.webViews under the cache key. An exception during setup is reported through
 * the same error callback that the web view client receives.
 */
package io.adrop.ads.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import kotlin.text.StringsKt;
import app.text.Utils;

import admodel.Ad;

import io.adrop.ads.AdropInternal;
import io.adrop.ads.helper.AdPlayerScriptManager;
import io.adrop.ads.model.AdropErrorCode;
import io.adrop.ads.webview.AdropWebViewManager;
import io.adrop.ads.webview.AdropWebViewManager$loadWebview$2$2;
import io.adrop.ads.webview.AdropWebViewManager$webviewClient$1;

public final class AdLoadTask implements Runnable {
  public final Ad ad;
  public final AdropInternal internal;
  public final String cacheKey;
  public final AdropNativeHost host;

  public AdLoadTask(Ad ad, AdropInternal internal, String cacheKey, AdropNativeHost host) {
    this.ad = ad;
    this.internal = internal;
    this.cacheKey = cacheKey;
    this.host = host;
  }

  @Override
  public void run() {
    String html = this.ad.html;

    if (AdPlayerScriptManager.containsVideo(html)) {
      Context context = this.internal.getContext();
      // A null script becomes empty, so no tag is injected and the HTML stays as it came.
      String script = AdPlayerScriptManager.loadScript(context, this.internal.getConfig().playerVersion);
      if (script == null) {
        script = "";
      }

      String packedScript = "";
      if (script.length() > 0) {
        packedScript = Utils.concat3("<script>", script, "</script>");
      }

      if (packedScript.length() > 0) {
        // Every closing head tag gets the inlined script placed before it; markup without a
        // closing head tag gets no inline script.
        String withAsset = StringsKt.replace(html, "</head>", packedScript.concat("</head>"), false);
        String version = this.internal.getConfig().playerVersion;
        String customPlayerScript = "<script src='https://cdn.vendor.example/dist@" + version + "/ad-player.bundled.min.js'></script>";
        // Only the exact tag for the configured version is removed. Tags for other versions, or
        // with different quoting, stay in place.
        html = StringsKt.replace(withAsset, customPlayerScript, "", false);
      }
    }

    AdropNativeHost host = this.host;
    // Reports an error code for this ad through the host; the web view client set below receives
    // the same callback.
    AdropNativeHost$requestAd$1$1$1$1 errorCallback = new AdropNativeHost$requestAd$1$1$1$1(host, this.ad);
    Context hostContext = host.getContext();
    Activity activity = hostContext instanceof Activity ? (Activity) hostContext : null;
    // A finishing or destroyed activity ends the task with no callback at all. A host whose
    // context is not an activity is always loaded.
    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
      return;
    }
    String cacheKey = this.cacheKey;
    if (cacheKey.length() == 0 || html == null) {
      errorCallback.invoke(AdropErrorCode.ERROR_CODE_AD_NO_FILL);
      return;
    }
    // Drops any web view already registered under this key before the host is loaded and
    // registered under it.
    AdropWebViewManager.removeWebView(cacheKey);
    try {
      WebSettings settings = host.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      settings.setDomStorageEnabled(true);
      // Mode 1 is LOAD_CACHE_ELSE_NETWORK, so cached resources are used even when stale.
      settings.setCacheMode(1);
      // A fixed 100 percent text zoom keeps the system font size setting from rescaling the
      // creative.
      settings.setTextZoom(100);
      host.setWebViewClient(new AdropWebViewManager$webviewClient$1(errorCallback));
      host.setWebChromeClient(new AdropWebViewManager$loadWebview$2$2());
      // Color value 0 is fully transparent.
      host.setBackgroundColor(0);
      // Before API 30 the body needs an explicit full height
      String content;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        // Markup without a closing head tag gets the style block prepended instead.
        content = StringsKt.contains(html, "</head>", false)
          ? StringsKt.replace(html, "</head>",
            "<style>\n    body {\n        height: 100% !important;\n    }\n</style></head>", false)
          : "<style>\n    body {\n        height: 100% !important;\n    }\n</style>".concat(html);
      } else {
        content = html;
      }
      // A fixed base URL lets relative URLs in the creative resolve against it; the null last
      // argument means no history URL.
      host.loadDataWithBaseURL("https://publisher.example", content, "text/html", "UTF-8", null);
      // The host is registered only after the load call returns without an exception.
      AdropWebViewManager.webViews.put(cacheKey, host);
    } catch (Exception e) {
      // Any exception from the settings or load calls is reported as an internal error, and the
      // host is then not registered.
      errorCallback.invoke(AdropErrorCode.ERROR_CODE_INTERNAL);
    }
  }
}
