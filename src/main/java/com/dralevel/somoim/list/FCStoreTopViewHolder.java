/*
 * Caches the header of a store screen: three main texts and two price option areas, each with its
 * own price, month and tax texts.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCView;

public class FCStoreTopViewHolder extends FCBaseViewHolder {

    public ImageView markImageView;
    public TextView mainTextView1;
    public TextView mainTextView2;
    public TextView mainTextView3;

    public TextView mainTextView4;
    public TextView mainTextView5;
    public FCView container1;
    public FCView container2;

    /**
     * Container of the first option, kept as a plain View so any layout type can hold it.
     */
    public View button1;
    public TextView buttonPriceTextView1;
    public TextView buttonMonthTextView1;
    public TextView buttonTaxTextView1;
    public TextView buttonMiniMonthTextView1;

    public View button2;
    public TextView buttonPriceTextView2;
    public TextView buttonOriginalPriceTextView2;
    public TextView buttonMonthTextView2;
    public TextView buttonTaxTextView2;
    public TextView buttonMiniMonthTextView2;

    public FCStoreTopViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {
        // The main texts use the generic ids text1 to text3, so the inflated layout must define
        // them inside this row.
        mainTextView1 = (TextView) itemView.findViewById(R.id.text1);
        mainTextView2 = (TextView) itemView.findViewById(R.id.text2);
        mainTextView3 = (TextView) itemView.findViewById(R.id.text3);

        // Each option is found first as its container by buttonlayoutN, then as that option's
        // price, month and tax text views. Options 1 and 2 follow the same pattern with suffixes 1
        // and 2.
        button1 = itemView.findViewById(R.id.buttonlayout1);
        buttonPriceTextView1 = (TextView) itemView.findViewById(R.id.button_pricetext1);
        buttonMonthTextView1 = (TextView) itemView.findViewById(R.id.button_monthtext1);
        buttonTaxTextView1 = (TextView) itemView.findViewById(R.id.button_taxtext1);

        button2 = itemView.findViewById(R.id.buttonlayout2);
        buttonPriceTextView2 = (TextView) itemView.findViewById(R.id.button_pricetext2);
        buttonMonthTextView2 = (TextView) itemView.findViewById(R.id.button_monthtext2);
        buttonTaxTextView2 = (TextView) itemView.findViewById(R.id.button_taxtext2);
    }

}
