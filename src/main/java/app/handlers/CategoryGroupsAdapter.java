/*
 * Feeds a sectioned grid of a category's groups to a list. Sections 0 and 2 each yield one spacer
 * row, and section 1 yields grid rows, each holding up to columnCount group thumbnails. init looks
 * up the paging state for categoryKey through the owning fragment and caches its item list and
 * size, which getSectionSize and bindItem then read. When a bound thumbnail nears the end of the
 * loaded groups, bindGroupItem records the position on the paging state and posts an
 * ActionRunnable to the owner.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.ui.ReceiptRunnable;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import utils.Utils;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CategoryGroupsAdapter extends ScrollStateAdapter {
    public final CategoryGroupFragment owner;
    /**
     * Key that init uses to find the paging state. While it is null, init returns at once and
     * leaves every cached field untouched.
     */
    public String categoryKey;
    public ArrayList groups;
    public int groupCount;
    public int columnCount;
    public InterestPagingState selectedGroup;

    public CategoryGroupsAdapter(CategoryGroupFragment owner) {
        // categoryKey is null here, so the init call below returns without loading anything.
        // groups stays null and columnCount stays 0 until init runs with a key.
        this.categoryKey = null;
        this.owner = owner;
        this.init();
        this.initPages(3, "CategoryGroupsTracker");
    }

    /**
     * Binds the group at a flat index in groups to one thumbnail cell and may request more data.
     * Any exception, such as an index outside groups or a null selectedGroup, is logged and
     * swallowed, so the cell keeps whatever it showed before.
     */
    public final void bindGroupItem(int position, MoimThumbnailViewHolder holder) {
        CategoryGroupFragment owner = this.owner;

        try {
            MoimGroup group = (MoimGroup)this.groups.get(position);
            holder.bindThumbnail(owner.getActivity(), group);
            holder.bindNewHotBadge(group);
            holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, owner.reloadTask);
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(420));
            holder.itemView.setOnClickListener(new ReceiptRunnable(this, 27, group));
            // Load the next page once the list nears its end
            PagingState pagingState = this.selectedGroup;
            // The position is stored on the paging state as latestGetMorePosition before the
            // request is posted to the owner.
            if (pagingState.shouldGetMore(position, this.groupCount, 2)) {
                pagingState.latestGetMorePosition = position;
                owner.postToApp(new ActionRunnable(4, this));
                return;
            }
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }

    @Override
    public final void bindItem(int section, int row, ViewHolder holder) {
        // Only grid rows (type 1) need data; spacer holders of type 2 are left as created.
        if (holder.getItemViewType() == 1) {
            ListViewHolder listHolder = (ListViewHolder)holder;

            try {
                int groupCount = this.groupCount;
                int columnCount = this.columnCount;

                for(int column = 0; column < columnCount; ++column) {
                    // Each row holder owns exactly five cells, so a columnCount above five makes
                    // this get throw, and the exception is logged below.
                    MoimThumbnailViewHolder itemHolder = (MoimThumbnailViewHolder)listHolder.items.get(column);
                    // Flat index into groups; with columnCount 3, row 2 and column 1 give 2*3+1 =
                    // 7.
                    int position = row * columnCount + column;
                    // Cells are reused, so each one is hidden first and shown only when its index
                    // falls inside the loaded groups. With 7 groups and 3 columns, row 2 shows
                    // only column 0 (index 6) and hides columns 1 and 2.
                    itemHolder.itemView.setVisibility(View.GONE);
                    if (groupCount > position) {
                        itemHolder.itemView.setVisibility(View.VISIBLE);
                        this.bindGroupItem(position, itemHolder);
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return;
            }

        }
    }

    @Override
    public final int getSectionSize(int section) {
        // Sections 0 and 2 hold one spacer row each, section 1 holds the grid rows computed by
        // Utils.ceilDiv from groupCount and columnCount, and any other section is empty.
        if (section != 0) {
            if (section == 1) {
                return Utils.ceilDiv(this.groupCount, this.columnCount);
            }

            if (section != 2) {
                return 0;
            }
        }

        return 1;
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 2 becomes a fixed-width empty spacer, type 1 becomes a five-cell grid row, and any
        // other type yields null.
        if (viewType != 1) {
            return viewType != 2 ? null : SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
        } else {
            View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
            Utils.setWidthFraction(this.owner.getActivity(), view, 0.935F);
            ListViewHolder listHolder = new ListViewHolder(view);
            // The five cells come from layout1 to layout5 in order, so bindItem's column index
            // selects the matching cell.
            View[] views = new View[5];
            views[0] = view.findViewById(R.id.layout1);
            views[1] = view.findViewById(R.id.layout2);
            views[2] = view.findViewById(R.id.layout3);
            views[3] = view.findViewById(R.id.layout4);
            views[4] = view.findViewById(R.id.layout5);

            for(int index = 0; index < 5; ++index) {
                listHolder.items.add(new MoimThumbnailViewHolder(views[index]));
            }

            return listHolder;
        }
    }

    @Override
    public final int getItemViewType(int section, int row) {
        // Matches getSectionSize: sections 0 and 2 map to spacer type 2, section 1 maps to grid
        // type 1, and anything else maps to -100, for which createItemViewHolder returns null.
        if (section != 0) {
            if (section == 1) {
                return 1;
            }

            if (section != 2) {
                return -100;
            }
        }

        return 2;
    }

    @Override
    public final void init() {
        // Refreshes the cached list from the owner's paging state. If no loader is found, the
        // previous groups and groupCount remain, but columnCount is still set to 3 and the current
        // page is set from groupCount.
        try {
            String categoryKey = this.categoryKey;
            if (categoryKey == null) {
                return;
            }

            InterestPagingState loader = this.owner.findLoader(categoryKey);
            if (loader != null) {
                this.selectedGroup = loader;
                ArrayList groups = loader.items;
                this.groups = groups;
                // A loader with a null item list counts as zero groups, so the grid section
                // becomes empty and bindGroupItem is never reached.
                this.groupCount = groups != null ? groups.size() : 0;
            }

            this.columnCount = 3;
            this.setCurrentPage(this.groupCount);
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }
}
