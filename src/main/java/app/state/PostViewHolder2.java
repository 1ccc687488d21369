/*
 * Binds one comment row. initViews looks up the writer header, speech bubble, like and reply bar,
 * reply-write row, sticker and up to ten photo slots. The bind methods then fill these views from
 * a CommentItem. Many of them first reset a view to a default and then override it, so a holder
 * bound again for another comment does not keep the previous comment's state. Click targets carry
 * the row position either as the view id (reply-write and setting buttons) or as the item view's
 * tag (blocked rows). photoHolders lists the photo slots in order 1 to 10.
 */
package app.state;

import app.base.ItemViewHolder;
import utils.Utils;
import app.core.AppContext;
import app.model.CommentItem;
import app.model.MoimGroup;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;

import java.util.ArrayList;

public final class PostViewHolder2 extends ItemViewHolder
{
    public TextView timeText;
    public TextView nameText;
    public TextView adminText;
    public TextView contentText;
    public ImageView stickerImage;
    public View bottomLayout;
    public Button replyButton;
    public ImageView loveMeImage;
    public TextView loveMeText;
    public View loveLayout;
    public TextView loveText;
    public ImageView lovePoint;
    public TextView replyMeText;
    public View settingButton;
    public TextView loveCountText;

    public View replyWriteLayout;
    public ImageView replyWriteImage;
    public TextView replyWriteText;

    public ImageView faceImage;
    public Button faceButton;
    public View bubbleLayout;

    public ChatItemViewHolder photoSlot1;
    public ChatItemViewHolder photoSlot2;
    public ChatItemViewHolder photoSlot3;
    public ChatItemViewHolder photoSlot4;
    public ChatItemViewHolder photoSlot5;
    public ChatItemViewHolder photoSlot6;
    public ChatItemViewHolder photoSlot7;
    public ChatItemViewHolder photoSlot8;
    public ChatItemViewHolder photoSlot9;
    public ChatItemViewHolder photoSlot10;

    public View photosContainer;
    /**
     * A raw list of ChatItemViewHolder slots in order photoSlot1 to photoSlot10. It stays null if
     * an exception is thrown in initViews before it is created.
     */
    public ArrayList photoHolders;



// ------------------------------------------------------------------------------------------------
// 현재 레이아웃 설정.
// ------------------------------------------------------------------------------------------------

    public Button topButton;
    public TextView topText;

    public PostViewHolder2(View itemView_)
    {
        super(itemView_);
    }

