package io.adrop.ads.popupAd;

import android.view.View;

/**
 * Passes the ad bound at construction to the adapter's item callback. That callback must be the
 * activity's setRecyclerView adapter callback, or the cast fails.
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
        ((AdropPopupAdActivity$setRecyclerView$adapter$1) this.adapter.itemClickCallback).invoke(this.popupAd);
    }
}
