/*
 * Declares the view fields of one event row: date, name, time, location, map, expense, share and
 * join labels, plus a divider. initViewHolder is empty, so all of these fields start null and must
 * be assigned by whoever builds the row before it is bound.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCView;

public class FCEventViewHolder extends FCBaseViewHolder {

    public View view;
    public Button rightBgView;
    public FCView dateView;
    public TextView nameTextView;
    public TextView timeTextView;
    public TextView locationTextView;
    public TextView mapTextView;
    public TextView noMemberShareTextView;
    public TextView expenseTextView;
    public TextView shareTextView;
    public TextView joinTextView;
    public View dividerView;


    public FCEventViewHolder(View itemView) {
        super(itemView);

    }


    // init

    public void initViewHolder() {

    }



}
