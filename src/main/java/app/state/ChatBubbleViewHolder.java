/*
 * Holds the views of one comment or reply bubble row and fills them from a Comment3. initViews
 * must run first: it looks up every child by id and stores it in the public fields that each bind
 * method writes to. The bind methods set text, colors, backgrounds and visibility from the
 * comment's flags (deleted, blocked, open, top-level, written by the current user). A holder is
 * reused across rows, so most methods first reset a view to its default state and then change it
 * for the special case.
 */
package app.state;

import app.base.ItemViewHolder;
import app.core.AppContext;
import app.model.Comment3;
import app.util.ColorPalette;
import app.util.GroupLinkHelper;
import app.util.ImageRequest;
import app.util.PurchaseHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import utils.Utils;

public final class ChatBubbleViewHolder extends ItemViewHolder {
    public View bottomLayout;
    public TextView contentText;
    public Button faceButton;
    public ImageView faceImage;

    public TextView loveMeText;
    public View loveLayout;
    public TextView loveText;
    public ImageView loveMeImage;
    public ImageView lovePoint;

    public TextView replyMeText;
    public TextView replyWriteText;
    public ImageView replyWriteImage;
    public View replyWriteLayout;
    public View settingButton;
    public Button actionButton;
    public TextView infoText;
    public View bubbleLayout;
    public TextView nameText;
    public TextView timeText;



    @Override
    public final void initViews() {
        // Each lookup searches the row's whole view tree. A field stays null when the inflated
        // layout has no view with that id.
        View view = this.itemView;
        this.faceImage = (ImageView) view.findViewById(R.id.face_image);
        ImageView frameImage = (ImageView) view.findViewById(R.id.frame_image);
        this.faceButton = (Button) view.findViewById(R.id.face_button);
        this.bubbleLayout = view.findViewById(R.id.bubble_layout);
        this.nameText = (TextView) view.findViewById(R.id.name_text);
        TextView adminText = (TextView) view.findViewById(R.id.admin_text);
        this.contentText = (TextView) view.findViewById(R.id.content_text);
        this.timeText = (TextView) view.findViewById(R.id.time_text);
        this.bottomLayout = view.findViewById(R.id.bottom_layout);
        this.loveMeText = (TextView) view.findViewById(R.id.love_me_text);
        this.loveText = (TextView) view.findViewById(R.id.love_text);
        this.loveLayout = view.findViewById(R.id.love_layout);
        ImageView loveImage = (ImageView) view.findViewById(R.id.love_image);
        this.loveMeImage = (ImageView) view.findViewById(R.id.love_me_image);
        this.lovePoint = (ImageView) view.findViewById(R.id.love_point);
        this.replyWriteText = (TextView) view.findViewById(R.id.reply_write_text);
        this.replyWriteImage = (ImageView) view.findViewById(R.id.reply_write_image);
        this.replyMeText = (TextView) view.findViewById(R.id.reply_me_text);
        this.settingButton = view.findViewById(R.id.setting_button);
        this.replyWriteLayout = view.findViewById(R.id.reply_write_layout);
    }

    public final void applyContentState(Comment3 comment3, boolean isConfigurationLandscape) {
        // The normal text color is set first because the holder is recycled. Without this reset, a
        // row that once showed a deleted comment would keep the disabled color.
        this.contentText.setTextColor(ColorPalette.colorText);
        // A deleted comment also loses its long-click listener, and loses its click listener only
        // when isConfigurationLandscape is false. Blocked or closed comments keep both listeners
        // and change only the color.
        if (comment3.isDeleted()) {
            this.contentText.setTextColor(ColorPalette.colorDisabled);
            this.itemView.setOnLongClickListener(null);
            if (!isConfigurationLandscape) {
                this.itemView.setOnClickListener(null);
            }
        } else if (comment3.isBlocked()) {
            this.contentText.setTextColor(ColorPalette.colorDisabled);
        } else if (!comment3.isOpen()) {
            this.contentText.setTextColor(ColorPalette.colorDisabled);
        }
    }

