/*
 * Holds the views of one article list row, looked up from itemView. initViewHolder binds the face,
 * name, time, text, thumbnail, counters, badge, settings button, notice, category and second
 * counter labels. The setters then show or hide the thumbnail, the like and reply counts and the
 * writer's settings button, and initWebLinkView binds the link preview when needed.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCArticle;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.libs.volley.FCImageLoader;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.view.FCView;

public class FCArticleViewHolder extends FCBaseViewHolder {
    public FCArticleViewHolder(View convertView) {
        super(convertView);
    }

    public ImageView faceImageView;     // properties used in this activity
    public ImageView frameImageView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView adminTextView;
    public TextView timeTextView;
    public TextView titleTextView;
    public TextView contentTextView;
    public View thumbnailView;
    public ImageView thumbnailImageView;

    public View loveView;
    public TextView loveTextView;
    public View replyView;
    public TextView replyTextView;

    public ImageView badgeImageView;
    public View settingButton;

    public ImageView interestImageView;
    public TextView groupNameText;
    public ImageView noticeImageView;
    public FCView webLinkView;

    public TextView categoryTextView;
    public TextView loveTextView2;
    public TextView replyTextView2;
    public TextView noticeTextView;

    @Override
    public void initViewHolder() {
        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);
        faceButton = (Button) itemView.findViewById(R.id.face_button);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);
        adminTextView = (TextView) itemView.findViewById(R.id.admin_text);
        timeTextView = (TextView) itemView.findViewById(R.id.time_text);
        titleTextView = (TextView) itemView.findViewById(R.id.title_text);
        contentTextView = (TextView) itemView.findViewById(R.id.content_text);
        thumbnailView = itemView.findViewById(R.id.thumbnail_layout);
        thumbnailImageView = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        replyView = itemView.findViewById(R.id.reply_layout);
        replyTextView = (TextView) itemView.findViewById(R.id.reply_text);
        loveView = itemView.findViewById(R.id.love_layout);
        loveTextView = (TextView) itemView.findViewById(R.id.love_text);
        badgeImageView = (ImageView) itemView.findViewById(R.id.badgenew_image);

        settingButton = itemView.findViewById(R.id.setting_button);

        noticeTextView = (TextView) itemView.findViewById(R.id.notice_text);
        categoryTextView = (TextView) itemView.findViewById(R.id.category_text);
        replyTextView2 = (TextView) itemView.findViewById(R.id.reply_text2);
        loveTextView2 = (TextView) itemView.findViewById(R.id.love_text2);
    }
    /**
     * Reads the object stored on the view under the holderId tag key and returns it as an
     * FCArticleItem, not as this class. The result is null when no tag was stored, and a
     * ClassCastException is thrown when a different type was.
     */
    public static FCArticleItem getViewHolder(View convertView, int holderId) {
        return (FCArticleItem) convertView.getTag(holderId);
    }

    /**
     * The thumbnail name is the article id plus "0", so id "512" requests "5120". Clearing the
     * bitmap first keeps a recycled row from showing the previous picture until the new one loads.
     * Without images the layout is gone.
     */
    public void setThumbnailView(FCArticle article, boolean isDeleted) {
        String articleId = article.articleId;

        if (article.imgCount > 0) {
            thumbnailView.setVisibility(View.VISIBLE);
            String imageName = articleId + "0";
            FCImageFetcherParams params = FCImageFetcherParams.getThumbnailParams();
            params.imageName = imageName;
            params.isDeleted = isDeleted;
            thumbnailImageView.setImageBitmap(null);
            FCImageLoader loader = FCVolley.getInstance().getImageLoader();
            loader.get(params, thumbnailImageView);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }
    }
    /**
     * Covers both counters, and each group shows only for a count above zero. For example, 0 likes
     * and 4 replies hide the like group and show "4".
     */
    public void setLoveView(FCArticle article) {
        int loveCount = article.loveCount;
        if (loveCount > 0) {
            loveView.setVisibility(View.VISIBLE);
            loveTextView.setText(Integer.toString(loveCount));
        } else {
            loveView.setVisibility(View.GONE);
        }
        int replyCount = article.replyCount;
        if (replyCount > 0) {
            replyView.setVisibility(View.VISIBLE);
            replyTextView.setText(Integer.toString(replyCount));
        } else {
            replyView.setVisibility(View.GONE);
        }
    }
    /**
     * For the writer, shows the button, replaces its view id with buttonId and attaches the
     * listener. The time text's right margin then becomes dp_27, which leaves more room at the
     * edge than the dp_20 used when the button is gone. The margin step is skipped when the layout
     * has no time_text view.
     */
    public void setSettingView(FCArticle article, int buttonId, boolean isWriter, View.OnClickListener listener) {
        if (isWriter) {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setId(buttonId);
            settingButton.setOnClickListener(listener);
            if (timeTextView != null) FCView.setMarginRight(timeTextView, R.dimen.dp_27);
        } else {
            settingButton.setVisibility(View.GONE);
            if (timeTextView != null) FCView.setMarginRight(timeTextView, R.dimen.dp_20);
        }
    }
    /**
     * Unlike FCArticleItem, finds the link preview layout in itemView, so no view argument is
     * needed.
     */
    public void initWebLinkView() {
        webLinkView = FCWebLinkPreview.initWebLinkView(itemView.findViewById(R.id.weblink_layout));
    }



}
