/*
 * Hosts one banner ad in a WebView. loadAd checks the country, initialization and activation. It
 * then either reuses an ad cached for an orientation change or requests a new one, wraps its HTML
 * in the configured display tag and loads it on the main thread. Link taps from the page go
 * through WebViewClickListener into handleClick, and trackImpression handles impressions; both
 * report to the API once per txId. Listener callbacks all go through reportMetric on the main
 * executor, and they are skipped once the weakly held parent banner is gone.
 */
package io.adrop.ads.banner

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dralevel.somoim.R
import admodel.Ad
import io.adrop.ads.Adrop
import io.adrop.ads.AdropInternal
import io.adrop.ads.AdropOrientationManager
import io.adrop.ads.helper.AdPlayerScriptManager
import io.adrop.ads.helper.StringUtils
import io.adrop.ads.helper.UrlUtils
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode
import io.adrop.ads.model.CreativeSize
import io.adrop.ads.webview.AdropWebView
import io.adrop.ads.webview.AdropWebViewClient
import io.adrop.ads.webview.AdropWebViewClientClickListener
import io.adrop.ads.webview.mraid.MraidController
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.ref.WeakReference

/**
 * The parent is held through a WeakReference so this view does not keep the banner alive; every
 * value read from the parent falls back to empty or false when it is gone.
 */
