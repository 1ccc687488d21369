/*
 * Shows a summary row under an article with the like count, a button that opens the list of likers
 * and the reply count. create inflates item_article_top_lovelist, and bindLoveList fills the row
 * for one article.
 */
package app.state;

import android.view.View;
import android.view.ViewGroup;

import app.base.ItemViewHolder;

import com.dralevel.somoim.R;

public final class LoveListViewHolder extends BaseArticleViewHolder {

    public static LoveListViewHolder create(ViewGroup parent) {

        View v = ItemViewHolder.inflateItem(parent, R.layout.item_article_top_lovelist);
        LoveListViewHolder holder = new LoveListViewHolder(v);
        return holder;
    }
	
    public LoveListViewHolder(View v) {
        super(v);
    }

    @Override
    public final void initViews() {
        View v = itemView;

        iconImage = v.findViewById(R.id.show_list_image);
        titleText = v.findViewById(R.id.show_list_text);
        subtitleText = v.findViewById(R.id.show_list_text2);
        buttonView = v.findViewById(R.id.show_list_button);
        detailText = v.findViewById(R.id.show_list_text3);
    }

    /**
     * With loveCount above zero, the count appears in titleText, a fixed sentence in subtitleText
     * and a visible button with onClickLoveList. With zero or less, the count and button are
     * hidden and a different fixed sentence is shown. Each branch sets visibility explicitly, so a
     * recycled row is fully reset.
     */
    public final void bindLoveList(int loveCount, int replyCount, View.OnClickListener onClickLoveList) {
        if (loveCount > 0) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(loveCount + "");
            subtitleText.setText("명이 좋아하셨습니다.");
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(onClickLoveList);
        } else {
            titleText.setVisibility(View.GONE);
            subtitleText.setText("제일 먼저 좋아요를 눌러주세요!");
            buttonView.setVisibility(View.GONE);
        }
        // detailText is hidden first and shown again only for a positive replyCount; a replyCount
        // of 3, for example, puts 3 into the reply text.
        detailText.setVisibility(View.GONE);
        if ( replyCount > 0 ) {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText("댓글 "+replyCount+"개");
        }
    }


}
