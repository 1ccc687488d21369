/*
 * Holds the views of an interest row: a layout, its text, an expandable chip view and an expand
 * button. initViews looks all of them up by id within itemView, so the fields stay null until it
 * runs.
 */
package app.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.chipview.ExpandableChipView;

public final class InterestHolder extends BaseArticleViewHolder
{

    public InterestHolder(View itemView)
    {
        super(itemView);
    }

    public View interest1Layout;
    public TextView interestText;
    public ExpandableChipView chipView;
    public TextView expandButton;

    @Override
    public final void initViews()
    {
        interest1Layout = itemView.findViewById(R.id.interest1_layout);
        ImageView interest1Image = itemView.findViewById(R.id.interest1_image);
        interestText = itemView.findViewById(R.id.interest_text);
        chipView = itemView.findViewById(R.id.chipview);
        expandButton = itemView.findViewById(R.id.expand_button);
    }
}
