package io.adrop.ads.nativeAd;

import java.util.Timer;
import java.util.TimerTask;

public final class AdropNativeAdView$startImpressionTimer$2 extends TimerTask {
  public final AdropNativeAdView view;
  public final AdropNativeAd nativeAd;

  public AdropNativeAdView$startImpressionTimer$2(AdropNativeAdView view, AdropNativeAd nativeAd) {
    this.nativeAd = nativeAd;
    this.view = view;

  }

  @Override
  public void run() {
    AdropNativeHost host = nativeAd.host;
    // The host's tracked flag limits the server report to once per host, even when the timer runs
    // again after re-showing.
    host.impression();

    // One-shot: the timer is cancelled and cleared so a later visibility rise can start a new one.
    Timer timer = view.impressionTimer;
    if (timer != null) {
      timer.cancel();
    }
    view.impressionTimer = null;
  }
}
