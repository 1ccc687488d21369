/*
 * Shows the groups of one named category as horizontal rows of four group cards each, placed
 * between two spacer items. The caller sets categoryName and calls init, which looks up that
 * category's paging state on the activity and copies its item list and count. getSectionSize turns
 * the count into rows, and bindItem fills each row's slots through bindMoim. Binding near the end
 * of the list can post a request for more items, after recording the trigger position on the same
 * paging state.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.text.Utils;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.ArrayList;
import app.util.SomoimUtil;

public final class MoimCategoryAdapter extends SectionListAdapter {
    public int columns;
    /**
     * Null until the caller sets it; while it is null, init does nothing.
     */
    public String categoryName = null;
    public ArrayList items;
    public int itemCount;
    public final FCDrariRexActivity activity;
    public InterestPagingState category;

    public MoimCategoryAdapter(FCDrariRexActivity host) {
        activity = host;
        // categoryName is still null here, so this call returns at once, and columns and itemCount
        // stay 0 until init runs again with a name.
        init();
    }

    @Override
    public final void bindItem(int itemType, int itemPos, ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 1:
                ListViewHolder lvh = (ListViewHolder) holder;
                boolean z = FCDrariRexActivity.isFirstRun;
                try {
                    int count = itemCount;
                    // Only the first columns slots, four after init, are walked; the fifth card
                    // inflated into each row is never bound here.
                    for (int i = 0; i < columns; i++) {
                        MoimThumbnailViewHolder itemHolder = (MoimThumbnailViewHolder) lvh.items.get(i);
                        // For example, 10 groups give ceilDiv(10, 4) = 3 rows; row 2 maps its
                        // slots to indexes 8 to 11, showing 8 and 9 and hiding 10 and 11.
                        int itemIndex = (columns * itemPos) + i;
                        itemHolder.itemView.setVisibility(View.GONE);
                        if (count > itemIndex) {
                            itemHolder.itemView.setVisibility(View.VISIBLE);
                            bindMoim(itemIndex, itemHolder);
                        }
                    }
                    return;
                } catch (java.lang.Exception e) {
                    FCLog.exLog(e);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1:
                View categoryView = ItemViewHolder.inflateItem(
                        parent,
                        R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                // Each row's width is set as a fraction of the activity's width rather than taken
                // from its layout.
                Utils.setWidthFraction(activity, categoryView, (float) 0.935);
                ListViewHolder lvh = new ListViewHolder(categoryView);
                lvh.items.add(new MoimThumbnailViewHolder(categoryView.findViewById(R.id.layout1)));
                lvh.items.add(new MoimThumbnailViewHolder(categoryView.findViewById(R.id.layout2)));
                lvh.items.add(new MoimThumbnailViewHolder(categoryView.findViewById(R.id.layout3)));
                lvh.items.add(new MoimThumbnailViewHolder(categoryView.findViewById(R.id.layout4)));
                lvh.items.add(new MoimThumbnailViewHolder(categoryView.findViewById(R.id.layout5)));
                return lvh;
            case 2:
                return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
            default:
                return null;
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        switch (section) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -100;
        }
    }

    @Override
    public final void init() {
        try {
            if (categoryName == null) {
                return;
            }
            boolean z = FCDrariRexActivity.isFirstRun;
            // When no state is found, category, items and itemCount keep their earlier values, but
            // columns is still set to 4.
            InterestPagingState state = activity.findAdState(categoryName);
            if (state != null) {
                category = state;
                items = state.items;
                itemCount = 0;
                if (items != null) {
                    itemCount = items.size();
                }
            }
            columns = 4;
        } catch (java.lang.Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case 0:
            case 2:
                return 1;
            case 1:
                return Utils.ceilDiv(itemCount, columns);
            default:
                return 0;
        }
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }

    public final void bindMoim(int itemIndex, MoimThumbnailViewHolder itemHolder) {
        boolean z = FCDrariRexActivity.isFirstRun;
        try {
            MoimGroup moim = (MoimGroup) items.get(itemIndex);
            itemHolder.bindThumbnail(activity, moim);
            itemHolder.bindNewHotBadge(moim);
            itemHolder.bindKeepButton(
                    SomoimUtil.isFavoriteGroup(moim.groupId),
                    moim,
                    activity.eventReceiver);
            itemHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(54));
            itemHolder.itemView.setOnClickListener(new ActionClickListener8(this, moim, 23));
            // Asks the paging state, given the index, the count and 2, whether to fetch more; the
            // position is recorded on the state before the fetch is posted to the app.
            if (category.shouldGetMore(itemIndex, itemCount, 2)) {
                category.latestGetMorePosition = itemIndex;
                activity.postToApp(new SwitchRunnable(22, this));
                return;
            }
            return;
        } catch (java.lang.Exception e) {
            FCLog.exLog(e);
            return;
        }
    }
}
