/*
 * Declares an empty final class with no fields or methods.
 */
package io.adrop.ads.popupAd;

public final class AdropPopupAd {
}
