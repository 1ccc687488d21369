/*
 * Binds an FCNGComment to a comment row. initViewHolder must run first to resolve the child views.
 * setView then fills the face, name, text, time and bubble background. The other methods adjust
 * the like and reply bar, the reply-writing prompt, the settings button and the text color
 * according to whether the comment is deleted, blocked or open. Because rows are recycled, the
 * visibility and color methods set a value in every branch instead of relying on layout defaults.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCNGComment;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.view.FCView;

public class FCNGCommentViewHolder extends FCBaseViewHolder {
    public ImageView faceImageView;
    public ImageView frameImageView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView adminTextView;
    public TextView commentTextView;
    public TextView timeTextView;

    public View bubbleView;
    public View bottomView;
    public ImageView loveMeImageView;
    public TextView loveMeTextView;
    public View loveView;
    public ImageView loveImageView;
    public TextView loveTextView;
    public TextView replyMeTextView;
    public TextView topTextView;
    public Button topButton;

    public View settingButton;
    public View replyWriteView;
    public ImageView replyWriteImageView;
    public TextView replyWriteTextView;

    public FCView localView;

    public FCNGCommentViewHolder(View v) {
        super(v);
    }

    public void initViewHolder() {
        faceImageView = itemView.findViewById(R.id.face_image);
        frameImageView = itemView.findViewById(R.id.frame_image);
        faceButton = itemView.findViewById(R.id.face_button);

        bubbleView = itemView.findViewById(R.id.bubble_layout);

        nameTextView = itemView.findViewById(R.id.name_text);
        adminTextView = itemView.findViewById(R.id.admin_text);
        commentTextView = itemView.findViewById(R.id.content_text);
        timeTextView = itemView.findViewById(R.id.time_text);

        bottomView = itemView.findViewById(R.id.bottom_layout);
        loveMeImageView = itemView.findViewById(R.id.love_me_image);
        loveMeTextView = itemView.findViewById(R.id.love_me_text);
        loveView = itemView.findViewById(R.id.love_layout);
        loveImageView = itemView.findViewById(R.id.love_image);
        loveTextView = itemView.findViewById(R.id.love_text);
        replyMeTextView = itemView.findViewById(R.id.reply_me_text);

        settingButton = itemView.findViewById(R.id.setting_button);

        replyWriteView = itemView.findViewById(R.id.reply_write_layout);
        replyWriteImageView = itemView.findViewById(R.id.reply_write_image);
        replyWriteTextView = itemView.findViewById(R.id.reply_write_text);
    }

    public void setView(int position, FCNGComment ngComment, View.OnClickListener clickListener) {
        // Convenience overload that binds with a null article.
        setView(position, ngComment, null, clickListener);
    }

    public void setView(int position, FCNGComment ngComment, FCNGArticle ngArticle, View.OnClickListener clickListener) {
        String writerId = ngComment.writerId;
        String writerName = ngComment.writerName;
        String xcontent = ngComment.getDisplayContent();

        // Face params are taken per writer, with noImageTime and isDeleted switched on.
        // FCListViewHelper then binds the face and name views, and both share the row position and
        // click listener.
        FCImageFetcherParams faceParams = FCImageFetcherParams.getFaceParams(writerId);
        faceParams.noImageTime = true;
        faceParams.isDeleted = true;
        FCListViewHelper.setFaceViews(writerId, faceParams, faceImageView, faceButton, position, clickListener);
        FCListViewHelper.setNameViews(writerId, writerName, nameTextView, position, clickListener);

        // Link handling runs on the display text before setText, with both trailing arguments
        // null.
        FCGroupInfoSubHelper.checkOutLink(commentTextView, xcontent, null, null);
        commentTextView.setText(xcontent);

        String timeString = ngComment.getTimeString2();
        timeTextView.setText(timeString);
        // Comments written by the current user get the blue bubble; all others get the light gray
        // one.
        bubbleView.setBackgroundResource(ngComment.amIWriter() ? R.drawable.selector_bubble_you_blue : R.drawable.selector_bubble_you_superlightgray);
    }

    public void setLoveReplyView(FCNGComment ngComment, boolean clickable) {
        loveMeTextView.setText("좋아요");
        // clickable swaps the order of the two selector colors for the like icon and its label.
        if(clickable) {
            loveMeImageView.setImageResource(R.drawable.selector_ic_thumbs_up_blue_darkgray);
            loveMeTextView.setTextColor(FCColor.getColorStateList(FCApp.appContext, R.color.selector_text_blue_darkgray));
        } else {
            loveMeImageView.setImageResource(R.drawable.selector_ic_thumbs_up_darkgray_blue);
            loveMeTextView.setTextColor(FCColor.getColorStateList(FCApp.appContext, R.color.selector_text_darkgray_blue));
        }
        // The count block is hidden first and shown again only for a positive count, so a recycled
        // row drops an old count.
        loveView.setVisibility(View.GONE);
        int loveCount = ngComment.loveCount;
        if(loveCount > 0) {
            loveView.setVisibility(View.VISIBLE);
            loveTextView.setText("" + loveCount);
        }
        replyMeTextView.setText("답글 달기");
        bottomView.setVisibility(View.VISIBLE);
    }

    public void hideLoveReplyView() {
        bottomView.setVisibility(View.GONE);
    }

    public void setReplyWriteView(boolean showWrite, int position, View.OnClickListener onClickListener) {
        if(showWrite) {
            replyWriteView.setVisibility(View.VISIBLE);
            // The row position is stored as the view id, so the clicked view carries its row to
            // the shared listener.
            replyWriteView.setId(position);
            replyWriteView.setOnClickListener(onClickListener);
            // The image view may be absent from the layout; the text view is assumed present.
            if(replyWriteImageView != null) {
                replyWriteImageView.setImageDrawable(FCApp.myImage());
            }
            replyWriteTextView.setText("답글 달기...");
        } else {
            replyWriteView.setVisibility(View.GONE);
        }
    }

    public void setSettingView(FCNGComment ngComment, int position, boolean settingVisibility, View.OnClickListener onClickListener) {
        // Deleted and blocked comments both hide the settings button. Any other comment shows it,
        // with the position stored as its id.
        if(ngComment.isDeleted()) {
            settingButton.setVisibility(View.GONE);
            return;
        }
        if(ngComment.isBlocked()) {
            settingButton.setVisibility(View.GONE);
        } else {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setId(position);
            settingButton.setOnClickListener(onClickListener);
        }
    }

    public void checkDeleted(FCNGComment ngComment, boolean clickable) {
        // Starts from black on every call, so a recycled row doesn't keep the gray of a previous
        // comment.
        commentTextView.setTextColor(FCColor.FC_BLACK);
        if(ngComment.isDeleted()) {
            commentTextView.setTextColor(FCColor.DELETED_TEXT_COLOR);
            // Deleted comments lose their long-click listener, and their plain click listener too
            // unless clickable is true.
            itemView.setOnLongClickListener(null);
            if(!clickable) itemView.setOnClickListener(null);
            return;
        }
        // Blocked comments and comments that are not open both turn gray but keep their listeners.
        if(ngComment.isBlocked()) {
            commentTextView.setTextColor(FCColor.DELETED_TEXT_COLOR);
        } else if(!ngComment.isOpening()) {
            commentTextView.setTextColor(FCColor.DELETED_TEXT_COLOR);
        }
    }

    public void setNotOpenCommentItem(FCNGComment ngComment) {
        // Picks the label by whether the hidden item is a comment on the article or a reply. It
        // also replaces the writer name and forces the gray bubble.
        if(ngComment.isCommentOfArticle()) {
            commentTextView.setText("비밀 댓글입니다.");
        } else {
            commentTextView.setText("비밀 답글입니다.");
        }
        nameTextView.setText("비공개");
        bubbleView.setBackgroundResource(R.drawable.selector_bubble_you_superlightgray);
    }

    public void setDeletedCommentItem(FCNGComment ngComment) {
        // Replaces only the text; color and listeners are handled by checkDeleted.
        commentTextView.setText(ngComment.getDeletedContent());
    }

}
