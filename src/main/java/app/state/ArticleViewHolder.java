/*
 * Holds the views of an article row, which can carry an author header, title and body, a
 * thumbnail, reply and like counts, a vote block and event details. initViews looks each one up by
 * id on itemView, and any id the layout lacks leaves its field null. bindSetting shows or hides
 * the per-row setting button and shifts the time text's margin to match.
 */
package app.state;

import android.widget.EditText;
import app.base.ItemViewHolder;
import app.ui.ViewHelper;
import app.handlers.EventItemClickListener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class ArticleViewHolder extends ItemViewHolder {

    public ImageView faceImage;
    public Button faceButton;
    public TextView nameText;
    public TextView adminText;
    public TextView timeText;

    public View contentLayout;
    public TextView titleText;
    public TextView contentText;
    public View thumbnailLayout;
    public ImageView thumbnailImage;
    public View replyLayout;
    public TextView replyText;
    public View loveLayout;
    public TextView loveText;

    public ImageView badgeNewImage;
    public View settingButton;

    public TextView noticeText;


    public ViewHelper thumbnailSlot;
    public TextView replyText2;
    public TextView loveText2;

    public TextView categoryText;


    public ViewHelper voteSlot;


    public TextView eventNameText;
    public TextView eventDateTimeText;
    public TextView eventJoinCountText;

    public TextView replyCountText;
    public View newBadgeView;



    /**
     * Each lookup is independent, so one layout can supply only part of these ids; fields that
     * match no view stay null rather than failing here.
     */
    @Override
    public final void initViews() {
        View v = itemView;

        faceImage = v.findViewById(R.id.face_image);
        ImageView frameImage = v.findViewById(R.id.frame_image);
        faceButton = v.findViewById(R.id.face_button);
        nameText = v.findViewById(R.id.name_text);
        adminText = v.findViewById(R.id.admin_text);
        timeText = v.findViewById(R.id.time_text);

        contentLayout = v.findViewById(R.id.content_layout);
        titleText = v.findViewById(R.id.title_text);
        contentText = v.findViewById(R.id.content_text);
        thumbnailLayout = v.findViewById(R.id.thumbnail_layout);
        thumbnailImage = v.findViewById(R.id.thumbnail_image);
        replyLayout = v.findViewById(R.id.reply_layout);
        replyText = v.findViewById(R.id.reply_text);
        loveLayout = v.findViewById(R.id.love_layout);
        loveText = v.findViewById(R.id.love_text);

        badgeNewImage = v.findViewById(R.id.badgenew_image);
        settingButton = v.findViewById(R.id.setting_button);

        noticeText = v.findViewById(R.id.notice_text);

        categoryText = v.findViewById(R.id.category_text);
        replyText2 = v.findViewById(R.id.reply_text2);
        loveText2 = v.findViewById(R.id.love_text2);


        // The vote views are grouped into a ViewHelper so callers reach them as one slot. Its
        // headerView, titleText, subtitleText, thirdText and iconImage map to vote_layout,
        // vote_text, vote_text2, vote_text3 and badgenew_image2.
        voteSlot = new ViewHelper(0);
        voteSlot.headerView = v.findViewById(R.id.vote_layout);
        voteSlot.titleText = v.findViewById(R.id.vote_text);
        voteSlot.subtitleText = v.findViewById(R.id.vote_text2);
        voteSlot.thirdText = v.findViewById(R.id.vote_text3);
        voteSlot.iconImage = v.findViewById(R.id.badgenew_image2);


        TextView eventHeaderText = v.findViewById(R.id.text_nudge_title);
        // Of the event lookups, only the name, date-time and join-count views are stored in
        // fields; the header and location views are looked up into locals.
        eventNameText = v.findViewById(R.id.text_event_name);
        TextView eventLocationText = v.findViewById(R.id.text_event_location);
        eventDateTimeText = v.findViewById(R.id.text_event_datetime);
        eventJoinCountText = v.findViewById(R.id.text_event_join_count);
        replyCountText = v.findViewById(R.id.text_reply_count);
        newBadgeView = v.findViewById(R.id.text_new_badge);
        // staffBadge is declared among the later fields but is filled here with the other
        // event-row views.
        staffBadge = v.findViewById(R.id.text_staff_badge);
    }

    /**
     * When visibility is true, the button is shown, takes id as its view id and gets listener as
     * its click handler, and timeText's right margin becomes dp_27. When it is false, the button
     * is hidden and the margin goes back to dp_20. listener is passed to setOnClickListener, so
     * EventItemClickListener must be a View.OnClickListener.
     */
    public final void bindSetting(int id, boolean visibility, EventItemClickListener listener) {
        if ( visibility ) {
            settingButton.setVisibility(View.VISIBLE);
            // After this call the button's id is no longer R.id.setting_button, so any lookup by
            // that id on this row must happen before, as initViews already does.
            settingButton.setId(id);
            settingButton.setOnClickListener(listener);

            // timeText is checked for null because the layout behind this holder may not contain
            // time_text.
            if ( timeText != null )
                ViewHelper.setRightMarginDimen(timeText, R.dimen.dp_27);

        } else {
            settingButton.setVisibility(View.GONE);

            if ( timeText != null )
                ViewHelper.setRightMarginDimen(timeText, R.dimen.dp_20);
        }
    }




    /**
     * Apart from staffBadge, initViews does not assign these fields, so they stay null unless code
     * outside this class sets them.
     */
    public View actionView;
    public View badgeView;
    public TextView bottomButton;
    public Button button;
    public ImageView extraImage;
    public ViewHelper headerSlot;
    public ImageView image;
    public ViewHelper keepersSlot;
    public View locationLayout;
    public ImageView newBadgeImage;
    public EditText searchEdit;
    public TextView secondText;
    public View staffBadge;
    public TextView thirdText;
    public ViewHelper weblinkSlot;

    public ArticleViewHolder(View v) {
        super(v);
    }


}
