/*
 * A view holder whose initViews creates an empty raw ArrayList of items instead of looking up any
 * views.
 */
package app.state;

import android.view.View;

import java.util.ArrayList;

public final class ItemListViewHolder extends BaseArticleViewHolder {
    public ArrayList items;


    public ItemListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        items = new ArrayList();
    }
}
