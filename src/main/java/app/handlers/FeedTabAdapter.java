/*
 * Builds a twelve-section feed list for the tab feed activity. init copies list sizes and paging
 * positions from that activity into count and flag fields, and getSectionSize turns them into row
 * counts per section. getItemViewType maps each section to a view type, which createItemViewHolder
 * and bindItem then build and fill. Several sections share a view type, so bindItem tells them
 * apart by section number. Nested horizontal lists either reuse adapters cached on the activity or
 * get their own category adapter. The more-button rows post a load request back to the activity,
 * and its isRefreshing flag blocks repeat requests.
 */
package app.handlers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.EventViewHolder;
import app.state.ListTouchInterceptor;
import app.state.MoreButtonHolder2;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabFeedActivity;

import java.util.ArrayList;

import utils.Utils;

public final class FeedTabAdapter extends SectionListAdapter {
    /**
     * Source of every list and paging value read here. It also owns the cached horizontal adapters
     * and the isRefreshing flag that the more-button rows share.
     */
    public final FCTabFeedActivity tabActivity;
    /**
     * Size of the activity's pendingItems list, taken in init. Any positive value shows one row in
     * each of sections 0 and 1 and turns on the divider in the joined-groups header.
     */
    public int myMeetingCount;
    /**
     * Size of pendingGroups. A positive value shows one row in each of sections 2 and 3.
     */
    public int joinedMoimCount;
    /**
     * Size of eventGroups. init forces it to 0 while category pages remain, so the section 8 row
     * appears only once the first category list is used up.
     */
    public int eventCount;
    /**
     * Copied from the activity's feedOffset. It is both the number of category rows in section 6
     * and the index in shuffledGroups where the next requested slice starts.
     */
    public int categoryIndex;
    /**
     * Copied from feedPosition. It plays the same two roles for section 9 and shuffledOtherGroups.
     */
    public int categoryOffset;
    /**
     * True while feedOffset is below the size of shuffledGroups. It shows the section 7 more
     * button and hides the section 11 spacer.
     */
    public boolean hasMoreCategoryEvents;
    /**
     * True only when the first category list is used up and feedPosition is still below the size
     * of shuffledOtherGroups. It shows the section 10 more button.
     */
    public boolean hasMoreGroups;

    public FeedTabAdapter(FCTabFeedActivity activity) {
        super();
        this.tabActivity = activity;
    }

    @Override
    public final int getSectionCount() {
        // Must stay in step with the section numbers 0 to 11 handled in getSectionSize and
        // getItemViewType.
        return 12;
    }

