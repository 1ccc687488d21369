/*
 * Holds a title TextView found in the view given to findViews; with the no-argument constructor,
 * titleText stays null until findViews runs.
 */
package app.state;

import app.base.BaseItemViewHolder;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class TitleViewHolder extends BaseItemViewHolder {
    public TextView titleText;


    public TitleViewHolder() {
    }

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews(View itemView) {
        titleText = itemView.findViewById(R.id.title_text);
    }
}
