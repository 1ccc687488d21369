// Stand-in for io.adrop.ads.model.AdropMetricCode (Adrop ad SDK): the events that the SDK reports
// about an ad; their names are sent as they are.
package io.adrop.ads.model;

public enum AdropMetricCode {
    INVALID,
    VALID,
    AD_TRY,
    AD_IMPR,
    AD_CLICK,
    OPEN,
    CLOSE,
    OPEN_INVALID,
    POPUP_DIM,
    POPUP_CLOSE
}
