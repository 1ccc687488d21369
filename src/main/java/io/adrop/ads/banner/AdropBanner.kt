/*
 * A FrameLayout banner that wraps an AdropBannerHost child, sends load requests to it and reads ad
 * metadata back from it. Construction creates the host, registers it with the shared visibility
 * tracker and adds it as a full-size child. Visibility callbacks then drive a delayed impression
 * report and the host's playback state. destroy stops tracking, destroys the host and removes it
 * from the layout.
 */
package io.adrop.ads.banner

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.ViewUtils
import io.adrop.ads.helper.VisibilityListener
import io.adrop.ads.model.AdUnit
import io.adrop.ads.model.AdUnitFormat
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.CreativeSize
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

open class AdropBanner(context: FragmentActivity, unitId: String) : FrameLayout(context) {

    private lateinit var host: AdropBannerHost
    private lateinit var adUnit: AdUnit
    var listener: AdropBannerListener? = null
        set(value) {
            field = value
        }
    /**
     * Non-null only while a 500 ms impression countdown is pending. It is read and cleared both by
     * the visibility callbacks and by the Timer thread.
     */
    private var impressionTimer: Timer? = null

    init {
        // The unitId setter's work: the lateinit adUnit is created before anything reads unitId or
        // loadAd checks the id.
        adUnit = AdUnit(unitId, AdUnitFormat.BANNER)
        // If building or registering the host throws, the exception is swallowed. If host was
        // never assigned, getHost reports it as null from then on.
        try {
            host = AdropBannerHost(context, WeakReference(this))
            AdropInternal.getInstance().getVisibilityTracker().trackView(host, object : VisibilityListener {
                override fun onVisible() {
                    // Example: 60 percent visible counts as in viewport, while exactly 50 percent
                    // does not.
                    val isInViewport = ViewUtils.getVisiblePercent(host) > 50

                    // An impression is reported once the banner stays mostly visible for 500 ms
                    val timer = impressionTimer
                    if (isInViewport) {
                        // Only one countdown is scheduled at a time, so repeated onVisible calls
                        // while visible do not restart the 500 ms wait.
                        if (timer == null) {
                            impressionTimer = Timer().apply {
                                schedule(object : TimerTask() {
                                    override fun run() {
                                        getHost()?.trackImpression()
                                        impressionTimer?.cancel()
                                        impressionTimer = null
                                    }
                                }, 500)
                            }
                        }
                    } else {
                        // Dropping to 50 percent or below before 500 ms have passed cancels the
                        // pending impression.
                        timer?.cancel()
                        impressionTimer = null
                    }

                    // Video playback and autoplay follow the same more-than-50-percent rule as
                    // impressions.
                    getHost()?.let {
                        it.notifyPlayerVisibility(isInViewport)
                        it.setAutoplayEnabled(isInViewport)
                    }
                }

                override fun onHidden() {
                    impressionTimer?.cancel()
                    impressionTimer = null

                    getHost()?.let {
                        it.notifyPlayerVisibility(false)
                        it.setAutoplayEnabled(false)
                    }
                }
            })
            addView(host, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Reading an uninitialized lateinit property throws, so this turns a failed construction into
     * null for every caller.
     */
    private fun getHost(): AdropBannerHost? {
        return try {
            this.host
        } catch (e: Exception) {
            null
        }
    }

    /**
     * During a configuration change such as rotation, the host is asked to cache its state before
     * the view detaches.
     */
    final override fun onDetachedFromWindow() {
        if (context is Activity) {
            if ((context as Activity).isChangingConfigurations) {
                getHost()?.cacheForOrientation()
            }
        }

        super.onDetachedFromWindow()
    }

    fun destroy() {
        // Tracking is stopped before the host is destroyed. removeAllViews still runs when there
        // is no host.
        getHost()?.let {
            AdropInternal.getInstance().getVisibilityTracker().stopTracking(it)
            it.destroy()
        }

        removeAllViews()
    }

    /**
     * Failures are reported through the listener, not thrown. An empty unit id gives
     * ERROR_CODE_INVALID_UNIT, and a missing host gives ERROR_CODE_INTERNAL.
     */
    open fun loadAd() {
        when {
            adUnit.id.isEmpty() -> {
                listener?.onAdFailedToReceive(this, AdropErrorCode.ERROR_CODE_INVALID_UNIT)
            }
            getHost() == null -> {
                listener?.onAdFailedToReceive(this, AdropErrorCode.ERROR_CODE_INTERNAL)
            }
            else -> {
                getHost()?.loadAd()
            }
        }
    }

    /**
     * Assigning a value replaces adUnit with a fresh banner AdUnit but does not start a load.
     */
    var unitId: String
        set(value) {
            adUnit = AdUnit(value, AdUnitFormat.BANNER)
        }
        get() {
            return adUnit.id
        }
    val contextId: String = ""
    var shouldAdjustHtmlStyle: Boolean = false
    var handleAdClickCustom: Boolean = false
    var useCustomClick: Boolean = false
    var refreshWhenClicked: Boolean = true

    /**
     * Each metadata getter returns the host's current value. Without a host, it returns an empty
     * string, or a 0.0 by 0.0 size.
     */
    val campaignId: String
        get() {
            return getHost()?.campaignId ?: ""
        }
    val creativeId: String
        get() {
            return getHost()?.creativeId ?: ""
        }
    val creativeSize: CreativeSize
        get() {
            return getHost()?.creativeSize ?: CreativeSize(0.0, 0.0)
        }
    val destinationURL: String
        get() {
            return getHost()?.destinationURL ?: ""
        }
    val txId: String
        get() {
            return getHost()?.txId ?: ""
        }
}
