/*
 * Declares the interstitial ad listener interface with no methods.
 */
package io.adrop.ads.interstitial;

public interface AdropInterstitialAdListener {
}
