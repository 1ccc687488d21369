/*
 * Caches the child views of a feed message row so a binder can fill them without repeated lookups.
 * initViews resolves only the day header, content text, time and star views. Separate bind methods
 * resolve the other groups: photos, emoticons, profile, send-state buttons, attached
 * event/article/photo cards and web links, each reading itemView on its own. A group's fields stay
 * null until its bind method runs, so a caller binds only the groups its row layout contains, and
 * bindInfoSections needs all three card layouts present.
 */
package app.state;

import app.base.ItemViewHolder;
import app.core2.TypedHolder;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

import java.util.ArrayList;

public final class FeedItemViewHolder extends ItemViewHolder {
    /**
     * Set by bindEmoticon, not initViews, even though contentText is found in initViews.
     */
    public View contentLayout;
    public View bottomLayout;

    public View dayLayout;
    public TextView dayText;
    public TextView contentText;

    public View timeLayout;
    public TextView timeText;
    public ImageView starImage;
    public ImageView stickerImage;
    public TextView ackText;
    public TextView whisperText;
    public ImageView chiefImageView;
    public TextView nameText;
    public Button actionButton;
    public ImageView loadingImage;
    public Button retryButton;

    /**
     * Card sections filled by bindInfoSections; each wraps one attached card layout and reuses
     * ChatItemViewHolder slots for its labels.
     */
    public ChatItemViewHolder eventInfoSection;
    public ChatItemViewHolder articleInfoSection;
    public ChatItemViewHolder photoInfoSection;
    /**
     * Ten photo sections in order, index 0 being photoSection1; rebuilt by each bindPhotos call
     * and holding all ten even when a layout is absent.
     */
    public ArrayList<ChatItemViewHolder> photoSections;

    // photos
    public ChatItemViewHolder photoSection1, photoSection2, photoSection3, photoSection4, photoSection5, photoSection6, photoSection7, photoSection8, photoSection9;
    public ChatItemViewHolder photoSection10;
    public View footerLayout;
    public ImageView faceImage;
    public TextView titleText;
    public TextView subtitleText;

    // emoticon
    public View emoticonContentLayout;
    public ImageView emoticonImage;
    public TextView emoticonAckText;
    public View emoticonTimeLayout;
    public TextView emoticonTimeText;

    /**
     * Built by bindWeblink from weblink_layout via TypedHolder.
     */
    public ViewHelper weblinkHolder;


    public View bubbleContainer;
    public ImageView chiefImage;
    public View replyGotoTouchArea;
    public TextView replyTargetMessage;
    public TextView replyTargetName;

    public FeedItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Resolves only the views common to every message row; the group-specific fields are left for
     * the bind methods below.
     */
    @Override
    public final void initViews() {
        // itemView is the row root given to the constructor; every lookup searches its subtree.
        View v = itemView;
        dayLayout = v.findViewById(R.id.day_layout);
        dayText = (TextView) v.findViewById(R.id.day_text);
        contentText = (TextView) v.findViewById(R.id.content_text);
        timeLayout = v.findViewById(R.id.time_layout);
        timeText = (TextView) v.findViewById(R.id.time_text);
        starImage = (ImageView) v.findViewById(R.id.star_image);
    }

