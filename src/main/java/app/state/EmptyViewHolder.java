package app.state;

import android.view.View;
import android.widget.TextView;

public final class EmptyViewHolder extends BaseArticleViewHolder {
    public TextView emptyText;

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