    @Override
    public final void initViews()
    {
        View itemView = this.itemView;

        faceImage = itemView.findViewById(R.id.face_image);
        ImageView frameImage = itemView.findViewById(R.id.frame_image);
        bubbleLayout = itemView.findViewById(R.id.bubble_layout);
        faceButton = itemView.findViewById(R.id.face_button);
        nameText = itemView.findViewById(R.id.name_text);
        adminText = itemView.findViewById(R.id.admin_text);
        contentText = itemView.findViewById(R.id.content_text);

        timeText = itemView.findViewById(R.id.time_text);

        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        loveMeImage = itemView.findViewById(R.id.love_me_image);
        loveMeText = itemView.findViewById(R.id.love_me_text);
        loveLayout = itemView.findViewById(R.id.love_layout);
        ImageView loveImage = itemView.findViewById(R.id.love_image);
        loveText = itemView.findViewById(R.id.love_text);
        lovePoint = itemView.findViewById(R.id.love_point);
        replyMeText = itemView.findViewById(R.id.reply_me_text);
        settingButton = itemView.findViewById(R.id.setting_button);

        replyWriteLayout = itemView.findViewById(R.id.reply_write_layout);
        replyWriteImage = itemView.findViewById(R.id.reply_write_image);
        replyWriteText = itemView.findViewById(R.id.reply_write_text);

        stickerImage = itemView.findViewById(R.id.sticker_image);

        // Any exception in the photo lookups is logged rather than thrown. Fields assigned before
        // the failure keep their views, and the later ones, possibly including photoHolders, stay
        // unset.
        try
        {
            photosContainer = itemView.findViewById(R.id.photos_container_layout);

            // Slot n looks up picture_image1 through picture_image n inside photo_layout_n. It
            // stores them in fixed ChatItemViewHolder fields in the order faceImage, badgeImage,
            // thumbImage, overlayImage, menuIcon, replyIcon, shareIcon, likeIcon, deleteIcon,
            // moreIcon. So slot 3 fills the first three of these fields and slot 10 fills all ten.
            ChatItemViewHolder slot = new ChatItemViewHolder(0);
            View photoLayout = itemView.findViewById(R.id.photo_layout_1);
            slot.bubbleLayout = photoLayout;
            // When the layout is absent, the slot is still created, with a null bubbleLayout and
            // no images. It therefore still takes its place in photoHolders.
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
            }
            photoSlot1 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_2);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                // At this point slot.bubbleLayout is the same view as photoLayout, so these
                // lookups are also limited to this slot's layout. The repeated ids such as
                // picture_image1 therefore resolve separately for each slot.
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
            }
            photoSlot2 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_3);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
            }
            photoSlot3 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_4);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
            }
            photoSlot4 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_5);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
                slot.menuIcon = slot.bubbleLayout.findViewById(R.id.picture_image5);
            }
            photoSlot5 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_6);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
                slot.menuIcon = slot.bubbleLayout.findViewById(R.id.picture_image5);
                slot.replyIcon = slot.bubbleLayout.findViewById(R.id.picture_image6);
            }
            photoSlot6 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_7);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
                slot.menuIcon = slot.bubbleLayout.findViewById(R.id.picture_image5);
                slot.replyIcon = slot.bubbleLayout.findViewById(R.id.picture_image6);
                slot.shareIcon = slot.bubbleLayout.findViewById(R.id.picture_image7);
            }
            photoSlot7 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_8);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
                slot.menuIcon = slot.bubbleLayout.findViewById(R.id.picture_image5);
                slot.replyIcon = slot.bubbleLayout.findViewById(R.id.picture_image6);
                slot.shareIcon = slot.bubbleLayout.findViewById(R.id.picture_image7);
                slot.likeIcon = slot.bubbleLayout.findViewById(R.id.picture_image8);
            }
            photoSlot8 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_9);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
                slot.menuIcon = slot.bubbleLayout.findViewById(R.id.picture_image5);
                slot.replyIcon = slot.bubbleLayout.findViewById(R.id.picture_image6);
                slot.shareIcon = slot.bubbleLayout.findViewById(R.id.picture_image7);
                slot.likeIcon = slot.bubbleLayout.findViewById(R.id.picture_image8);
                slot.deleteIcon = slot.bubbleLayout.findViewById(R.id.picture_image9);
            }
            photoSlot9 = slot;

            slot = new ChatItemViewHolder(0);
            photoLayout = itemView.findViewById(R.id.photo_layout_10);
            slot.bubbleLayout = photoLayout;
            if (photoLayout != null)
            {
                slot.faceImage = photoLayout.findViewById(R.id.picture_image1);
                slot.badgeImage = slot.bubbleLayout.findViewById(R.id.picture_image2);
                slot.thumbImage = slot.bubbleLayout.findViewById(R.id.picture_image3);
                slot.overlayImage = slot.bubbleLayout.findViewById(R.id.picture_image4);
                slot.menuIcon = slot.bubbleLayout.findViewById(R.id.picture_image5);
                slot.replyIcon = slot.bubbleLayout.findViewById(R.id.picture_image6);
                slot.shareIcon = slot.bubbleLayout.findViewById(R.id.picture_image7);
                slot.likeIcon = slot.bubbleLayout.findViewById(R.id.picture_image8);
                slot.deleteIcon = slot.bubbleLayout.findViewById(R.id.picture_image9);
                slot.moreIcon = slot.bubbleLayout.findViewById(R.id.picture_image10);
            }
            photoSlot10 = slot;

            // Slots are appended in order 1 to 10. Each slot object is created above, so a run
            // that completes gives ten entries, even for slots whose layout was not found.
            photoHolders = new ArrayList();

            if (photoSlot1 != null)
            {
                photoHolders.add(photoSlot1);
            }

            if (photoSlot2 != null)
            {
                photoHolders.add(photoSlot2);
            }

            if (photoSlot3 != null)
            {
                photoHolders.add(photoSlot3);
            }

            if (photoSlot4 != null)
            {
                photoHolders.add(photoSlot4);
            }

            if (photoSlot5 != null)
            {
                photoHolders.add(photoSlot5);
            }

            if (photoSlot6 != null)
            {
                photoHolders.add(photoSlot6);
            }

            if (photoSlot7 != null)
            {
                photoHolders.add(photoSlot7);
            }

            if (photoSlot8 != null)
            {
                photoHolders.add(photoSlot8);
            }

            if (photoSlot9 != null)
            {
                photoHolders.add(photoSlot9);
            }

            if (photoSlot10 != null)
            {
                photoHolders.add(photoSlot10);
            }
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }



