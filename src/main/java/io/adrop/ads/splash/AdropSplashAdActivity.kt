/*
 * Shows a full-screen splash ad at launch and then hands off to the app's own next activity.
 * onCreate reads settings from resources, builds AdropSplashAdImpl, sets the layout and calls
 * load, whose callback stores the ad's txId and dispatches a runnable with the creative and close
 * time. Impressions go through a one-shot timer that onResume schedules and onPause cancels, so an
 * ad must stay resumed for 500 ms to be logged, and only once. closeAd ends the screen: it stops
 * both timers, starts the next activity with the incoming intent's action, data and extras,
 * reports a CLOSE metric and finishes.
 */
package io.adrop.ads.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import app.ui.DispatchRunnable2
import app.util.SplashViewModel
import com.dralevel.somoim.R
import app.permission.SplashController as s_2
import androidx.appcompat.app.AppCompatActivity as j
import io.adrop.ads.Adrop
import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.StringUtils
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import app.permission.SplashController as d_2

internal class AdropSplashAdActivity
    :
    j()
{
    // Fully qualified class name of the activity that closeAd opens, read from the
    // adrop_splash_ad_next_activity string. When it is null, closeAd only reports the metric and
    // finishes.
    var next: String? = null
    // onDestroy and closeAd both cancel and clear this timer.
    var showTimer: Timer? = null
    // Set only while the screen is resumed with a known txId. onPause and closeAd cancel it, so a
    // pending impression task is dropped when the screen leaves the foreground.
    var impressionTimer: Timer? = null
    // The first impression task to run sets this to true, which blocks repeat impressions across
    // later resume cycles. closeAd passes the value along with the CLOSE metric.
    var impressionLogged: Boolean = false
    var adImpl: AdropSplashAdImpl? = null
    // Set in load. It stays null if the view lookup throws.
    var splash: ImageView? = null
    // Empty until the ad request callback in load stores the ad's txId, or an empty string when no
    // ad came back. onResume schedules no impression while it is empty.
    var txId: String = ""

    // Ends the splash screen by calling closeAd from the Timer's own thread.
    class ShowTimerTask
        :
        TimerTask
    {
        private
        val activity: AdropSplashAdActivity

        constructor(
            activity: AdropSplashAdActivity
        )
            :
            super()
        {
            this.activity =
                activity
        }

        override
        fun run()

        {
            activity.closeAd()
        }
    }

    internal class ImpressionTimerTask
        :
        TimerTask
    {
        private
        val activity: AdropSplashAdActivity
        private
        val txId: String
        constructor(
            activity: AdropSplashAdActivity,
            txId: String,
        )
            :
            super()
        {
            this.activity =
                activity
            this.txId =
                txId
        }

        override
        fun run()

        {
            // These checks keep a late task from logging once the screen is finishing or
            // destroyed. impressionLogged limits logging to one impression per activity instance,
            // marked before the impression and AD_IMPR reports go out.
            if (
                activity.isFinishing.not() &&
                activity.isDestroyed.not() &&
                activity.impressionLogged.not()
            ) {
                activity.impressionLogged =
                    true
                activity.
                    adImpl?.
                    impression(
                        txId
                    )
                activity.reportMetric(
                    AdropMetricCode.AD_IMPR
                )
            }
        }
    }

    override
    fun onCreate(
        savedInstanceState: Bundle?
    )
    {
        // From API 31 on, a SplashController applies a splash theme and view before anything else.
        // On older versions this block is skipped.
        val sdk: Int =
            Build.VERSION.SDK_INT
        if (31 <= sdk) {
            val controller: s_2 =
                if (31 <= sdk) {
                    d_2(
                        this
                    )
                }
                else {
                    s_2(
                        this
                    )
                }
            controller.applySplashTheme()
            controller.applySplashView(
                SplashViewModel(
                    29
                )
            )
        }
        val unitId: String =
            this.resources.
                getString(
                    R.string.
                        adrop_splash_ad_unit_id
                )
        // The request timeout comes first from an integer resource named
        // adrop_splash_ad_request_timeout, looked up by name in the app's package, and otherwise
        // from the library's own resource. It is then clamped to 500–3000 ms: 200 becomes 500,
        // 5000 becomes 3000, and 1500 stays 1500. Any exception during the lookup yields 1000 ms.
        val timeout: Long =
            let {
                try {
                    val id: Int =
                        this.resources.
                        getIdentifier(
                            "adrop_splash_ad_request_timeout",
                            "integer",
                            this.packageName
                        )
                    // getIdentifier returns 0 when no resource with that name exists, so id > 0
                    // means the app defines its own value.
                    val ms: Int =
                        if (id > 0) {
                            this.resources.
                            getInteger(id)
                        }
                        else {
                            this.resources.
                            getInteger(
                                R.integer.
                                    adrop_splash_ad_request_timeout
                            )
                        }
                    (if (ms < 500) {
                        500
                    }
                    else if (ms > 3000) {
                        3000
                    }
                    else {
                        ms
                    }).
                    toLong()
                }
                catch (e: Exception) {
                    1000L
                }
            }
        this.adImpl =
            AdropSplashAdImpl(
                this,
                unitId,
                timeout,
            )
        this.next =
            this.resources.
                getString(
                    R.string.
                        adrop_splash_ad_next_activity
                )
        this.showTimer =
            Timer()
        // App-defined flag. Together with a link found in the launch intent's extras, it lets a
        // notification tap skip the ad entirely.
        val clicked: Boolean =
            this.resources.
                getBoolean(
                    R.bool.
                        adrop_splash_ad_skip_push_notification_clicked
                )
        val uri: Uri? =
            this.findLinkUri()
        val opened: Boolean =
            uri != null
        // super.onCreate runs after the resource reads and before closeAd or setContentView act on
        // the activity.
        super.onCreate(
            savedInstanceState
        )
        // For example, with the flag true and an extra whose value is a link that some activity
        // can open, the screen closes at once. closeAd then forwards the intent to the next
        // activity and load is never reached.
        if (clicked && opened) {
            this.closeAd()
            return
        }
        // If the SDK core is not ready, the internal initialize is tried first. Adrop.initialize
        // with the application is used when that throws.
        if (AdropInternal.instance.isInitialized.not()) {
            try {
                AdropInternal.instance.initialize()
            }
            catch (e: Exception) {
                Adrop.initialize(
                    this
                        .application
                )
            }
        }
        // If the main layout fails to inflate, the fallback layout is used instead. load runs in
        // finally, so the ad request starts whichever layout was set.
        try {
            this.setContentView(
                R.layout.
                activity_adrop_splash_ad
            )
        }
        catch (e: Exception) {
            this.setContentView(
                R.layout.
                activity_adrop_splash_ad_fallback
            )
        }
        finally {
            this.load()
        }
    }

    override
    fun onPause()
    {
        // Leaving the foreground before the 500 ms delay elapses drops the pending impression. The
        // next onResume schedules a fresh one.
        this.impressionTimer?.cancel()
        this.impressionTimer = null
        super.onPause()
    }

    override
    fun onResume()
    {
        val txId: String =
            this.txId
        // Each resume with a known txId schedules one task 500 ms out. Resumed at t=0 and still
        // resumed at t=500, the impression is logged; paused at t=300, it is not.
        if (txId.isNotEmpty()) {
            this.impressionTimer =
                Timer().
                    apply {
                        schedule(
                            ImpressionTimerTask(
                                this@AdropSplashAdActivity,
                                txId,
                            ),
                            500L
                        )
                    }
        }
        super.onResume()
    }

    override
    fun onDestroy()
    {
        // Only the show timer is cleared here, because onPause already cancels the impression
        // timer.
        this.showTimer?.cancel()
        this.showTimer =
            null
        super.onDestroy()
    }

    internal
    fun closeAd()
    :
    Unit
    {
        // Returns early once finish has been called, so a second call, for example from a timer
        // task, does not start the next activity again.
        if (
            this.isFinishing ||
            this.isDestroyed
        ) {
            return
        }
        this.showTimer?.cancel()
        this.showTimer =
            null
        this.impressionTimer?.cancel()
        this.impressionTimer =
            null
        // The new intent carries over the launch intent's action, data and extras so that deep
        // links and push payloads reach the next screen. Data falls back to a link found in the
        // extras. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity in the task
        // to the front.
        this.next?.let { className ->
            val intent: Intent =
                Intent(
                    this,
                    Class.forName(
                        className
                    )
                ).
                apply {
                    setAction(
                        this@AdropSplashAdActivity.
                        intent?.action
                    )
                    setData(
                        this@AdropSplashAdActivity.
                        intent?.data ?:
                        this@AdropSplashAdActivity.
                        findLinkUri()
                    )
                    putExtras(
                        this@AdropSplashAdActivity.
                        intent
                    )
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }
            this.startActivity(
                intent
            )
        }
        // Reported whether or not an ad was shown. The third argument says whether an impression
        // was logged.
        this.reportMetric(
            AdropMetricCode.CLOSE,
            AdropErrorCode.ERROR_CODE_AD_NO_FILL,
            this.impressionLogged,
        )
        this.finish()
    }

    private
    fun load()
    {
        // If the image view cannot be found, closeAd is called right away.
        try {
            this.splash =
                this.findViewById(
                    R.id.adrop_splash_ad_image
                )
        }
        catch (e: Exception) {
            this.closeAd()
        }
        // Without adImpl, no request is made.
        this.adImpl ?: return
        // Receives the loaded ad or null. With null, it stores an empty txId and still dispatches
        // DispatchRunnable2 with an empty creative id and a 2000 ms close time.
        val handler: (ad: io.adrop.ads.splash.SplashAd?) -> Unit =
            {
                this.txId =
                    it?.txId ?: ""
                AdropInternal.instance.run {
                    it?.let {
                        StringUtils.normalizeKey(
                            it.txId
                        )
                    }
                    executor.execute(
                        DispatchRunnable2(
                            this@AdropSplashAdActivity,
                            it?.creativeId ?: "",
                            it?.closeTime ?: 2000,
                            5,
                        )
                    )
                }
                Unit
            }
        this.adImpl?.requestAdAndNotify(
            handler
        )
    }

    internal
    fun findLinkUri()
    :
    Uri?
    {
        val pattern: Pattern =
            Pattern.
            compile(
                "([a-zA-Z][a-zA-Z\\d+-.]*://[\\w-]+(?:\\.[\\w-]+)*(?:/[\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?)"
            )
        // Walks the extras and returns the first String value that contains a link-shaped match
        // and resolves to at least one activity. The whole value, not just the matched part, is
        // parsed into the Uri. Non-string extras are skipped. Missing extras, no match, or any
        // exception return null.
        return try {
            val extras: Bundle =
                this.intent?.extras ?:
                return null
            extras.keySet().let { keys ->
                for (key: String in keys) {
                    val uri: String? =
                        (this.intent?.
                            extras?.get(key) as?
                                String).
                        let conv@ {
                            val url: String =
                                it ?:
                                return@conv null
                            if (pattern.
                                    matcher(url).
                                    find().
                                    not()) {
                                return@conv null
                            }
                            // 인식된 링크를 처리할 수 있는 액티비티가 실제로 있는지 확인한다.
                            val intent: Intent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.
                                        parse(
                                            url
                                        )
                                )
                            val manager: PackageManager =
                                this.packageManager
                            val ok: Boolean =
                                0 <
                                    manager.
                                        queryIntentActivities(
                                            intent,
                                            PackageManager.
                                                MATCH_DEFAULT_ONLY
                                        ).
                                        size
                            if (ok.not()) {
                                return@conv null
                            }
                            it
                        }
                    if (
                        uri != null
                    ) {
                        return Uri.
                            parse(
                                uri
                            )
                    }
                }
                null
            }
        }
        catch (e: Exception) {
            null
        }
    }

    internal
    // Hands an AdMetricTask to the SDK's executor. The defaults mark the report as no-fill with no
    // impression, which is how the AD_IMPR report uses it.
    fun reportMetric(
        c: AdropMetricCode,
        m: AdropErrorCode =
            AdropErrorCode.ERROR_CODE_AD_NO_FILL,
        b: Boolean =
            false
    ) {
        AdropInternal.
            instance.
            executor.
            execute(
                io.
                    adrop.
                    ads.
                    interstitial.
                    AdMetricTask(
                        this,
                        c,
                        m,
                        b,
                    )
            )
    }

    companion object
}
