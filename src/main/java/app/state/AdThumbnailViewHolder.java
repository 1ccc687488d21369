/*
 * Extends the group thumbnail row with ad views. initViews first runs the parent's lookups, then
 * picks up an optional banner layout and a native ad view from the same item view.
 */
package app.state;

import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCAdsRelativeLayout;

import io.adrop.ads.nativeAd.AdropNativeAdView;

public final class AdThumbnailViewHolder extends MoimThumbnailViewHolder {

    public AdropNativeAdView nativeAdView;
    public FCAdsRelativeLayout bannerLayout;

    @Override
    public final void initViews() {

        super.initViews();

        View v = itemView;
        View sViewNormal = v.findViewById(R.id.banner_view);

        // bannerLayout is assigned only when banner_view exists and is an FCAdsRelativeLayout;
        // otherwise it keeps its earlier value, which is null on a fresh holder.
        if (sViewNormal != null && (sViewNormal instanceof FCAdsRelativeLayout)) {
            bannerLayout = v.findViewById(R.id.banner_view);
        }
        nativeAdView = v.findViewById(R.id.native_ad_view);
    }

    public AdThumbnailViewHolder(View v) {
        super(v);
    }
}
