/*
 * Callbacks for a native ad's load result, clicks and impressions. onAdImpression has an empty
 * default, so implementers may leave it out.
 */
package io.adrop.ads.nativeAd;

import io.adrop.ads.model.AdropErrorCode;

public interface AdropNativeAdListener {
  void onAdLoaded(AdropNativeAd ad);

  void onAdFailed(AdropNativeAd ad, AdropErrorCode errorCode);

  void onAdClicked(AdropNativeAd ad);

  default void onAdImpression(AdropNativeAd ad) {

  }
}
