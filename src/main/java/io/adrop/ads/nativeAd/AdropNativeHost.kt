/*
 * A WebView that fetches one native ad creative for the unit id of a weakly held AdropNativeAd,
 * loads its HTML and passes load, impression and click results to that ad's listener. loadAd runs
 * its guard checks, sends an AD_TRY metric and requests the ad in a coroutine. A usable response
 * goes to AdLoadTask on the SDK executor, whose loader calls onLoadCompleted. onLoadCompleted
 * stores `ad` and installs a web view client that tracks clicks. impression, click and openUrl
 * return early until `ad` is set, so they need a successful load first.
 */
package io.adrop.ads.nativeAd

import admodel.Ad
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import io.adrop.ads.Adrop
import io.adrop.ads.AdropInternal
import io.adrop.ads.banner.AdropBannerController
import io.adrop.ads.helper.StringUtils
import io.adrop.ads.helper.UrlUtils
import io.adrop.ads.model.AdUnitFormat
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode
import io.adrop.ads.model.CreativeSize
import io.adrop.ads.webview.AdropWebView
import io.adrop.ads.webview.AdropWebViewClient
import io.adrop.ads.webview.AdropWebViewClientClickListener
import io.adrop.ads.webview.AdropWebViewManager
import io.adrop.ads.webview.mraid.MraidController
import java.lang.ref.WeakReference

class AdropNativeHost : AdropWebView {

    /**
     * Held weakly so the host does not keep the native ad alive; once it is collected or cleared
     * by destroy, listener callbacks are skipped and unitId no longer comes from it.
     */
    private val nativeAdRef: WeakReference<AdropNativeAd?>

    /**
     * Set on success in onLoadCompleted; while non-null, a new loadAd reports
     * ERROR_CODE_AD_LOAD_DUPLICATED instead of requesting again.
     */
    var ad: Ad? = null
    /**
     * True from the start of a request until it fails or onLoadCompleted runs.
     */
    var isLoading: Boolean = false
    /**
     * When true, canClick is false, so link taps inside the creative are ignored, and
     * isEntireClickActive becomes true instead.
     */
    var entireClick: Boolean = false
    /**
     * tracked and clicked limit the server impression and click metrics to one each per host,
     * while listener callbacks still fire on every call.
     */
    private var tracked: Boolean = false
    private var clicked: Boolean = false
    /**
     * While set, this view neither handles nor intercepts touch events.
     */
    internal var preventClick = false

    constructor(
        context: FragmentActivity,
        ad: AdropNativeAd?
    ) : super(context) {
        this.nativeAdRef = WeakReference(ad)
    }

    override fun createMraidController(): MraidController = AdropBannerController()

    private val nativeAd: AdropNativeAd?
        get() = nativeAdRef.get()

    private val unitId: String
        get() = nativeAd?.id ?: ""

    val contextId: String
        get() = ""

