/*
 * Binds a group (FCGroupInfo) into a thumbnail list row, using the view slots inherited from
 * FCBasicViewHolder. Each of the three static factories inflates its own layout, builds a holder
 * and calls initViewHolder, which fills container through container5 from view ids. initView and
 * initView2 then write a group's image, category, name, member count and event location into those
 * slots. initView2 also sets the badge slots. The row-tab factory additionally fills container6
 * and badgeView, which initViewHolder leaves untouched. Both bind methods first hide every view
 * they may show, so a reused holder carries nothing over from the group it showed before.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.view.FCBadgeView;
import com.dralevel.somoim.view.FCView;

/**
 * One holder class serves three layouts (item_moim_thumbnail, item_moim_thumbnail2,
 * item_drarirex_moim_thumbnail). findViewById returns null for ids a layout lacks, so each bind
 * method should touch only the views its own layout has.
 */
public class FCMoimViewHolderThumbnail extends FCBasicViewHolder {

    /**
     * 탭모임
     */
    public FCBadgeView badgeView; // 뱃지

    /**
     * Only wraps the inflated view; the slots stay empty until initViewHolder runs, which every
     * factory here does right after construction.
     */
    public FCMoimViewHolderThumbnail(View view) {
        super(view);
    }

    /**
     * Must run before any bind call. Slots whose id is missing from the inflated layout are left
     * holding null, so the layout decides which slots are usable.
     */
    public void initViewHolder() {
        container = new FCView();
        container.view = itemView.findViewById(R.id.thumbnail_layout);
        container.imageView = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        container.imageView2 = (ImageView) itemView.findViewById(R.id.default_image);

        container2 = new FCView();
        container2.imageView = (ImageView) itemView.findViewById(R.id.interest_image);
        container2.textView = (TextView) itemView.findViewById(R.id.interest_text);

        container3 = new FCView();
        container3.view = itemView.findViewById(R.id.location_layout);
        container3.imageView = (ImageView) itemView.findViewById(R.id.location_image);
        container3.textView = (TextView) itemView.findViewById(R.id.location_text);

        // container4 holds the two badge images, and only initView2 reads it.
        container4 = new FCView();
        container4.imageView = (ImageView) itemView.findViewById(R.id.badgenew_image);
        container4.imageView2 = (ImageView) itemView.findViewById(R.id.badgehot_image);
        textView = (TextView) itemView.findViewById(R.id.groupname_text);
        container5 = new FCView();
        container5.view = itemView.findViewById(R.id.member_count_layout);
        container5.imageView = (ImageView) itemView.findViewById(R.id.member_count_image);
        container5.textView = (TextView) itemView.findViewById(R.id.member_count_text);
    }

    /**
     * Differs from getViewHolder2 only in the layout it inflates.
     */
    public static FCMoimViewHolderThumbnail getViewHolder(ViewGroup parent) {
        View view = FCBaseViewHolder.inflateItem(R.layout.item_moim_thumbnail, parent);
        FCMoimViewHolderThumbnail viewHolder = new FCMoimViewHolderThumbnail(view);
        viewHolder.initViewHolder();
        return viewHolder;
    }

    public void initView(FCGroupInfo group) {
        // Both image views are hidden first and then exactly one is shown, so a reused row never
        // shows both a loaded image and the default icon.
        container.imageView.setVisibility(View.GONE);
        container.imageView2.setVisibility(View.GONE);
        // A positive imageTime means the group has an uploaded image to fetch. Zero or a negative
        // value falls back to the bundled icon from getIconThumbnail.
        if (group.imageTime > 0) {
            container.imageView.setVisibility(View.VISIBLE);
            FCImageFetcherParams params = FCImageFetcherParams.getGroupImageParams();
            params.imageName = group.getSmallImageName();
            params.imageTime = group.imageTime;
            // Clears the old bitmap before the asynchronous load, so a recycled row does not flash
            // the previous group's picture while the new one arrives.
            container.imageView.setImageBitmap(null);
            FCVolley.getInstance().getImageLoader().get(params, container.imageView);
        } else {
            container.imageView2.setVisibility(View.VISIBLE);
            container.imageView2.setImageResource(getIconThumbnail());
        }
        // The interest entry is used only for its text color. The category icon is set from the
        // same interest1Id.
        FCInterest1 interest = FCInterest1.getInterestById(group.interest1Id);
        FCInterest1.setCategoryImage(container2.imageView, group.interest1Id);
        container2.textView.setText(group.getDisplayTypeText());
        container2.textView.setTextColor(interest.textColor);
        textView.setText(group.groupName);
        // The full label is the count followed by "명", and the bare count is passed as the part to
        // emphasise. For a count text of "12", the label is "12명" with "12" as the second
        // argument.
        container5.textView.setText(FCString.getBoldText(group.getMemberCountText() + "명", group.getMemberCountText()));
        container3.view.setVisibility(View.GONE);
        // Prefers the event chosen for list display and falls back to the group's first event. If
        // neither exists, item stays null.
        FCEventInfo item = group.getCurrentEventForEventListDisplay();
        if (item == null)
            item = group.getEvent(0);
        // A missing event gives date 0. Because date > 0 is tested first, item is known to be
        // non-null before item.eventLocation is read.
        long date = (item != null ? item.eventDate : 0);
        if ((date > 0) && (FCString.isEmptyText(item.eventLocation) == false)) {
            container3.view.setVisibility(View.VISIBLE);
            container3.textView.setText(item.eventLocation);
        }
    }

