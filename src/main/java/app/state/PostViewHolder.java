/*
 * Row holder for a post item. findViews stores the face, name, time, title, content, thumbnail,
 * reply, love and new-badge views. Two bind methods then fill them from an Article: bindContent
 * splits the text into a title line and a body line, and bindCounts shows or hides the reply and
 * love counts. Both binders read fields set in findViews, so calling them before those fields are
 * set throws NullPointerException.
 */
package app.state;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseItemViewHolder;
import app.model.Article;
import com.dralevel.somoim.R;

public final class PostViewHolder extends BaseItemViewHolder {

    public PostViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView faceImage;
    public Button faceButton;
    public ImageView frameImage;
    public TextView nameText;
    public TextView adminText;
    public TextView timeText;
    public TextView contentText;
    public TextView titleText;
    public View thumbnailLayout;
    public ImageView thumbnailImage;
    public View replyLayout;
    public TextView replyText;
    public View loveLayout;
    public TextView loveText;
    public ImageView badgeImage;

    @Override
    public void findViews(View itemView) {
        faceImage = (ImageView) itemView.findViewById(R.id.face_image);
        ImageView frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);
        faceButton = (Button) itemView.findViewById(R.id.face_button);
        nameText = (TextView) itemView.findViewById(R.id.name_text);
        TextView adminTextView = (TextView) itemView.findViewById(R.id.admin_text);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        titleText = (TextView) itemView.findViewById(R.id.title_text);
        contentText = (TextView) itemView.findViewById(R.id.content_text);
        thumbnailLayout = itemView.findViewById(R.id.thumbnail_layout);
        thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        replyLayout = itemView.findViewById(R.id.reply_layout);
        replyText = (TextView) itemView.findViewById(R.id.reply_text);
        loveLayout = itemView.findViewById(R.id.love_layout);
        loveText = (TextView) itemView.findViewById(R.id.love_text);
        badgeImage = (ImageView) itemView.findViewById(R.id.badgenew_image);
    }

    public void bindContent(Article article) {
        final String articleTitle = article.articleTitle;
        String title = null;
        // A null or empty articleTitle counts as no title.
        if (articleTitle != null && articleTitle.length() > 0) {
            title = article.articleTitle;
        }
        String content = article.content;
        if (content == null) {
            content = "";
        }
        // Stays empty unless content begins with the title. So a title that the content doesn't
        // start with leaves the body line blank.
        String contentNotTitle = "";
        if (title != null) {
            if (content.startsWith(title)) {
                contentNotTitle = content.substring(title.length());
            }
            // Removes the first two newlines wherever they occur. Example: title "Hi" and content
            // "Hi\n\nBody\nMore" give "\n\nBody\nMore", and the two calls leave "Body\nMore".
            contentNotTitle = contentNotTitle.replaceFirst("\n", "");
            contentNotTitle = contentNotTitle.replaceFirst("\n", "");

        }

        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine();
        // With no title, the whole content goes on the title line and the body line is empty. Both
        // lines are limited to one line with an end ellipsis.
        titleText.setText(title != null ? title : content);

        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setSingleLine();
        contentText.setText(contentNotTitle);
    }

    public void bindCounts(Article article) {
        final int loveCount = article.loveCount;
        // Each branch sets visibility, so state from an earlier binding never lingers. Zero or
        // negative counts use GONE, which makes the layout take no space.
        if (loveCount > 0) {
            loveLayout.setVisibility(View.VISIBLE);
            loveText.setText(Integer.toString(loveCount));
        } else {
            loveLayout.setVisibility(View.GONE);
        }

        final int replyCount = article.replyCount;
        if (replyCount > 0) {
            replyLayout.setVisibility(View.VISIBLE);
            replyText.setText(Integer.toString(replyCount));
        } else {
            replyLayout.setVisibility(View.GONE);
        }
    }

}