    fun loadAd() {
        // A call during a pending request only reports ERROR_CODE_AD_LOADING; the next check then
        // stops it.
        if (isLoading) {
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_AD_LOADING)
        }
        if (isLoading) return
        ad?.let {
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_AD_LOAD_DUPLICATED)
            return
        }

        // A disabled SDK is reported to the listener as ERROR_CODE_NOT_TARGET_COUNTRY.
        if (!AdropInternal.instance().enabled) {
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_NOT_TARGET_COUNTRY)
            return
        }

        try {
            AdropInternal.instance().initialize()
        } catch (e: Exception) {
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_INITIALIZE)
            return
        }

        val internal = AdropInternal.instance()
        // Sent before the inactive check, so attempts that are rejected next are still counted;
        // the literal "AD_TRY" goes where later metrics pass the txId.
        internal.scope().launch {
            internal.api().reportMetric(
                AdropMetricCode.AD_TRY,
                "AD_TRY",
                unitId
            )
        }

        // Inactive 된 광고 미송출
        if (Adrop.isProductionMode
            && !AdropInternal.instance().config().active
            && !unitId.contains("PUBLIC_TEST_UNIT_ID")
        ) {
            // Outside the test unit, an inactive config blocks production loads; isLoading is not
            // set yet, so no reset is needed.
            reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_AD_INACTIVE)
            return
        }

        // Set only after every synchronous guard, so none of their early returns can leave it
        // stuck.
        isLoading = true

        val sdk = AdropInternal.instance()

        sdk.scope().launch {
            val response = sdk.api().requestAd(
                unitId,
                contextId,
            )

            val result = response.response?.data
            val ad = result?.ad

            val cacheKey = if (ad != null) ad.txId ?: "" else ""
            val error = response.errorCode

            // A response without html fails even when there is no error, and loading is released so a
            // retry can start.
            if (error != null || ad?.html == null) {
                reportMetric(AdropMetricCode.INVALID, error)
                isLoading = false
                return@launch
            }

            // Loading continues on the executor, and isLoading stays true until onLoadCompleted
            // clears it.
            sdk.executor().execute(AdLoadTask(ad, cacheKey, this@AdropNativeHost))
        }

        // Runs right after the request is launched, whatever the request returns.
        sdk.config().syncRemoteConfigIfStale()
    }

    // Controller
    fun reportMetric(code: AdropMetricCode, error: AdropErrorCode? = null) {
        // Listener calls run on the SDK executor, and the native ad is read when the task runs, so
        // one collected in between gets no callback. INVALID with a null error is reported as
        // ERROR_CODE_AD_NO_FILL, and other codes trigger no callback.
        AdropInternal.instance().executor().execute {
            val nativeAd = nativeAd
            when (code) {
                AdropMetricCode.VALID -> nativeAd?.listener?.onAdLoaded(nativeAd)
                AdropMetricCode.INVALID -> nativeAd?.listener?.onAdFailed(
                    nativeAd,
                    error ?: AdropErrorCode.ERROR_CODE_AD_NO_FILL
                )
                AdropMetricCode.AD_CLICK -> nativeAd?.listener?.onAdClicked(nativeAd)
                AdropMetricCode.AD_IMPR -> nativeAd?.listener?.onAdImpression(nativeAd)
                else -> {}
            }
        }
    }

    fun impression() {
        // Does nothing before a successful load; afterwards every call notifies the listener.
        val ad = ad ?: return
        val campaignId = ad.txId
        reportMetric(AdropMetricCode.AD_IMPR)
        if (!tracked) {
            tracked = true
            val internal = AdropInternal.instance()
            internal.scope().launch {
                internal.api().reportMetric(
                    AdropMetricCode.AD_IMPR,
                    campaignId,
                    unitId
                )
            }
        }
    }

    override fun destroy() {
        // The weak reference is cleared first, so callbacks queued later find no native ad; the
        // manager entry keyed by txId is removed before the view is torn down.
        nativeAdRef.clear()
        ad?.let { AdropWebViewManager.remove(it.txId) }
        super.destroy()
    }

    fun openUrl(url: String?) {
        val ad = ad ?: return
        // A null openMode counts as 0, which uses the external browser; any other value, or a failed
        // startActivity, falls through to UrlUtils. A null url falls back to destinationUrl, then to an empty
        // string.
        val browser = ad.openMode ?: 0
        val normalized = url ?: ad.destinationUrl ?: ""

        // Only 0 has its own branch; a successful start returns before the UrlUtils fallback.
        when (browser) {
            0 -> { // external browser
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(normalized)).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    )
                    return
                } catch (e: Exception) {
                    // fallback below
                }
            }
        }

        UrlUtils.openUrl(context, normalized)
    }

    fun notifyPlayerVisibility(visible: Boolean) {
        // The Boolean is written into the script as true or false, and the page callback runs only
        // if the creative defines it.
        val js = """
            javascript:(function() {
                if (typeof window.adPlayerVisibilityCallback === 'function') {
                    window.adPlayerVisibilityCallback($visible)
                }
            })()
        """.trimIndent()

        // post queues the script on the view's UI thread, so callers on other threads can use
        // this.
        post { evaluateJavascript(js, null) }
    }

    // Click
    fun click() {
        // Same pattern as impression: the listener hears every click, and the server hears only
        // the first.
        val ad = ad ?: return
        val campaignId = ad.txId
        reportMetric(AdropMetricCode.AD_CLICK)
        if (!clicked) {
            clicked = true
            val internal = AdropInternal.instance()
            internal.scope().launch {
                internal.api().reportMetric(
                    AdropMetricCode.AD_CLICK,
                    campaignId,
                    unitId
                )
            }
        }
    }

    fun isNativeAdMissing(): Boolean {
        return nativeAd == null
    }

    val isEntireClickActive: Boolean
        get() = entireClick && nativeAd != null

    val canClick: Boolean
        get() = !entireClick && nativeAd != null

    /**
     * Keeps a strong reference to the host until the load finishes and sends the loader result
     * back to onLoadCompleted on the host.
     */
    private class AdLoadTask(
        private val ad: Ad,
        private val cacheKey: String,
        private val adropAdView: AdropNativeHost
    ) : Runnable {
        override fun run() {
            val loader = Html5Loader(
                AdropWebViewManager.activity(),
                adropAdView,
                CreativeId = ad.txId,
                contextId = adropAdView.contextId,
                adUnitFormat = AdUnitFormat.NATIVE_PLAYER,
                default300 = false,
                nativeEnabled = false
            )
            loader.load(ad, cacheKey) { error -> adropAdView.onLoadCompleted(ad, error) }
        }
    }

    val creativeId: String?
        get() {
            return StringUtils.normalizeKey(ad?.txId)
        }

    val creativeSize: CreativeSize
        get() {
            // A missing size gives a CreativeSize of 0.0 by 0.0.
            val width = ad?.size?.width ?: 0.0
            val height = ad?.size?.height ?: 0.0
            return CreativeSize(width, height)
        }

    private fun onLoadCompleted(loadedAd: Ad?, error: AdropErrorCode?) {
        // Cleared before any check, so every outcome below ends the loading state.
        isLoading = false

        // If the native ad is gone, the cached entry is dropped and no listener is told.
        if (isNativeAdMissing()) {
            AdropWebViewManager.remove(loadedAd?.txId ?: "")
            return
        }

        // the ad's format falls back to NULL when the response has none
        val format: Any = loadedAd?.format ?: AdUnitFormat.NULL
        // Accepts only an ad with a non-empty txId, a format equal to 4 and no loader error; a missing format
        // becomes AdUnitFormat.NULL, which never equals 4, so it fails.
        if (loadedAd?.txId.isNullOrEmpty() || format != 4 || error != null) {
            // Clearing `ad` lets a later loadAd pass the duplicate check and retry.
            ad = null
            reportMetric(AdropMetricCode.INVALID, error)
            return
        }

        ad = loadedAd

        // The click client is installed only after a successful load, so taps on an unloaded page
        // are not counted.
        setWebViewClient(
            AdropWebViewClient().apply {
                mWebViewClickListener = object : AdropWebViewClientClickListener {
                    override fun onUrlClick(url: String?) {
                        if (canClick) {
                            click()
                            // Passing null opens the ad's own landing url destinationUrl rather than the url
                            // that was clicked.
                            openUrl(null)
                        }
                    }
                }
            }
        )

        // VALID reaches the listener as onAdLoaded.
        reportMetric(AdropMetricCode.VALID)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false without calling super drops the event, so the WebView gets no taps.
        if (preventClick) return false
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (preventClick) return false
        return super.onInterceptTouchEvent(event)
    }
}
