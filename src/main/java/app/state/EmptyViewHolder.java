/*
 * Holds a list row inflated from item_empty by inflateItem. initViews looks nothing up, so the
 * declared view fields keep their default null unless other code assigns them.
 */
package app.state;

import app.ui.ViewHelper;

import com.dralevel.somoim.R;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class EmptyViewHolder extends BaseArticleViewHolder {
    public TextView emptyText;

    public ImageView editButton;
    public TextView explainText;
    public TextView interestText;
    public TextView locText;
    public TextView memberCountText;
    public ImageView pastEventsButton;
    public ViewHelper snsItem1;
    public ViewHelper snsItem2;
    public ViewHelper snsItem3;
    public View snsLinkLayout;

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * An empty row of item_empty, with nothing to bind.
     */
    public static EmptyViewHolder create(ViewGroup parent) {
        // The layout is inflated against the parent passed in; the holder itself binds no data.
        return new EmptyViewHolder(inflateItem(parent, R.layout.item_empty));
    }

    @Override
    public final void initViews() {
    }
}
