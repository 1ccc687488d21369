/*
 * Adapter that shows one paged interest group list as a sectioned horizontal grid. Sections 0 and
 * 2 are one spacer each, and section 1 holds rows of thumbnail cards. init takes the paging state
 * and item list from the fragment by groupKey. The row binder turns each cell into a flat item
 * index and calls the card binder, which fills the card and posts a next-page load near the end.
 * groupCount and columns are shared by the row count, the cell mapping and the paging check.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import utils.Utils;

public final class CategoryGroupAdapter extends ScrollStateAdapter {

    public final DrariRexFragment fragment;
    /**
     * init loads data only once this is non-null. It is still null when the constructor runs init,
     * so that call returns early and leaves items null and groupCount and columns at 0.
     */
    public String groupKey = null;

    /**
     * Paging state shared with the fragment. The card binder writes latestGetMorePosition into it
     * when it posts a load.
     */
    public InterestPagingState groupData;
    /**
     * Count of loaded items, or 0 when the state's list is null. It sets the row count and decides
     * which cells are shown.
     */
    public int groupCount;
    /**
     * Refers to the same list object as groupData.items.
     */
    public ArrayList items;
    /**
     * Cards bound per row. init sets it to 4; it is 0 before that.
     */
    public int columns;

    public CategoryGroupAdapter(DrariRexFragment interestTabFrag) {
        this.fragment = interestTabFrag;
        // Runs before init, so initPages receives the field's default of 0.
        initPages(this.columns, "CategoryGroupsTracker");
        init();
    }

    /**
     * Fills one card from items[i]: thumbnail, new/hot badge, keep button with the current
     * favorite state, click listener, and a tag on the icon. When shouldGetMore accepts i against
     * groupCount, i is stored as latestGetMorePosition before the load task is posted. Any
     * exception is logged and leaves the card partly bound, for example an index past the list or
     * a null items list.
     */
    public final void bindItem(final int i, final MoimThumbnailViewHolder tabInterestActivity$MoimThumbnailViewHolder) {
        final DrariRexFragment tabInterestActivity = this.fragment;
        try {
            final MoimGroup model_Group = (MoimGroup) items.get(i);
            tabInterestActivity$MoimThumbnailViewHolder.bindThumbnail(tabInterestActivity.getActivity(), model_Group);
            tabInterestActivity$MoimThumbnailViewHolder.bindNewHotBadge(model_Group);
            tabInterestActivity$MoimThumbnailViewHolder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(model_Group.groupId), model_Group, tabInterestActivity.onTabListener);
            tabInterestActivity$MoimThumbnailViewHolder.iconImage.setTag(R.id.tag_from_type, 54);
            tabInterestActivity$MoimThumbnailViewHolder.itemView.setOnClickListener(new ActionClickListener8(this, model_Group, 27));
            final PagingState sectionedPageModel = this.groupData;
            // Load the next page once the bound position nears the end
            if (sectionedPageModel.shouldGetMore(i, this.groupCount, 2)) {
                sectionedPageModel.latestGetMorePosition = i;
                tabInterestActivity.postToApp(new SwitchRunnable(26, this));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void bindItem(final int n, final int n2, final ViewHolder itemViewHolder) {
        if (itemViewHolder.getItemViewType() == 1) {
            final ListViewHolder itemViewHolder2 = (ListViewHolder) itemViewHolder;
            try {
                final int groupCount = this.groupCount;
                final int columns = this.columns;
                for (int n3 = 0; n3 < columns; ++n3) {
                    final MoimThumbnailViewHolder tabInterestActivity$MoimThumbnailViewHolder = (MoimThumbnailViewHolder) itemViewHolder2.items.get(n3);
                    final int n4 = n2 * columns + n3;
                    // Every cell is hidden first, so a recycled row does not keep a card from its
                    // previous position past the end of the list.
                    tabInterestActivity$MoimThumbnailViewHolder.itemView.setVisibility(View.GONE);
                    if (groupCount > n4) {
                        tabInterestActivity$MoimThumbnailViewHolder.itemView.setVisibility(View.VISIBLE);
                        this.bindItem(n4, tabInterestActivity$MoimThumbnailViewHolder);
                    }
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(final ViewGroup viewGroup, final int n) {
        if (n == 1) {
            final View[] views = new View[5];
            final View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
            Utils.setWidthFraction(this.fragment.getActivity(), view, 0.935f);
            final ListViewHolder listViewHolder = new ListViewHolder(view);
            views[0] = view.findViewById(R.id.layout1);
            views[1] = view.findViewById(R.id.layout2);
            views[2] = view.findViewById(R.id.layout3);
            views[3] = view.findViewById(R.id.layout4);
            views[4] = view.findViewById(R.id.layout5);
            for (int i = 0; i < 5; i++) {
                listViewHolder.items.add(new MoimThumbnailViewHolder(views[i]));
            }
            return listViewHolder;
        }
        if (n == 2) {
            return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
        }
        return null;
    }

    @Override
    public final int getItemViewType(final int n, final int n2) {
        if (n != 0 && n != 2) {
            if (n == 1) {
                return 1;
            }
        } else {
            return 2;
        }
        return -100;
    }

    @Override
    public final void init() {
        try {
            if (this.groupKey == null) {
                return;
            }
            // If the fragment has no state for the key, the earlier groupData, items and count are
            // kept. columns is still set to 4, and setCurrentPage still receives groupCount.
            final InterestPagingState loadState = this.fragment.getLoadState(this.groupKey);
            if (loadState != null) {
                this.groupData = loadState;
                final ArrayList items = loadState.items;
                this.items = items;
                this.groupCount = ((items != null) ? items.size() : 0);
            }
            this.columns = 4;
            this.setCurrentPage(this.groupCount);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final int getSectionSize(final int n) {
        if (n != 0 && n != 2) {
            if (n == 1) {
                return Utils.ceilDiv(this.groupCount, this.columns);
            }
            return 0;
        }
        return 1;
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }
}
