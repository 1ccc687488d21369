/*
 * Feeds a sectioned RecyclerView list for one of two screens, chosen by which constructor runs: a
 * chat's member drawer (mode 0) or an article with its comments (mode 1). init copies counts and
 * flags from the owning activity into count, canManage and showDetails, and in mode 0 puts the
 * member list into items. getSectionSize and getItemViewType then turn each section and position
 * into a view type, createItemViewHolder builds the matching holder, and bindItem fills it from
 * the activity's current data. Every method branches on mode and casts activity to that screen's
 * class. Because row counts are copied at init, init has to run again whenever the activity's
 * lists or flags change.
 */
package app.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.Article3;
import app.model.Comment3;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.ActivityViewHolder;
import app.state.ArticleTopFeedViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.ChatBubbleViewHolder;
import app.state.EventViewHolder;
import app.state.LoveListViewHolder;
import app.state.MoreButtonHolder2;
import app.state.NoticeViewHolder;
import app.state.SpacerViewHolder;
import app.core2.TypedHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import com.dralevel.somoim.helper.FCLog;
import app.util.ImageRequest;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.model.LocationDetail;
import app.model.SavedLink;
import app.model.Place;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView;
import utils.Utils;
import listeners.ProductClick;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Optional rows are switched off by giving their section a size of 0, not by removing the section,
 * so section numbers stay fixed in every state and the switches below can use constant section
 * numbers.
 */
public final class ArticleAdapter extends SectionListAdapter {

    /**
     * Held as the common base type. mode is final and each constructor sets it together with the
     * matching activity class, so the casts to the event chat or article screen elsewhere always
     * agree with mode.
     */
    public final ToolbarActivity activity;
    /**
     * 0 for the chat member drawer and 1 for the article screen; it never changes after
     * construction.
     */
    public final int mode;
    /**
     * Mode 0: copied from the activity's isMember. It gates the map link, the header's member
     * button, and the expired flag on member face requests. Mode 1: true when the activity had
     * savedText at the last init, which turns on the one-row section 1.
     */
    public boolean canManage;
    /**
     * Mode 0: the activity's owner-or-manager result, which shows each member's join date. Mode 1:
     * the data model's hasMore flag, which turns on the more-button row in section 6.
     */
    public boolean showDetails;
    /**
     * Mode 0: the member list stored by init and read by position for section 2 rows. Mode 1: the
     * ClickHandler set by the constructor and handed to the more-button holder; init never
     * replaces it in this mode.
     */
    public Object items;
    /**
     * Row count of the list section (section 2 in mode 0, section 4 in mode 1), taken at init and
     * 0 when the source list is null. It is also shown in the member header and passed to the
     * load-more check.
     */
    public int count;

    /**
     * Drawer mode: items stays null until init stores the member list, so init must run before any
     * member row is bound.
     */
    public ArticleAdapter (FCEventChatActivity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    /**
     * Article mode: items is filled here, before any init, because createItemViewHolder casts it
     * to ClickHandler for the more button.
     */
    public ArticleAdapter (FCNGArticleActivity activity) {
        this.mode = 1;
        this.activity = activity;
        this.items = new ClickHandler(19, this);
    }

    /* ============================================= */
    /* - Adapter */
    /* ============================================= */

    @Override
    public final int getSectionCount () {
        // Mode 0 has three sections: event info, member header and members. Mode 1 has seven, laid
        // out in getSectionSize.
        return (mode == 0) ? 3 : 7;
    }

    /**
     * Gives the rows per section. Mode 0: section 0 has one row only for event chats, section 1
     * always one, section 2 count. Mode 1: 0 article top, 1 saved-text row when canManage, 2 feed
     * bar, 3 love list, 4 comments (count), 5 divider, 6 more button when showDetails.
     */
    @Override
    public final int getSectionSize (int section) {
        if (mode == 0) {
            switch (section) {
                case 0:
                    return (((FCEventChatActivity)activity).isEventChat()) ? 1 : 0;
                case 1:
                    return 1;
                case 2:
                    return count;
            }
        } else {
            switch (section) {
                case 1:
                    return (canManage) ? 1 : 0;
                case 0:
                    return 1;
                case 2:
                    return 1;
                case 3:
                    return 1;
                case 4:
                    return count;
                case 5:
                    return 1;
                case 6:
                    return (showDetails) ? 1 : 0;
            }
        }

        // Reached for any section outside the numbers handled above, so unknown sections simply
        // take no rows.
        return 0;
    }

    /**
     * Maps a section and position to the view type that createItemViewHolder and bindItem switch
     * on. Every section maps to a single type except the comment section, whose type depends on
     * the comment at that position.
     */
    @Override
    public final int getItemViewType (int section, int position) {
        if (mode == 0) {
            switch (section) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
            }
        } else {
            // Cast once here; only the comment branch reads the activity.
            FCNGArticleActivity act = (FCNGArticleActivity)activity;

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
                    // position is the index within the comment section. It indexes act.comments
                    // directly, so comments must not change between init and binding without
                    // another init.
                    Comment3 comment = (Comment3) act.comments.get(position);

                    // 5/6: open comment/reply, 7/8: not-open comment/reply
                    if (comment.isTopLevel()) {
                        // Example: a top-level comment for which canReply(article) is true gets 7,
                        // otherwise 5. A reply is tested the same way and gets 8 or 6.
                        return (comment.canReply(act.article)) ? 7 : 5;
                    } else {
                        return  (comment.canReply(act.article)) ? 8 : 6;
                    }
                case 5:
                    // Section 5, the divider row.
                    return 11;
                case 6:
                    // Section 6, the more button, which has a row only while showDetails is true.
                    return 12;
            }
        }

