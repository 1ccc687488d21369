// Stand-in for io.adrop.ads.model.AdUnitFormat (Adrop ad SDK): the format of an ad unit, written
// to parcels by ordinal.
package io.adrop.ads.model;

public enum AdUnitFormat {
    NULL,
    BANNER,
    NATIVE_PLAYER,
    POPUP_BOTTOM
}
