/*
 * Runs one of two popup events, chosen by the constructor used. Kind 0 holds a WebView and runs a
 * script that signals the ad player is visible and restarts its videos. Kind 1 keeps only the
 * metric code as its target and switches on that code's ordinal.
 */
package io.adrop.ads.popupAd;

import android.webkit.WebView;

import io.adrop.ads.model.AdropErrorCode;
import io.adrop.ads.model.AdropMetricCode;

public final class PopupEventRunnable implements Runnable {
    public final int kind;
    /**
     * A WebView for kind 0 or an AdropMetricCode for kind 1; run casts it by kind.
     */
    public final Object target;

    public PopupEventRunnable(WebView webView) {
        this.kind = 0;
        this.target = webView;
    }

    public PopupEventRunnable(AdropMetricCode metric, AdropPopupAdImpl impl, AdropErrorCode error) {
        this.kind = 1;
        // Only the metric is kept; impl and error play no part in run.
        this.target = metric;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebView webView = (WebView) this.target;
                Object flags = AdropPopupAdActivity.Companion;
                // The script calls window.adPlayerVisibilityCallback(true) if it exists, or else
                // retries once after 500 ms. It then rewinds every ended video to 0 and calls play
                // on every video, attaching a catch to the promise. Passing null drops the
                // script's result. WebView calls must run on the view's own thread, so this must
                // be posted there.
                webView.evaluateJavascript("javascript:(function() {\n    if (typeof window.adPlayerVisibilityCallback === 'function') {\n        window.adPlayerVisibilityCallback(true);\n    } else {\n        setTimeout(function() {\n            if (typeof window.adPlayerVisibilityCallback === 'function') {\n                window.adPlayerVisibilityCallback(true);\n            }\n        }, 500);\n    }\n    \n    var videos = document.querySelectorAll('video');\n    videos.forEach(function(video) {\n        if (video.ended) {\n            video.currentTime = 0\n        }\n        \n        video.play().catch()\n    });\n})()", null);
                return;
            }
            default: {
                AdropMetricCode metric = (AdropMetricCode) this.target;
                Object flags = AdropPopupAdImpl.Companion;
                // Throws NullPointerException for a null metric before the switch.
                metric.getClass();
                // These metric codes end in a NullPointerException; the rest are ignored.
                switch (metric.ordinal()) {
                    case 0:
                        throw null;
                    case 1:
                        throw null;
                    case 3:
                        throw null;
                    case 4:
                        throw null;
                    case 5:
                        throw null;
                    case 6:
                        throw null;
                    case 7:
                        throw null;
                    case 10:
                        throw null;
                    case 11:
                        throw null;
                    case 12:
                        throw null;
                    // Ordinals 2, 8 and 9, and any ordinal above 12, return normally.
                    default:
                        return;
                }
            }
        }
    }
}
