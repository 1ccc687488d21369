/*
 * Shows one feed category's events as rows of three cards placed between two spacers. init looks
 * up the category's PagedListState in the activity's feedStateMap by categoryKey and caches its
 * items, its requestState group map and the event count. The section methods describe a leading
 * spacer, the event rows and a trailing spacer. createItemViewHolder builds either a triple-card
 * row or a spacer, and bindItem fills each row's visible cards through bindEvent. The
 * constructor's init call finds categoryKey null and returns, so the key must be set and init run
 * again before any events show.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;
import app.state.EventViewHolder;
import app.state.ItemListViewHolder;
import app.state.PagedListState;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabFeedActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import utils.Utils;

public final class TabFeedCategoryEventAdapter extends SectionListAdapter {
    public final FCTabFeedActivity activity;
    /**
     * A single listener instance serves every card. bindEvent stores each card's event index in
     * the view's tag.
     */
    public final ViewClickHandler rowClickListener = new ViewClickHandler(12, this);
    /**
     * Starts null, so the constructor's call to init returns at once.
     */
    public String categoryKey = null;

    public ArrayList events;
    public ChatIdMap categoryInfoMap;
    /**
     * Cached size of events, 0 when the list is null. Both the row count and the visibility of
     * each card are computed from it.
     */
    public int eventCount;

//region __init__

    public TabFeedCategoryEventAdapter(FCTabFeedActivity activity) {
        this.activity = activity;

        init();
    }

