/*
 * Caches the widgets of one event row: two time texts, an interest image, group and event names,
 * three count texts, an arrow, a premium area with its own image, text and group name, a location
 * text and a new-item badge.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCTodayEventViewHolder extends FCBaseViewHolder {

    public TextView timeTextView;
    public TextView timeTextView2;
    public ImageView interestImageView;
    public TextView groupNameTextView;
    public TextView eventNameTextView;
    public TextView countTextView;

    public TextView countTextView2;
    public TextView countTextView3;
    public ImageView arrowImageView;

    public View premiumView;
    public ImageView premiumImageView;
    public TextView premiumTextView;
    public TextView premiumGroupNameTextView;
    public TextView locationTextView;

    public ImageView badgeNewImageView;

    public FCTodayEventViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {
        // All ids share the item_interest_event_ prefix, so this holder fits only layouts that use
        // that naming. A missing id leaves its field null until binding code uses it.
        timeTextView = (TextView) itemView.findViewById(R.id.item_interest_event_timetext);
        timeTextView2 = (TextView) itemView.findViewById(R.id.item_interest_event_timetext2);
        interestImageView = (ImageView) itemView.findViewById(R.id.item_interest_event_interestimage);
        groupNameTextView = (TextView) itemView.findViewById(R.id.item_interest_event_groupnametext);
        eventNameTextView = (TextView) itemView.findViewById(R.id.item_interest_event_eventnametext);
        countTextView = (TextView) itemView.findViewById(R.id.item_interest_event_counttext);
        countTextView2 = (TextView) itemView.findViewById(R.id.item_interest_event_counttext2);
        countTextView3 = (TextView) itemView.findViewById(R.id.item_interest_event_counttext3);
        arrowImageView = (ImageView) itemView.findViewById(R.id.item_interest_event_arrow);
        // The premium area is a plain container found separately from its image, text and group
        // name. The row therefore has two group name views: this one and groupNameTextView.
        premiumView = itemView.findViewById(R.id.item_interest_event_premiumlayout);
        premiumImageView = (ImageView) itemView.findViewById(R.id.item_interest_event_premiumimage);
        premiumTextView = (TextView) itemView.findViewById(R.id.item_interest_event_premiumtext);
        premiumGroupNameTextView = (TextView) itemView.findViewById(R.id.item_interest_event_premium_groupnametext);
        locationTextView = (TextView) itemView.findViewById(R.id.item_interest_event_locationtext);
        badgeNewImageView = (ImageView) itemView.findViewById(R.id.item_interest_event_badgenew);
    }
}
