/*
 * Hosts a full-screen rewarded ad. It reads a result receiver and a transaction id from the
 * launching intent, attaches the web view the manager holds for that id, and forwards that view's
 * click, close, reward and mute requests. Every event goes back through the receiver as result
 * code 1003, with an action number in the bundle. The lifecycle callbacks take and release
 * transient audio focus. They also keep timestamps in activity preferences so that time spent
 * paused can be left out of the watched time.
 */
package io.adrop.ads.rewardedAd

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.view.ViewGroup
import androidx.core.content.edit
import com.dralevel.somoim.R
import androidx.appcompat.app.AppCompatActivity as j
import io.adrop.ads.AdropInternal
import io.adrop.ads.webview.AdropWebViewManager
import k3.StringUtil
import ri.EntryHandler
import unnamed.CleanupTask
import unnamed.WebViewRegistry
import java.util.Timer
import java.util.regex.Pattern

internal class AdropRewardedAdActivity : j() {
    private var resultReceiver: ResultReceiver? = null
    private var container: ViewGroup? = null
    /**
     * Empty until it is read from the intent extras. It keys the web view manager, the registry
     * cache and cleanup, so it must be set before any of those lookups run.
     */
    private var txId: String = ""

    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    // Update remaining time tracker
    private var timer: Timer? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception during setup reports action 3004 and closes the screen. If setup fails
        // before the receiver is read from the intent, resultReceiver is still null and nothing is
        // sent.
        try {
            setupRewardedAd(savedInstanceState)
        } catch (error: Exception) {
            resultReceiver?.send(
                1003,
                Bundle().apply {
                    putInt("adrop_rewarded_action", 3004)
                }
            )
            finish()
            return
        }
    }

    private fun setupRewardedAd(savedInstanceState: Bundle?) {
        // Locks the screen to the orientation it opened in. Landscape allows either landscape
        // side, while portrait and an undefined orientation both fix portrait.
        requestedOrientation = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        setContentView(R.layout.activity_adrop_rewarded_ad)

        container = findViewById<ViewGroup>(R.id.rewarded_container)

        // API 33 added the typed overload, and older versions use the untyped form. Either one
        // yields null when the extra is missing.
        resultReceiver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("rewarded_result_receiver", ResultReceiver::class.java)
        } else {
            intent.getParcelableExtra("rewarded_result_receiver")
        }

        intent.extras?.apply {
            val unitId = getString("rewarded_unit_id")
            // A missing id becomes an empty string instead of null, so the later map lookups still
            // run.
            txId = getString("rewarded_tx_id") ?: ""
            val webData = getString("rewarded_web_data") ?: ""

            // 비디오 url 추출
            val videoUrlPattern = Pattern.compile("<source\\s+src=\"([^\"]+)\"")
            // Finds the first src attribute of a source tag in the ad HTML. find(0) resets the
            // matcher and scans from the start, and no match gives null.
            val videoUrlMatcher = videoUrlPattern.matcher(webData)
            val videoUrl = if (videoUrlMatcher.find(0)) videoUrlMatcher.group(1) else null
        }

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        StringUtil.checkValue(WebViewRegistry.cache[txId])

        // 캐시에 이전 웹뷰가 저장되어 있다면 가져와서 재사용한다
        val cachedWebView = AdropWebViewManager.getRewardedAdWebView(txId) as AdropRewardedAdWebView?

        cachedWebView?.apply {
            // This runs only when a cached view exists. Otherwise the container stays empty and no
            // listeners are set, although the open events below are still sent.
            container?.addView(this)

            // The requested URL goes back as action 3001 together with the url string. This
            // activity does not open it.
            setOnClickRequestedListener { url ->
                resultReceiver?.send(1003, Bundle().apply {
                    putInt("adrop_rewarded_action", 3001)
                    putString("adrop_rewarded_open_url", url)
                })
            }

            // Close reports 3002 and finishes. It then clears the manager's entry for this id and
            // queues CleanupTask on the SDK executor.
            setOnCloseRequestedListener {
                resultReceiver?.send(1003, Bundle().apply {
                    putInt("adrop_rewarded_action", 3002)
                })
                finish()
                AdropWebViewManager.clearRewardedAdWebView(txId)
                AdropInternal.instance.executor.execute(CleanupTask(txId, 0))
            }

            // The earn type and amount are forwarded as ints under action 3005.
            setOnRewardRequestedListener { earnType, earnAmount ->
                resultReceiver?.send(1003, Bundle().apply {
                    putInt("adrop_rewarded_action", 3005)
                    putInt("adrop_rewarded_earn_type", earnType)
                    putInt("adrop_rewarded_earn_amount", earnAmount)
                })
            }

            // Each mute change is handed to AdropRewardedAdRunnable on the SDK executor, together
            // with this activity and the flag.
            setOnMuteRequestedListener { mute: Boolean ->
                AdropInternal.instance.executor.execute(AdropRewardedAdRunnable(this@AdropRewardedAdActivity, mute))
            }
        }

        // This block runs only on first creation, not on recreation from saved state. It sends
        // 3003 and then 3000, and it removes both timing keys, so the next onResume reads 0 for
        // both and stores the current time as the start.
        if (savedInstanceState == null) {
            resultReceiver?.send(
                1003,
                Bundle().apply {
                    putInt("adrop_rewarded_action", 3003)
                }
            )

            resultReceiver?.send(
                1003,
                Bundle().apply {
                    putInt("adrop_rewarded_action", 3000)
                }
            )

            getPreferences(Context.MODE_PRIVATE)?.apply {
                edit(commit = true) {
                    remove("rewarded_activity_foreground")
                    remove("rewarded_activity_background")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set to null so that listeners still held by the cached web view send nothing after
        // destruction.
        resultReceiver = null
        // Detaches the web view from this container. A view that already has a parent cannot be
        // added to another ViewGroup, so this lets a recreated activity attach the same cached
        // view.
        container?.removeAllViews()
    }

    /**
     * When the registry has no entry for this id, back acts like the close button: it reports
     * 3002, finishes and cleans up. Otherwise back goes to EntryHandler and the screen stays open.
     */
    override fun onBackPressed() {
        AdropWebViewManager.getRewardedAdWebView(txId)

        if (WebViewRegistry.cache[txId] == null) {
            resultReceiver?.send(
                1003, Bundle().apply {
                    putInt("adrop_rewarded_action", 3002)
                }
            )
            finish()
            AdropWebViewManager.clearRewardedAdWebView(txId)
            AdropInternal.instance.executor.execute(CleanupTask(txId, 0))
        } else {
            EntryHandler.handle()
        }
    }

    override fun onResume() {
        super.onResume()

        // Collect paused time when user is out of the app
        val foreground = System.currentTimeMillis()
        val start = getPreferences(MODE_PRIVATE)?.getLong("rewarded_activity_foreground", 0) ?: 0
        val background = getPreferences(MODE_PRIVATE)?.getLong("rewarded_activity_background", 0) ?: 0

        getPreferences(MODE_PRIVATE)?.apply {
            edit(commit = true) {
                // Moves the stored start forward by the paused span, so that now minus the stored
                // value counts only visible time. For example, with start 1000, a pause at 5000
                // and a resume at 8000, it stores 8000 - 4000 = 4000, which gives 4000 ms watched
                // instead of 7000. Absent keys read as 0, so on first creation the current time is
                // stored.
                putLong("rewarded_activity_foreground", foreground - (background - start))
                remove("rewarded_activity_background")
            }
        }

        // Audio focus is requested only when the registry has no entry for this id. On API 26 and
        // above the AudioFocusRequest is kept in a field so that onPause can abandon that same
        // request.
        if (WebViewRegistry.cache[txId] == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttribute = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()

                audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttribute)
                    .build()
                audioFocusRequest?.let { request ->
                    audioManager?.requestAudioFocus(request)
                }
            } else {
                audioManager?.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }

            // If there is still no entry, any running timer is stopped here.
            if (WebViewRegistry.cache[txId] == null) {
                timer?.cancel()
                timer = null
            } else {
                EntryHandler.handle()
            }
        } else {
            EntryHandler.handle()
        }
    }

    override fun onPause() {
        // Releases focus through the same API path that onResume used. On API 26 and above nothing
        // is abandoned if no request was built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioFocusRequest ->
                audioManager?.abandonAudioFocusRequest(audioFocusRequest)
            }
        } else {
            audioManager?.abandonAudioFocus(null)
        }

        // A cancelled java.util.Timer cannot schedule again, so the field is cleared as well.
        timer?.cancel()
        timer = null

        StringUtil.checkValue(WebViewRegistry.cache[txId])

        super.onPause()
        getPreferences(MODE_PRIVATE)?.apply {
            edit(commit = true) {
                // onResume subtracts the stored start from this pause timestamp to get the time
                // watched before the pause.
                putLong("rewarded_activity_background", System.currentTimeMillis())
            }
        }
    }

    companion object
}
