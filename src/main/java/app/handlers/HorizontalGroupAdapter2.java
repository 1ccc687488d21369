/*
 * Builds the cells of one of two horizontal strips from the DrariRex fragment's lists, chosen once
 * by the type given to the constructor. init stores the size of that type's list in itemCount, and
 * getSectionSize reads only that stored count, so the count must be taken again whenever the list
 * changes. Each section maps to one view type, createItemViewHolder builds that type's holder, and
 * bindItem fills it. Event cells are filled by bindEventItem, which pairs each event with the
 * user's group through its groupId. Clicks are handed to ActionClickListener8,
 * ActionClickListener7 and ClickHandler2, each with its own kind number.
 */
package app.handlers;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.FCBadgeView;

import java.util.HashMap;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.Event;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.text.Utils;

/**
 * DrariRexFragment's horizontal strips, the fragment counterpart of MoimTabAdapter2. Type 0 (the
 * footer strip) shows the fragment's myLessons as rows between two spacers, in 3 sections. Any
 * other type (the header strip) shows secondaryGroups, then a plus cell,
 * then a spacer, in 4 sections.
 */
public final class HorizontalGroupAdapter2 extends SectionListAdapter {

    /**
     * The fragment that supplies eventList, secondaryGroups, findMyGroup and pickMemberList, and
     * the activity used for cell width and image loading.
     */
    public final DrariRexFragment dataSource;

    /**
     * type never changes after this, and every switch below branches on it, so one adapter only
     * ever serves one strip.
     */
    public HorizontalGroupAdapter2(DrariRexFragment dataSource, int type) {
        this.type = type;
        this.dataSource = dataSource;
    }

    // 0: myLessons 목록, 그 외: rcmdGroups 목록
    public final int type;

    /**
     * The number of entries in this type's list as of the last init; a null list counts as 0.
     */
    public int itemCount;

