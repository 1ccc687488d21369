/*
 * Holds a raw list of items, which initViews replaces with a new empty ArrayList each time it
 * runs.
 */
package app.state;

import android.view.View;

import java.util.ArrayList;

public final class ListViewHolder extends BaseArticleViewHolder {

    public ArrayList items;



    @Override
    public final void initViews() {
        items = new ArrayList();

    }



    public ListViewHolder(View v) {
        super(v);
    }
}
