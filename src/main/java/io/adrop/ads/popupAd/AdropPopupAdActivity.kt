/*
 * Presents the popup ads passed in the launching intent as a horizontally paged carousel, laid out
 * either as a bottom sheet or as a centred card over a dimmed window. setUpContent reads the
 * intent, builds the layout and starts the entry animation. Paging, auto-scroll timers and touches
 * all feed trackImpression, which reports an impression only after an ad has stayed in view. Every
 * user action and lifecycle event goes to the caller as an action code sent through the optional
 * ResultReceiver. Closing is gated by animationFinished and closing, so the exit animation and its
 * cleanup run at most once.
 */
package io.adrop.ads.popupAd

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dralevel.somoim.R

import androidx.core.view.WindowCompat

import io.adrop.ads.helper.RoundAllOutlineProvider
import io.adrop.ads.helper.RoundTopOutlineProvider
import io.adrop.ads.model.AdUnitFormat
import io.adrop.ads.storage.AdropPreferences
import io.adrop.ads.webview.AdropWebViewManager

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Activity that hosts the popup ad carousel. It reports back through a ResultReceiver taken from
 * the intent, always with result code 1004 and the action code under "Adrop_popup_Ad_Action".
 */
class AdropPopupAdActivity : AppCompatActivity() {

    companion object {
        /**
         * Same value as RecyclerView.NO_POSITION, so getCurrentPosition returns it both when
         * nothing is laid out and when the lookup throws.
         */
        private const val UNUSED_INDEX = -1
    }

    /**
     * Creatives from the intent. It is never empty once setUpContent gets past its early return,
     * which the `% ads.size` arithmetic elsewhere depends on.
     */
    private var ads: ArrayList<PopupAd> = ArrayList()
    /**
     * Chooses between the slide-up bottom sheet and the fading centred card. It drives the layout,
     * the entry and exit animations, and the snooze placement for DEFAULT.
     */
    private var isBottomSheet: Boolean = true
    /**
     * Only one auto-scroll timer is meant to be live at a time. startAutoScroll cancels any
     * existing one before it schedules a new one.
     */
    private var autoScrollTimer: Timer? = null

    /**
     * Pending impression check. Each new trackImpression call replaces it, so only the most recent
     * position can be reported.
     */
    private var impressionTimer: Timer? = null

    internal lateinit var recyclerView: RecyclerView
    private lateinit var snooze: AdropPopupAdSnooze
    private lateinit var content: LinearLayout
    private lateinit var countView: ViewGroup
    private lateinit var closeButton: ImageView

    private var adUnitId: String? = null

    /**
     * close() does nothing until this is true. The bottom-sheet path sets it when the slide-up
     * animation ends, which also means back presses during entry are ignored.
     */
    internal var animationFinished = false
    /**
     * Set on the first accepted close() so the exit animation and its end action cannot start
     * twice.
     */
    private var closing = false

    /**
     * widthRatio and heightRatio only matter as a ratio. Together they give the carousel's height
     * from its pixel width.
     */
    private var widthRatio = 0.0
    private var heightRatio = 0.0

    private var resultReceiver: ResultReceiver? = null

    /**
     * Action codes are sent without an ad id. If no receiver was supplied, the event is silently
     * dropped.
     */
    private fun sendAction(action: Int) {
        val bundle = Bundle().apply {
            putInt("Adrop_popup_Ad_Action", action)
        }
        resultReceiver?.send(1004, bundle)
    }

    private fun close() {
        // The end actions below call close() again. That call returns right here because closing
        // is already true.
        if (closing || !animationFinished) return
        closing = true
        stopAutoScroll()

        if (isBottomSheet) {
            // The sheet slides down by its own height over 650 ms. The centred card instead fades
            // out over 300 ms.
            content.animate()
                .translationYBy(content.height.toFloat())
                .setDuration(650)
                .withEndAction {
                    sendAction(4002)
                    // super.finish() is used instead of finish(), because the override at the
                    // bottom of the class calls close() again.
                    super.finish()
                    close()
                    ads.forEach {
                        // Removes each ad's cached WebView by ad id once the popup is gone.
                        AdropWebViewManager.removeWebView(it.id)
                    }
                    overridePendingTransition(
                        R.anim.adrop_popup_ad_fade_out,
                        R.anim.adrop_popup_ad_fade_out
                    )
                }
                .setInterpolator(PathInterpolator(0.76f, 0f, 0.24f, 1.0f))
                .start()
        } else {
            content.animate()
                .setDuration(300)
                .alpha(0f)
                .withEndAction {
                    sendAction(4002)
                    super.finish()
                    close()
                    ads.forEach {
                        AdropWebViewManager.removeWebView(it.id)
                    }
                    overridePendingTransition(
                        R.anim.adrop_popup_ad_fade_out,
                        R.anim.adrop_popup_ad_fade_out
                    )
                }
                .setInterpolator(PathInterpolator(0.76f, 0f, 0.24f, 1.0f))
                .start()
        }
    }