    /**
     * Same build steps as getViewHolder, but with the item_moim_thumbnail2 layout.
     */
    public static FCMoimViewHolderThumbnail getViewHolder2(ViewGroup parent) {
        View view = FCBaseViewHolder.inflateItem(R.layout.item_moim_thumbnail2, parent);
        FCMoimViewHolderThumbnail viewHolder = new FCMoimViewHolderThumbnail(view);
        viewHolder.initViewHolder();
        return viewHolder;
    }

    /**
     * Binds the same data as initView in a different order, plus the new badge. The thumbnail is
     * loaded last.
     */
    public void initView2(FCGroupInfo group) {
        FCInterest1 interest = FCInterest1.getInterestById(group.interest1Id);
        FCInterest1.setCategoryImage(container2.imageView, group.interest1Id);
        container2.textView.setText(group.getDisplayTypeText());
        container2.textView.setTextColor(interest.textColor);

        // 장소
        container3.view.setVisibility(View.GONE);
        FCEventInfo item = group.getCurrentEventForEventListDisplay();
        if (item == null)
            item = group.getEvent(0);
        long date = (item != null ? item.eventDate : 0);
        if ((date > 0) && (FCString.isEmptyText(item.eventLocation) == false)) {
            container3.view.setVisibility(View.VISIBLE);
            container3.textView.setText(item.eventLocation);
        }
        // Both badges are reset on each bind. In this method only the first badge can become
        // visible, and the second always stays hidden.
        container4.imageView.setVisibility(View.GONE);
        container4.imageView2.setVisibility(View.GONE);
        // Shows the new-group badge when FCGroupInfoHelper.isNewStartMoim accepts the group with
        // these two fixed arguments.
        if (FCGroupInfoHelper.isNewStartMoim(group, 5184000, 20)==true) {
            container4.imageView.setVisibility(View.VISIBLE);
        }
        // 이름
        textView.setText(group.groupName);
        // 회원수
        container5.textView.setText(FCString.getBoldText(group.getMemberCountText() + "명", group.getMemberCountText()));

        // 썸네일
        container.imageView.setVisibility(View.GONE);
        container.imageView2.setVisibility(View.GONE);
        if (group.imageTime > 0) {
            container.imageView.setVisibility(View.VISIBLE);
            FCImageFetcherParams params = FCImageFetcherParams.getGroupImageParams();
            params.imageName = group.getSmallImageName();
            params.imageTime = group.imageTime;
            container.imageView.setImageBitmap(null);
            FCVolley.getInstance().getImageLoader().get(params, container.imageView);
        } else {
            container.imageView2.setVisibility(View.VISIBLE);
            container.imageView2.setImageResource(getIconThumbnail());
        }
    }

    /**
     * 탭모임 썸네일 view
     */
    public static FCMoimViewHolderThumbnail getDrariRexViewHolder(ViewGroup parent) {
        // Besides the shared slots, this layout's day/calendar views and badge view are looked up
        // here. Holders from the other two factories keep badgeView null.
        View view = FCBaseViewHolder.inflateItem(R.layout.item_drarirex_moim_thumbnail, parent);
        FCMoimViewHolderThumbnail viewHolder = new FCMoimViewHolderThumbnail(view);
        viewHolder.initViewHolder();
        viewHolder.container6 = new FCView();
        viewHolder.container6.view = view.findViewById(R.id.day_layout);
        viewHolder.container6.view2 = view.findViewById(R.id.cal_layout);
        viewHolder.container6.textView = (TextView) view.findViewById(R.id.day_text);
        viewHolder.container6.textView2 = (TextView) view.findViewById(R.id.time_text);
        viewHolder.badgeView = (FCBadgeView) view.findViewById(R.id.badge_image);
        return viewHolder;
    }

    /**
     * Resource for the placeholder icon shown when a group has no uploaded image (imageTime not
     * positive).
     */
    public static int getIconThumbnail() {
        return R.drawable.icon_thumbnail;
    }
}
