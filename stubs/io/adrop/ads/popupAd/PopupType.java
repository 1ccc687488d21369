// Stand-in for io.adrop.ads.popupAd.PopupType (Adrop ad SDK): the kind of popup that a popup ad's
// options ask for, written to parcels by ordinal; a bottom popup shows as a bottom sheet.
package io.adrop.ads.popupAd;

public enum PopupType {
    POPUP_BOTTOM
}
