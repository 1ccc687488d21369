/*
 * Passes a non-null ad's txId to StringUtils.normalizeKey and discards the result. A null ad does
 * nothing.
 */
package io.adrop.ads.splash

import io.adrop.ads.helper.StringUtils

private class AdropSplashAdViewLoad1 : (SplashAd?) -> Unit {
    override fun invoke(ad: SplashAd?) {
        if (ad != null) {
            StringUtils.normalizeKey(ad.txId)
        }
    }
}
