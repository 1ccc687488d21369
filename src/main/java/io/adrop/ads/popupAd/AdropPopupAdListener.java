/*
 * Declares an empty interface that requires no methods of its implementers.
 */
package io.adrop.ads.popupAd;

public interface AdropPopupAdListener {
}