    internal fun getCurrentPosition(): Int {
        return try {
            // This is the raw adapter position, far larger than ads.size because of the looping
            // start position. Callers reduce it with `% ads.size`.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.findFirstVisibleItemPosition()
        } catch (_: Exception) {
            UNUSED_INDEX
        }
    }


    private fun getCurrentOptions(): PopupOptions? {
        // All popup-wide options come from the last creative, not from the one currently shown.
        return ads.lastOrNull()?.options
    }

    override fun onBackPressed() {
        // Routed through close() so back behaves like the close button. It is ignored until the
        // entry animation has finished.
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setUpContent()
        } catch (e: Exception) {
            // Any failure while building the UI is reported with code 4004 and the activity
            // finishes immediately. close() cannot animate before animationFinished is set, so
            // super.finish() is what actually ends it.
            sendAction(4004)
            super.finish()
            close()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (AdropPopupActivityManager.activityRef?.get())?.finish()
        AdropPopupActivityManager.activityRef = null
    }

    override fun onPause() {
        // Both timers are stopped while paused, so no auto-scroll or impression fires in the
        // background. onResume restarts them.
        stopAutoScroll()
        impressionTimer?.cancel()
        impressionTimer = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
        // Re-arms the impression check for the ad in view when the activity comes back.
        trackImpression(getCurrentPosition() % ads.size)
    }

    /**
     * Each read creates a new PagerSnapHelper and attaches it. It is read exactly once, after the
     * adapter and listeners are set, so scrolling settles one page at a time.
     */
    private val AdropPopupAdActivity.recyclerSetup
        get() = PagerSnapHelper().apply {
            attachToRecyclerView(recyclerView)
        }


