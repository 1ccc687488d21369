/*
 * Holds the like and reply buttons of an article feed row. create inflates item_article_top_feed,
 * wires one listener to each button and sets the reply label. updateLoveState then restyles the
 * like button on each toggle.
 */
package app.state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.util.ColorPalette;

import com.dralevel.somoim.R;

public final class ArticleTopFeedViewHolder extends ItemViewHolder {

    public View loveButton;
    public ImageView loveImage;
    public TextView loveText;

    public TextView replyText;
    public View replyButton;


    /**
     * The holder's fields are dereferenced right after construction, so loveButton, replyText and
     * replyButton must already be set when the constructor returns. onClick1 goes to the like
     * button and onClick2 to the reply button.
     */
    public static ArticleTopFeedViewHolder create(ViewGroup parent, View.OnClickListener onClick1, View.OnClickListener onClick2) {

        View v = ItemViewHolder.inflateItem(parent, R.layout.item_article_top_feed);
        ArticleTopFeedViewHolder holder = new ArticleTopFeedViewHolder(v);

        holder.loveButton.setOnClickListener(onClick1);
        holder.replyText.setText("\ub313\uae00 \ub2ec\uae30");
        holder.replyButton.setOnClickListener(onClick2);

        return holder;
    }
	
    public ArticleTopFeedViewHolder(View v) {
        super(v);
    }

    @Override
    public final void initViews() {
        View v = itemView;

        // findViewById returns null for any id the inflated layout lacks, and later calls on that
        // field would then throw.
        loveImage = v.findViewById(R.id.love_image);
        loveText = v.findViewById(R.id.love_text);
        loveButton = v.findViewById(R.id.love_button);

        ImageView replyImage = v.findViewById(R.id.reply_image);
        replyText = v.findViewById(R.id.reply_text);
        replyButton = v.findViewById(R.id.reply_button);
    }

    /**
     * loveText gets the same fixed label on every call. true selects the blue thumbs-up background
     * and ColorPalette.colorAccent, and false selects the plain icon and ColorPalette.colorText.
     * Both branches set the icon and the colour, so a recycled row never keeps the previous item's
     * state.
     */
    public final void updateLoveState(boolean onOff) {
        loveText.setText("\uc88b\uc544\uc694");

        if ( onOff ) {
            loveImage.setBackgroundResource(R.drawable.ic_thumbs_up_blue);

            loveText.setTextColor(ColorPalette.colorAccent);

        } else {
            loveImage.setBackgroundResource(R.drawable.ic_thumbs_up);

            loveText.setTextColor(ColorPalette.colorText);
        }
    }
}
