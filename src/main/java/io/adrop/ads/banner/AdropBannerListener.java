package io.adrop.ads.banner;

import io.adrop.ads.model.AdropErrorCode;

public interface AdropBannerListener {

    void onAdReceived(AdropBanner banner);

    void onAdImpression(AdropBanner banner);

    void onAdFailedToReceive(AdropBanner banner, AdropErrorCode errorCode);

    /**
     * Only the click and close callbacks have a default body, so implementors may leave them out;
     * the other three are required.
     */
    default void onAdClicked(AdropBanner banner) {}

    default void onBannerClosed(AdropBanner banner) {}

}
