/*
 * Extends the event row holder with ad views: it runs the parent's lookups first, then adds the
 * banner container, the native ad view and its call-to-action button.
 */
package app.state;

import android.widget.TextView;
import android.view.View;
import android.widget.Button;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCAdsRelativeLayout;

import io.adrop.ads.nativeAd.AdropNativeAdView;

public final class NativeAdViewHolder extends EventViewHolder {
    public FCAdsRelativeLayout bannerView;
    public AdropNativeAdView nativeAdView;
    public Button ctaButton;



    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        super.initViews();

        View view = itemView.findViewById(R.id.banner_view);
        // The banner is assigned only when the found view is an FCAdsRelativeLayout, so bannerView
        // stays null for layouts without one or with another type.
        if (view != null && view instanceof FCAdsRelativeLayout) {
            bannerView = (FCAdsRelativeLayout) itemView.findViewById(R.id.banner_view);
        }

        nativeAdView = itemView.findViewById(R.id.native_ad_view);

        ctaButton = itemView.findViewById(R.id.ad_cta_btn);
    }
}
