/*
 * Holds a header row's title TextView, looked up in initViews; ZERO_VALUE is fixed at 0 by the
 * static initializer.
 */
package app.state;

import app.base.ItemViewHolder;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class HeaderViewHolder extends ItemViewHolder {
    public static final int ZERO_VALUE;
    public TextView titleText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        titleText = itemView.findViewById(R.id.title_text);
    }

    static {
        ZERO_VALUE = 0;
    }
}
