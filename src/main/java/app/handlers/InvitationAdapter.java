/*
 * Shows the groups in the fragment's invitedGroups list as a horizontal strip of cards, between
 * spacer items and ahead of a trailing tile. init reads the list size into itemCount2 and sets
 * columns, and getSectionSize turns those two values into a row count. bindItem walks each row's
 * card slots, hides them all, then fills through bindInvitation only the slots whose index falls
 * inside the list. The paging base class receives the count through setCurrentPage, so init must
 * run again after invitedGroups changes for the rows and the paging to agree.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import com.dralevel.somoim.helper.FCLog;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.text.Utils;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;

public final class InvitationAdapter extends ScrollStateAdapter {
    /**
     * Supplies invitedGroups, the activity used for image loading, and the listener given to each
     * card's keep button.
     */
    public final TabInterestFragment fragment;
    public int itemCount2;
    public int columns;

    public InvitationAdapter(TabInterestFragment host) {
        fragment = host;
        initPages(columns, "InvitationsTracker");
    }

    @Override
    public final void bindItem(int itemType, int itemPos, ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 1:
                ListViewHolder lvh = (ListViewHolder) holder;
                try {
                    int count = itemCount2;
                    // Iterates only the first columns slots; because init sets columns to 1, the
                    // second card inflated into each row is never bound here.
                    for (int i = 0; i < columns; i++) {
                        MoimThumbnailViewHolder itemHolder = (MoimThumbnailViewHolder) lvh.items.get(i);
                        // Flattens row and slot into a list index: with columns 1, row 4 slot 0 is
                        // index 4.
                        int itemIndex = (columns * itemPos) + i;
                        // Every slot is hidden first, so a recycled row that once showed a group
                        // does not keep it when its index is past the end of the list.
                        itemHolder.itemView.setVisibility(View.GONE);
                        if (count > itemIndex) {
                            itemHolder.itemView.setVisibility(View.VISIBLE);
                            bindInvitation(itemIndex, itemHolder);
                        }
                    }
                    return;
                } catch (java.lang.Exception e) {
                    FCLog.exLog(e);
                    return;
                }
            case 2:
                return;
            case 3:
                ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(14, this));
                return;
            default:
                return;
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1:
                // Each row inflates two card slots, layout1 and layout2, in that order, and
                // bindItem reaches them by the index i.
                ListViewHolder listViewHolder = new ListViewHolder(
                        ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_invitation));
                listViewHolder.items
                        .add(new MoimThumbnailViewHolder(listViewHolder.itemView.findViewById(R.id.layout1)));
                listViewHolder.items
                        .add(new MoimThumbnailViewHolder(listViewHolder.itemView.findViewById(R.id.layout2)));
                return listViewHolder;
            case 2:
                return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_6);
            case 3:
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent_plus);
                BaseArticleViewHolder rvh = new BaseArticleViewHolder(view);
                rvh.extraView = view.findViewById(R.id.plus_layout);
                rvh.titleText = (TextView) view.findViewById(R.id.name_text);
                return rvh;
            default:
                return null;
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        switch (section) {
            case 0:
            case 3:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return -100;
        }
    }

    /**
     * Counts the groups held by the fragment. A null invitedGroups gives zero rows. setCurrentPage hands
     * itemCount2 to the paging base class.
     */
    @Override
    public final void init() {
        int size = 0;
        if (fragment.invitedGroups != null) {
            size = fragment.invitedGroups.size();
        }
        itemCount2 = size;
        // With one group per row, getSectionSize yields one row per group: for example, 5 groups
        // give ceilDiv(5, 1) = 5 rows.
        columns = 1;
        setCurrentPage(itemCount2);
    }

    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case 0:
            case 2:
            case 3:
                return 1;
            case 1:
                return Utils.ceilDiv(itemCount2, columns);
            default:
                return 0;
        }
    }

    @Override
    public final int getSectionCount() {
        return 4;
    }

    /**
     * Fills one card from invitedGroups at itemIndex. Any failure is logged and may leave the card
     * partly filled.
     */
    public final void bindInvitation(int itemIndex, MoimThumbnailViewHolder itemHolder) {
        MoimGroup moim;
        try {
            moim = (MoimGroup) fragment.invitedGroups.get(itemIndex);
            // Both image views are hidden first, so exactly one of them is visible after the
            // branch below, even on a recycled card.
            itemHolder.thumbnailSlot.iconImage.setVisibility(View.GONE);
            itemHolder.thumbnailSlot.avatarImage.setVisibility(View.GONE);
            // A positive imageTime means the group has its own image, requested by a name derived
            // from groupId with imageTime set on the request; otherwise the big icon of the
            // group's first interest is shown.
            if (moim.imageTime > 0) {
                itemHolder.thumbnailSlot.iconImage.setVisibility(View.VISIBLE);
                ImageRequest request = ImageRequest.createGroupImageSmall();
                request.imageName = MoimGroup.pluralize(moim.groupId);
                request.imageTime = moim.imageTime;
                FCGlide.displayImage(fragment.getActivity(), request, itemHolder.thumbnailSlot.iconImage, null);
            } else {
                itemHolder.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                itemHolder.thumbnailSlot.avatarImage
                        .setImageResource(Interest.getBigIconRes(moim.interest1Id));
            }
            itemHolder.titleText.setText(moim.groupName);
            // Joins the type label, a dot separator, the member label and the member count text
            // into one line.
            itemHolder.categoryText.setText(
                    (moim.getTypeLabel(" ") + " " + '∙' + " " + "멤버") + moim.getMemberCountText());
            ImageView iconImage = itemHolder.locationSlot.iconImage;
            Interest findById = Interest.findById(moim.interest1Id);
            // Falls back to the all-interest icon when interest1Id matches no known interest.
            iconImage.setImageResource(
                    findById != null ? findById.smallIconRes : R.drawable.allinterest);
            itemHolder.locationSlot.titleText.setText(Interest.getName(moim.interest1Id));
            itemHolder.bindKeepButton(
                    app.util.SomoimUtil.isFavoriteGroup(moim.groupId),
                    moim,
                    fragment.dayClickListener);
            // The heart icon is tagged with a source code and drawn red or transparent from the
            // group's favorite state, which is looked up again here rather than reused from the
            // bindKeepButton call.
            itemHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(221));
            itemHolder.iconImage.setImageResource(app.util.SomoimUtil.isFavoriteGroup(moim.groupId) ? R.drawable.ic_heart3_fill_red : R.drawable.ic_heart3_fill_transparent);
            itemHolder.itemView.setOnClickListener(new ActionClickListener8(this, moim, 16));
            return;
        } catch (java.lang.Exception e) {
            FCLog.exLog(e);
        }
    }
}
