/*
 * Lays out a list of groups or events as a scrolling sequence of sections: a leading spacer, one
 * row per columnCount items, then a trailing spacer, with an extra plus cell before the trailing
 * spacer for kind 2. init pulls the paging state from the host and fills items, itemCount and
 * columnCount, which getSectionSize, createItemViewHolder and bindItem all read, so init has to
 * run before rows are counted or bound. bindItem turns a row position into item indices and passes
 * each cell to a per-item binder. That binder also asks the paging state whether to load more and,
 * if so, posts a SwitchRunnable through the host.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralevel.somoim.R;

import app.base.ItemViewHolder;
import app.base.RetainedFragment;
import app.base.ScrollStateAdapter;
import app.core.AppContext;
import app.model.Event;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.InterestPagingState;
import app.state.ItemListViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import java.util.ArrayList;
import app.util.SomoimUtil;

/**
 * Adapter for sectioned horizontal grids, with the layout chosen by kind. Kind 0 shows moim
 * thumbnails in rows of 5, kind 1 shows events in rows of 3, and kind 2 (DrariRexFragment) shows
 * moims in rows of 2. Methods cast host to the fragment type that matches kind, so kind and host
 * must agree.
 */
public final class MoimTabAdapter extends ScrollStateAdapter {

    /**
     * Set by init to the paging state's own list, not a copy, and null when the state has none.
     */
    public ArrayList items;
    /**
     * Holds the item source and the load-more bookkeeping. For kind 2 it stays null when the host
     * has no selectedGroupLoad, and the binders' load-more check then throws and is logged.
     */
    public InterestPagingState moimData;
    /**
     * The size of items at the last init, or 0 for a null list. Row counts and cell visibility use
     * this value rather than items.size().
     */
    public int itemCount;
    /**
     * The number of cells per row: 5 for kind 0, 3 for kind 1 and 2 for kind 2, all set by init.
     * It is 0 until init runs.
     */
    public int columnCount;
    public final int kind;
    public final RetainedFragment host;

