/*
 * Shows a group as a thumbnail row: a group image or interest icon, the name, an interest, type
 * and member-count line, a description, new and hot badges and a keep button. initViews groups the
 * looked-up views into ViewHelper slots, and the bind methods fill them from a MoimGroup. The bind
 * methods dereference those slots, so initViews must run first. AdThumbnailViewHolder reuses this
 * setup before adding its ad views.
 */
package app.state;

import android.widget.ImageView;
import app.base.ItemViewHolder;
import app.model.Interest;
import app.model.MoimGroup;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.FCBadgeView;

import java.util.ArrayList;

public class MoimThumbnailViewHolder extends BaseArticleViewHolder {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView contentList;
    /**
     * items is created with the holder and is final, so the list object stays the same for the
     * holder's lifetime.
     */
    public final ArrayList items = new ArrayList();

    public FCBadgeView badgeView;
    public TextView newBadgeText;
    public TextView hotBadgeText;

    public TextView categoryText;
    public TextView dateText;
    public TextView placeText;
    public TextView priceText;
    public TextView subText1;
    public TextView loveText;
    public TextView replyText;
    public TextView subText2;


    /**
     * Unlike the other create methods here, this one calls initViews itself, so the holder it
     * returns has its slots built.
     */
    public static MoimThumbnailViewHolder create(ViewGroup parent) {

        View v = ItemViewHolder.inflateItem(parent, R.layout.item_moim_thumbnail4);
        MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(v);
        holder.initViews();
        return holder;
    }

    /**
     * Placeholder drawable for a group without its own image.
     */
    public static final int defaultThumbnail = R.drawable.feed_icon_moim_thumbnail_padding;

    public View badgeNewView;
    public View bottomButton;
    public ViewHelper deleteSlot;
    public ViewHelper eventTimeSlot;
    public View labelView;
    public TextView memberCountText;
    public RecyclerView photoRecycler;
    public View recentPhotosLayout;
    public ViewHelper smallThumbnailSlot;
    public TextView timeLabel;
    public ViewHelper viewHelper;
    public ViewHelper views;

    public MoimThumbnailViewHolder(View v) {
        super(v);
    }


    /**
     * Each slot is a fresh ViewHelper(0) with only the fields this layout uses set. thumbnailSlot
     * pairs thumbnail_image for loaded pictures with default_image for the fallback icon, and
     * iconImage is bound to keep_group_btn, the keep button.
     */
    @Override
    public void initViews() {
        View v = itemView;

        thumbnailSlot = new ViewHelper(0);
        thumbnailSlot.headerView = v.findViewById(R.id.thumbnail_layout);
        thumbnailSlot.iconImage = v.findViewById(R.id.thumbnail_image);
        thumbnailSlot.avatarImage = v.findViewById(R.id.default_image);

        interestSlot = new ViewHelper(0);
        interestSlot.iconImage = v.findViewById(R.id.interest_image);
        interestSlot.titleText = v.findViewById(R.id.interest_text);

        smallThumbnailSlot = new ViewHelper(0);
        smallThumbnailSlot.layoutView = v.findViewById(R.id.small_thumbnail_layout);
        smallThumbnailSlot.iconImage = v.findViewById(R.id.small_thumbnail_image);

        locationSlot = new ViewHelper(0);
        locationSlot.headerView = v.findViewById(R.id.location_layout);
        locationSlot.iconImage = v.findViewById(R.id.location_image);
        locationSlot.titleText = v.findViewById(R.id.location_text);


        newBadgeText = v.findViewById(R.id.badgenew_text);
        hotBadgeText = v.findViewById(R.id.badgehot_text);
        titleText = v.findViewById(R.id.groupname_text);
        memberCountSlot = new ViewHelper(0);
        memberCountSlot.headerView = v.findViewById(R.id.member_count_layout);
        memberCountSlot.iconImage = v.findViewById(R.id.member_count_image);
        memberCountSlot.titleText = v.findViewById(R.id.member_count_text);
        categoryText = v.findViewById(R.id.category_text);
        subText1 = v.findViewById(R.id.it2_text);
        subText2 = v.findViewById(R.id.it2_text2);

        iconImage = v.findViewById(R.id.keep_group_btn);
    }


