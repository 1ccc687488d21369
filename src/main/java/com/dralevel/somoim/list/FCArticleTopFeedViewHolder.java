/*
 * Holds the like and comment buttons shown at the top of an article. getViewHolder inflates the
 * row, attaches the two click listeners and sets the comment label once. setView is then called to
 * show whether the current user has liked the article.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.helper.FCColor;

public class FCArticleTopFeedViewHolder extends FCBaseViewHolder {
    public FCArticleTopFeedViewHolder(View convertView) {
        super(convertView);
    }

    public View loveView;
    public ImageView loveImageView;
    public TextView loveTextView;
    public View loveButton;
    public View replyView;
    public ImageView replyImageView;
    public TextView replyTextView;
    public View replyButton;

    /**
     * loveView and replyView are not bound here and stay null unless assigned.
     */
    @Override
    public void initViewHolder() {
        loveImageView = (ImageView) itemView.findViewById(R.id.love_image);
        loveTextView = (TextView) itemView.findViewById(R.id.love_text);
        loveButton = itemView.findViewById(R.id.love_button);
        replyImageView = (ImageView) itemView.findViewById(R.id.reply_image);
        replyTextView = (TextView) itemView.findViewById(R.id.reply_text);
        replyButton = itemView.findViewById(R.id.reply_button);
    }

    /**
     * The views are used right after construction, so the constructor must already have bound
     * them. hideFavorites is not read here.
     */
    public static FCArticleTopFeedViewHolder getViewHolder(ViewGroup parent, boolean hideFavorites, View.OnClickListener loveOnClickListener, View.OnClickListener replyOnClickListener) {
        View convertView = inflateItem(R.layout.item_article_top_feed, parent);
        FCArticleTopFeedViewHolder tag = new FCArticleTopFeedViewHolder(convertView);

        tag.loveButton.setOnClickListener(loveOnClickListener);
        tag.replyTextView.setText("댓글 달기");
        tag.replyButton.setOnClickListener(replyOnClickListener);
        return tag;
    }
    /**
     * A liked article gets the blue thumbs-up icon and blue text; otherwise it gets the plain icon
     * and black text. The label text is reset on each call.
     */
    public void setView(boolean isLove) {
        loveTextView.setText("좋아요");
        if (isLove) {   // 좋아해요 표시한 경우
            loveImageView.setBackgroundResource(R.drawable.ic_thumbs_up_blue);
            loveTextView.setTextColor(FCColor.FC_BLUE);
        } else {
            loveImageView.setBackgroundResource(R.drawable.ic_thumbs_up);
            loveTextView.setTextColor(FCColor.FC_BLACK);
        }
    }
}