    @Override
    public final int getSectionSize(int section) {
        // Each section holds at most one row, except sections 6 and 9, whose counts come from the
        // paging positions. Sections 4 and 5, and any other number, fall to the default and stay
        // empty.
        switch (section) {
            case 0:
                return this.myMeetingCount > 0 ? 1 : 0;
            case 1:
                return myMeetingCount > 0 ? 1 : 0;
            case 2:
                return this.joinedMoimCount > 0 ? 1 : 0;
            case 3:
                return this.joinedMoimCount > 0 ? 1 : 0;
            case 6:
                return this.categoryIndex;
            case 7:
                return this.hasMoreCategoryEvents ? 1 : 0;
            case 8:
                return this.eventCount > 0 ? 1 : 0;
            case 9:
                return this.categoryOffset;
            case 10:
                return this.hasMoreGroups ? 1 : 0;
            case 11:
                // The bottom spacer appears only when neither more button shows. For example, both
                // flags false gives 1 row, and either flag true gives 0.
                return (this.hasMoreCategoryEvents || this.hasMoreGroups) ? 0 : 1;
            default:
                return 0;
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        // createItemViewHolder and bindItem switch on the codes returned here, so a code changed
        // here must be changed in both.
        switch (section) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
            // Both category-row sections share view type 7. bindItem reads shuffledGroups for
            // section 6 and shuffledOtherGroups for the other.
            case 9:
                return 7;
            case 7:
            // Both more-button sections share view type 10. bindItem uses the section to choose
            // which list and start position to slice.
            case 10:
                return 10;
            case 8:
                return 8;
            case 11:
                return 9;
            default:
                // Unknown sections get -100, which no case in createItemViewHolder handles, so it
                // returns null for them.
                return -100;
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FCTabFeedActivity tabFeedActivity = this.tabActivity;
        // Each case inflates a layout and stores its child views in holder fields, so bindItem can
        // fill them without looking them up again.
        switch (viewType) {
            case 1: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_sectionheader_keepgroups);
                BaseArticleViewHolder headerHolder = new BaseArticleViewHolder(view);
                TextView titleText = (TextView) view.findViewById(R.id.text);
                headerHolder.titleText = titleText;
                TextView textA = (TextView) view.findViewById(R.id.text2);
                headerHolder.textA = textA;
                TextView textB = (TextView) view.findViewById(R.id.sub_text);
                headerHolder.textB = textB;
                return headerHolder;
            }
            case 2: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepgroups);
                CalendarHeaderHolder horizontalHolder = new CalendarHeaderHolder(view);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                horizontalHolder.recyclerView = recyclerView;
                // The horizontal adapter is created once and stored on the activity. Every holder
                // built for this type then shares one adapter, and its data outlives holder
                // re-creation. Types 4 and 8 follow the same pattern with their own fields and
                // constructor values.
                TabFeedHorizontalAdapter horizontalAdapter = tabFeedActivity.firstHorizontalAdapter;
                if (horizontalAdapter == null) {
                    horizontalAdapter = new TabFeedHorizontalAdapter(tabFeedActivity, 2);
                    tabFeedActivity.firstHorizontalAdapter = horizontalAdapter;
                }
                recyclerView.setAdapter(horizontalAdapter);
                horizontalHolder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                // Tells the nested RecyclerView that adapter content changes cannot change its own
                // size, so it can skip re-measuring.
                horizontalHolder.recyclerView.setHasFixedSize(true);
                return horizontalHolder;
            }
            case 3: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_sectionheader_groups);
                BaseArticleViewHolder headerHolder = new BaseArticleViewHolder(view);
                TextView titleText = (TextView) view.findViewById(R.id.text);
                headerHolder.titleText = titleText;
                TextView textA = (TextView) view.findViewById(R.id.text2);
                headerHolder.textA = textA;
                ViewHelper ipoHelper = new ViewHelper(0);
                headerHolder.slotN = ipoHelper;
                // slotN gathers the header's toggle row: its container, label and button. The
                // switch itself is kept in notifySwitch.
                ipoHelper.headerView = view.findViewById(R.id.ipo_layout);
                TextView ipoText = (TextView) view.findViewById(R.id.ipo_text);
                headerHolder.slotN.titleText = ipoText;
                Switch ipoSwitch = (Switch) view.findViewById(R.id.ipo_switch);
                headerHolder.notifySwitch = ipoSwitch;
                Button ipoButton = (Button) view.findViewById(R.id.ipo_btn);
                headerHolder.slotN.titleButton = ipoButton;
                View divider = view.findViewById(R.id.divider);
                headerHolder.viewV = divider;
                return headerHolder;
            }
            case 4: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_groups);
                CalendarHeaderHolder horizontalHolder = new CalendarHeaderHolder(view);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                horizontalHolder.recyclerView = recyclerView;
                TabFeedHorizontalAdapter horizontalAdapter = tabFeedActivity.secondHorizontalAdapter;
                if (horizontalAdapter == null) {
                    horizontalAdapter = new TabFeedHorizontalAdapter(tabFeedActivity, 1);
                    tabFeedActivity.secondHorizontalAdapter = horizontalAdapter;
                }
                recyclerView.setAdapter(horizontalAdapter);
                horizontalHolder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                horizontalHolder.recyclerView.setHasFixedSize(true);
                return horizontalHolder;
            }
            case 5: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_sectionheader_events);
                BaseArticleViewHolder headerHolder = new BaseArticleViewHolder(view);
                TextView titleText = (TextView) view.findViewById(R.id.text);
                headerHolder.titleText = titleText;
                TextView textA = (TextView) view.findViewById(R.id.text2);
                headerHolder.textA = textA;
                return headerHolder;
            }
            case 6: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_event_2);
                EventViewHolder eventViewHolder = new EventViewHolder(view);
                ViewHelper calendarHelper = new ViewHelper(0);
                eventViewHolder.spareHolder = calendarHelper;
                TextView calendarText = (TextView) view.findViewById(R.id.cal_text);
                calendarHelper.titleText = calendarText;
                TextView subtitleText = (TextView) view.findViewById(R.id.cal_text2);
                eventViewHolder.spareHolder.subtitleText = subtitleText;
                TextView countText = (TextView) view.findViewById(R.id.cal_text3);
                eventViewHolder.spareHolder.countText = countText;
                ViewHelper groupHelper = new ViewHelper(0);
                eventViewHolder.groupHolder = groupHelper;
                ImageView groupImage = (ImageView) view.findViewById(R.id.group_image);
                groupHelper.iconImage = groupImage;
                TextView groupnameText = (TextView) view.findViewById(R.id.groupname_text);
                eventViewHolder.groupHolder.titleText = groupnameText;
                TextView nameText = (TextView) view.findViewById(R.id.name_text);
                eventViewHolder.nameText = nameText;
                TextView joinText = (TextView) view.findViewById(R.id.join_text);
                eventViewHolder.spareText3 = joinText;
                ViewHelper joinerCountHelper = new ViewHelper(0);
                eventViewHolder.joinerCountHolder = joinerCountHelper;
                TextView joinerCountText = (TextView) view.findViewById(R.id.joiner_count_text);
                joinerCountHelper.titleText = joinerCountText;
                Button backgroundButton = (Button) view.findViewById(R.id.bg_btn_layout);
                ViewHelper.removeElevation(backgroundButton);
                return eventViewHolder;
            }
            case 7: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_categoryevents);
                CalendarHeaderHolder categoryHolder = new CalendarHeaderHolder(view);
                TextView titleText = (TextView) view.findViewById(R.id.text);
                categoryHolder.titleText = titleText;
                TextView subText = (TextView) view.findViewById(R.id.sub_text);
                categoryHolder.subText = subText;
                TextView commentText = (TextView) view.findViewById(R.id.comment_text);
                categoryHolder.commentText = commentText;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                categoryHolder.recyclerView = recyclerView;
                if (recyclerView != null) {
                    // Snapping makes the category list settle on one card at a time after a swipe.
                    new PagerSnapHelper().attachToRecyclerView(categoryHolder.recyclerView);
                }
                categoryHolder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                categoryHolder.recyclerView.setHasFixedSize(true);
                // Unlike the other horizontal rows, each category holder gets its own adapter with
                // no key yet. bindItem later assigns the category id and refreshes it.
                TabFeedCategoryEventAdapter categoryEventAdapter = new TabFeedCategoryEventAdapter(tabFeedActivity);
                categoryHolder.recyclerView.setAdapter(categoryEventAdapter);
                return categoryHolder;
            }
            case 8: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_events);
                CalendarHeaderHolder eventsHolder = new CalendarHeaderHolder(view);
                TextView titleText = (TextView) view.findViewById(R.id.text);
                eventsHolder.titleText = titleText;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                eventsHolder.recyclerView = recyclerView;
                TabFeedHorizontalAdapter horizontalAdapter = tabFeedActivity.thirdHorizontalAdapter;
                if (horizontalAdapter == null) {
                    horizontalAdapter = new TabFeedHorizontalAdapter(tabFeedActivity, 0);
                    tabFeedActivity.thirdHorizontalAdapter = horizontalAdapter;
                }
                recyclerView.setAdapter(horizontalAdapter);
                eventsHolder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                eventsHolder.recyclerView.setHasFixedSize(true);
                return eventsHolder;
            }
            case 9:
                // Plain bottom spacer padded by the 60dp dimension.
                return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_60);
            case 10:
                return MoreButtonHolder2.create(parent, null);
            default:
                // Covers -100 and any other code without a case here.
                return null;
        }
    }

    @Override
    public final void bindItem(int section, int position, ViewHolder holder) {
        FCTabFeedActivity tabActivity = this.tabActivity;
        // Dispatch goes by the holder's view type, so rows that share a type are told apart by the
        // section argument in cases 7 and 10.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1: {
                BaseArticleViewHolder keepHeaderHolder = (BaseArticleViewHolder) holder;
                keepHeaderHolder.titleText.setText("내가 찜한 모임 정모");
                // The title is fixed text. The sub-text gets a click listener built with mode 5
                // and this adapter.
                keepHeaderHolder.textB.setOnClickListener(new ActionClickListener7(5, this));
                return;
            }
            case 2: {
                CalendarHeaderHolder keepGroupsHolder = (CalendarHeaderHolder) holder;
                // The horizontal adapter was attached when the holder was created, so nothing is
                // bound per position here.
                return;
            }
            case 3: {
                BaseArticleViewHolder groupsHeaderHolder = (BaseArticleViewHolder) holder;
                try {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the divider shows only when the
                    // meetings rows above it exist.
                    groupsHeaderHolder.viewV.setVisibility(this.myMeetingCount > 0 ? 0 : 8);
                    groupsHeaderHolder.titleText.setText("가입한 모임");
                    groupsHeaderHolder.slotN.headerView.setVisibility(View.GONE);
                    groupsHeaderHolder.textA.setVisibility(View.GONE);
                    // The toggle row and the empty-state text both start hidden, then exactly one
                    // is shown, depending on whether any joined group exists.
                    if (this.joinedMoimCount == 0) {
                        groupsHeaderHolder.textA.setVisibility(View.VISIBLE);
                        groupsHeaderHolder.textA.setText("현재 가입한 모임이 없습니다.");
                    } else {
                        groupsHeaderHolder.slotN.headerView.setVisibility(View.VISIBLE);
                        groupsHeaderHolder.slotN.titleText.setText("가입한 모임 공개");
                        // The listeners are attached before setChecked runs. Any setChecked call
                        // below that changes the switch state therefore also reaches the
                        // SettingCheckListener.
                        groupsHeaderHolder.notifySwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 4));
                        groupsHeaderHolder.slotN.titleButton.setOnClickListener(new ViewClickHandler(13, this));
                        // Premium users see the switch reflect isProfileOpenUnset, with the button
                        // hidden. Other users always see it checked, with the button visible.
                        if (UserInfo.isPremiumUser()) {
                            groupsHeaderHolder.notifySwitch.setChecked(UserInfo.isProfileOpenUnset());
                            groupsHeaderHolder.slotN.titleButton.setVisibility(View.GONE);
                        } else {
                            groupsHeaderHolder.notifySwitch.setChecked(true);
                            groupsHeaderHolder.slotN.titleButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing child view, is logged and leaves the header
                    // partly bound.
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 4: {
                CalendarHeaderHolder groupsHolder = (CalendarHeaderHolder) holder;
                return;
            }
            case 5: {
                BaseArticleViewHolder eventsHeaderHolder = (BaseArticleViewHolder) holder;
                eventsHeaderHolder.titleText.setText("내 모임 정모");
                // When events exist, the empty-state text is hidden. When there are none, it shows
                // the fixed message.
                if (this.eventCount > 0) {
                    eventsHeaderHolder.textA.setVisibility(View.GONE);
                    return;
                }
                eventsHeaderHolder.textA.setVisibility(View.VISIBLE);
                eventsHeaderHolder.textA.setText("현재 참석중인 정모가 없습니다.");
                return;
            }
            case 6: {
                EventViewHolder eventViewHolder = (EventViewHolder) holder;
                // The event is read from eventGroups at the row position, and its group is looked
                // up in groupList by the event's groupId.
                Event event = (Event) tabActivity.eventGroups.get(position);
                MoimGroup moimGroup = (MoimGroup) tabActivity.groupList.get(event.groupId);
                boolean isAllowedForEvent = FCTabFeedActivity.isAllowedForEvent(tabActivity, moimGroup, event);
                // A positive imageTime requests the group's small image by name and time, with the
                // thumbnail placeholder set on the request. Zero or less sets only the
                // placeholder.
                if (moimGroup.imageTime > 0) {
                    ImageRequest groupImageRequest = ImageRequest.createGroupImageSmall();
                    groupImageRequest.imageName = MoimGroup.pluralize(moimGroup.groupId);
                    groupImageRequest.imageTime = moimGroup.imageTime;
                    int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                    groupImageRequest.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
                    FCGlide.showImage(groupImageRequest, eventViewHolder.groupHolder.iconImage);
                } else {
                    ImageView groupImage = eventViewHolder.groupHolder.iconImage;
                    int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                    groupImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                }
                eventViewHolder.groupHolder.titleText.setText(moimGroup.groupName);
                eventViewHolder.nameText.setText(event.eventName);
                String koreanWeekday = SomoimUtil.getKoreanWeekdayOf(event.eventDate);
                int eventTime = event.eventTime;
                // eventTime packs hour and minute as HHMM. For example, 1930 gives hour 19 and
                // minute 30 for the AM/PM formatter.
                int hour = eventTime / 100;
                int minute = eventTime % 100;
                eventViewHolder.spareHolder.titleText.setText(koreanWeekday + "요일");
                eventViewHolder.spareHolder.subtitleText.setText(event.dayStatusLabel());
                eventViewHolder.spareHolder.countText.setText(SomoimUtil.formatAmPm(hour, minute));
                eventViewHolder.spareText3.setVisibility(View.VISIBLE);
                // When isAllowedForEvent holds, the button gets the first label, gray styling and
                // listener mode 0. Otherwise it gets the other label, blue styling and mode 1.
                if (isAllowedForEvent) {
                    eventViewHolder.spareText3.setText("취소");
                    TextView joinText = eventViewHolder.spareText3;
                    int accentColor = ColorPalette.COLOR_ACCENT;
                    ColorStateList textColors = tabActivity.getResources().getColorStateList(R.color.selector_text_darkgray_black);
                    joinText.setTextColor(textColors);
                    eventViewHolder.spareText3.setBackgroundResource(R.drawable.selector_outline_rounded_circle_btn_gray);
                    // The row position is stored in the button tag, alongside the group and event
                    // passed to the listener.
                    eventViewHolder.spareText3.setTag(Integer.valueOf(position));
                    eventViewHolder.spareText3.setOnClickListener(new FeedClickListener2(this, moimGroup, event, 0));
                } else {
                    eventViewHolder.spareText3.setText("참석");
                    TextView joinText = eventViewHolder.spareText3;
                    int accentColor = ColorPalette.COLOR_ACCENT;
                    ColorStateList textColors = tabActivity.getResources().getColorStateList(R.color.selector_text_blue);
                    joinText.setTextColor(textColors);
                    eventViewHolder.spareText3.setBackgroundResource(R.drawable.selector_rounded_circle_btn_superlightgray);
                    eventViewHolder.spareText3.setTag(Integer.valueOf(position));
                    eventViewHolder.spareText3.setOnClickListener(new FeedClickListener2(this, moimGroup, event, 1));
                }
                ArrayList<GroupMember> membersForEvent = tabActivity.getMembersForEvent(event, moimGroup);
                // A null member list counts as zero joiners.
                int size = membersForEvent != null ? membersForEvent.size() : 0;
                // Shows joiners over capacity. For example, 3 members and an eventMaxMember of 10
                // give "3/10".
                eventViewHolder.joinerCountHolder.titleText.setText(size + "/" + event.eventMaxMember);
                eventViewHolder.facesHolder.bubbleLayout.setVisibility(View.GONE);
                if (size > 0) {
                    eventViewHolder.facesHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    // Eight face slots in fixed order. Each is hidden first, so a recycled row
                    // keeps no faces from an earlier event, then shown for every index below size.
                    ViewHelper[] faceSlots = {eventViewHolder.facesHolder.slotE, eventViewHolder.facesHolder.slotF, eventViewHolder.facesHolder.slotG, eventViewHolder.facesHolder.slotH, eventViewHolder.facesHolder.slotI, eventViewHolder.facesHolder.slotJ, eventViewHolder.facesHolder.slotK, eventViewHolder.facesHolder.slotL};
                    for (int i = 0; i < 8; i++) {
                        ViewHelper viewHelper = faceSlots[i];
                        viewHelper.headerView.setVisibility(View.GONE);
                        if (size > i) {
                            viewHelper.headerView.setVisibility(View.VISIBLE);
                            GroupMember groupMember = membersForEvent.get(i);
                            String memberId = groupMember.memberId;
                            // The current user's own entry uses the app's default thumbnail
                            // instead of a profile image request.
                            if (groupMember.isMe()) {
                                viewHelper.iconImage.setImageDrawable(AppContext.getDefaultThumbnail());
                            } else {
                                ImageRequest profileRequest = ImageRequest.createProfileTiny(memberId);
                                profileRequest.imageTime = profileRequest.getCachedSize();
                                profileRequest.persistent = true;
                                Utils.bindThumbnail(memberId, profileRequest, viewHelper.iconImage, null, position, null);
                            }
                            viewHelper.avatarImage.setVisibility(View.GONE);
                            boolean isMemberOf = SomoimUtil.isMemberOf(memberId, moimGroup);
                            // A member for whom isMemberOf holds gets the crown badge. Otherwise a
                            // yes manager flag gives the star badge, and with neither the badge
                            // stays hidden.
                            if (isMemberOf || MiscUtils.isYesFlag(groupMember.isManager)) {
                                viewHelper.avatarImage.setVisibility(View.VISIBLE);
                                viewHelper.avatarImage.setBackgroundResource(isMemberOf ? R.drawable.crown_yellow : R.drawable.star_pink);
                            }
                            // The marker is reset to hidden on every shown slot. For example, 10
                            // joiners fill slots 0 to 7, and slot 7 trades its badge for the
                            // marker, while exactly 8 joiners show no marker.
                            viewHelper.dividerView.setVisibility(View.GONE);
                            // The last slot shows the overflow marker when there are more members
                            if (i == 7 && size > 8) {
                                viewHelper.avatarImage.setVisibility(View.GONE);
                                viewHelper.dividerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // A tap anywhere else on the row uses listener mode 2 with the same group and
                // event.
                eventViewHolder.itemView.setOnClickListener(new FeedClickListener2(this, moimGroup, event, 2));
                return;
            }
            case 7: {
                CalendarHeaderHolder categoryHolder = (CalendarHeaderHolder) holder;
                try {
                    // The category id read at the row position keys both the paging state lookup
                    // and the header's click listener.
                    Interest interest = (Interest) (section == 6 ? tabActivity.shuffledGroups : tabActivity.shuffledOtherGroups).get(position);
                    String categoryId = interest.id;
                    PagingState pagingState = (PagingState) tabActivity.feedStateMap.get(categoryId);
                    categoryHolder.titleText.setText(interest.name);
                    categoryHolder.subText.setOnClickListener(new ActionClickListener8(this, categoryId, 0));
                    categoryHolder.commentText.setVisibility(View.GONE);
                    // While the category still waits for the server or shows a more button, the
                    // nested adapter is left as it was.
                    if (pagingState.shouldRequestToServer || pagingState.showMoreButton) {
                        return;
                    }
                    TabFeedCategoryEventAdapter categoryEventAdapter = (TabFeedCategoryEventAdapter) categoryHolder.recyclerView.getAdapter();
                    // A recycled holder may carry an adapter keyed to another category. The
                    // adapter is refreshed only when its key differs or the activity's hasUpdated
                    // flag is set, so a row that is already current is not reloaded.
                    if (TextHelper.safeEquals(categoryEventAdapter.categoryKey, categoryId) && !tabActivity.hasUpdated) {
                        Context appContext = AppContext.context;
                        return;
                    }
                    Context appContext = AppContext.context;
                    categoryEventAdapter.categoryKey = categoryId;
                    categoryEventAdapter.refresh();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 8: {
                CalendarHeaderHolder eventsHolder = (CalendarHeaderHolder) holder;
                eventsHolder.titleText.setText("내 모임 정모");
                return;
            }
            case 10: {
                MoreButtonHolder2 moreButtonHolder = (MoreButtonHolder2) holder;
                try {
                    // isRefreshing is a one-request gate shared with the activity. The first bind
                    // posts the load and sets the flag, and later binds of either more button only
                    // update the progress view while it stays set.
                    if (!tabActivity.isRefreshing) {
                        tabActivity.isRefreshing = true;
                        ArrayList<String> categoryIds;
                        if (section == 7) {
                            int startIndex = this.categoryIndex;
                            // The first page of shuffledGroups asks for one category and later
                            // pages ask for two. For example, categoryIndex 0 yields index 0
                            // alone, and categoryIndex 3 yields indexes 3 and 4.
                            categoryIds = sliceItems(tabActivity.shuffledGroups, startIndex, startIndex == 0 ? 1 : 2);
                        } else {
                            // Section 10 always asks for two ids from shuffledOtherGroups,
                            // starting at categoryOffset.
                            categoryIds = sliceItems(tabActivity.shuffledOtherGroups, this.categoryOffset, 2);
                        }
                        // The chosen ids go to the activity inside a UiTask built with this
                        // adapter and code 21.
                        tabActivity.postToApp(new UiTask(this, 21, categoryIds));
                    }
                    moreButtonHolder.mainText.setVisibility(View.GONE);
                    // The button label is always hidden, and the spinner follows isRefreshing.
                    moreButtonHolder.setProgressVisible(tabActivity.isRefreshing);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            default:
                break;
        }
    }

    @Override
    public final void init() {
        // Stays false unless the second list can page, and is written to hasMoreGroups last.
        boolean moreGroups = false;
        try {
            ArrayList<Object> pendingItems = this.tabActivity.pendingItems;
            // A null activity list counts as zero, so init still works while any list is unset.
            this.myMeetingCount = pendingItems != null ? pendingItems.size() : 0;
            ArrayList<MoimGroup> pendingGroups = this.tabActivity.pendingGroups;
            this.joinedMoimCount = pendingGroups != null ? pendingGroups.size() : 0;
            ArrayList<Event> eventGroups = this.tabActivity.eventGroups;
            this.eventCount = eventGroups != null ? eventGroups.size() : 0;
            ArrayList<Interest> shuffledGroups = this.tabActivity.shuffledGroups;
            int categoryCount = shuffledGroups != null ? shuffledGroups.size() : 0;
            ArrayList<Interest> shuffledOtherGroups = this.tabActivity.shuffledOtherGroups;
            int otherCategoryCount = shuffledOtherGroups != null ? shuffledOtherGroups.size() : 0;
            int feedOffset = this.tabActivity.feedOffset;
            this.categoryIndex = feedOffset;
            // For example, with 5 shuffled categories and feedOffset 3, section 6 shows 3 category
            // rows, the section 7 more button appears and the events row is hidden.
            boolean moreCategories = feedOffset < categoryCount;
            this.hasMoreCategoryEvents = moreCategories;
            if (moreCategories) {
                // Zeroing eventCount empties section 8 until the first category list has been
                // fully paged.
                this.eventCount = 0;
            }
            this.categoryOffset = this.tabActivity.feedPosition;
            // The second list pages only after the first is used up. For example, with feedOffset
            // equal to the first list's size and feedPosition 2 of 6 other categories,
            // hasMoreGroups becomes true.
            if (!this.hasMoreCategoryEvents && this.categoryOffset < otherCategoryCount) {
                moreGroups = true;
            }
            this.hasMoreGroups = moreGroups;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Returns the ids of the items at indexes start .. start + count - 1
    public static ArrayList<String> sliceItems(ArrayList<Interest> items, int start, int count) {
        // Scans the whole list by position. For example, interests with ids a, b, c, d, start 1
        // and count 2 give [b, c], while a start at or past the list size gives an empty list.
        // items must not be null.
        ArrayList<String> slice = new ArrayList<>();
        int index = 0;
        for (Interest interest : items) {
            if (index >= start && index < start + count) {
                slice.add(interest.id);
            }
            index++;
        }
        return slice;
    }
}
