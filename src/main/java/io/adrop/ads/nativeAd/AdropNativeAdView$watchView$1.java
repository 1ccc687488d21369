/*
 * Reacts to visibility changes of an AdropNativeAdView by arming or cancelling its impression
 * timer and telling the host whether the player is visible. More than half visible schedules a
 * single 500 ms timer task if none is pending. Anything else, including removal, cancels the timer
 * and clears view.impressionTimer, which the timer task also clears after it fires.
 */
package io.adrop.ads.nativeAd;

import io.adrop.ads.helper.ViewUtils;
import io.adrop.ads.helper.VisibilityListener;

import java.util.Timer;

public final class AdropNativeAdView$watchView$1 implements VisibilityListener {
  public final AdropNativeAdView view;
  public final AdropNativeAd nativeAd;

  public AdropNativeAdView$watchView$1(AdropNativeAdView view, AdropNativeAd ad) {
    this.view = view;
    this.nativeAd = ad;
  }

  @Override
  public void onVisibilityChanged() {
    AdropNativeHost host = nativeAd.host;
    int visiblePercent = ViewUtils.getVisiblePercent(view);
    Timer timer = view.impressionTimer;
    // The threshold is strict: 51 percent starts the timer, while exactly 50 cancels it.
    if (visiblePercent > 50) {
      if (timer == null) {
        Timer newTimer = new Timer();
        view.impressionTimer = newTimer;
        newTimer.schedule(new AdropNativeAdView$startImpressionTimer$2(view, nativeAd), 500L);
      }
      // Sent on every call above the threshold, even while a timer is already pending.
      host.notifyPlayerVisibility(true);
    } else {
      if (timer != null) {
        timer.cancel();
      }
      view.impressionTimer = null;
      host.notifyPlayerVisibility(false);
    }
  }

  @Override
  public void onViewRemoved() {
    Timer timer = view.impressionTimer;
    if (timer != null) {
      timer.cancel();
    }
    view.impressionTimer = null;
    nativeAd.host.notifyPlayerVisibility(false);
  }
}
