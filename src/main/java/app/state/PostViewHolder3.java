/*
 * Holds the views of one article row and fills them from an Article3. initViews finds only the
 * time, title, content and location views. The event, calendar, like and reply button, love and
 * reply count, recommended-comment and thumbnail groups each have their own init method, which the
 * caller must run before the matching bind step because those fields stay null until then. The
 * bind methods strike through blocked articles, build the location label relative to the current
 * user's area, and show love and reply counts only when they are positive.
 */
package app.state;

import app.base.ItemViewHolder;
import app.holder.ViewSlots;
import app.model.Article3;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.SomoimHelper;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class PostViewHolder3 extends ItemViewHolder {
    public View spacerView;
    public TextView timeText;
    public TextView titleText;
    public TextView contentText;
    public ViewHelper localItem;
    public ViewHelper eventItem;

    public ViewHelper calendarItem;
    public TextView statusText;
    public TextView extraText;
    public ImageView faceImage;
    public ImageView frameImage;
    public ImageView extraImage;
    public Button faceButton;
    public TextView nameText;
    public ViewHelper recommendItem;
    public ViewSlots recommendComment;

    public ViewHelper likeButtonItem;
    public ViewHelper replyButtonItem;
    public ViewHelper loveItem;
    public ViewHelper replyItem;
    public ViewHelper extraItem;
    public ViewHelper thumbnailItem;
    public ViewHelper sideItem;

    // Struck-through text followed by a red " 얼음" suffix
    public static SpannableStringBuilder buildStruckText(String str) {
        // The suffix is three characters: a space and two letters. For str "abc" the text has
        // length 6; strikeEnd 3 strikes "abc", colorEnd 4 grays "abc ", and the last two
        // characters are red (-65536 is opaque red as an ARGB int). Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge is not covered. An empty str
        // gives an empty strike span.
        SpannableStringBuilder builder = new SpannableStringBuilder(str + " 얼음");
        int strikeEnd = builder.length() - 3;
        builder.setSpan(new StrikethroughSpan(), 0, strikeEnd, 0);
        int colorEnd = builder.length() - 2;
        builder.setSpan(new ForegroundColorSpan(ColorPalette.colorDisabled), 0, colorEnd, 33);
        builder.setSpan(new ForegroundColorSpan(-65536), colorEnd, builder.length(), 33);
        return builder;
    }

    @Override
    public final void initViews() {
        View view = this.itemView;
        this.timeText = (TextView) view.findViewById(R.id.time_text);
        this.titleText = (TextView) view.findViewById(R.id.title_text);
        this.contentText = (TextView) view.findViewById(R.id.content_text);
        this.localItem = new ViewHelper(0);
        this.localItem.headerView = view.findViewById(R.id.local_layout);
        this.localItem.iconImage = (ImageView) view.findViewById(R.id.local_image);
        this.localItem.titleText = (TextView) view.findViewById(R.id.local_text);
    }

    public final void initEventViews() {
        this.eventItem = new ViewHelper(0);
        View view = this.itemView;
        this.eventItem.headerView = view.findViewById(R.id.event_layout);
        this.eventItem.titleText = (TextView) view.findViewById(R.id.event_time_text);
        this.eventItem.subtitleText = (TextView) view.findViewById(R.id.event_time_text2);
    }

    public final void initCalendarViews() {
        // The three calendar texts are searched only inside lesson_calander_layout, so the row's
        // layout must contain that view before this is called.
        View findViewById = this.itemView.findViewById(R.id.lesson_calander_layout);
        this.calendarItem = new ViewHelper(0);
        this.calendarItem.headerView = findViewById;
        this.calendarItem.titleText = (TextView) findViewById.findViewById(R.id.day_text);
        this.calendarItem.subtitleText = (TextView) findViewById.findViewById(R.id.day_text2);
        this.calendarItem.countText = (TextView) findViewById.findViewById(R.id.cal_time_text);
    }

    public final void initLikeReplyViews() {
        this.likeButtonItem = new ViewHelper(0);
        View view = this.itemView;
        this.likeButtonItem.iconImage = (ImageView) view.findViewById(R.id.love_button_image);
        this.likeButtonItem.titleText = (TextView) view.findViewById(R.id.love_button_text);
        this.likeButtonItem.headerView = view.findViewById(R.id.love_button_layout);
        this.replyButtonItem = new ViewHelper(0);
        this.replyButtonItem.iconImage = (ImageView) view.findViewById(R.id.reply_button_image);
        this.replyButtonItem.titleText = (TextView) view.findViewById(R.id.reply_button_text);
        this.replyButtonItem.headerView = view.findViewById(R.id.reply_button_layout);
        // The like and reply button labels are set once here, not on each bind.
        this.likeButtonItem.titleText.setText("좋아요");
        this.replyButtonItem.titleText.setText("댓글 달기");
    }

    public final void initLoveReplyViews() {
        this.loveItem = new ViewHelper(0);
        View view = this.itemView;
        this.loveItem.headerView = view.findViewById(R.id.love_layout);
        this.loveItem.iconImage = (ImageView) view.findViewById(R.id.love_image);
        this.loveItem.titleText = (TextView) view.findViewById(R.id.love_text);
        this.replyItem = new ViewHelper(0);
        this.replyItem.headerView = view.findViewById(R.id.reply_layout);
        this.replyItem.iconImage = (ImageView) view.findViewById(R.id.reply_image);
        this.replyItem.titleText = (TextView) view.findViewById(R.id.reply_text);
        this.replyItem.subtitleText = (TextView) view.findViewById(R.id.reply_text2);
        // reply_text2 is optional. When present it gets a fixed label, and bindLoveAndReply adds a
        // counter suffix to the reply count.
        if (this.replyItem.subtitleText != null) {
            this.replyItem.subtitleText.setText("댓글");
        }
    }

    public final void initRecommendComment() {
        ViewSlots slots = new ViewSlots(12, false);
        // Every recommended-comment view is searched inside rcmd_comment_layout. Ids such as
        // face_image and content_text therefore resolve to that block and not to views of the same
        // name elsewhere in the row, and the layout must exist for the lookups to work.
        View layout = this.itemView.findViewById(R.id.rcmd_comment_layout);
        slots.layout = layout;
        slots.faceImage = (ImageView) layout.findViewById(R.id.face_image);
        ImageView frameView = (ImageView) layout.findViewById(R.id.frame_image);
        slots.faceButton = (Button) layout.findViewById(R.id.face_button);
        slots.nameText = (TextView) layout.findViewById(R.id.name_text);
        slots.contentText = (TextView) layout.findViewById(R.id.content_text);
        ViewHelper localViews = new ViewHelper(0);
        slots.localViews = localViews;
        localViews.headerView = layout.findViewById(R.id.local_layout);
        ((ViewHelper) slots.localViews).iconImage = (ImageView) layout.findViewById(R.id.local_image);
        ((ViewHelper) slots.localViews).titleText = (TextView) layout.findViewById(R.id.local_text);
        this.recommendComment = slots;
    }

    public final void initThumbnailViews() {
        this.thumbnailItem = new ViewHelper(0);
        View view = this.itemView;
        this.thumbnailItem.headerView = view.findViewById(R.id.thumbnail_layout);
        this.thumbnailItem.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image);
    }

    public final void bindTitleAndContent(Article3 article3) {
        // Any exception, for example a null content text on a blocked article, is logged and
        // swallowed. Views set before the failure keep their new text.
        try {
            boolean isBlocked = article3.isBlocked();
            TextView textView = this.titleText;
            String str = article3.articleTitle;
            if (isBlocked) {
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
                builder.setSpan(new ForegroundColorSpan(ColorPalette.colorDisabled), 0, builder.length(), 33);
                textView.setText(builder);
                String content = article3.getContentText();
                // Blocked content is cut to its first 20 characters before the struck suffix is
                // added. A 25-character text shows characters 0 to 19 plus the suffix, while a
                // text of 20 or fewer is kept whole.
                this.contentText.setText(buildStruckText(article3.isBlocked() && content.length() > 20 ? content.substring(0, 20) : content));
                return;
            }
            textView.setText(str);
            this.contentText.setText(article3.getContentText());
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void bindBoardName(Article3 article3) {
        // On boards board005 and board006, an article whose area differs from the user's
        // ngLocation3Id shows the area name and then the local name, separated by a space. Every
        // other case shows the local name alone. findById must return a LocationDetail for the
        // article's ngLocation4Id.
        if (article3.boardId.equals("board005") || article3.boardId.equals("board006")) {
            String str = UserInfo.getInstance().ngLocation3Id;
            LocationDetail findById = LocationDetail.findById(article3.ngLocation4Id);
            if (!findById.location3Id.equals(str)) {
                this.localItem.titleText.setText(findById.location3Name + " " + LocationDetail.getLocation4NameById(article3.ngLocation4Id));
                return;
            }
        }
        this.localItem.titleText.setText(LocationDetail.getLocation4NameById(article3.ngLocation4Id));
    }

    /**
     * Shows the love and reply counts only when they are positive, and hides each group at zero or
     * below. With reply_text2 present, a reply count of 3 shows as "3개"; without it, as "3".
     */
    public final void bindLoveAndReply(Article3 article3) {
        String str;
        int i = article3.loveCount;
        if (i > 0) {
            this.loveItem.headerView.setVisibility(View.VISIBLE);
            str = Integer.toString(i);
            this.loveItem.titleText.setText(str);
        } else {
            this.loveItem.headerView.setVisibility(View.GONE);
        }
        int i2 = article3.replyCount;
        if (i2 > 0) {
            this.replyItem.headerView.setVisibility(View.VISIBLE);
            str = Integer.toString(i2);
            if (this.replyItem.subtitleText != null) {
                str = str + "개";
            }
            this.replyItem.titleText.setText(str);
            return;
        }
        this.replyItem.headerView.setVisibility(View.GONE);
    }

    public View commentViews;
    public TextView dateText;
    public ImageView iconImage;
    public ImageView thumbnailImage;

    public PostViewHolder3(View view) {
        super(view);
    }
}
