package app.tab.handlers;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;

import app.core.AppContext;
import app.base.SectionAdapter;
import app.model.Article;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.Interest;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.db.GroupMembersDbHelper;
import app.db.TodayEventInfosHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.state.HiddenViewHolderBase;
import app.state.LegacyItemViewHolder;
import app.state.MoreButtonHolder;
import app.state.PagingState;
import app.state.PostViewHolder;
import app.state.TitleViewHolder;

/**
 * Adapter for the Today tab, laid out as six fixed sections: 0 the event the user attends today, 1
 * always empty, 2 a single banner row, 3 today's events, 4 the article feed and 5 a load-more
 * button. All sizes come from counters that prepareItems copies from the activity, so the sections
 * reflect the activity's lists as they were at the last prepareItems call.
 */
public final class TodayTabAdapter extends SectionAdapter {
    public final FCTabTodayActivity activity;
    /**
     * Number of articles in activity.itemList at the last prepareItems call; it also sets the
     * threshold for requesting the next feed page.
     */
    public int feedItemCount;
    /**
     * Copied from activity.groupCount; sections 4 and 5 are shown only while it is above zero, so
     * with no groups neither the feed nor its button appears.
     */
    public int feedStatus;
    /**
     * Either 0 or 1, depending on whether activity.todayEvent was set, and used as the size of
     * section 0.
     */
    public int headerEventCount;
    public boolean hasMoreFeed;
    /**
     * Copied from activity.hasGroups; it gates both the banner (section 2) and the events list
     * (section 3), and the empty-state layout in reload.
     */
    public boolean showTodayEvents;
    public int todayEventCount;
    /**
     * One listener shared by every load-more button row, so rebinding that row does not allocate a
     * new listener; the other rows create a TabTodayButtonListener per bind with their own code
     * (0, 1 or 2).
     */
    public final TabTodayButtonListener moreClickListener = new TabTodayButtonListener(this, 3);