    /**
     * Builds one section for each photo_layout_N, N from 1 to 10, where layout N holds N pictures,
     * picture_image1 through picture_imageN. The image slots fill in a fixed order: faceImage,
     * badgeImage, thumbImage, overlayImage, menuIcon, replyIcon, shareIcon, likeIcon, deleteIcon,
     * moreIcon. For example photo_layout_3 fills faceImage, badgeImage and thumbImage from
     * picture_image1 to 3, and the later slots stay null.
     */
    public final void bindPhotos() {
        View v = itemView;
        v.findViewById(R.id.photos_container_layout);
        ChatItemViewHolder s;
        // ChatItemViewHolder serves as a plain container here; only bubbleLayout and the image
        // slots are set.
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_1);
        // A missing layout leaves the section with a null bubbleLayout and no images instead of
        // throwing, so a row may contain only some of the photo layouts.
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
        }
        photoSection1 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_2);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
        }
        photoSection2 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_3);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
        }
        photoSection3 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_4);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
        }
        photoSection4 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_5);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
            s.menuIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image5);
        }
        photoSection5 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_6);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
            s.menuIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image5);
            s.replyIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image6);
        }
        photoSection6 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_7);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
            s.menuIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image5);
            s.replyIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image6);
            s.shareIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image7);
        }
        photoSection7 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_8);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
            s.menuIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image5);
            s.replyIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image6);
            s.shareIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image7);
            s.likeIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image8);
        }
        photoSection8 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_9);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
            s.menuIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image5);
            s.replyIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image6);
            s.shareIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image7);
            s.likeIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image8);
            s.deleteIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image9);
        }
        photoSection9 = s;
        s = new ChatItemViewHolder(0);
        s.bubbleLayout = v.findViewById(R.id.photo_layout_10);
        if (s.bubbleLayout != null) {
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image1);
            s.badgeImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image2);
            s.thumbImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image3);
            s.overlayImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image4);
            s.menuIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image5);
            s.replyIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image6);
            s.shareIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image7);
            s.likeIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image8);
            s.deleteIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image9);
            s.moreIcon = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image10);
        }
        photoSection10 = s;

        // The list is rebuilt from the ten fields in order, including sections whose layout was
        // not found, so its size is always ten and index i matches photo_layout_(i+1).
        photoSections = new ArrayList<>();
        photoSections.add(photoSection1);
        photoSections.add(photoSection2);
        photoSections.add(photoSection3);
        photoSections.add(photoSection4);
        photoSections.add(photoSection5);
        photoSections.add(photoSection6);
        photoSections.add(photoSection7);
        photoSections.add(photoSection8);
        photoSections.add(photoSection9);
        photoSections.add(photoSection10);
    }

    /**
     * Resolves the sticker bubble views; the emoticon bubble keeps its own time views, separate
     * from the timeLayout and timeText found by initViews.
     */
    public final void bindEmoticon() {
        View v = itemView;

        stickerImage = (ImageView) v.findViewById(R.id.sticker_image);
        contentLayout = v.findViewById(R.id.content_layout);

        emoticonContentLayout = v.findViewById(R.id.emoticon_content_layout);
        emoticonTimeLayout = v.findViewById(R.id.emoticon_time_layout);
        emoticonTimeText = (TextView) v.findViewById(R.id.emoticon_time_text);
    }

    /**
     * chiefImage receives face_image and chiefImageView receives chief_image; code reading these
     * fields must use them for what they hold, not what their names suggest.
     */
    public final void bindProfile() {
        View v = itemView;


        chiefImage = (ImageView) v.findViewById(R.id.face_image);
        chiefImageView = (ImageView) v.findViewById(R.id.chief_image);
        nameText = (TextView) v.findViewById(R.id.name_text);
        v.findViewById(R.id.name_btn);
    }

    /**
     * Resolves the send-state views: a loading image and retry button, the whisper label, and the
     * acknowledgement labels for both the regular bubble and the emoticon bubble.
     */
    public final void bindButtons() {
        View v = itemView;

        loadingImage = (ImageView) v.findViewById(R.id.loading_image);
        retryButton = (Button) v.findViewById(R.id.retry_button);
        whisperText = (TextView) v.findViewById(R.id.whisper_text);
        ackText = (TextView) v.findViewById(R.id.ack_text);
        emoticonAckText = (TextView) v.findViewById(R.id.emoticon_ack_text);
    }

    /**
     * Builds the three attached-card sections. Unlike bindPhotos, each card's child lookups call
     * findViewById on bubbleLayout without a null check. So eventinfo_layout, articleinfo_layout
     * and photoinfo_layout must all exist in the row, or a NullPointerException is thrown.
     */
    public final void bindInfoSections() {
        View v = itemView;

        ChatItemViewHolder s;
        s = new ChatItemViewHolder(0);
        eventInfoSection = s;
        {
            // The event card spreads its views over three ViewHelper parts: a calendar header with
            // three texts on top, the thumbnail in the middle, and an icon with text at the
            // bottom.
            s.bubbleLayout = v.findViewById(R.id.eventinfo_layout);
            s.topSection = new ViewHelper(0);
            s.topSection.headerView = s.bubbleLayout.findViewById(R.id.cal_layout);
            s.topSection.titleText = (TextView) s.bubbleLayout.findViewById(R.id.cal_text);
            s.topSection.subtitleText = (TextView) s.bubbleLayout.findViewById(R.id.cal_text2);
            s.topSection.countText = (TextView) s.bubbleLayout.findViewById(R.id.cal_text3);
            s.middleSection = new ViewHelper(0);
            s.middleSection.iconImage = (ImageView) s.bubbleLayout.findViewById(R.id.event_thumbnail_image);
            // The generic ChatItemViewHolder text slots hold event fields here: statusText the
            // name, nameText the date and tagText the location.
            s.statusText = (TextView) s.bubbleLayout.findViewById(R.id.event_name_text);
            s.nameText = (TextView) s.bubbleLayout.findViewById(R.id.event_date_text);
            s.tagText = (TextView) s.bubbleLayout.findViewById(R.id.event_location_text);
            s.bottomSection = new ViewHelper(0);
            s.bottomSection.iconImage = (ImageView) s.bubbleLayout.findViewById(R.id.bottom_image);
            s.bottomSection.subtitleText = (TextView) s.bubbleLayout.findViewById(R.id.bottom_text);
        }

        s = new ChatItemViewHolder(0);
        articleInfoSection = s;
        {
            // top_text, bottom_image and bottom_text are looked up inside each card's own
            // bubbleLayout, so the same ids resolve to separate views for the article and photo
            // cards, and bottom_image and bottom_text for the event card too.
            s.bubbleLayout = v.findViewById(R.id.articleinfo_layout);
            s.topSection = new ViewHelper(0);
            s.topSection.titleText = (TextView) s.bubbleLayout.findViewById(R.id.top_text);
            s.middleSection = new ViewHelper(0);
            // The middle part carries the author's face, name and time; statusText and nameText
            // then hold the article's title and content.
            s.middleSection.iconImage = (ImageView) s.bubbleLayout.findViewById(R.id.article_face_image);
            s.middleSection.titleText = (TextView) s.bubbleLayout.findViewById(R.id.article_name_text);
            s.middleSection.subtitleText = (TextView) s.bubbleLayout.findViewById(R.id.article_time_text);
            s.statusText = (TextView) s.bubbleLayout.findViewById(R.id.article_title_text);
            s.nameText = (TextView) s.bubbleLayout.findViewById(R.id.article_content_text);
            s.bottomSection = new ViewHelper(0);
            s.bottomSection.iconImage = (ImageView) s.bubbleLayout.findViewById(R.id.bottom_image);
            s.bottomSection.subtitleText = (TextView) s.bubbleLayout.findViewById(R.id.bottom_text);
        }

        s = new ChatItemViewHolder(0);
        photoInfoSection = s;
        {
            s.bubbleLayout = v.findViewById(R.id.photoinfo_layout);
            s.topSection = new ViewHelper(0);
            s.topSection.titleText = (TextView) s.bubbleLayout.findViewById(R.id.top_text);
            // The photo card has no middle part; its single picture goes into faceImage on the
            // section itself.
            s.faceImage = (ImageView) s.bubbleLayout.findViewById(R.id.picture_image);
            s.bottomSection = new ViewHelper(0);
            s.bottomSection.iconImage = (ImageView) s.bubbleLayout.findViewById(R.id.bottom_image);
            s.bottomSection.subtitleText = (TextView) s.bubbleLayout.findViewById(R.id.bottom_text);
        }
    }


    /**
     * Delegates construction to TypedHolder.createWeblinkHolder, passing the weblink_layout view
     * found under itemView.
     */
    public final void bindWeblink() {
        View v = itemView;

        weblinkHolder = TypedHolder.createWeblinkHolder(v.findViewById(R.id.weblink_layout));
    }
}
