/*
 * Adapter for a horizontal list on the feed activity, laid out in one of three modes chosen by the
 * constructor's viewType and never changed afterwards. init copies the size of the matching
 * activity list (eventGroups, pendingGroups or pendingItems) into itemCount. getSectionCount,
 * getSectionSize and getItemViewType then describe the rows as a leading spacer, itemCount data
 * rows, a more row in the modes other than 0, and a trailing spacer. createItemViewHolder inflates
 * a layout for each row type and wires its views into holder slots, and bindItem fills those slots
 * from the same activity list by position and attaches click listeners, so the row type numbers
 * mean different layouts in each mode.
 */
package app.handlers;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.Event;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabFeedActivity;

/**
 * 피드 탭의 가로 목록 어댑터.
 * viewType 0: 이벤트, 1: 모임, 그 외: 찜한 이벤트
 */
public final class TabFeedHorizontalAdapter extends SectionListAdapter {
    /**
     * Number of data rows in section 1, taken from the activity list by init; it stays 0 until
     * init first runs and goes stale if the list changes without another init.
     */
    public int itemCount;
    /**
     * Adapter mode, not the per-row type returned by getItemViewType; every overridden method
     * switches on it first.
     */
    public final int viewType;
    public final FCTabFeedActivity activity;

    public TabFeedHorizontalAdapter(FCTabFeedActivity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    @Override
    public final void bindItem(int section, final int position, ViewHolder holder) {
        switch (viewType) {
            case 0: {
                // Only data rows (type 1) are bound in mode 0; the spacer rows of type 2 have
                // nothing to fill.
                if (holder.getItemViewType() == 1) {
                    EventViewHolder vh = (EventViewHolder) holder;
                    try {
                        Event event = (Event) activity.eventGroups.get(position);
                        // Looks up the event's group by event.groupId; if groupList has no entry,
                        // group is null, and reading groupName throws into the catch below, which
                        // blanks the row.
                        MoimGroup group = (MoimGroup) activity.groupList.get(event.groupId);
                        // This result picks the button style below and the TabFeedClickListener
                        // kind: 0 for the gray outlined button when it is true, 1 for the blue
                        // button when it is false.
                        boolean joined = FCTabFeedActivity.isAllowedForEvent(activity, group, event);
                        FCGlide.showImage(ImageRequest.createEventImage(event), vh.groupHolder.iconImage);
                        vh.groupHolder.titleText.setText(group.groupName);
                        vh.nameText.setText(event.eventName);

                        // Checks run in order: today, tomorrow, then the day after tomorrow. Only an event
                        // matching none of these gets the day count from daysUntilYymmdd.
                        String dayLabel = event.isToday() ? "\uc624\ub298"
                                : event.isTomorrow() ? "\ub0b4\uc77c" : event.isDayAfterTomorrow() ? "\ubaa8\ub808" : "(D-" + SomoimUtil.daysUntilYymmdd(event.eventDate) + ")";
                        vh.spareHolder.titleText.setText(dayLabel);

                        // eventDate는 yyyymmdd 형식
                        int eventDate = event.eventDate;
                        // % 10000 keeps the last four digits (month and day) and / 100 drops the
                        // day; % 100 on the next line keeps the day alone.
                        int month = eventDate % 10000 / 100;
                        int day = eventDate % 100;
                        String weekday = SomoimUtil.getKoreanWeekdayOf(eventDate);
                        int eventTime = event.eventTime;
                        // eventTime is hhmm, so 1430 is split into formatAmPm(14, 30).
                        String timeLabel = month + "/" + day + " (" + weekday + "), " + SomoimUtil.formatAmPm(eventTime / 100, eventTime % 100);
                        vh.timeText.setText(timeLabel);
                        vh.spareText3.setVisibility(View.VISIBLE);

                        TextView joinText = vh.spareText3;
                        if (joined) {
                            joinText.setText("\ucde8\uc18c");
                            vh.spareText3.setTextColor(activity.getResources()
                                    .getColorStateList(R.color.selector_text_darkgray_black));
                            vh.spareText3.setBackgroundResource(R.drawable.selector_outline_rounded_circle_btn_gray);
                            // The row position goes on the button as its tag, and the button's
                            // listener is built with the group and event themselves.
                            vh.spareText3.setTag(Integer.valueOf(position));
                            vh.spareText3.setOnClickListener(new TabFeedClickListener(this, group, event, 0));
                        } else {
                            joinText.setText("\ucc38\uc11d");
                            vh.spareText3.setTextColor(Color.WHITE);
                            vh.spareText3.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
                            vh.spareText3.setTag(Integer.valueOf(position));
                            vh.spareText3.setOnClickListener(new TabFeedClickListener(this, group, event, 1));
                        }
                        // The whole row uses listener kind 2, separate from the button's kind 0 or
                        // 1.
                        vh.itemView.setOnClickListener(new TabFeedClickListener(this, group, event, 2));
                    } catch (Exception e) {
                        // A failure is logged with the row position and the row's texts and click
                        // handlers are cleared. One bad item does not stop the rest of the list.
                        Utils.appendExceptionMessage(e, StringUtil.joinParts("#", position, " : exception = "));
                        vh.groupHolder.titleText.setText("");
                        vh.nameText.setText("");
                        vh.spareHolder.titleText.setText("");
                        vh.timeText.setText("");
                        vh.spareText3.setVisibility(View.GONE);
                        vh.spareText3.setOnClickListener(null);
                        vh.itemView.setOnClickListener(null);
                    }
                }
                return;
            }
            case 1: {
                // In mode 1 the type 3 row is the more row, which gets FeedClickListener kind 0;
                // spacers need no binding.
                int itemViewType = holder.getItemViewType();
                if (itemViewType != 1) {
                    if (itemViewType == 3) {
                        ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new FeedClickListener(this, 0));
                    }
                } else {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    try {
                        MoimGroup group = (MoimGroup) activity.pendingGroups.get(position);
                        // A group with a positive imageTime loads a small group image named from
                        // its id, with the thumbnail drawable as placeholder; otherwise the
                        // drawable is shown directly.
                        if (group.imageTime > 0) {
                            ImageRequest request = ImageRequest.createGroupImageSmall();
                            request.imageName = MoimGroup.pluralize(group.groupId);
                            request.imageTime = group.imageTime;
                            request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
                            FCGlide.showImage(request, vh.slotN.iconImage);
                        } else {
                            vh.slotN.iconImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                        }

                        ViewHelper vs = vh.slotO;
                        View v = vh.itemView;
                        TextView titleText = vs.titleText;
                        TextView subTitleText = vs.subtitleText;
                        // Holders are recycled, so the date header is hidden first and shown again
                        // only when the group has a firstEvent; otherwise a reused row could keep
                        // the previous group's header.
                        vs.headerView.setVisibility(View.GONE);
                        Event firstEvent = group.firstEvent;
                        if (firstEvent != null) {
                            vh.slotO.headerView.setVisibility(View.VISIBLE);
                            titleText.setText(firstEvent.dDayLabel());
                            subTitleText.setText(firstEvent.shortDateLabel());
                        }

                        vh.titleText.setText(group.groupName);

                        // The new badge is set to visible or gone on every bind for the same
                        // recycling reason.
                        vh.viewV.setVisibility(group.hasNewItem() ? View.VISIBLE : View.GONE);

                        // The position tag on the row view is set before its FeedClickListener of
                        // kind 1 is attached.
                        v.setTag(Integer.valueOf(position));
                        v.setOnClickListener(new FeedClickListener(this, 1));
                    } catch (Exception e) {
                        Utils.appendExceptionMessage(e, StringUtil.joinParts("#", position, " : exception = "));
                    }
                }
                return;
            }
            default: {
                // In the remaining mode the more row gets ActionClickListener7 with kind 4.
                int itemViewType = holder.getItemViewType();
                if (itemViewType != 1) {
                    if (itemViewType == 3) {
                        ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(4, this));
                    }
                } else {
                    EventViewHolder vh = (EventViewHolder) holder;
                    try {
                        // Events come from pendingItems and their groups from pendingGroupList by
                        // groupId; a missing group makes groupName throw into the catch below.
                        Event event = (Event) activity.pendingItems.get(position);
                        MoimGroup group = (MoimGroup) activity.pendingGroupList.get(event.groupId);
                        FCGlide.showImage(ImageRequest.createEventImage(event), vh.groupHolder.iconImage);

                        vh.groupHolder.titleText.setText(group.groupName);
                        vh.nameText.setText(event.eventName);

                        // Starts with the same label that mode 0 uses for the day after tomorrow,
                        // so that case needs no assignment; any later event gets month/day and
                        // weekday instead of a day count.
                        String dateString = "\ubaa8\ub808";
                        if (event.isToday()) {
                            dateString = "\uc624\ub298";
                        } else if (event.isTomorrow()) {
                            dateString = "\ub0b4\uc77c";
                        } else if (!event.isDayAfterTomorrow()) {
                            dateString = SomoimUtil.yymmddToMonth(event.eventDate) + "/" + SomoimUtil.getLastTwoDigits(event.eventDate) + "(" + SomoimUtil.getKoreanWeekdayOf(event.eventDate) + ")";
                        }

                        int eventTime = event.eventTime;
                        String fmtAmPm = SomoimUtil.formatAmPm(eventTime / 100, eventTime % 100);
                        // The date label and the formatted time are joined with a comma, for
                        // example the date label followed by the result of formatAmPm(14, 30).
                        vh.timeText.setText(dateString + ", " + fmtAmPm);

                        // The whole row gets ClickHandler2 with kind 9, and this mode has no
                        // separate join button.
                        vh.itemView.setOnClickListener(new ClickHandler2(this, group, event, 9));
                    } catch (Exception e) {
                        Utils.appendExceptionMessage(e, StringUtil.joinParts("#", position, " : exception = "));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                ItemViewHolder holder;
                if (viewType != 1) {
                    // Mode 0 has no more row: type 2 gets an 8dp spacer and any type other than 1
                    // or 2 gets null.
                    holder = viewType != 2 ? null : SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                } else {
                    View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_event);
                    // Fills the slots bindItem reads in mode 0: spareHolder for the day label,
                    // groupHolder for image and group name, and spareText3 for the join button.
                    EventViewHolder evholder = new EventViewHolder(v);

                    // left small date view
                    evholder.spareHolder = new ViewHelper(0);
                    evholder.spareHolder.titleText = (TextView) v.findViewById(R.id.cal_text);
                    evholder.groupHolder = new ViewHelper(0);
                    evholder.groupHolder.iconImage = (ImageView) v.findViewById(R.id.thumbnail_image);
                    evholder.groupHolder.titleText = (TextView) v.findViewById(R.id.groupname_text);
                    evholder.nameText = (TextView) v.findViewById(R.id.name_text);
                    evholder.timeText = (TextView) v.findViewById(R.id.time_text);
                    evholder.spareText3 = (TextView) v.findViewById(R.id.join_text);

                    evholder.joinerCountHolder = new ViewHelper(0);
                    evholder.joinerCountHolder.titleText = (TextView) v.findViewById(R.id.joiner_count_text);
                    holder = evholder;
                }
                return holder;
            }
            case 1: {
                BaseArticleViewHolder holder;
                if (viewType != 1) {
                    if (viewType == 2) {
                        return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_5);
                    }
                    // Type 3 is the more row, made from the group plus layout; the other modes use
                    // 5dp spacers for type 2.
                    if (viewType != 3) {
                        return null;
                    }
                    View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_group_plus);
                    holder = new BaseArticleViewHolder(v);
                    holder.viewU = v.findViewById(R.id.plus_layout);
                    holder.titleText = (TextView) v.findViewById(R.id.name_text);
                } else {
                    // The group row's slots match mode 1 binding: slotN holds the thumbnail, viewV
                    // the new badge and slotO the date header with its two texts.
                    View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_group);
                    holder = new BaseArticleViewHolder(v);
                    holder.slotN = new ViewHelper(0);
                    holder.slotN.iconImage = (ImageView) v.findViewById(R.id.thumbnail_image);
                    holder.slotN.titleText = (TextView) v.findViewById(R.id.mask_text);

                    holder.titleText = (TextView) v.findViewById(R.id.name_text);
                    holder.viewV = v.findViewById(R.id.badge_new);
                    //event D-day
                    holder.slotO = new ViewHelper(0);
                    holder.slotO.headerView = v.findViewById(R.id.date_layout);
                    holder.slotO.titleText = (TextView) v.findViewById(R.id.cal_text);
                    holder.slotO.subtitleText = (TextView) v.findViewById(R.id.date_text);
                }
                return holder;
            }
            default: {
                BaseArticleViewHolder holder;
                if (viewType != 1) {
                    if (viewType == 2) {
                        return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_5);
                    }
                    if (viewType != 3) {
                        return null;
                    }
                    View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent_plus);
                    holder = new BaseArticleViewHolder(v);
                    holder.viewU = v.findViewById(R.id.plus_layout);
                    holder.titleText = (TextView) v.findViewById(R.id.name_text);
                } else {
                    // The holder is declared as BaseArticleViewHolder, so the EventViewHolder
                    // assigned to it must be a subclass; it gets no spareHolder or spareText3
                    // because this mode shows no day label or join button.
                    View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent);
                    EventViewHolder evholder = new EventViewHolder(v);
                    holder = evholder;
                    evholder.groupHolder = new ViewHelper(0);
                    evholder.groupHolder.iconImage = (ImageView) v.findViewById(R.id.thumbnail_image);
                    evholder.groupHolder.titleText = (TextView) v.findViewById(R.id.groupname_text);
                    evholder.nameText = (TextView) v.findViewById(R.id.name_text);
                    evholder.timeText = (TextView) v.findViewById(R.id.time_text);
                    evholder.joinerCountHolder = new ViewHelper(0);
                    evholder.joinerCountHolder.titleText = (TextView) v.findViewById(R.id.joiner_count_text);
                }
                return holder;
            }
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        switch (viewType) {
            case 0: {
                switch (section) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                }
                return -100;
            }
            default: {
                // 1, 2 = 여백, 1 = 본문, 3 = 더보기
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
                return -100;
            }
        }
    }

    @Override
    public final void init() {
        switch (viewType) {
            case 0: {
                try {
                    itemCount = activity.eventGroups != null ? activity.eventGroups.size() : 0;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 1: {
                itemCount = activity.pendingGroups != null ? activity.pendingGroups.size() : 0;
                return;
            }
            default: {
                itemCount = activity.pendingItems != null ? activity.pendingItems.size() : 0;
                return;
            }
        }
    }

    @Override
    public final int getSectionSize(int section) {
        switch (viewType) {
            case 0: {
                switch (section) {
                    case 0:
                        return 1;
                    case 1:
                        return itemCount;
                    case 2:
                        return 1;
                }
                return 0;
            }
            default: {
                switch (section) {
                    case 0:
                        return 1;
                    case 1:
                        return itemCount;
                    case 2:
                    case 3:
                        return 1;
                }
                return 0;
            }
        }
    }

    @Override
    public final int getSectionCount() {
        switch (viewType) {
            case 0:
                return 3;
            case 1:
                return 4;
            default:
                return 4;
        }
    }
}