    public TodayTabAdapter(FCTabTodayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSectionCount() {
        return 6;
    }

    /**
     * Takes a snapshot of the activity's data into plain counters; null lists count as 0, so a tab
     * whose data has not loaded yet shows empty sections instead of failing.
     */
    @Override
    public final void prepareItems() {
        ArrayList<GroupEvent> todayEvents = this.activity.events;
        this.todayEventCount = todayEvents != null ? todayEvents.size() : 0;
        this.headerEventCount = this.activity.todayEvent != null ? 1 : 0;
        this.feedStatus = this.activity.groupCount;
        this.showTodayEvents = this.activity.hasGroups;
        AbstractCollection articles = this.activity.itemList;
        this.feedItemCount = articles != null ? articles.size() : 0;
        this.hasMoreFeed = this.activity.dataModel.showMoreButton;
    }

    /**
     * Derives each section's row count from the snapshot, for example with showTodayEvents true, 4
     * events, feedStatus 2, 10 articles and hasMoreFeed true the sizes are 1 or 0, 0, 1, 4, 10, 1;
     * any section number outside 0 to 5 yields 0.
     */
    @Override
    public final int getSectionSize(int section) {
        if (section == 0) {
            return this.headerEventCount;
        }
        if (section == 1) {
            return 0;
        }
        if (section == 2) {
            return this.showTodayEvents ? 1 : 0;
        }
        if (section == 3) {
            return this.showTodayEvents ? this.todayEventCount : 0;
        }
        if (section == 4) {
            return this.feedStatus > 0 ? this.feedItemCount : 0;
        }
        if (section == 5) {
            // The button needs both a positive feedStatus and hasMoreFeed; either one false hides
            // it.
            return this.feedStatus > 0 ? (this.hasMoreFeed ? 1 : 0) : 0;
        }
        return 0;
    }

    @Override
    public final View getSectionHeaderView(View view, ViewGroup parent, String title) {
        FCTabTodayActivity activity = this.activity;
        try {
            TitleViewHolder titleViewHolder = (view == null || view.getTag(R.layout.item_sectionheader) == null) ? null : (TitleViewHolder) view.getTag(R.layout.item_sectionheader);
            if (titleViewHolder == null) {
                view = activity.inflater.inflate(R.layout.item_sectionheader, parent, false);
                titleViewHolder = new TitleViewHolder();
                titleViewHolder.titleText = (TextView) view.findViewById(R.id.title_text);
                view.setTag(R.layout.item_sectionheader, titleViewHolder);
            }
            // Colours are set on every bind, not only on inflation, because the reused view may
            // come back from another bind.
            titleViewHolder.titleText.setBackgroundColor(activity.getResources().getColor(R.color.section_bg2));
            titleViewHolder.titleText.setTextColor(Color.rgb(73, 51, 52));
            titleViewHolder.titleText.setText(title);
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    /**
     * Only section 0, when it actually holds an event, and section 4 have titles; null is returned
     * for every other section.
     */
    @Override
    public final String getSectionTitle(int section) {
        if (section == 0) {
            if (this.headerEventCount > 0) {
                return "오늘 참석하는 투벙";
            }
            return null;
        } else if (section == 1) {
            return null;
        } else {
            if (section == 4) {
                return "새로운소식";
            }
            return null;
        }
    }

    /**
     * After the base reload, shows the empty-state layout only when today's events are enabled and
     * section 0, section 3 and the feed are all empty; when showTodayEvents is false the layout
     * stays hidden, and 8 and 0 are View.GONE and View.VISIBLE.
     */
    @Override
    public final void reload() {
        super.reload();
        View view = this.activity.nothingLayout;
        if (view != null) {
            view.setVisibility(this.showTodayEvents ? (this.headerEventCount > 0 || this.todayEventCount > 0 || this.feedItemCount > 0) ? 8 : 0 : 8);
        }
    }

    /**
     * Dispatches by section: 0 and 3 share getTodayEventView, 1 and 2 share the banner, 4 binds an
     * article, 5 the load-more button, and any other section is logged and hidden.
     */
    @Override
    public final View getItemView(int section, int position, View view, ViewGroup parent) {
        if (section == 0) {
            return getTodayEventView(section, position, view, parent);
        }
        // Section 1 always reports size 0 in getSectionSize, so the banner is bound for section 2
        // in practice.
        if (section == 1 || section == 2) {
            try {
                LegacyItemViewHolder legacyItemViewHolder = (view == null || view.getTag(R.layout.item_todayevent_section) == null) ? null : (LegacyItemViewHolder) view.getTag(R.layout.item_todayevent_section);
                if (legacyItemViewHolder == null) {
                    view = this.activity.inflater.inflate(R.layout.item_todayevent_section, parent, false);
                    legacyItemViewHolder = new LegacyItemViewHolder();
                    legacyItemViewHolder.titleText = (TextView) view.findViewById(R.id.title_text);
                    legacyItemViewHolder.subText = (TextView) view.findViewById(R.id.location_text);
                    view.setTag(R.layout.item_todayevent_section, legacyItemViewHolder);
                }
                // The month and day are cut from the yymmdd integer, for example 240315 gives
                // 240315 % 10000 = 315, then 315 / 100 = 3 and 315 % 100 = 15.
                int todayYymmdd = SomoimUtil.getTodayYymmdd();
                String title = ((todayYymmdd % 10000) / 100) + "월" + (todayYymmdd % 100) + "일 오늘의 번개 (신규멤버 대모집!)";
                String todayLocation1 = SomoimHelper.getTodayLocation1();
                // The second location is read only when the first is a code Region supports;
                // otherwise both region values stay null.
                String todayLocation2 = Region.isSupportedCode(todayLocation1) ? SomoimHelper.getTodayLocation2() : null;
                String joinNames = Region.isSupportedCode(todayLocation1) ? Region.joinNames(todayLocation1, todayLocation2, ", ") : null;
                // Falls back to the LocalArea name of the first location when Region produced
                // nothing or an empty string.
                if (joinNames == null || joinNames.equals("")) {
                    joinNames = LocalArea.getNameById(todayLocation1);
                }
                legacyItemViewHolder.titleText.setText(title);
                legacyItemViewHolder.subText.setText(joinNames);
                view.setOnClickListener(new TabTodayButtonListener(this, 0));
                return view;
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return HiddenViewHolderBase.createHiddenView();
            }
        } else if (section == 3) {
            return getTodayEventView(section, position, view, parent);
        } else {
            if (section == 4) {
                FCTabTodayActivity activity = this.activity;
                View newView;
                // Same tag-keyed holder reuse as the other rows; newView keeps the recycled view
                // when its holder matches, otherwise the freshly inflated one.
                PostViewHolder postViewHolder = (view == null || view.getTag(R.layout.item_article_feed) == null) ? null : (PostViewHolder) view.getTag(R.layout.item_article_feed);
                if (postViewHolder == null) {
                    newView = activity.inflater.inflate(R.layout.item_article_feed, parent, false);
                    postViewHolder = new PostViewHolder(newView);
                    postViewHolder.frameImage = (ImageView) newView.findViewById(R.id.interest_image);
                    postViewHolder.adminText = (TextView) newView.findViewById(R.id.groupname_text);
                    newView.setTag(R.layout.item_article_feed, postViewHolder);
                } else {
                    newView = view;
                }
                Article article = (Article) activity.itemList.get(position);
                // The article's group is looked up in the activity's map and may be null, in which
                // case no member record is read and the group frame and name are hidden below.
                MoimGroup moimGroup = (MoimGroup) activity.chatIdMap.get(article.groupId);
                String writerId = article.writerId;
                postViewHolder.bindContent(article);
                postViewHolder.bindCounts(article);
                // Rows with at least one image show the thumbnail; the else branch must hide it,
                // because a recycled row may still show a previous article's image.
                if (article.imgCount > 0) {
                    postViewHolder.thumbnailLayout.setVisibility(View.VISIBLE);
                    ImageRequest createArticleLarge = ImageRequest.createArticleLarge();
                    createArticleLarge.imageName = article.getBoardKey();
                    createArticleLarge.label = "Article_Small";
                    createArticleLarge.persistent = false;
                    FCGlide.displayImage(activity, createArticleLarge, postViewHolder.thumbnailImage, null);
                } else {
                    postViewHolder.thumbnailLayout.setVisibility(View.GONE);
                }
                // For the user's own article the stored profile image and nickname are used and
                // the face button's listener is cleared, so a recycled row does not keep the
                // handler bound for another writer.
                if (article.isMine()) {
                    UserInfo userInfo = UserInfo.getInstance();
                    postViewHolder.faceImage.setImageDrawable(AppContext.getMyProfileImage());
                    postViewHolder.faceButton.setOnClickListener(null);
                    postViewHolder.nameText.setText(userInfo.nickname);
                } else {
                    ImageRequest createProfileThumbnail = ImageRequest.createProfileThumbnail(writerId);
                    // When the member record exists its image time is copied onto the request, so
                    // the request carries that member's profile image timestamp.
                    GroupMember memberField = moimGroup != null ? GroupMembersDbHelper.getMemberField(moimGroup.groupId, writerId, "*") : null;
                    if (memberField != null) {
                        createProfileThumbnail.imageTime = memberField.memberImageTime;
                    }
                    FCGlide.displayImage(activity, createProfileThumbnail, postViewHolder.faceImage, null);
                    // The row position goes into the face button's tag, giving the shared
                    // rowClickListener a per-row value to read.
                    postViewHolder.faceButton.setTag(Integer.valueOf(position));
                    postViewHolder.faceButton.setOnClickListener(activity.rowClickListener);
                    postViewHolder.nameText.setText(article.writerName);
                }
                postViewHolder.timeText.setText(article.getTimeString());
                postViewHolder.badgeImage.setVisibility(View.GONE);
                if (moimGroup != null) {
                    postViewHolder.frameImage.setVisibility(View.VISIBLE);
                    postViewHolder.adminText.setVisibility(View.VISIBLE);
                    ImageView imageView = postViewHolder.frameImage;
                    Interest findById = Interest.findById(moimGroup.interest1Id);
                    imageView.setBackgroundResource(findById != null ? findById.catIconRes : R.drawable.allinterest);
                    postViewHolder.adminText.setText(moimGroup.groupName);
                } else {
                    postViewHolder.frameImage.setVisibility(View.INVISIBLE);
                    postViewHolder.adminText.setVisibility(View.GONE);
                }
                // The position is also stored as the row's view id before the shared
                // tabClickListener is attached.
                newView.setId(position);
                newView.setOnClickListener(activity.tabClickListener);
                // Request the next page once the last loaded item is shown
                if (!activity.dataModel.eof && position >= this.feedItemCount - 1 && position != activity.dataModel.latestGetMorePosition) {
                    PagingState pagingState = activity.dataModel;
                    pagingState.latestGetMorePosition = position;
                    activity.runOnWorker(4);
                }
                return newView;
            } else if (section != 5) {
                SomoimHelper.logError("error#" + position);
                return HiddenViewHolderBase.createHiddenView();
            } else {
                // The label reflects runningRequestToServer only at bind time, so it changes only
                // when the row is rebound.
                View obtainMoreButton = MoreButtonHolder.obtainMoreButton(view, parent, this.moreClickListener);
                MoreButtonHolder moreButtonHolder = (MoreButtonHolder) obtainMoreButton.getTag(R.layout.item_more_button);
                moreButtonHolder.label.setText(this.activity.dataModel.runningRequestToServer ? "불러오는 중입니다." : "더보기");
                return obtainMoreButton;
            }
        }
    }

    /**
     * Binds one event row for section 0 or 3; section 0 always shows activity.todayEvent
     * regardless of position, while section 3 indexes activity.events by position.
     */
    public final View getTodayEventView(int section, int position, View view, ViewGroup parent) {
        FCTabTodayActivity activity = this.activity;
        try {
            TodayEventViewHolder holder = (view == null || view.getTag(R.layout.item_moim_todayevent) == null) ? null : (TodayEventViewHolder) view.getTag(R.layout.item_moim_todayevent);
            if (holder == null) {
                view = activity.inflater.inflate(R.layout.item_moim_todayevent, parent, false);
                holder = new TodayEventViewHolder();
                holder.ampmText = (TextView) view.findViewById(R.id.item_interest_event_timetext);
                holder.timeText = (TextView) view.findViewById(R.id.item_interest_event_timetext2);
                holder.interestImage = (ImageView) view.findViewById(R.id.item_interest_event_interestimage);
                holder.groupNameText = (TextView) view.findViewById(R.id.item_interest_event_groupnametext);
                holder.eventNameText = (TextView) view.findViewById(R.id.item_interest_event_eventnametext);
                holder.countText = (TextView) view.findViewById(R.id.item_interest_event_counttext);
                holder.maxCountText = (TextView) view.findViewById(R.id.item_interest_event_counttext2);
                holder.unitText = (TextView) view.findViewById(R.id.item_interest_event_counttext3);
                ImageView arrowImage = (ImageView) view.findViewById(R.id.item_interest_event_arrow);
                holder.premiumLayout = view.findViewById(R.id.item_interest_event_premiumlayout);
                holder.premiumImage = (ImageView) view.findViewById(R.id.item_interest_event_premiumimage);
                holder.premiumText = (TextView) view.findViewById(R.id.item_interest_event_premiumtext);
                holder.premiumGroupNameText = (TextView) view.findViewById(R.id.item_interest_event_premium_groupnametext);
                holder.locationText = (TextView) view.findViewById(R.id.item_interest_event_locationtext);
                holder.newBadge = (ImageView) view.findViewById(R.id.item_interest_event_badgenew);
                view.setTag(R.layout.item_moim_todayevent, holder);
            }
            GroupEvent event;
            if (section == 0) {
                event = activity.todayEvent;
            } else {
                event = (GroupEvent) activity.events.get(position);
            }
            String eventId = event.groupId;
            holder.eventNameText.setText(event.eventName);
            // eventTime is stored as hhmm
            int eventTime = event.eventTime;
            // Splits an hhmm value, for example 1830 gives hour 18 and minute 30, shown as "06:30"
            // with the afternoon marker; 1200 stays "12:00" in the afternoon, and 5 gives "00:05"
            // in the morning.
            int hour = eventTime / 100;
            int minute = eventTime % 100;
            String ampm = hour >= 12 ? "오후" : "오전";
            if (hour > 12) {
                hour -= 12;
            }
            String hourPad = hour < 10 ? "0" : "";
            String minutePad = minute < 10 ? "0" : "";
            holder.ampmText.setText(ampm);
            holder.timeText.setText(hourPad + hour + ":" + minutePad + minute);
            Interest interest = Interest.findById(event.interest1Id);
            holder.interestImage.setBackgroundResource(interest != null ? interest.catIconRes : R.drawable.allinterest);
            // This check runs after the category icon is set so it can replace that icon when
            // GroupEvent.isToday accepts the interest id.
            if (event.interest1Id != null && GroupEvent.isToday(event.interest1Id)) {
                holder.interestImage.setBackgroundResource(R.drawable.thunder_button_newon);
            }
            String groupName = event.groupName;
            holder.groupNameText.setText(groupName);
            holder.premiumGroupNameText.setText(groupName);
            // The plain group name is hidden and the premium layout is always shown, so the group
            // name is displayed only through premiumGroupNameText.
            holder.groupNameText.setVisibility(View.GONE);
            holder.premiumLayout.setVisibility(View.VISIBLE);
            holder.premiumImage.setBackgroundResource(R.drawable.premium_mark_forlist);
            holder.premiumText.setText("Premium");
            holder.premiumText.setTextColor(ColorPalette.premiumTextColor);
            holder.locationText.setText(event.eventLocation);
            int memberCount = event.currentMember;
            // A member count of zero or below is shown as 1, for example 0 of 8 displays as "1"
            // and "/8".
            int displayCount = memberCount <= 0 ? 1 : memberCount;
            int maxMemberCount = event.maxMember;
            holder.countText.setText(Integer.toString(displayCount));
            holder.maxCountText.setText("/" + Integer.toString(maxMemberCount));
            holder.unitText.setText("명");
            holder.newBadge.setVisibility(View.GONE);
            view.setId(position);
            // The plain selector background is reset on every bind so a recycled row does not keep
            // the highlighted background from section 0.
            view.setBackgroundResource(R.drawable.selector_listitem_color);
            if (section == 0) {
                // Section 0 is highlighted only when either preference flag is set and
                // TodayEventInfosHelper reports this group's event as today's.
                if ((SomoimUtil.getPrefBoolean("newCmtInTodayEventDB") || SomoimUtil.getPrefBoolean("newMemInTodayEventDB")) && TodayEventInfosHelper.isTodayEventOfGroup(eventId)) {
                    view.setBackgroundResource(R.drawable.selector_listitem_color_todayevent);
                }
                view.setOnClickListener(new TabTodayButtonListener(this, 1));
                return view;
            }
            view.setOnClickListener(new TabTodayButtonListener(this, 2));
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }
}