    /**
     * Both badges are hidden first. The new badge shows when isRecentlyActiveGroup passes with 24
     * * 3600 * 60 and 30, and the hot badge when it passes with 24 * 3600 * 90 and 30. If both
     * pass, only the new badge stays visible. An exception is logged and not rethrown; if the
     * first check throws, the hot badge keeps whatever the previous bind left.
     */
    public final void bindNewHotBadge(MoimGroup group) {

        try {
            newBadgeText.setVisibility(View.GONE);
            if ( SomoimUtil.isRecentlyActiveGroup(group, 24 * 3600 * 60, 30) )
                newBadgeText.setVisibility(View.VISIBLE);

            hotBadgeText.setVisibility(View.GONE);
            if ( SomoimUtil.isRecentlyActiveGroup(group, 24 * 3600 * 90, 30) )
                hotBadgeText.setVisibility(View.VISIBLE);

            if ( newBadgeText.getVisibility() == View.VISIBLE )
                hotBadgeText.setVisibility(View.GONE);

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
    }


    /**
     * The group is stored as the view's tag, so onClickDetail can read it through getTag. flag
     * true gives the filled red heart, and false gives the transparent one. Any exception, such as
     * a missing keep button, is logged and not rethrown.
     */
    public final void bindKeepButton(boolean flag, MoimGroup group, View.OnClickListener onClickDetail) {

        try {
            iconImage.setTag(group);
            iconImage.setOnClickListener(onClickDetail);

            iconImage.setImageResource( flag ?
                    R.drawable.ic_heart3_fill_red
                    :
                    R.drawable.ic_heart3_fill_transparent);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    /**
     * Both image views are hidden and then exactly one is shown. A positive imageTime loads the
     * small group image through FCGlide under a name built by MoimGroup.pluralize(groupId), with
     * imageTime passed along. Zero or negative shows the big icon of the group's first interest
     * instead.
     */
    public final void bindThumbnail(Activity activity, MoimGroup group) {

        thumbnailSlot.iconImage.setVisibility(View.GONE);
        thumbnailSlot.avatarImage.setVisibility(View.GONE);
        if ( group.imageTime > 0 ) {
            thumbnailSlot.iconImage.setVisibility(View.VISIBLE);
            ImageRequest imageRequest = ImageRequest.createGroupImageSmall();
            imageRequest.imageName = MoimGroup.pluralize( group.groupId );
            imageRequest.imageTime = group.imageTime;
            FCGlide.displayImage(activity, imageRequest, thumbnailSlot.iconImage, null);
        } else {
            thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
            thumbnailSlot.avatarImage.setImageResource(Interest.getBigIconRes(group.interest1Id));
        }

        // The result of Interest.findById is used without a check for the small icon and the name
        // in the summary line.
        Interest interest = Interest.findById(group.interest1Id);

        memberCountSlot.iconImage.setImageResource(interest.smallIconRes);
        titleText.setText(group.groupName);

        // The line joins the interest name, getTypeLabel("") and a fixed label followed by
        // getMemberCountText(), each part separated by " ∙ ".
        memberCountSlot.titleText.setText(interest.name + " ∙ " + group.getTypeLabel( "") + " ∙ 멤버 " + group.getMemberCountText());

        // The fallback runs after the first set, so a blank groupExplain (for example all spaces)
        // ends up showing groupName.
        locationSlot.titleText.setText( TextHelper.trimOrNull(group.groupExplain) );
        if ( TextHelper.isBlank(group.groupExplain) )
            locationSlot.titleText.setText( group.groupName );
    }
}
