/*
 * Holds the views of one article row in a list and fills them from an FCArticle. initViewHolder
 * binds most views from the row layout. The setters then show or hide the thumbnail, the title and
 * body text, the like and reply counts and the writer's settings button. The holder can be read
 * back from a view tag, and image loading goes through the shared FCVolley image loader.
 */
package com.dralevel.somoim.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseItem;
import com.dralevel.somoim.data.FCArticle;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.libs.volley.FCImageLoader;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.view.FCView;

public class FCArticleItem extends FCBaseItem {

    public FCArticleItem() {}
    public FCArticleItem(View convertView) { super(convertView); }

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
    public View settingButtonSpaceView;
    public Button settingButton;

    public ImageView interestImageView;
    public TextView groupNameText;
    public ImageView noticeImageView;
    public FCView webLinkView;

    @Override
    public void initViewHolder(View convertView) {
        faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
        frameImageView = (ImageView) convertView.findViewById(R.id.frame_image);
        faceButton = (Button) convertView.findViewById(R.id.face_button);
        nameTextView = (TextView) convertView.findViewById(R.id.name_text);
        adminTextView = (TextView) convertView.findViewById(R.id.admin_text);
        timeTextView = (TextView) convertView.findViewById(R.id.time_text);
        titleTextView = (TextView) convertView.findViewById(R.id.title_text);
        contentTextView = (TextView) convertView.findViewById(R.id.content_text);
        thumbnailView = convertView.findViewById(R.id.thumbnail_layout);
        thumbnailImageView = (ImageView) convertView.findViewById(R.id.thumbnail_image);
        replyView = convertView.findViewById(R.id.reply_layout);
        replyTextView = (TextView) convertView.findViewById(R.id.reply_text);
        loveView = convertView.findViewById(R.id.love_layout);
        loveTextView = (TextView) convertView.findViewById(R.id.love_text);
        badgeImageView = (ImageView) convertView.findViewById(R.id.badgenew_image);
    }
    /**
     * Returns the holder stored on the row under the holderId tag key. The result is null if
     * nothing was stored, and a ClassCastException is thrown if another type was.
     */
    public static FCArticleItem getViewHolder(View convertView, int holderId) {
        return (FCArticleItem) convertView.getTag(holderId);
    }

    /**
     * With at least one image, loads a thumbnail named from the article id plus "0", so id "512"
     * requests "5120". The bitmap is cleared first so a reused row does not show the previous
     * article's picture while loading. With no images the whole thumbnail layout is gone.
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
     * Splits the text into a title line and a body line. When the title is non-empty and the
     * content starts with it, the body is the rest with its first two newlines removed: title "Hi"
     * and content "Hi\n\nBody" give body "Body". If the content does not start with the title, the
     * body is empty. Without a title, the title line shows the whole content and the body is
     * empty.
     */
    public void setContentView(FCArticle article) {
        String topicString = (article.articleTitle != null && article.articleTitle.length() > 0) ? article.articleTitle : null;
        String contentString = (article.content != null) ? article.content : "";
        String messageString = "";
        if (topicString != null) {
            messageString = contentString.startsWith(topicString) ? contentString.substring(topicString.length()) : "";
            messageString = messageString.replaceFirst("\n", "");
            messageString = messageString.replaceFirst("\n", "");
        }

        // Both lines are kept to a single line and cut with an ellipsis at the end.
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setSingleLine();
        titleTextView.setText(topicString != null ? topicString : contentString);

        contentTextView.setEllipsize(TextUtils.TruncateAt.END);
        contentTextView.setSingleLine();
        contentTextView.setText(messageString);
    }
    /**
     * Handles both counters: each group is visible only for a count above zero, so zero or a
     * negative count hides it.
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
     * For the writer, shows the button and its spacer, gives the button buttonId as its view id
     * and attaches the listener; otherwise both are gone. initViewHolder does not bind
     * settingButton or settingButtonSpaceView, so they must be assigned before this runs.
     */
    public void setSettingView(FCArticle article, int buttonId, boolean isWriter, View.OnClickListener listener) {
        if (isWriter) {
            settingButtonSpaceView.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setId(buttonId);
            settingButton.setOnClickListener(listener);
        } else {
            settingButtonSpaceView.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }
    }
    /**
     * Binds the link preview from the weblink_layout child of the given row view.
     */
    public void initWebLinkView(View convertView) {
        webLinkView = FCWebLinkPreview.initWebLinkView(convertView.findViewById(R.id.weblink_layout));
    }

}
