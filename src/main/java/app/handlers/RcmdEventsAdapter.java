/*
 * Sectioned recycler adapter for recommended events on the interest tab, laid out in four
 * sections: a spacer, the event rows, a single plus tile and a second spacer. init copies the
 * event list from the host fragment's state and sets itemsPerRow. getSectionSize, bindItem and
 * bindEvent then work from those fields. Each event row holds itemsPerRow cells, and cell i of row
 * p shows event p * itemsPerRow + i through bindEvent.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.model.Event;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.ItemListViewHolder;
import app.state.SpacerViewHolder;
import app.util.SomoimHelper;
import app.text.Utils;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.strings.StringUtil;

public final class RcmdEventsAdapter extends ScrollStateAdapter {
    private static final int SECTION_1_EVENTS = 1;

    /**
     * events and eventCount are snapshots taken by init; eventCount stays 0 when the state's list
     * is null.
     */
    public ArrayList events;
    public int eventCount;
    public final TabInterestFragment host;

    public int itemsPerRow;
    /**
     * View type of the plus tile, returned for section 2. Type 2 is the spacer used for sections 0
     * and 3.
     */
    private static final int SECTION_3_PLUS = 3;

    public RcmdEventsAdapter(final TabInterestFragment fragment) {
        super();

        host = fragment;

        // itemsPerRow has not been assigned yet at this point, so the page size takes its default
        // of 0 here. init() later sets itemsPerRow.
        initPages(itemsPerRow, "RcmdEventsTracker");
    }

    @Override
    public final void bindItem(int section, int p, ViewHolder holder) {
        int holderType = holder.getItemViewType();

        if (holderType == SECTION_1_EVENTS) {
            ItemListViewHolder eventsHolder = (ItemListViewHolder) holder;

            try {
                int eventCountLeft = eventCount;
                int itemsPerRow = this.itemsPerRow;

                for (int subIndex = 0; subIndex < itemsPerRow; ++subIndex) {
                    EventViewHolder eventHolder = (EventViewHolder) eventsHolder.items.get(subIndex);

                    // Each cell is hidden first and shown only when its index exists, so a
                    // recycled holder never keeps an event from another row. Example with
                    // itemsPerRow 2 and three events: row 1 covers indices 2 and 3, and index 3
                    // stays hidden.
                    int offset = p * itemsPerRow + subIndex;
                    eventHolder.itemView.setVisibility(View.GONE);

                    if (eventCountLeft > offset) {
                        eventHolder.itemView.setVisibility(View.VISIBLE);
                        bindEvent(offset, eventHolder);
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else if (holderType == SECTION_3_PLUS) {
            BaseArticleViewHolder plusHolder = (BaseArticleViewHolder) holder;
            // A new listener with code 19 is attached to the plus tile each time it is bound.
            plusHolder.itemView.setOnClickListener(new ActionClickListener7(19, this));
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        BaseArticleViewHolder holder;
        if (viewType == SECTION_1_EVENTS) {
            View itemView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_discoveryevent);
            final ItemListViewHolder holderList = new ItemListViewHolder(itemView);

            // Each row holder gets two event cells. Because init sets itemsPerRow to 1, bindItem
            // only uses the first.
            View[] itemViews = new View[] {
                    itemView.findViewById(R.id.layout1),
                    itemView.findViewById(R.id.layout2)
            };

            for (int i = 0; i < 2; i++) {
                ViewHolder eventHolder = new EventViewHolder(itemViews[i]);
                holderList.items.add(eventHolder);
            }

            return holderList;
        } else if (viewType == 2) {
            return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_6);
        } else if (viewType == 3) {
            View plusView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);
            holder = new BaseArticleViewHolder(plusView);
            holder.plusLayout = plusView.findViewById(R.id.plus_layout);
            holder.titleText = (TextView) plusView.findViewById(R.id.name_text);

            return holder;
        } else {
            // Sections 0 to 3 produce only types 1 to 3. Type -100 comes only from sections past
            // getSectionCount, and those have size 0.
            return null;
        }
    }

    @Override
    public final int getItemViewType(int section, final int p_2) {
        if (section == 0) {
            return 2;
        } else if (section == 1) {
            return SECTION_1_EVENTS;
        } else if (section == 2) {
            return SECTION_3_PLUS;
        } else if (section == 3) {
            return 2;
        } else {
            return -100;
        }
    }

    @Override
    public final void init() {
        ArrayList events = this.host.rcmdEventsState.items;
        this.events = events;

        int eventCount = 0;
        if (events != null) {
            eventCount = events.size();
        }

        this.eventCount = eventCount;
        this.itemsPerRow = 1;
        setCurrentPage(eventCount);
    }

    @Override
    public final int getSectionSize(int section) {
        if (section != 1) {
            // Sections 0, 2 and 3 hold one item each. Section 1 holds the event rows; with
            // itemsPerRow 1 and five events it has five rows.
            return (section != 0 && section != 2 && section != 3) ? 0 : 1;
        } else {
            return Utils.ceilDiv(eventCount, itemsPerRow);
        }
    }

    @Override
    public final int getSectionCount() {
        return 4;
    }

    public final void bindEvent(int index, EventViewHolder holder) {
        try {
            MoimGroup group = (MoimGroup)events.get(index);
            Event event = group.firstEvent;

            holder.bindSimpleEvent(event, group);
            holder.locationText.setText(event.eventLocation);

            ArrayList memberList = group.memberList;
            int memberCount = 0;
            if (memberList != null) {
                memberCount = memberList.size();
            }
            int maxMemberCount = event.eventMaxMember;

            // INVISIBLE rather than GONE keeps the count's space in the layout when the group has
            // no members. With 3 members and a maximum of 10, the text reads 3/10.
            holder.joinerCountHolder.titleText.setVisibility(View.INVISIBLE);
            if (memberCount > 0) {
                holder.joinerCountHolder.titleText.setVisibility(View.VISIBLE);
                holder.joinerCountHolder.titleText.setText(String.format("%d/%d", memberCount, maxMemberCount));
            }

            holder.itemView.setOnClickListener(new ClickHandler2(this, group, event, 21));
        } catch (Exception e) {
            // A failure, such as an index past the list, is recorded with the item index in the
            // message, for example "#4 : exception = ".
            Utils.appendExceptionMessage(e, StringUtil.startBuilder("#", index, " : exception = "));
        }
    }
}
