/*
 * Builds RecyclerView holders for rows that show no bound data: a hidden zero-size row, a divider,
 * a group-list top spacer, and a blank spacer of a chosen height. Each factory fixes the row's
 * look when the holder is made, so initViewHolder has nothing to look up.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCView;

public class FCEmptyViewHolder extends FCBaseViewHolder {

    public FCEmptyViewHolder(View itemView) {
        super(itemView);
    }


    // static
    public static FCEmptyViewHolder getViewHolder() {

        // The view is created with the app context rather than inflated into a parent. It is set
        // to GONE so the row takes no space.
        View emptyView = new View(FCApp.appContext);
        emptyView.setVisibility(View.GONE);
        return new FCEmptyViewHolder(emptyView);

    }

    public static FCEmptyViewHolder getDividerViewHolder(ViewGroup parent) {
        View itemView = FCBaseViewHolder.inflateItem(R.layout.item_divider, parent);
        return new FCEmptyViewHolder(itemView);
    }

    public static FCEmptyViewHolder getGroupListViewHolder(ViewGroup parent) {
        View itemView = FCBaseViewHolder.inflateItem(R.layout.item_grouplistforcategory_top_empty, parent);
        return new FCEmptyViewHolder(itemView);
    }

    public static FCEmptyViewHolder getViewHolder(ViewGroup parent, int height) {
        View itemView = FCBaseViewHolder.inflateItem(R.layout.item_empty, parent);
        RelativeLayout layout1View = itemView.findViewById(R.id.layout1);
        // The height is applied to the inner layout1 view, not to the item root. Its unit is
        // whatever FCView.setHeight expects.
        FCView.setHeight(layout1View, height);

        return new FCEmptyViewHolder(itemView);
    }

    // init

    public void initViewHolder() {

    }





}
