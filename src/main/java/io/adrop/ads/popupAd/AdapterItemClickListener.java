package io.adrop.ads.popupAd;

import android.view.View;

/**
 * Passes the ad bound at construction to the adapter's item callback.
 */
public final class AdapterItemClickListener implements View.OnClickListener {
    public final AdropPopupAdAdapter adapter;
    public final PopupAd popupAd;

    public AdapterItemClickListener(AdropPopupAdAdapter adropPopupAdAdapter, PopupAd popupAd2) {
        this.adapter = adropPopupAdAdapter;
        this.popupAd = popupAd2;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.getOnAdClick().invoke(this.popupAd);
    }
}
