/*
 * Row holder for an ad banner: initViews fetches the banner_view child and keeps it as an
 * FCAdsRelativeLayout.
 */
package app.state;

import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCAdsRelativeLayout;

public final class AdBannerViewHolder extends BaseArticleViewHolder {

    public AdBannerViewHolder(View itemView) {
        super(itemView);
    }

    public FCAdsRelativeLayout adBannerView;

    @Override
    public void initViews() {
        // A missing banner_view leaves the field null, but a view of another type there makes the
        // cast throw ClassCastException.
        adBannerView = (FCAdsRelativeLayout) itemView.findViewById(R.id.banner_view);
    }

}
