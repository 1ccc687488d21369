/*
 * Declares an internal class with no body, members or constructor.
 */
package io.adrop.ads.rewardedAd

internal class AdropRewardedAdActivitySetPlayerView2
