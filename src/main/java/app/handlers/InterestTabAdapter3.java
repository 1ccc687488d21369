/*
 * Adapter that shows FCTabInterestActivity's pending data in four sections: a spacer, content
 * rows, a single "plus" cell and another spacer. Kind 0 reads pendingGroups and binds one group
 * thumbnail per row. Other kinds read pendingItems as events, with the matching group taken from
 * pendingGroupList. init captures the list size in count, getSectionSize turns it into a row
 * count, getItemViewType picks a holder type per section, and bindItem fills each row's slots by
 * index, hiding slots that fall past the end of the list.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.Event;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.ItemListViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class InterestTabAdapter3 extends SectionListAdapter {
    /**
     * Selects the content. 0 means groups; any other value means events. It never changes after
     * construction.
     */
    public final int kind;
    /**
     * Number of item slots in one row. It stays 0 after construction except for kind 1, which gets
     * 3. For kind 0, init sets it to 1, so init must run before rows are counted or holders are
     * built for that kind.
     */
    public int columns;
    /**
     * Size of the list this kind reads, stored by init and used by getSectionSize and bindItem. It
     * is refreshed only when init runs again.
     */
    public int count;
    public final FCTabInterestActivity activity;
    public InterestTabAdapter3(FCTabInterestActivity fCTabInterestActivity, int i) {
        super();
        this.kind = i;
        this.activity = fCTabInterestActivity;
        // Only kind 1 gets its column count here. Kind 0 gets its column count in init.
        switch (i) {
            case 1:
                this.columns = 3;

                return;
            default:
                return;
        }
    }

    @Override
    public final void  init() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = this.activity.pendingGroups;
                // A null list counts as empty instead of failing.
                this.count = arrayList != null ? arrayList.size() : 0;

                this.columns = 1;
                return;
            default:
                ArrayList arrayList2 = this.activity.pendingItems;
                this.count = arrayList2 != null ? arrayList2.size() : 0;
                return;
        }
    }

    @Override
    public final int getSectionCount() {
        // Both kinds use the same four sections, in the same order that getSectionSize and
        // getItemViewType follow.
        switch (this.kind) {
            case 0:
                return 4;
            default:
                return 4;
        }
    }

    @Override
    public final int getSectionSize(int section) {
        int i = 1;
        // Sections 0, 2 and 3 hold one cell each, since i stays 1. Section 1 holds the rows, from
        // Utils.ceilDiv of count by columns. Any other section is empty.
        switch (this.kind) {
            case 0:
                if (section != 0) {
                    if (section == 1) {
                        return Utils.ceilDiv(this.count, this.columns);
                    }
                    if (section != 2 && section != 3) {
                        return 0;
                    }
                }
                return 1;
            default:
                if (section != 0) {
                    if (section == 1) {
                        return Utils.ceilDiv(this.count, this.columns);
                    }
                    if (section != 2 && section != 3) {
                        return 0;
                    }
                }

                return i;
        }
    }

    @Override
    public final int  getItemViewType(int position, int section) {
        // The first argument is numbered like getSectionSize's sections. 0 and 3 give type 2
        // (spacer), 1 gives type 1 (content row), 2 gives type 3 (plus cell), and anything else
        // gives -100, which createItemViewHolder answers with null.
        switch (this.kind) {
            case 0:
                if (position == 0) {
                    return 2;
                }
                if (position == 1) {
                    return 1;
                }
                if (position != 2) {

                    return position != 3 ? -100 : 2;
                }
                return 3;
            default:
                if (position == 0) {
                    return 2;
                }
                if (position == 1) {
                    return 1;
                }
                if (position != 2) {

                    return position != 3 ? -100 : 2;
                }
                return 3;
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup  viewGroup, int i) {
        switch (this.kind) {
            case 0:
                // The number of slot holders added per row fixes how many items bindItem places in
                // that row.
                if (i == 1) {
                    View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_invitation);

                    ListViewHolder listViewHolder = new ListViewHolder(inflateItem);
                    // Two slot views are looked up, but holders are made only for the first
                    // columns of them. With columns at 1 after init, each row carries one
                    // MoimThumbnailViewHolder.
                    View[] viewArr = {inflateItem.findViewById(R.id.layout1), inflateItem.findViewById(R.id.layout2)};
                    for (int i2 = 0; i2 < columns; i2++) {
                        listViewHolder.items.add(new MoimThumbnailViewHolder(viewArr[i2]));
                    }
                    return listViewHolder;
                } else if (i == 2) {
                    // Spacer width differs by kind: dp_6 here and dp_8 for the event layout.
                    return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_6);
                } else {
                    if (i != 3) {
                        return null;
                    }
                    View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);

                    BaseArticleViewHolder baseArticleViewHolder = new BaseArticleViewHolder(inflateItem2);
                    baseArticleViewHolder.plusLayout = inflateItem2.findViewById(R.id.plus_layout);
                    baseArticleViewHolder.titleText = (TextView) inflateItem2.findViewById(R.id.name_text);

                    return baseArticleViewHolder;
                }
            default:
                if (i == 1) {
                    View inflateItem3 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
                    // The inflated row view is passed to Utils.setWidthFraction with 0.935f before
                    // the holder wraps it.
                    Utils.setWidthFraction(this.activity, inflateItem3, 0.935f);
                    ItemListViewHolder itemListViewHolder = new ItemListViewHolder(inflateItem3);
                    // Three slot views, matching the three columns kind 1 gets. Each slot becomes
                    // an EventViewHolder.
                    View[] viewArr2 = {inflateItem3.findViewById(R.id.layout1), inflateItem3.findViewById(R.id.layout2), inflateItem3.findViewById(R.id.layout3)};
                    for (int i3 = 0; i3 < columns; i3++) {
                        itemListViewHolder.items.add(new EventViewHolder(viewArr2[i3]));
                    }
                    return itemListViewHolder;
                } else if (i == 2) {
                    return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                } else {
                    if (i != 3) {
                        return null;
                    }
                    View inflateItem4 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);

                    BaseArticleViewHolder baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem4);
                    baseArticleViewHolder2.plusLayout = inflateItem4.findViewById(R.id.plus_layout);
                    baseArticleViewHolder2.titleText = (TextView) inflateItem4.findViewById(R.id.name_text);

                    return baseArticleViewHolder2;
                }
        }
    }

    @Override
    public final void  bindItem(int position, int section, ViewHolder  viewHolder) {
        switch (this.kind) {
            case 0:
                // A content row binds each of its slots to one item of pendingGroups. Other view
                // types need no data; the plus cell only gets a click listener.
                if (viewHolder.getItemViewType() == 1) {
                    ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
                    boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                    try {
                        int i2 = this.count;
                        int size = listViewHolder.items.size();
                        for (int i = 0; i < size; i++) {
                            MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) listViewHolder.items.get(i);
                            // Item index = second argument × slots per row + slot. For example,
                            // with 3 slots and argument 2, the slots map to items 6, 7 and 8; if
                            // count is 7, only item 6 is shown.
                            int i3 = (section * size) + i;
                            // Every slot is hidden first, so a reused holder in a short last row
                            // does not keep showing an earlier item.
                            moimThumbnailViewHolder.itemView.setVisibility(View.GONE);
                            if (i2 > i3) {
                                moimThumbnailViewHolder.itemView.setVisibility(View.VISIBLE);
                                bindInterestItem(i3, moimThumbnailViewHolder);
                            }
                        }
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                } else if (viewHolder.getItemViewType() == 3) {
                    ((BaseArticleViewHolder) viewHolder).itemView.setOnClickListener(new ActionClickListener7(8, this));
                    return;
                } else {
                    return;
                }
            default:
                if (viewHolder.getItemViewType() == 1) {
                    ItemListViewHolder itemListViewHolder = (ItemListViewHolder) viewHolder;
                    boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                    try {
                        int i2 = this.count;
                        int size = itemListViewHolder.items.size();
                        for (int i = 0; i < size; i++) {
                            EventViewHolder eventViewHolder = (EventViewHolder) itemListViewHolder.items.get(i);
                            // Same index rule as the group rows: second argument × slots + slot,
                            // checked against count.
                            int i3 = (section * size) + i;
                            eventViewHolder.itemView.setVisibility(View.GONE);
                            if (i2 > i3) {
                                eventViewHolder.itemView.setVisibility(View.VISIBLE);
                                bindEventItem(i3, eventViewHolder);
                            }
                        }
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                } else if (viewHolder.getItemViewType() == 3) {
                    ((BaseArticleViewHolder) viewHolder).itemView.setOnClickListener(new ActionClickListener7(9, this));
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Binds one event slot. It reads the event at index i from pendingItems, gets its group from
     * pendingGroupList by the event's groupId, and fills the holder through bindSimpleEvent. It
     * then sets the header's left margin and attaches a ClickHandler2 with the group, the event
     * and code 12.
     */
    public void bindEventItem(int i, EventViewHolder eventViewHolder) {
        FCTabInterestActivity fCTabInterestActivity = this.activity;
        boolean needsRefresh = FCTabInterestActivity.needsRefresh;
        try {
            Event event = (Event) fCTabInterestActivity.pendingItems.get(i);
            MoimGroup moimGroup = (MoimGroup) fCTabInterestActivity.pendingGroupList.get(event.groupId);
            eventViewHolder.bindSimpleEvent(event, moimGroup);
            ViewHelper.setLeftMarginDimen(eventViewHolder.thumbnailHolder.headerView, R.dimen.dp_8);

            eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup, event, 12));
        } catch (Exception e) {
            // Failures are not rethrown. The exception goes to Utils.appendExceptionMessage with a
            // label holding the index, and the rest of the binding for this slot is skipped.
            Utils.appendExceptionMessage(e, StringUtil.concat("#", i, " : exception = "));
        }
    }

    /**
     * Binds one group slot in two guarded phases. The first phase reads the group and hides both
     * image views. The second phase shows one image and fills the text, interest icon, keep
     * button, heart icon and click listener.
     */
    public void bindInterestItem(int i, MoimThumbnailViewHolder moimThumbnailViewHolder) {
        Exception e;
        MoimGroup moimGroup;
        FCTabInterestActivity fCTabInterestActivity = this.activity;
        boolean needsRefresh = FCTabInterestActivity.needsRefresh;
        try {
            moimGroup = (MoimGroup) fCTabInterestActivity.pendingGroups.get(i);
            // Both image views start hidden, so only the one chosen below is visible, even on a
            // reused holder.
            moimThumbnailViewHolder.thumbnailSlot.iconImage.setVisibility(View.GONE);
            moimThumbnailViewHolder.thumbnailSlot.avatarImage.setVisibility(View.GONE);
        } catch (Exception e2) {
            // If the group cannot be read, for example because the index is beyond the list, the
            // error is logged and the slot is left with both images hidden.
            e = e2;
            SomoimHelper.logException(e);
            return;
        }
        try {
            // A positive imageTime loads the group's own image through FCGlide, with imageName
            // built by MoimGroup.pluralize from the group id and imageTime copied into the
            // request. Zero or less shows the interest's big icon resource instead.
            if (moimGroup.imageTime > 0) {
                moimThumbnailViewHolder.thumbnailSlot.iconImage.setVisibility(View.VISIBLE);
                ImageRequest request = ImageRequest.createGroupImageSmall();
                request.imageName = MoimGroup.pluralize(moimGroup.groupId);
                request.imageTime = moimGroup.imageTime;
                FCGlide.displayImage(fCTabInterestActivity, request, moimThumbnailViewHolder.thumbnailSlot.iconImage, null);
            } else {
                moimThumbnailViewHolder.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                moimThumbnailViewHolder.thumbnailSlot.avatarImage.setImageResource(Interest.getBigIconRes(moimGroup.interest1Id));
            }
            moimThumbnailViewHolder.titleText.setText(moimGroup.groupName);
            // The category line is the type label, a separator, the literal text and the member
            // count text, joined in that order.
            moimThumbnailViewHolder.categoryText.setText(moimGroup.getTypeLabel(" ") + " ∙ 멤버" + moimGroup.getMemberCountText());
            ImageView iconImage = moimThumbnailViewHolder.locationSlot.iconImage;
            Interest findById = Interest.findById(moimGroup.interest1Id);
            // Falls back to the allinterest drawable when interest1Id matches no Interest.
            iconImage.setImageResource(findById != null ? findById.smallIconRes : R.drawable.allinterest);
            moimThumbnailViewHolder.locationSlot.titleText.setText(Interest.getName(moimGroup.interest1Id));
            // The keep button gets the group's current favorite state and the activity's
            // moreClickListener.
            moimThumbnailViewHolder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fCTabInterestActivity.moreClickListener);

            // The heart icon is tagged with tag_from_type 221. Its image tracks favorite state: a
            // red filled heart for favorites, a transparent one otherwise.
            moimThumbnailViewHolder.iconImage.setTag(R.id.tag_from_type, 221);
            moimThumbnailViewHolder.iconImage.setImageResource(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId) ? R.drawable.ic_heart3_fill_red : R.drawable.ic_heart3_fill_transparent);
            // A click on the slot goes to ActionClickListener8 with this adapter, the group and
            // code 5.
            moimThumbnailViewHolder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 5));
        } catch (Exception e2) {
            // Errors in the second phase are logged, and any fields set before the failure keep
            // their new values.
            e = e2;
            SomoimHelper.logException(e);
        }
    }
}
