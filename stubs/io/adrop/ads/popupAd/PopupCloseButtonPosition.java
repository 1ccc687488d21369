// Stand-in for io.adrop.ads.popupAd.PopupCloseButtonPosition (Adrop ad SDK): where a popup ad
// puts its close button, written to parcels by ordinal.
package io.adrop.ads.popupAd;

public enum PopupCloseButtonPosition {
    DEFAULT,
    INSIDE_TOP_LEFT,
    INSIDE_TOP_RIGHT,
    INSIDE_BOTTOM_LEFT,
    INSIDE_BOTTOM_RIGHT
}
