/*
 * Declares an interstitial ad type with no members of its own.
 */
package io.adrop.ads.interstitial;

public final class AdropInterstitialAd {
}
