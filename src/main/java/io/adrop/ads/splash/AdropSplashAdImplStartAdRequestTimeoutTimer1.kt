package io.adrop.ads.splash

import java.util.TimerTask

internal class AdropSplashAdImplStartAdRequestTimeoutTimer1(private val impl: AdropSplashAdImpl, private val onTimeout: () -> Unit) : TimerTask() {
    override fun run() {
        // The flag is set before onTimeout, under the lock the image callback takes, so that late
        // responses are ignored.
        synchronized(impl) { impl.isTimedOut = true }
        onTimeout()
    }
}
