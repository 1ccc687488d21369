/*
 * Caches one interest entry area, with its image and label, plus a ChipView, all resolved by id in
 * initViewHolder.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.chipview.ChipView;

// 관심사 선택뷰
public class FCSelectInterestViewHolder extends FCBaseViewHolder {

    public View interest1View;
    public ImageView interest1ImageView;
    public TextView interest1TextView;
    public ChipView chipView;

    public FCSelectInterestViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {
        interest1View = itemView.findViewById(R.id.interest1_layout);
        interest1ImageView = (ImageView) itemView.findViewById(R.id.interest1_image);
        // The label uses interest_text rather than an interest1-prefixed id like the two lines
        // above, so the layout must keep both naming forms.
        interest1TextView = (TextView) itemView.findViewById(R.id.interest_text);
        chipView = (ChipView) itemView.findViewById(R.id.chipview);
    }
}
