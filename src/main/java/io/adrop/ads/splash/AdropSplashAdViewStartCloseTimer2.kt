/*
 * Timer task whose run method does nothing when the timer fires.
 */
package io.adrop.ads.splash

import java.util.TimerTask

class AdropSplashAdViewStartCloseTimer2 : TimerTask() {
    override fun run() {

    }
}
