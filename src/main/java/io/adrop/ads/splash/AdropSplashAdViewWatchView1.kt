/*
 * Visibility listener that takes no action when the view is shown or hidden.
 */
package io.adrop.ads.splash

import io.adrop.ads.helper.VisibilityListener

    class AdropSplashAdViewWatchView1 : VisibilityListener {
        override fun onVisible() {
        }

        override fun onHidden() {
        }
    }
