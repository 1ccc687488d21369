/*
 * Declares the view fields of an event row that has three event buttons with titles, a more button
 * and a many-events area. Neither the constructor nor initViewHolder looks any of them up, so
 * every field stays null until code outside this class assigns it.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCEventJoinersButtonViewHolder extends FCBaseViewHolder {

    public View bgView;
    public ImageButton event1Button;
    public View event1View;
    public TextView event1TitleTextView;
    public ImageButton event2Button;
    public View event2View;
    public TextView event2TitleTextView;
    public ImageButton event3Button;
    public View event3View;
    public TextView event3TitleTextView;
    public View moreButtonView;
    public ImageButton moreButton;
    public TextView moreTitleTextView;
    public View manyEventsView;

    public FCEventJoinersButtonViewHolder(View itemView) {
        super(itemView);

    }


    // init

    public void initViewHolder() {

    }



}
