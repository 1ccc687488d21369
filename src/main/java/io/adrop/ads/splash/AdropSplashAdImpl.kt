/*
 * Loads splash ads for one unit. requestAdAndNotify starts a timeout Timer, fetches ads on the
 * task runner, lets the cache pick one and downloads its image. The ad then reaches onLoad, unless
 * the timer fires first and sends null. requestAdForCaching fetches ads once per instance and only
 * saves them to the cache. tryAd and impression report metrics on the task runner. getImageFile
 * maps a creative ID to a fixed image path.
 */
package io.adrop.ads.splash

import android.os.Environment
import io.adrop.ads.Adrop
import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.ImageLoader
import io.adrop.ads.model.AdropMetricCode
import java.io.File
import java.util.Timer
import java.util.zip.CRC32

internal class AdropSplashAdImpl(private val activity: AdropSplashAdActivity, private val unitId: String, private val requestTimeout: Long) {
    private val cache: AdropSplashAdCache = AdropSplashAdCache(activity, unitId)

    /**
     * Set on the first requestAdForCaching call and never reset, so later calls on this instance
     * do nothing.
     */
    private var isCacheRequested: Boolean = false
    internal var timer: Timer? = null
    /**
     * isTimedOut and isLoaded are set from the Timer thread and from the task runner's callbacks,
     * each under this object's lock, and each side checks the other's flag.
     */
    internal var isTimedOut: Boolean = false
    private var isEnabled: Boolean = true
    internal var isLoaded: Boolean = false

    /**
     * Schedules a one-shot task that fires after requestTimeout milliseconds. The Timer is kept in
     * timer so the image callback can cancel it.
     */
    fun startAdRequestTimeoutTimer(onTimeout: () -> Unit) {
        isTimedOut = false

        val timeout = Timer()
        val timerTask = AdropSplashAdImplStartAdRequestTimeoutTimer1(this, onTimeout)
        timeout.schedule(timerTask, requestTimeout)
        timer = timeout
    }

    fun requestAdAndNotify(onLoad: (creativeId: SplashAd?) -> Unit) {
        startAdRequestTimeoutTimer(AdropSplashAdImplRequestAdAndNotify1(this, onLoad))

        AdropInternal.instance.let { internal ->
            internal.taskRunner.runTask {
                val response = internal.api.requestAds(unitId)
                // A response arriving after the timeout is ignored
                if (isTimedOut) {
                    return@runTask
                }
                // Null entries become empty SplashAd values instead of being dropped, and a
                // missing list yields no ads.
                val ads = response.response?.data?.ads?.map { campaign ->
                    if (campaign != null) SplashAd.fromResponse(campaign) else SplashAd()
                } ?: emptyList()
                // pickValidAd may return null. The callback still passes that null to onLoad unless
                // the timer has already fired.
                val ad = cache.pickValidAd(ads)
                // A null ad downloads under an empty key. The callback passed here checks the
                // timeout flag to decide whether onLoad gets the ad.
                ImageLoader.downloadImage(
                    internal.application,
                    ad?.creativeId ?: "",
                    AdropSplashAdImplRequestAdAndNotify2Callback(this@AdropSplashAdImpl, onLoad, ad)
                )
            }
        }
    }

    fun requestAdForCaching() {
        if (!isCacheRequested) {
            isCacheRequested = true
            AdropInternal.instance.let { internal ->
                internal.taskRunner.runTask {
                    val response = internal.api.requestAds(unitId)
                    // Any error code leaves the cache untouched, and no timeout applies to this
                    // request.
                    if (response.errorCode != null) {
                        return@runTask
                    }
                    val ads = response.response?.data?.ads?.map { campaign ->
                        if (campaign != null) SplashAd.fromResponse(campaign) else SplashAd()
                    } ?: emptyList()
                    cache.save(ads)
                }
            }
        }
    }

    fun tryAd() {
        AdropInternal.instance.let { internal ->
            internal.taskRunner.runTask {
                internal.api.reportMetric(AdropMetricCode.AD_TRY, "AD_TRY", unitId)
            }
        }
    }

    fun impression(txId: String) {
        AdropInternal.instance.let { internal ->
            internal.taskRunner.runTask {
                internal.api.reportMetric(AdropMetricCode.AD_IMPR, txId, unitId)
            }
        }
    }

    fun getImageFile(creativeId: String): File? {
        try {
            val storageDir = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "images")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            // The decimal CRC32 of the creativeId bytes names the file, so the same ID always maps
            // to the same path.
            val crc32 = CRC32()
            crc32.update(creativeId.toByteArray())
            return File(storageDir, "adrop_ad_${crc32.value}.png")
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Clears only when production mode is on, test mode is off and the unit ID lacks
     * PUBLIC_TEST_UNIT_ID (case-sensitive). Returns whether it cleared.
     */
    fun clearCacheIfDebug(): Boolean {
        val shouldClear = (Adrop.isProductionMode &&
                       (!AdropInternal.instance.sharedSettings.isTestMode &&
                        !unitId.contains("PUBLIC_TEST_UNIT_ID", false)))

        if (shouldClear) {
            cache.clear()
        }

        return shouldClear
    }
}
