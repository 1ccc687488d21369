/*
 * Builds the bottom "more" row of a list. create inflates the row layout, sets its fixed label and
 * attaches the click listener to the whole row. setMoreState later switches between the text label
 * and an indeterminate spinner. In initViews, moreButton is set to the same view as mainText.
 */
package app.state;

import app.base.ItemViewHolder;
import app.util.SomoimHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class MoreButtonHolder2 extends ItemViewHolder
{
    public TextView mainText;
    public ProgressBar spinner;
    
    public static MoreButtonHolder2 create(ViewGroup parent, View.OnClickListener listen)
    {
        View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_more_button);
        MoreButtonHolder2 holder = new MoreButtonHolder2(itemView);

        // If mainText is still null here, setText throws and the catch only logs it. The holder is
        // then returned without a click listener, because that call comes after the failing one.
        try
        {
            holder.mainText.setText("더보기");
            if (listen != null) itemView.setOnClickListener(listen);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }

        return holder;
    }

    public View moreButton;

    public MoreButtonHolder2(View itemView_)
    {
        super(itemView_);
    }

    @Override
    public final void initViews()
    {
        View itemView = this.itemView;
        mainText = itemView.findViewById(R.id.main_text);
        spinner = (ProgressBar)itemView.findViewById(R.id.spinner);
        moreButton = mainText;
    }

    public final void setMoreState(boolean showProgress)
    {
        if (showProgress)
        {
            mainText.setVisibility(View.GONE);
        }
        else
        {
            mainText.setVisibility(View.VISIBLE);
            mainText.setText("더보기");
        }

        // This runs on both branches, so exactly one of label and spinner is visible afterwards:
        // progress hides the text and shows the spinner, and no progress does the reverse.
        setProgressVisible(showProgress);

    }

    public final void setProgressVisible(boolean showing)
    {
        ProgressBar bar = spinner;

        if (showing)
        {
            bar.setIndeterminate(true);
            bar.setVisibility(View.VISIBLE);
        }
        else
        {
            bar.setIndeterminate(false);
            bar.setVisibility(View.GONE);
        }
    }
}
