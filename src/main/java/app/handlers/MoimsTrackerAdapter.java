/*
 * Feeds a sectioned RecyclerView with groups loaded for one interest, laid out as horizontal rows
 * of thumbnails between spacer cells. Mode 0 reads the home interest and adds a "plus" card
 * section; mode 1 reads the new-tab interest and uses three columns. init pulls the paging state
 * and item list from the host fragment. getSectionSize and getItemViewType then map sections to
 * rows, and each row binds up to columns items. As the user nears the end of the list, a bind
 * posts a runnable to load more.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.text.Utils;
import app.util.SomoimUtil;

/**
 * count and items are snapshots taken in init, and every row calculation and bind reads them.
 */
public final class MoimsTrackerAdapter extends ScrollStateAdapter {
    public String tabKey;
    public InterestPagingState page;
    public ArrayList items;
    public int count;
    /**
     * Never taken from the constructor argument: the two constructors fix it at 0 and 1.
     */
    public final int mode;
    public final TabInterestFragment host;
    /**
     * Number of thumbnails shown per row. A row holder has five thumbnail slots, so any value
     * above five makes the bind loop throw; that exception is caught and logged.
     */
    public int columns;


    @SuppressWarnings("unchecked")
    public MoimsTrackerAdapter(TabInterestFragment host, int mode) {
        // The int argument becomes columns, not mode; this constructor always selects mode 0.
        this.mode = 0;
        this.host = host;
        this.columns = mode;
        initPages(mode, "NewMoimsTracker");
    }

    @SuppressWarnings("unchecked")
    public MoimsTrackerAdapter(TabInterestFragment host) {
        this.mode = 1;
        this.host = host;
        // columns is still at its default of 0 here; init later sets it to 3.
        initPages(this.columns, "NewTabMoimsTracker");
    }

    @Override
    public final void init() {
        switch (mode) {
            case 0:
                tabKey = host.homeInterestId;
                this.page = host.getNewTabLoader(tabKey);
                // page is assigned before this check, so a missing loader leaves page null while
                // items and count keep their earlier values.
                if (page != null) {
                    this.items = page.items;
                    this.count = (items != null) ? items.size() : 0;
                }
                setCurrentPage(count);
                break;
            default:
                tabKey = host.newTabInterestId;
                InterestPagingState loaded = host.getNewTabLoader(tabKey);
                // Unlike mode 0, a missing loader leaves page, items and count untouched.
                if (loaded != null) {
                    this.page = loaded;
                    this.items = loaded.items;
                    this.count = (items != null) ? items.size() : 0;
                }
                this.columns = 3;
                setCurrentPage(count);
                break;
        }
    }

    @Override
    public final int getSectionCount() {
        // Mode 0 has leading spacer, thumbnail rows, plus card and trailing spacer; mode 1 drops
        // the plus card.
        return (mode == 0) ? 4 : 3;
    }