    @Override
    public final void init() {
        switch (type) {
            case 0: {
                try {
                    // For type 0, an exception here is logged and itemCount keeps its previous
                    // value.
                    itemCount = dataSource.eventList == null ? 0 : dataSource.eventList.size();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                // For other types, secondaryGroups is counted, and a null list also gives 0.
                itemCount = dataSource.secondaryGroups == null ? 0 : dataSource.secondaryGroups.size();
                break;
            }
        }
    }

    /**
     * Type 0 uses three sections (spacer, events, spacer); other types add a fourth, the plus
     * cell, before the closing spacer.
     */
    @Override
    public final int getSectionCount() {
        switch (type) {
            case 0: {
                return 3;
            }
            default: {
                return 4;
            }
        }
    }

    /**
     * Worked example: type 0 with 5 events gives sizes 1, 5 and 1, so 7 cells; another type with 4
     * groups gives 1, 4, 1 and 1, so 7 cells. Any section index outside the counts returns 0.
     */
    @Override
    public final int getSectionSize(int sectionIndex) {
        switch (type) {
            case 0: {
                switch (sectionIndex) {
                    case 0: return 1;
                    // ceilDiv with a divisor of 1 gives one row per event, matching the single
                    // slot that createItemViewHolder puts in each row.
                    case 1: return Utils.ceilDiv(itemCount, 1);
                    case 2: return 1;
                }
                break;
            }
            default: {
                switch (sectionIndex) {
                    case 0: return 1;
                    case 1: return itemCount;
                    case 2: return 1;
                    case 3: return 1;
                }
                break;
            }
        }
        return 0;
    }

    // 뷰 타입 1: 아이템, 2: 간격, 3: 더보기(+)
    @Override
    public final int getItemViewType(int sectionIndex, int itemIndex) {
        // Sections map to view types 2 (spacer), 1 (item) and 3 (plus); type 0 never yields 3. Any
        // section index not listed gets -100.
        switch (type) {
            case 0: {
                switch (sectionIndex) {
                    case 0: return 2;
                    case 1: return 1;
                    case 2: return 2;
                }
                break;
            }
            default: {
                switch (sectionIndex) {
                    case 0: return 2;
                    case 1: return 1;
                    case 2: return 3;
                    case 3: return 2;
                }
                break;
            }
        }
        return -100;
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for a view type with no case here, for example 3 under type 0.
        ViewHolder holder = null;
        switch (type) {
            case 0: {
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_multirow_eventchat);
                        // The row's width is set as 0.9 of the activity through
                        // Utils.setWidthFraction.
                        Utils.setWidthFraction(dataSource.getActivity(), view, 0.9f);
                        ListViewHolder listHolder = new ListViewHolder(view);
                        View slotView = view.findViewById(R.id.layout1);
                        // The slot's views are looked up inside layout1, not in the row root, so
                        // all ids below refer to children of that slot.
                        MoimThumbnailViewHolder itemHolder = new MoimThumbnailViewHolder(slotView);
                        itemHolder.placeText = (TextView) slotView.findViewById(R.id.event_date_text);
                        itemHolder.thumbnailSlot.layoutView = slotView.findViewById(R.id.thumbnail_layout);
                        itemHolder.thumbnailSlot.iconImage = (ImageView) slotView.findViewById(R.id.thumbnail_image);
                        itemHolder.thumbnailSlot.avatarImage = (ImageView) slotView.findViewById(R.id.default_image);
                        itemHolder.smallThumbnailSlot.layoutView = slotView.findViewById(R.id.small_thumbnail_layout);
                        itemHolder.smallThumbnailSlot.iconImage = (ImageView) slotView.findViewById(R.id.small_thumbnail_image);
                        itemHolder.titleText = (TextView) slotView.findViewById(R.id.name_text);
                        itemHolder.memberCountText = (TextView) slotView.findViewById(R.id.member_count_text);
                        itemHolder.timeText = (TextView) slotView.findViewById(R.id.time_text);
                        itemHolder.contentText = (TextView) slotView.findViewById(R.id.content_text);
                        itemHolder.badgeView = (FCBadgeView) slotView.findViewById(R.id.badge_image);
                        // Only one slot is added, so slotSize in bindItem is 1 and each row shows
                        // exactly one event.
                        listHolder.items.add(itemHolder);
                        holder = listHolder;
                        break;
                    }
                    case 2: {
                        // Spacers are 8dp wide in the event strip and 5dp wide in the group strip.
                        holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                        break;
                    }
                }
                break;
            }
            default: {
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group);
                        BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                        articleHolder.thumbnailImage = (ImageView) view.findViewById(R.id.thumbnail_image);
                        articleHolder.titleText = (TextView) view.findViewById(R.id.name_text);
                        holder = articleHolder;
                        break;
                    }
                    case 2: {
                        holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_5);
                        break;
                    }
                    case 3: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group_plus);
                        BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                        articleHolder.plusLayout = view.findViewById(R.id.plus_layout);
                        articleHolder.titleText = (TextView) view.findViewById(R.id.name_text);
                        holder = articleHolder;
                        break;
                    }
                }
                break;
            }
        }
        return holder;
    }

    @Override
    public final void bindItem(int sectionIndex, int itemIndex,
                         ViewHolder viewHolder) {
        switch (type) {
            case 0: {
                // Only item rows (view type 1) need binding under type 0; spacers carry no data.
                switch (viewHolder.getItemViewType()) {
                    case 1: {
                        ListViewHolder listHolder = (ListViewHolder) viewHolder;
                        try {
                            int myLessonCount = itemCount;
                            int slotSize = listHolder.items.size();
                            for (int slotIndex = 0; slotIndex < slotSize; slotIndex++) {
                                MoimThumbnailViewHolder itemHolder = (MoimThumbnailViewHolder) listHolder.items.get(slotIndex);
                                // The flat event index is the row index times the slots per row
                                // plus the slot index; with one slot, row 3 shows event 3. The
                                // slot is hidden first and shown only when that index is within
                                // itemCount, so unused slots never show stale data.
                                int i = itemIndex * slotSize + slotIndex;
                                itemHolder.itemView.setVisibility(View.GONE);
                                if (i < myLessonCount) {
                                    itemHolder.itemView.setVisibility(View.VISIBLE);
                                    bindEventItem(i, itemHolder);
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                switch (viewHolder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder articleHolder = (BaseArticleViewHolder) viewHolder;

                        try {
                            // Section 1 holds the groups in list order, so itemIndex is the list
                            // index directly.
                            MoimGroup groupData = (MoimGroup) dataSource.secondaryGroups.get(itemIndex);
                            articleHolder.titleText.setText(groupData.groupName);
                            // Groups with an imageTime above 0 load their small image with the
                            // thumbnail placeholder; all others show only the placeholder
                            // drawable.
                            if (groupData.imageTime > 0) {
                                ImageRequest ir = ImageRequest.createGroupImageSmall();
                                ir.imageName = MoimGroup.pluralize(groupData.groupId);
                                ir.imageTime = groupData.imageTime;
                                ir.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
                                FCGlide.showImage(ir, articleHolder.thumbnailImage);
                            } else {
                                articleHolder.thumbnailImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                            }

                            // Tapping a group cell passes that group to ActionClickListener8 with
                            // kind 28.
                            articleHolder.itemView.setOnClickListener(new ActionClickListener8(this, groupData, 28));
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, new StringBuilder("#" + itemIndex + " : exception = "));
                        }
                        break;
                    }
                    case 3: {
                        ((BaseArticleViewHolder) viewHolder).itemView.setOnClickListener(new ActionClickListener7(24, this));
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Fills one event slot: a date and time label, the group thumbnail, the event name, the member
     * count, the last chat time, the last message, the badge and the click handler.
     */
    public void bindEventItem(int itemIndex, final MoimThumbnailViewHolder itemHolder) {
        try {
            final Event lesson;
            final MoimGroup groupData;
            {
                lesson = dataSource.eventList.get(itemIndex);
                // The matched group is checked with SomoimUtil.hasOwnerId below before its image
                // fields are used.
                groupData = DrariRexFragment.findMyGroup(dataSource, lesson.groupId);

                int color = ColorPalette.colorText;

                String date;
                // Today and tomorrow are drawn in red, and the day after tomorrow keeps the normal
                // text color. Later dates show the last two digits of eventDate, a slash and the
                // Korean weekday.
                if (lesson.isToday()) {
                    color = ColorPalette.colorRed;
                    date = "오늘";
                } else if (lesson.isTomorrow()) {
                    color = ColorPalette.colorRed;
                    date = "내일";
                } else if (lesson.isDayAfterTomorrow()) {
                    date = "모레";
                } else {
                    date = SomoimUtil.getLastTwoDigits(lesson.eventDate)+"/"
                            +SomoimUtil.getKoreanWeekdayOf(lesson.eventDate);
                }

                // eventTime packs hours times 100 plus minutes, so 1930 splits into 19 and 30.
                int hours = lesson.eventTime/100;
                int minutes = lesson.eventTime%100;
                String timeStr = date+"\n"+SomoimUtil.formatTimeKey(hours, minutes);
                SpannableStringBuilder ssb = new SpannableStringBuilder(timeStr);
                HashMap params = new HashMap();
                params.put("fcspan", new ForegroundColorSpan(color));
                params.put("isOnlyFirstWord", true);
                params.put("sspan", new StyleSpan(Typeface.BOLD));
                // Only the date label part of the text gets the color and bold spans; the time
                // line stays plain.
                TextHelper.applySpans(ssb, date, params);
                itemHolder.placeText.setText(ssb);

                // Both images are hidden first because the holder is reused; exactly one is made
                // visible below.
                itemHolder.thumbnailSlot.iconImage.setVisibility(View.GONE);
                itemHolder.thumbnailSlot.avatarImage.setVisibility(View.GONE);

                if (!SomoimUtil.hasOwnerId(groupData)) {
                    itemHolder.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                    itemHolder.thumbnailSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                } else {
                    try {
                        int imageVersion = groupData.imageTime;
                        ViewHelper thumbnailSlot = itemHolder.thumbnailSlot;
                        if (imageVersion > 0) {
                            thumbnailSlot.iconImage.setVisibility(View.VISIBLE);

                            ImageRequest ir = ImageRequest.createGroupImageSmall();
                            ir.imageName = MoimGroup.pluralize(groupData.groupId);
                            ir.imageTime = groupData.imageTime;
                            FCGlide.displayImage(dataSource.getActivity(), ir, itemHolder.thumbnailSlot.iconImage, null);
                        } else {
                            thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                            thumbnailSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                        }
                    } catch (Exception e) {
                        // Returning here skips the title, count, badge and click binding below, so
                        // those views keep whatever they showed before.
                        Utils.appendExceptionMessage(e, new StringBuilder(""+itemIndex + " : exception = "));
                        return;
                    }
                }
            }

            {
                itemHolder.titleText.setText(lesson.eventName);

                // The number shown is the size of the list that pickMemberList returns for this
                // event and group.
                int userCount = dataSource.pickMemberList(lesson, groupData).size();
                itemHolder.memberCountText.setText(userCount+"");

                itemHolder.timeText.setVisibility(View.GONE);
                // The time view stays hidden unless lastChatTime is positive.
                int lastChatTime = lesson.lastChatTime;
                if (lastChatTime > 0) {
                    String dateText = lastChatTime <= 0 ? "" : SomoimUtil.formatRelativeDate(lastChatTime);
                    itemHolder.timeText.setText(dateText);
                    itemHolder.timeText.setVisibility(View.VISIBLE);
                }

                itemHolder.contentText.setVisibility(View.GONE);
                // The last message is shown only when it is not blank.
                if (TextHelper.isBlank(lesson.lastMessage) == false) {
                    itemHolder.contentText.setVisibility(View.VISIBLE);
                    itemHolder.contentText.setText(lesson.lastMessage);
                }

                itemHolder.badgeView.setVisibility(View.GONE);
                int badgeCount = lesson.badgeCount;
                if (badgeCount > 0) {
                    // Positive badge counts are passed through BadgeCounter.clampBadgeCount before
                    // display; zero or less hides the badge.
                    badgeCount = BadgeCounter.clampBadgeCount(badgeCount);
                    itemHolder.badgeView.setBadgeNum(badgeCount);
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                }

                // Tapping the slot hands the group and the event to ClickHandler2 with kind 26.
                itemHolder.itemView.setOnClickListener(new ClickHandler2(this, groupData, lesson, 26));
            }
        } catch (Exception e) {
            // Any other failure while filling the slot is reported with the slot's event index,
            // leaving the slot partly filled.
            Utils.appendExceptionMessage(e, new StringBuilder(""+itemIndex + " : exception = "));
        }
    }

}
