/*
 * Timeout handler that passes null to onLoad unless an ad is already marked loaded.
 */
package io.adrop.ads.splash

internal class AdropSplashAdImplRequestAdAndNotify1(private val impl: AdropSplashAdImpl, private val onLoad: (creativeId: SplashAd?) -> Unit) : () -> Unit {
    override fun invoke() {
        if (!impl.isLoaded) {
            onLoad(null)
        }
    }
}
