/*
 * Row holder for a notice item with two explanation blocks, each made of a layout, a mark image, a
 * main text and a sub text. initViews stores the main and sub texts of both blocks in fields,
 * matching them by the numbered ids.
 */
package app.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import com.dralevel.somoim.R;

/**
 * 안내메시지.
 */
public final class ExplainViewHolder extends ItemViewHolder {

    public ExplainViewHolder(View itemView) {
        super(itemView);
    }

    public TextView headerText;

    public TextView mainText1;
    public TextView subText1;

    public TextView mainText2;
    public TextView subText2;

    @Override
    public void initViews() {
        // Local copy of the inherited itemView, which every lookup below reads.
        final View itemView = this.itemView;

        itemView.findViewById(R.id.explainlayout1);
        ImageView markImage1 = (ImageView) itemView.findViewById(R.id.markimage1);
        // Block 1's text pair. mainText2 and subText2 below mirror it under the ids ending in 2.
        mainText1 = (TextView) itemView.findViewById(R.id.maintext1);
        subText1 = (TextView) itemView.findViewById(R.id.subtext1);
        View headerLayout2 = itemView.findViewById(R.id.explainlayout2);
        ImageView markImage2 = (ImageView) itemView.findViewById(R.id.markimage2);
        mainText2 = (TextView) itemView.findViewById(R.id.maintext2);
        subText2 = (TextView) itemView.findViewById(R.id.subtext2);
    }

}
