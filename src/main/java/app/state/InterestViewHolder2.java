/*
 * Holds an interest row: initViews looks up the first interest's layout and image, the interest
 * text and a ChipView. interestChipLayout is not looked up there.
 */
package app.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.chipview.ChipView;

public final class InterestViewHolder2 extends BaseArticleViewHolder {
    public View interestLayout;
    public ImageView interestImage;
    public TextView interestText;
    public View interestChipLayout;
    public ChipView chipView;


    public InterestViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        View v = itemView;

        interestLayout = v.findViewById(R.id.interest1_layout);
        interestImage = (ImageView) v.findViewById(R.id.interest1_image);
        interestText = (TextView) v.findViewById(R.id.interest_text);
        // The cast requires the chipview id to be a ChipView in the inflated layout, otherwise a
        // ClassCastException is thrown.
        chipView = (ChipView) v.findViewById(R.id.chipview);
    }
}
