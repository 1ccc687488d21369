package io.adrop.ads.banner;

import io.adrop.ads.model.AdropErrorCode;

public interface AdropBannerListener {

    void onBannerImpression(AdropBanner banner);

    void onBannerFailed(AdropBanner banner, AdropErrorCode errorCode);

    /**
     * Only the click callback has a default body, so implementors may leave it out; the other
     * three are required.
     */
    default void onBannerClicked(AdropBanner banner) {}

    void onBannerClosed(AdropBanner banner);

}
