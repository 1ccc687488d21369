/*
 * Holds the views of one comment row and fills them from an FCComment. initViewHolder looks up the
 * child views once. setView binds face, name, text, time and bubble colour, and the other setters
 * each control one area: the admin label, the like and reply bar, the reply-write prompt, the
 * settings button and the deleted-state styling. All setters write into fields set by
 * initViewHolder, so it must run first. topButton and topTextView are never looked up here, so
 * they stay null unless assigned elsewhere.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCComment;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;

public class FCCommentViewHolder extends FCBaseViewHolder {

    public ImageView faceImageView;
    public ImageView frameImageView;
    public View bubbleView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView adminTextView;
    public TextView commentTextView;
    public TextView timeTextView;
    public View bottomView;
    public ImageView loveMeImageView;
    public TextView loveMeTextView;
    public View loveView;
    public ImageView loveImageView;
    public TextView loveTextView;
    public TextView replyMeTextView;
    public View settingButton;
    public View replyWriteView;
    public ImageView replyWriteImageView;
    public TextView replyWriteTextView;
    public Button topButton;
    public TextView topTextView;


    public FCCommentViewHolder(View itemView) {
        super(itemView);
    }


    // init

    public void initViewHolder() {

        this.faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        this.frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);
        this.bubbleView = itemView.findViewById(R.id.bubble_layout);
        this.faceButton = (Button) itemView.findViewById(R.id.face_button);
        this.nameTextView = (TextView) itemView.findViewById(R.id.name_text);
        this.adminTextView = (TextView) itemView.findViewById(R.id.admin_text);
        this.commentTextView = (TextView) itemView.findViewById(R.id.content_text);
        this.timeTextView = (TextView) itemView.findViewById(R.id.time_text);
        this.bottomView = itemView.findViewById(R.id.bottom_layout);
        this.loveMeImageView = (ImageView) itemView.findViewById(R.id.love_me_image);
        this.loveMeTextView = (TextView) itemView.findViewById(R.id.love_me_text);
        this.loveView = itemView.findViewById(R.id.love_layout);
        this.loveImageView = (ImageView) itemView.findViewById(R.id.love_image);
        this.loveTextView = (TextView) itemView.findViewById(R.id.love_text);
        this.replyMeTextView = (TextView) itemView.findViewById(R.id.reply_me_text);
        this.settingButton = itemView.findViewById(R.id.setting_button);
        this.replyWriteView = itemView.findViewById(R.id.reply_write_layout);
        this.replyWriteImageView = (ImageView) itemView.findViewById(R.id.reply_write_image);
        this.replyWriteTextView = (TextView) itemView.findViewById(R.id.reply_write_text);

    }

    public void setView(int position, FCComment comment, View.OnClickListener onClickListener) {

        String userId = comment.writerId;
        String userName = comment.writerName;
        String content = comment.content;
        FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(userId);
        params.noImageTime = true;
        params.isDeleted = false;
        // The writer id, row position and shared listener are passed to both helpers, which set up
        // the face and name views.
        FCListViewHelper.setFaceViews(userId, params, faceImageView, faceButton, position, onClickListener);
        FCListViewHelper.setNameViews(userId, userName, nameTextView, position, onClickListener);

        commentTextView.setText(content);
        timeTextView.setText(comment.getTimeString2());
        // Comments written by the current user get the blue bubble, and every other comment gets
        // the very light gray one.
        bubbleView.setBackgroundResource((comment.amIWriter() ? R.drawable.selector_bubble_you_blue : R.drawable.selector_bubble_you_superlightgray));

    }

    public void setAdminView(String groupId, FCGroupInfo groupInfo) {

        adminTextView.setText(groupInfo.getAdminText());
        // The admin text is always set, but it is shown only when the helper reports that the
        // group info marks an admin for this group id.
        adminTextView.setVisibility((FCGroupInfoHelper.isAdmin(groupInfo, groupId) ? View.VISIBLE : View.GONE));

    }

    public void setLoveReplyView(FCComment comment, boolean isLoved) {

        loveMeTextView.setText("좋아요");
        // A liked comment swaps both the icon and the text colour selector. The two selector pairs
        // list their colours in opposite order, so the liked state starts blue.
        if (isLoved) {

            loveMeImageView.setImageResource(R.drawable.selector_ic_thumbs_up_blue_darkgray);
            loveMeTextView.setTextColor(FCColor.getColorStateList(FCApp.appContext, R.color.selector_text_blue_darkgray));

        } else {

            loveMeImageView.setImageResource(R.drawable.selector_ic_thumbs_up_darkgray_blue);
            loveMeTextView.setTextColor(FCColor.getColorStateList(FCApp.appContext, R.color.selector_text_darkgray_blue));

        }

        // The count is hidden first so a recycled row that showed a count does not keep it. A
        // loveCount of 0 or below leaves it gone; a count of 3 shows "3".
        loveView.setVisibility(View.GONE);
        int loveCount = comment.loveCount;
        if (loveCount > 0) {

            loveView.setVisibility(View.VISIBLE);
            // Prepending an empty string turns the int into text. Passing a bare int to setText
            // would be read as a string resource id.
            loveTextView.setText("" + loveCount);

        }
        replyMeTextView.setText("답글 달기");
        // Shown again here because hideLoveReplyView may have hidden the bar on an earlier bind of
        // this recycled row.
        bottomView.setVisibility(View.VISIBLE);

    }

    public void hideLoveReplyView() {

        bottomView.setVisibility(View.GONE);

    }

    public void setReplyWriteView(boolean show, int commentId, View.OnClickListener onClickListener) {

        if (show) {

            replyWriteView.setVisibility(View.VISIBLE);
            // The comment id replaces the view id so the shared listener can read which comment
            // was tapped through getId.
            replyWriteView.setId(commentId);
            replyWriteView.setOnClickListener(onClickListener);
            replyWriteImageView.setImageDrawable(FCApp.myImage());
            replyWriteTextView.setText("답글 달기...");

        } else {

            replyWriteView.setVisibility(View.GONE);

        }

    }

    public void setSettingView(FCComment comment, int commentId, boolean iAmAdmin, View.OnClickListener onClickListener) {

        boolean show = false;
        // The settings button needs the current user to be the writer or an admin, and it is never
        // shown for a deleted comment. For example, a writer's own deleted comment gets no button.
        if (comment.amIWriter() || iAmAdmin) {

            show = true;

        }
        if (show && !comment.isDeleted()) {

            settingButton.setVisibility(View.VISIBLE);
            // As with the reply prompt, the comment id is carried in the view id for the shared
            // listener.
            settingButton.setId(commentId);
            settingButton.setOnClickListener(onClickListener);

        } else {

            settingButton.setVisibility(View.GONE);

        }

    }

    public void checkDeleted(FCComment comment, boolean hasLongClickListener) {

        // Reset to black first so a recycled row that last showed a deleted comment gets its
        // normal colour back.
        commentTextView.setTextColor(FCColor.FC_BLACK);
        if (comment.isDeleted()) {

            // 회색 글자

            commentTextView.setTextColor(FCColor.DELETED_TEXT_COLOR);
            // A deleted comment always loses its long-click action. Nothing here restores it for a
            // live comment, so the caller must set it again on rebind.
            itemView.setOnLongClickListener(null);

            // 클릭리스너 해제

            if (!hasLongClickListener) {

                // The click listener is cleared only when hasLongClickListener is false. Otherwise
                // the row keeps its click action.
                itemView.setOnClickListener(null);

            }

        }

    }

    public void setDeletedCommentItem(FCComment comment) {

        // Replaces the text set by setView with the comment's deleted-content text, so it must be
        // called after setView.
        commentTextView.setText(comment.getDeletedContent());

    }


}
