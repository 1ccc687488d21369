package app.state;

import app.ui.ViewHelper;
import android.widget.ImageView;
import android.view.View;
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
     * Binds nothing, so emptyText stays null after this runs.
     */
    @Override
    public final void initViews() {
    }
}