//endregion

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1: {
                View[] itemViews = new View[3];
                View parentView = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_categoryevent_triplerow);
                Utils.setWidthFraction(activity, parentView, 0.94f);
                ItemListViewHolder listHolder = new ItemListViewHolder(parentView);
                itemViews[0] = parentView.findViewById(R.id.layout1);
                itemViews[1] = parentView.findViewById(R.id.layout2);
                itemViews[2] = parentView.findViewById(R.id.layout3);

                // Each of the three layouts gets its own EventViewHolder. The order in items
                // (layout1, layout2, layout3) is the order bindItem uses to assign event
                // positions.
                for (int i = 0; i < 3; i++) {
                    View itemView = itemViews[i];
                    EventViewHolder eholder = new EventViewHolder(itemView);
                    eholder.thumbHolder = new ViewHelper(0);
                    eholder.thumbHolder.iconImage = (ImageView)itemView.findViewById(R.id.thumbnail_image);
                    eholder.groupHolder = new ViewHelper(0);
                    eholder.groupHolder.iconImage = (ImageView)itemView.findViewById(R.id.group_image);
                    eholder.groupHolder.titleText = (TextView)itemView.findViewById(R.id.groupname_text);
                    eholder.nameText = (TextView)itemView.findViewById(R.id.name_text);
                    eholder.timeText = (TextView)itemView.findViewById(R.id.time_text);
                    eholder.locationText = (TextView)itemView.findViewById(R.id.location_text);
                    eholder.calHolder = new ViewHelper(0);
                    eholder.calHolder.titleText = (TextView)itemView.findViewById(R.id.cal_text);
                    eholder.shareEventHolder = new ViewHelper(0);
                    eholder.shareEventHolder.iconImage = (ImageView)itemView.findViewById(R.id.share_event_btn);
                    eholder.keepHolder = new ViewHelper(0);
                    eholder.keepHolder.iconImage = (ImageView)itemView.findViewById(R.id.keep_event_btn);

                    listHolder.items.add(eholder);
                }

                holder = listHolder;
            }
                break;
            case 2: {
                // View type 2 gets a spacer. Any other view type leaves holder null.
                holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
            }
                break;
        }

        return holder;
    }

    @Override
    public final void bindItem(int sectionIndex, int battleIndex, RecyclerView.ViewHolder holder)
    {
        // Only event rows are bound. Spacers need nothing.
        switch (holder.getItemViewType()) {
            case 1: {
                ItemListViewHolder listHolder = (ItemListViewHolder)holder;
                try {
                    int count = eventCount;
                    int boxCount = listHolder.items.size();
                    for (int i = 0; i < boxCount; i++) {
                        EventViewHolder eholder = (EventViewHolder)listHolder.items.get(i);
                        View itemView = eholder.itemView;
                        // battleIndex is used as the row number within section 1, so card i of row
                        // r shows event r*3+i. For example, with 7 events, row 2 shows index 6 and
                        // hides the cards for 7 and 8.
                        int boxIndex = battleIndex * boxCount + i;
                        // Every card is hidden first, so a recycled row does not keep showing a
                        // stale card when the last row is partial.
                        itemView.setVisibility(View.GONE);
                        if (boxIndex < count) {
                            itemView.setVisibility(View.VISIBLE);
                            bindEvent(boxIndex, eholder);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
                break;
        }
    }

    @Override
    public final void init()
    {
        try {
            // Until categoryKey is set, events, categoryInfoMap and eventCount keep whatever
            // values they had.
            if (categoryKey == null) { return; }
            // A key missing from feedStateMap makes the field access below throw. The exception is
            // logged and the earlier cached values are kept.
            PagedListState categoryState = (PagedListState)activity.feedStateMap.get(categoryKey);
            events = categoryState.items;
            categoryInfoMap = categoryState.requestState;

            eventCount = events == null ? 0 : events.size();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final int getSectionCount()
    {
        // Always three sections: a leading spacer, the event rows and a trailing spacer.
        return 3;
    }

    @Override
    public final int getSectionSize(int sectionIndex)
    {
        int count = 0;

        switch (sectionIndex) {
            case 0: {
                count = 1;
            }
                break;
            case 1: {
                // Ceiling division by three. 6 events give 2 rows, 7 give 3, and 0 give no rows.
                if (eventCount % 3 == 0) {
                    count = eventCount / 3;
                } else {
                    count = (eventCount / 3) + 1;
                }
            }
                break;
            case 2: {
                count = 1;
            }
                break;
        }

        return count;
    }

    @Override
    public final int getItemViewType(int sectionIndex, int battleIndex)
    {
        // -100 is returned for any section index outside 0 to 2. createItemViewHolder has no case
        // for it.
        int itemViewType = -100;

        switch (sectionIndex) {
            case 0:
                itemViewType = 2;
                break;
            case 1:
                itemViewType = 1;
                break;
            case 2:
                itemViewType = 2;
                break;
        }

        return itemViewType;
    }

    public final void bindEvent(int eventIndex, EventViewHolder holder) {
        try {
            Event event = (Event)events.get(eventIndex);
            // The group comes from categoryInfoMap by the event's groupId. A missing entry throws
            // at buildTitle, and the rest of the card is left unset.
            MoimGroup moim = (MoimGroup)categoryInfoMap.get(event.groupId);

            FCGlide.showImage(ImageRequest.createEventImage(event), holder.thumbHolder.iconImage);
            holder.groupHolder.titleText.setText(moim.buildTitle());
            holder.nameText.setText(event.eventName);

            // Today, tomorrow and the day after get the words "오늘", "내일" and "모레". Later dates
            // show "(D-n)", with n from daysUntilYymmdd.
            String dday = "";
            if (event.isToday()) {
                dday = "오늘";
            } else if (event.isTomorrow()) {
                dday = "내일";
            } else if (event.isDayAfterTomorrow()) {
                dday = "모레";
            } else {
                int dayCount = SomoimUtil.daysUntilYymmdd(event.eventDate);
                dday = "(D-" + dayCount + ")";
            }
            holder.calHolder.titleText.setText(dday);

            // The last four digits of eventDate are taken as month and day: % 10000 drops the
            // leading digits, / 100 keeps the month and % 100 keeps the day.
            int month = ((event.eventDate % 10000) / 100);
            int day = event.eventDate % 100;
            String dateString = month + "/" + day + " (" + SomoimUtil.getKoreanWeekdayOf(event.eventDate) + ")";
            // eventTime holds hours and minutes as one number. For example, 1930 is passed as
            // formatAmPm(19, 30).
            dateString += ", " + SomoimUtil.formatAmPm(event.eventTime / 100, event.eventTime % 100);
            holder.timeText.setText(dateString);

            holder.locationText.setText(event.eventLocation);

            // A new ClickHandler2 is created on every bind, so the share button acts on the event
            // and group of this binding rather than on a recycled one.
            holder.shareEventHolder.iconImage.setOnClickListener(new ClickHandler2(this, event, moim, 8));

            View itemView = holder.itemView;
            // The tag holds the absolute event index, not the row position.
            itemView.setTag(eventIndex);
            itemView.setOnClickListener(rowClickListener);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