// ------------------------------------------------------------------------------------------------
// 뷰홀더 메소드.
// ------------------------------------------------------------------------------------------------

    // 본문 글자색 설정.
    public final void styleContent(CommentItem comment, boolean permitPhotoClick)
    {
        // Resets to the normal text colour first, so a holder last used for a deleted comment does
        // not keep the disabled colour.
        contentText.setTextColor(ColorPalette.colorText);

        if (comment.isDeletedFlag())
        {
            contentText.setTextColor(ColorPalette.colorDisabled);
            // A deleted comment loses its long-press handler. Its tap handler is removed too
            // unless permitPhotoClick is true, in which case the click listener already set stays
            // in place.
            itemView.setOnLongClickListener(null);

            if (permitPhotoClick == false)
            {
                itemView.setOnClickListener(null);
            }
        }
    }

    // 하단바 숨김.
    public final void hideBottomLayout()
    {
        bottomLayout.setVisibility(View.GONE);
    }

    public final void updateReplyMe(CommentItem comment)
    {
        // Both views default to visible before the own-comment check, so a holder reused from the
        // user's own comment shows them again for someone else's comment.
        replyMeText.setVisibility(View.VISIBLE);
        lovePoint.setVisibility(View.VISIBLE);

        if (comment.isMine())
        {
            replyMeText.setVisibility(View.GONE); // 내 글인 경우 답글 안달게 한다.
            lovePoint.setVisibility(View.GONE); // 내 글인 경우 점 안찍음.
        }
    }

    // 본문 스티커 표시.
    public final void loadSticker(Activity activity, CommentItem comment)
    {
        try
        {
            String emoticonId = comment.emoticonId;
            // The sticker is hidden by default. It is shown only when the comment is not deleted
            // and emoticonId is neither null nor the string "N", so for example emoticonId "N"
            // leaves it hidden.
            stickerImage.setVisibility(View.GONE);

            if (comment.isDeletedFlag() == false && comment.emoticonId != null && comment.emoticonId.equals("N") == false)
            {
                stickerImage.setVisibility(View.VISIBLE);

                ImageRequest imageRequest = ImageRequest.createEmoticon();
                imageRequest.imageName = emoticonId;
                // imageTime is fixed at 1 for stickers, whereas bindMessage takes it from
                // getCachedSize for profile images.
                imageRequest.imageTime = 1;
                FCGlide.displayImage(activity, imageRequest, stickerImage, null);
            }
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    // 좋아요 영역 설정.
    public final void bindLove(CommentItem comment, boolean activatedLove)
    {
        // The icon and text colour come from one of two selector pairs named in opposite colour
        // order. activatedLove true picks the blue-first pair and false picks the darkgray-first
        // pair.
        loveMeText.setText("좋아요");

        if (activatedLove)
        {
            loveMeImage.setImageResource(R.drawable.selector_ic_thumbs_up_blue_darkgray);
            loveMeText.setTextColor(ColorPalette.getColorStateListRes(AppContext.context, R.color.selector_text_blue_darkgray));
        }
        else
        {
            loveMeImage.setImageResource(R.drawable.selector_ic_thumbs_up_darkgray_blue);
            loveMeText.setTextColor(ColorPalette.getColorStateListRes(AppContext.context, R.color.selector_text_darkgray_blue));
        }

        // The count area is hidden unless loveCount is positive. A loveCount of 0 keeps it hidden,
        // while a loveCount of 3 shows the text "3", built by concatenating the number with an
        // empty string.
        loveLayout.setVisibility(View.GONE);

        if (comment.loveCount > 0)
        {
            loveLayout.setVisibility(View.VISIBLE);

            loveText.setText(comment.loveCount+"");
        }

        replyMeText.setText("답글 달기");
        // The bottom bar is shown on every call, so hideBottomLayout has to run after this method
        // for the bar to stay hidden.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    // 관리자 설정.
    public final void bindAdmin(String ownerId, MoimGroup moimGroup)
    {
        adminText.setText("모임장");
        // The admin label is visible only when SomoimUtil.isMemberOf(ownerId, moimGroup) returns
        // true. Its text is set on every call, even when it ends up hidden.
        int showingFlag = View.VISIBLE;

        if (SomoimUtil.isMemberOf(ownerId, moimGroup) == false)
        {
            showingFlag = View.GONE;
        }

        adminText.setVisibility(showingFlag);
    }

    // 글쓴이 설정.
    public final void bindMessage(int position, View.OnClickListener listener, CommentItem comment) // 글쓴이와 관련된 부분
    {
        String commenId = comment.writerId;
        String writerName = comment.writerName;
        String content = comment.getDisplayContent();
        // The profile thumbnail is keyed by writer id, requested at its cached size and marked
        // non-persistent. Utils.bindThumbnail then receives the position and listener for the face
        // image and button.
        ImageRequest imageRequest = ImageRequest.createProfileThumbnail(commenId);
        imageRequest.imageTime = imageRequest.getCachedSize();
        imageRequest.persistent = false;
        Utils.bindThumbnail(commenId, imageRequest, faceImage, faceButton
            , position, listener);

        Utils.bindLabel(commenId, writerName, nameText);

        contentText.setText(content);
        int display = View.VISIBLE;
        // Blank display content, as judged by TextHelper.isBlank, hides the text view entirely
        // instead of leaving an empty line.
        if (TextHelper.isBlank(content)) display = View.GONE;
        contentText.setVisibility(display);
        String timeString = comment.getFormattedTime();
        timeText.setText(timeString);

        // The bubble background defaults to the light gray bubble and switches to the blue one for
        // the user's own comment. One of the two is applied on every call.
        int backgroundResource = R.drawable.selector_bubble_you_superlightgray;

        if (comment.isMine())
        {
            backgroundResource = R.drawable.selector_bubble_you_blue;
        }

        bubbleLayout.setBackgroundResource(backgroundResource);
    }

    // 차단된 회원의 글로 표시.
    public final void showBlockedMessage(int position, View.OnClickListener listener)
    {
        View itemView = this.itemView;

        try
        {
            // Fades the face and name and replaces the content with a fixed notice in the disabled
            // colour. The row position goes into the item view's tag here, not the view id as in
            // the button binders, so the listener has to read getTag.
            ViewHelper.setHalfAlpha(faceImage);
            ViewHelper.setHalfAlpha(nameText);
            itemView.setTag(position);
            itemView.setOnClickListener(listener);
            contentText.setTextColor(ColorPalette.colorDisabled);
            contentText.setText("차단된 회원의 글입니다.");
            contentText.setVisibility(View.VISIBLE);
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    // 본문 표시, 비어 있으면 삭제 안내.
    public final void showContent(CommentItem comment)
    {
        String content = comment.content;

        // Only null and zero-length content fall back to the fixed deleted-by-writer notice.
        // Unlike the blank check in bindMessage, this check does not use TextHelper.isBlank.
        if (content == null || content.length() == 0)
        {
            content = "작성자에 의해 삭제되었습니다.";
        }

        contentText.setText(content);
    }

    // 답글 달기 설정.
    public final void setReplyWrite(boolean showFlag, int position, View.OnClickListener listener)
    {
        // When hidden, the method returns early and leaves the view's id and listener untouched.
        if (showFlag == false)
        {
            replyWriteLayout.setVisibility(View.GONE);
            return;
        }

        replyWriteLayout.setVisibility(View.VISIBLE);
        // The adapter position is stored as the view id, so one shared listener can tell rows
        // apart through the clicked view's getId(). This replaces any id the layout gave the view.
        replyWriteLayout.setId(position);
        replyWriteLayout.setOnClickListener(listener);

        // The row shows the shared placeholder drawable from AppContext, not a profile image.
        Drawable drawable = AppContext.getPlaceholderDrawable();
        replyWriteImage.setImageDrawable(drawable);
        replyWriteText.setText("답글 달기...");
    }

    // 설정 버튼 설정.
    public final void bindSettingButton(int position, View.OnClickListener listener, CommentItem comment)
    {
        // Deleted comments hide the settings button and return before the id and listener are
        // touched. Otherwise the position is stored as the view id, as in setReplyWrite.
        if (comment.isDeletedFlag())
        {
            settingButton.setVisibility(View.GONE);
            return;
        }

        settingButton.setVisibility(View.VISIBLE);
        settingButton.setId(position);
        settingButton.setOnClickListener(listener);
    }
}
