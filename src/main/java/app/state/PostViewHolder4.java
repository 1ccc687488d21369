/*
 * Shows a single post or comment row with author face, name, content, time, a love counter and
 * reply controls. initViews caches the views, several into fields inherited from
 * BaseArticleViewHolder; bindPost and bindFeed fill those views from an Article2 or a Comment2,
 * loading the writer's profile thumbnail and formatting the write time as relative text.
 * updateLove sets the heart icon and count and reveals the bottom bar, and bindBlocked dims face
 * and name and replaces the content with a blocked-member notice.
 */
package app.state;

import app.model.Article2;
import app.model.Comment2;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

import utils.Utils;

public final class PostViewHolder4 extends BaseArticleViewHolder {
    public View bottomLayout;
    public View loveLayout;
    public TextView loveText;
    public ImageView loveImage;
    public TextView replyMeText;
    public View replyWriteLayout;
    public ImageView replyWriteImage;
    public TextView replyWriteText;
    public ViewHelper hideReplyCountRow;
    public Button extraButton;

    public Button topButton;
    public TextView topText;

    public PostViewHolder4(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        View itemView = this.itemView;
        faceImage = itemView.findViewById(R.id.face_image);
        faceButton = itemView.findViewById(R.id.face_button);
        nameText = itemView.findViewById(R.id.name_text);
        contentText = itemView.findViewById(R.id.content_text);
        timeText = itemView.findViewById(R.id.time_text);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        loveLayout = itemView.findViewById(R.id.love_layout);
        loveImage = itemView.findViewById(R.id.love_image);
        loveText = itemView.findViewById(R.id.love_text);

        replyMeText = itemView.findViewById(R.id.reply_me_text);

        // The setting button is stored in extraLayout, an inherited field, not in a field named
        // for it.
        extraLayout = itemView.findViewById(R.id.setting_button);

        replyWriteLayout = itemView.findViewById(R.id.reply_write_layout);
        replyWriteImage = itemView.findViewById(R.id.reply_write_image);
        replyWriteText = itemView.findViewById(R.id.reply_write_text);

        // The hidden-reply count row is wrapped in a ViewHelper with the container as headerView
        // and its label as titleText.
        hideReplyCountRow = new ViewHelper(0);
        hideReplyCountRow.headerView = itemView.findViewById(R.id.hide_reply_count_layout);
        hideReplyCountRow.titleText = itemView.findViewById(R.id.hide_reply_count_text);
    }

    public final void updateLove(int loveCount, boolean love) {
        if (love == true) {
            loveImage.setImageResource(R.drawable.selector_ic_heart_red_darkgray);
        } else {
            loveImage.setImageResource(R.drawable.selector_ic_heart_darkgray_red);
        }
        // Zero or a negative count shows an empty label rather than a number; for example 3 shows
        // "3" and 0 shows nothing.
        if (loveCount > 0) {
            loveText.setText("" + loveCount);
        } else {
            loveText.setText("");
        }

        // Every call also resets the reply label to a fixed string and makes the bottom layout
        // visible, so calling this is what shows the bar.
        replyMeText.setText("답글 달기");
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public final void bindPost(int position, Article2 post, View.OnClickListener bindListener) {
        final String ownerId = post.writerId;
        String ownerName = post.writerName;
        String content = post.content;

        {
            ImageRequest imageLoadRequest = ImageRequest.createProfileThumbnail(ownerId);
            // The request's imageTime is set from its own cached size and persistent is turned off
            // before the thumbnail is bound.
            imageLoadRequest.imageTime = imageLoadRequest.getCachedSize();
            boolean animate = false;
            imageLoadRequest.persistent = animate;

            Utils.bindThumbnail(ownerId, imageLoadRequest, faceImage, faceButton, position, bindListener);
        }
        
        // faceButton may be null for layouts without a face_button id, so it is shown only when
        // present.
        if (faceButton != null) {
            faceButton.setVisibility(View.VISIBLE);
        }

        Utils.bindLabel(ownerId, ownerName, nameText);

        contentText.setText(content);

        timeText.setText(PurchaseHelper.formatRelativeTime(post.writeTime));
    }

    /**
     * Same steps as bindPost but reading a Comment2, with the name label bound before the face
     * button is shown.
     */
    public final void bindFeed(int position, Comment2 comment, View.OnClickListener bindListener) {
        final String ownerId = comment.writerId;
        String ownerName = comment.writerName;
        String content = comment.content;

        {
            ImageRequest imageLoadRequest = ImageRequest.createProfileThumbnail(ownerId);
            imageLoadRequest.imageTime = imageLoadRequest.getCachedSize();
            boolean animate = false;
            imageLoadRequest.persistent = animate;

            Utils.bindThumbnail(ownerId, imageLoadRequest, faceImage, faceButton, position, bindListener);
        }

        Utils.bindLabel(ownerId, ownerName, nameText);

        if (faceButton != null) {
            faceButton.setVisibility(View.VISIBLE);
        }

        contentText.setText(content);

        timeText.setText(PurchaseHelper.formatRelativeTime(comment.writeTime));
    }

    public final void bindBlocked(int position, View.OnClickListener bindListener) {
        View itemView = this.itemView;

        // Any exception from dimming, tagging or setting text is logged and swallowed, so a partly
        // bound row can remain on screen.
        try {
            ViewHelper.setHalfAlpha(faceImage);
            ViewHelper.setHalfAlpha(nameText);

            // The row's position is stored as the tag so the shared listener can tell which row
            // was tapped.
            itemView.setTag(position);
            itemView.setOnClickListener(bindListener);

            contentText.setText("차단된 회원의 글입니다.");
            contentText.setTextColor(ColorPalette.colorDisabled);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