    public final void hideBottomLayout() {
        this.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the bottom bar with its reply, like and more buttons. Own comments get no reply button,
     * as in updateReplyVisibility, and neither does a writer who is no longer a member (living
     * false).
     */
    public final void bindActionButtons(Comment3 comment3, boolean living) {
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.loveMeText.setVisibility(View.VISIBLE);
        this.settingButton.setVisibility(View.VISIBLE);
        // This call makes the reply label visible, so the living check has to come after it. In
        // the other order, a non-member's reply label would be shown again.
        updateReplyVisibility(comment3);
        if (!living) {
            this.replyMeText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the reply label and the love point, then hides both for the current user's own
     * comment. Setting VISIBLE first undoes a hide left over from a previous row.
     */
    public final void updateReplyVisibility(Comment3 comment3) {
        this.replyMeText.setVisibility(View.VISIBLE);
        this.lovePoint.setVisibility(View.VISIBLE);
        if (comment3.isWrittenByMe()) {
            this.replyMeText.setVisibility(View.GONE);
            this.lovePoint.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the like control as liked or not and shows the like count only when it is positive; a
     * count of 0 or below leaves loveLayout hidden. It also resets the reply label text and forces
     * bottomLayout visible, so calling it after hideBottomLayout shows the bar again.
     */
    public final void bindLoveButton(Comment3 comment3, boolean isLiked) {
        this.loveMeText.setText("좋아요");
        if (isLiked) {
            this.loveMeImage.setImageResource(R.drawable.selector_ic_thumbs_up_blue_darkgray);
            this.loveMeText.setTextColor(ColorPalette.getColorStateListRes(AppContext.context, R.color.selector_text_blue_darkgray));
        } else {
            this.loveMeImage.setImageResource(R.drawable.selector_ic_thumbs_up_darkgray_blue);
            this.loveMeText.setTextColor(ColorPalette.getColorStateListRes(AppContext.context, R.color.selector_text_darkgray_blue));
        }
        this.loveLayout.setVisibility(View.GONE);
        int cnt = comment3.loveCount;
        if (cnt > 0) {
            this.loveLayout.setVisibility(View.VISIBLE);
            this.loveText.setText("" + cnt);
        }
        this.replyMeText.setText("답글 달기");
        this.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the body with a fixed placeholder, one for a top-level comment and another for a
     * reply. It also hides the writer's name behind a fixed label and uses the gray bubble
     * background.
     */
    public final void bindPrivateMessage(Comment3 comment3) {
        if (comment3.isTopLevel()) {
            this.contentText.setText("비밀 댓글입니다.");
        } else {
            this.contentText.setText("비밀 답글입니다.");
        }
        this.nameText.setText("비공개");
        this.bubbleLayout.setBackgroundResource(R.drawable.selector_bubble_you_superlightgray);
    }

    /**
     * Shows the reply-writing row only when isWrittenByMe is true, giving the layout viewId as its
     * id and clickListener as its listener. replyWriteImage is null-checked, so a layout without
     * that image still binds.
     */
    public final void bindReplyWrite(boolean isWrittenByMe, int viewId, View.OnClickListener clickListener) {
        if (isWrittenByMe) {
            this.replyWriteLayout.setVisibility(View.VISIBLE);
            this.replyWriteLayout.setId(viewId);
            this.replyWriteLayout.setOnClickListener(clickListener);
            if (this.replyWriteImage != null) {
                this.replyWriteImage.setImageDrawable(AppContext.getReplyWriteDrawable());
            }
            this.replyWriteText.setText("답글 달기...");
        } else {
            this.replyWriteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The more button is hidden for deleted or blocked comments. Otherwise its id is overwritten
     * with viewId and it gets clickListener on every bind.
     */
    public final void bindSettingButton(int viewId, View.OnClickListener clickListener, Comment3 comment3) {
        if (comment3.isDeleted()) {
            this.settingButton.setVisibility(View.GONE);
        } else if (comment3.isBlocked()) {
            this.settingButton.setVisibility(View.GONE);
        } else {
            this.settingButton.setVisibility(View.VISIBLE);
            this.settingButton.setId(viewId);
            this.settingButton.setOnClickListener(clickListener);
        }
    }

    /**
     * The content view takes position as its id, which the click listener reads back as the
     * comment index.
     */
    public final void bindContent(int position, View.OnClickListener contentClickListener, Comment3 comment3) {
        String message = comment3.getNoticeMessage();
        GroupLinkHelper.setupAutoLink(this.contentText, message, null, null);
        this.contentText.setText(message);
        this.contentText.setId(position);
        this.contentText.setOnClickListener(contentClickListener);
        // Top-level comments show commentWriteTime and replies show replyWriteTime, the same
        // choice bindChatMessage makes.
        long writeTime = comment3.isTopLevel() ? comment3.commentWriteTime : comment3.replyWriteTime;
        this.timeText.setText(PurchaseHelper.formatRelativeTime(writeTime));
    }

    /**
     * Fills the writer's thumbnail, name, message and time, and picks the bubble background: blue
     * for the current user's own comment, light gray otherwise. Before Utils.bindThumbnail loads
     * it, the thumbnail request is marked persistent and takes its cached size as imageTime.
     * faceButtonRequestId and clickActionListener are passed on for the face button.
     */
    public final void bindChatMessage(int faceButtonRequestId, View.OnClickListener clickActionListener, Comment3 comment3) {
        String writerId = comment3.writerId;
        String writerName = comment3.writerName;
        String replyMsg = comment3.getNoticeMessage();
        ImageRequest request = ImageRequest.createProfileThumbnail(writerId);
        request.imageTime = request.getCachedSize();
        request.persistent = true;
        Utils.bindThumbnail(
                writerId, request, this.faceImage, this.faceButton,
                faceButtonRequestId,
                clickActionListener
        );
        Utils.bindLabel(writerId, writerName, this.nameText);
        GroupLinkHelper.setupAutoLink(this.contentText, replyMsg, null, null);
        this.contentText.setText(replyMsg);
        
        long replyWriteTime = comment3.isTopLevel() ? comment3.commentWriteTime : comment3.replyWriteTime;
        this.timeText.setText(PurchaseHelper.formatRelativeTime(replyWriteTime));
        if (comment3.isWrittenByMe()) {
            this.bubbleLayout.setBackgroundResource(R.drawable.selector_bubble_you_blue);
        } else {
            this.bubbleLayout.setBackgroundResource(R.drawable.selector_bubble_you_superlightgray);
        }
    }

    public View faceView;
    public Button topButton;
    public TextView topText;

    public ChatBubbleViewHolder(View view) {
        super(view);
    }
}
