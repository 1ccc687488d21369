/*
 * Adapts the fragment's keepEvents list to a four-section recycler layout: a spacer, rows of
 * events packed three per row, a plus tile and a closing spacer. init snapshots the list size into
 * itemCount, which both the row count and the binding read. Because of this, keepEvents changes
 * only show after init runs again. Each row holder owns three event sub-holders, and bindItem
 * shows or hides them by flat index. It binds each visible sub-holder from keepEvents and the
 * keepEventIds map.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.model.Event;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.ItemListViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class KeepEventsAdapter extends ScrollStateAdapter {

    public final TabInterestFragment owner;

    /**
     * Events per row; must match the three sub-layouts created in createItemViewHolder.
     */
    private final int columnCount;

    /**
     * Size of keepEvents at the last init; zero when the list was null.
     */
    private int itemCount;

    private void bindKeepEvent(int position, EventViewHolder holder) {
        TabInterestFragment fragment = this.owner;
        try {
            Event event = (Event) fragment.keepEvents.get(position);
            // The group is looked up in keepEventIds by the event's groupId; a missing event or
            // wrong type is caught and logged with its index.
            MoimGroup moim = (MoimGroup) fragment.keepEventIds.get(event.groupId);
            holder.bindEventItem(moim, event, true);

            holder.divider.setVisibility(View.VISIBLE);
            int size = this.itemCount;
            // With three or more events, the divider is hidden on every third event (indices 2, 5,
            // 8); with fewer, only on the last one, so two events hide it at index 1.
            if (size >= 3 && position % 3 == 2 || size < 3 && position == size - 1) {
                holder.divider.setVisibility(View.GONE);
            }

            // Clicks go to ClickHandler2 with code 18, carrying this event and its group.
            holder.itemView.setOnClickListener(new ClickHandler2(this, moim, event, 18));
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
        }
    }

    @Override
    public final void bindItem(int section, int row, RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 1: {
                ItemListViewHolder viewHolder = (ItemListViewHolder) holder;
                try {
                    int count = this.itemCount;
                    int columns = this.columnCount;
                    for (int i = 0; i < columns; i++) {
                        EventViewHolder event = (EventViewHolder) viewHolder.items.get(i);
                        // Maps the sub-slot to a flat index: row 1, slot 2 with three columns
                        // gives 5.
                        int index = i + row * columns;
                        // Each slot is hidden first so a recycled holder never keeps a previous
                        // visibility; slots at or past itemCount stay hidden, so the last row may
                        // show fewer than three.
                        event.itemView.setVisibility(View.GONE);
                        if (count > index) {
                            event.itemView.setVisibility(View.VISIBLE);
                            bindKeepEvent(index, event);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 3: {
                BaseArticleViewHolder plusHolder = (BaseArticleViewHolder) holder;
                // The plus tile only gets its click handler here; its title is not bound.
                plusHolder.itemView.setOnClickListener(new ActionClickListener7(15, this));
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds an event row, 2 a spacer sized by dp_8, 3 the plus tile; any other type
        // returns null.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    return null;
                }
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent_plus);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(v);
                holder.plusLayout = v.findViewById(R.id.plus_layout);
                holder.titleText = (TextView) v.findViewById(R.id.name_text);
                return holder;
            }
            return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
        }
        View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
        Utils.setWidthFraction(this.owner.getActivity(), v, 0.935F);
        ItemListViewHolder itemHolder = new ItemListViewHolder(v);
        View keepEvent1 = v.findViewById(R.id.layout1);
        View keepEvent2 = v.findViewById(R.id.layout2);
        View keepEvent3 = v.findViewById(R.id.layout3);

        View[] eventViews = {keepEvent1, keepEvent2, keepEvent3};
        for (View eventView : eventViews) {
            EventViewHolder eventHolder = new EventViewHolder(eventView);
            itemHolder.items.add(eventHolder);
        }
        return itemHolder;
    }

    @Override
    public final int getItemViewType(int section, int row) {
        // Sections 0 and 3 are spacers, 1 holds event rows and 2 the plus tile; -100 marks an
        // unknown section.
        switch (section) {
            case 0:
            case 3: {
                return 2;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 3;
            }
            default: {
                return -100;
            }
        }
    }

    @Override
    public final void init() {
        ArrayList keepEvents = owner.keepEvents;
        int count = 0;
        if (keepEvents != null) {
            count = keepEvents.size();
        }
        this.itemCount = count;

        this.setCurrentPage(count);
    }

    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case 0:
            case 2:
            case 3: {
                return 1;
            }
            case 1: {
                // Rounds the event count up to whole rows, so seven events with three columns give
                // three rows.
                return Utils.ceilDiv(this.itemCount, this.columnCount);
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final int getSectionCount() {
        return 4;
    }

    public KeepEventsAdapter(TabInterestFragment owner) {
        super();
        this.owner = owner;
        this.columnCount = 3;

        // columnCount is assigned before initPages so the call receives 3.
        this.initPages(this.columnCount, "KeepEventsTracker");
    }
}
