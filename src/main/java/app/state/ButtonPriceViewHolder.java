/*
 * Row holder for a priced-plan item. initViews reads the name, date and count labels from the item
 * view. It also looks up two price-button groups, each made of a button layout plus price, month
 * and tax text views.
 */
package app.state;

import app.base.ItemViewHolder;
import app.ui.ViewHelper;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class ButtonPriceViewHolder extends ItemViewHolder {

    public ButtonPriceViewHolder(View itemView) {
        super(itemView);
    }

    public TextView nameText;
    public TextView dateText;
    public TextView countText;
    public ViewHelper plan1;
    public ViewHelper plan2;

    @Override
    public void initViews() {
        // Local copy of the inherited itemView, so every lookup below reads the same variable.
        final View itemView = this.itemView;
        // The generic ids text1, text2 and text3 map to name, date and count in that order, and an
        // absent id leaves its field null.
        nameText = (TextView) itemView.findViewById(R.id.text1);
        dateText = (TextView) itemView.findViewById(R.id.text2);
        countText = (TextView) itemView.findViewById(R.id.text3);

        // 가격 버튼 1
        itemView.findViewById(R.id.buttonlayout1);
        // First price button: its three texts are searched in the same item view under their own
        // ids.
        TextView priceText1 = (TextView) itemView.findViewById(R.id.button_pricetext1);
        TextView monthText1 = (TextView) itemView.findViewById(R.id.button_monthtext1);
        TextView taxText1 = (TextView) itemView.findViewById(R.id.button_taxtext1);

        // 가격 버튼 2
        itemView.findViewById(R.id.buttonlayout2);
        TextView priceText2 = (TextView) itemView.findViewById(R.id.button_pricetext2);
        TextView monthText2 = (TextView) itemView.findViewById(R.id.button_monthtext2);
        TextView taxText2 = (TextView) itemView.findViewById(R.id.button_taxtext2);
    }

}
