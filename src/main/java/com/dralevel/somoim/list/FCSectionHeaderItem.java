/*
 * Shows a section title in an adapter-style list and reuses a recycled row when it already carries
 * this holder.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseItem;

public class FCSectionHeaderItem extends FCBaseItem {

    public TextView textView;

    public FCSectionHeaderItem() {
    }

    public FCSectionHeaderItem(View itemView) {
        super(itemView);
    }

    @Override
    public void initViewHolder(View itemView) {
        textView = (TextView) itemView.findViewById(R.id.title_text);
    }

    public static View getView(String title, View convertView, ViewGroup parent) {
        FCSectionHeaderItem itemHolder;
        // The holder is stored as a keyed tag under the item_sectionheader layout id. A recycled
        // view from another row type has no such tag, so it is replaced by a fresh inflation
        // instead of being cast wrongly. Inflating with attach set to false leaves the list to add
        // the row.
        if (convertView == null || convertView.getTag(R.layout.item_sectionheader) == null) {
            convertView = FCApp.layoutInflater().inflate(R.layout.item_sectionheader, parent, false);
            itemHolder = new FCSectionHeaderItem(convertView);
            convertView.setTag(R.layout.item_sectionheader, itemHolder);
        } else {
            itemHolder = (FCSectionHeaderItem) convertView.getTag(R.layout.item_sectionheader);
        }
        itemHolder.textView.setText(title);
        return convertView;
    }
}
