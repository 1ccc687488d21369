package io.adrop.ads.splash

internal class AdropSplashAdImplRequestAdAndNotify2Callback(private val impl: AdropSplashAdImpl, private val onLoad: (creativeId: SplashAd?) -> Unit, private val ad: SplashAd?) : () -> Unit {
    override fun invoke() {
        // Delivers the ad only before the timeout, then stops the timer. It is marked loaded first,
        // under the lock the timer takes to mark the timeout, so only one of the two calls onLoad.
        val beforeTimeout = synchronized(impl) {
            if (!impl.isTimedOut) impl.isLoaded = true
            !impl.isTimedOut
        }
        if (beforeTimeout) {
            onLoad(ad)
            impl.timer?.cancel()
            impl.timer = null
        }
    }
}
