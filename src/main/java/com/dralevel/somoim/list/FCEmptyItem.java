/*
 * Supplies placeholder rows for an adapter-style list: a hidden empty view, a top spacer for the
 * group list, and a divider row. The two inflating methods follow the convertView reuse pattern,
 * keyed by layout id, so a recycled view is reused only if it was inflated from that same layout.
 */
package com.dralevel.somoim.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseItem;

public class FCEmptyItem extends FCBaseItem {


    // empty view

    public static View getView() {

        // A new, empty View set to GONE takes no space, so the row collapses. It is created fresh
        // on each call and never reused.
        View emptyView = new View(FCApp.appContext);
        emptyView.setVisibility(View.GONE);
        return emptyView;

    }


    // group list top empty

    public static View getViewForGroupList(View convertView, ViewGroup parent, LayoutInflater layoutInflater) {

        FCEmptyItem item = null;
        // The tag is keyed by the layout resource id. A convertView from another row type has no
        // tag under this key, so a new view is inflated instead of reusing the wrong layout.
        if (convertView!= null && convertView.getTag(R.layout.item_grouplistforcategory_top_empty) != null) {

            item = (FCEmptyItem) convertView.getTag(R.layout.item_grouplistforcategory_top_empty);

        } else {

            convertView = layoutInflater.inflate(R.layout.item_grouplistforcategory_top_empty, parent, false);
            // The item holds no views; its presence under the tag key is what marks the view as
            // reusable.
            item = new FCEmptyItem();
            convertView.setTag(R.layout.item_grouplistforcategory_top_empty, item);

        }
        return convertView;

    }


    // divider

    public static View getDividerView(View convertView, ViewGroup parent, LayoutInflater layoutInflater) {

        FCEmptyItem item = null;
        if (convertView!= null && convertView.getTag(R.layout.item_divider) != null) {

            item = (FCEmptyItem) convertView.getTag(R.layout.item_divider);

        } else {

            convertView = layoutInflater.inflate(R.layout.item_divider, parent, false);
            item = new FCEmptyItem();
            convertView.setTag(R.layout.item_divider, item);

        }
        return convertView;

    }

    // init

    @Override
    public void initViewHolder(View view) {

    }


}