    @Override
    public final int getSectionSize(int section) {
        switch (mode) {
            case 0:
                switch (section) {
                    case 1:
                        // Row count comes from Utils.ceilDiv of the item count by columns. Every
                        // other section holds a single cell.
                        return Utils.ceilDiv(count, columns);
                    case 0:
                    case 2:
                    case 3:
                        return 1;
                }
                break;
            default:
                switch (section) {
                    case 1:
                        return Utils.ceilDiv(count, columns);
                    case 0:
                    case 2:
                        return 1;
                }
                break;
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int section, int position) {
        switch (mode) {
            case 0:
                switch (section) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 3;
                    case 3:
                        return 2;
                }
                break;
            default:
                switch (section) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                }
                break;
        }
        // Returned for a section the layout does not define; no create case handles it.
        return -100;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        switch (mode) {
            case 0:
                switch (type) {
                    case 1:
                        View view4 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                        // 0.935f is applied to the row view against the host activity before the
                        // thumbnail holders are collected.
                        Utils.setWidthFraction(host.getActivity(), view4, 0.935f);
                        ListViewHolder listCache4 = new ListViewHolder(view4);
                        // Five slots are cached in each row holder. The bind loop reaches them by
                        // column index, which is why columns must not exceed five.
                        View[] views4 = new View[]{view4.findViewById(R.id.layout1),
                                view4.findViewById(R.id.layout2),
                                view4.findViewById(R.id.layout3),
                                view4.findViewById(R.id.layout4),
                                view4.findViewById(R.id.layout5)
                        };
                        for (View view1 : views4) {
                            listCache4.items.add(new MoimThumbnailViewHolder(view1));
                        }
                        return listCache4;
                    case 2:
                        return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                    case 3:
                        View view3 = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent_plus);
                        BaseArticleViewHolder articleCache3 = new BaseArticleViewHolder(view3);
                        articleCache3.viewU = view3.findViewById(R.id.plus_layout);
                        articleCache3.titleText = view3.findViewById(R.id.name_text);
                        return articleCache3;
                }
                break;
            default:
                switch (type) {
                    case 1:
                        View view4 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                        Utils.setWidthFraction(host.getActivity(), view4, 0.935f);
                        ListViewHolder listCache4 = new ListViewHolder(view4);
                        View[] views4 = new View[]{view4.findViewById(R.id.layout1),
                                view4.findViewById(R.id.layout2),
                                view4.findViewById(R.id.layout3),
                                view4.findViewById(R.id.layout4),
                                view4.findViewById(R.id.layout5)
                        };
                        for (View view1 : views4) {
                            listCache4.items.add(new MoimThumbnailViewHolder(view1));
                        }
                        return listCache4;
                    case 2:
                        return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                }
                break;
        }
        // Returned for a view type this mode does not create, including type 3 in mode 1.
        return null;
    }

    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
        switch (mode) {
            case 0:
                switch (holder.getItemViewType()) {
                    case 1:
                        ListViewHolder listCache = (ListViewHolder) holder;
                        try {
                            int items = count;
                            final int columns = this.columns;
                            for (int column = 0; column < columns; column++) {
                                MoimThumbnailViewHolder itemCache = (MoimThumbnailViewHolder) listCache.items.get(column);
                                // Row position p covers items p*columns to p*columns+columns-1.
                                // With columns 5 and count 7, row 1 shows items 5 and 6 and hides
                                // slots for 7 to 9.
                                int itemPosition = (position * columns) + column;
                                // Each slot is hidden first because holders are recycled; without
                                // this, a short last row would keep stale thumbnails from a full
                                // row.
                                itemCache.itemView.setVisibility(View.GONE);
                                if (items > itemPosition) {
                                    itemCache.itemView.setVisibility(View.VISIBLE);
                                    bindMoimItem(itemPosition, itemCache);
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    case 3:
                        ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(17, this));
                        break;
                }
                break;
            default:
                switch (holder.getItemViewType()) {
                    case 1:
                        ListViewHolder listCache = (ListViewHolder) holder;
                        try {
                            int items = count;
                            final int columns = this.columns;
                            for (int column = 0; column < columns; column++) {
                                MoimThumbnailViewHolder itemCache = (MoimThumbnailViewHolder) listCache.items.get(column);
                                int itemPosition = (position * columns) + column;
                                itemCache.itemView.setVisibility(View.GONE);
                                if (items > itemPosition) {
                                    itemCache.itemView.setVisibility(View.VISIBLE);
                                    bindNewMoimItem(itemPosition, itemCache);
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                }
                break;
        }
    }

    public void bindMoimItem(int position, MoimThumbnailViewHolder holder) {
        try {
            MoimGroup item = (MoimGroup) (items.get(position));
            holder.bindThumbnail(host.getActivity(), item);
            // The category label shows the first interest's name prefixed with "#".
            Interest category = Interest.findById(item.interest1Id);
            // If findById returns null, the category text is left empty.
            holder.categoryText.setText(category != null ? "#" + category.name : "");
            holder.bindKeepButton(SomoimUtil.isFavoriteGroup(item.groupId), item, host.dayClickListener);
            // Tags the icon with 286 under tag_from_type; bindNewMoimItem uses 301 instead.
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(286));
            holder.itemView.setOnClickListener(new ActionClickListener8(this, item, 17));
            // page is read only after the thumbnail is bound, so a null page skips the load-more
            // check by way of the catch. Recording latestGetMorePosition before posting
            // SwitchRunnable 9 lets shouldGetMore take the last requested position into account on
            // later binds.
            if (page.shouldGetMore(position, count, 2)) {
                page.latestGetMorePosition = position;
                host.postToApp(new SwitchRunnable(9, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Mode 1 variant of bindMoimItem. It sets no category text, uses tag 301, listener code 18 and
     * SwitchRunnable 10. Its failures go to appendExceptionMessage with the item position, not to
     * logException.
     */
    public void bindNewMoimItem(int position, MoimThumbnailViewHolder holder) {
        try {
            MoimGroup item = (MoimGroup) (items.get(position));
            holder.bindThumbnail(host.getActivity(), item);
            holder.bindKeepButton(SomoimUtil.isFavoriteGroup(item.groupId), item, host.dayClickListener);
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(301));
            holder.itemView.setOnClickListener(new ActionClickListener8(this, item, 18));
            if (page.shouldGetMore(position, count, 2)) {
                page.latestGetMorePosition = position;
                host.postToApp(new SwitchRunnable(10, this));
            }
        } catch (Exception e) {
            app.text.Utils.appendExceptionMessage(e, "#" + position + " : exception = ");
        }
    }
}
