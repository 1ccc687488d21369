package io.adrop.ads.nativeAd;

import admodel.Ad;

import io.adrop.ads.AdropInternal;
import io.adrop.ads.model.AdropMetricCode;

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
    // The tracked flag limits the impression to once per host, even when the timer runs again
    // after re-showing.
    if (!host.tracked) {
      host.tracked = true;
      Ad ad = host.ad;

      if (ad != null) {
        String adId = ad.id;
        AdropInternal internal = AdropInternal.Companion.getInstance();
        internal.getScope().launch(new AdropNativeHost$impression$1$1$1(internal, adId, host, null));

        host.reportMetric(AdropMetricCode.AD_IMPR, null);
      }
    }

    // One-shot: the timer is cancelled and cleared so a later visibility rise can start a new one.
    Timer timer = view.impressionTimer;
    if (timer != null) {
      timer.cancel();
    }
    view.impressionTimer = null;
  }
}
