/*
 * Caches the widgets of a store detail row: a top text, six numbered explanation rows and a bottom
 * text. initViewHolder resolves every row through the same four lookups, giving each row a
 * container, a mark image, a main text and a sub text. Binding code reaches a row by its number
 * suffix, so row 4 uses explainlayout4, markimage4, maintext4 and subtext4. The fields are null
 * until initViewHolder has run.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCStoreDetailViewHolder extends FCBaseViewHolder {

    /**
     * Heading text above the six explanation rows, found by top_text.
     */
    public TextView detailTopTextView;
    //상세설명
    public View detailExplainView1;
    /**
     * Row fields repeat in groups of five that share a suffix, one group for each row from 1 to 6.
     */
    public ImageView detailExplainMarkImageView1;
    public TextView detailExplainMainTextView1;
    public TextView detailExplainSubTextView1;
    public TextView detailExplainMiniTextView1;

    public View detailExplainView2;
    public ImageView detailExplainMarkImageView2;
    public TextView detailExplainMainTextView2;
    public TextView detailExplainSubTextView2;
    public TextView detailExplainMiniTextView2;

    public View detailExplainView3;
    public ImageView detailExplainMarkImageView3;
    public TextView detailExplainMainTextView3;
    public TextView detailExplainSubTextView3;
    public TextView detailExplainMiniTextView3;

    public View detailExplainView4;
    public ImageView detailExplainMarkImageView4;
    public TextView detailExplainMainTextView4;
    public TextView detailExplainSubTextView4;
    public TextView detailExplainMiniTextView4;

    public View detailExplainView5;
    public ImageView detailExplainMarkImageView5;
    public TextView detailExplainMainTextView5;
    public TextView detailExplainSubTextView5;
    public TextView detailExplainMiniTextView5;

    public View detailExplainView6;
    public ImageView detailExplainMarkImageView6;
    public TextView detailExplainMainTextView6;
    public TextView detailExplainSubTextView6;
    public TextView detailExplainMiniTextView6;

    public TextView detailExplainBottomTextView;

    public FCStoreDetailViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {
        detailTopTextView = (TextView) itemView.findViewById(R.id.top_text);

        // Each row takes four ids that share its number. A missing id leaves that field null
        // rather than failing here, and the error shows only when binding code uses the field.
        detailExplainView1 = itemView.findViewById(R.id.explainlayout1);
        detailExplainMarkImageView1 = (ImageView) itemView.findViewById(R.id.markimage1);
        detailExplainMainTextView1 = (TextView) itemView.findViewById(R.id.maintext1);
        detailExplainSubTextView1 = (TextView) itemView.findViewById(R.id.subtext1);

        detailExplainView2 = itemView.findViewById(R.id.explainlayout2);
        detailExplainMarkImageView2 = (ImageView) itemView.findViewById(R.id.markimage2);
        detailExplainMainTextView2 = (TextView) itemView.findViewById(R.id.maintext2);
        detailExplainSubTextView2 = (TextView) itemView.findViewById(R.id.subtext2);

        detailExplainView3 = itemView.findViewById(R.id.explainlayout3);
        detailExplainMarkImageView3 = (ImageView) itemView.findViewById(R.id.markimage3);
        detailExplainMainTextView3 = (TextView) itemView.findViewById(R.id.maintext3);
        detailExplainSubTextView3 = (TextView) itemView.findViewById(R.id.subtext3);

        detailExplainView4 = itemView.findViewById(R.id.explainlayout4);
        detailExplainMarkImageView4 = (ImageView) itemView.findViewById(R.id.markimage4);
        detailExplainMainTextView4 = (TextView) itemView.findViewById(R.id.maintext4);
        detailExplainSubTextView4 = (TextView) itemView.findViewById(R.id.subtext4);

        detailExplainView5 = itemView.findViewById(R.id.explainlayout5);
        detailExplainMarkImageView5 = (ImageView) itemView.findViewById(R.id.markimage5);
        detailExplainMainTextView5 = (TextView) itemView.findViewById(R.id.maintext5);
        detailExplainSubTextView5 = (TextView) itemView.findViewById(R.id.subtext5);

        // Row 6 is the last one. Adding a row needs a new field group, a matching block of lookups
        // here and matching ids in the layout.
        detailExplainView6 = itemView.findViewById(R.id.explainlayout6);
        detailExplainMarkImageView6 = (ImageView) itemView.findViewById(R.id.markimage6);
        detailExplainMainTextView6 = (TextView) itemView.findViewById(R.id.maintext6);
        detailExplainSubTextView6 = (TextView) itemView.findViewById(R.id.subtext6);

        // Closing text below all six rows, found by bottom_text.
        detailExplainBottomTextView = (TextView) itemView.findViewById(R.id.bottom_text);
    }
}
