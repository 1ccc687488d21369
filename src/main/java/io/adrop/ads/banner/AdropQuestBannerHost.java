/*
 * Web view that hosts a quest banner ad: it supplies the banner MRAID controller, settles
 * horizontal swipes against scrolling parents, and routes ad metric codes to the owning banner's
 * listener. Touch state persists across the events of one gesture: ACTION_DOWN records the start
 * point, ACTION_MOVE compares against it, and ACTION_UP or ACTION_CANCEL ends the drag.
 * dispatchMetric looks up the parent banner on each call and does nothing when the banner or its
 * listener is absent.
 */
package io.adrop.ads.banner;

import android.view.MotionEvent;

import gh.FeedLove;

import io.adrop.ads.model.AdropErrorCode;
import io.adrop.ads.model.AdropMetricCode;
import io.adrop.ads.webview.AdropWebView;
import io.adrop.ads.webview.mraid.MraidController;

public final class AdropQuestBannerHost extends AdropWebView {

    private AdropBanner getParentBanner() {
        throw null;
    }

    @Override
    public final MraidController createMraidController() {
        return new AdropBannerController();
    }


    public final FeedLove getAd() {
        return null;
    }

    /**
     * Set once a gesture has moved further horizontally than vertically past the threshold; it
     * keeps the parent from intercepting later, mostly vertical moves in the same gesture.
     */
    public boolean isDragging = false;
    public float touchStartX = 0.0F;
    public float touchStartY = 0.0F;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Integer action = null;
        if (event != null) {
            action = event.getAction();
        }

        // Action codes are MotionEvent constants: 0 ACTION_DOWN, 2 ACTION_MOVE, 1 ACTION_UP, 3
        // ACTION_CANCEL; a null event leaves action null and goes straight to the superclass.
        if (action == null || action != 0) {
            if (action == null || action != 2) {
                if ((action != null && action == 3) || (action != null && action == 1)) {
                    isDragging = false;
                }
            } else {
                float dx = Math.abs(event.getX() - touchStartX);
                float dy = Math.abs(event.getY() - touchStartY);
                // Only moves beyond 10 pixels on either axis decide anything; for example dx 15,
                // dy 4 claims the gesture, while dx 3, dy 20 lets the parent scroll unless this
                // gesture was already dragging.
                if (dx > 10.0F || dy > 10.0F) {
                    if (dx > dy) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = true;
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(isDragging);
                    }
                }
            }
        } else {
            touchStartX = event.getX();
            this.touchStartY = event.getY();
            // Each new gesture starts by letting the parent intercept again, undoing any claim
            // from the previous drag.
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.onTouchEvent(event);
    }

    public static final AdropBanner parentBannerOf(AdropQuestBannerHost host) {
        return host.getParentBanner();
    }

    public static final void dispatchMetric(AdropMetricCode metricCode, AdropQuestBannerHost host, AdropErrorCode error) {
        // Switches on the enum ordinal, so reordering AdropMetricCode changes which callback
        // fires: 0 impression, 1 failure, 6 click, 7 close; any other ordinal is ignored.
        switch (metricCode.ordinal()) {
            case 1: {
                AdropBanner adBanner = host.getParentBanner();
                if (adBanner != null) {
                    AdropBannerListener listener = adBanner.getListener();
                    if (listener != null) {
                        // A missing error code is reported to the listener as no fill.
                        listener.onAdFailedToReceive(adBanner, error != null ? error : AdropErrorCode.ERROR_CODE_AD_NO_FILL);
                    }
                }
                return;
            }
            case 0: {
                AdropBanner adBanner = host.getParentBanner();
                if (adBanner != null) {
                    AdropBannerListener listener = adBanner.getListener();
                    if (listener != null) {
                        listener.onAdImpression(adBanner);
                    }
                }
                return;
            }
            case 6: {
                AdropBanner adBanner = host.getParentBanner();
                if (adBanner != null) {
                    AdropBannerListener listener = adBanner.getListener();
                    if (listener != null) {
                        listener.onAdClicked(adBanner);
                    }
                }
                return;
            }
            case 7: {
                AdropBanner adBanner = host.getParentBanner();
                if (adBanner != null) {
                    AdropBannerListener listener = adBanner.getListener();
                    if (listener != null) {
                        listener.onBannerClosed(adBanner);
                    }
                }
                return;
            }
        }
    }

    protected AdropQuestBannerHost() {
        super(null);
    }
}
