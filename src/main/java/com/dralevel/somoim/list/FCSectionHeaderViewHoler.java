/*
 * Holds the title text of a section header row. The caller chooses the layout, which must contain
 * a TextView with the id title_text.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCSectionHeaderViewHoler extends FCBaseViewHolder {

    public TextView textView;

    public FCSectionHeaderViewHoler(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {
        textView = (TextView) itemView.findViewById(R.id.title_text);
    }

    public static FCSectionHeaderViewHoler getViewHolder(ViewGroup parent, int layoutResId) {
        View view = inflateItem(layoutResId, parent);
        FCSectionHeaderViewHoler viewHolder = new FCSectionHeaderViewHoler(view);
        return viewHolder;
    }

    public static void bindViewHolder(int layoutResId, FCSectionHeaderViewHoler viewHolder, String title) {
        // Sets the title. This throws if the inflated layout lacked title_text or if
        // initViewHolder has not run, because textView is then null.
        viewHolder.textView.setText(title);
    }
}
