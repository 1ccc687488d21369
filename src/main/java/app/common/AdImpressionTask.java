package app.common;

import app.handlers.DrariRexAdapter;
import app.util.SomoimHelper;
import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdView;

/**
 * The deferred registration of a native ad in its row (kind 7, for the DrariRex list): run by an
 * ImpressionTimer once the configured delay has passed, it hands the ad to the ad view, which
 * then shows it and starts counting its impression.
 */
public final class AdImpressionTask implements Runnable {
    public final DrariRexAdapter adapter;
    public final AdropNativeAd nativeAd;
    public final AdropNativeAdView adView;
    public final int kind;

    public AdImpressionTask(DrariRexAdapter adapter, AdropNativeAd nativeAd, AdropNativeAdView adView, int kind) {
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
