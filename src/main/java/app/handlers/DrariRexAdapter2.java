/*
 * Drives a sectioned list screen backed by an FCDrariRexActivity. init snapshots the activity's
 * counts and ad records into fields, and getSectionSize and getItemViewType turn those fields into
 * a fixed layout of 21 sections. createItemViewHolder inflates a layout per view type and caches
 * its child views in holder fields, and bindItem routes each row to a private binder chosen by the
 * holder's view type. Binders read the activity's lists by row index and attach click listeners,
 * often passing the row index as the view id. Row counts come only from the fields init sets, so
 * they reflect the activity's state as of init's last run.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.view.FCBadgeView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import listeners.ProductClick;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.check.MiscUtils;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.Event;
import app.model.GroupEvent;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.state.AdBannerViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.HeaderViewHolder;
import app.state.InterestPagingState;
import app.state.InterestViewHolder;
import app.state.ListTouchInterceptor;
import app.state.MemberDetailViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.ClickHandler;
import app.ui.ViewHelper;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PermissionHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.web.SwitchWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the activity reference plus the counters and ad records set by init. Each section's size
 * and view type is derived from these fields, not from the activity's lists at bind time, while
 * the binders read those lists live by index.
 */
public final class DrariRexAdapter2 extends SectionListAdapter
{
    /**
     * Source of every list, ad record, listener and flag the binders read; the adapter also writes
     * back into it (isAdLogged in bindCoupangBanner, myLessonListener in createItemViewHolder).
     */
    public final FCDrariRexActivity activity;

    public DrariRexAdapter2(FCDrariRexActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Fills three labels from an event, reading eventTime as an HHMM integer. A non-positive
     * eventDate blanks all three, so a recycled card shows no stale time. dd must be non-null,
     * because eventDate is read before any check. The day label gets 21sp for today, tomorrow and
     * the day after, and 29sp for any other date.
     */
    public static void bindEventTime(Event dd, TextView daytext1, TextView daytext2, TextView timetext)
    {
        if (dd.eventDate > 0)
        {
            daytext1.setText(SomoimUtil.getKoreanWeekdayOf(dd.eventDate) + "요일");

            String dateText = dd.dayStatusLabel();
            daytext2.setText(dateText);
            int textSize = 29;
            if (dd.isToday() == false && dd.isTomorrow() == false && dd.isDayAfterTomorrow() == false)
            {
                textSize = 29;
            }
            else
            {
                textSize = 21;
            }
            daytext2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            // eventTime is split as HHMM: 1930 gives hour 19 and min 30, and 905 gives hour 9 and
            // min 5.
            int hour = dd.eventTime / 100;
            int min = dd.eventTime % 100;

            // Noon and later take the afternoon prefix, but only hours above 12 are reduced. So
            // 1930 renders as the afternoon prefix plus 07:30, 1205 keeps 12:05, and 0 renders as
            // the morning prefix plus 00:00, since both parts get a leading zero below 10.
            String text = "오전";
            if (hour >= 12)
            {
                text = "오후";
            }
            if (hour > 12)
            {
                hour -= 12;
            }
            text += " ";

            if (hour < 10)
            {
                text += "0";
            }
            text += Integer.toString(hour);
            text += ":";

            if (min < 10)
            {
                text += "0";
            }
            text += Integer.toString(min);

            timetext.setText(text);
        }
        else
        {
            daytext1.setText("");
            daytext2.setText("");
            timetext.setText("");
        }
    }

    /**
     * Maps a section number to one view type for every row in it, so row is unused. Section 0
     * depends on tabType: 2 gives 21 (bindAdBanner), 3 gives 22 (the WebView banner), 4 gives 23
     * (the product banner). Section 0 with any other tabType, and sections 15, 16 and 19, fall
     * through to -100, which createItemViewHolder has no case for; getSectionSize returns 0 for
     * all of them.
     */
    @Override public int getItemViewType(int section, final int row)
    {
        int type = -100;

        switch (section)
        {
        case 0:
            switch (this.tabType)
            {
            case 2:
                return 21;
            case 3:
                return 22;
            case 4:
                return 23;
            default:
                return type;
            }
        case 1: {
            return 25;
        }
        case 3: {
            return 29;
        }
        case 2: {
            return 30;
        }
        // Sections 4 and 5 share type 3. bindItem picks the lesson list by section number rather
        // than by type.
        case 4: {
            return 3;
        }
        case 5: {
            return 3;
        }
        case 7: {
            return 28;
        }
        case 6: {
            return 27;
        }
        case 8: {
            return 32;
        }
        case 10: {
            return 38;
        }
        case 9: {
            return 37;
        }
        // Sections 11 and 13 share type 35, and sections 17 and 18 share type 41. bindItem uses
        // the section number to offset the row into the shared list.
        case 11: {
            return 35;
        }
        case 14: {
            return 8;
        }
        case 13: {
            return 35;
        }
        case 17: {
            return 41;
        }
        case 18: {
            return 41;
        }
        case 12: {
            return 40;
        }
        case 20: {
            return 36;
        }
        }

        return type;
    }

    /**
     * Returns each section's row count from the fields init set. A break, or a section with no
     * case (4 to 8, 15, 16, 19), leads to the final return 0. Most sections are one-row switches,
     * while 11, 13, 17 and 18 return counts derived from the activity's lists.
     */
    @Override public int getSectionSize(int section)
    {
        switch (section)
        {
        case 0:
            // && binds tighter than ||, so this reads: tabType 3, or tabType 4, or tabType 2 with
            // recommendHeader present. tabType 2 without a header record gives section 0 no rows.
            if (this.tabType == 3 || this.tabType == 4 || this.tabType == 2 && this.recommendHeader != null)
            {
                return 1;
            }
            break;
        case 1:
            // The invite row is an empty-state filler. It has one row only when tabType is neither
            // 3 nor 4, recommendHeader is null, and listCount and waitingCount are both 0; any one
            // of those conditions removes it.
            if (this.tabType == 3 || this.tabType == 4 || this.recommendHeader != null || this.listCount > 0 || this.waitingCount > 0)
            {
                break;
            }
            return 1;
        // Sections 3 (horizontal list, type 29) and 2 (its header, type 30) both show exactly when
        // waitingCount is positive, so they appear and vanish together.
        case 3:
            if (this.waitingCount > 0)
            {
                return 1;
            }
            break;
        case 2:
            if (this.waitingCount > 0)
            {
                return 1;
            }
            break;
        // Section 10, the joined-moim header, always has one row; bindMoimListHeader shows an
        // empty message inside it when the joined list is empty.
        case 10:
            return 1;
        case 9:
            if (this.listCount > 0)
            {
                return 1;
            }
            break;
        // Sections 11 and 13 split allGroups between them (see init), so together they show each
        // entry once, in list order.
        case 11:
            return this.firstSectionCount;
        case 14:
            if (this.hasFewInterests)
            {
                return 1;
            }
            break;
        case 13:
            return this.restSectionCount;
        // Sections 17 and 18 split groupList: section 17 has at most one row, and section 18 holds
        // the rest.
        case 17:
            return this.firstEventRow;
        case 18:
            return this.lastEventRow;
        case 12:
            if (this.recommendFooter != null)
            {
                return 1;
            }
            break;
        case 20:
            return 1;
        }

        return 0;
    }

    @Override public String getSectionTitle(int section)
    {
        return null;
    }

    /**
     * Sections are numbered 0 to 20. A section added here also needs a case in getItemViewType and
     * getSectionSize, or it gets type -100 and 0 rows.
     */
    @Override public int getSectionCount()
    {
        return 21;
    }

    /**
     * Snapshots the activity's state into the fields: it first settles the ad mode, then derives
     * every section count. Everything runs in one try, so an exception part way leaves earlier
     * fields updated and later ones holding their previous values. The failure is only logged.
     */
    @Override @SuppressWarnings("fallthrough") public void init()
    {
        try
        {
            this.tabType = AppConfig.getInstance().adType;

            switch (this.tabType)
            {
            // Mode 2 takes both ad records from the activity. This is the only place
            // recommendHeader and recommendFooter are assigned, so they keep earlier values in
            // other modes.
            case 2: {
                this.recommendHeader = this.activity.topAd;
                this.recommendFooter = this.activity.rowAd;
                break;
            }
            // Mode 4 needs activity.savedBundle, because bindProductBanner reads the row's fields
            // from it. Without a bundle the mode drops to 0 and falls through into case 3, whose
            // break ends the switch, so 0 remains.
            case 4: {
                if (this.activity.savedBundle != null)
                {
                    break;
                }
                this.tabType = 0;
            }
            case 3: {
                // 쿠팡배너
                break;
            }
            default:
                break;
            }

            // waitingCount drives sections 2 and 3, and listCount drives section 9. Both also
            // decide the section-1 filler and the divider in bindMoimListHeader. A null loader or
            // list counts as 0.
            this.waitingCount = (this.activity.localAdLoader != null) ? this.activity.localAdLoader.getItemCount() : 0;
            this.listCount = (this.activity.myEvents != null) ? this.activity.myEvents.size() : 0;

            int totalSize = (this.activity.allGroups != null) ? this.activity.allGroups.size() : 0;

            // allGroups is split into a first block of up to two rows (section 11) and a rest
            // block (section 13). For example, 5 groups give 2 and 3, and section 13 row 0 then
            // binds allGroups index 2. One group gives 1 and 0, and none gives 0 and 0.
            if (totalSize >= 2)
            {
                this.firstSectionCount = 2;
                this.restSectionCount = totalSize - 2;
            }
            else
            {
                this.firstSectionCount = totalSize;
                this.restSectionCount = 0;
            }

            int totalSize2 = (this.activity.groupList != null) ? this.activity.groupList.size() : 0;
            this.firstEventRow = 0;
            this.lastEventRow = 0;
            // groupList is split into its first row (section 17) and the remaining rows (section
            // 18). For example, 4 entries give 1 and 3, with section 18 rows 0 to 2 binding
            // indexes 1 to 3. An empty or null list leaves both at 0.
            if (totalSize2 > 0)
            {
                this.firstEventRow = 1;
                this.lastEventRow = totalSize2 - 1;
            }

            int size;

            size = (this.activity.recommendedGroups != null) ? this.activity.recommendedGroups.size() : 0;

            size = (this.activity.localGroups != null) ? this.activity.localGroups.size() : 0;

            Region.isSupportedCode(UserInfo.getInstance().location);
            ArrayList<String> interests = Interest.parseValidIds(UserInfo.getInstance().interests);
            // Fewer than three valid interest ids turns on the single interest-picker row in
            // section 14; 0, 1 or 2 ids all count as few.
            this.hasFewInterests = interests.size() < 3;

            size = (this.activity.myLessonList != null) ? this.activity.myLessonList.size() : 0;
            size = (this.activity.sponsoredLessonList != null) ? this.activity.sponsoredLessonList.size() : 0;
        }catch(Exception e) {SomoimHelper.logException(e);}
    }

    /**
     * Routes by the holder's view type, not by section, so the holder must come from
     * createItemViewHolder for the type getItemViewType gave. Each case casts to the holder class
     * created for that type, and a mismatch throws ClassCastException here, outside any try. Types
     * without a case, such as 36 (the bottom spacer), get no binding.
     */
    @Override public void bindItem(int section, int row, ViewHolder holder)
    {
        switch (holder.getItemViewType())
        {
            case 3: {
                // Type 3 is shared by sections 4 and 5: section 4 binds from myLessonList, and any
                // other section binds from sponsoredLessonList.
                if (section == 4)
                {
                    this.bindInterestItem(row, (BaseArticleViewHolder) holder);
                }
                else
                {
                    this.bindRecommendedInterest(row, (BaseArticleViewHolder) holder);
                }
                break;
            }
            case 7: {
                this.bindLocationSelect((BaseArticleViewHolder) holder);
                break;
            }
            case 8: {
                this.bindInterestSelect((MemberDetailViewHolder) holder);
                break;
            }
            case 38: {
                this.bindMoimListHeader((BaseArticleViewHolder) holder);
                break;
            }
            case 10: {
                this.bindEventCard(row, (InterestViewHolder) holder);
                break;
            }
            case 11: {
                this.bindNextEventCard(row, (InterestViewHolder) holder);
                break;
            }
            case 33: {
                this.bindMoimEvent(row, (MoimThumbnailViewHolder) holder);
                break;
            }
            case 15: {
                this.bindMakeGroup(row, (BaseArticleViewHolder) holder);
                break;
            }
            case 35: {
                // section 13 continues the joined moim list after its first two rows
                this.bindGroupItem(section == 13 ? row + 2 : row, (MoimThumbnailViewHolder) holder);
                break;
            }
            case 16: {
                this.bindMoimChatItem(row, (MoimThumbnailViewHolder) holder);
                break;
            }
            case 21: {
                this.bindAdBanner((AdBannerViewHolder) holder);
                break;
            }
            case 40: {
                this.bindRecommendFooterAd((AdBannerViewHolder) holder);
                break;
            }
            case 22: {
                this.bindCoupangBanner((BaseArticleViewHolder) holder);
                break;
            }
            case 23: {
                this.bindProductBanner((BaseArticleViewHolder) holder);
                break;
            }
            case 30: {
                this.bindInviteCount((BaseArticleViewHolder) holder);
                break;
            }
            case 29: {
                this.bindAllCount((CalendarHeaderHolder) holder);
                break;
            }
            case 28: {
                this.bindWaitingHeader((CalendarHeaderHolder) holder);
                break;
            }
            case 37: {
                this.bindGroupCount((CalendarHeaderHolder) holder);
                break;
            }
            case 14: {
                this.bindAllMoimsHeader(row, (BaseArticleViewHolder) holder);
                break;
            }
            case 27: {
                this.bindRecommendHeader((BaseArticleViewHolder) holder);
                break;
            }
            case 31: {
                this.bindMoimMakeHeader((BaseArticleViewHolder) holder);
                break;
            }
            case 32: {
                this.bindMyMoimHeader((BaseArticleViewHolder) holder);
                break;
            }
            case 34: {
                this.bindSearchMoimHeader((BaseArticleViewHolder) holder);
                break;
            }
            case 13: {
                this.bindViewedMoimHeader((BaseArticleViewHolder) holder, row);
                break;
            }
            case 25: {
                this.bindKakaoInvite((BaseArticleViewHolder) holder);
                break;
            }
            case 18: {
                this.bindMoreAddressMenu((BaseArticleViewHolder) holder);
                break;
            }
            case 41: {
                // section 18 continues the category list after its first row
                this.bindCategoryMoims((CalendarHeaderHolder) holder, section == 18 ? row + 1 : row);
                break;
            }
        }
    }

    /**
     * Inflates the layout for a view type and looks up its child views once, storing them in
     * holder fields that the matching binder later fills. It returns null for a type with no case,
     * including -100. Several types reuse generic holder classes, so which fields are non-null
     * depends on the type, and a binder may touch only the fields its type's case assigned.
     */
    @Override public ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType)
    {
        View convertView = null;

        final FCDrariRexActivity activity = this.activity;

        switch (itemViewType)
        {
        case 3: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_lesson);

            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);

