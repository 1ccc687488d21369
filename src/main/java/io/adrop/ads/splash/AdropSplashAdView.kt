/*
 * Declares a splash ad image view whose ID properties always read as empty strings and whose close
 * delay reads -1. Display duration and listener are plain mutable fields.
 */
package io.adrop.ads.splash

import android.widget.ImageView

class AdropSplashAdView : ImageView {
    protected constructor() : super(null)

    /**
     * unit ID.
     */
    val unitId: String
        get() = ""

    /**
     * campaign ID.
     */
    val campaignId: String
        get() = ""

    /**
     * creative ID.
     */
    val creativeId: String
        get() = ""

    private val closeDelay: Long
        get() {
            return -1
        }

    val txId: String
        get() = ""

    /**
     * display duration.
     */
    var displayDuration: Long = 0

    /**
     * event listener.
     */
    var listener: AdropSplashAdViewListener? = null
}