class AdropBannerHost(
    context: Context,
    private val parentRef: WeakReference<AdropBanner>
) : AdropWebView(context) {

    /**
     * Set by loadAd from the orientation cache or from the response; while it is null, handleClick
     * and trackImpression return without doing anything.
     */
    private var ad: Ad? = null
    /**
     * Written by WebViewClickListener just before handleClick runs, which reads it back through
     * destinationURL.
     */
    var clickUrl: String? = null

    /**
     * Keyed by txId so each ad's impression is sent to the API once per host; entries are never
     * removed here.
     */
    private val impressions = HashMap<String, Boolean>()
    /**
     * Same once-per-txId guard for click reports to the API.
     */
    private val clicks = HashMap<String, Boolean>()

    private val parentBanner: AdropBanner?
        get() = parentRef.get()

    /**
     * Passed to requestAd; becomes an empty string when the parent banner has been collected or
     * cleared.
     */
    private val contextId: String
        get() = parentBanner?.contextId ?: ""

    private val unitId: String
        get() = parentBanner?.unitId ?: ""

    val destinationURL: String
        get() = clickUrl ?: ""

    override fun createMraidController(): MraidController {
        return AdropBannerController()
    }

    /**
     * Posts to the main executor and maps the metric to one listener callback; any other metric,
     * such as AD_TRY, is ignored. INVALID with a null errorCode reports ERROR_CODE_AD_NO_FILL.
     */
    fun reportMetric(metric: AdropMetricCode, errorCode: AdropErrorCode?) {
        AdropInternal.instance.mainExecutor.execute {
            when (metric) {
                AdropMetricCode.VALID -> parentBanner?.let { banner ->
                    banner.listener?.onAdReceived(banner)
                }

                AdropMetricCode.INVALID -> parentBanner?.let { banner ->
                    banner.listener?.onAdFailedToReceive(
                        banner,
                        errorCode ?: AdropErrorCode.ERROR_CODE_AD_NO_FILL
                    )
                }

                AdropMetricCode.AD_IMPR -> parentBanner?.let { banner ->
                    banner.listener?.onAdImpression(banner)
                }

                AdropMetricCode.AD_CLICK -> parentBanner?.let { banner ->
                    banner.listener?.onAdClicked(banner)
                }

                else -> {}
            }
        }
    }

    override fun destroy() {
        // Clearing the reference first means runnables already queued by reportMetric find no
        // parent and skip their listener calls.
        parentRef.clear()
        super.destroy()
    }

    /**
     * The Kotlin Boolean is put into the script as true or false. Disabling stops autoplay;
     * enabling calls play only when the carousel is not already playing, so a running autoplay is
     * not restarted.
     */
    fun setAutoplayEnabled(enable: Boolean) {
        // First, toggle ad tracking
        if (enable) {
            this.evaluateJavascript("window.adTrackingControl.unblock();", ScriptResultCallback())
        } else {
            this.evaluateJavascript("window.adTrackingControl.block();", ScriptResultCallback())
        }

        // Control Embla autoplay directly
        val js = """
        |javascript:(function() {
        |    if (typeof emblaApi !== 'undefined' && emblaApi) {
        |        var plugins = emblaApi.plugins();
        |        
        |        if (plugins && plugins.autoplay) {
        |            if (!$enable) {
        |                plugins.autoplay.stop();
        |            } else {
        |                var isAlreadyPlaying = plugins.autoplay.isPlaying();
        |                
        |                if (!isAlreadyPlaying) {
        |                    plugins.autoplay.play();
        |                }
        |            }
        |        }
        |    } else {
        |        // Fallback: try to find embla in other ways
        |        if (!$enable) {
        |            // Clear all intervals as fallback
        |            for (var i = 1; i < 50; i++) {
        |                window.clearInterval(i);
        |            }
        |        }
        |    }
        |})();""".trimMargin()

        this.evaluateJavascript(js, ScriptResultCallback())
    }

    fun notifyPlayerVisibility(isVisible: Boolean) {

        // The callback runs only if the page defined window.adPlayerVisibilityCallback, so pages
        // without a player are unaffected.
        val js = """
        |javascript:(function() {
        |    if (typeof window.adPlayerVisibilityCallback === 'function') {
        |        window.adPlayerVisibilityCallback($isVisible)
        |    }
        |})()""".trimMargin()

        post { // 메인 스레드에서 JavaScript 실행
            this.loadUrl(js)
        }
    }

    class WebViewClickListener(private val host: AdropBannerHost) : AdropWebViewClientClickListener {
        override fun onUrlClick(url: String?) {
            // The URL has to be stored before handleClick, because handleClick opens
            // destinationURL.
            host.clickUrl = url
            host.handleClick()
        }
    }

    class BannerWebViewClient(
        private val host: AdropBannerHost
    ) : AdropWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // A missing parent counts as not flexible, so the page keeps its root height.
            val isFlexibleBanner = host.parentBanner?.shouldAdjustHtmlStyle ?: false

            if (isFlexibleBanner) {
                // Clearing the root element's inline height lets the page size itself for flexible
                // banners.
                val js = "javascript:(function() { " +
                        "document.documentElement.style.height = ''; " +
                        "})()"
                host.evaluateJavascript(js, null)
            }
        }

    }

    val creativeId: String
        get() = StringUtils.normalizeKey(ad?.txId)

    val txId: String
        get() = ad?.txId ?: ""

    val creativeSize: CreativeSize
        get() {
            // With no ad or no size, both sides are 0.0, giving CreativeSize(0.0, 0.0).
            val w = ad?.size?.width ?: 0.0
            val h = ad?.size?.height ?: 0.0
            return CreativeSize(w, h)
        }

    val campaignId: String
        get() {
            val cid = ad?.campaignId ?: ""
            // Keeps the text before the first colon, so "123:abc" becomes "123"; a value without a
            // colon is returned whole.
            return cid.substringBefore(":")
        }

    @JavascriptInterface
    fun play() {
    }

    @JavascriptInterface
    fun pause() {
    }

    fun handleClick() {
        val currentAd = ad ?: return
        val inst = AdropInternal.instance

        // Either useCustomClick or handleAdClickCustom turns custom click on. With it on, nothing
        // is opened here, but the click is still counted and the listener is still told.
        val useCustomClick = (parentBanner?.useCustomClick ?: false) || (parentBanner?.handleAdClickCustom ?: false)
        if (!useCustomClick) {
            // Respect Ad's openMode: 0 = external browser, otherwise UrlUtils opens it
            val openMode = currentAd.openMode ?: 0
            val useExternal = openMode == 0

            val ctx = context
            val destination = destinationURL

            if (useExternal) {
                // Open in external browser
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination))
                    // NEW_TASK lets startActivity work from a context that is not an Activity; if
                    // no app handles the intent, the exception sends the URL to UrlUtils.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(intent)
                } catch (e: Exception) {
                    UrlUtils.openUrl(ctx, destination)
                }
            } else {
                // Let UrlUtils open it
                UrlUtils.openUrl(ctx, destination)
            }
        }

        inst.scope.launch {
            // The once-per-txId check runs inside the coroutine, so only the first click on an ad
            // reaches the API.
            if (clicks[currentAd.txId] != true) {
                clicks[currentAd.txId] = true
                inst.api.reportMetric(AdropMetricCode.AD_CLICK, currentAd.txId, unitId)
            }
        }

        // The listener is told on every click, including repeats, unlike the API report above.
        reportMetric(AdropMetricCode.AD_CLICK, null)
    }

    fun trackImpression() {
        val currentAd = ad ?: return
        val txId = currentAd.txId
        // Nothing is recorded while unitId is empty, so an impression from a host without a parent
        // can still be counted later for that txId.
        if (unitId.isNotEmpty() && impressions[txId] != true) {
            impressions[txId] = true
            val inst = AdropInternal.instance
            inst.scope.launch {
                inst.api.reportMetric(AdropMetricCode.AD_IMPR, txId, unitId)
            }
            reportMetric(AdropMetricCode.AD_IMPR, null)
        }
    }

    fun cacheForOrientation() {
        // Pairs with the cache check in loadAd, which consumes this entry when the orientation
        // flag for the unit is set.
        AdropOrientationManager.storeForOrientation(unitId, ad)
    }

    fun loadAd() {
        var shouldLoad = true

        val inst = AdropInternal.instance
        val isTargetCountry = inst.isTargetCountry
        // Country and initialization failures return before AD_TRY is sent and before the remote
        // config refresh at the end.
        if (!isTargetCountry) {
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_NOT_TARGET_COUNTRY)
            return
        }

        try {
            // Reading inst.context serves as the initialization check; if it throws, the load
            // fails with ERROR_CODE_INITIALIZE.
            inst.context
        } catch (e: Exception) {
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_INITIALIZE)
            return
        }


        // AD_TRY is reported before the activation check, so loads later rejected as inactive are
        // still counted as tries.
        inst.scope.launch {
            inst.api.reportMetric(
                AdropMetricCode.AD_TRY,
                "AD_TRY",
                unitId
            )
        }

        // Validate test unit IDs in production mode
        if (Adrop.isProductionMode) {
            // In production, an inactive config blocks every unit except those whose ID starts
            // with PUBLIC_TEST_UNIT_ID.
            if (!inst.config.active && !unitId.startsWith("PUBLIC_TEST_UNIT_ID")) {
                reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_AD_INACTIVE)
                return
            }
        }

        val unit = unitId.toString()
        // Both the flag and the cached ad must be present; both are removed, so the next load
        // requests a fresh ad. This path reports VALID but loads no HTML.
        if (AdropOrientationManager.flags[unit.toString()] == true && AdropOrientationManager.cache[unit.toString()] != null) {
            ad = AdropOrientationManager.cache[unit]
            AdropOrientationManager.flags.remove(unit)
            AdropOrientationManager.cache.remove(unit)
            reportMetric(AdropMetricCode.VALID, null)
            shouldLoad = false
        }

        if (!shouldLoad) { return }

        inst.scope.launch {
            val response = inst.api.requestAd(unitId, contextId)
            val code = response.errorCode

            val data = response.response?.data
            val resultAd = data?.ad

            var hasValidAd = false
            // Valid means a non-null ad with a non-empty txId. The result is stored in ad even
            // when invalid, and the response's error code is passed on; a null code becomes
            // no-fill.
            if (resultAd != null && resultAd.txId.isNotEmpty()) {
                hasValidAd = true
            }
            ad = resultAd
            reportMetric(if (hasValidAd) AdropMetricCode.VALID else AdropMetricCode.INVALID, code)

            // With no HTML nothing is loaded into the view, even if VALID was reported above.
            resultAd?.html?.let { html ->

                val client = BannerWebViewClient(this@AdropBannerHost)
                client.clickListener = WebViewClickListener(this@AdropBannerHost)

                // Embla carousel script bundled as a raw resource; empty when it cannot be read
                val emblaScript = try {
                    BufferedReader(
                        InputStreamReader(
                            inst.context.resources.openRawResource(R.raw.embla_carousel),
                            Charsets.UTF_8
                        ),
                        8192
                    ).use { it.readText() }
                } catch (e: Exception) {
                    ""
                }

                // The display tag's macro is replaced by the carousel script followed by the ad
                // HTML, so the script is defined before the ad markup that uses it.
                var mergedHtml = inst.config.displayTag.replace(
                    inst.config.displayTagMacro,
                    "<script>$emblaScript</script>$html"
                )

                // The player script is inlined only for HTML with videos. If loadScript returns
                // null or empty, mergedHtml is left as it was, remote tag included.
                if (AdPlayerScriptManager.browserContainsVideos(html)) {
                    val playerScript =
                        AdPlayerScriptManager.loadScript(inst.context, inst.config.adPlayerVersion) ?: ""
                    val playerTag = if (playerScript.isNotEmpty()) "<script>$playerScript</script>" else ""
                    if (playerTag.isNotEmpty()) {
                        // Inline the player script and drop the remote script tag
                        val withPlayer = mergedHtml.replace("</head>", playerTag + "</head>")
                        val version = inst.config.adPlayerVersion
                        // The remote tag is removed only when it matches this exact single-quoted
                        // form for the configured version.
                        mergedHtml = withPlayer.replace(
                            "<script src='https://cdn.jsdelivr.net/gh/ExampleVendor/dist@" + version +
                                    "/ad-player.bundled.min.js'></script>",
                            ""
                        )
                    }
                }

                // WebView methods must be called on the main thread. The client is set before
                // loading so onPageFinished and link taps are handled for this page.
                inst.mainExecutor.execute {
                    this@AdropBannerHost.setWebViewClient(client)
                    val baseUrl = AdropInternal.BASE_URL
                    val mimeType = "text/html"
                    val encoding = "UTF-8"
                    this@AdropBannerHost.loadDataWithBaseURL(
                        baseUrl,
                        mergedHtml,
                        mimeType,
                        encoding,
                        null
                    )
                }
            }
        }

        // Trigger remote config refresh
        val config = inst.config
        // Runs right after the request is launched, without waiting for it; the country,
        // initialization, inactive and orientation-cache paths return before reaching it.
        config.syncRemoteConfigIfStale()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
