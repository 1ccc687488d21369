package io.adrop.ads.splash

internal class AdropSplashAdImplRequestAdAndNotify2Callback(private val impl: AdropSplashAdImpl, private val onLoad: (creativeId: SplashAd?) -> Unit, private val ad: SplashAd?) : () -> Unit {
    override fun invoke() {
        // Delivers the ad only before the timeout, then marks it loaded and stops the timer.
        if (!impl.isTimedOut) {
            onLoad(ad)
            impl.isLoaded = true
            impl.timer?.cancel()
            impl.timer = null
        }
    }
}