        // Sentinel for a section outside the known range. createItemViewHolder has no case for it
        // and returns a null holder.
        return -100;
    }

    /**
     * Builds an empty holder for a view type. Mode 0 inflates each layout here and fills the
     * holder's view fields by id. Mode 1 does the same for simple rows but leaves inflation to the
     * holder classes' create methods for the feed bar, love list, divider and more button.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder (ViewGroup parent, int viewType) {
        if (mode == 0) {
            // Stays null for a view type that has no case.
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case 1:
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_event_drawer_eventinfo);
                    EventViewHolder holder2 = new EventViewHolder(view);
                    holder2.nameText = (TextView) view.findViewById(R.id.name_text);
                    // Only the text and subText slots of this helper are used for the calendar;
                    // bindItem fills them with the date and day label.
                    holder2.calendar = new ViewHelper(0);
                    holder2.calendar.text = (TextView) view.findViewById(R.id.cal_text);
                    holder2.calendar.subText = (TextView) view.findViewById(R.id.cal_text2);
                    holder2.timeText = (TextView) view.findViewById(R.id.time_text);
                    holder2.locationText = (TextView) view.findViewById(R.id.location_text);
                    holder2.mapText = (TextView) view.findViewById(R.id.map_text);
                    holder2.expenseText = (TextView) view.findViewById(R.id.expense_text);
                    holder2.memberCount = new ViewHelper(0);
                    holder2.memberCount.text = (TextView) view.findViewById(R.id.member_count_text);
                    holder = holder2;
                    break;
                case 2:
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_event_drawer_sectionheader_members);
                    // The member header reuses the article holder class and uses only titleText,
                    // contentText and memberButton.
                    BaseArticleViewHolder headerHolder = new BaseArticleViewHolder(view);
                    headerHolder.titleText = (TextView) view.findViewById(R.id.text);
                    headerHolder.contentText = (TextView) view.findViewById(R.id.text2);
                    headerHolder.memberButton = (ImageView) view.findViewById(R.id.member_btn);

                    holder = headerHolder;
                    break;
                case 3:
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_event_drawer_member);
                    // Every view the member bind touches is looked up once here, so bindItem only
                    // sets values and visibility.
                    ActivityViewHolder memberHolder = new ActivityViewHolder(view);
                    holder = memberHolder;
                    memberHolder.faceImage = (ImageView) view.findViewById(R.id.face_image);
                    memberHolder.faceButton = (Button) view.findViewById(R.id.face_button);
                    memberHolder.nameText = (TextView) view.findViewById(R.id.name_text);
                    memberHolder.premium = new ViewHelper(0);
                    memberHolder.premium.layout = view.findViewById(R.id.premium_layout);
                    memberHolder.premium.text = (TextView) view.findViewById(R.id.premium_text);
                    memberHolder.keywordText = (TextView) view.findViewById(R.id.keyword_text);
                    memberHolder.chiefText = (TextView) view.findViewById(R.id.chief_text);
                    memberHolder.banButton = (Button) view.findViewById(R.id.ban_button);
                    memberHolder.setManagerButton = (Button) view.findViewById(R.id.set_manager_button);
                    memberHolder.yieldAdminButton = (Button) view.findViewById(R.id.yield_admin_button);
                    memberHolder.chiefImage = (ImageView) view.findViewById(R.id.chief_image);
                    memberHolder.newMemberText = (TextView) view.findViewById(R.id.new_member_text);
                    memberHolder.joinTimeText = (TextView) view.findViewById(R.id.join_time_text);
                    memberHolder.privatechatButton = (Button) view.findViewById(R.id.privatechat_button);
                    memberHolder.privatechatButton2 = (ImageView) view.findViewById(R.id.privatechat_button2);

                    // All four row action buttons go through removeElevation right after lookup,
                    // before any bind.
                    ViewHelper.removeElevation(memberHolder.banButton);
                    ViewHelper.removeElevation(memberHolder.setManagerButton);
                    ViewHelper.removeElevation(memberHolder.yieldAdminButton);
                    ViewHelper.removeElevation(memberHolder.privatechatButton);
                    break;
            }

            return holder;
        }

        // Mode 1 path. view stays null for types 3, 4, 11 and 12, whose holder classes create
        // their own views.
        View view = null;
        ItemViewHolder holder = null;
        FCNGArticleActivity act = (FCNGArticleActivity)activity;

        switch (viewType) {
            case 1:
                // hasNeighborSetting picks between the face and no-face layouts. The same flag
                // picks the comment and reply layouts for types 5 and 6, so the top row and the
                // comments switch together.
                if (act.hasNeighborSetting) {
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_article_top);
                } else {
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_article_top_noface);
                }
                NoticeViewHolder noticeHolder = new NoticeViewHolder(view);
                holder = noticeHolder;
                // weblinkRow is built from the weblink_layout child. bindItem checks both it and
                // its layout for null before use, so a layout without that child still binds.
                noticeHolder.weblinkRow = TypedHolder.createWeblinkHolder(view.findViewById(R.id.weblink_layout));
                break;
            case 2:
                view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_article_notice);
                BaseArticleViewHolder textHolder = new BaseArticleViewHolder(view);
                holder = textHolder;
                textHolder.titleText = (TextView) view.findViewById(R.id.text);
                break;
            case 3:
                String articleId = act.article.getFullId();
                act.loves.findByUpperPk(articleId);
                // The feed bar gets the activity's link-event and freeze-comment actions when it
                // is created; its love state is set again on every bind.
                holder = ArticleTopFeedViewHolder.create(parent, act.linkEventAction, act.freezeCommentAction);
                break;
            case 4:
                holder = LoveListViewHolder.create(parent);
                break;
            case 5:
                if (act.hasNeighborSetting) {
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_comment);
                } else {
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_comment_noface);
                }
                // Open comments use ChatBubbleViewHolder with only the layout differing; the
                // holder finds its own views.
                holder = new ChatBubbleViewHolder(view);
                break;
            case 6:
                if (act.hasNeighborSetting) {
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply);
                } else {
                    view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_comment_reply_noface);
                }
                holder = new ChatBubbleViewHolder(view);
                break;
            case 7:
                // Not-open rows look up just the content and time text, which is all they show.
                view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_notopen_comment);
                ChatBubbleViewHolder notOpenHolder = new ChatBubbleViewHolder(view);
                holder = notOpenHolder;
                notOpenHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                notOpenHolder.timeText = (TextView) view.findViewById(R.id.time_text);
                break;
            case 8:
                view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_notopen_reply);
                ChatBubbleViewHolder notOpenHolder2 = new ChatBubbleViewHolder(view);
                holder = notOpenHolder2;
                notOpenHolder2.contentText = (TextView) view.findViewById(R.id.content_text);
                notOpenHolder2.timeText = (TextView) view.findViewById(R.id.time_text);
                break;
            case 9:
                // Deleted comment and reply rows look up only the content text.
                view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment);
                ChatBubbleViewHolder deletedHolder = new ChatBubbleViewHolder(view);
                holder = deletedHolder;
                deletedHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                break;
            case 10:
                view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply);
                ChatBubbleViewHolder deletedHolder2 = new ChatBubbleViewHolder(view);
                holder = deletedHolder2;
                deletedHolder2.contentText = (TextView) view.findViewById(R.id.content_text);
                break;
            case 11:
                // Divider row, with nothing to bind.
                holder = SpacerViewHolder.createDivider(parent);
                break;
            case 12:
                // The cast only works in mode 1, where the constructor put a ClickHandler into
                // items.
                holder = MoreButtonHolder2.create(parent, (ClickHandler) this.items);
                break;
        }

        return holder;
    }

    /**
     * Copies counts and flags from the activity. It must run before the first bind and again after
     * the activity's lists or flags change, since getSectionSize reads only these fields.
     */
    @Override
    public final void init() {
        if (mode == 0) {
            FCEventChatActivity act = (FCEventChatActivity)activity;

            // Any exception is logged and init returns. Fields set before the failure keep their
            // new values and the rest keep their old ones.
            try {
                MoimGroup group = act.group;
                canManage = act.isMember;
                showDetails = act.isOwnerOrManager();

                SomoimUtil.isGroupOwner(group);

                // Event chats list the active members and plain chats use chatMemberIds. bindItem
                // reads either list as GroupMember objects by position.
                ArrayList list;
                if (act.isEventChat()) {
                    list = act.getActiveMembers();
                } else {
                    list = act.chatMemberIds;
                }
                items = list;
                // A null list gives count 0, so the member section is empty.
                count = ((list == null) ? 0 : list.size());
            } catch (Exception ex) {
                FCLog.exLog(ex);
            }
        } else {
            FCNGArticleActivity act = (FCNGArticleActivity)activity;
            // The saved-text row (section 1) exists only when savedText is non-null; bindItem type
            // 2 shows that text.
            canManage = (act.savedText != null);

            // count is a snapshot. Positions 0 to count - 1 index act.comments directly, so the
            // list must not shrink before the next init.
            count = (act.comments == null) ? 0 : act.comments.size();
            // The more-button row exists only while the data model reports more to load.
            showDetails = (act.dataModel.hasMore);
        }
    }

    /**
     * Fills a holder by its view type, not its section. Where a type has optional parts, each part
     * is first reset to hidden and then shown again, because holders are reused for other rows and
     * would otherwise keep an earlier row's state.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void bindItem (int section, int position, RecyclerView.ViewHolder holder) {
        if (mode == 0) {
            FCEventChatActivity act = (FCEventChatActivity)this.activity;
            // The activity's shared listener for member rows. Each member row stores its member id
            // as the view tag before attaching it.
            EventChatClickListener2 act2 = act.listener2;

            switch (holder.getItemViewType()) {
                case 1: {
                    EventViewHolder viewHolder = (EventViewHolder) holder;
                    // The map text starts hidden and is shown again only when the check below
                    // passes.
                    viewHolder.mapText.setVisibility(View.GONE);

                    Event event = act.event;
                    viewHolder.nameText.setText(event.eventName);
                    int date = event.eventDate;
                    // eventDate keeps the month in its hundreds and thousands digits and the day
                    // in its last two digits: last four digits 0305 give m 3 and d 5.
                    int m = date % 10000 / 100;
                    int d = date % 100;
                    String week = SomoimUtil.getKoreanWeekdayOf(date);
                    viewHolder.calendar.text.setText(m + "/" + d + " (" + week + ")");
                    viewHolder.calendar.subText.setText(Event.dayLabel(event.eventDate));

                    int time = event.eventTime;
                    // eventTime is read as hours times 100 plus minutes, so 1430 becomes
                    // formatAmPm(14, 30), prefixed by the same month, day and weekday.
                    String timeText = m + "/" + d + " (" + week + ") " + SomoimUtil.formatAmPm(time / 100, time % 100);
                    viewHolder.timeText.setText(timeText);
                    viewHolder.locationText.setText(event.eventLocation);

                    // The map link needs canManage and an eventMapLatLng that is either an http
                    // URL or text that Place accepts. Its click goes to a ProductClick built with
                    // code 2 and the event.
                    if (canManage && (IntentHelper.isHttpUrl(event.eventMapLatLng) || Place.isValidText(event.eventMapLatLng))) {
                        viewHolder.mapText.setVisibility(View.VISIBLE);
                        viewHolder.mapText.setText("(지도보기)");
                        viewHolder.mapText.setOnClickListener(new ProductClick(this, 2, event));
                    }

                    viewHolder.expenseText.setText(event.eventExpenses);

                    // A null active-member list counts as zero participants.
                    int participants = 0;
                    ArrayList activeMembers = act.getActiveMembers();
                    if (activeMembers != null) {
                        participants = activeMembers.size();
                    }
                    // Example: eventMaxMember 10 with 7 members gives "7/10" plus a suffix
                    // carrying 3. With 10 or more members, remain is 0 or below and no suffix is
                    // added.
                    int remain = event.eventMaxMember - participants;

                    String memberText = participants + "/" + event.eventMaxMember;
                    String remainText = null;
                    if (remain > 0) {
                        remainText = " (" + remain + "자리 남음)";
                        memberText = memberText.concat(remainText);
                    }

                    SpannableStringBuilder sb = new SpannableStringBuilder(memberText);

                    HashMap map = new HashMap();
                    map.put("fcspan", new ForegroundColorSpan(ColorPalette.highlight));
                    map.put("isOnlyFirstWord", Boolean.TRUE);
                    // The participant count is the match text for the highlight color, with
                    // isOnlyFirstWord set. The remaining-seats suffix gets the accent color only
                    // when it was added.
                    TextHelper.applySpans(sb, "" + participants, map);

                    if (remainText != null) {
                        HashMap map2 = new HashMap();
                        map2.put("fcspan", new ForegroundColorSpan(ColorPalette.accent));
                        TextHelper.applySpans(sb, remainText, map2);
                    }
                    viewHolder.memberCount.text.setText(sb);

                    // A tap on the whole event row goes to listener code 2; the header uses codes
                    // 0 and 1.
                    viewHolder.itemView.setOnClickListener(new EventChatClickListener5(this, 2));
                    break;
                }
                case 2: {
                    BaseArticleViewHolder viewHolder2 = (BaseArticleViewHolder) holder;
                    // The title carries count from init; event chats get a different label in
                    // front of the same count.
                    String imageText = "모임 멤버 (" + this.count + ")";
                    if (act.isEventChat()) {
                        imageText = "정모 멤버 (" + this.count + ")";
                    }
                    viewHolder2.titleText.setText(imageText);

                    View memberButton = viewHolder2.memberButton;
                    memberButton.setOnClickListener(new EventChatClickListener5(this, 0));
                    // The member button is shown only when canManage, but its click listener is
                    // set either way.
                    memberButton.setVisibility((canManage) ? View.VISIBLE : View.GONE);
                    viewHolder2.itemView.setOnClickListener(new EventChatClickListener5(this, 1));
                    break;
                }
                case 3: {
                    // items must be the list stored by init, and positions map one to one onto it.
                    GroupMember member = (GroupMember) ((ArrayList) items).get(position);
                    // The current user's row is built from the local UserInfo singleton and the
                    // app's own face drawable, not from the member's server fields.
                    if (member.isMe()) {
                        ActivityViewHolder viewHolder3 = (ActivityViewHolder) holder;

                        MoimGroup group = act.group;
                        UserInfo neighbor = UserInfo.getInstance();
                        String memberId = neighbor.fcid;
                        boolean isOwner = SomoimUtil.isGroupOwner(group);
                        boolean isSponsor = SomoimUtil.isGroupOwner(memberId, group);
                        boolean isManager = act.isManager;

                        // Every role marker and action button starts hidden. In this branch only
                        // chiefImage can be shown again.
                        viewHolder3.chiefText.setVisibility(View.GONE);
                        viewHolder3.chiefImage.setVisibility(View.GONE);
                        viewHolder3.yieldAdminButton.setVisibility(View.GONE);
                        viewHolder3.setManagerButton.setVisibility(View.GONE);
                        viewHolder3.banButton.setVisibility(View.GONE);
                        viewHolder3.privatechatButton.setVisibility(View.GONE);
                        viewHolder3.privatechatButton2.setVisibility(View.GONE);

                        ViewHelper.setLeftMarginDimen(viewHolder3.keywordText, R.dimen.dp_20);
                        viewHolder3.faceImage.setImageDrawable(AppContext.getMyFaceDrawable());
                        viewHolder3.nameText.setText(neighbor.name);
                        viewHolder3.keywordText.setText(neighbor.keyword);
                        viewHolder3.keywordText.setVisibility(View.VISIBLE);

                        viewHolder3.premium.layout.setVisibility(View.GONE);
                        if (isSponsor) {
                            viewHolder3.premium.layout.setVisibility(View.VISIBLE);
                            viewHolder3.premium.text.setText("Premium Sponsor");
                        }

                        viewHolder3.newMemberText.setVisibility(View.GONE);
                        // The new-member label is skipped for owners and managers even when
                        // isNewMember is true.
                        if (member.isNewMember() && !isOwner && !isManager) {
                            viewHolder3.newMemberText.setVisibility(View.VISIBLE);
                        }

                        viewHolder3.joinTimeText.setVisibility(View.GONE);
                        if (showDetails) {
                            viewHolder3.joinTimeText.setVisibility(View.VISIBLE);
                            viewHolder3.joinTimeText.setText(member.getJoinDateText());
                        }

                        // The owner gets the crown, a manager the star, anyone else neither; owner
                        // wins when both apply.
                        if (isOwner) {
                            viewHolder3.chiefImage.setVisibility(View.VISIBLE);
                            viewHolder3.chiefImage.setImageResource(R.drawable.crown_yellow);
                        } else if (isManager) {
                            viewHolder3.chiefImage.setVisibility(View.VISIBLE);
                            viewHolder3.chiefImage.setImageResource(R.drawable.star_pink);
                        }

                        // The id tag lets the shared act2 listener tell which member row was
                        // tapped.
                        viewHolder3.itemView.setTag(memberId);
                        viewHolder3.itemView.setOnClickListener(act2);
                    } else {
                        ActivityViewHolder viewHolder4 = (ActivityViewHolder) holder;
                        MoimGroup group = act.group;
                        String memberId = member.memberId;
                        boolean isOwner = SomoimUtil.isGroupOwner(memberId, group);
                        boolean isSponsor = SomoimUtil.isGroupOwner(memberId, group);
                        // Role flags arrive as strings. Only exactly "Y" counts, and null counts
                        // as no.
                        boolean isManager = member.isManager != null && member.isManager.equals("Y");
                        boolean behavior = member.isBan != null && member.isBan.equals("Y");

                        // As in the current-user branch, markers and buttons start hidden so a
                        // reused holder shows none of a previous member's controls.
                        viewHolder4.chiefText.setVisibility(View.GONE);
                        viewHolder4.chiefImage.setVisibility(View.GONE);
                        viewHolder4.yieldAdminButton.setVisibility(View.GONE);
                        viewHolder4.setManagerButton.setVisibility(View.GONE);
                        viewHolder4.banButton.setVisibility(View.GONE);
                        viewHolder4.privatechatButton.setVisibility(View.GONE);
                        viewHolder4.privatechatButton2.setVisibility(View.GONE);

                        ViewHelper.setLeftMarginDimen(viewHolder4.keywordText, R.dimen.dp_20);

                        // A memberImageTime of 0 or less sets the default face drawable. Otherwise
                        // a small profile request carries that time, and expired is set when
                        // canManage is false.
                        if (member.memberImageTime > 0) {
                            ImageRequest request = ImageRequest.createProfileSmall(memberId);
                            request.imageTime = member.memberImageTime;
                            request.expired = (!canManage);
                            FCGlide.displayImage(act, request, viewHolder4.faceImage, null);
                        } else {
                            viewHolder4.faceImage.setImageResource(R.drawable.default_face);
                        }
                        viewHolder4.nameText.setText(member.memberName);
                        viewHolder4.keywordText.setText(member.memberKeyword);

                        viewHolder4.premium.layout.setVisibility(View.GONE);
                        if (isSponsor) {
                            viewHolder4.premium.layout.setVisibility(View.VISIBLE);
                            viewHolder4.premium.text.setText("Premium Sponsor");
                        }

                        viewHolder4.newMemberText.setVisibility(View.GONE);
                        if (member.isNewMember() && !isOwner && !isManager) {
                            viewHolder4.newMemberText.setVisibility(View.VISIBLE);
                        }

                        viewHolder4.joinTimeText.setVisibility(View.GONE);
                        if (showDetails) {
                            viewHolder4.joinTimeText.setVisibility(View.VISIBLE);
                            viewHolder4.joinTimeText.setText(member.getJoinDateText());
                        }

                        // Other members' rows hide faceButton and make the whole row clickable
                        // instead.
                        viewHolder4.faceButton.setVisibility(View.GONE);
                        viewHolder4.itemView.setClickable(true);
                        viewHolder4.itemView.setTag(memberId);
                        viewHolder4.itemView.setOnClickListener(act2);
                        viewHolder4.keywordText.setVisibility(View.VISIBLE);

                        // Same crown-over-star order as the current user's row, but manager status
                        // comes from the member's own flag.
                        if (isOwner) {
                            viewHolder4.chiefImage.setVisibility(View.VISIBLE);
                            viewHolder4.chiefImage.setImageResource(R.drawable.crown_yellow);
                        } else if (isManager) {
                            viewHolder4.chiefImage.setVisibility(View.VISIBLE);
                            viewHolder4.chiefImage.setImageResource(R.drawable.star_pink);
                        }
                    }
                    break;
                }
            }
        } else {
            FCNGArticleActivity act = (FCNGArticleActivity)activity;

            switch (holder.getItemViewType()) {
                case 1: {
                    NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;

                    // Any exception while binding the article top is logged, and the row keeps
                    // whatever was set before the failure.
                    try {
                        Article3 article = act.article;
                        String imageUrl = article.content;
                        // A blank category hides the topic row; otherwise the category text is
                        // shown in it.
                        boolean action2 = TextHelper.isBlank(article.category);

                        ViewHelper action3 = noticeHolder.topicRow;
                        if (!action2) {
                            action3.layout.setVisibility(View.VISIBLE);
                            String date = article.category;
                            noticeHolder.topicRow.text.setText(date);
                        } else {
                            action3.layout.setVisibility(View.GONE);
                        }
                        // The badge is always hidden on this row.
                        noticeHolder.badgeView.setVisibility(View.GONE);

                        NGArticleClickListener listener3 = act.faceListener;
                        String articleFcid = article.writerId;
                        String name = article.writerName;
                        String imageLink = article.getTitle();
                        ImageRequest request2 = ImageRequest.createProfileSmall(articleFcid);
                        // The writer's face request takes getCachedSize as its imageTime and is
                        // marked expired, then is bound with the face listener.
                        request2.imageTime = request2.getCachedSize();
                        request2.expired = true;
                        Utils.bindThumbnail(articleFcid, request2, noticeHolder.faceImage, noticeHolder.faceButton, -1, listener3);
                        Utils.bindLabel(articleFcid, name, noticeHolder.nameText);

                        noticeHolder.titleText.setText(imageLink);
                        noticeHolder.boardText.setText(Article3.getBoardName(article.boardId));

                        ViewHelper action4 = noticeHolder.weblinkRow;
                        if (action4 != null && action4.layout != null && !article.isBlocked()
                                && Article3.isDefaultBoard(article.boardId) && !article.checked) {
                            act.weblinkLoader.request(article);
                        }

                        // Auto-link setup runs before the text is set, with the article's saved
                        // link passed along.
                        GroupLinkHelper.setupAutoLink(noticeHolder.contentText, imageUrl, null, article.extra);
                        noticeHolder.contentText.setText(imageUrl);

                        // The weblink row starts hidden. A preview is bound only for an unblocked
                        // post on the default board whose saved link is previewable, and a post
                        // not yet checked asks weblinkLoader to load it.
                        ViewHelper weblinkRow = noticeHolder.weblinkRow;
                        if (weblinkRow != null && weblinkRow.layout != null) {
                            weblinkRow.layout.setVisibility(View.GONE);
                            if (!article.isBlocked() && Article3.isDefaultBoard(article.boardId)) {
                                if (!article.checked) {
                                    act.weblinkLoader.request(article);
                                }
                                SavedLink weblink = article.extra;
                                if (weblink != null && weblink.isPreviewable()) {
                                    TypedHolder.bindWeblink(article.extra, noticeHolder.weblinkRow, act.weblinkClickListener);
                                }
                            }
                        }

                        // All three thumbnail slots start hidden so a reused holder keeps no
                        // images from another article.
                        ViewHelper[] action5 = { noticeHolder.thumbnailHolder, noticeHolder.thumbnailHolder2, noticeHolder.thumbnailHolder3 };
                        for (int i = 0; i < 3; i++) {
                            action5[i].headerView.setVisibility(View.GONE);
                        }

                        // imgCount is capped at three slots: 5 fills slots 0 to 2, 2 fills slots 0
                        // and 1 and leaves the third hidden, and 0 or less fills none.
                        int imageCount = article.imgCount;
                        if (imageCount > 0) {
                            imageCount = (imageCount > 3) ? 3 : imageCount;

                            for (int i = 0; i < imageCount; i++) {
                                ViewHelper imageHolder = action5[i];
                                View view = imageHolder.headerView;
                                ImageView imageView = imageHolder.iconImage;
                                view.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);

                                // Image keys are numbered from 1, so slot i asks for
                                // getCommentKey(i + 1).
                                String imageUrl2 = article.getCommentKey(i + 1);
                                // The image key stays on the view as its tag. One listener serves all
                                // three images.
                                imageView.setTag(imageUrl2);

                                ImageRequest request = new ImageRequest();
                                request.imageName = imageUrl2;
                                request.label = "NGArticle_Large";
                                // Only the first image gets a preview name: the article's full id
                                // followed by "s1".
                                if (i == 0) {
                                    request.previewImage = (article.getFullId() + "s" + (i + 1));
                                }

                                FCGlide.displayImage(act, request, imageView, null);
                                imageView.setOnClickListener(act.imageClickListener);
                            }
                        }

                        noticeHolder.contentText.setOnLongClickListener(act.longClickListener);
                        // INVISIBLE keeps the title's space in the layout, unlike GONE. The title
                        // is made visible again otherwise, so a recycled holder shows it.
                        if (TextHelper.isBlank(article.articleTitle)) {
                            noticeHolder.titleText.setVisibility(View.INVISIBLE);
                        } else {
                            noticeHolder.titleText.setVisibility(View.VISIBLE);
                        }

                        // Both optional rows start hidden. At most one can show, since both need
                        // board001 and one needs eventYymmdd above 0 while the other needs 0 or
                        // less.
                        ViewHelper optionalHolder = noticeHolder.eventHolder;
                        if (optionalHolder != null && optionalHolder.headerView != null) {
                            optionalHolder.headerView.setVisibility(View.GONE);
                            if (act.article.boardId.equals("board001") && article.eventYymmdd > 0) {
                                String group = article.eventPk;
                                // only for unlinked posts written today
                                if ((group == null || group.length() <= 1)
                                        && SomoimUtil.intTimeToYymmdd(SomoimUtil.millisToTimeInt(article.writeTime)) == SomoimUtil.getTodayYymmdd()) {
                                    NGArticleClickListener pendingListener = act.linkMeetupListener;
                                    noticeHolder.eventHolder.headerView.setVisibility(View.VISIBLE);
                                    noticeHolder.eventHolder.titleText.setText("벙개 연결");
                                    noticeHolder.eventHolder.titleText.setOnClickListener(pendingListener);
                                    noticeHolder.eventHolder.footerView.setOnClickListener(pendingListener);
                                }
                            }
                        }

                        // The invite row shows for any board001 post without an event date.
                        ViewHelper optionalHolder2 = noticeHolder.inviteNeighborHolder;
                        if (optionalHolder2 != null && optionalHolder2.headerView != null) {
                            optionalHolder2.headerView.setVisibility(View.GONE);
                            if (act.article.boardId.equals("board001") && article.eventYymmdd <= 0) {
                                NGArticleClickListener listener = act.inviteListener;
                                noticeHolder.inviteNeighborHolder.headerView.setVisibility(View.VISIBLE);
                                noticeHolder.inviteNeighborHolder.titleText.setText("모임초대");
                                noticeHolder.inviteNeighborHolder.titleText.setOnClickListener(listener);
                                noticeHolder.inviteNeighborHolder.footerView.setOnClickListener(listener);
                            }
                        }

                        // Share is always visible on this row; the settings button always opens
                        // the article menu.
                        NGArticleClickListener share = act.shareListener;
                        noticeHolder.shareButton.setVisibility(View.VISIBLE);
                        noticeHolder.shareButton.setOnClickListener(share);
                        noticeHolder.settingButton.setOnClickListener(act.articleMenuListener);

                        noticeHolder.itemView.setOnLongClickListener(act.longClickListener);
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                    break;
                }
                case 2:
                    ((BaseArticleViewHolder) holder).titleText.setText(((FCNGArticleActivity) activity).savedText);
                    break;
                case 3: {
                    ArticleTopFeedViewHolder feedHolder = (ArticleTopFeedViewHolder) holder;
                    String articleId = act.article.getFullId();
                    // The feed bar shows the article as loved when the activity's loves hold an
                    // entry for the article's full id.
                    feedHolder.updateLoveState(act.loves.findByUpperPk(articleId) != null);
                    break;
                }
                case 4: {
                    LoveListViewHolder loveHolder = (LoveListViewHolder) holder;
                    Article3 article = act.article;
                    // Love and reply counts come straight from the article, with the activity's
                    // love listener.
                    loveHolder.bindLoveList(article.loveCount, article.replyCount, act.loveListener);
                    break;
                }
                case 5: {
                    ChatBubbleViewHolder holder4 = (ChatBubbleViewHolder) holder;

                    try {
                        FCNGArticleActivity act2 = (FCNGArticleActivity)activity;
                        // position indexes act2.comments, the same list getItemViewType read to
                        // choose this type.
                        Comment3 comment = (Comment3) act2.comments.get(position);
                        holder4.bindChatMessage(position, act2.faceClickListener, comment);

                        View a1 = holder4.itemView;
                        holder4.nameText.setText(comment.getWriterDisplayName(act2.article));
                        // bindCommentButtons shows or hides the action bar depending on whether
                        // the comment is deleted or blocked.
                        bindCommentButtons(position, holder4, comment);

                        holder4.bindContent(position, act2.contentClickListener, comment);

                        // The position is stored as the view id so the shared long-click listener
                        // can tell rows apart.
                        a1.setId(position);
                        a1.setOnLongClickListener(act2.commentLongClickListener);

                        holder4.applyContentState(comment, true);
                        // Load-more check: the position, count and 10 go to the data model. When
                        // it agrees, the position is recorded in latestGetMorePosition before
                        // requestMore(1) runs. Every comment-like type repeats this check, so any
                        // kind of row near the end can start a load.
                        if (act2.dataModel.shouldGetMore(position, this.count, 10)) {
                            act2.dataModel.latestGetMorePosition = position;
                            act2.requestMore(1);
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                    break;
                }
                case 6: {
                    ChatBubbleViewHolder holder5 = (ChatBubbleViewHolder) holder;

                    try {
                        FCNGArticleActivity act2 = (FCNGArticleActivity)activity;
                        Comment3 comment2 = (Comment3) act2.comments.get(position);
                        String fcid = comment2.writerId;
                        holder5.bindChatMessage(position, act2.faceClickListener, comment2);

                        View a2 = holder5.itemView;
                        holder5.nameText.setText(comment2.getWriterDisplayName(act2.article));
                        // Replies drop the bottom action bar and time text, showing only the
                        // reply-write control.
                        holder5.hideBottomLayout();
                        // isNextItemHeader looks at the comment list and this position to decide
                        // how the reply-write control is bound on this reply.
                        holder5.bindReplyWrite(PurchaseHelper.isNextItemHeader(act2.comments, comment2, position), position, act2.replyClickListener);
                        holder5.timeText.setVisibility(View.GONE);

                        a2.setId(position);
                        // Unlike comment rows, a reply row also takes a tap on the whole row, sent
                        // to the reply listener with the position as the view id.
                        a2.setOnClickListener(act2.replyClickListener);
                        a2.setOnLongClickListener(act2.replyLongClickListener);
                        holder5.applyContentState(comment2, true);

                        if (act2.dataModel.shouldGetMore(position, this.count, 10)) {
                            act2.dataModel.latestGetMorePosition = position;
                            act2.requestMore(1);
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                    break;
                }
                case 7:
                case 8: {
                    ChatBubbleViewHolder holder2 = (ChatBubbleViewHolder) holder;
                    FCNGArticleActivity act2 = (FCNGArticleActivity)activity;
                    // Not-open comments and replies bind the same way; only their layouts differ.
                    holder2.bindPrivateMessage((Comment3) act2.comments.get(position));

                    // Same load-more check as open comments, so a run of not-open rows at the end
                    // still loads more.
                    if (act2.dataModel.shouldGetMore(position, this.count, 10)) {
                        act2.dataModel.latestGetMorePosition = position;
                        act2.requestMore(1);
                    }
                    break;
                }
                case 9:
                case 10: {
                    ChatBubbleViewHolder holder2 = (ChatBubbleViewHolder) holder;
                    FCNGArticleActivity act2 = (FCNGArticleActivity)activity;
                    Comment3 comment3 = (Comment3) act2.comments.get(position);
                    // Deleted rows show only the comment's display content, and still take part in
                    // the load-more check below.
                    holder2.contentText.setText(comment3.getDisplayContent());

                    if (act2.dataModel.shouldGetMore(position, this.count, 10)) {
                        act2.dataModel.latestGetMorePosition = position;
                        act2.requestMore(1);
                    }
                    break;
                }
                case 11:
                    // The divider has no data.
                    break;
                case 12: {
                    MoreButtonHolder2 holder3 = (MoreButtonHolder2) holder;

                    act = (FCNGArticleActivity)activity;

                    // The more button's state follows whether the data model has a server request
                    // running.
                    holder3.setMoreState(act.dataModel.runningRequestToServer);
                    break;
                }
            }
        }
    }

    /**
     * Binds the action bar under an open comment when it is neither deleted nor blocked, and hides
     * the bar otherwise. Each control carries the position so the activity's shared listeners know
     * which comment was tapped.
     */
    public void bindCommentButtons (int position, ChatBubbleViewHolder holder, Comment3 comment) {
        FCNGArticleActivity act = (FCNGArticleActivity)activity;

        if (!comment.isDeleted() && !comment.isBlocked()) {
            String memberId = comment.writerId;
            // Neighbourhood articles keep no member list: every writer with an id counts as living.
            boolean living = memberId != null;
            holder.bindActionButtons(comment, living);
            // The like's count and look, from my loves, as the trip and class screens bind them.
            holder.bindLoveButton(comment, act.loves.findByUpperPk(comment.getCommentKey()) != null);

            // Reply and love controls carry the position as an Integer tag, but settingButton
            // carries it as its view id; each listener must read the matching one.
            holder.replyMeText.setTag(Integer.valueOf(position));
            holder.replyMeText.setOnClickListener(act.replyButtonListener);

            holder.loveMeText.setTag(Integer.valueOf(position));
            holder.loveMeText.setOnClickListener(act.likeButtonListener);

            holder.settingButton.setId(position);
            holder.settingButton.setOnClickListener(act.moreButtonListener);
            return;
        }

        // Deleted or blocked comments lose the whole action bar, so none of the listeners above
        // stay attached to visible controls.
        holder.hideBottomLayout();
    }
}