    /**
     * Reads the intent, builds the carousel, picks the layout and animation, places the snooze
     * controls and close button, and sends code 4003 once everything is shown. The step order
     * matters: the intent must be read before ads is used, and the RecyclerView must exist before
     * recyclerSetup.
     */
    private fun AdropPopupAdActivity.setUpContent() {
        setContentView(R.layout.activity_adrop_popup_ad)

        try {
            val currentOrientation = resources.configuration.orientation
            // Forces portrait. Any exception from the request is swallowed so setup carries on.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ex: Exception) {

        }
        content = findViewById(R.id.adrop_popup_ad_content_wrapper)
        countView = findViewById(R.id.adrop_popup_ad_count)
        closeButton = findViewById(R.id.adrop_popup_ad_close)
        // The first callback sends 4008 and closes. The second handles "hide for today" and always
        // ends with close().
        snooze = AdropPopupAdSnooze(this, {
            sendAction(4008)
            close()
        }, {
            val options = getCurrentOptions()
            // This is true unless both useHideForToday and useHideThisAdForToday are true. In that
            // case the whole ad unit is suppressed instead of a single campaign.
            val shouldSuppressAll =
                !(options?.useHideForToday == true && options.useHideThisAdForToday == true)

            if (shouldSuppressAll) {
                adUnitId?.let {
                    val prefs = AdropPreferences(this)
                    // Stores the current time under a key per ad unit. Nothing is stored when
                    // adUnitId is null.
                    prefs.putLong("adrop_popup_ad_never_show_again_today$it", System.currentTimeMillis())
                    val currentPosition = getCurrentPosition()
                    // A negative position means no item was found, so no 4005 event is sent. The
                    // suppression timestamp above is already saved.
                    if (currentPosition >= 0) {
                        val bundle = Bundle().apply {
                            putInt("Adrop_popup_Ad_Action", 4005)
                            putString("popup_ad_tx_id", ads[currentPosition % ads.size].id)
                        }

                        resultReceiver?.send(1004, bundle)
                    }
                }
            } else {
                val options2 = getCurrentOptions()
                if (options2?.useHideForToday == true && options2.useHideThisAdForToday == true) {
                    val currentPosition = getCurrentPosition()
                    if (currentPosition >= 0) {
                        val campaignId = ads[currentPosition % ads.size].cpId
                        val prefs = AdropPreferences(this)
                        // The key combines the ad unit and the campaign. For example, unit "u1"
                        // with cpId "c9" gives the suffix "u1_c9".
                        val campaignIdTx = "${adUnitId}_$campaignId"
                        prefs.putLong(
                            "adrop_popup_ad_never_show_campaign_again_today$campaignIdTx",
                            System.currentTimeMillis()
                        )
                        val bundle = Bundle().apply {
                            putInt("Adrop_popup_Ad_Action", 4006)
                            putString("popup_ad_campaign_id", campaignId)
                            putString("popup_ad_tx_id", ads[currentPosition % ads.size].id)
                        }
                        resultReceiver?.send(1004, bundle)
                    }
                }
            }
            close()
        })

        val currentSDKVersion = android.os.Build.VERSION.SDK_INT

        // API 33 and above use the typed getParcelableExtra overload. Older levels use the
        // deprecated untyped one.
        if(currentSDKVersion >= 33) {
            resultReceiver = intent?.getParcelableExtra("popup_ad_result_receiver", ResultReceiver::class.java)
        }
        else {
            resultReceiver = intent?.getParcelableExtra<ResultReceiver>("popup_ad_result_receiver")
        }

        if(currentSDKVersion > 33) {
            ads = intent?.getParcelableArrayListExtra("popup_ad_creatives", PopupAd::class.java) ?: ArrayList()
        }
        else {
            ads = intent?.getParcelableArrayListExtra<PopupAd>("popup_ad_creatives") ?: ArrayList()
        }

        adUnitId = intent?.getStringExtra("popup_ad_unit_id")

        // With no creatives there is nothing to show. The activity reports 4004 and stops before
        // any layout or arithmetic that divides by ads.size.
        if(ads.isNullOrEmpty()) {
            sendAction(4004)
            super.finish()
            close()
            return
        }

        val creative = ads.last()

        // An explicit options type wins. Only when the options or their type are null does the
        // last creative's format decide.
        isBottomSheet = getCurrentOptions()?.type?.let { it == PopupType.POPUP_BOTTOM }
            ?: (creative.format == AdUnitFormat.POPUP_BOTTOM)

        // Defaults give a 360:240 aspect for the bottom sheet and 360:360 for the centred card
        // when the creative has no size.
        widthRatio = if (creative.width > 0.0) creative.width else 360.0


        heightRatio = if (creative.height > 0.0) {
            creative.height
        } else {
            if (isBottomSheet) 240.0 else 360.0
        }

        // The first callback reports a click (4001) with the clicked creative's id. The second
        // pauses auto-scroll while the user interacts with an ad and resumes it afterwards.
        val adapter = AdropPopupAdAdapter(ads,
            { creative ->
                val bundle = Bundle().apply {
                    putInt("Adrop_popup_Ad_Action", 4001)
                    putString("popup_ad_tx_id", creative.id)
                }
                resultReceiver?.send(1004, bundle)
            },
            { isInteracting ->
                if (isInteracting) {
                    stopAutoScroll()
                } else {
                    startAutoScroll()
                }
            }
        )

        recyclerView = findViewById(R.id.adrop_popup_ads)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        // Start near the middle of the range, aligned to the first ad
        val initialPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % ads.size
        // Gives the carousel the illusion of an endless loop in both directions. With 3 ads,
        // MAX_VALUE / 2 is 1073741823, which is already divisible by 3, so the list starts there
        // and 1073741823 % 3 = 0 shows the first ad. With 2 ads it starts at 1073741822.
        recyclerView.scrollToPosition(initialPosition)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE. The counter and impression tracking only
                // update once paging has settled.
                if (newState != 0) return

                val position = getCurrentPosition() % ads.size
                findViewById<TextView>(R.id.adrop_popup_ad_current).text =
                    (position + 1).toString()
                trackImpression(position)
            }
        })

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false below never steals the gesture, so the RecyclerView still
                // scrolls. This listener only pauses auto-scroll on touch down and restores it on
                // release.
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        stopAutoScroll()
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        startAutoScroll()
                        // Updates the 1-based counter right away on release, before the snap
                        // settles. The scroll listener corrects it once scrolling stops.
                        val position = (getCurrentPosition() % ads.size) + 1
                        findViewById<TextView>(R.id.adrop_popup_ad_current).text = position.toString()
                    }
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        recyclerSetup

        val viewRoundRadiusDp = 16f

        if (isBottomSheet) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.adrop_popup_ad_slide_up)
            animation.interpolator = PathInterpolator(0.6f, 0.0f, 0.35f, 1.0f)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The bottom sheet's first impression check and the unlocking of close() both
                    // wait for the slide-up to finish.
                    trackImpression(0)
                    animationFinished = true
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })

            val screenWidth = resources.displayMetrics.widthPixels
            val maxWidth = (420 * resources.displayMetrics.density).toInt()
            // The sheet spans the screen width but is capped at 420 dp. At density 3 on a 1080 px
            // screen, the cap is 1260 px, so the width is 1080 px.
            val targetWidth = Math.min(maxWidth, screenWidth)
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                width = targetWidth
            }
            content.layoutParams = params
            content.startAnimation(animation)

            findViewById<LinearLayout>(R.id.adrop_popup_ad_content).apply {
                background = getDrawable(R.drawable.adrop_popup_ad_top_radius)
                val radius = viewRoundRadiusDp * resources.displayMetrics.density
                // Below API 31 the outline provider and clipToOutline round the content's corners:
                // top corners only for the sheet, all four for the card.
                if (currentSDKVersion < 31) {
                    outlineProvider = RoundTopOutlineProvider(radius)
                    clipToOutline = true
                }
            }

            (recyclerView.parent as View).layoutParams.apply {
                // The height follows the creative's aspect. With the defaults, 1080 × 240 / 360
                // gives 720 px.
                height = (targetWidth * heightRatio / widthRatio).toInt()
            }
        } else {

            // 16 dp of horizontal padding keeps the card off the screen edges. It is 48 px at
            // density 3.
            val widthevenPadding = (viewRoundRadiusDp * resources.displayMetrics.density).toInt()

            findViewById<RelativeLayout>(R.id.adrop_popup_ad_container).apply {
                setPadding(widthevenPadding, 0, widthevenPadding, 0)
            }

            val screenWidth = resources.displayMetrics.widthPixels
            val availableWidth = screenWidth - (widthevenPadding * 2)
            val calculatedWidth =
                Math.max(widthRatio.toFloat() * resources.displayMetrics.density, 240f)
            // The creative width in dp (at least 240 px) may exceed 420 dp, but the result never
            // exceeds the space inside the padding. At density 3 on a 1080 px screen, available is
            // 984, calculated is max(1080, 240) = 1080, and min(max(min(1260, 984), 1080), 984) =
            // 984.
            val targetWidth = Math.min(
                Math.max(Math.min((420 * resources.displayMetrics.density).toInt(), availableWidth), calculatedWidth.toInt()),
                availableWidth
            )
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
                width = targetWidth
            }
            content.layoutParams = params
            val translateDistance = 40 * resources.displayMetrics.density
            // The card starts 40 dp low and transparent, then rises into place while fading in
            // over 300 ms.
            content.alpha = 0f
            content.translationY = translateDistance
            content.animate()
                .translationYBy(-translateDistance)
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(PathInterpolator(0.76f, 0f, 0.24f, 1.0f))
                .withEndAction(AutoScrollRunnable(this, 0))
                .start()

            findViewById<LinearLayout>(R.id.adrop_popup_ad_content).apply {
                background = getDrawable(R.drawable.adrop_popup_ad_radius)
                val radius = viewRoundRadiusDp * resources.displayMetrics.density
                if (currentSDKVersion < 31) {
                    outlineProvider = RoundAllOutlineProvider(radius)
                    clipToOutline = true
                }
            }

            (recyclerView.parent as View).layoutParams.apply {
                height = (targetWidth * heightRatio / widthRatio).toInt()
            }
        }

        getCurrentOptions()?.let { options ->
            if(options.closeButtonPosition == io.adrop.ads.popupAd.PopupCloseButtonPosition.INSIDE_TOP_RIGHT) {

                // The close button is only shown for INSIDE_TOP_RIGHT. The count badge then gets 8
                // dp top and end margins to leave room for it.
                closeButton.visibility = View.VISIBLE

                val countWrapper = findViewById<LinearLayout>(R.id.adrop_popup_ad_count_wrapper)
                val countParams = countWrapper.layoutParams as ViewGroup.MarginLayoutParams
                val marginPixels = (8 * resources.displayMetrics.density).toInt()
                countParams.topMargin = marginPixels
                countParams.setMarginEnd(marginPixels)
                countWrapper.layoutParams = countParams

                closeButton.setOnClickListener {
                    sendAction(4008)
                    close()
                }
            }

        }

        getCurrentOptions()?.let { options ->
            findViewById<RelativeLayout>(R.id.adrop_popup_ad_container).setOnClickListener {
                sendAction(4007)
                close()
            }
        }

        getCurrentOptions()?.let { options ->
            val alpha = (options.backgroundDimOpacity * 255 / 100).coerceAtMost(255)
            val grayBackgroundDim = Color.argb(alpha, 0, 0, 0)
            val dimDrawable = ColorDrawable(grayBackgroundDim)
            window.setBackgroundDrawable(dimDrawable)
        }

        getCurrentOptions()?.let {
            // Only hidden when the options explicitly disable it. With no options the
            // hide-for-today control keeps its default visibility.
            if (!it.useHideForToday) {
                snooze.setHideForTodayVisibility(View.INVISIBLE)
            }
        }

        // Picks which frame hosts the snooze bar. DEFAULT puts it above a bottom sheet and below a
        // centred card, while INSIDE_TOP_LEFT hides its close control.
        when (getCurrentOptions()?.closeButtonPosition) {
            io.adrop.ads.popupAd.PopupCloseButtonPosition.INSIDE_BOTTOM_RIGHT -> {
                findViewById<FrameLayout>(R.id.adrop_popup_ad_inner_snooze).addView(snooze)
            }

            io.adrop.ads.popupAd.PopupCloseButtonPosition.INSIDE_BOTTOM_LEFT -> {
                findViewById<FrameLayout>(R.id.adrop_popup_ad_outer_top_snooze).addView(snooze)
                snooze.applyStyles()
            }

            io.adrop.ads.popupAd.PopupCloseButtonPosition.DEFAULT -> {
                if (isBottomSheet) {
                    findViewById<FrameLayout>(R.id.adrop_popup_ad_outer_top_snooze).addView(snooze)
                } else {
                    findViewById<FrameLayout>(R.id.adrop_popup_ad_outer_bottom_snooze).addView(snooze)
                }

                snooze.applyStyles()
            }

            io.adrop.ads.popupAd.PopupCloseButtonPosition.INSIDE_TOP_LEFT -> {
                findViewById<FrameLayout>(R.id.adrop_popup_ad_outer_top_snooze).addView(snooze)

                snooze.setCloseVisibility(View.GONE)
                getCurrentOptions()?.let {
                    snooze.setHideForTodayVisibility(
                        if (it.useHideForToday) View.VISIBLE else View.GONE
                    )
                }

                snooze.applyStyles()
            }

            // Null options behave like the inside placements: the snooze bar goes in the inner
            // frame without applyStyles.
            null -> {
                findViewById<FrameLayout>(R.id.adrop_popup_ad_inner_snooze).addView(snooze)
            }

            io.adrop.ads.popupAd.PopupCloseButtonPosition.INSIDE_TOP_RIGHT -> {
                findViewById<FrameLayout>(R.id.adrop_popup_ad_inner_snooze).addView(snooze)
            }
        }

        // Missing colour extras fall back to 0.
        snooze.setCloseTextColor(intent?.getIntExtra("popup_ad_close_color", 0) ?: 0)
        snooze.setHideForTodayTextColor(intent?.getIntExtra("popup_ad_hide_for_today_color", 0) ?: 0)

        getCurrentOptions()?.let {
            // A background colour is only applied for DEFAULT and INSIDE_TOP_RIGHT. Other
            // placements keep the snooze bar's own background.
            if(it.closeButtonPosition == PopupCloseButtonPosition.DEFAULT) {
                snooze.setSnoozeBg(intent?.getIntExtra("popup_ad_bg_color", 0) ?: 0)
            }
            else if(it.closeButtonPosition == PopupCloseButtonPosition.INSIDE_TOP_RIGHT) {
                snooze.setSnoozeBg(intent?.getIntExtra("popup_ad_bg_color", 0) ?: 0)
            }
        }

        // A single ad shows no "current / total" counter. startAutoScroll also does nothing with
        // one ad.
        countView.visibility = if (ads.size > 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.adrop_popup_ad_size).text = ads.size.toString()
        findViewById<TextView>(R.id.adrop_popup_ad_current).text = "1"

        sendAction(4003)

        // Keeps clicks on the content from reaching the container
        content.setOnClickListener { }

        AdropPopupActivityManager.activityRef = WeakReference(this)

        // The window draws behind the system bars. The insets listener below pads the container by
        // the system-gesture insets at the top and bottom so content stays clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<RelativeLayout>(R.id.adrop_popup_ad_container)) { vc, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
            vc.updatePadding(0, insets.top, 0,insets.bottom)
            windowInsets
        }

    }

    /**
     * Each read yields a lambda. Calling it restarts a 500 ms check that sends an impression
     * (4000) only if the same ad is still in view, then asks that ad's WebView to handle a popup
     * event. For example, with 3 ads, position 1073741824 maps to 1073741824 % 3 = 1, the second
     * ad.
     */
    internal val trackImpression
        get() = { position: Int ->
            if (position >= 0) {
                if (impressionTimer != null) {
                    impressionTimer?.cancel()
                    impressionTimer = null
                }

                impressionTimer = Timer().apply {
                    this.schedule(object : TimerTask() {
                        override fun run() {
                            // TimerTask runs on a background thread, so the check is posted to the
                            // main thread and may run after the activity has begun finishing.
                            runOnUiThread {
                                // The activity may have started finishing between scheduling and
                                // this run, so nothing is reported in that case.
                                if (isFinishing || isDestroyed) {
                                    impressionTimer?.cancel()
                                    impressionTimer = null
                                    return@runOnUiThread
                                }

                                val currentPos = getCurrentPosition() % ads.size

                                // Guards against reporting an ad the user has already paged away
                                // from within the 500 ms.
                                if (currentPos == position) {
                                    val bundle = Bundle().apply {
                                        putInt("Adrop_popup_Ad_Action", 4000)
                                        putString("popup_ad_tx_id", ads[position].id)
                                    }
                                    resultReceiver?.send(1004, bundle)
                                }
                            }
                        }
                    }, 500)
                }

                // The raw adapter position is needed here, because view holders are keyed by the
                // large looping position, not by the index into ads.
                val currentPos = getCurrentPosition()

                if (currentPos != UNUSED_INDEX) {
                    try {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPos)
                        if (viewHolder != null) {
                            val containerView =
                                viewHolder.itemView.findViewById<ViewGroup>(R.id.adrop_popup_ad_item_container)
                            if (containerView != null) {
                                // Only the first WebView found inside the item container receives
                                // the runnable.
                                findWebView(containerView)?.let { webView ->
                                    webView.post(PopupEventRunnable(webView))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("AdropPopupAdActivity", "Error restarting video", e)
                    }
                }
            }
            Unit
        }

    /**
     * Searches depth-first in child order and returns the first WebView. It returns null when the
     * subtree has none.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) {
            return view
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val webView = findWebView(child)
                if (webView != null) {
                    return webView
                }
            }
        }
        return null
    }

    /**
     * Each read yields a lambda that restarts the timer. After a first delay of 3 s it posts an
     * advance of one page every 3 s on the RecyclerView's thread, and it stops itself once the
     * activity is finishing or destroyed.
     */
    private val AdropPopupAdActivity.startAutoScroll
        get() = {
            if (ads.size <= 1) {
            } else {
                stopAutoScroll()

                autoScrollTimer = Timer().apply {
                    this.schedule(object : TimerTask() {
                        override fun run() {
                            if (isFinishing || isDestroyed) {
                                stopAutoScroll()
                            } else {
                                recyclerView.post (AutoScrollRunnable(this@AdropPopupAdActivity, 1))
                            }
                        }
                    }, 3000, 3000)
                }
            }
            Unit
        }

    /**
     * Safe to call repeatedly. It only cancels and clears whatever timer exists.
     */
    private fun stopAutoScroll() {
        autoScrollTimer?.cancel()
        autoScrollTimer = null
    }

    override fun finish() {
        // Any outside finish() call also goes through close(). After the exit animation has run,
        // close() returns immediately because closing is set.
        super.finish()
        close()
    }
}