            // slotN groups the thumbnail frame, its image and a mask label. bindInterestItem and
            // bindRecommendedInterest load the lesson image into slotN.iconImage and write the
            // label into slotN.titleText.
            holder.slotN = new ViewHelper(0);
            holder.slotN.headerView = convertView.findViewById(R.id.thumbnail_layout);
            holder.slotN.iconImage = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.slotN.titleText = (TextView) convertView.findViewById(R.id.mask_text);
            holder.imageF = (ImageView) convertView.findViewById(R.id.interest_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.interest_text);
            holder.textA = (TextView) convertView.findViewById(R.id.day_text);
            holder.textB = (TextView) convertView.findViewById(R.id.title_text);
            return holder;
        }
        case 9: {
            int defaultSize = SpacerViewHolder.DEFAULT_SIZE;
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_grouplistforcategory_top_empty);
            return new SpacerViewHolder(convertView);
        }
        case 7: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_selectlocation);

            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.imageF = (ImageView) convertView.findViewById(R.id.item_drarirex_selectlocation_iconimage);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_drarirex_selectlocation_maintext);
            holder.imageG = (ImageView) convertView.findViewById(R.id.item_drarirex_selectlocation_arrow);
            return holder;
        }
        case 8: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_select_interest);

            // Only five of the seven interest image views are stored on the holder, and
            // bindInterestSelect fills exactly those five.
            MemberDetailViewHolder holder = new MemberDetailViewHolder(convertView);
            holder.interestImage1 = (ImageView) convertView.findViewById(R.id.interest_image1);
            holder.interestImage2 = (ImageView) convertView.findViewById(R.id.interest_image2);
            holder.interestImage3 = (ImageView) convertView.findViewById(R.id.interest_image3);
            holder.interestImage4 = (ImageView) convertView.findViewById(R.id.interest_image4);
            holder.interestImage5 = (ImageView) convertView.findViewById(R.id.interest_image5);

            ImageView interestImage6 = (ImageView) convertView.findViewById(R.id.interest_image6);
            ImageView interestImage7 = (ImageView) convertView.findViewById(R.id.interest_image7);

            holder.extraText = (TextView) convertView.findViewById(R.id.arrow_text);

            ImageView arrowImage = (ImageView) convertView.findViewById(R.id.arrow_image);
            return holder;
        }
        case 10: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_moim_event_local2);

            // Field names are reused loosely here: badgeText, hotBadgeText and descText hold the
            // weekday, day and time labels that bindEventCard hands to bindEventTime.
            InterestViewHolder holder = new InterestViewHolder(convertView);
            holder.badgeText = (TextView) convertView.findViewById(R.id.item_interest_daytext);
            holder.hotBadgeText = (TextView) convertView.findViewById(R.id.item_interest_daytext2);
            holder.descText = (TextView) convertView.findViewById(R.id.item_interest_timetext);
            holder.interestImage = (ImageView) convertView.findViewById(R.id.item_interest_interestimage);
            holder.labelText = (TextView) convertView.findViewById(R.id.item_interest_groupnametext);
            holder.countText = (TextView) convertView.findViewById(R.id.item_interest_counttext);
            holder.maxCountText = (TextView) convertView.findViewById(R.id.item_interest_counttext2);
            ImageView arrowImage = (ImageView) convertView.findViewById(R.id.item_interest_arrow);
            holder.premiumLayout = convertView.findViewById(R.id.item_interest_premiumlayout);
            holder.premiumImage = (ImageView) convertView.findViewById(R.id.item_interest_premiumimage);
            holder.premiumText = (TextView) convertView.findViewById(R.id.item_interest_premiumtext);
            holder.subText = (TextView) convertView.findViewById(R.id.item_interest_locationtext);
            holder.badgeNewImage = (ImageView) convertView.findViewById(R.id.item_interest_badgenew);
            return holder;
        }
        case 11: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_moim_drarirex_interest);

            // The next-event card has its own nextEvent views, which bindNextEventCard shows only
            // when the group has a dated event.
            InterestViewHolder holder = new InterestViewHolder(convertView);
            holder.interestImage = (ImageView) convertView.findViewById(R.id.item_drarirex_interest_interestimage);
            holder.mainText = (TextView) convertView.findViewById(R.id.item_drarirex_interest_maintext);

            RelativeLayout countlayout = (RelativeLayout) convertView.findViewById(R.id.item_drarirex_interest_countlayout);
            holder.countText = (TextView) convertView.findViewById(R.id.item_drarirex_interest_counttext);
            holder.maxCountText = (TextView) convertView.findViewById(R.id.item_drarirex_interest_maxcounttext);
            ImageView arrowImage = (ImageView) convertView.findViewById(R.id.item_drarirex_interest_arrow);
            holder.premiumLayout = convertView.findViewById(R.id.item_drarirex_interest_premiumlayout);
            holder.premiumImage = (ImageView) convertView.findViewById(R.id.item_drarirex_interest_premiumimage);
            holder.premiumText = (TextView) convertView.findViewById(R.id.item_drarirex_interest_premiumtext);
            holder.badgeNewImage = (ImageView) convertView.findViewById(R.id.item_drarirex_interest_badgenew);
            holder.badgeView = (FCBadgeView) convertView.findViewById(R.id.badge_image);

            holder.nextEventLayout = convertView.findViewById(R.id.item_interest_nexteventlayout);
            holder.nextEventDayText = (TextView) convertView.findViewById(R.id.item_interest_nextevent_daytext);
            holder.nextEventLocationText = (TextView) convertView.findViewById(R.id.item_interest_nextevent_locationtext);
            return holder;
        }
        case 14: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_rcmdsectionheader);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.buttonJ = (Button) convertView.findViewById(R.id.no_click_button);
            return holder;
        }
        case 15: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_rcmdmakegroup);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.viewU = convertView.findViewById(R.id.button);
            return holder;
        }
        case 16: {
            return MoimThumbnailViewHolder.create(parent);
        }
        case 35: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_groupchat);

            // The four event text views are added to items in display order. bindGroupItem fills
            // them by index from group.eventList, so this order decides which event lands on which
            // line, and the list size caps the lines at four.
            MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(convertView);
            holder.thumbnailSlot.headerView = convertView.findViewById(R.id.thumbnail_layout);
            holder.thumbnailSlot.iconImage = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.thumbnailSlot.avatarImage = (ImageView) convertView.findViewById(R.id.default_image);
            holder.thumbnailSlot.thumbImage = (ImageView) convertView.findViewById(R.id.default_image2);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.member_count_text);
            holder.timeLabel = (TextView) convertView.findViewById(R.id.time_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            holder.badgeView = (FCBadgeView) convertView.findViewById(R.id.badge_image);

            holder.dateText = (TextView) convertView.findViewById(R.id.todayevent_text);
            holder.placeText = (TextView) convertView.findViewById(R.id.event_text1);
            holder.items.add(holder.placeText);
            holder.priceText = (TextView) convertView.findViewById(R.id.event_text2);
            holder.items.add(holder.priceText);
            holder.countText = (TextView) convertView.findViewById(R.id.event_text3);
            holder.items.add(holder.countText);
            holder.timeText = (TextView) convertView.findViewById(R.id.event_text4);
            holder.items.add(holder.timeText);

            holder.badgeNewView = convertView.findViewById(R.id.badge_new);
            return holder;
        }
        case 33: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_chatlist_eventchat);
            MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(convertView);

            holder.placeText = (TextView) convertView.findViewById(R.id.event_date_text);

            holder.thumbnailSlot.headerView = convertView.findViewById(R.id.thumbnail_layout);
            holder.thumbnailSlot.iconImage = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.thumbnailSlot.avatarImage = (ImageView) convertView.findViewById(R.id.default_image);

            holder.interestSlot.headerView = convertView.findViewById(R.id.small_thumbnail_layout);
            holder.interestSlot.iconImage = (ImageView) convertView.findViewById(R.id.small_thumbnail_image);

            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.member_count_text);
            holder.timeLabel = (TextView) convertView.findViewById(R.id.time_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);

            holder.badgeView = (FCBadgeView) convertView.findViewById(R.id.badge_image);
            return holder;
        }
        case 34: {
            // Types 34, 31 and 32 inflate the same section-header layout with the same lookups;
            // they differ only in the title their binder writes.
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_eventchat);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.viewV = convertView.findViewById(R.id.divider);
            return holder;
        }
        case 31: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_eventchat);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.viewV = convertView.findViewById(R.id.divider);
            return holder;
        }
        case 32: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_eventchat);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.viewV = convertView.findViewById(R.id.divider);
            return holder;
        }
        case 24: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_invitation);

            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.slotN = new ViewHelper(0);
            holder.slotN.headerView = convertView.findViewById(R.id.thumbnail_layout);
            holder.slotN.iconImage = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.slotN.avatarImage = (ImageView) convertView.findViewById(R.id.default_image);
            holder.slotN.titleText = (TextView) convertView.findViewById(R.id.mask_text);

            holder.slotO = new ViewHelper(0);
            holder.slotO.iconImage = (ImageView) convertView.findViewById(R.id.interest_image);

            holder.titleText = (TextView) convertView.findViewById(R.id.tag_text);
            holder.textA = (TextView) convertView.findViewById(R.id.groupname_text);

            holder.slotP = new ViewHelper(0);
            holder.slotP.titleText = (TextView) convertView.findViewById(R.id.count_text);
            holder.slotP.subText = (TextView) convertView.findViewById(R.id.count_text2);
            holder.slotP.extraText = (TextView) convertView.findViewById(R.id.count_text3);
            return holder;
        }
        case 22: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_adcoupang_banner);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.webView = (WebView) convertView.findViewById(R.id.webview);
            return holder;
        }
        case 23: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_adcoupang_native);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.imageF = (ImageView) convertView.findViewById(R.id.image);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.viewU = convertView.findViewById(R.id.button);
            return holder;
        }
        case 4: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_viewed);

            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.slotN = new ViewHelper(0);
            holder.slotN.headerView = convertView.findViewById(R.id.thumbnail_layout);
            holder.slotN.iconImage = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.slotN.avatarImage = (ImageView) convertView.findViewById(R.id.default_image);
            holder.slotN.titleText = (TextView) convertView.findViewById(R.id.mask_text);

            holder.slotO = new ViewHelper(0);
            holder.slotO.iconImage = (ImageView) convertView.findViewById(R.id.interest_image);
            holder.slotO.titleText = (TextView) convertView.findViewById(R.id.interest_text);

            holder.slotP = new ViewHelper(0);
            holder.slotP.headerView = convertView.findViewById(R.id.location_layout);
            holder.slotP.iconImage = (ImageView) convertView.findViewById(R.id.location_image);
            holder.slotP.titleText = (TextView) convertView.findViewById(R.id.location_text);

            holder.slotQ = new ViewHelper(0);
            holder.slotQ.iconImage = (ImageView) convertView.findViewById(R.id.badgenew_image);

            holder.titleText = (TextView) convertView.findViewById(R.id.groupname_text);
            return holder;
        }
        case 25: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_kakaoinvite);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.viewU = convertView.findViewById(R.id.kakaoinvite_button);
            return holder;
        }
        case 28: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_invitation);
            CalendarHeaderHolder holder = new CalendarHeaderHolder(convertView);
            // Every type-28 holder shares the activity's groupListener adapter and registers a
            // ListTouchInterceptor as an item touch listener on its horizontal list.
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.horizontal_recyclerview);
            holder.recyclerView.setAdapter(activity.groupListener);
            holder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
            return holder;
        }
        case 29: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_newmoims);
            CalendarHeaderHolder holder = new CalendarHeaderHolder(convertView);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.horizontal_recyclerview);
            ViewHelper.setupRecycler(holder.recyclerView);
            // The activity's refreshHandler is shared as the adapter, so all type-29 holders show
            // the same data set; bindAllCount therefore has nothing to do.
            holder.recyclerView.setAdapter(activity.refreshHandler);
            return holder;
        }
        case 30: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_newmoim);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.textB = (TextView) convertView.findViewById(R.id.sub_text);
            return holder;
        }
        case 27: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_invitation);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.textB = (TextView) convertView.findViewById(R.id.sub_text);
            return holder;
        }
        case 13: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_5);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);

            View layout1 = convertView.findViewById(R.id.layout1);
            holder.slotN = new ViewHelper(0);
            holder.slotN.headerView = layout1;
            holder.slotN.titleText = (TextView) layout1.findViewById(R.id.text);
            holder.slotN.iconImage = (ImageView) layout1.findViewById(R.id.image);

            View layout2 = convertView.findViewById(R.id.layout2);
            holder.slotO = new ViewHelper(0);
            holder.slotO.headerView = layout2;
            holder.slotO.titleText = (TextView) layout2.findViewById(R.id.text);
            holder.slotO.iconImage = (ImageView) layout2.findViewById(R.id.image);

            View layout3 = convertView.findViewById(R.id.layout3);
            holder.slotP = new ViewHelper(0);
            holder.slotP.headerView = layout3;
            holder.slotP.titleText = (TextView) layout3.findViewById(R.id.text);
            holder.slotP.iconImage = (ImageView) layout3.findViewById(R.id.image);

            View layout4 = convertView.findViewById(R.id.layout4);
            holder.slotQ = new ViewHelper(0);
            holder.slotQ.headerView = layout4;
            holder.slotQ.titleText = (TextView) layout4.findViewById(R.id.text);
            holder.slotQ.iconImage = (ImageView) layout4.findViewById(R.id.image);

            View layout5 = convertView.findViewById(R.id.layout5);
            holder.slotR = new ViewHelper(0);
            holder.slotR.headerView = layout5;
            holder.slotR.titleText = (TextView) layout5.findViewById(R.id.text);
            holder.slotR.iconImage = (ImageView) layout5.findViewById(R.id.image);
            return holder;
        }
        case 18: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_more);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.imageF = (ImageView) convertView.findViewById(R.id.image);
            return holder;
        }
        case 41: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_tabcategory_horizontal_section_categorygroup);
            CalendarHeaderHolder holder = new CalendarHeaderHolder(convertView);
            holder.imageF = (ImageView) convertView.findViewById(R.id.image);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.moreButton = (TextView) convertView.findViewById(R.id.more_button);
            // Each type-41 holder gets its own MoimCategoryAdapter. bindCategoryMoims casts the
            // recycler's adapter back to that class and retargets it to the category being bound.
            holder.setupRecyclerView();
            holder.recyclerView.setAdapter(new MoimCategoryAdapter(activity));
            return holder;
        }
        case 36: {
            return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_70);
        }
        case 37: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_verticalrows);
            CalendarHeaderHolder holder = new CalendarHeaderHolder(convertView);
            holder.headerView = convertView.findViewById(R.id.divider);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.sub_text);
            holder.textB = (TextView) convertView.findViewById(R.id.comment_text);

            holder.setupRecyclerView();
            // The lesson adapter is created once, on the activity, and reused by every type-37
            // holder, so re-creating the holder keeps the adapter's state.
            if (this.activity.myLessonListener == null)
            {
                this.activity.myLessonListener = new MoimTabAdapter2(this.activity, 0);
            }
            holder.recyclerView.setAdapter(this.activity.myLessonListener);
            return holder;
        }
        case 38: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_mygroup);
            BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.slotN = new ViewHelper(0);
            holder.slotN.headerView = convertView.findViewById(R.id.ipo_layout);
            holder.slotN.titleText = (TextView) convertView.findViewById(R.id.ipo_text);
            holder.ipoSwitch = (Switch) convertView.findViewById(R.id.ipo_switch);
            holder.slotN.button = (Button) convertView.findViewById(R.id.ipo_btn);
            holder.viewV = convertView.findViewById(R.id.divider);
            return holder;
        }
        case 40: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_addirect_row);
            // Declared as BaseArticleViewHolder but built as AdBannerViewHolder, which bindItem
            // casts to for types 40 and 21.
            BaseArticleViewHolder holder = new AdBannerViewHolder(convertView);
            holder.imageF = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.text1);
            holder.textA = (TextView) convertView.findViewById(R.id.text2);
            holder.textB = (TextView) convertView.findViewById(R.id.text3);
            return holder;
        }
        case 21: {
            convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_addirect);
            BaseArticleViewHolder holder = new AdBannerViewHolder(convertView);
            holder.imageF = (ImageView) convertView.findViewById(R.id.banner_image);
            return holder;
        }
        }

        return null;
    }

    /**
     * Header type 101 gets this screen's own header layout; any other type is left to
     * SectionListAdapter.
     */
    @Override public HeaderViewHolder createSectionHeader(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
        case 101: {
            View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_sectionheader_drarirex);
            return new HeaderViewHolder(convertView);
        }
        }
        return super.createSectionHeader(parent, viewType);
    }

    /**
     * Ad mode taken from AppConfig.adType, after init's adjustment. 2 uses the header and footer
     * ad records, 3 the WebView banner, and 4 the product banner from savedBundle; other values
     * put nothing in section 0.
     */
    public int tabType;
    /**
     * Set only in mode 2. A non-null header enables section 0 in that mode and removes the
     * section-1 filler row.
     */
    public AdRecord recommendHeader;
    public AdRecord recommendFooter;
    /**
     * Item count of activity.localAdLoader at init, or 0 when the loader is null.
     */
    public int waitingCount;
    public int listCount;
    /**
     * Row count of section 11, at most 2.
     */
    public int firstSectionCount;

    /**
     * Row count of section 13: allGroups size minus 2, floored at 0.
     */
    public int restSectionCount;
    public boolean hasFewInterests; // 관심사 3개 미만

    /**
     * Row count of section 17: 1 when groupList had entries at init, else 0.
     */
    public int firstEventRow;
    /**
     * Row count of section 18: groupList size minus 1, or 0 when the list is empty.
     */
    public int lastEventRow;

    /**
     * Titles a header with localGroups[idx].groupName and an underlined see-all link. The row id
     * carries idx for DrariRexClickListener code 0, and the inner button gets ClickHandler 28.
     * There is no try here, so a null list or an out-of-range idx throws to the caller.
     */
    private void bindAllMoimsHeader(int idx, BaseArticleViewHolder holder)
    {
        ArrayList<MoimGroup> list = this.activity.localGroups;
        MoimGroup group = list.get(idx);

        holder.titleText.setText(group.groupName);
        holder.textA.setText(TextHelper.underline("모두보기"));

        View convertView = holder.itemView;
        convertView.setId(idx);
        convertView.setOnClickListener(new DrariRexClickListener(this, 0));

        holder.buttonJ.setOnClickListener(new ClickHandler(28));
    }

    /**
     * Always shows the empty-state message under the title; only textB gets a click listener,
     * MoimMenuClickListener code 2.
     */
    private void bindRecommendHeader(BaseArticleViewHolder holder)
    {
        holder.titleText.setText("초대받은 모임");
        holder.textA.setVisibility(View.VISIBLE);
        holder.textA.setText("현재 모임이 없습니다.");

        holder.textB.setOnClickListener(new MoimMenuClickListener(this, 2));
    }

    private void bindMoimMakeHeader(BaseArticleViewHolder holder)
    {
        holder.titleText.setText("모임찾기");
    }

    private void bindMyMoimHeader(BaseArticleViewHolder holder)
    {
        holder.titleText.setText("참여중인 정모 채팅");
    }

    private void bindSearchMoimHeader(BaseArticleViewHolder holder)
    {
        holder.titleText.setText("모임 채팅");
    }

    /**
     * Type-29 rows need no per-bind work, because their list adapter is attached when the holder
     * is created.
     */
    private void bindAllCount(CalendarHeaderHolder holder)
    {
    }

    /**
     * textA is the empty-state line: hidden when waitingCount is positive, and shown with the
     * no-moims message otherwise. textB, the link, gets MoimMenuClickListener code 0 in both
     * cases.
     */
    private void bindInviteCount(BaseArticleViewHolder holder)
    {
        holder.titleText.setText("내 주변에 새로 생겼어요");

        int cnt = this.waitingCount;

        View list = holder.textA;
        View txt = holder.textB;

        if (cnt > 0)
        {
            list.setVisibility(View.GONE);
        }
        else
        {
            list.setVisibility(View.VISIBLE);
            holder.textA.setText("현재 모임이 없습니다.");
        }

        txt.setOnClickListener(new MoimMenuClickListener(this, 0));
    }

    /**
     * Type-28 rows need no per-bind work; their horizontal list already uses
     * activity.groupListener from creation.
     */
    private void bindWaitingHeader(CalendarHeaderHolder holder)
    {
    }

    /**
     * Sets only the title and hides the subtitle; the lesson rows come from the shared
     * myLessonListener attached at creation.
     */
    private void bindGroupCount(CalendarHeaderHolder holder)
    {
        holder.titleText.setText("참여중인 정모 채팅");
        holder.textA.setVisibility(View.GONE);
    }

    private void bindViewedMoimHeader(BaseArticleViewHolder holder, int idx)
    {
        try
        {
            boolean showGrid = FCDrariRexActivity.pendingSync;
            throw null;
        }
        catch (Exception e)
        {
            Utils.appendExceptionMessage(e, StringUtil.formatIndexMessage("#", idx, " : exception = "));
        }
    }

    /**
     * Binds one sponsored lesson row. It loads the small lesson image named by getKey(), labels
     * the row with the location name for ngLocation4Id, colors that label with the first
     * interest's colorRes, and shows the short start date and lesson name. There is no try, so a
     * bad idx, or a null result from Interest.findById, throws to the caller.
     */
    private void bindRecommendedInterest(int idx, BaseArticleViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;
        Lesson group = (Lesson) activity.sponsoredLessonList.get(idx);
        final String subject = group.getKey();
        ImageRequest imgReq = ImageRequest.createLessonSmall();
        imgReq.imageName = subject;
        FCGlide.displayImage(activity, imgReq, holder.slotN.iconImage, null);

        holder.slotN.titleText.setText("클래스");

        Interest interest = Interest.findById(group.interest1Id);

        Interest.setIconImage(holder.imageF, group.interest1Id);
        holder.titleText.setText(LocationDetail.getLocation3NameById(group.ngLocation4Id) + " 클래스");
        holder.titleText.setTextColor(interest.colorRes);
        holder.textA.setText(Lesson.formatShortDate(group.startDay));
        holder.textB.setText(group.lessonName);

        View convertView = holder.itemView;
        // The row index travels as the view id, because the shared activity.lessonRefreshTask
        // listener receives only the clicked view.
        convertView.setId(idx);
        convertView.setOnClickListener(activity.lessonRefreshTask);
    }

    /**
     * The label and chevron follow activity.isLoadingFlag; the click handler is the
     * activity's own listener.
     */
    private void bindMoreAddressMenu(BaseArticleViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;
        try
        {
            if (activity.isLoadingFlag)
            {
                holder.titleText.setText("카테고리 접기");
                holder.imageF.setImageResource(R.drawable.ic_chevron_up_gray);
            }
            else
            {
                holder.titleText.setText("카테고리 더보기");
                holder.imageF.setImageResource(R.drawable.ic_chevron_down_gray);
            }
            holder.itemView.setOnClickListener(activity.syncTask);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds one category block: icon and title from groupList[idx], a more button carrying the
     * category id (ActionClickListener8 code 25), and the inner adapter pointed at that category's
     * InterestPagingState. When the state is empty, not yet requested and not at eof, it posts one
     * load through UiTask code 28. A null state is only logged, and the header still binds, but no
     * listener is attached and no load is posted.
     */
    private void bindCategoryMoims(CalendarHeaderHolder holder, int idx)
    {
        Interest interest;

        final FCDrariRexActivity activity = this.activity;

        try
        {
            interest = (Interest) activity.groupList.get(idx);
            final String type = interest.id;

            InterestPagingState ld = activity.findAdState(type);
            if (ld == null)
            {
                SomoimHelper.logVerbose("(" + app.util.AppHelper.formatDisplayName(type) + ") ld is null error");
            }

            holder.imageF.setImageResource(Interest.getBigIconRes(type));
            holder.titleText.setText(interest.name + " 맞춤추천");

            holder.moreButton.setOnClickListener(new ActionClickListener8(this, type, 25));

            // The adapter was created with the type-41 holder. A recycled holder may still be
            // showing another category, which is why the name is compared below.
            MoimCategoryAdapter adapter = (MoimCategoryAdapter) holder.recyclerView.getAdapter();
            if (ld != null)
            {
                // Pointing the paging state's listener at this holder's adapter sends later page
                // results to the view that now shows this category.
                ld.setListener(adapter);
            }
            final boolean sameType = TextHelper.safeEquals(adapter.categoryName, type);

            // Refresh when the holder switches category, or whenever activity.isAdShown is true,
            // even for the same category.
            boolean reset = sameType == false || activity.isAdShown;
            if (reset)
            {
                adapter.categoryName = type;
                adapter.refresh();
            }

            if (ld != null && ld.getItemCount() == 0)
            {
                if (ld.didRequestToServer == false && ld.eof == false)
                {
                    // The flag is set before posting, so later binds of this category while the
                    // state is still empty skip this branch and post no second load.
                    ld.didRequestToServer = true;

                    Context context = AppContext.context;
                    activity.postToApp(new UiTask(this, 28, type));
                }
            }
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the manually chosen region pair stored in shared preferences under manualLocation and
     * manualLocation2. If the first code is not supported, the method returns before touching any
     * view, so a recycled holder keeps its old text and no click listener is set.
     */
    private void bindLocationSelect(BaseArticleViewHolder holder)
    {
        try
        {
            SharedPreferences prefs = SomoimUtil.getPrefs();

            String code1 = prefs.getString("manualLocation", null);
            String code2 = prefs.getString("manualLocation2", null);
            if (Region.isSupportedCode(code1) == false)
            {
                return;
            }
            String mainLabel = Region.joinNames(code1, code2, ", ");
            // An empty joined name falls back to the choose-a-region prompt. The row click then
            // uses DrariRexClickListener code 4.
            if (mainLabel.equals(""))
            {
                mainLabel = "지역을 선택해주세요.";
            }

            holder.imageF.setBackgroundResource(R.drawable.ic_map_pin_blue);
            holder.titleText.setText(mainLabel);
            holder.imageG.setBackgroundResource(R.drawable.ic_arrow_right);
            holder.itemView.setOnClickListener(new DrariRexClickListener(this, 4));

        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows up to five of the user's valid interest icons and an underlined edit link; the whole
     * row uses DrariRexClickListener code 3.
     */
    private void bindInterestSelect(MemberDetailViewHolder holder)
    {
        ArrayList<String> interestArray = Interest.parseValidIds(UserInfo.getInstance().interests);
        ArrayList<ImageView> views = new ArrayList<>();

        views.add(holder.interestImage1);
        views.add(holder.interestImage2);
        views.add(holder.interestImage3);
        views.add(holder.interestImage4);
        views.add(holder.interestImage5);
        int i = 0;
        for (ImageView view : views)
        {
            {
                // Each slot is hidden first and shown only if an interest exists at its position,
                // so a recycled row drops stale icons. For example, with 2 interests slots 1 and 2
                // show and slots 3 to 5 stay hidden; interests past the fifth are not shown.
                view.setVisibility(View.GONE);
                if (interestArray.size() > i)
                {
                    Interest.setIconImage(view, interestArray.get(i));
                    view.setVisibility(View.VISIBLE);
                }

                i++;

            }
        }

        holder.extraText.setText(TextHelper.underline("편집"));
        holder.itemView.setOnClickListener(new DrariRexClickListener(this, 3));
    }

    /**
     * Fills the footer ad row from recommendFooter when its icon URL has more than one character,
     * then returns. Otherwise, including on any exception such as a null recommendFooter, control
     * reaches the end, where the row height is set to dp_0 so it takes no visible space.
     */
    private void bindRecommendFooterAd(AdBannerViewHolder holder)
    {
        try
        {
            final AdRecord ad = this.recommendFooter;
            String url = ad.iconImg;
            String title = ad.title;
            String desc = ad.content;
            String mainText = ad.advertiser;
            String goUrl = ad.linkUrl;
            Context context = AppContext.context;

            if (url != null && url.length() > 1)
            {
                ImageRequest imgReq = ImageRequest.createAdDirect(url);
                FCGlide.displayImage(this.activity, imgReq, holder.imageF, null);

                holder.titleText.setText(title);
                holder.textA.setText(desc);
                holder.textB.setText(TextHelper.highlightText(mainText, 0, "Sponsored"));
                // The click listener gets the link URL and icon URL with code 0; bindAdBanner uses
                // the same listener class with code 1 and the banner URL.
                holder.itemView.setOnClickListener(new AdClickListener2(this, goUrl, url, 0));
                return;
            }
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }

        ViewHelper.setHeightFromDimen(holder.itemView, R.dimen.dp_0);
    }

    /**
     * Same shape as bindRecommendFooterAd, but for recommendHeader. A banner URL longer than one
     * character loads the image, puts the click on the image, and applies bannerRatio to
     * adBannerView as its layout tag; otherwise the row collapses to dp_0.
     */
    private void bindAdBanner(AdBannerViewHolder holder)
    {
        try
        {
            final AdRecord ad = this.recommendHeader;
            String url = ad.bannerImg;
            String ratio = ad.bannerRatio;
            String goUrl = ad.linkUrl;
            Context context = AppContext.context;

            if (url != null && url.length() > 1)
            {
                ImageRequest imgReq = ImageRequest.createAdDirect(url);
                FCGlide.displayImage(this.activity, imgReq, holder.imageF, null);
                holder.imageF.setOnClickListener(new AdClickListener2(this, goUrl, url, 1));
                ViewHelper.setLayoutTag(holder.adBannerView, ratio);
                return;
            }
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }

        ViewHelper.setHeightFromDimen(holder.itemView, R.dimen.dp_0);
    }

    /**
     * Loads an HTML snippet that runs an external partner ad script into the holder's WebView,
     * once per activity. activity.isAdLogged is set on the first bind, and every later bind
     * returns at once, leaving whatever the WebView already shows.
     */
    private void bindCoupangBanner(BaseArticleViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;

        try
        {
            boolean loaded = activity.isAdLogged;
            if (loaded)
            {
                return;
            }
            activity.isAdLogged = true;

            WebSettings settings = holder.webView.getSettings();
            // The snippet builds its widget from script, so JavaScript must be on for it to render
            // anything.
            settings.setJavaScriptEnabled(true);

            final WebViewClient client = new SwitchWebViewClient(5, this);
            holder.webView.setWebViewClient(client);

            synchronized (PermissionHelper.class)
            {
            }

            final Context context = AppContext.context;
            // The banner id is spliced into the script without quotes, so it must already be a
            // literal the script accepts in that position, such as a number.
            String id = AppConfig.getInstance().adCoupangBannerId;

            String data = "<div style=\"height: 68px\">\n" +
                    "\t\t\t\t<script src=\"https://ads-partners.coupang.com/g.js\"></script>\n" +
                    "\t\t\t\t<script>\n" +
                    "\t\t\t\t\tnew PartnersCoupang.G({\n" +
                    "\t\t\t\t\t\t\"id\": " + id + ",\n" +
                    "\t\t\t\t\t\t\"template\": \"carousel\",\n" +
                    "\t\t\t\t\t\t\"trackingCode\": \"YOUR_TRACKING_CODE\",\n" +
                    "\t\t\t\t\t\t\"width\": '100%',\n" +
                    "\t\t\t\t\t\t\"height\": \"68\",\n" +
                    "\t\t\t\t\t\t\"bordered\": false,\n" +
                    "\t\t\t\t\t\t\"subId\": 'android20220725',\n" +
                    "\t\t\t\t\t\t\"deviceId\": '',\n" +
                    "\t\t\t\t\t\t\"isApp\": true\n" +
                    "\t\t\t\t\t});\n" +
                    "\t\t\t\t</script>\t\t\n" +
                    "\t\t</div>";
            // loadData takes the markup inline with a text/html MIME type, rather than fetching a
            // page by URL.
            holder.webView.loadData(data, "text/html", "UTF8");
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reads name, price, img and url from activity.savedBundle. init keeps tabType 4, the only
     * mode that yields this row, only when that bundle is non-null. Any failure is logged and
     * leaves the row partly bound.
     */
    private void bindProductBanner(BaseArticleViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;
        try
        {
            BaseBundle data = activity.savedBundle;
            String title = data.getString("name");
            String price = data.getString("price");
            String imageUrl = data.getString("img");
            final String url = data.getString("url");

            holder.titleText.setText(title);
            holder.textA.setText(price);

            ImageRequest imgReq = ImageRequest.createWebUrl(imageUrl);
            FCGlide.displayImage(activity, imgReq, holder.imageF, null);
            holder.itemView.setOnClickListener(new ProductClick(this, 6, url));
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    private void bindMoimListHeader(BaseArticleViewHolder holder)
    {
        try
        {
            // The top divider shows only when a section above has content, that is when
            // waitingCount or listCount is positive.
            holder.viewV.setVisibility(this.waitingCount <= 0 && this.listCount <= 0 ? View.GONE : View.VISIBLE);
            holder.titleText.setText("가입한 모임");
            holder.slotN.headerView.setVisibility(View.GONE);
            holder.textA.setVisibility(View.GONE);

            // With no joined moims, show the empty message and return, leaving the visibility
            // switch row hidden.
            if (this.firstSectionCount == 0 && this.restSectionCount == 0)
            {
                holder.textA.setVisibility(View.VISIBLE);
                holder.textA.setText("현재 가입한 모임이 없습니다.");
                return;
            }

            holder.slotN.headerView.setVisibility(View.VISIBLE);
            holder.slotN.titleText.setText("가입한 모임 공개");
            // The change listener is attached before setChecked. When a recycled switch's checked
            // state differs from the value being restored, setChecked therefore also invokes
            // SettingCheckListener.
            holder.ipoSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 5));
            holder.slotN.button.setOnClickListener(new DrariRexClickListener(this, 2));

            // Premium users see their stored open/closed setting on the switch, and the extra button is
            // hidden. For everyone else the switch shows as on and the button stays visible.
            if (UserInfo.isPremiumUser())
            {
                holder.ipoSwitch.setChecked(UserInfo.isProfileOpenUnset());
                holder.slotN.button.setVisibility(View.GONE);
                return;
            }
            holder.ipoSwitch.setChecked(true);
            holder.slotN.button.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds one event chat row from activity.myEvents[row] and its group. It shows a colored
     * relative date with the time, the group thumbnail, the event name, a filtered member count,
     * the last chat time and message, and an unread badge. The click handler carries both group
     * and event (ClickHandler2 code 25). Exceptions are caught and reported with the row index
     * instead of being thrown.
     */
    private void bindMoimEvent(int row, MoimThumbnailViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;
        Exception e;

        try
        {
            final Event event = (Event) activity.myEvents.get(row);

            MoimGroup group = FCDrariRexActivity.findMyGroup(activity, event.groupId);

            int dateColor = ColorPalette.colorText;
            String dateText = "오늘";

            // Today and tomorrow are red, and the day after uses the plain text color. Any other
            // date shows the last two digits of eventDate, a slash and the weekday, also in the
            // plain color.
            if (event.isToday())
            {
                dateColor = ColorPalette.colorRed;
            }
            else if (event.isTomorrow())
            {
                dateColor = ColorPalette.colorRed;
                dateText = "내일";
            }
            else if (event.isDayAfterTomorrow())
            {
                dateText = "모레";
            }
            else
            {
                dateText = SomoimUtil.getLastTwoDigits(event.eventDate) + "/"
                        + SomoimUtil.getKoreanWeekdayOf(event.eventDate);
            }

            int hour = event.eventTime / 100;
            int min = event.eventTime % 100;
            // eventTime is read as HHMM: 1930 gives hour 19 and min 30. The date label and the
            // formatted time are joined by a newline, giving two lines.
            String text = dateText + "\n" + SomoimUtil.formatTimeKey(hour, min);

            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            HashMap<String, Object> options = new HashMap<>();
            options.put("fcspan", new ForegroundColorSpan(dateColor));
            options.put("isOnlyFirstWord", true);
            options.put("sspan", new StyleSpan(Typeface.BOLD));
            // The options ask TextHelper.applySpans for a color span and a bold span on dateText,
            // with isOnlyFirstWord set.
            TextHelper.applySpans(ssb, dateText, options);

            holder.placeText.setText(ssb);

            // Both thumbnail views are hidden first and exactly one is shown below, so a recycled
            // row never shows two. Without an owner id, or with imageTime 0, the placeholder
            // shows; otherwise the group image is requested with its imageTime.
            holder.thumbnailSlot.iconImage.setVisibility(View.GONE);
            holder.thumbnailSlot.avatarImage.setVisibility(View.GONE);

            if (SomoimUtil.hasOwnerId(group) == false)
            {
                holder.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                holder.thumbnailSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
            }
            else
            {
                ViewHelper view = holder.thumbnailSlot;

                if (group.imageTime > 0)
                {
                    view.iconImage.setVisibility(View.VISIBLE);
                    ImageRequest imgReq = ImageRequest.createGroupImageSmall();
                    imgReq.imageName = MoimGroup.pluralize(group.groupId);
                    imgReq.imageTime = group.imageTime;
                    FCGlide.displayImage(activity, imgReq, holder.thumbnailSlot.iconImage, null);
                }
                else
                {
                    view.avatarImage.setVisibility(View.VISIBLE);
                    int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                    holder.thumbnailSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                }
            }

            holder.nameText.setText(event.eventName);

            int filteredMemberCount = activity.findMemberList(event, group).size();
            holder.memberCountText.setText("" + filteredMemberCount);

            holder.timeLabel.setVisibility(View.GONE);
            // The time label stays hidden when lastChatTime is 0 or negative.
            int lastChatTime = event.lastChatTime;
            if (lastChatTime > 0)
            {
                holder.timeLabel.setText(lastChatTime <= 0 ? "" : SomoimUtil.formatRelativeDate(lastChatTime));
                holder.timeLabel.setVisibility(View.VISIBLE);
            }

            holder.contentText.setVisibility(View.GONE);
            if (TextHelper.isBlank(event.lastMessage) == false)
            {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(event.lastMessage);
            }

            holder.badgeView.setVisibility(View.GONE);
            if (event.badgeCount > 0)
            {
                // The raw unread count passes through BadgeCounter.clampBadgeCount before display;
                // a count of 0 or less keeps the badge hidden.
                holder.badgeView.setBadgeNum(BadgeCounter.clampBadgeCount(event.badgeCount));
                holder.badgeView.setVisibility(View.VISIBLE);
            }

            View convertView = holder.itemView;
            final MoimGroup finalValue = group;
            convertView.setOnClickListener(
                    new ClickHandler2(this, finalValue, event, 25));
            return;
        }
        catch (Exception e1)
        {
            e = e1;
        }
        Utils.appendExceptionMessage(e, StringUtil.formatIndexMessage("", row, " : exception = "));
    }

    /**
     * Binds a next-event card from localGroups[idx].clone(). A null list or an idx past its end
     * returns with the views untouched; other exceptions are reported with idx.
     */
    private void bindNextEventCard(int idx, InterestViewHolder holder)
    {
        Exception e;

        try
        {
            ArrayList<MoimGroup> localMoims = this.activity.localGroups;

            MoimGroup group = ((localMoims != null) && (localMoims.size() > idx)) ? localMoims.get(idx).clone() : null;
            if (group == null)
            {
                Context context = AppContext.context;
                return;
            }
            else
            {

                View convertView;
                ImageView imageView;

                imageView = holder.interestImage;

                convertView = holder.itemView;

                Interest.setIconImage(imageView, group.interest1Id);
                holder.mainText.setText(group.groupName);
                int count = group.groupMemberCount;

                // Negative member counts show as 0.
                holder.countText.setText(Integer.toString(count > 0 ? count : 0));
                holder.maxCountText.setText("명");

                holder.premiumLayout.setVisibility(View.GONE);
                // With an owner id, the badge layout is shown. Type-two groups get the class mark
                // and label; others get the premium mark, whose label becomes the joined region
                // names when hasValidSecondaryId holds and those names are non-empty.
                if (SomoimUtil.hasOwnerId(group) == false)
                {
                }
                else
                {
                    holder.premiumLayout.setVisibility(View.VISIBLE);
                    boolean isTypeTwo = group.isTypeTwo();

                    View premiumImage = holder.premiumImage;
                    if (isTypeTwo)
                    {
                        premiumImage.setBackgroundResource(R.drawable.academy_mark_forlist);
                        holder.premiumText.setText("클래스");
                        holder.premiumText.setTextColor(ColorPalette.colorYellow);
                    }
                    else
                    {
                        premiumImage.setBackgroundResource(R.drawable.premium_mark_forlist);
                        holder.premiumText.setText("Premium");
                        holder.premiumText.setTextColor(ColorPalette.colorYellow);

                        if (SomoimUtil.hasValidSecondaryId(group))
                        {
                            holder.premiumText.setTextColor(ColorPalette.colorYellow);

                            String countName = Region.joinNamesForCodes(group.local1Id, group.local2Id);
                            if (countName != null && countName.length() > 0)
                            {
                                holder.premiumText.setText(countName);
                            }
                        }
                    }
                }

                holder.nextEventLayout.setVisibility(View.GONE);

                // Uses the cached firstEvent when set, otherwise getFirstEvent(). No event, or
                // eventDate 0, leaves the next-event layout hidden. The prefix changes for
                // type-two groups.
                Event event = (group.firstEvent != null) ? group.firstEvent : group.getFirstEvent();
                int eventDate = (event != null) ? event.eventDate : 0;
                if (eventDate > 0)
                {
                    String str1 = "다음 정모 : ";
                    if (group.isTypeTwo())
                    {
                        str1 = "다음 레슨 : ";
                    }
                    String text = str1 + Event.dayLabel(eventDate);
                    holder.nextEventDayText.setText(text);

                    String locText = event.eventLocation;
                    holder.nextEventLocationText.setText(locText);
                    holder.nextEventLayout.setVisibility(View.VISIBLE);
                }

                holder.badgeView.setVisibility(View.GONE);

                holder.countText.setVisibility(View.VISIBLE);
                holder.maxCountText.setVisibility(View.VISIBLE);

                holder.badgeNewImage.setVisibility(View.GONE);
                // The new badge check passes 3600 × 24 × 60 (5,184,000) and 20, the same pair
                // bindEventCard uses; bringToFront keeps the badge above its siblings.
                if (SomoimUtil.isRecentlyActiveGroup(group, 3600 * 24 * 60, 20))
                {
                    holder.badgeNewImage.setVisibility(View.VISIBLE);
                    holder.badgeNewImage.bringToFront();
                }

                // The row index is carried as the view id. The shared DrariRexClickListener is
                // built without it, and the code passed to it (6 here, 5 for event cards)
                // distinguishes the row kind.
                convertView.setId(idx);
                convertView.setOnClickListener(new DrariRexClickListener(this, 6));

                return;
            }
        }
        catch (Exception e1)
        {
            e = e1;
        }
        Utils.appendExceptionMessage(e, StringUtil.formatIndexMessage("#", idx, " : exception = "));
    }

    /**
     * Binds a recommended-group card from recommendedGroups[idx]: date and time via bindEventTime,
     * the same premium labelling as bindNextEventCard, and a subtitle joining the event's location
     * and name. If the group has no event, bindEventTime throws on the null event, the catch below
     * reports it with idx, and the rest of the card keeps its previous content.
     */
    private void bindEventCard(int idx, InterestViewHolder holder)
    {
        Exception e;

        try
        {
            ArrayList<MoimGroup> localMoims = this.activity.recommendedGroups;

            MoimGroup group = ((localMoims != null) && (localMoims.size() > idx)) ? localMoims.get(idx) : null;
            if (group == null)
            {
                Context context = AppContext.context;
                return;
            }
            else
            {

                View convertView;
                ImageView imageView;

                Event event = group.firstEvent;
                event = (event != null) ? event : group.getFirstEvent();

                bindEventTime(event, holder.badgeText, holder.hotBadgeText, holder.descText);

                convertView = holder.itemView;

                holder.premiumLayout.setVisibility(View.GONE);
                if (SomoimUtil.hasOwnerId(group) == false)
                {
                }
                else
                {
                    holder.premiumLayout.setVisibility(View.VISIBLE);
                    boolean isTypeTwo = group.isTypeTwo();

                    View premiumImage = holder.premiumImage;
                    if (isTypeTwo)
                    {
                        premiumImage.setBackgroundResource(R.drawable.academy_mark_forlist);
                        holder.premiumText.setText("클래스");
                        holder.premiumText.setTextColor(ColorPalette.colorYellow);
                    }
                    else
                    {
                        premiumImage.setBackgroundResource(R.drawable.premium_mark_forlist);
                        holder.premiumText.setText("Premium");
                        holder.premiumText.setTextColor(ColorPalette.colorYellow);

                        if (SomoimUtil.hasValidSecondaryId(group))
                        {
                            holder.premiumText.setTextColor(ColorPalette.colorYellow);

                            String countName = Region.joinNamesForCodes(group.local1Id, group.local2Id);
                            if (countName != null && countName.length() > 0)
                            {
                                holder.premiumText.setText(countName);
                            }
                        }
                    }
                }

                imageView = holder.interestImage;
                Interest.setIconImage(imageView, group.interest1Id);

                holder.labelText.setText(group.groupName);
                // event is non-null here, since a null event already threw inside bindEventTime.
                holder.subText.setText(event.eventLocation + " : " + event.eventName);
                int count = group.groupMemberCount;
                holder.countText.setText(Integer.toString(count > 0 ? count : 0));
                holder.maxCountText.setText("명");
                holder.badgeNewImage.setVisibility(View.GONE);

                if (SomoimUtil.isRecentlyActiveGroup(group, 3600 * 24 * 60, 20))
                {
                    holder.badgeNewImage.setVisibility(View.VISIBLE);
                    holder.badgeNewImage.bringToFront();
                }

                // The row index is carried as the view id for DrariRexClickListener, with code 5
                // marking an event card.
                convertView.setId(idx);
                convertView.setOnClickListener(new DrariRexClickListener(this, 5));
                return;
            }
        }
        catch (Exception e1)
        {
            e = e1;
        }
        Utils.appendExceptionMessage(e, StringUtil.formatIndexMessage("#", idx, " : exception = "));
    }

    /**
     * Sets no content; it only wires the whole row to MoimMenuClickListener code 1.
     */
    private void bindKakaoInvite(BaseArticleViewHolder holder)
    {
        holder.itemView.setOnClickListener(new MoimMenuClickListener(this, 1));
    }

    /**
     * Binds a joined-moim chat row from allGroups[idx], where idx is already offset by 2 for
     * section 13. It fills the thumbnail, new badge, name, last chat time, a summary line, a today
     * line, up to four event lines and an unread badge. The click uses ActionClickListener8 code
     * 26.
     */
    private void bindGroupItem(int idx, MoimThumbnailViewHolder holder)
    {
        MoimGroup group;

        Exception e;

        try
        {
            final FCDrariRexActivity activity = this.activity;

            group = (MoimGroup) activity.allGroups.get(idx);
            ViewHelper view = holder.thumbnailSlot;
            ArrayList<TextView> eventRows = holder.items;

            // All three thumbnail views are hidden and one is shown: the placeholder without an
            // owner id, the loaded image when imageTime is positive, and otherwise the first
            // interest's big icon.
            view.iconImage.setVisibility(View.GONE);
            holder.thumbnailSlot.avatarImage.setVisibility(View.GONE);
            holder.thumbnailSlot.thumbImage.setVisibility(View.GONE);
            if (SomoimUtil.hasOwnerId(group) == false)
            {
                holder.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);

                int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                holder.thumbnailSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
            }
            else
            {
                ViewHelper slot = holder.thumbnailSlot;
                if (group.imageTime > 0)
                {
                    slot.iconImage.setVisibility(View.VISIBLE);
                    ImageRequest imgReq = ImageRequest.createGroupImageSmall();
                    imgReq.imageName = MoimGroup.pluralize(group.groupId);
                    imgReq.imageTime = group.imageTime;
                    FCGlide.displayImage(activity, imgReq, holder.thumbnailSlot.iconImage, null);
                }
                else
                {
                    slot.thumbImage.setVisibility(View.VISIBLE);
                    holder.thumbnailSlot.thumbImage.setImageResource(Interest.getBigIconRes(group.interest1Id));
                }
            }

            holder.badgeNewView.setVisibility(group.hasNewItem() ? View.VISIBLE : View.GONE);

            holder.nameText.setText(group.groupName);
            holder.timeLabel.setVisibility(View.GONE);
            int lastChatTime = group.lastChatTime;
            if (lastChatTime > 0)
            {
                holder.timeLabel.setText(lastChatTime <= 0 ? "" : SomoimUtil.formatRelativeDate(lastChatTime));
                holder.timeLabel.setVisibility(View.VISIBLE);
            }

            // The summary is the type label and member count. When events exist, the event count
            // is appended and highlighted in the dark accent color.
            String str = group.getTypeLabel("") + " ∙ 멤버 " + group.getMemberCountText();

            if (group.getEventCount() > 0)
            {
                String srcText = str + " ∙ 정모 " + group.getEventCount();
                String matchedText = "정모 " + group.getEventCount();
                CharSequence cs = TextHelper.highlightMedium(srcText, ColorPalette.colorAccentDark, matchedText);
                holder.contentText.setText(cs);
            }
            else
            {
                holder.contentText.setText(str);
            }

            // The today line and the four event lines start hidden on each bind, so lines not
            // refilled below stay hidden on recycled rows.
            holder.dateText.setVisibility(View.GONE);
            holder.placeText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);

            GroupEvent event = group.cachedEventList;
            if (event != null)
            {
                holder.dateText.setVisibility(View.VISIBLE);
                String srcText = "오늘, " + event.eventName;
                CharSequence cs = TextHelper.highlightMedium(srcText, holder.dateText.getCurrentTextColor(), "오늘");
                holder.dateText.setText(cs);
            }

            ArrayList<Event> eventList = group.eventList;
            if (eventList != null && eventList.size() > 0)
            {
                for (int i = 0; i < eventRows.size() && i < eventList.size(); i++)
                {
                    TextView textView = eventRows.get(i);
                    textView.setVisibility(View.VISIBLE);

                    Event matchingEvent = eventList.get(i);
                    int date = matchingEvent.eventDate;
                    // The date label keeps the last four digits of eventDate as two pairs without
                    // padding: a value ending in 0305 gives 3/5, followed by the weekday in
                    // parentheses. The date part is then highlighted in the line's own color.
                    String dateLabel = "" + date % 10000 / 100 + "/" + date % 100 + " ("
                            + SomoimUtil.getKoreanWeekdayOf(date) + ")";
                    int eventTime = matchingEvent.eventTime;
                    SomoimUtil.formatAmPm(eventTime / 100, eventTime % 100);
                    String info = dateLabel + ", " + matchingEvent.eventName;
                    CharSequence cs = TextHelper.highlightMedium(info, textView.getCurrentTextColor(), dateLabel);
                    textView.setText(cs);
                }
            }

            holder.badgeView.setVisibility(View.GONE);
            // The unread badge shows only when didJoinChat is a yes flag and badgeCount is
            // positive.
            if (MiscUtils.isYesFlag(group.didJoinChat))
            {
                if (group.badgeCount > 0)
                {
                    holder.badgeView.setBadgeNum(BadgeCounter.clampBadgeCount(group.badgeCount));
                    holder.badgeView.setVisibility(View.VISIBLE);
                }
            }

            View convertView = holder.itemView;
            final MoimGroup finalValue = group;
            convertView.setOnClickListener(
                    new ActionClickListener8(this, finalValue, 26));
            return;
        }
        catch (Exception e1)
        {
            e = e1;
        }
        Utils.appendExceptionMessage(e, StringUtil.formatIndexMessage("#", idx, " : exception = "));
    }

    /**
     * Binds a create-moim prompt from localGroups[idx], highlighting the group name within the
     * text. The id and click go on the button view viewU, not on the row, with
     * DrariRexClickListener code 1. There is no try, so bad input throws to the caller.
     */
    private void bindMakeGroup(int idx, BaseArticleViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;

        MoimGroup group = (MoimGroup) activity.localGroups.get(idx);
        final String text = StringUtil.build(new StringBuilder(), group.groupName, " 모임 만들기");

        holder.titleText.setText(TextHelper.highlightText(text, 0, group.groupName));

        ViewHelper.setElevationDp4(holder.viewU);

        holder.viewU.setId(idx);
        holder.viewU.setOnClickListener(new DrariRexClickListener(this, 1));
    }

    /**
     * Same binding as bindRecommendedInterest, but from activity.myLessonList and with
     * activity.moimRefreshTask as the click listener. The row id carries idx for that listener.
     */
    private void bindInterestItem(int idx, BaseArticleViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;
        Lesson group = (Lesson) activity.myLessonList.get(idx);
        final String subject = group.getKey();
        ImageRequest imgReq = ImageRequest.createLessonSmall();
        imgReq.imageName = subject;
        FCGlide.displayImage(activity, imgReq, holder.slotN.iconImage, null);

        holder.slotN.titleText.setText("클래스");

        Interest interest = Interest.findById(group.interest1Id);

        Interest.setIconImage(holder.imageF, group.interest1Id);
        holder.titleText.setText(LocationDetail.getLocation3NameById(group.ngLocation4Id) + " 클래스");
        holder.titleText.setTextColor(interest.colorRes);
        holder.textA.setText(Lesson.formatShortDate(group.startDay));
        holder.textB.setText(group.lessonName);

        View convertView = holder.itemView;
        convertView.setId(idx);
        convertView.setOnClickListener(activity.moimRefreshTask);
    }

    /**
     * Binds a chat thumbnail row from localGroups[idx].clone() using the holder's own helpers for
     * the thumbnail, the new/hot badge and the keep button. The keep button gets the
     * SomoimUtil.isFavoriteGroup result and activity.eventReceiver. An idx past the list returns
     * without binding, and other exceptions are reported with idx.
     */
    private void bindMoimChatItem(int idx, MoimThumbnailViewHolder holder)
    {
        final FCDrariRexActivity activity = this.activity;
        try
        {
            MoimGroup group;
            ArrayList<MoimGroup> list = this.activity.localGroups;

            if (list != null && list.size() > idx)
            {
                group = list.get(idx).clone();
            }
            else
            {
                group = null;
            }
            if (group == null)
            {
                Context context = AppContext.context;
                return;
            }

            holder.bindThumbnail(activity, group);

            View convertView = holder.itemView;
            holder.bindNewHotBadge(group);

            boolean isKept = SomoimUtil.isFavoriteGroup(group.groupId);
            holder.bindKeepButton(isKept, group, activity.eventReceiver);
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(54));

            // The row index travels as the view id for DrariRexClickListener, with code 7 marking
            // this row kind.
            convertView.setId(idx);
            convertView.setOnClickListener(new DrariRexClickListener(this, 7));
        }
        catch (Exception e)
        {
            Utils.appendExceptionMessage(e, StringUtil.formatIndexMessage("#", idx, " : exception = "));
        }
    }

}
