/*
 * Row holder for a framed banner that keeps banner_view only when it really is an
 * FCAdsRelativeLayout.
 */
package app.state;

import android.view.View;
import android.widget.FrameLayout;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCAdsRelativeLayout;

public final class FrameBannerViewHolder extends BaseArticleViewHolder {

    public FrameBannerViewHolder(View itemView) {
        super(itemView);
    }

    public FrameLayout bannerLayout;
    public FCAdsRelativeLayout bannerView;

    @Override
    public void initViews() {
        final View itemView = this.itemView;
        View v = itemView.findViewById(R.id.banner_view);
        // The instanceof test guards the cast. If banner_view is missing or is another type,
        // bannerView stays null instead of throwing.
        if (v != null && v instanceof FCAdsRelativeLayout) {
            bannerView = (FCAdsRelativeLayout) itemView.findViewById(R.id.banner_view);
        }
    }

}
