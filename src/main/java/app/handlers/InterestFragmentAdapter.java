/*
 * A three-section RecyclerView adapter that lays out one interest category's groups as rows of
 * five thumbnails between two spacer sections. init looks up the category's InterestPagingState in
 * the fragment by categoryKey and caches its item list and size. getSectionSize turns that size
 * into a row count, and bindItem maps each row's cells to list positions and passes the visible
 * cells to bindGroupItem. bindGroupItem binds one group and, when the paging state asks for more,
 * records the position and posts a SwitchRunnable. categoryKey must be set before init does
 * anything, so the init call in the constructor returns at once.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView;
import utils.Utils;

import java.util.ArrayList;

public final class InterestFragmentAdapter extends SectionListAdapter {
    public final TabInterestFragment fragment;
    /**
     * Set only when init finds a loader; a null loader leaves the previous state, list and count
     * in place.
     */
    public InterestPagingState categoryData;
    public String categoryKey = null;
    public ArrayList items;
    /**
     * Cached size of items, 0 when the list is null. bindItem compares each cell position against
     * it to decide which cells to show.
     */
    public int itemCount;
    /**
     * Cells per row, set to 5 by init. It must not exceed the five cell holders that
     * createItemViewHolder adds, because bindItem reads holder.items up to this index.
     */
    public int columnCount;

    public InterestFragmentAdapter(TabInterestFragment fragment) {
        this.fragment = fragment;
        init();
    }

    @Override
    public final void bindItem(int i, int i2, RecyclerView.ViewHolder vh) {
        // Only type 1 rows hold groups; the spacer holders have nothing to bind.
        if (vh.getItemViewType() == 1) {
            ListViewHolder holder = (ListViewHolder) vh;
            try {
                int i3 = this.itemCount;
                int size = this.columnCount;
                for (int i4 = 0; i4 < size; i4++) {
                    MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) holder.items.get(i4);
                    // Cell i4 of row i2 maps to list position i2*5+i4. With 12 groups, row 2
                    // covers positions 10 to 14, so cells 10 and 11 are shown and cells 12 to 14
                    // stay GONE.
                    int i5 = (i2 * size) + i4;
                    // Each cell is hidden first, so a recycled row never shows stale content in
                    // cells past the end of the list.
                    moimThumbnailViewHolder.itemView.setVisibility(View.GONE);
                    if (i3 > i5) {
                        moimThumbnailViewHolder.itemView.setVisibility(View.VISIBLE);
                        bindGroupItem(i5, moimThumbnailViewHolder);
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 1:
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                Utils.setWidthFraction(this.fragment.getActivity(), view, 0.935f);
                ListViewHolder createViewHolder = new ListViewHolder(view);
                createViewHolder.items.add(new MoimThumbnailViewHolder(view.findViewById(R.id.layout1)));
                createViewHolder.items.add(new MoimThumbnailViewHolder(view.findViewById(R.id.layout2)));
                createViewHolder.items.add(new MoimThumbnailViewHolder(view.findViewById(R.id.layout3)));
                createViewHolder.items.add(new MoimThumbnailViewHolder(view.findViewById(R.id.layout4)));
                createViewHolder.items.add(new MoimThumbnailViewHolder(view.findViewById(R.id.layout5)));
                return createViewHolder;
            case 2:
                return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
            default:
                return null;
        }
    }

    @Override
    public final int getItemViewType(int i, int i2) {
        // Sections 0 and 2 are spacers (type 2) and section 1 holds the thumbnail rows (type 1).
        // Any other section gets -100, for which createItemViewHolder returns null.
        if (i == 0) {
            return 2;
        }
        if (i == 1) {
            return 1;
        }
        return (i != 2) ? -100 : 2;
    }

    @Override
    public final void init() {
        try {
            if (this.categoryKey == null) {
                return;
            }
            InterestPagingState sectionLoader = this.fragment.getInterestGroupLoader(this.categoryKey);
            if (sectionLoader != null) {
                this.categoryData = sectionLoader;
                this.items = this.categoryData.items;
                this.itemCount = this.items != null ? this.items.size() : 0;
            }
            // columnCount is set even when no loader is found, but only once categoryKey is
            // non-null.
            this.columnCount = 5;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final int getSectionSize(int i) {
        if (i != 0) {
            // Section 1 has ceil(itemCount / columnCount) rows, so 12 groups over 5 columns gives
            // 3 rows, and 0 groups gives 0 rows. Each spacer section holds one item.
            return (i != 1) ? (i != 2) ? 0 : 1 : Utils.ceilDiv(this.itemCount, this.columnCount);
        }
        return 1;
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }

    public final void bindGroupItem(final int position, MoimThumbnailViewHolder vh) {
        TabInterestFragment fragment = this.fragment;
        try {
            final MoimGroup moimGroup = (MoimGroup) this.items.get(position);
            vh.bindThumbnail(fragment.getActivity(), moimGroup);
            vh.bindNewHotBadge(moimGroup);
            vh.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fragment.dayClickListener);
            vh.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(38));
            vh.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 14));
            PagingState interestPagingState = this.categoryData;
            // When shouldGetMore agrees for this position, the position is stored in
            // latestGetMorePosition before SwitchRunnable mode 4 is posted with this adapter.
            if (interestPagingState.shouldGetMore(position, this.itemCount, 2)) {
                Context appContext = AppContext.context;
                interestPagingState.latestGetMorePosition = position;
                fragment.postToApp(new SwitchRunnable(4, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