    /**
     * Kind 1 tracks pages under EventTabEvents, and any other value, including 0, uses
     * DiscoveryMoimsTracker.
     */
    public MoimTabAdapter(TabInterestFragment TabInterestFragment, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.host = TabInterestFragment;
                initPages(this.columnCount, "EventTabEvents");
                break;

            default:
                this.host = TabInterestFragment;
                initPages(this.columnCount, "DiscoveryMoimsTracker");
                return;
        }
    }

    /**
     * Kind 2 is fixed here, so every default branch may cast host to DrariRexFragment.
     */
    public MoimTabAdapter(DrariRexFragment DrariRexFragment) {
        this.kind = 2;
        this.host = DrariRexFragment;
        initPages(this.columnCount, "NewMoimsTracker");
    }

    /**
     * Binds the first event of the group at index n into one cell of a three-cell event row, sets
     * the cell's divider and click handler, and may start loading the next page.
     */
    public void bindEventItem(int n, EventViewHolder eventViewHolder) {
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(n);
            Event event;
            event = moimGroup.firstEvent;
            eventViewHolder.bindEventItem(moimGroup, event, true);
            ViewHelper.setLeftMarginDimen(eventViewHolder.itemView, R.dimen.dp_8);
            eventViewHolder.divider.setVisibility(View.VISIBLE);
            // no divider below the last row of a column
            if (this.itemCount >= 3 && n % 3 == 2 || this.itemCount < 3 && n == this.itemCount - 1) {
                eventViewHolder.divider.setVisibility(View.GONE);
            }
            eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup, event, 17));
            PagingState pagingState = this.moimData;
            // When shouldGetMore accepts this index (third argument 2), the index is saved as
            // latestGetMorePosition and SwitchRunnable 7 is posted through the host, which must be
            // a TabInterestFragment here.
            if (pagingState.shouldGetMore(n, this.itemCount, 2)) {
                Context c = AppContext.context;
                pagingState.latestGetMorePosition = n;
                ((TabInterestFragment) this.host).postToApp(new SwitchRunnable(7, this));
            }
        } catch (Exception iex) {
            // A failure is logged with a prefix built from "#", the index and " : exception = ".
            // Only this cell is skipped, and the rest of the row still binds.
            String string = "#";
            String string2 = " : exception = ";
            Utils.appendExceptionMessage(iex, StringUtil.concat(string, n, string2));
        }
    }

    /**
     * Binds one group into a cell of a kind 2 two-cell row, labelled with its first interest's
     * name and its type label, and may trigger the next page load.
     */
    public void bindLocationItem(int position, MoimThumbnailViewHolder holder) {
        // The cast sits outside the try, so a host that is not a DrariRexFragment throws instead of
        // being logged.
        DrariRexFragment DrariRexFragment = (DrariRexFragment) this.host;
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(position);
            holder.bindThumbnail(DrariRexFragment.getActivity(), moimGroup);
            // If findById yields null, the name lookup below throws. The cell then keeps the
            // thumbnail already bound and the failure is only logged.
            Interest interest = Interest.findById(moimGroup.interest1Id);
            holder.locationSlot.titleText.setText(interest.name + " \u2219 " + moimGroup.getTypeLabel(""));
            holder.itemView.setOnClickListener(new ItemClickListener(this, moimGroup, 0));

            PagingState pagingState = this.moimData;
            // Uses the same threshold argument as the event binder (2) but posts SwitchRunnable
            // 27.
            if (pagingState.shouldGetMore(position, this.itemCount, 2)) {
                pagingState.latestGetMorePosition = position;
                DrariRexFragment.postToApp(new SwitchRunnable(27, this));
            }
        } catch (Exception iex) {
            String string = "#";
            String string2 = " : exception = ";
            Utils.appendExceptionMessage(iex, StringUtil.concat(string, position, string2));
        }
    }

    /**
     * Binds one group into a cell of a kind 0 five-cell row, including the new/hot badge and the
     * keep button wired to the fragment's dayClickListener. As in bindLocationItem, the host cast
     * happens before the try.
     */
    public void bindMoimItem(int n, MoimThumbnailViewHolder moimThumbnailViewHolder) {
        TabInterestFragment TabInterestFragment;
        TabInterestFragment = (TabInterestFragment) this.host;
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(n);
            moimThumbnailViewHolder.bindThumbnail(TabInterestFragment.getActivity(), moimGroup);
            moimThumbnailViewHolder.bindNewHotBadge(moimGroup);
            moimThumbnailViewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, TabInterestFragment.dayClickListener);
            // Stores 284 under R.id.tag_from_type on the icon, while the kind 2 single-card path
            // stores 306 in the same slot.
            moimThumbnailViewHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(284));
            moimThumbnailViewHolder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 15));

            PagingState pagingState = this.moimData;
            // The threshold argument is 0 here, against 2 in the other binders, and a match posts
            // SwitchRunnable 6.
            if (pagingState.shouldGetMore(n, this.itemCount, 0)) {
                Context c = AppContext.context;
                pagingState.latestGetMorePosition = n;
                TabInterestFragment.postToApp(new SwitchRunnable(6, this));
            }
        } catch (Exception iex) {
            SomoimHelper.logException(iex);
        }
    }

    /**
     * Refills the shared fields from the host and passes itemCount to setCurrentPage. These fields
     * change only here, so counts and rows reflect the paging state as of the last call.
     */
    @Override
    public final void init() {
        switch (this.kind) {
            case 0:
                TabInterestFragment TabInterestFragment = (TabInterestFragment) this.host;
                try {
                    // Kind 0 reads tab state 0 and logs failures. Kind 1 below reads tab state 2
                    // without a try, so its failures reach the caller.
                    this.moimData = TabInterestFragment.getTabState(0);
                    ArrayList arrayList = this.moimData.items;
                    this.items = arrayList;
                    this.itemCount = arrayList != null ? arrayList.size() : 0;
                    this.columnCount = 5;
                    setCurrentPage(this.itemCount);
                } catch (Exception iex) {
                    SomoimHelper.logException(iex);
                }
                break;

            case 1:
                TabInterestFragment TabInterestFragment2 = (TabInterestFragment) this.host;
                this.moimData = TabInterestFragment2.getTabState(2);
                ArrayList arrayList2 = this.moimData.items;
                this.items = arrayList2;
                this.itemCount = arrayList2 != null ? arrayList2.size() : 0;
                this.columnCount = 3;
                setCurrentPage(this.itemCount);
                break;

            default:
                DrariRexFragment DrariRexFragment = (DrariRexFragment) this.host;
                // selectedGroupLoad may be null. In that case items and itemCount keep their
                // previous values (null and 0 on a new adapter), while columnCount is still set to
                // 2.
                this.moimData = DrariRexFragment.selectedGroupLoad;
                if (this.moimData != null) {
                    ArrayList arrayList3 = this.moimData.items;
                    this.items = arrayList3;
                    this.itemCount = arrayList3 != null ? arrayList3.size() : 0;
                }
                this.columnCount = 2;
                setCurrentPage(this.itemCount);
                return;
        }
    }

    /**
     * Kinds 0 and 1 use a spacer, the rows and a spacer. Kind 2 puts the plus cell as a third
     * section before its closing spacer.
     */
    @Override
    public final int getSectionCount() {
        switch (this.kind) {
            case 0:
                return 3;
            case 1:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Section 1 holds Utils.ceilDiv(itemCount, columnCount) rows, every other counted section is a
     * single cell, and sections beyond the count are empty.
     */
    @Override
    public final int getSectionSize(int n) {
        switch (this.kind) {
            case (0):
                if (n == 0) {
                    return 1;
                }
                if (n == 1) {
                    return Utils.ceilDiv(this.itemCount, this.columnCount);
                }
                if (n == 2) {
                    return 1;
                }
                return 0;
            case (1):
                if (n == 0) {
                    return 1;
                }
                if (n == 1) {
                    return Utils.ceilDiv(this.itemCount, this.columnCount);
                }
                if (n == 2) {
                    return 1;
                }
                return 0;
            default:
                if (n == 0) {
                    return 1;
                }
                if (n == 1) {
                    return Utils.ceilDiv(this.itemCount, this.columnCount);
                }
                if (n == 2 || n == 3) {
                    return 1;
                }
                return 0;
        }
    }

    /**
     * Only the section index n decides the type. Kinds 0 and 1 use 1 for rows and 2 for spacers,
     * while kind 2 uses 2 for rows, 3 for spacers and 4 for the plus cell, so the same number
     * stands for different views depending on kind. -100 only answers sections whose size is 0.
     */
    @Override
    public final int getItemViewType(int n, int n2) {
        switch (this.kind) {
            case (0):
                if (n == 0) {
                    return 2;
                }
                if (n == 1) {
                    return 1;
                }
                if (n == 2) {
                    return 2;
                }
                return -100;
            case (1):
                if (n == 0) {
                    return 2;
                }
                if (n == 1) {
                    return 1;
                }
                if (n == 2) {
                    return 2;
                }
                return -100;
            default:
                if (n == 0) {
                    return 3;
                }
                if (n == 1) {
                    return 2;
                }
                if (n == 2) {
                    return 4;
                }
                if (n == 3) {
                    return 3;
                }
                return -100;
        }
    }

    /**
     * Builds a holder using the same per-kind type numbering as getItemViewType, and returns null
     * for any type that kind does not build.
     */
    @Override
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int itemViewType) {
        switch (this.kind) {
            case 0: {
                ItemViewHolder itemViewHolder;
                if (itemViewType != 1) {
                    itemViewHolder = itemViewType != 2 ? null : SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                } else {
                    // Five cells, layout1 to layout5, are added in column order so
                    // bindItem can fetch the cell for column i by index.
                    View[] views = new View[5];
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_activegroup);
                    Utils.setWidthFraction(((TabInterestFragment) this.host).getActivity(), view, 0.935f);
                    ListViewHolder listViewHolder = new ListViewHolder(view);
                    views[0] = view.findViewById(R.id.layout1);
                    views[1] = view.findViewById(R.id.layout2);
                    views[2] = view.findViewById(R.id.layout3);
                    views[3] = view.findViewById(R.id.layout4);
                    views[4] = view.findViewById(R.id.layout5);
                    for (int i = 0; i < 5; ++i) {
                        View itemView = views[i];
                        MoimThumbnailViewHolder moimThumbnailViewHolder = new MoimThumbnailViewHolder(itemView);
                        listViewHolder.items.add(moimThumbnailViewHolder);
                    }
                    itemViewHolder = listViewHolder;
                }
                return itemViewHolder;
            }

            case 1: {
                ItemViewHolder itemViewHolder;
                if (itemViewType != 1) {
                    itemViewHolder = itemViewType != 2 ? null : SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                } else {
                    View[] views = new View[3];
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
                    Utils.setWidthFraction(((TabInterestFragment) this.host).getActivity(), view, 0.935f);
                    ItemListViewHolder itemListViewHolder = new ItemListViewHolder(view);
                    views[0] = view.findViewById(R.id.layout1);
                    views[1] = view.findViewById(R.id.layout2);
                    views[2] = view.findViewById(R.id.layout3);
                    // The loop runs to columnCount rather than the array length, so the row gets
                    // its 3 cells only after init has set columnCount to 3. Before that the row
                    // gets no cells.
                    for (int n = 0; n < this.columnCount; ++n) {
                        View itemView = views[n];
                        EventViewHolder eventViewHolder = new EventViewHolder(itemView);
                        itemListViewHolder.items.add(eventViewHolder);
                    }
                    itemViewHolder = itemListViewHolder;
                }
                return itemViewHolder;
            }

            default: {
                Fragment fragment = (DrariRexFragment) this.host;
                BaseArticleViewHolder articleViewHolder;
                if (itemViewType != 1) {
                    if (itemViewType != 2) {
                        if (itemViewType != 3) {
                            if (itemViewType != 4) {
                                return null;
                            }
                            View view = ItemViewHolder.inflateItem(viewGroup, R.layout.view_horizontal_group_plus);
                            BaseArticleViewHolder plusViewHolder = new BaseArticleViewHolder(view);
                            plusViewHolder.plusLayout = view.findViewById(R.id.plus_layout);
                            plusViewHolder.titleText = (TextView) view.findViewById(R.id.name_text);
                            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                            // The plus cell is half the display width in pixels, for example 540
                            // on a 1080-pixel-wide screen.
                            layoutParams2.width = viewGroup.getContext().getResources().getDisplayMetrics().widthPixels / 2;
                            view.setLayoutParams(layoutParams2);
                            return plusViewHolder;
                        }
                        // Type 3 is the 16dp spacer used at both ends of kind 2, wider than the
                        // 8dp spacer of the other kinds.
                        return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_16);
                    }
                    View[] views = new View[2];
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_drarirex_horizontal_multirow_newmoim);
                    // Two-cell rows are given width fraction 0.5, and the single card below is
                    // given 0.75.
                    Utils.setWidthFraction(fragment.getActivity(), view, 0.5f);
                    ListViewHolder listViewHolder = new ListViewHolder(view);
                    articleViewHolder = listViewHolder;
                    views[0] = view.findViewById(R.id.layout1);
                    views[1] = view.findViewById(R.id.layout2);
                    for (int i = 0; i < 2; ++i) {
                        View itemView = views[i];
                        MoimThumbnailViewHolder moimThumbnailViewHolder = new MoimThumbnailViewHolder(itemView);
                        listViewHolder.items.add(moimThumbnailViewHolder);
                    }
                } else {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_drarirex_horizontal_newmoim_2);
                    articleViewHolder = new MoimThumbnailViewHolder(view);
                    Utils.setWidthFraction(fragment.getActivity(), view, 0.75f);
                }
                return articleViewHolder;
            }
        }
    }

    /**
     * n is the section and position is the index within it. Only row sections carry data, and row
     * r covers items r*columnCount up to r*columnCount+columnCount-1.
     */
    @Override
    public final void bindItem(int n, int position, ViewHolder viewHolder) {
        switch (this.kind) {
            case (0):
                if (viewHolder.getItemViewType() == 1) {
                    ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
                    try {
                        int n2 = this.itemCount;
                        int i = this.columnCount;
                        for (int i2 = 0; i2 < i; ++i2) {
                            MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) listViewHolder.items.get(i2);
                            // For example, row 2 with 5 columns covers indices 10 to 14. With 12
                            // items, cells 10 and 11 are shown and cells 12 to 14 stay hidden.
                            int n3 = position * i + i2;
                            // Hiding the cell first clears a recycled cell that showed an item in
                            // an earlier binding.
                            moimThumbnailViewHolder.itemView.setVisibility(View.GONE);
                            if (n2 > n3) {
                                moimThumbnailViewHolder.itemView.setVisibility(View.VISIBLE);
                                this.bindMoimItem(n3, moimThumbnailViewHolder);
                            }
                        }
                    } catch (Exception iex) {
                        // Reached when a holder cast or a cell lookup fails, since failures inside
                        // bindMoimItem are caught there.
                        SomoimHelper.logException(iex);
                    }
                }
                return;

            case (1):
                if (viewHolder.getItemViewType() == 1) {
                    ItemListViewHolder itemListViewHolder = (ItemListViewHolder) viewHolder;
                    try {
                        int n6 = this.itemCount;
                        int n7 = this.columnCount;
                        for (int i3 = 0; i3 < n7; ++i3) {
                            EventViewHolder eventViewHolder = (EventViewHolder) itemListViewHolder.items.get(i3);
                            int n8 = position * n7 + i3;
                            eventViewHolder.itemView.setVisibility(View.GONE);
                            if (n6 > n8) {
                                eventViewHolder.itemView.setVisibility(View.VISIBLE);
                                this.bindEventItem(n8, eventViewHolder);
                            }
                        }
                    } catch (Exception iex) {
                        SomoimHelper.logException(iex);
                    }
                }
                return;

            default: {
                int type = viewHolder.getItemViewType();
                // For kind 2, type 4 only gets its click handler, type 3 spacers need no binding,
                // type 2 fills a two-cell row, and type 1 binds a single card from the item at
                // position.
                if (type != 1) {
                    if (type != 2) {
                        if (type == 4) {
                            ((BaseArticleViewHolder) viewHolder).itemView.setOnClickListener(new ActionClickListener7(25, this));
                        }
                    } else {
                        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
                        try {
                            int n2 = this.itemCount;
                            int i = this.columnCount;
                            for (int i2 = 0; i2 < i; ++i2) {
                                MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) listViewHolder.items.get(i2);
                                int n3 = position * i + i2;
                                moimThumbnailViewHolder.itemView.setVisibility(View.GONE);
                                if (n2 > n3) {
                                    moimThumbnailViewHolder.itemView.setVisibility(View.VISIBLE);
                                    // Uses the same row-to-index mapping as kind 0, but with two
                                    // cells per row.
                                    this.bindLocationItem(n3, moimThumbnailViewHolder);
                                }
                            }
                        } catch (Exception iex) {
                            SomoimHelper.logException(iex);
                        }
                    }
                } else {
                    MoimThumbnailViewHolder moimThumbnailViewHolder2;
                    moimThumbnailViewHolder2 = (MoimThumbnailViewHolder) viewHolder;
                    DrariRexFragment DrariRexFragment = (DrariRexFragment) this.host;
                    try {
                        MoimGroup moimGroup = (MoimGroup) this.items.get(position);
                        moimThumbnailViewHolder2.bindThumbnail(DrariRexFragment.getActivity(), moimGroup);
                        moimThumbnailViewHolder2.locationSlot.iconImage.setImageResource(R.drawable.feed_icon_location_superdarkgray);
                        moimThumbnailViewHolder2.locationSlot.titleText.setText(moimGroup.getTypeLabel(""));
                        // Each hashtag line is hidden first and shown only when
                        // Interest2.isValidId accepts its id, so a recycled card drops tags left
                        // from an earlier binding.
                        moimThumbnailViewHolder2.subText1.setVisibility(View.GONE);
                        if (Interest2.isValidId(moimGroup.interest2Id)) {
                            moimThumbnailViewHolder2.subText1.setVisibility(View.VISIBLE);
                            moimThumbnailViewHolder2.subText1.setText("#" + Interest2.findNameById(moimGroup.interest2Id));
                        }
                        moimThumbnailViewHolder2.subText2.setVisibility(View.GONE);
                        if (Interest2.isValidId(moimGroup.interest2Id2)) {
                            moimThumbnailViewHolder2.subText2.setVisibility(View.VISIBLE);
                            moimThumbnailViewHolder2.subText2.setText("#" + Interest2.findNameById(moimGroup.interest2Id2));
                        }
                        moimThumbnailViewHolder2.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, DrariRexFragment.onTabListener);
                        moimThumbnailViewHolder2.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(306));
                        moimThumbnailViewHolder2.itemView.setOnClickListener(new ItemClickListener(this, moimGroup, 1));
                    } catch (Exception iex) {
                        String string = "#";
                        String string2 = " : exception = ";
                        // Logged with the same "#", position and " : exception = " prefix that the
                        // other binders use.
                        Utils.appendExceptionMessage(iex, StringUtil.concat(string, position, string2));
                    }
                }
                return;
            }
        }
    }
}
