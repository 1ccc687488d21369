/*
 * Shows popup ads as a looping RecyclerView in which each page hosts a WebView rendering the ad's
 * HTML creative. Binding reuses the web view that AdropWebViewManager caches under the ad's id
 * while it has no parent; otherwise a fresh AdropPopupWebView loads the creative. A view tag marks
 * cached web views so that only fresh ones are destroyed. Recycling detaches views so that a later
 * bind can reuse them. Page scripts report playback through play and pause.
 */
package io.adrop.ads.popupAd

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dralevel.somoim.R
import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.AdPlayerScriptManager
import io.adrop.ads.webview.AdropWebViewClient
import io.adrop.ads.webview.AdropWebViewClientClickListener
import io.adrop.ads.webview.AdropWebViewManager

class AdropPopupAdAdapter(
    private val items: ArrayList<PopupAd>,
    val onAdClick: (PopupAd) -> Unit,
    private val onPlayStateChanged: (Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // With two or more ads the count is Int.MAX_VALUE, so the list seems endless. Positions
        // map back to ads by modulo; with three ads, position 7 shows items[1].
        return when (items.size) {
            0, 1 -> items.size
            else -> Int.MAX_VALUE
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the hash of the ad id, so positions 1 and 4 with three ads share one
        // stable id.
        val item = items[position % items.size]
        return item.id.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as PopupAdViewHolder)) {
            val container = this.container

            val item = items[position % items.size]
            val creative = item.creative
            val adropWebView = AdropWebViewManager.get(item.id)

            // When no web view is cached for this ad, the slot only turns white and the rest of
            // the binding is skipped.
            if (adropWebView == null) {
                container.setBackgroundColor(Color.WHITE)
                return
            }

            // 컨테이너의 배경을 투명하게 설정한다.
            container.setOnClickListener(null)
            container.setBackgroundColor(Color.TRANSPARENT)

            val webView: WebView
            // A view can have only one parent, so the cached web view is used only when no other
            // holder holds it.
            if (adropWebView.parent == null) {
                webView = adropWebView
                // The tag records that the Android interface was added, and it also spares this
                // view from destroy. The reload is needed because an added interface appears to
                // the page only after its next load.
                if (webView.getTag(R.id.adrop_popup_ad_item_container) != true) {
                    webView.addJavascriptInterface(this@AdropPopupAdAdapter, "Android")
                    webView.setTag(R.id.adrop_popup_ad_item_container, true)
                    webView.reload()
                }
            } else {
                webView = AdropPopupWebView(holder.itemView.context)

                with(webView.settings) {
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = false
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    textZoom = 100
                }
                webView.webViewClient = createWebViewClient {
                    /* do nothing */
                }

                webView.addJavascriptInterface(this@AdropPopupAdAdapter, "Android")

                val version = AdropInternal.get().config().adPlayerVersion
                // For creatives with videos, the player script is loaded locally and inlined
                // before the closing head tag. The external script tag for the same version is
                // then removed. If no script loads, the creative is used unchanged.
                val raw = when (AdPlayerScriptManager.browserContainsVideos(creative)) {
                    true -> {
                        val raw = AdPlayerScriptManager.loadScript(holder.itemView.context, version) ?: ""
                        val script = when (raw.isNotEmpty()) {
                            true -> "<script>$raw</script>"
                            false -> ""
                        }

                        when (script.isNotEmpty()) {
                            true -> creative.replace(
                                oldValue = "</head>",
                                newValue = script + "</head>",
                            ).replace(
                                oldValue = "<script src='https://cdn.jsdelivr.net/gh/OpenRhapsody/dist@$version/ad-player.bundled.min.js'></script>",
                                newValue = ""
                            )

                            false -> creative
                        }
                    }

                    false -> creative
                }
                webView.loadDataWithBaseURL(
                    "https://adrop.io",
                    raw,
                    "text/html",
                    "UTF-8",
                    null
                )
            }

            // This substring check chooses both the layer type and how clicks are caught.
            val isVideo = creative.contains("<video")

            webView.settings.apply {
                if (!isVideo) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                javaScriptEnabled = true
            }

            with(webView) {
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false

                overScrollMode = View.OVER_SCROLL_NEVER

                // Video pages report clicks through the web view client. Other pages use the
                // view's touch and click listeners.
                if (isVideo) {
                    val client = createWebViewClient {
                        onAdClick(item)
                    }

                    webView.webViewClient = client
                } else {
                    setOnTouchListener(PopupTouchListener())
                    setOnClickListener(AdapterItemClickListener(this@AdropPopupAdAdapter, item))
                }
            }

            val previousWebView = container.webView
            container.removeAllViews()
            // A web view left from an earlier bind is destroyed only if it is not the one being
            // shown and is not a tagged cached view kept for reuse.
            if (previousWebView != null && previousWebView !== webView &&
                previousWebView.getTag(R.id.adrop_popup_ad_item_container) != true
            ) {
                previousWebView.destroy()
            }
            container.addView(
                webView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_adrop_popup_ad, parent, false)

        return PopupAdViewHolder(itemView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as PopupAdViewHolder

        val container = viewHolder.container
        val webView = container.webView

        // Detaching the cached web view here lets the parent check in onBindViewHolder reuse it
        // later.
        webView?.parent?.apply { (this as ViewGroup).removeView(webView) }
        // A web view created for this holder alone is not reused, so it is destroyed here.
        if (webView != null && webView.getTag(R.id.adrop_popup_ad_item_container) != true) {
            webView.destroy()
        }
    }

    /**
     * Page JavaScript calls this through the Android interface on a WebView background thread, so
     * onPlayStateChanged also runs off the main thread.
     */
    @JavascriptInterface
    fun pause() {
        onPlayStateChanged(false)
    }

    @JavascriptInterface
    fun play() {
        onPlayStateChanged(true)
    }

    private fun createWebViewClient(onClick: () -> Unit): AdropWebViewClient {
        val client = object : AdropWebViewClient() {}
        client.clickListener = AdropWebViewClientClickListener {
            onClick()
        }
        return client
    }

    class PopupAdViewHolder(holder: View) : RecyclerView.ViewHolder(holder) {
        val container: FrameLayout = itemView.findViewById(R.id.adrop_popup_ad_item_container)
    }

    private companion object {
        val FrameLayout.webView: WebView?
            get() = findWebView(this)

        /**
         * The search is depth first. It returns the view itself if it is a WebView, otherwise the
         * first WebView among its descendants, or null.
         */
        fun findWebView(view: View): WebView? {
            return when (view) {
                is WebView -> view
                is ViewGroup -> view.children.firstNotNullOfOrNull { findWebView(it) }
                else -> null
            }
        }
    }
}
