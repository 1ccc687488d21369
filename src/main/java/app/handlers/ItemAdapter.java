/*
 * Supplies the rows for thirteen list screens through one sectioned RecyclerView adapter; the
 * constructor that runs fixes kind and host. The SectionListAdapter base drives it. init copies
 * the host's list size into itemCount and a flag into hasMore. getSectionCount and getSectionSize
 * lay out fixed header sections, the list section and a trailing more row. getItemViewType maps
 * each section and position to a per-kind view type, createItemViewHolder inflates that type, and
 * bindItem fills it from the host's live fields. Rows bound near the end of the list ask the host
 * to load its next page.
 */
package app.handlers;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCFindLessonInCategoryActivity;
import com.dralevel.somoim.ui.FCG20sAdminGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCKeepersListActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCTripListActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.db.BlockMembersDbHelper;
import app.check.MiscUtils;
import app.common.LayoutChangeListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.core.AppContext;
import app.core2.TypedHolder;
import app.model.Article;
import app.model.CategoryItem;
import app.model.CommentItem;
import app.model.Event;
import app.model.Article2;
import app.model.ObjectRef;
import app.model.Comment2;
import app.model.Comment3;
import app.model.Article3;
import app.model.GroupMember;
import app.model.ItemList;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.VoteRecord;
import app.model.PhotoComment;
import app.model.Region;
import app.model.UserInfo;
import app.model.Poll;
import app.model.WriterComment;
import androidx.recyclerview.widget.RecyclerView;

import app.state.ArticleTopFeedViewHolder;
import app.state.ArticleViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.ChatBubbleViewHolder;
import app.state.EventViewHolder;
import app.state.LoveListViewHolder;
import app.state.MemberViewHolder;
import app.state.MoreButtonHolder2;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.PostViewHolder2;
import app.state.PostViewHolder4;
import app.state.SpacerViewHolder;
import app.text.StringFormatter;
import app.strings.StringUtil;
import app.ui.AppHelper;
import app.ui.ClickDispatcher3;
import app.ui.ReceiptRunnable;
import app.ui.LayoutListener;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.GroupLinkHelper;
import app.util.ImageRequest;
import app.util.PushTypeHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import utils.Utils;

/**
 * Sectioned list adapter shared by several screens; {@link #kind} selects the screen it serves.
 */
public final class ItemAdapter extends SectionListAdapter {
    /**
     * Rows in the main list section, set only by init. For most kinds it is the host list's size,
     * but kind 3 counts grid rows of three photos and kind 6 rows of two lessons. getSectionSize
     * returns it for the list section, and every paging check compares the bound position with it.
     * If the host's list changes and init does not run again, section sizes go stale and page
     * loads fire at the wrong rows.
     */
    public int itemCount;
    /**
     * Whether the trailing more row is counted in getSectionSize. For kind 8, init() copies
     * the activity's pushAlertShown here instead, and the flag then controls whether section 0
     * holds the alert-trigger row.
     */
    public boolean hasMore;
    /**
     * Screen selector from 0 to 12, set by whichever constructor ran. Each overridden method
     * switches on it, and kind 12 takes every default branch. It also decides which type host is
     * cast to, so kind and host always come from the same constructor; a mismatch would throw
     * ClassCastException at the first cast.
     */
    public final int kind;
    /**
     * The activity or fragment that owns this screen's lists, paging state (dataModel) and most
     * click listeners. Branches cast it on every call and read its fields directly, so the adapter
     * keeps no copy of the data and each bind shows the host's current values.
     */
    public final Object host;
    /**
     * Its concrete type depends on the constructor: ClickHandler, ClickDispatcher3,
     * ActionClickListener4 or ViewClickHandler. Create and bind code casts it back to that
     * type to hand it to more-row holders and item views. Changing the listener a constructor
     * builds means changing those casts in the same kind's branches, or they throw
     * ClassCastException.
     */
    public final View.OnClickListener clickListener;

    /**
     * Trip list screen. Kind 12 has no case of its own, so the default branches of bindItem,
     * createItemViewHolder, getItemViewType, init, getSectionSize and getSectionCount all
     * serve it.
     */
    public ItemAdapter(FCTripListActivity activity) {
        this.kind = 12;
        this.host = activity;
        // Index 25 and this adapter go to ViewClickHandler. The default branch of
        // createItemViewHolder casts the field back to ViewClickHandler when it builds the trip
        // list's more row.
        this.clickListener = new ViewClickHandler(25, this);
    }

    /**
     * Binds kind 4, the feed article screen. Types: 1 header with writer and image pager, 2 love
     * row, 3 love list, 4 comment, 5 reply, 6 and 7 blocked comment or reply, 9 more row. Types 4
     * to 7 index activity.feedItems, one flat list of ObjectRef entries. isArticleType marks a
     * comment; other entries are replies, counted below as the run of non-comment entries after
     * their comment.
     */
    private final void bindFeedArticle(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                {
                    CalendarHeaderHolder topHolder = (CalendarHeaderHolder) holder;
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    WriterComment article;
                    int imageCount;
                    try {
                        article = activity.feedArticle;
                        ImageView faceImage = topHolder.faceImage;
                        // When isOwnWriter holds, the app's default image is shown instead of
                        // loading a profile picture. Other writers get a small profile request
                        // that uses its cached size as imageTime and is not persistent.
                        if (article.isOwnWriter()) {
                            faceImage.setImageDrawable(AppContext.getDefaultImage());
                        } else {
                            ImageRequest request = ImageRequest.createProfileSmall(article.writerId);
                            request.imageTime = request.getCachedSize();
                            request.persistent = false;
                            FCGlide.displayImage(activity, request, faceImage, null);
                        }
                        // Taps on the writer's face go to commentEditListener. The time line is
                        // formatted relative to now from writeTime.
                        topHolder.faceButton.setOnClickListener(activity.commentEditListener);
                        topHolder.nameText.setText(article.writerName);
                        topHolder.timeText.setText(SomoimUtil.formatRelativeDate(article.writeTime));
                        // The pager's ScreenAdapter is built once and kept in
                        // activity.pendingRequest. Rebinding or recycling the header then reuses
                        // the same adapter and its pages instead of creating a new one on each
                        // bind.
                        if (activity.pendingRequest == null) {
                            activity.pendingRequest = new ScreenAdapter(activity);
                        }
                        topHolder.viewPager.setAdapter(activity.pendingRequest);
                        // imageCount is read inside the first try. Any failure above it logs and
                        // returns before the tab row is touched.
                        imageCount = article.imgCount;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                    View tabLayout = topHolder.tabLayout;
                    try {
                        // Tabs appear only with two or more images, and AppHelper then links the
                        // tab row to the pager. With 0 or 1 image the tab row is GONE. Example:
                        // imgCount 3 shows tabs and allows swiping; imgCount 1 hides them, and the
                        // next step turns swiping off.
                        if (imageCount >= 2) {
                            tabLayout.setVisibility(View.VISIBLE);
                            new AppHelper(topHolder.tabLayout, topHolder.viewPager, new LayoutChangeListener(7)).attachMediator();
                        } else {
                            tabLayout.setVisibility(View.GONE);
                        }
                        // Swiping follows the same two-image rule, so a single image cannot be
                        // dragged toward an empty page.
                        topHolder.viewPager.setUserInputEnabled(article.imgCount >= 2);
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    return;
                }
            case 2:
                {
                    ArticleTopFeedViewHolder loveHolder = (ArticleTopFeedViewHolder) holder;
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    // The love button is on when activity.loves has an entry for the article's
                    // unique key. The lookup runs on every bind, so the state always matches the
                    // current love list.
                    String key = activity.feedArticle.getUniqueKey();
                    loveHolder.updateLoveState(activity.loves.find(key) != null);
                    return;
                }
            case 3:
                {
                    LoveListViewHolder loveListHolder = (LoveListViewHolder) holder;
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    WriterComment article = activity.feedArticle;
                    // Both counts come from the article itself. moreListener handles taps on the
                    // love list row.
                    loveListHolder.bindLoveList(article.loveCount, article.commentReplyCount, activity.moreListener);
                    return;
                }
            case 4:
                {
                    PostViewHolder4 commentHolder = (PostViewHolder4) holder;
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    try {
                        int pageSize = FCFeedArticleActivity.noneValue;
                        // Comments come through activity.getComment(position) rather than a cast
                        // of the feed entry, so that method owns the unwrapping for type 4.
                        Article2 comment = activity.getComment(position);
                        commentHolder.bindPost(position, comment, activity.commentDeleteListener);
                        View itemView = commentHolder.itemView;
                        // LinkMovementMethod lets the spans added by buildMentionSpan receive
                        // taps. The text is set as SPANNABLE so those spans stay attached to the
                        // TextView's content.
                        commentHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        commentHolder.contentText.setText(buildMentionSpan(comment.content), TextView.BufferType.SPANNABLE);
                        bindFeedCommentActions(position, commentHolder, comment);
                        // The tag carries the row position, so dialogListener2 can tell which
                        // comment was long-pressed.
                        itemView.setTag(position);
                        itemView.setOnLongClickListener(activity.dialogListener2);
                        // shouldGetMore takes the position, itemCount and a threshold of 10. When
                        // it says this row is close enough to the end, the position is stored in
                        // latestGetMorePosition and executeTask(1) starts the next page. The
                        // inline checks in bindEventArticle's notice rows compare against that
                        // stored position so one row does not load twice.
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 5:
                {
                    PostViewHolder4 replyHolder = (PostViewHolder4) holder;
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    try {
                        // A reply entry is unwrapped with asSecondaryObject, the counterpart of
                        // the asArticle call used for comments.
                        Comment2 reply = ((ObjectRef) activity.feedItems.get(position)).asSecondaryObject();
                        replyHolder.bindFeed(position, reply, activity.articleDeleteListener);
                        View itemView = replyHolder.itemView;
                        replyHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        replyHolder.contentText.setText(buildMentionSpan(reply.content), TextView.BufferType.SPANNABLE);
                        // Replies always hide the extra layout. A recycled holder may have shown
                        // it for another item.
                        replyHolder.extraLayout.setVisibility(View.GONE);
                        ItemList feedItems = activity.feedItems;
                        // nextIsComment is true when the entry after this reply is a comment,
                        // which makes this reply the last of its thread. For the final entry of
                        // the list it stays false, so neither the hidden-count row nor the
                        // reply-write row appears there.
                        int nextPosition = position + 1;
                        boolean nextIsComment;
                        if (feedItems.size() > nextPosition) {
                            nextIsComment = ((ObjectRef) feedItems.get(nextPosition)).isArticleType();
                        } else {
                            nextIsComment = false;
                        }
                        // Hidden first, so a recycled holder does not keep a count row from
                        // another thread. It is shown again only when replies remain unloaded.
                        replyHolder.hideReplyCountRow.headerView.setVisibility(View.GONE);
                        if (nextIsComment) {
                            ItemList items = activity.feedItems;
                            // findParentIndex walks back from this reply. If the entry it finds is
                            // not a comment, it is called once more, and counting starts just
                            // after that index. The loop then counts consecutive non-comment
                            // entries, which are the replies already loaded for this thread.
                            int parentIndex = SomoimUtil.findParentIndex(items, position);
                            Article2 parent = ((ObjectRef) items.get(parentIndex)).asArticle();
                            int index = (!((ObjectRef) items.get(parentIndex)).isArticleType() ? SomoimUtil.findParentIndex(items, parentIndex) : parentIndex) + 1;
                            int shownCount = 0;
                            for (; items.size() > index && !((ObjectRef) items.get(index)).isArticleType(); index++) {
                                shownCount++;
                            }
                            // Unloaded replies are the comment's replyCount minus those counted.
                            // Example: replyCount 5 with 2 loaded replies gives remainCount 3, and
                            // the row shows its label with 3. With every reply loaded the result
                            // is 0 and the row stays hidden.
                            int remainCount = parent.replyCount - shownCount;
                            if (remainCount > 0) {
                                replyHolder.hideReplyCountRow.headerView.setVisibility(View.VISIBLE);
                                replyHolder.hideReplyCountRow.titleText.setText("\ub2f5\uae00 " + remainCount + "\uac1c \ub354\ubcf4\uae30");
                            }
                        }
                        // The reply-write row sits only under the last reply of a thread. It takes
                        // the row position as its tag, the default image as the picture and a
                        // fixed prompt label; other replies hide it.
                        FeedArticleClickListener replyClickListener = activity.deleteCommentListener;
                        View replyWriteLayout = replyHolder.replyWriteLayout;
                        if (nextIsComment) {
                            replyWriteLayout.setVisibility(View.VISIBLE);
                            replyHolder.replyWriteLayout.setTag(position);
                            replyHolder.replyWriteLayout.setOnClickListener(replyClickListener);
                            replyHolder.replyWriteImage.setImageDrawable(AppContext.getDefaultImage());
                            replyHolder.replyWriteText.setText("\ub2f5\uae00 \ub2ec\uae30...");
                        } else {
                            replyWriteLayout.setVisibility(View.GONE);
                        }
                        // Reply rows never show the bottom action row.
                        replyHolder.bottomLayout.setVisibility(View.GONE);
                        itemView.setTag(position);
                        // The whole reply row takes its position as tag and uses
                        // deleteCommentListener, the same listener as the reply-write row.
                        itemView.setOnClickListener(activity.deleteCommentListener);
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 6:
            case 7:
                {
                    // Blocked writers' entries share one path. A comment keeps its bottom row
                    // visible and a reply hides it. Both show the blocked notice through
                    // bindBlocked with blockListener, and null is passed as the listener to
                    // bindPost or bindFeed.
                    PostViewHolder4 blockedHolder = (PostViewHolder4) holder;
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    ObjectRef item = (ObjectRef) activity.feedItems.get(position);
                    if (item.isArticleType()) {
                        blockedHolder.bindPost(position, item.asArticle(), null);
                        blockedHolder.bottomLayout.setVisibility(View.VISIBLE);
                        blockedHolder.bindBlocked(position, activity.blockListener);
                    } else {
                        blockedHolder.bindFeed(position, item.asSecondaryObject(), null);
                        blockedHolder.bottomLayout.setVisibility(View.GONE);
                        blockedHolder.bindBlocked(position, activity.blockListener);
                    }
                    // Blocked rows still take part in paging, so a thread of blocked entries near
                    // the end can trigger the next load like any other row.
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                        return;
                    }
                    break;
                }
            case 9:
                {
                    // The more row only mirrors dataModel.showMoreButton. Its click handling was
                    // attached when the holder was created.
                    MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                    BaseActivity activity = (FCFeedArticleActivity) host;
                    int pageSize = FCFeedArticleActivity.noneValue;
                    moreHolder.setMoreState(activity.dataModel.showMoreButton);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Binds kind 8, the kept group events screen. Types: 1 event card, 2 more row, 3 alert trigger
     * row. Event positions index activity.keepEvents. getSectionSize gives the more section no
     * rows for this kind.
     */
    private final void bindKeepGroupEvent(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    return;
                }
                BaseArticleViewHolder triggerHolder = (BaseArticleViewHolder) holder;
                // The three buttons share KeepGroupEventClickListener and are told apart by the
                // index passed in: 0 for enable, 1 for later, 2 for close.
                triggerHolder.enableAlertButton.setOnClickListener(new KeepGroupEventClickListener(this, 0));
                triggerHolder.laterButton.setOnClickListener(new KeepGroupEventClickListener(this, 1));
                triggerHolder.closeButton.setOnClickListener(new KeepGroupEventClickListener(this, 2));
                return;
            }
            MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
            BaseActivity activity = (FCKeepGroupEventActivity) host;
            int pageSize = FCKeepGroupEventActivity.defaultFromType;
            moreHolder.setMoreState(activity.dataModel.showMoreButton);
            return;
        }
        EventViewHolder eventHolder = (EventViewHolder) holder;
        FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) host;
        Event event = (Event) activity.keepEvents.get(position);
        // The group comes from eventHolder by the event's groupId, and bindEvent takes both.
        MoimGroup group = (MoimGroup) activity.eventHolder.get(event.groupId);
        // bindEventItem gets the group, the event and false as its last argument for this screen.
        eventHolder.bindEventItem(group, event, false);
        View itemView = eventHolder.itemView;
        // The calendar slot's second line takes the event's dDayLabel.
        eventHolder.calendarSlot.subtitleText.setText(event.dDayLabel());
        // Keep state is read from isKeptEvent on every bind and picks the red or the transparent
        // heart drawable.
        boolean kept = SomoimUtil.isKeptEvent(event.eventId);
        ClickHandler keepClickListener = activity.pushAlertListener;
        // The keep icon setup has its own try. A failure there is logged, and the rest of the card
        // still binds.
        try {
            ImageView keepImage = eventHolder.keepHolder.iconImage;
            keepImage.setVisibility(View.VISIBLE);
            keepImage.setTag(group);
            keepImage.setOnClickListener(keepClickListener);
            keepImage.setImageResource(kept ? R.drawable.ic_heart3_fill_red : R.drawable.ic_heart3_fill_transparent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // This replaces the group tag set inside the try, so pushAlertListener reads the row
        // position when the heart is tapped.
        eventHolder.keepHolder.iconImage.setTag(position);
        // Attendees come from activity.eventStates under the key Event.concatKey builds from group
        // id, date and time. An event with no entry counts as 0 members.
        ArrayList members = (ArrayList) activity.eventStates.get(Event.concatKey(event.groupId, event.eventDate, event.eventTime));
        int memberCount;
        if (members != null) {
            memberCount = members.size();
        } else {
            memberCount = 0;
        }
        int maxMember = event.eventMaxMember;
        eventHolder.joinerCountHolder.subtitleText.setVisibility(View.INVISIBLE);
        eventHolder.joinerCountHolder.subtitleText.setVisibility(View.VISIBLE);
        TextView joinerText = eventHolder.joinerCountHolder.subtitleText;
        // memberCount fills the first two placeholders and the event's maximum the third. Example:
        // 3 attendees of a 10-member limit give the numbers 3, 3 and 10.
        joinerText.setText(String.format("%d\uba85 \ucc38\uc11d\uc911 (%d/%d)", memberCount, memberCount, maxMember));
        ChatItemViewHolder faces = eventHolder.facesHolder;
        faces.bubbleLayout.setVisibility(View.GONE);
        // The faces row starts GONE and shows only when there is at least one attendee.
        if (memberCount > 0) {
            faces.bubbleLayout.setVisibility(View.VISIBLE);
            ViewHelper[] slots = new ViewHelper[8];
            slots[0] = faces.slotE;
            slots[1] = faces.slotF;
            slots[2] = faces.slotG;
            slots[3] = faces.slotH;
            slots[4] = faces.slotI;
            slots[5] = faces.slotJ;
            slots[6] = faces.slotK;
            slots[7] = faces.slotL;
            // Only the first three of the eight face slots are visited. Each is hidden first and
            // shown if an attendee exists at that index. Example: 2 attendees show slots 0 and 1
            // and leave slot 2 GONE.
            for (int i = 0; i < 3; i++) {
                ViewHelper slot = slots[i];
                slot.headerView.setVisibility(View.GONE);
                if (memberCount > i) {
                    slot.headerView.setVisibility(View.VISIBLE);
                    GroupMember member = (GroupMember) members.get(i);
                    String memberId = member.memberId;
                    // The current user gets the default image. Others get a tiny persistent
                    // profile request through Utils.bindThumbnail with -1 as its index argument.
                    if (member.isMe()) {
                        slot.iconImage.setImageDrawable(AppContext.getDefaultImage());
                    } else {
                        ImageRequest request = ImageRequest.createProfileTiny(memberId);
                        request.imageTime = request.getCachedSize();
                        request.persistent = true;
                        Utils.bindThumbnail(memberId, request, slot.iconImage, null, -1, null);
                    }
                    // Every visible slot hides its avatar overlay and divider.
                    slot.avatarImage.setVisibility(View.GONE);
                    slot.dividerView.setVisibility(View.GONE);
                    if (i == 7 && memberCount > 8) {
                        slot.avatarImage.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Row taps go to this adapter's ClickHandler, the type the kind 8 constructor builds, with
        // the position as tag.
        itemView.setTag(position);
        itemView.setOnClickListener((ClickHandler) clickListener);
    }

    /**
     * Binds kind 9, the keepers list. Type 1 is a keeper row from activity.keepers and type 2 the
     * more row; any other type does nothing.
     */
    private final void bindKeepersList(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType == 2) {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                BaseActivity activity = (FCKeepersListActivity) host;
                int pageSize = FCKeepersListActivity.defaultValue;
                moreHolder.setMoreState(activity.dataModel.showMoreButton);
                return;
            }
        } else {
            BaseArticleViewHolder keeperHolder = (BaseArticleViewHolder) holder;
            FCKeepersListActivity activity = (FCKeepersListActivity) host;
            try {
                GroupMember keeper = (GroupMember) activity.keepers.get(position);
                String memberId = keeper.memberId;
                boolean isMe = keeper.isMe();
                String empty = "";
                // The current user's row uses the UserInfo singleton's name and keyword and the
                // default image instead of the stored keeper values.
                if (isMe) {
                    UserInfo me = UserInfo.getInstance();
                    keeperHolder.faceImage.setImageDrawable(AppContext.getDefaultImage());
                    keeperHolder.nameText.setText(me.name);
                    keeperHolder.contentText.setText(me.keyword);
                } else {
                    ImageRequest request = ImageRequest.createProfileSmall(memberId);
                    request.imageTime = request.getCachedSize();
                    request.persistent = false;
                    FCGlide.displayImage(activity, request, keeperHolder.faceImage, null);
                    // The name is set as stored and then again with a blank name replaced by an
                    // empty string, so the second value is what shows.
                    keeperHolder.nameText.setText(keeper.memberName);
                    String name = !TextHelper.isBlank(keeper.memberName) ? keeper.memberName : "";
                    keeperHolder.nameText.setText(name);
                    String keyword = !TextHelper.isBlank(keeper.memberKeyword) ? keeper.memberKeyword : "";
                    keeperHolder.contentText.setText(keyword);
                }
                TextView timeText = keeperHolder.timeText;
                View itemView = keeperHolder.itemView;
                // A joinTime above 0 goes through intTimeToMillis and is formatted as yy.MM.dd
                // after a bullet, then a fixed suffix label follows. A value of 0 or less leaves
                // the text empty.
                int keepTime = keeper.joinTime;
                timeText.setText(keepTime > 0 ? " \u2022 " + SomoimUtil.makeDateFormat("yy.MM.dd").format(new Date(SomoimUtil.intTimeToMillis(keepTime))) + " \ucc1c"
                        : empty);
                Context context = AppContext.context;
                itemView.setTag(position);
                // Row taps go to this adapter's ClickHandler with the position as tag.
                itemView.setOnClickListener((ClickHandler) this.clickListener);
                // This screen uses a threshold of 5. The next page starts through postToApp
                // with ActionTask2, rather than executeTask.
                if (activity.dataModel.shouldGetMore(position, this.itemCount, 5)) {
                    activity.dataModel.latestGetMorePosition = position;
                    activity.postToApp(new ActionTask2(14, this));
                }
            } catch (Exception e) {
                // Failures go to appendExceptionMessage with a prefix built from the position, and
                // binding stops for this row.
                app.text.Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
                return;
            }
        }
    }

    /**
     * Binds kind 10. Types: 1 head comment, 2 reply, 3 deleted head, 4 deleted reply, 5 more row.
     * Replies index activity.replyList. The head is activity.comment, which is not in that list.
     */
    private final void bindNgComment(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType == 3) {
                    // A deleted head still gets the notification bar from bindNgCommentTop, then
                    // shows the comment's notice message in place of its content.
                    ChatBubbleViewHolder deletedHolder = (ChatBubbleViewHolder) holder;
                    bindNgCommentTop(deletedHolder);
                    deletedHolder.contentText.setText(((FCNGCommentActivity) host).comment.getNoticeMessage());
                    return;
                }
                if (viewType != 4) {
                    if (viewType == 5) {
                        MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                        BaseActivity activity = (FCNGCommentActivity) host;
                        ItemList pendingItems = FCNGCommentActivity.pendingReplyList;
                        moreHolder.setMoreState(activity.dataModel.showMoreButton);
                        return;
                    }
                } else {
                    ChatBubbleViewHolder deletedHolder = (ChatBubbleViewHolder) holder;
                    FCNGCommentActivity activity = (FCNGCommentActivity) host;
                    // Deleted replies show only their notice message but still take part in paging
                    // like live replies.
                    Comment3 reply = (Comment3) activity.replyList.get(position);
                    deletedHolder.contentText.setText(reply.getNoticeMessage());
                    deletedHolder.contentText.setText(reply.getNoticeMessage());
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                        return;
                    }
                }
            } else {
                ChatBubbleViewHolder replyHolder = (ChatBubbleViewHolder) holder;
                FCNGCommentActivity activity = (FCNGCommentActivity) host;
                try {
                    // A reply's message is bound with retryClickListener, its writer name is
                    // resolved against activity.article, and its love and reply actions come from
                    // bindNgCommentReply.
                    Comment3 reply = (Comment3) activity.replyList.get(position);
                    replyHolder.bindChatMessage(position, activity.retryClickListener, reply);
                    View itemView = replyHolder.itemView;
                    View faceView = replyHolder.faceView;
                    // faceView may be missing from the layout, so it is made visible only when
                    // present.
                    if (faceView != null) {
                        faceView.setVisibility(View.VISIBLE);
                    }
                    replyHolder.nameText.setText(reply.getWriterDisplayName(activity.article));
                    bindNgCommentReply(position, replyHolder, reply);
                    replyHolder.bindSettingButton(position, activity.refreshListener, reply);
                    // Here the row's id, not its tag, carries the position for scrollListener's
                    // long press.
                    itemView.setId(position);
                    itemView.setOnLongClickListener(activity.scrollListener);
                    replyHolder.applyContentState(reply, false);
                    // Reply rows page with a threshold of 10.
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            return;
        }
        ChatBubbleViewHolder topHolder = (ChatBubbleViewHolder) holder;
        FCNGCommentActivity activity = (FCNGCommentActivity) host;
        try {
            Comment3 comment = activity.comment;
            // The head comment is bound with index 0 for the message and the settings button,
            // since it has no position in replyList.
            topHolder.bindChatMessage(0, activity.photoClickListener, comment);
            View faceView = topHolder.faceView;
            if (faceView != null) {
                faceView.setVisibility(View.VISIBLE);
            }
            topHolder.nameText.setText(comment.getWriterDisplayName(activity.article));
            bindNgCommentTop(topHolder);
            Comment3 currentComment = activity.comment;
            topHolder.bindSettingButton(0, activity.writeClickListener, currentComment);
            // Love, private message and reply actions exist only for a head comment that is
            // neither blocked nor deleted; otherwise the bottom row is hidden. replyMeText gets
            // tag -1, so reportClickListener, which reply rows reach with their own positions, can
            // tell the head apart.
            if (!comment.isBlocked() && !comment.isDeleted()) {
                String key = comment.getCommentKey();
                topHolder.bindLoveButton(comment, activity.loveList.findByUpperPk(key) != null);
                // The private message option is bound only when canReply allows it for this
                // article.
                if (comment.canReply(activity.article)) {
                    topHolder.bindPrivateMessage(comment);
                }
                topHolder.replyWriteLayout.setOnClickListener(activity.eofClickListener);
                topHolder.loveLayout.setOnClickListener(activity.menuClickListener);
                topHolder.replyMeText.setTag(-1);
                topHolder.replyMeText.setOnClickListener(activity.reportClickListener);
            } else {
                topHolder.hideBottomLayout();
            }
            // Long press on the head goes to textChangeListener, while replies use scrollListener.
            topHolder.itemView.setOnLongClickListener(activity.textChangeListener);
            topHolder.applyContentState(comment, false);
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }

    /**
     * Binds kind 11, the photo detail screen. Types: 1 photo header, 2 love row, 3 love list, 4
     * comment, 5 reply, 6 and 7 blocked comment or reply, 8 and 9 deleted, 11 more row. Comment
     * rows index activity.comments.
     */
    private final void bindPhoto(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                {
                    MemberViewHolder topHolder = (MemberViewHolder) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    try {
                        PhotoComment photo = activity.photo;
                        String photoId = photo.photoId;
                        String writerId = photo.writerId;
                        View.OnClickListener writerListener = activity.profileClickListener;
                        // The writer line converts the photo's int writeTime to millis and formats
                        // it as a relative date. profileClickListener handles taps on the writer.
                        topHolder.bindMember(writerId, photo.writerName, SomoimUtil.formatRelativeDate(SomoimUtil.intTimeToMillis(photo.writeTime)), writerListener);
                        topHolder.bindAdminBadge(writerId, activity.group);
                        // The full photo loads only for a non-null id longer than three
                        // characters; otherwise the case ends with the image untouched. The
                        // image's tag holds the photo id for photoClickListener.
                        if (photoId != null && photoId.length() > 3) {
                            topHolder.firstThumbnail.iconImage.setVisibility(View.VISIBLE);
                            topHolder.firstThumbnail.iconImage.setTag(photoId);
                            ImageRequest request = ImageRequest.createPhotoAlbumLarge();
                            request.imageName = photo.photoId;
                            request.persistent = false;
                            FCGlide.displayImage(activity, request, topHolder.firstThumbnail.iconImage, null);
                            topHolder.firstThumbnail.iconImage.setOnClickListener(activity.photoClickListener);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 2:
                {
                    ArticleTopFeedViewHolder loveHolder = (ArticleTopFeedViewHolder) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    String key = activity.photo.getKey();
                    // The photo's love state is whether upperPkList has an entry for the photo's
                    // key.
                    loveHolder.updateLoveState(activity.upperPkList.findByUpperPk(key) != null);
                    return;
                }
            case 3:
                {
                    LoveListViewHolder loveListHolder = (LoveListViewHolder) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    PhotoComment photo = activity.photo;
                    loveListHolder.bindLoveList(photo.loveCount, photo.replyCount, activity.loveListClickListener);
                    return;
                }
            case 4:
                {
                    PostViewHolder2 commentHolder = (PostViewHolder2) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    try {
                        CommentItem comment = (CommentItem) activity.comments.get(position);
                        String writerId = comment.writerId;
                        String content = comment.content;
                        TextView contentText = commentHolder.contentText;
                        View itemView = commentHolder.itemView;
                        // On this screen links in comment text are set up with no group and no
                        // attachment, while the article screen passes its group.
                        GroupLinkHelper.setupAutoLink(contentText, content, null, null);
                        commentHolder.bindMessage(position, activity.commentProfileListener, comment);
                        commentHolder.bindAdmin(writerId, activity.group);
                        // bindPhotoReply decides whether the love and reply row appears, using
                        // isNewPhoto and the deleted flag.
                        bindPhotoReply(position, commentHolder, comment);
                        commentHolder.loadSticker(activity, comment);
                        bindPhotoThumbnails(commentHolder, comment);
                        SomoimUtil.isManagedOrOwned(activity.group);
                        commentHolder.bindSettingButton(position, activity.moreButtonListener, comment);
                        // The bubble's tag holds the comment itself, so tagClickListener receives
                        // the item rather than a position.
                        commentHolder.bubbleLayout.setTag(comment);
                        commentHolder.bubbleLayout.setOnClickListener(activity.tagClickListener);
                        // The position goes into the view id for commentLongClickListener.
                        itemView.setId(position);
                        itemView.setOnLongClickListener(activity.commentLongClickListener);
                        // Photo and article comments style their content with true; the comment
                        // screen passes false.
                        commentHolder.styleContent(comment, true);
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 5:
                {
                    PostViewHolder2 replyHolder = (PostViewHolder2) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    try {
                        CommentItem reply = (CommentItem) activity.comments.get(position);
                        String writerId = reply.writerId;
                        String content = reply.content;
                        TextView contentText = replyHolder.contentText;
                        View itemView = replyHolder.itemView;
                        GroupLinkHelper.setupAutoLink(contentText, content, null, null);
                        replyHolder.bindMessage(position, activity.commentProfileListener, reply);
                        replyHolder.bindAdmin(writerId, activity.group);
                        replyHolder.hideBottomLayout();
                        replyHolder.loadSticker(activity, reply);
                        bindPhotoThumbnails(replyHolder, reply);
                        ArrayList comments = activity.comments;
                        boolean nextIsRoot;
                        // nextIsRoot is true only for a reply followed by a root comment, the last
                        // reply of its thread. Example: for [C1, R1, R2, C2] it is false at R1 and
                        // true at R2. A root comment or the final list entry gets false.
                        if (!reply.isCommentType()) {
                            int nextPosition = position + 1;
                            if (comments.size() > nextPosition) {
                                nextIsRoot = ((CommentItem) comments.get(nextPosition)).isCommentType();
                            } else {
                                nextIsRoot = false;
                            }
                        } else {
                            nextIsRoot = false;
                        }
                        // loveCountListener (mode 2) opens the replies of the comment heading this thread.
                        replyHolder.setReplyWrite(nextIsRoot, position, activity.loveCountListener);
                        // Replies never show the settings button on this screen.
                        replyHolder.settingButton.setVisibility(View.GONE);
                        itemView.setId(position);
                        itemView.setOnClickListener(activity.loveCountListener);
                        itemView.setOnLongClickListener(activity.commentLongClickListener);
                        replyHolder.styleContent(reply, true);
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 6:
            case 7:
                {
                    PostViewHolder2 blockedHolder = (PostViewHolder2) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    CommentItem comment = (CommentItem) activity.comments.get(position);
                    blockedHolder.bindMessage(position, activity.commentProfileListener, comment);
                    blockedHolder.bindAdmin(comment.writerId, activity.group);
                    // Blocked replies hide the settings button, while blocked root comments keep it.
                    if (!comment.isCommentType()) {
                        blockedHolder.settingButton.setVisibility(View.GONE);
                    }
                    // blockedClickListener is attached to the blocked notice at this position.
                    blockedHolder.showBlockedMessage(position, activity.blockedClickListener);
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                        return;
                    }
                    break;
                }
            case 8:
            case 9:
                {
                    PostViewHolder2 deletedHolder = (PostViewHolder2) holder;
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    // Deleted entries show their stored content through showContent, for root
                    // comments and replies alike, and still page.
                    deletedHolder.showContent((CommentItem) activity.comments.get(position));
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                        return;
                    }
                    break;
                }
            case 11:
                {
                    MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                    BaseActivity activity = (FCPhotoActivity) host;
                    // The more row only reflects showMoreButton; the ClickHandler given at
                    // creation handles taps.
                    int pageSize = FCPhotoActivity.DEFAULT_KIND;
                    moreHolder.setMoreState(activity.dataModel.showMoreButton);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Creates kind 8 holders. Type 1 is the kept event card, 2 a more row with no listener, and 3
     * the alert trigger row with enable, later and close buttons. Any other type gets null.
     */
    private final RecyclerView.ViewHolder createEventListHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    return null;
                }
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_keepgroupevent_alert_trigger);
                BaseArticleViewHolder triggerHolder = new BaseArticleViewHolder(view);
                triggerHolder.enableAlertButton = view.findViewById(R.id.btnEnableAlert);
                triggerHolder.laterButton = view.findViewById(R.id.btnLater);
                triggerHolder.closeButton = view.findViewById(R.id.ivClose);
                return triggerHolder;
            }
            return MoreButtonHolder2.create(parent, null);
        }
        View view = ItemViewHolder.inflateItem(parent, R.layout.item_eventlist_keep);
        EventViewHolder eventHolder = new EventViewHolder(view);
        eventHolder.initViews();
        (eventHolder.calendarSlot = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.cal_text);
        eventHolder.calendarSlot.subtitleText = (TextView) view.findViewById(R.id.cal_text2);
        ChatItemViewHolder faces = new ChatItemViewHolder(0);
        eventHolder.facesHolder = faces;
        View facesLayout = view.findViewById(R.id.faces_layout2);
        // Without faces_layout2 the holder is returned before initFaces, leaving facesHolder
        // without a layout view.
        if (facesLayout == null) {
            return eventHolder;
        }
        faces.bubbleLayout = facesLayout;
        EventViewHolder.initFaces(faces);
        return eventHolder;
    }

    private final RecyclerView.ViewHolder createKeepersHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            if (viewType != 2) {
                return null;
            }
            return MoreButtonHolder2.create(parent, null);
        }
        // Keeper rows collect face, name, join time, keyword and a private chat button. The bind
        // step fills the first four.
        View view = ItemViewHolder.inflateItem(parent, R.layout.item_keeperslist);
        BaseArticleViewHolder keeperHolder = new BaseArticleViewHolder(view);
        keeperHolder.faceImage = (ImageView) view.findViewById(R.id.face_image);
        keeperHolder.nameText = (TextView) view.findViewById(R.id.name_text);
        keeperHolder.timeText = (TextView) view.findViewById(R.id.time_text);
        keeperHolder.contentText = (TextView) view.findViewById(R.id.keyword_text);
        keeperHolder.chatButtonImage = (ImageView) view.findViewById(R.id.privatechat_button2);
        return keeperHolder;
    }

    /**
     * Creates kind 10 holders. 1 is the head comment with a top notification bar, 2 a reply, 3 a
     * deleted head with top bar and content text, 4 a deleted reply with content text, 5 a more
     * row using this adapter's ClickHandler, 6 a 20dp bottom spacer.
     */
    private final RecyclerView.ViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_top);
                    ChatBubbleViewHolder topHolder = new ChatBubbleViewHolder(view);
                    topHolder.topText = (TextView) view.findViewById(R.id.top_text);
                    topHolder.topButton = (Button) view.findViewById(R.id.top_button);
                    return topHolder;
                }
            case 2:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply);
                    return new ChatBubbleViewHolder(view);
                }
            case 3:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment_top);
                    ChatBubbleViewHolder deletedHolder = new ChatBubbleViewHolder(view);
                    deletedHolder.topText = (TextView) view.findViewById(R.id.top_text);
                    deletedHolder.topButton = (Button) view.findViewById(R.id.top_button);
                    deletedHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                    return deletedHolder;
                }
            case 4:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply2);
                    ChatBubbleViewHolder deletedHolder = new ChatBubbleViewHolder(view);
                    deletedHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                    return deletedHolder;
                }
            case 5:
                return MoreButtonHolder2.create(parent, (ClickHandler) clickListener);
            case 6:
                return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
            default:
                return null;
        }
    }

    /**
     * Creates kind 11 holders. The love row gets the activity's love and reply listeners here, so
     * binding only updates its state. Type 10 is a divider and 12 a 20dp spacer; neither carries
     * data.
     */
    private final RecyclerView.ViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        FCPhotoActivity activity = (FCPhotoActivity) host;
        switch (viewType) {
            case 1:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_photo_top);
                    MemberViewHolder topHolder = new MemberViewHolder(view);
                    (topHolder.firstThumbnail = new ViewHelper(0)).headerView = view.findViewById(R.id.thumbnail_layout);
                    topHolder.firstThumbnail.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image);
                    return topHolder;
                }
            case 2:
                {
                    String key = activity.photo.getKey();
                    activity.upperPkList.findByUpperPk(key);
                    return ArticleTopFeedViewHolder.create(parent, activity.loveButtonListener, activity.replyButtonListener);
                }
            case 3:
                return LoveListViewHolder.create(parent);
            case 4:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment);
                    return new PostViewHolder2(view);
                }
            case 5:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply);
                    return new PostViewHolder2(view);
                }
            case 6:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_blockmember);
                    return new PostViewHolder2(view);
                }
            case 7:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply_blockmember);
                    return new PostViewHolder2(view);
                }
            case 8:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment);
                    return new PostViewHolder2(view);
                }
            case 9:
                {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply);
                    return new PostViewHolder2(view);
                }
            case 10:
                return SpacerViewHolder.createDivider(parent);
            case 11:
                return MoreButtonHolder2.create(parent, (ClickHandler) clickListener);
            case 12:
                return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
            default:
                return null;
        }
    }

    public static SpannableStringBuilder buildMentionSpan(String content) {
        Context context = AppContext.context;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        try {
            int start = content.indexOf("@");
            int end = content.indexOf(" ", start);
            if (start != -1) {
                if (end == -1) {
                    end = content.length();
                }
                String mentionUserID = content.substring(start, end);
                sb.setSpan(new NoUnderlineSpan(0), start, end, 0);
                content.indexOf(" ", content.indexOf("@", end));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return sb;
    }

    /**
     * Same scan as buildMentionSpan but with NoUnderlineSpan(1). The feed reply screen uses this
     * one, the feed article screen the other.
     */
    public static SpannableStringBuilder buildMentionSpanHighlight(String content) {
        Context context = AppContext.context;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        try {
            int start = content.indexOf("@");
            int end = content.indexOf(" ", start);
            if (start != -1) {
                if (end == -1) {
                    end = content.length();
                }
                String mentionUserID = content.substring(start, end);
                sb.setSpan(new NoUnderlineSpan(1), start, end, 0);
                content.indexOf(" ", content.indexOf("@", end));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return sb;
    }

    /**
     * Binds kind 0, the article screen. Types: 1 plain header, 2 rich-text header, 3 love row, 4
     * love list, 5 comment, 6 reply, 7 and 8 blocked comment or reply, 9 and 10 deleted, 12 more
     * row, 14 rich-text header with a linked event. Comment rows index activity.comments. empty is
     * the fallback for a missing title.
     */
    private final void bindArticle(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        String empty = "";
        switch (viewType) {
            case 1:
                bindArticleTop((MemberViewHolder) holder);
                return;
            case 2:
                {
                    MemberViewHolder topHolder = (MemberViewHolder) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    try {
                        Article article = activity.article;
                        String articleId = article.articleId;
                        String writerId = article.writerId;
                        ArticleActionClickListener writerListener = activity.onEditClick;
                        // The writer line uses the article's own time display, and onEditClick
                        // handles taps on the writer.
                        topHolder.bindMember(writerId, article.writerName, article.getTimeDisplay(), writerListener);
                        topHolder.bindAdminBadge(writerId, activity.group);
                        topHolder.categoryText.setText(Article.categoryLabel(article.category));
                        int entryType = activity.fromType;
                        // For fromType 200 or 194 the category label is replaced by a
                        // move-to-group text wired to onNotifyClick. Other entry types keep the
                        // category.
                        if (entryType == 200 || entryType == 194) {
                            topHolder.categoryText.setVisibility(View.GONE);
                            topHolder.moveGroupText.setVisibility(View.VISIBLE);
                            topHolder.moveGroupText.setText("\ubaa8\uc784\uc73c\ub85c \uc774\ub3d9");
                            topHolder.moveGroupText.setOnClickListener(activity.onNotifyClick);
                        }
                        // The settings button is always shown on the header and wired to
                        // onCloseClick.
                        topHolder.settingButton.setVisibility(View.VISIBLE);
                        topHolder.settingButton.setOnClickListener(activity.onCloseClick);
                        ViewHelper weblinkSlot = topHolder.weblinkSlot;
                        // Any weblink article not yet seen is passed to the link loader.
                        if (weblinkSlot != null && weblinkSlot.headerView != null && !article.isReady()) {
                            activity.loader.processMessage(article);
                        }
                        TextView titleText = topHolder.titleText;
                        String title = article.articleTitle;
                        titleText.setText(title != null ? title : empty);
                        String html = article.contentHtml;
                        Context context = AppContext.context;
                        // The editor here is whichever one the most recently created type 2 or 14
                        // holder stored on the activity. It receives the HTML read-only, and text
                        // selection is turned off when isKnownLink matches the content.
                        activity.richEditor.setHtml(html);
                        activity.richEditor.setEditingEnabled(Boolean.FALSE);
                        activity.richEditor.setSelectEnabled(!GroupLinkHelper.isKnownLink(activity.article.contentHtml));
                        ViewHelper weblink = topHolder.weblinkSlot;
                        if (weblink != null) {
                            View weblinkView = weblink.headerView;
                            if (weblinkView != null) {
                                // The weblink card is hidden first and shown again only through
                                // bindWeblink when the article has an attachment. An article that
                                // is not ready is passed to the loader here as well.
                                weblinkView.setVisibility(View.GONE);
                                if (!article.isReady()) {
                                    activity.loader.processMessage(article);
                                }
                                if (article.hasAttachment()) {
                                    TypedHolder.bindWeblink(article.attachment, topHolder.weblinkSlot, activity.onSendClick);
                                }
                            }
                        }
                        // Long press anywhere on the header goes to onQuickCommentClick.
                        topHolder.itemView.setOnLongClickListener(activity.onQuickCommentClick);
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 3:
                {
                    ArticleTopFeedViewHolder loveHolder = (ArticleTopFeedViewHolder) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    // Love state is whether upperPkList has an entry for the article's key.
                    String key = activity.article.getKey();
                    loveHolder.updateLoveState(activity.upperPkList.findByUpperPk(key) != null);
                    return;
                }
            case 4:
                {
                    LoveListViewHolder loveListHolder = (LoveListViewHolder) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    Article article = activity.article;
                    // onVoteItemClick handles taps on the love list row.
                    loveListHolder.bindLoveList(article.loveCount, article.replyCount, activity.onVoteItemClick);
                    return;
                }
            case 5:
                {
                    PostViewHolder2 commentHolder = (PostViewHolder2) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    try {
                        CommentItem comment = (CommentItem) activity.comments.get(position);
                        String writerId = comment.writerId;
                        String content = comment.content;
                        TextView contentText = commentHolder.contentText;
                        View itemView = commentHolder.itemView;
                        // setupAutoLink returns a result code. Any value other than null or "N"
                        // logs two page-view events: one for the plain path and one with the code
                        // appended to it.
                        String result = GroupLinkHelper.setupAutoLink(contentText, content, activity.group, null);
                        if (result != null && !result.equals("N")) {
                            activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD"));
                            activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD_".concat(result)));
                        }
                        // onCopyClick handles the message, onMentionClick the settings button and
                        // onCommentMenuClick the bubble, whose tag is the comment.
                        commentHolder.bindMessage(position, activity.onCopyClick, comment);
                        commentHolder.bindAdmin(writerId, activity.group);
                        bindArticleReply(position, commentHolder, comment);
                        commentHolder.loadSticker(activity, comment);
                        bindArticleThumbnails(commentHolder, comment);
                        SomoimUtil.isManagedOrOwned(activity.group);
                        commentHolder.bindSettingButton(position, activity.onMentionClick, comment);
                        commentHolder.bubbleLayout.setTag(comment);
                        commentHolder.bubbleLayout.setOnClickListener(activity.onCommentMenuClick);
                        // The row's id carries the position for onPhotoPlusClick's long press.
                        itemView.setId(position);
                        itemView.setOnLongClickListener(activity.onPhotoPlusClick);
                        commentHolder.styleContent(comment, true);
                        // Comments page with a threshold of 10; this case has no return after
                        // starting the load, but the switch ends right after.
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 6:
                {
                    PostViewHolder2 replyHolder = (PostViewHolder2) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    try {
                        CommentItem reply = (CommentItem) activity.comments.get(position);
                        String writerId = reply.writerId;
                        String content = reply.content;
                        TextView contentText = replyHolder.contentText;
                        View itemView = replyHolder.itemView;
                        String result = GroupLinkHelper.setupAutoLink(contentText, content, activity.group, null);
                        if (result != null && !result.equals("N")) {
                            activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD"));
                            activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD_".concat(result)));
                        }
                        // Replies are bound like comments but with the bottom row hidden, and
                        // bindArticleThumbnails shows their first image.
                        replyHolder.bindMessage(position, activity.onCopyClick, reply);
                        replyHolder.bindAdmin(writerId, activity.group);
                        replyHolder.hideBottomLayout();
                        replyHolder.loadSticker(activity, reply);
                        bindArticleThumbnails(replyHolder, reply);
                        ArrayList comments = activity.comments;
                        boolean nextIsRoot;
                        if (!reply.isCommentType()) {
                            int nextPosition = position + 1;
                            if (comments.size() > nextPosition) {
                                nextIsRoot = ((CommentItem) comments.get(nextPosition)).isCommentType();
                            } else {
                                nextIsRoot = false;
                            }
                        } else {
                            nextIsRoot = false;
                        }
                        // onArticleMenuClick serves both the reply-write row under a thread's last
                        // reply and taps on the reply row itself. Long press goes to onLoveClick.
                        replyHolder.setReplyWrite(nextIsRoot, position, activity.onArticleMenuClick);
                        replyHolder.settingButton.setVisibility(View.GONE);
                        itemView.setId(position);
                        itemView.setOnClickListener(activity.onArticleMenuClick);
                        itemView.setOnLongClickListener(activity.onLoveClick);
                        replyHolder.styleContent(reply, true);
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 7:
            case 8:
                {
                    PostViewHolder2 blockedHolder = (PostViewHolder2) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    CommentItem comment = (CommentItem) activity.comments.get(position);
                    // Blocked entries keep the writer line and admin badge. showBlockedMessage
                    // wires onWhisperClick to the notice, and replies also hide the settings
                    // button.
                    blockedHolder.bindMessage(position, activity.onCopyClick, comment);
                    blockedHolder.bindAdmin(comment.writerId, activity.group);
                    if (!comment.isCommentType()) {
                        blockedHolder.settingButton.setVisibility(View.GONE);
                    }
                    blockedHolder.showBlockedMessage(position, activity.onWhisperClick);
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                        return;
                    }
                    break;
                }
            case 9:
            case 10:
                {
                    PostViewHolder2 deletedHolder = (PostViewHolder2) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    // Deleted entries show their stored content and still page.
                    deletedHolder.showContent((CommentItem) activity.comments.get(position));
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.executeTask(1);
                        return;
                    }
                    break;
                }
            case 12:
                {
                    MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                    BaseActivity activity = (FCArticleActivity) host;
                    int pageSize = FCArticleActivity.NO_FLAGS;
                    // The more row only reflects showMoreButton.
                    moreHolder.setMoreState(activity.dataModel.showMoreButton);
                    return;
                }
            case 14:
                {
                    // The event-linked header repeats everything the rich-text header does, then
                    // adds the event summary, its image, up to eight attendee faces and the
                    // notification switch.
                    MemberViewHolder topHolder = (MemberViewHolder) holder;
                    FCArticleActivity activity = (FCArticleActivity) host;
                    try {
                        Article article = activity.article;
                        String articleId = article.articleId;
                        String writerId = article.writerId;
                        ArticleActionClickListener writerListener = activity.onEditClick;
                        topHolder.bindMember(writerId, article.writerName, article.getTimeDisplay(), writerListener);
                        topHolder.bindAdminBadge(writerId, activity.group);
                        topHolder.categoryText.setText(Article.categoryLabel(article.category));
                        int entryType = activity.fromType;
                        if (entryType == 200 || entryType == 194) {
                            topHolder.categoryText.setVisibility(View.GONE);
                            topHolder.moveGroupText.setVisibility(View.VISIBLE);
                            topHolder.moveGroupText.setText("\ubaa8\uc784\uc73c\ub85c \uc774\ub3d9");
                            topHolder.moveGroupText.setOnClickListener(activity.onNotifyClick);
                        }
                        topHolder.settingButton.setVisibility(View.VISIBLE);
                        topHolder.settingButton.setOnClickListener(activity.onCloseClick);
                        ViewHelper weblinkSlot = topHolder.weblinkSlot;
                        if (weblinkSlot != null && weblinkSlot.headerView != null && !article.isReady()) {
                            activity.loader.processMessage(article);
                        }
                        TextView titleText = topHolder.titleText;
                        String title = article.articleTitle;
                        titleText.setText(title != null ? title : empty);
                        String html = article.contentHtml;
                        Context context = AppContext.context;
                        activity.richEditor.setHtml(html);
                        activity.richEditor.setEditingEnabled(Boolean.FALSE);
                        activity.richEditor.setSelectEnabled(!GroupLinkHelper.isKnownLink(activity.article.contentHtml));
                        ViewHelper weblink = topHolder.weblinkSlot;
                        if (weblink != null) {
                            View weblinkView = weblink.headerView;
                            if (weblinkView != null) {
                                weblinkView.setVisibility(View.GONE);
                                if (!article.isReady()) {
                                    activity.loader.processMessage(article);
                                }
                                if (article.hasAttachment()) {
                                    TypedHolder.bindWeblink(article.attachment, topHolder.weblinkSlot, activity.onSendClick);
                                }
                            }
                        }
                        topHolder.itemView.setOnLongClickListener(activity.onQuickCommentClick);
                        // The summary joins the event's date label, location and expenses with a
                        // middle dot.
                        String eventInfo = activity.event.fullDateLabel() + " \u2219 " + activity.event.eventLocation + " \u2219 " + activity.event.eventExpenses;
                        topHolder.eventInfoText.setText(eventInfo);
                        // The event image is circle-cropped and loaded with showImage rather than
                        // displayImage.
                        ImageRequest eventRequest = ImageRequest.createEventImage(activity.event);
                        topHolder.articleThumbnail.setVisibility(View.VISIBLE);
                        eventRequest.circleCrop = true;
                        FCGlide.showImage(eventRequest, topHolder.articleThumbnail);
                        ChatItemViewHolder faces = topHolder.facesGroup;
                        faces.bubbleLayout.setVisibility(View.GONE);
                        ArrayList attendees = activity.event.attendees;
                        int attendeeCount;
                        if (attendees != null) {
                            attendeeCount = attendees.size();
                        } else {
                            attendeeCount = 0;
                        }
                        int maxMember = activity.event.eventMaxMember;
                        // Faces show only with at least one attendee. Tapping the face group opens
                        // the attendee list through AttendingMembersClickListener mode 0.
                        if (attendeeCount > 0) {
                            faces.bubbleLayout.setVisibility(View.VISIBLE);
                            faces.bubbleLayout.setOnClickListener(new AttendingMembersClickListener(this, 0));
                            ViewHelper[] slots = new ViewHelper[8];
                            ViewHelper slot1 = faces.slot1;
                            ViewHelper slot2 = faces.slot2;
                            ViewHelper slot3 = faces.slot3;
                            ViewHelper slot4 = faces.slot4;
                            ViewHelper slot5 = faces.slot5;
                            ViewHelper slot6 = faces.slot6;
                            ViewHelper slot7 = faces.slot7;
                            ViewHelper slot8 = faces.slot8;
                            slots[0] = slot1;
                            slots[1] = slot2;
                            slots[2] = slot3;
                            slots[3] = slot4;
                            slots[4] = slot5;
                            slots[5] = slot6;
                            slots[6] = slot7;
                            slots[7] = slot8;
                            // Eight slots are filled in order. Unused slots become INVISIBLE
                            // rather than GONE, so filled ones keep their places. Example: 3
                            // attendees fill slots 0 to 2 and leave 3 to 7 invisible.
                            for (int i = 0; i < 8; i++) {
                                ViewHelper slot = slots[i];
                                slot.headerView.setVisibility(View.INVISIBLE);
                                if (attendeeCount > i) {
                                    slot.headerView.setVisibility(View.VISIBLE);
                                    GroupMember member = (GroupMember) attendees.get(i);
                                    String memberId = member.memberId;
                                    if (member.isMe()) {
                                        slot.iconImage.setImageDrawable(AppContext.getDefaultImage());
                                    } else {
                                        // Attendees other than the user get a small non-persistent
                                        // profile request bound with index 0.
                                        ImageRequest request = ImageRequest.createProfileSmall(memberId);
                                        request.imageTime = request.getCachedSize();
                                        request.persistent = false;
                                        Utils.bindThumbnail(memberId, request, slot.iconImage, null, 0, null);
                                    }
                                    slot.badgeImage.setVisibility(View.GONE);
                                    // The badge shows a crown when isMemberOf holds for this
                                    // member and group, a star when only the manager flag is set,
                                    // and nothing otherwise.
                                    boolean isOwner = SomoimUtil.isMemberOf(memberId, activity.group);
                                    if (isOwner || MiscUtils.isYesFlag(member.isManager)) {
                                        slot.badgeImage.setVisibility(View.VISIBLE);
                                        slot.badgeImage.setBackgroundResource(isOwner ? R.drawable.crown_yellow
                                                : R.drawable.star_pink);
                                    }
                                    slot.rightArea.setVisibility(View.GONE);
                                    // With more than eight attendees the eighth slot swaps its
                                    // badge for the more indicator, and tapping it opens the full
                                    // list through mode 1. Example: 11 attendees fill all eight
                                    // slots, and slot 7 shows the indicator.
                                    if (i == 7 && attendeeCount > 8) {
                                        slot.badgeImage.setVisibility(View.GONE);
                                        slot.rightArea.setVisibility(View.VISIBLE);
                                        slot.headerView.setOnClickListener(new AttendingMembersClickListener(this, 1));
                                    }
                                }
                            }
                        }
                        // The notification switch is bound last, by the activity itself.
                        activity.bindNotifyToggle(topHolder);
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

    /**
     * Binds kind 2, the event's article list. Types: 1 category tab row, 2 article, 3 blocked
     * article, 4 notice, 5 blocked notice, 6 more row, 7 featured event card. Positions index
     * fragment.articleMap.
     */
    private final void bindEventArticle(int section, int position, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        // timeText starts empty and serves twice: as the fallback for a null title in type 2, and
        // as the date text in type 7, where it stays empty if parsing fails.
        String timeText = "";
        // Default badge text for staff. isMemberOf replaces it with the owner label.
        String badgeText = "\uc6b4\uc601\uc9c4";
        // 8 is the value of View.GONE; the staff badge uses it together with 0, View.VISIBLE.
        int gone = 8;
        int index = 0;
        switch (viewType) {
            case 1:
                {
                    ViewHelper[] slots = new ViewHelper[7];
                    BaseArticleViewHolder categoryHolder = (BaseArticleViewHolder) holder;
                    slots[0] = categoryHolder.firstSlot;
                    slots[1] = categoryHolder.secondSlot;
                    slots[2] = categoryHolder.thirdSlot;
                    slots[3] = categoryHolder.fourthSlot;
                    slots[4] = categoryHolder.fifthSlot;
                    slots[5] = categoryHolder.sixthSlot;
                    slots[6] = categoryHolder.seventhSlot;
                    // Tab keys in display order. Each slot shows the short label for its key and
                    // is selected when the key equals fragment.category.
                    String[] categories = {"all", "A", "E", "J", "F", "I", "V"};
                    for (; index < 7; index++) {
                        ViewHelper slot = slots[index];
                        String category = categories[index];
                        slot.titleText.setText(Article.categoryShortLabel(category));
                        slot.titleText.setSelected(TextHelper.safeEquals(((EventArticleFragment) host).category, category));
                        // Index 6 on ReceiptRunnable carries the category key to the click
                        // handler.
                        slot.titleText.setOnClickListener(new ReceiptRunnable(this, 6, category));
                    }
                    break;
                }
            case 2:
                {
                    ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                    EventArticleFragment fragment = (EventArticleFragment) host;
                    Article article = (Article) fragment.articleMap.get(position);
                    MoimGroup group = fragment.getGroupData();
                    // canPinArticle decides whether other people's articles get a settings menu;
                    // own articles use isMember instead.
                    boolean canManage = fragment.canPinArticle();
                    String writerId = article.writerId;
                    TextView titleText = articleHolder.titleText;
                    View itemView = articleHolder.itemView;
                    String title = article.articleTitle;
                    titleText.setText(title != null ? title : timeText);
                    articleHolder.contentText.setText(article.getBody());
                    // Love and reply summaries start hidden and appear only for counts above 0, so
                    // a recycled holder does not keep another article's counts.
                    articleHolder.loveLayout.setVisibility(View.GONE);
                    int loveCount = article.loveCount;
                    if (loveCount > 0) {
                        articleHolder.loveLayout.setVisibility(View.VISIBLE);
                        articleHolder.loveText.setText("\uc88b\uc544\uc694");
                        articleHolder.loveText2.setText(Integer.toString(loveCount));
                    }
                    articleHolder.replyLayout.setVisibility(View.GONE);
                    int replyCount = article.replyCount;
                    if (replyCount > 0) {
                        articleHolder.replyLayout.setVisibility(View.VISIBLE);
                        articleHolder.replyText.setText("\ub313\uae00");
                        articleHolder.replyCountText.setText(Integer.toString(replyCount));
                    }
                    int imageCount = article.imgCount;
                    View thumbnailLayout = articleHolder.thumbnailLayout;
                    // A thumbnail appears only for articles with images. A positive moderationType
                    // becomes the request's imageTime, the board key is the image name, and the
                    // request is persistent only when the user is not a member.
                    if (imageCount > 0) {
                        thumbnailLayout.setVisibility(View.VISIBLE);
                        int imageTime = article.moderationType;
                        ImageRequest request = ImageRequest.createArticleLarge();
                        if (imageTime > 0) {
                            request.imageTime = imageTime;
                        }
                        request.label = "Article_Small";
                        request.imageName = article.getBoardKey();
                        request.persistent = !fragment.isMember();
                        FCGlide.displayImage(fragment.getActivity(), request, articleHolder.thumbnailImage, null);
                    } else {
                        thumbnailLayout.setVisibility(View.GONE);
                    }
                    articleHolder.timeText.setText(article.getTimeString());
                    articleHolder.adminText.setVisibility(View.GONE);
                    // The badge shows when isMemberOf holds for the writer or isStaff accepts
                    // them; the first case gets the owner label.
                    boolean isOwner = SomoimUtil.isMemberOf(writerId, group);
                    if (isOwner || ((FCEventActivity) fragment.activity).isStaff(writerId)) {
                        articleHolder.adminText.setVisibility(View.VISIBLE);
                        TextView adminText = articleHolder.adminText;
                        if (isOwner) {
                            badgeText = "\ubaa8\uc784\uc7a5";
                        }
                        adminText.setText(badgeText);
                    }
                    // The new badge starts hidden with a 0dp right margin. Only others' new
                    // articles show it, with 3dp.
                    articleHolder.badgeNewImage.setVisibility(View.GONE);
                    ViewHelper.setRightMarginDimen(articleHolder.badgeNewImage, R.dimen.dp_0);
                    if (article.isMine()) {
                        UserInfo me = UserInfo.getInstance();
                        articleHolder.faceImage.setImageDrawable(AppContext.getDefaultImage());
                        articleHolder.faceButton.setTag(position);
                        articleHolder.faceButton.setOnClickListener(fragment.refreshListener);
                        articleHolder.nameText.setText(me.name);
                        articleHolder.bindSetting(position, fragment.isMember(), fragment.noticeClickListener);
                    } else {
                        // When the writer is in the event activity's member list, the request uses
                        // that member's image time and is persistent only for non-members.
                        // Otherwise it uses the cached size and is persistent.
                        ImageRequest request = ImageRequest.createProfileSmall(writerId);
                        GroupMember member = ((FCEventActivity) fragment.activity).findMember(writerId);
                        if (member != null) {
                            request.imageTime = member.memberImageTime;
                            request.persistent = !fragment.isMember();
                        } else {
                            request.imageTime = request.getCachedSize();
                            request.persistent = true;
                        }
                        FCGlide.displayImage(fragment.getActivity(), request, articleHolder.faceImage, null);
                        articleHolder.faceButton.setTag(position);
                        articleHolder.faceButton.setOnClickListener(fragment.refreshListener);
                        articleHolder.nameText.setText(article.writerName);
                        if (MiscUtils.isYesFlag(article.isNew)) {
                            articleHolder.badgeNewImage.setVisibility(View.VISIBLE);
                            ViewHelper.setRightMarginDimen(articleHolder.badgeNewImage, R.dimen.dp_3);
                        }
                        articleHolder.bindSetting(position, canManage, fragment.noticeClickListener);
                    }
                    ViewHelper weblinkSlot = articleHolder.weblinkSlot;
                    if (weblinkSlot != null) {
                        View weblinkView = weblinkSlot.headerView;
                        if (weblinkView != null) {
                            weblinkView.setVisibility(View.GONE);
                            if (!article.isReady()) {
                                fragment.articleLoader.processMessage(article);
                            }
                            if (article.hasAttachment()) {
                                TypedHolder.bindWeblink(article.attachment, articleHolder.weblinkSlot, fragment.loadListener);
                            }
                        }
                    }
                    // The vote slot starts hidden and the content visible. A vote article with a
                    // matching poll swaps the two below.
                    articleHolder.categoryText.setText(Article.categoryLabel(article.category));
                    articleHolder.voteSlot.headerView.setVisibility(View.GONE);
                    articleHolder.contentLayout.setVisibility(View.VISIBLE);
                    articleHolder.voteSlot.iconImage.setVisibility(View.GONE);
                    ViewHelper.setLeftMarginDimen(articleHolder.voteSlot.titleText, R.dimen.dp_16);
                    if (TextHelper.safeEquals(article.category, "V")) {
                        // Find the vote attached to this article.
                        Poll vote = null;
                        if (fragment.articleList != null) {
                            // The poll is matched by string concatenation: article.groupId plus
                            // originalTime against each poll's groupId plus writeTime. Example:
                            // groupId g1 with time 123 gives g1123 on both sides. The first match
                            // wins.
                            String voteKey = article.groupId + (long) article.originalTime;
                            ArrayList votes = fragment.articleList;
                            int size = votes.size();
                            int i = 0;
                            while (i < size) {
                                Object item = votes.get(i);
                                i++;
                                Poll candidate = (Poll) item;
                                String candidateKey = candidate.groupId + candidate.writeTime;
                                if (voteKey.equals(candidateKey)) {
                                    vote = candidate;
                                    break;
                                }
                            }
                        }
                        if (vote != null) {
                            articleHolder.voteSlot.headerView.setVisibility(View.VISIBLE);
                            articleHolder.contentLayout.setVisibility(View.GONE);
                            // Find the user's own ballot for this vote.
                            ArrayList myVotes = fragment.featuredList;
                            VoteRecord myVote = null;
                            if (myVotes != null) {
                                int size = myVotes.size();
                                int i = 0;
                                while (i < size) {
                                    Object item = myVotes.get(i);
                                    i++;
                                    VoteRecord candidate = (VoteRecord) item;
                                    // The user's ballot is the featuredList entry whose voteHk
                                    // equals the poll's groupId plus writeTime.
                                    if (TextHelper.safeEquals(vote.groupId + vote.writeTime, candidate.voteHk)) {
                                        myVote = candidate;
                                        break;
                                    }
                                }
                            }
                            String joinState;
                            if (myVote != null) {
                                joinState = "\ucc38\uc5ec\uc644\ub8cc";
                            } else {
                                joinState = "\ubbf8\ucc38\uc5ec";
                            }
                            articleHolder.voteSlot.titleText.setText(vote.voteName);
                            // A closed poll shows the plain summary. An open one colors the
                            // not-joined label with the accent color over three characters from
                            // where it is found, flag 33 being SPAN_EXCLUSIVE_EXCLUSIVE. When the
                            // user has voted that label is absent and no span is added.
                            if (vote.isClosed()) {
                                articleHolder.voteSlot.subtitleText.setText(String.format("%d\uba85 \ucc38\uc5ec \u2022 %s", Integer.valueOf(vote.totalVotersCount),
                                        joinState));
                            } else {
                                String voteText = String.format("%d\uba85 \ucc38\uc5ec \u2022 %s", Integer.valueOf(vote.totalVotersCount), joinState);
                                SpannableString spannable = new SpannableString(voteText);
                                int notJoinedIndex = voteText.indexOf("\ubbf8\ucc38\uc5ec");
                                if (notJoinedIndex >= 0) {
                                    spannable.setSpan(new ForegroundColorSpan(ColorPalette.colorAccent), notJoinedIndex, notJoinedIndex + 3, 33);
                                }
                                articleHolder.voteSlot.subtitleText.setText(spannable);
                            }
                            articleHolder.voteSlot.thirdText.setVisibility(View.GONE);
                            // The end time line shows only when voteEndDay is non-zero.
                            if (vote.voteEndDay != 0) {
                                articleHolder.voteSlot.thirdText.setVisibility(View.VISIBLE);
                                articleHolder.voteSlot.thirdText.setText(vote.getEndTimeText());
                            }
                            // A new vote article shows the icon and moves the title to a 35dp left
                            // margin; otherwise the title keeps the 16dp set above.
                            if (MiscUtils.isYesFlag(article.isNew)) {
                                articleHolder.voteSlot.iconImage.setVisibility(View.VISIBLE);
                                ViewHelper.setLeftMarginDimen(articleHolder.voteSlot.titleText, R.dimen.dp_35);
                            }
                        }
                    }
                    itemView.setId(position);
                    // Taps go to retryClickListener and long presses to menuListener; both read
                    // the position from the view id.
                    itemView.setOnClickListener(fragment.retryClickListener);
                    itemView.setOnLongClickListener(fragment.menuListener);
                    // Articles page with a threshold of 5 and start the next page with
                    // executeBackground(1).
                    if (fragment.dataModel.shouldGetMore(position, this.itemCount, 5)) {
                        fragment.dataModel.latestGetMorePosition = position;
                        fragment.executeBackground(1);
                        return;
                    }
                    break;
                }
            case 3:
                {
                    ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                    EventArticleFragment fragment = (EventArticleFragment) host;
                    Article article = (Article) fragment.articleMap.get(position);
                    MoimGroup group = fragment.getGroupData();
                    String writerId = article.writerId;
                    TextView timeView = articleHolder.timeText;
                    View itemView = articleHolder.itemView;
                    // Blocked articles show time, staff badge and profile image but a fixed notice
                    // in place of title and body.
                    timeView.setText(article.getTimeString());
                    articleHolder.adminText.setVisibility(View.GONE);
                    boolean isOwner = SomoimUtil.isMemberOf(writerId, group);
                    if (isOwner || ((FCEventActivity) fragment.activity).isStaff(writerId)) {
                        articleHolder.adminText.setVisibility(View.VISIBLE);
                        TextView adminText = articleHolder.adminText;
                        if (isOwner) {
                            badgeText = "\ubaa8\uc784\uc7a5";
                        }
                        adminText.setText(badgeText);
                    }
                    // A blocked writer not in the member list gets the cached size, but persistent
                    // is left at the request's default.
                    ImageRequest request = ImageRequest.createProfileSmall(writerId);
                    GroupMember member = ((FCEventActivity) fragment.activity).findMember(writerId);
                    if (member != null) {
                        request.imageTime = member.memberImageTime;
                        request.persistent = !fragment.isMember();
                    } else {
                        request.imageTime = request.getCachedSize();
                    }
                    FCGlide.displayImage(fragment.getActivity(), request, articleHolder.faceImage, null);
                    articleHolder.nameText.setText(article.writerName);
                    articleHolder.contentText.setText("\ucc28\ub2e8\ud55c \ud68c\uc6d0\uc758 \uae00\uc785\ub2c8\ub2e4.");
                    itemView.setTag(position);
                    // Here the tag, not the id, carries the position for emptyClickListener.
                    itemView.setOnClickListener(fragment.emptyClickListener);
                    if (fragment.dataModel.shouldGetMore(position, this.itemCount, 5)) {
                        fragment.dataModel.latestGetMorePosition = position;
                        fragment.executeBackground(1);
                        return;
                    }
                    break;
                }
            case 4:
                {
                    ArticleViewHolder noticeHolder = (ArticleViewHolder) holder;
                    EventArticleFragment fragment = (EventArticleFragment) host;
                    try {
                        Article article = (Article) fragment.articleMap.get(position);
                        boolean canManage = fragment.canPinArticle();
                        TextView noticeText = noticeHolder.noticeText;
                        View itemView = noticeHolder.itemView;
                        // Notices show a fixed prefix label before their title.
                        noticeText.setText("[\ud544\ub3c5]");
                        noticeHolder.titleText.setText(article.articleTitle);
                        noticeHolder.badgeNewImage.setVisibility(View.GONE);
                        ViewHelper.setRightMarginDimen(noticeHolder.badgeNewImage, R.dimen.dp_0);
                        // Own notices get the settings menu when the user is a member; others' use
                        // canPinArticle and may show the new badge at 3dp.
                        if (article.isMine()) {
                            noticeHolder.bindSetting(position, fragment.isMember(), fragment.noticeClickListener);
                        } else {
                            noticeHolder.bindSetting(position, canManage, fragment.noticeClickListener);
                            if (MiscUtils.isYesFlag(article.isNew)) {
                                noticeHolder.badgeNewImage.setVisibility(View.VISIBLE);
                                ViewHelper.setRightMarginDimen(noticeHolder.badgeNewImage, R.dimen.dp_3);
                            }
                        }
                        itemView.setId(position);
                        itemView.setOnClickListener(fragment.retryClickListener);
                        itemView.setOnLongClickListener(fragment.menuListener);
                        PagingState paging = fragment.dataModel;
                        // Notice rows test paging inline: no request is running, the row is at or
                        // past the last index, and it has not triggered before. Example: with
                        // itemCount 20, position 19 starts a load once, and rebinding 19 while
                        // latestGetMorePosition is 19 does nothing.
                        if (!paging.runningRequestToServer && position >= this.itemCount - 1 && position != paging.latestGetMorePosition) {
                            paging.latestGetMorePosition = position;
                            fragment.executeBackground(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 5:
                {
                    ArticleViewHolder noticeHolder = (ArticleViewHolder) holder;
                    EventArticleFragment fragment = (EventArticleFragment) host;
                    try {
                        TextView noticeText = noticeHolder.noticeText;
                        View itemView = noticeHolder.itemView;
                        noticeText.setText("[\ud544\ub3c5]");
                        noticeHolder.titleText.setText("\ucc28\ub2e8\ud55c \ud68c\uc6d0\uc758 \uae00\uc785\ub2c8\ub2e4.");
                        itemView.setTag(position);
                        itemView.setOnClickListener(fragment.emptyClickListener);
                        PagingState paging = fragment.dataModel;
                        // Same inline paging test as the notice rows above.
                        if (!paging.runningRequestToServer && position >= this.itemCount - 1 && position != paging.latestGetMorePosition) {
                            paging.latestGetMorePosition = position;
                            fragment.executeBackground(1);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            case 6:
                ((MoreButtonHolder2) holder).setMoreState(((EventArticleFragment) host).dataModel.showMoreButton);
                return;
            case 7:
                {
                    ArticleViewHolder featuredHolder = (ArticleViewHolder) holder;
                    EventArticleFragment fragment = (EventArticleFragment) host;
                    // The featured card shows fragment.pendingArticle. With none set, the switch
                    // is left and the card stays as it was.
                    Article featured = fragment.pendingArticle;
                    if (featured == null) {
                        break;
                    }
                    TextView eventTitleText = featuredHolder.eventNameText;
                    View itemView = featuredHolder.itemView;
                    eventTitleText.setText(featured.reserved1);
                    TextView eventTimeText = featuredHolder.eventDateTimeText;
                    Article current = fragment.pendingArticle;
                    try {
                        int eventDate = current.reserved2;
                        // reserved2 holds the date as YYYYMMDD and reserved3 the time as HHMM.
                        // Month and day come from the last four digits of the date. Example:
                        // reserved3 1430 gives formatAmPm(14, 30).
                        int month = eventDate % 10000 / 100;
                        int day = eventDate % 100;
                        String weekday = SomoimUtil.getKoreanWeekdayOf(eventDate);
                        int eventTime = current.reserved3;
                        timeText = month + "." + day + "(" + weekday + ") " + SomoimUtil.formatAmPm(eventTime / 100, eventTime % 100);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    eventTimeText.setText(timeText);
                    featuredHolder.eventJoinCountText.setVisibility(View.VISIBLE);
                    // reserved5 gives the attendee count, replyCount the comment count, and
                    // reserved4's yes flag shows the staff badge.
                    featuredHolder.eventJoinCountText.setText(fragment.pendingArticle.reserved5 + "\uba85 \ucc38\uc11d");
                    featuredHolder.replyCountText.setVisibility(View.VISIBLE);
                    featuredHolder.replyCountText.setText("\ub313\uae00 " + fragment.pendingArticle.replyCount + "\uac1c");
                    featuredHolder.staffBadge.setVisibility(MiscUtils.isYesFlag(fragment.pendingArticle.reserved4) ? 0 : gone);
                    itemView.setId(position);
                    itemView.setOnClickListener(fragment.retryClickListener);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Binds one of the twenty vote option slots in the article header. It reads activity.vote and
     * activity.voteRecord and may set activity.isVoteActive, which bindVoteSection reads for the
     * join button after all slots are bound.
     */
    public void bindVoteItem(ViewHelper slot, int itemIndex) {
        FCArticleActivity activity = (FCArticleActivity) host;
        Poll vote = activity.vote;
        VoteRecord myVote = activity.voteRecord;
        boolean closed = vote.isClosed();
        boolean anonymous = MiscUtils.isYesFlag(vote.useAnon);
        int totalVoters = vote.totalVotersCount;
        View itemView = slot.headerView;
        View countBar = slot.countBar;
        View rightArea = slot.rightArea;
        View checkVoteImage = slot.checkVoteImage;
        ImageView checkButton = slot.iconImage;
        TextView nameText = slot.titleText;
        TextView votersText = slot.subtitleText;
        // Slots past the poll's item count are hidden and left unbound. Example: with 4 items,
        // slots 4 to 19 return here.
        if (vote.itemsCount <= itemIndex) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // isVoteActive turns on when the poll is open and the user has no ballot. Nothing here
        // turns it off, so the state stays on the activity.
        if (myVote == null && !closed) {
            activity.isVoteActive = true;
        }
        // Only an open poll attaches the check click handler. Clickability follows isVoteActive,
        // and the tag is the item index.
        if (!closed) {
            checkButton.setOnClickListener(activity.onVoteClick);
        }
        checkButton.setTag(itemIndex);
        checkButton.setClickable(activity.isVoteActive);
        checkButton.setVisibility(View.GONE);
        checkVoteImage.setVisibility(View.GONE);
        // Four display states. Chosen while voting is active: selected checkbox, bar hidden.
        // Chosen otherwise: check mark, bar and count. Not chosen while active: empty checkbox,
        // bar hidden. Otherwise: bar and count only.
        if (myVote != null && myVote.hasItemNumber(itemIndex)) {
            if (activity.isVoteActive) {
                checkButton.setVisibility(View.VISIBLE);
                checkButton.setImageResource(R.drawable.ic_checkbox_selected);
                checkButton.setSelected(true);
                countBar.setVisibility(View.INVISIBLE);
                votersText.setVisibility(View.GONE);
            } else {
                checkVoteImage.setVisibility(View.VISIBLE);
                countBar.setVisibility(View.VISIBLE);
                votersText.setVisibility(View.VISIBLE);
            }
        } else if (activity.isVoteActive) {
            checkButton.setVisibility(View.VISIBLE);
            checkButton.setImageResource(R.drawable.ic_checkbox);
            checkButton.setSelected(false);
            countBar.setVisibility(View.INVISIBLE);
            votersText.setVisibility(View.GONE);
        } else {
            countBar.setVisibility(View.VISIBLE);
            votersText.setVisibility(View.VISIBLE);
        }
        nameText.setText(vote.getItemName(itemIndex));
        int itemVoters = vote.getItemVoterCount(itemIndex);
        votersText.setText(itemVoters + "\uba85");
        votersText.setOnClickListener(activity.onLoveListClick);
        votersText.setTag(itemIndex);
        votersText.setClickable(true);
        // Voter names can be opened only when the item has voters and the poll is not anonymous.
        if (itemVoters == 0 || anonymous) {
            votersText.setClickable(false);
        }
        // The bar update is posted to run after layout, with rightArea, the total and this item's
        // voter count handed to VoteCountBarUpdater.
        itemView.post(new VoteCountBarUpdater(this, rightArea, totalVoters, itemVoters, countBar));
    }

    /**
     * Shows a comment's first attached image on the article screen. The thumbnail block appears
     * only for comments with images that are not deleted. Every group in photoHolders is hidden
     * before photoSlot1's layout is shown, so exactly that one slot is visible even if it is in
     * the list.
     */
    public void bindArticleThumbnails(PostViewHolder2 commentHolder, CommentItem comment) {
        if (comment.hasImages() && !comment.isDeletedFlag()) {
            commentHolder.photosContainer.setVisibility(View.VISIBLE);
            ArrayList images = new ArrayList<>();
            ChatItemViewHolder imageGroup = commentHolder.photoSlot1;
            images.add(imageGroup.faceImage);
            ArrayList groups = commentHolder.photoHolders;
            int size = groups.size();
            int i = 0;
            while (i < size) {
                Object item = groups.get(i);
                i++;
                View groupView = ((ChatItemViewHolder) item).bubbleLayout;
                if (groupView != null) {
                    groupView.setVisibility(View.GONE);
                }
            }
            imageGroup.bubbleLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) images.get(0);
            imageView.setBackgroundColor(ColorPalette.colorBackground);
            ImageRequest request = ImageRequest.createCommentSmall();
            // The image name is the comment key for index 0, shown over a white picture
            // placeholder. ReceiptRunnable index 3, holding the comment, handles taps.
            request.imageName = comment.getCommentKey(0);
            request.placeholderRes = R.drawable.picture_thumbnail_white;
            FCGlide.displayImage((FCArticleActivity) host, request, imageView, null);
            imageView.setOnClickListener(new ReceiptRunnable(this, 3, comment));
            imageView.setClickable(true);
            return;
        }
        // Comments without images, or deleted ones, hide the whole block.
        commentHolder.photosContainer.setVisibility(View.GONE);
    }

    /**
     * Comment screen version of bindArticleThumbnails. It differs only in the host cast to
     * FCCommentActivity and ReceiptRunnable index 5.
     */
    public void bindCommentThumbnails(PostViewHolder2 commentHolder, CommentItem comment) {
        if (comment.hasImages() && !comment.isDeletedFlag()) {
            commentHolder.photosContainer.setVisibility(View.VISIBLE);
            ArrayList images = new ArrayList<>();
            ChatItemViewHolder imageGroup = commentHolder.photoSlot1;
            images.add(imageGroup.faceImage);
            ArrayList groups = commentHolder.photoHolders;
            int size = groups.size();
            int i = 0;
            while (i < size) {
                Object item = groups.get(i);
                i++;
                View groupView = ((ChatItemViewHolder) item).bubbleLayout;
                if (groupView != null) {
                    groupView.setVisibility(View.GONE);
                }
            }
            imageGroup.bubbleLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) images.get(0);
            imageView.setBackgroundColor(ColorPalette.colorBackground);
            ImageRequest request = ImageRequest.createCommentSmall();
            request.imageName = comment.getCommentKey(0);
            request.placeholderRes = R.drawable.picture_thumbnail_white;
            FCGlide.displayImage((FCCommentActivity) host, request, imageView, null);
            imageView.setOnClickListener(new ReceiptRunnable(this, 5, comment));
            imageView.setClickable(true);
            return;
        }
        commentHolder.photosContainer.setVisibility(View.GONE);
    }

    /**
     * Photo screen version of bindArticleThumbnails. It differs only in the host cast to
     * FCPhotoActivity and ReceiptRunnable index 20.
     */
    public void bindPhotoThumbnails(PostViewHolder2 commentHolder, CommentItem comment) {
        if (comment.hasImages() && !comment.isDeletedFlag()) {
            commentHolder.photosContainer.setVisibility(View.VISIBLE);
            ArrayList images = new ArrayList<>();
            ChatItemViewHolder imageGroup = commentHolder.photoSlot1;
            images.add(imageGroup.faceImage);
            ArrayList groups = commentHolder.photoHolders;
            int size = groups.size();
            int i = 0;
            while (i < size) {
                Object item = groups.get(i);
                i++;
                View groupView = ((ChatItemViewHolder) item).bubbleLayout;
                if (groupView != null) {
                    groupView.setVisibility(View.GONE);
                }
            }
            imageGroup.bubbleLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) images.get(0);
            imageView.setBackgroundColor(ColorPalette.colorBackground);
            ImageRequest request = ImageRequest.createCommentSmall();
            request.imageName = comment.getCommentKey(0);
            request.placeholderRes = R.drawable.picture_thumbnail_white;
            FCGlide.displayImage((FCPhotoActivity) host, request, imageView, null);
            imageView.setOnClickListener(new ReceiptRunnable(this, 20, comment));
            imageView.setClickable(true);
            return;
        }
        commentHolder.photosContainer.setVisibility(View.GONE);
    }

    /**
     * Binds the plain article header: writer, category or move-to-group text, settings, linked
     * content with analytics, title, body, weblink card, the poll section when present, up to
     * three images, and long-press handling. Any failure is logged and the rest is skipped.
     */
    public void bindArticleTop(MemberViewHolder topHolder) {
        FCArticleActivity activity = (FCArticleActivity) host;
        LongClickHandler longClickListener = activity.onQuickCommentClick;
        try {
            Article article = activity.article;
            String articleId = article.articleId;
            String writerId = article.writerId;
            String content = article.content;
            ArticleActionClickListener writerListener = activity.onEditClick;
            topHolder.bindMember(writerId, article.writerName, article.getTimeDisplay(), writerListener);
            topHolder.bindAdminBadge(writerId, activity.group);
            topHolder.categoryText.setText(Article.categoryLabel(article.category));
            int entryType = activity.fromType;
            if (entryType == 200 || entryType == 194) {
                topHolder.categoryText.setVisibility(View.GONE);
                topHolder.moveGroupText.setVisibility(View.VISIBLE);
                topHolder.moveGroupText.setText("\ubaa8\uc784\uc73c\ub85c \uc774\ub3d9");
                topHolder.moveGroupText.setOnClickListener(activity.onNotifyClick);
            }
            topHolder.settingButton.setVisibility(View.VISIBLE);
            topHolder.settingButton.setOnClickListener(activity.onCloseClick);
            ViewHelper weblinkSlot = topHolder.weblinkSlot;
            if (weblinkSlot != null && weblinkSlot.headerView != null && !article.isReady()) {
                activity.loader.processMessage(article);
            }
            // Auto-linking gets the group and the attachment here. A result code other than null
            // or "N" logs two page-view events.
            String result = GroupLinkHelper.setupAutoLink(topHolder.contentText, content, activity.group, article.attachment);
            if (result != null && !result.equals("N")) {
                activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD"));
                activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD_".concat(result)));
            }
            TextView titleText = topHolder.titleText;
            String title = article.articleTitle;
            titleText.setText(title == null ? "" : title);
            topHolder.contentText.setText(article.getBody());
            ViewHelper weblink = topHolder.weblinkSlot;
            if (weblink != null) {
                View weblinkView = weblink.headerView;
                if (weblinkView != null) {
                    weblinkView.setVisibility(View.GONE);
                    if (!article.isReady()) {
                        activity.loader.processMessage(article);
                    }
                    if (article.hasAttachment()) {
                        TypedHolder.bindWeblink(article.attachment, topHolder.weblinkSlot, activity.onSendClick);
                    }
                }
            }
            topHolder.voteGroup.bubbleLayout.setVisibility(View.GONE);
            Poll vote = activity.vote;
            // When a vote exists with a non-blank name, its section shows and contentsLayout is
            // hidden.
            if (vote != null && !TextHelper.isBlank(vote.voteName)) {
                topHolder.voteGroup.bubbleLayout.setVisibility(View.VISIBLE);
                topHolder.contentsLayout.setVisibility(View.GONE);
                bindVoteSection(topHolder.voteGroup);
            }
            // All three slots are hidden first, so a reused holder does not keep images from a
            // previous article. Only the first min(imageCount, 3) are shown again, and only when
            // activity.isWriter (a new-version article) is set.
            ViewHelper[] thumbnails = {topHolder.firstThumbnail, topHolder.secondThumbnail, topHolder.thirdThumbnail};
            int hideIndex = 0;
            int limit;
            while (true) {
                // limit is set to 3 on every pass, so it leaves the loop as 3 and is lowered only
                // for 1 to 3 images. Example: imgCount 5 shows three slots, imgCount 2 shows two.
                limit = 3;
                if (hideIndex >= 3) {
                    break;
                }
                thumbnails[hideIndex].headerView.setVisibility(View.GONE);
                hideIndex++;
            }
            if (activity.isWriter) {
                int imageCount = article.imgCount;
                if (imageCount > 0) {
                    if (imageCount <= 3) {
                        limit = imageCount;
                    }
                    int imageIndex;
                    for (int slotIndex = 0; slotIndex < limit; slotIndex = imageIndex) {
                        ViewHelper slot = thumbnails[slotIndex];
                        View slotView = slot.headerView;
                        ImageView image = slot.iconImage;
                        slotView.setVisibility(View.VISIBLE);
                        image.setVisibility(View.VISIBLE);
                        // Image indexes are 1-based, both in the image keys and in the tag read by
                        // onBlockToggleClick.
                        imageIndex = slotIndex + 1;
                        Article current = activity.article;
                        int imageTime = current.moderationType;
                        ImageRequest request = ImageRequest.createArticleLarge();
                        if (imageTime > 0) {
                            request.imageTime = imageTime;
                        }
                        request.imageName = Article.mediumImageKey(current.articleId, imageIndex);
                        request.label = "Article_Medium";
                        Article latest = activity.article;
                        // Older articles only have the large image size.
                        if (latest.writeTime < 713335400) {
                            Context context = AppContext.context;
                            int largeImageTime = latest.moderationType;
                            request = ImageRequest.createArticleLarge();
                            if (largeImageTime > 0) {
                                request.imageTime = largeImageTime;
                            }
                            request.imageName = Article.largeImageKey(latest.articleId, imageIndex);
                            request.label = "Article_Large";
                        }
                        // Only the first slot gets previewImage, set to the article's board key.
                        if (slotIndex == 0) {
                            request.previewImage = article.getBoardKey();
                        }
                        FCGlide.displayImage(activity, request, image, null);
                        image.setTag(imageIndex);
                        image.setOnClickListener(activity.onBlockToggleClick);
                    }
                }
            }
            // The body and the whole header both send long presses to onQuickCommentClick.
            topHolder.contentText.setOnLongClickListener(longClickListener);
            topHolder.itemView.setOnLongClickListener(longClickListener);
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }

    public void bindArticleReply(int position, PostViewHolder2 commentHolder, CommentItem comment) {
        FCArticleActivity activity = (FCArticleActivity) host;
        // Love and reply actions need activity.isWriter and a non-deleted comment; otherwise the
        // bottom row is hidden. loveLayout gets a new ArticleActionClickListener mode 13 on each
        // bind, and replyMeText carries the position in its id rather than its tag.
        if (activity.isWriter && !comment.isDeletedFlag()) {
            String key = comment.getArticleKey();
            commentHolder.bindLove(comment, activity.upperPkList.findByUpperPk(key) != null);
            commentHolder.replyWriteLayout.setTag(position);
            commentHolder.replyWriteLayout.setOnClickListener(activity.onCommentLoveClick);
            commentHolder.loveLayout.setTag(position);
            commentHolder.loveLayout.setOnClickListener(new ArticleActionClickListener(activity, 13));
            commentHolder.loveMeText.setTag(position);
            commentHolder.loveMeText.setOnClickListener(activity.onLinkClick);
            commentHolder.replyMeText.setId(position);
            commentHolder.replyMeText.setOnClickListener(activity.onArticleMenuClick);
            return;
        }
        commentHolder.hideBottomLayout();
    }

    /**
     * Love and reply actions for a feed comment. Count and state come from activity.loves. Long
     * press on love is attached only when the count is above 0 and set to null otherwise, so a
     * recycled holder drops the old listener.
     */
    public void bindFeedCommentActions(int position, PostViewHolder4 commentHolder, Article2 comment) {
        FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
        String key = comment.articleKey();
        boolean loved = activity.loves.find(key) != null;
        commentHolder.updateLove(comment.loveCount, loved);
        commentHolder.loveLayout.setTag(position);
        commentHolder.loveLayout.setOnClickListener(activity.profileListener);
        commentHolder.loveLayout.setOnLongClickListener(comment.loveCount > 0 ? activity.dialogListener : null);
        commentHolder.replyMeText.setTag(position);
        commentHolder.replyMeText.setOnClickListener(activity.menuListener);
    }

    public void bindFeedReply(int position, PostViewHolder4 replyHolder, Comment2 reply) {
        FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
        String key = reply.getKey();
        boolean loved = activity.loveList.find(key) != null;
        replyHolder.updateLove(reply.loveCount, loved);
        // The reply action is hidden (8) on the user's own replies, matched by fcid, and shown (0)
        // on others. Long press on love follows the same count rule as feed comments.
        replyHolder.replyMeText.setVisibility(TextHelper.safeEquals(reply.writerId, UserInfo.getInstance().fcid) ? 8 : 0);
        replyHolder.loveLayout.setTag(position);
        replyHolder.loveLayout.setOnClickListener(activity.refreshClickListener);
        replyHolder.loveLayout.setOnLongClickListener(reply.loveCount > 0 ? activity.loveMenuListener : null);
        replyHolder.replyMeText.setTag(position);
        replyHolder.replyMeText.setOnClickListener(activity.sendClickListener);
    }

    /**
     * Love and reply actions are bound for comments that are not deleted, with no isWriter or
     * isNewPhoto check.
     */
    public void bindCommentReply(int position, PostViewHolder2 commentHolder, CommentItem comment) {
        // Love state is read from activity.paging by the comment's article key. Each action view
        // takes the position as its tag for its own listener.
        FCCommentActivity activity = (FCCommentActivity) host;
        if (!comment.isDeletedFlag()) {
            String key = comment.getArticleKey();
            commentHolder.bindLove(comment, activity.paging.findByUpperPk(key) != null);
            commentHolder.updateReplyMe(comment);
            commentHolder.replyWriteLayout.setTag(position);
            commentHolder.replyWriteLayout.setOnClickListener(activity.replyClickListener);
            commentHolder.loveLayout.setTag(position);
            commentHolder.loveLayout.setOnClickListener(activity.loveListClickListener);
            commentHolder.loveMeText.setTag(position);
            commentHolder.loveMeText.setOnClickListener(activity.loveClickListener);
            commentHolder.replyMeText.setTag(position);
            commentHolder.replyMeText.setOnClickListener(activity.tagClickListener);
            return;
        }
        commentHolder.hideBottomLayout();
    }

    public void bindPhotoReply(int position, PostViewHolder2 commentHolder, CommentItem comment) {
        FCPhotoActivity activity = (FCPhotoActivity) host;
        // The love row here depends on isNewPhoto as well as the deleted flag. loveLayout gets a
        // new PhotoClickListener3 mode 7, and replyMeText carries the position in its id.
        if (activity.isNewPhoto && !comment.isDeletedFlag()) {
            String key = comment.getArticleKey();
            commentHolder.bindLove(comment, activity.upperPkList.findByUpperPk(key) != null);
            commentHolder.replyWriteLayout.setTag(position);
            commentHolder.replyWriteLayout.setOnClickListener(activity.commentReplyListener);
            commentHolder.loveLayout.setTag(position);
            commentHolder.loveLayout.setOnClickListener(new PhotoClickListener3(activity, 7));
            commentHolder.loveMeText.setTag(position);
            commentHolder.loveMeText.setOnClickListener(activity.commentLoveListener);
            commentHolder.replyMeText.setId(position);
            commentHolder.replyMeText.setOnClickListener(activity.commentReplyListener);
            return;
        }
        commentHolder.hideBottomLayout();
    }

    public void bindNgCommentReply(int position, ChatBubbleViewHolder replyHolder, Comment3 reply) {
        FCNGCommentActivity activity = (FCNGCommentActivity) host;
        // Reply actions follow the head comment's rule: none for blocked or deleted replies.
        // reportClickListener serves both the write row and replyMeText, told apart from the head
        // by the tag positions.
        if (!reply.isBlocked() && !reply.isDeleted()) {
            String key = reply.getCommentKey();
            replyHolder.bindLoveButton(reply, activity.loveList.findByUpperPk(key) != null);
            if (reply.canReply(activity.article)) {
                replyHolder.bindPrivateMessage(reply);
            }
            replyHolder.replyWriteLayout.setTag(position);
            replyHolder.replyWriteLayout.setOnClickListener(activity.reportClickListener);
            replyHolder.loveLayout.setTag(position);
            replyHolder.loveLayout.setOnClickListener(activity.shareClickListener);
            replyHolder.replyMeText.setTag(position);
            replyHolder.replyMeText.setOnClickListener(activity.reportClickListener);
            return;
        }
        replyHolder.hideBottomLayout();
    }

    /**
     * Fills the notification bar shown on the comment screen's head rows. isFromNotification
     * decides whether the bar navigates, isFromAlarm picks the article or photo wording, fromType
     * picks one of five sentences, and the writer name and object word are bolded.
     */
    public void bindCommentTop(PostViewHolder2 topHolder) {
        FCCommentActivity activity = (FCCommentActivity) host;
        boolean canMove;
        try {
            ItemList pendingItems = FCCommentActivity.pendingComments;
            canMove = activity.isFromNotification();
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
        View topButton = topHolder.topButton;
        try {
            // A bar that cannot navigate loses its listener and gets a transparent background
            // (color 0).
            if (canMove) {
                topButton.setOnClickListener(activity.headerClickListener);
            } else {
                topButton.setOnClickListener(null);
                topHolder.topButton.setBackgroundColor(0);
            }
            boolean isArticle = activity.isFromAlarm();
            String writerName = "";
            String objectType;
            String message;
            if (isArticle) {
                Article article = activity.article;
                if (article != null) {
                    writerName = article.writerName;
                }
                objectType = "\uac8c\uc2dc\uae00";
                int pushType = activity.fromType;
                // The nested conditional reads from the inside: 130 picks the last sentence, 131
                // the fourth, 141 the third, 142 the second, and any other value the first. A null
                // article leaves writerName empty.
                message = pushType != 130
                        ? pushType != 131
                        ? pushType != 141
                        ? pushType != 142
                        ? writerName
                        + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4.";
            } else {
                PhotoComment photo = activity.photo;
                if (photo != null) {
                    writerName = photo.writerName;
                }
                int pushType = activity.fromType;
                // Photo wording uses the same pattern with 135, 136, 146 and 147.
                message = pushType != 135
                        ? pushType != 136
                        ? pushType != 146
                        ? pushType != 147
                        ? writerName
                        + "\ub2d8\uc758 \uc0ac\uc9c4\uc5d0 \uc788\ub294 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uc0ac\uc9c4\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uc0ac\uc9c4\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uc0ac\uc9c4\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4."
                        : writerName
                        + "\ub2d8\uc758 \uc0ac\uc9c4\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4.";
                objectType = "\uc0ac\uc9c4";
            }
            // boldKeywords gets the message and the writer name and object word to bold in it.
            String[] highlights = {writerName, objectType};
            topHolder.topText.setText(TextHelper.boldKeywords(message, highlights));
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Notification bar for the feed reply screen. isFeedNotificationType decides navigation, and
     * fromType 72, 73, 75 or 76 picks a specific sentence, any other value the default.
     */
    public void bindFeedReplyTop(PostViewHolder4 topHolder) {
        FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
        boolean canMove;
        try {
            ItemList pendingItems = FCFeedReplyActivity.pendingReplyList;
            canMove = activity.isFeedNotificationType();
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
        View topButton = topHolder.topButton;
        try {
            if (canMove) {
                topButton.setOnClickListener(activity.editClickListener);
            } else {
                topButton.setOnClickListener(null);
                topHolder.topButton.setBackgroundColor(0);
            }
            WriterComment article = activity.feedArticle;
            String writerName;
            if (article != null) {
                writerName = article.writerName;
            } else {
                writerName = "";
            }
            String message;
            switch (activity.fromType) {
                case 72:
                    message = writerName + "\ub2d8\uc758 \ud53c\ub4dc \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4.";
                    break;
                case 73:
                    message = writerName + "\ub2d8\uc758 \ud53c\ub4dc \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4.";
                    break;
                case 75:
                    message = writerName + "\ub2d8\uc758 \ud53c\ub4dc \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4.";
                    break;
                case 76:
                    message = writerName + "\ub2d8\uc758 \ud53c\ub4dc \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4.";
                    break;
                default:
                    message = writerName + "\ub2d8\uc758 \ud53c\ub4dc \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4.";
                    break;
            }
            String[] highlights = {writerName, "\ud53c\ub4dc \uac8c\uc2dc\uae00"};
            topHolder.topText.setText(TextHelper.boldKeywords(message, highlights));
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Notification bar for kind 10. Navigation is allowed for article or reply pushes, and
     * fromType 230, 231, 241 or 242 picks the sentence with the same nested pattern as
     * bindCommentTop.
     */
    public void bindNgCommentTop(ChatBubbleViewHolder topHolder) {
        FCNGCommentActivity activity = (FCNGCommentActivity) host;
        boolean canMove;
        try {
            ItemList pendingItems = FCNGCommentActivity.pendingReplyList;
            canMove = PushTypeHelper.isArticlePush(activity.fromType) || PushTypeHelper.isReplyPush(activity.fromType);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
        View topButton = topHolder.topButton;
        try {
            if (canMove) {
                topButton.setOnClickListener(activity.replyClickListener);
            } else {
                topButton.setOnClickListener(null);
                topHolder.topButton.setBackgroundColor(0);
            }
            Article3 article = activity.article;
            String writerName;
            if (article != null) {
                writerName = article.writerName;
            } else {
                writerName = "";
            }
            int pushType = activity.fromType;
            String message = pushType != 230
                    ? pushType != 231
                    ? pushType != 241
                    ? pushType != 242
                    ? writerName
                    + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4."
                    : writerName
                    + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4."
                    : writerName
                    + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc744 \uc88b\uc544\ud569\ub2c8\ub2e4."
                    : writerName
                    + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub2f5\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4."
                    : writerName
                    + "\ub2d8\uc758 \uac8c\uc2dc\uae00\uc5d0 \uc788\ub294 \ub0b4 \ub313\uae00\uc5d0 \ub2ec\ub9b0 \ub2f5\uae00\uc785\ub2c8\ub2e4.";
            String[] highlights = {writerName, "\uac8c\uc2dc\uae00"};
            topHolder.topText.setText(TextHelper.boldKeywords(message, highlights));
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds the poll block in the article header: name, multi-select and anonymous labels,
     * remaining time, twenty option slots through bindVoteItem, join and close buttons, voter
     * summary, and whether joining is enabled. A failure in the first try skips everything after
     * it.
     */
    public void bindVoteSection(ChatItemViewHolder voteGroup) {
        FCArticleActivity activity = (FCArticleActivity) host;
        Poll vote;
        VoteRecord myVote;
        boolean anonymous;
        int totalVoters;
        TextView remainingText;
        boolean closed;
        try {
            vote = activity.vote;
            myVote = activity.voteRecord;
            closed = vote.isClosed();
            anonymous = MiscUtils.isYesFlag(vote.useAnon);
            totalVoters = vote.totalVotersCount;
            voteGroup.voteNameText.setText(vote.voteName);
            // selectableCount above 1 shows the multi-select label.
            if (activity.vote.selectableCount > 1) {
                voteGroup.multiSelectText.setVisibility(View.VISIBLE);
            }
            // For an anonymous single-select poll the multi-select view is reused for the
            // anonymous label and anonymousText is hidden. A multi-select poll shows anonymousText
            // beside it instead.
            if (MiscUtils.isYesFlag(activity.vote.useAnon)) {
                if (activity.vote.selectableCount <= 1) {
                    voteGroup.multiSelectText.setVisibility(View.VISIBLE);
                    voteGroup.multiSelectText.setText("\uc775\uba85 \ud22c\ud45c");
                    voteGroup.anonymousText.setVisibility(View.GONE);
                } else {
                    voteGroup.anonymousText.setVisibility(View.VISIBLE);
                    voteGroup.anonymousText.setText("\u00b7 \uc775\uba85 \ud22c\ud45c");
                }
            }
            remainingText = voteGroup.remainingText;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
        Poll currentVote = activity.vote;
        try {
            // Open polls show the remaining time from the end day and time; closed ones show the
            // end text in gray. The line is hidden when voteEndDay is 0.
            if (!closed) {
                remainingText.setText(currentVote.getRemainingTime(currentVote.voteEndDay, currentVote.voteEndTime, remainingText));
            } else {
                remainingText.setText(currentVote.getEndTimeText());
                remainingText.setTextColor(ColorPalette.colorGray);
            }
            remainingText.setVisibility(activity.vote.voteEndDay == 0 ? 8 : 0);
            ViewHelper[] slots = new ViewHelper[20];
            slots[0] = voteGroup.slot1;
            slots[1] = voteGroup.slot2;
            slots[2] = voteGroup.slot3;
            slots[3] = voteGroup.slot4;
            slots[4] = voteGroup.slot5;
            slots[5] = voteGroup.slot6;
            slots[6] = voteGroup.slot7;
            slots[7] = voteGroup.slot8;
            slots[8] = voteGroup.slot9;
            slots[9] = voteGroup.slot10;
            slots[10] = voteGroup.slot11;
            slots[11] = voteGroup.slot12;
            slots[12] = voteGroup.slot13;
            slots[13] = voteGroup.slot14;
            slots[14] = voteGroup.slot15;
            slots[15] = voteGroup.slot16;
            slots[16] = voteGroup.slot17;
            slots[17] = voteGroup.slot18;
            slots[18] = voteGroup.slot19;
            slots[19] = voteGroup.slot20;
            // Every slot is bound, even past itemsCount, so bindVoteItem can hide the unused ones.
            // This also sets isVoteActive before the join button reads it.
            for (int i = 0; i < 20; i++) {
                bindVoteItem(slots[i], i);
            }
            TextView joinButton = voteGroup.joinButton;
            TextView closeButton = voteGroup.closeButton;
            joinButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            // Open polls show the join button: the revote label when a ballot with writeTime above
            // 0 exists and voting is not active, the plain label otherwise. onEmoticonsClick
            // handles it while active and onPhotoClick otherwise. Only the poll's writer sees the
            // close button.
            if (!closed) {
                joinButton.setVisibility(View.VISIBLE);
                joinButton.setText(myVote != null && myVote.writeTime > 0L && !activity.isVoteActive ? "\ub2e4\uc2dc \ud22c\ud45c\ud558\uae30"
                        : "\ud22c\ud45c\ud558\uae30");
                if (activity.isVoteActive) {
                    joinButton.setOnClickListener(activity.onEmoticonsClick);
                } else {
                    joinButton.setOnClickListener(activity.onPhotoClick);
                }
                if (UserInfo.isMyFcid(vote.writerId)) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setText("\ud22c\ud45c \uc885\ub8cc");
                    closeButton.setOnClickListener(activity.onImageClick);
                }
            } else {
                // Closed polls hide the button row and re-anchor the bottom layout directly under
                // the item names layout, so no gap remains.
                voteGroup.voteButtonsLayout.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) voteGroup.voteBottomLayout.getLayoutParams();
                layoutParams.topToBottom = R.id.vote_itemnames_layout;
                voteGroup.voteBottomLayout.setLayoutParams(layoutParams);
            }
            voteGroup.votersText.setText(totalVoters + "\uba85 \ucc38\uc5ec");
            voteGroup.bottomImage.setVisibility(View.VISIBLE);
            View bottomLayout = voteGroup.voteBottomLayout;
            // Tag -1 marks the whole-poll voter list for onLoveListClick, while option counts
            // carry item indexes 0 to 19.
            bottomLayout.setOnClickListener(activity.onLoveListClick);
            bottomLayout.setTag(-1);
            bottomLayout.setClickable(true);
            // With no voters, or an anonymous poll, the summary is not clickable and its arrow
            // image is INVISIBLE.
            if (totalVoters == 0 || anonymous) {
                bottomLayout.setClickable(false);
                voteGroup.bottomImage.setVisibility(View.INVISIBLE);
            }
            // Joining is enabled when the ballot lists item numbers, or when an earlier ballot
            // exists (writeTime above 0). With no ballot it stays disabled.
            if (myVote != null && !myVote.getItemNumbers().isEmpty()) {
                joinButton.setEnabled(true);
                return;
            }
            joinButton.setEnabled(false);
            if (myVote != null && myVote.writeTime > 0L) {
                joinButton.setEnabled(true);
            }
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Routes each bind by kind. Kinds 0, 2, 4 and 8 to 11 go to their own methods; kinds 1, 3, 5,
     * 6, 7 and 12 are bound inline below. Every branch then switches on the holder's view type
     * from getItemViewType.
     */
    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
        switch (kind) {
            case 0:
                bindArticle(section, position, holder);
                return;
            case 1:
                switch (holder.getItemViewType()) {
                    case 1:
                        {
                            // Head comment of the comment screen: linked text, writer via
                            // CommentClickListener2 mode 9, notification bar and admin badge, then
                            // actions unless deleted.
                            PostViewHolder2 topHolder = (PostViewHolder2) holder;
                            FCCommentActivity activity = (FCCommentActivity) host;
                            try {
                                CommentItem comment = activity.comment;
                                String writerId = comment.writerId;
                                String content = comment.content;
                                GroupLinkHelper.setupAutoLink(topHolder.contentText, content, null, null);
                                topHolder.bindMessage(0, new CommentClickListener2(activity, 9), comment);
                                bindCommentTop(topHolder);
                                topHolder.bindAdmin(writerId, activity.group);
                                if (!comment.isDeletedFlag()) {
                                    String key = comment.getArticleKey();
                                    // Love state comes from activity.paging. loveLayout and
                                    // loveMeText get new CommentClickListener2 instances with
                                    // modes 1 and 3. replyMeText tag -1 marks the head for
                                    // tagClickListener, since reply rows pass their positions.
                                    topHolder.bindLove(comment, activity.paging.findByUpperPk(key) != null);
                                    topHolder.updateReplyMe(comment);
                                    topHolder.replyWriteLayout.setOnClickListener(activity.replyClickListener);
                                    topHolder.loveLayout.setOnClickListener(new CommentClickListener2(activity, 1));
                                    topHolder.loveMeText.setOnClickListener(new CommentClickListener2(activity, 3));
                                    topHolder.replyMeText.setTag(-1);
                                    topHolder.replyMeText.setOnClickListener(activity.tagClickListener);
                                } else {
                                    topHolder.hideBottomLayout();
                                }
                                topHolder.loadSticker(activity, comment);
                                bindCommentThumbnails(topHolder, comment);
                                topHolder.bubbleLayout.setTag(comment);
                                topHolder.bubbleLayout.setOnClickListener(activity.contentClickListener);
                                topHolder.itemView.setOnLongClickListener(activity.itemLongClickListener);
                                // The comment screen styles content with false, for the head and
                                // for replies.
                                topHolder.styleContent(comment, false);
                                break;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                break;
                            }
                        }
                    case 2:
                        {
                            PostViewHolder2 commentHolder = (PostViewHolder2) holder;
                            FCCommentActivity activity = (FCCommentActivity) host;
                            try {
                                // Reply rows: linked text, writer via profileClickListener, admin
                                // badge, actions from bindCommentReply, sticker and first image.
                                CommentItem comment = (CommentItem) activity.comments.get(position);
                                String writerId = comment.writerId;
                                String content = comment.content;
                                TextView contentText = commentHolder.contentText;
                                View itemView = commentHolder.itemView;
                                GroupLinkHelper.setupAutoLink(contentText, content, null, null);
                                commentHolder.bindMessage(position, activity.profileClickListener, comment);
                                commentHolder.bindAdmin(writerId, activity.group);
                                bindCommentReply(position, commentHolder, comment);
                                commentHolder.loadSticker(activity, comment);
                                bindCommentThumbnails(commentHolder, comment);
                                SomoimUtil.isManagedOrOwned(activity.group);
                                commentHolder.bindSettingButton(position, activity.moreClickListener, comment);
                                commentHolder.bubbleLayout.setTag(comment);
                                commentHolder.bubbleLayout.setOnClickListener(activity.contentClickListener);
                                // The id carries the position for contentLongClickListener; then
                                // replies page with a threshold of 10.
                                itemView.setId(position);
                                itemView.setOnLongClickListener(activity.contentLongClickListener);
                                commentHolder.styleContent(comment, false);
                                if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                                    activity.dataModel.latestGetMorePosition = position;
                                    activity.executeTask(1);
                                }
                                break;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                break;
                            }
                        }
                    case 3:
                        {
                            // Blocked head comment: writer line and admin badge, then the blocked
                            // notice with no listener.
                            PostViewHolder2 topHolder = (PostViewHolder2) holder;
                            FCCommentActivity activity = (FCCommentActivity) host;
                            try {
                                bindCommentTop(topHolder);
                                CommentItem comment = activity.comment;
                                topHolder.bindMessage(0, new CommentClickListener2(activity, 9), comment);
                                bindCommentTop(topHolder);
                                topHolder.bindAdmin(activity.comment.writerId, activity.group);
                                topHolder.showBlockedMessage(0, null);
                                break;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                break;
                            }
                        }
                    case 4:
                        {
                            PostViewHolder2 blockedHolder = (PostViewHolder2) holder;
                            FCCommentActivity activity = (FCCommentActivity) host;
                            // Blocked replies show the writer line, admin badge and blocked
                            // notice, and still page.
                            CommentItem comment = (CommentItem) activity.comments.get(position);
                            blockedHolder.bindMessage(position, activity.profileClickListener, comment);
                            blockedHolder.bindAdmin(comment.writerId, activity.group);
                            blockedHolder.showBlockedMessage(position, activity.blockedClickListener);
                            if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                                activity.dataModel.latestGetMorePosition = position;
                                activity.executeTask(1);
                            }
                            break;
                        }
                    case 5:
                        {
                            // Deleted head: notification bar, then the stored content through
                            // showContent.
                            PostViewHolder2 deletedHolder = (PostViewHolder2) holder;
                            bindCommentTop(deletedHolder);
                            deletedHolder.showContent(((FCCommentActivity) host).comment);
                            break;
                        }
                    case 6:
                        {
                            PostViewHolder2 deletedHolder = (PostViewHolder2) holder;
                            FCCommentActivity activity = (FCCommentActivity) host;
                            deletedHolder.showContent((CommentItem) activity.comments.get(position));
                            if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                                activity.dataModel.latestGetMorePosition = position;
                                activity.executeTask(1);
                            }
                            break;
                        }
                    case 7:
                        {
                            MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                            BaseActivity activity = (FCCommentActivity) host;
                            ItemList pendingItems = FCCommentActivity.pendingComments;
                            moreHolder.setMoreState(activity.dataModel.showMoreButton);
                            break;
                        }
                    default:
                        break;
                }
                return;
            case 2:
                bindEventArticle(section, position, holder);
                return;
            case 3:
                {
                    // Photo grid for PhotoFragment. Type 1 is a row of three photos and type 2 the
                    // more row.
                    int viewType = holder.getItemViewType();
                    if (viewType != 1) {
                        if (viewType == 2) {
                            ((MoreButtonHolder2) holder).setMoreState(((PhotoFragment) host).dataModel.showMoreButton);
                        }
                    } else {
                        ViewHelper[] slots = new ViewHelper[3];
                        BaseArticleViewHolder photoHolder = (BaseArticleViewHolder) holder;
                        PhotoFragment fragment = (PhotoFragment) host;
                        try {
                            slots[0] = photoHolder.firstSlot;
                            slots[1] = photoHolder.secondSlot;
                            slots[2] = photoHolder.thirdSlot;
                            int photoCount = fragment.photoList.size();
                            for (int i = 0; i < 3; i++) {
                                ViewHelper slot = slots[i];
                                View slotView = slot.headerView;
                                slotView.setVisibility(View.INVISIBLE);
                                ImageView image = slot.iconImage;
                                View countLayout = slot.countBar;
                                View newBadge = slot.checkVoteImage;
                                // Row r covers photos 3r to 3r+2. Example: with 7 photos, row 2
                                // shows photo 6 only and leaves slots 1 and 2 INVISIBLE, so the
                                // row keeps its layout.
                                int photoIndex = position * 3 + i;
                                if (photoIndex < photoCount) {
                                    slotView.setVisibility(View.VISIBLE);
                                    PhotoComment photo = (PhotoComment) fragment.photoList.get(photoIndex);
                                    ImageRequest request = ImageRequest.createPhotoAlbum(photo);
                                    request.persistent = !fragment.isMember();
                                    FCGlide.displayImage(fragment.getActivity(), request, image, null);
                                    // The image's id is the row position and its tag the photo,
                                    // both read by taskRunner.
                                    image.setId(position);
                                    image.setTag(photo);
                                    image.setOnClickListener(fragment.taskRunner);
                                    // countBar may be absent from the layout. When present it
                                    // starts GONE and reappears if the photo has replies or loves,
                                    // each part with its own count.
                                    if (countLayout != null) {
                                        countLayout.setVisibility(View.GONE);
                                        View replyLayout = countLayout.findViewById(R.id.view_eventphoto_reply_replylayout);
                                        TextView replyText = (TextView) countLayout.findViewById(R.id.view_eventphoto_reply_replytext);
                                        if (photo.replyCount > 0) {
                                            countLayout.setVisibility(View.VISIBLE);
                                            replyLayout.setVisibility(View.VISIBLE);
                                            replyText.setText(Integer.toString(photo.replyCount));
                                        } else {
                                            replyLayout.setVisibility(View.GONE);
                                        }
                                        View loveLayout = countLayout.findViewById(R.id.view_eventphoto_reply_lovelayout);
                                        TextView loveText = (TextView) countLayout.findViewById(R.id.view_eventphoto_reply_lovetext);
                                        if (photo.loveCount > 0) {
                                            countLayout.setVisibility(View.VISIBLE);
                                            loveLayout.setVisibility(View.VISIBLE);
                                            loveText.setText(Integer.toString(photo.loveCount));
                                        } else {
                                            loveLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    // The new badge follows isNewVer: 0 is VISIBLE, 8 is GONE.
                                    newBadge.setVisibility(MiscUtils.isYesFlag(photo.isNewVer) ? 0 : 8);
                                }
                            }
                            // The grid pages with a threshold of 2, counted in rows.
                            if (fragment.dataModel.shouldGetMore(position, this.itemCount, 2)) {
                                fragment.dataModel.latestGetMorePosition = position;
                                fragment.executeBackground(1);
                            }
                        } catch (Exception e) {
                            // Errors are reported with the row position as prefix, leaving the row
                            // partly bound.
                            app.text.Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
                        }
                    }
                    return;
                }
            case 4:
                bindFeedArticle(section, position, holder);
                return;
            case 5:
                {
                    // Feed reply screen. Types: 1 head comment, 2 reply, 3 blocked head, 4 blocked
                    // reply, 5 more row. Replies index activity.replyList, and the head is
                    // activity.feedComment.
                    int viewType = holder.getItemViewType();
                    if (viewType != 1) {
                        if (viewType != 2) {
                            if (viewType != 3) {
                                if (viewType != 4) {
                                    if (viewType == 5) {
                                        MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                                        BaseActivity activity = (FCFeedReplyActivity) host;
                                        ItemList pendingItems = FCFeedReplyActivity.pendingReplyList;
                                        moreHolder.setMoreState(activity.dataModel.showMoreButton);
                                    }
                                } else {
                                    PostViewHolder4 blockedHolder = (PostViewHolder4) holder;
                                    FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
                                    // Blocked replies bind with userClickListener and show the
                                    // blocked notice wired to replyClickListener.
                                    blockedHolder.bindFeed(position, (Comment2) activity.replyList.get(position), activity.userClickListener);
                                    blockedHolder.bindBlocked(position, activity.replyClickListener);
                                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                                        activity.dataModel.latestGetMorePosition = position;
                                        activity.executeTask(1);
                                    }
                                }
                            } else {
                                PostViewHolder4 topHolder = (PostViewHolder4) holder;
                                try {
                                    // Blocked head: notification bar, post binding with
                                    // mentionClickListener, and the blocked notice without a
                                    // listener.
                                    bindFeedReplyTop(topHolder);
                                    FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
                                    topHolder.bindPost(0, activity.feedComment, activity.mentionClickListener);
                                    bindFeedReplyTop(topHolder);
                                    topHolder.bindBlocked(0, null);
                                } catch (Exception e) {
                                    SomoimHelper.logException(e);
                                }
                            }
                        } else {
                            PostViewHolder4 replyHolder = (PostViewHolder4) holder;
                            FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
                            try {
                                // Replies get highlighted mentions, and their love and reply
                                // actions come from bindFeedReply. The tag holds the position for
                                // reportMenuListener.
                                Comment2 reply = (Comment2) activity.replyList.get(position);
                                replyHolder.bindFeed(position, reply, activity.userClickListener);
                                View itemView = replyHolder.itemView;
                                replyHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                                replyHolder.contentText.setText(buildMentionSpanHighlight(reply.content), TextView.BufferType.SPANNABLE);
                                bindFeedReply(position, replyHolder, reply);
                                itemView.setTag(position);
                                itemView.setOnLongClickListener(activity.reportMenuListener);
                                if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                                    activity.dataModel.latestGetMorePosition = position;
                                    activity.executeTask(1);
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        }
                    } else {
                        PostViewHolder4 topHolder = (PostViewHolder4) holder;
                        FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
                        try {
                            // Head comment: post binding with mentionClickListener, highlighted
                            // mention, notification bar, and love state from loveList by article
                            // key. Long press on love is attached only when the count is above 0,
                            // and replyMeText tag -1 marks the head for cancelClickListener.
                            Article2 comment = activity.feedComment;
                            topHolder.bindPost(0, comment, activity.mentionClickListener);
                            topHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                            topHolder.contentText.setText(buildMentionSpanHighlight(comment.content), TextView.BufferType.SPANNABLE);
                            bindFeedReplyTop(topHolder);
                            String key = comment.articleKey();
                            boolean loved = activity.loveList.find(key) != null;
                            topHolder.updateLove(comment.loveCount, loved);
                            topHolder.loveLayout.setOnClickListener(activity.moreClickListener);
                            topHolder.loveLayout.setOnLongClickListener(comment.loveCount > 0 ? activity.replyMenuListener : null);
                            topHolder.replyMeText.setTag(-1);
                            topHolder.replyMeText.setOnClickListener(activity.cancelClickListener);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // Lesson grid. Type 1 is a row of two lessons and type 2 the more row.
                    int viewType = holder.getItemViewType();
                    if (viewType != 1) {
                        if (viewType == 2) {
                            MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                            BaseActivity activity = (FCFindLessonInCategoryActivity) host;
                            boolean refreshNeeded = FCFindLessonInCategoryActivity.shouldFinish;
                            moreHolder.setMoreState(activity.dataModel.showMoreButton);
                        }
                    } else {
                        ViewHelper[] slots = new ViewHelper[2];
                        BaseArticleViewHolder lessonHolder = (BaseArticleViewHolder) holder;
                        slots[0] = lessonHolder.firstSlot;
                        slots[1] = lessonHolder.secondSlot;
                        FCFindLessonInCategoryActivity activity = (FCFindLessonInCategoryActivity) host;
                        int lessonCount = activity.lessons.size();
                        for (int i = 0; i < 2; i++) {
                            ViewHelper slot = slots[i];
                            // Row r holds lessons 2r and 2r+1. On the last row of an odd-sized
                            // list, the second slot stays INVISIBLE so the first keeps its width.
                            // Each slot's id is the lesson index for actionListener.
                            int lessonIndex = position * 2 + i;
                            slot.headerView.setVisibility(View.INVISIBLE);
                            if (lessonCount > lessonIndex) {
                                slot.headerView.setVisibility(View.VISIBLE);
                                Lesson lesson = (Lesson) activity.lessons.get(lessonIndex);
                                // Each lesson loads its small image named by its key. The
                                // teacher's persistent profile image goes through bindThumbnail
                                // with the lesson index as its index argument.
                                ImageRequest lessonRequest = ImageRequest.createLessonSmall();
                                lessonRequest.imageName = lesson.getKey();
                                FCGlide.displayImage(activity, lessonRequest, slot.iconImage, null);
                                ImageRequest teacherRequest = ImageRequest.createProfileSmall(lesson.teacherFcid);
                                teacherRequest.imageTime = teacherRequest.getCachedSize();
                                teacherRequest.persistent = true;
                                Utils.bindThumbnail(lesson.teacherFcid, teacherRequest, slot.badgeImage, null, lessonIndex, null);
                                slot.titleText.setText(lesson.teacherName);
                                slot.subtitleText.setText(lesson.lessonName);
                                // The location name is looked up from ngLocation4Id.
                                slot.thirdText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id));
                                TextView dayText = slot.fourthText;
                                String date = Lesson.formatShortDate(lesson.startDay);
                                int startTime = lesson.startTime;
                                // The start shows as the short date plus formatHour:formatMinute
                                // of startTime.
                                String time = SomoimUtil.formatHour(startTime) + ":" + SomoimUtil.formatMinute(startTime);
                                dayText.setText(date + " " + time);
                                slot.headerView.setId(lessonIndex);
                                slot.headerView.setOnClickListener(activity.actionListener);
                            }
                        }
                        // Lessons page with a threshold of 10, counted in rows.
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Group list for FCG20sAdminGroupActivity. Type 1 is a group card from
                    // filterIds and type 2 the more row.
                    int viewType = holder.getItemViewType();
                    if (viewType != 1) {
                        if (viewType == 2) {
                            MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                            BaseActivity activity = (FCG20sAdminGroupActivity) host;
                            boolean refreshNeeded = FCG20sAdminGroupActivity.finishRequested;
                            moreHolder.setMoreState(activity.dataModel.showMoreButton);
                        }
                    } else {
                        MoimThumbnailViewHolder organizerHolder = (MoimThumbnailViewHolder) holder;
                        FCG20sAdminGroupActivity activity = (FCG20sAdminGroupActivity) host;
                        MoimGroup group = (MoimGroup) activity.filterIds.get(position);
                        // Thumbnail, new/hot badge and keep button. The button's state is whether
                        // the group is a favorite, and its taps go to activity.clickListener.
                        organizerHolder.bindThumbnail(activity, group);
                        organizerHolder.bindNewHotBadge(group);
                        organizerHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, activity.clickListener);
                        View itemView = organizerHolder.itemView;
                        itemView.setTag(position);
                        // Row taps go to this adapter's ActionClickListener4, the type the kind 7
                        // constructor builds, with the position as tag.
                        itemView.setOnClickListener((ActionClickListener4) this.clickListener);
                        if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                            Context context = AppContext.context;
                            activity.dataModel.latestGetMorePosition = position;
                            activity.executeTask(1);
                        }
                    }
                    return;
                }
            case 8:
                bindKeepGroupEvent(section, position, holder);
                return;
            case 9:
                bindKeepersList(section, position, holder);
                return;
            case 10:
                bindNgComment(section, position, holder);
                return;
            case 11:
                bindPhoto(section, position, holder);
                return;
            default:
                {
                    // Kind 12 trip list. Type 1 is the search bar, 2 a trip row from tripList, 3
                    // the more row.
                    int viewType = holder.getItemViewType();
                    if (viewType != 1) {
                        if (viewType != 2) {
                            if (viewType == 3) {
                                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                                BaseActivity activity = (FCTripListActivity) host;
                                boolean refreshNeeded = FCTripListActivity.needsReload;
                                moreHolder.setMoreState(activity.dataModel.showMoreButton);
                            }
                        } else {
                            BaseArticleViewHolder tripHolder = (BaseArticleViewHolder) holder;
                            FCTripListActivity activity = (FCTripListActivity) host;
                            Article3 trip = (Article3) activity.tripList.get(position);
                            // getLessonMinYmd gives a YYYYMMDD int. Division splits year, month
                            // and day, and the weekday label is computed from all three.
                            int ymd = trip.getLessonMinYmd();
                            int year = ymd / 10000;
                            int month = ymd % 10000 / 100;
                            int day = ymd % 100;
                            String weekday = SomoimUtil.getKoreanWeekday(year, month, day);
                            ViewHelper dateSlot = tripHolder.firstSlot;
                            View itemView = tripHolder.itemView;
                            dateSlot.titleText.setText(month + "\uc6d4");
                            tripHolder.firstSlot.subtitleText.setText(day + "\uc77c");
                            tripHolder.firstSlot.thirdText.setText(weekday + "\uc694\uc77c");
                            tripHolder.secondSlot.titleText.setText(trip.writerName);
                            String coLeaderName = trip.lessonHost;
                            // A second leader appears after "&" unless lessonHost is null or the
                            // literal text "(null)"; otherwise both views are GONE.
                            if (coLeaderName != null && !coLeaderName.equals("(null)")) {
                                tripHolder.secondSlot.subtitleText.setVisibility(View.VISIBLE);
                                tripHolder.secondSlot.thirdText.setVisibility(View.VISIBLE);
                                tripHolder.secondSlot.subtitleText.setText("&");
                                tripHolder.secondSlot.thirdText.setText(trip.lessonHost);
                            } else {
                                tripHolder.secondSlot.subtitleText.setVisibility(View.GONE);
                                tripHolder.secondSlot.thirdText.setVisibility(View.GONE);
                            }
                            tripHolder.secondSlot.fourthText.setText("\ub3d9\ud589\uc7a5");
                            boolean blocked = trip.isBlocked();
                            TextView titleText = tripHolder.nameText;
                            String title = trip.articleTitle;
                            // Blocked trips show their title through StringFormatter.blockedText.
                            if (blocked) {
                                titleText.setText(StringFormatter.blockedText(title));
                            } else {
                                titleText.setText(title);
                            }
                            tripHolder.thirdSlot.titleText.setText(trip.getLessonPeriodText());
                            tripHolder.thirdSlot.subtitleText.setText(trip.lessonLoc);
                            itemView.setId(position);
                            itemView.setOnClickListener(activity.tripListener1);
                            int loveCount = trip.loveCount;
                            ViewHelper loveSlot = tripHolder.fourthSlot;
                            // Love and reply counts show only above 0 and otherwise hide their
                            // slot, so recycled rows do not keep old counts.
                            if (loveCount > 0) {
                                loveSlot.headerView.setVisibility(View.VISIBLE);
                                String count = Integer.toString(loveCount);
                                tripHolder.fourthSlot.titleText.setText(count);
                            } else {
                                loveSlot.headerView.setVisibility(View.GONE);
                            }
                            int replyCount = trip.replyCount;
                            ViewHelper replySlot = tripHolder.fifthSlot;
                            if (replyCount > 0) {
                                replySlot.headerView.setVisibility(View.VISIBLE);
                                String count = Integer.toString(replyCount);
                                tripHolder.fifthSlot.titleText.setText(count);
                            } else {
                                replySlot.headerView.setVisibility(View.GONE);
                            }
                            if (activity.dataModel.shouldGetMore(position, this.itemCount, 10)) {
                                activity.dataModel.latestGetMorePosition = position;
                                activity.executeTask(1);
                            }
                        }
                    } else {
                        // Search bar: reset and search buttons, a region button, and start and end
                        // date buttons. Selected state marks the filters that are set.
                        BaseArticleViewHolder searchHolder = (BaseArticleViewHolder) holder;
                        FCTripListActivity activity = (FCTripListActivity) host;
                        boolean noRegion;
                        try {
                            searchHolder.resetButton.setText("\uc7ac\uc124\uc815");
                            searchHolder.resetButton.setOnClickListener(activity.tripListener3);
                            searchHolder.searchButton.setText("\ucc3e\uae30");
                            searchHolder.searchButton.setOnClickListener(activity.tripListener0);
                            // A blank category in searchCondition means no region is chosen. A
                            // failure in this first try stops the bind.
                            noRegion = TextHelper.isBlank(activity.searchCondition.category);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            return;
                        }
                        boolean hasRegion = !noRegion;
                        ViewHelper regionSlot = searchHolder.firstSlot;
                        try {
                            if (!noRegion) {
                                // The region button shows the name found in menuItems for the
                                // category, or a default label when none is chosen.
                                regionSlot.firstButton.setText(CategoryItem.findNameById(activity.searchCondition.category, activity.menuItems));
                            } else {
                                regionSlot.firstButton.setText("\uc5ec\ud589\uc9c0\uc5ed");
                            }
                            searchHolder.firstSlot.firstButton.setSelected(hasRegion);
                            searchHolder.firstSlot.firstButton.setOnClickListener(activity.tripListener4);
                            boolean hasStartDate = activity.searchCondition.hasStartDay();
                            searchHolder.secondSlot.firstButton.setText(hasStartDate ? activity.searchCondition.startDayLabel() : "\uc2dc\uc791\ub0a0\uc9dc");
                            searchHolder.secondSlot.firstButton.setSelected(hasStartDate);
                            // Tags 1 and 2 tell the shared tripListener5 whether the start or the
                            // end date was tapped.
                            searchHolder.secondSlot.firstButton.setTag(1);
                            searchHolder.secondSlot.firstButton.setOnClickListener(activity.tripListener5);
                            boolean hasEndDate = activity.searchCondition.hasEndDay();
                            searchHolder.secondSlot.secondButton.setText(hasEndDate ? activity.searchCondition.endDayLabel() : "\uc885\ub8cc\ub0a0\uc9dc");
                            searchHolder.secondSlot.secondButton.setSelected(hasEndDate);
                            searchHolder.secondSlot.secondButton.setTag(2);
                            searchHolder.secondSlot.secondButton.setOnClickListener(activity.tripListener5);
                            return;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Builds the holder for a view type. Like bindItem it routes by kind, with kinds 8 to 11
     * handled in helper methods. Unknown view types return null. More rows get clickListener cast
     * to the type that kind's constructor created.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0:
                {
                    // Rich-text headers need the activity's resource and initial load callbacks,
                    // read up front.
                    FCArticleActivity activity = (FCArticleActivity) host;
                    FCRichEditor.OnResourceLoadListener resourceLoadListener = activity.loadCallback;
                    FCRichEditor.OnInitialLoadListener initialLoadListener = activity.adapterCallback;
                    ItemViewHolder created;
                    MemberViewHolder topHolder;
                    switch (viewType) {
                        case 1:
                            {
                                // Plain header: title, body, category, three thumbnail slots,
                                // move-to-group text, settings, weblink card and the poll block.
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_top);
                                topHolder = new MemberViewHolder(view);
                                created = topHolder;
                                topHolder.titleText = (TextView) view.findViewById(R.id.title_text);
                                topHolder.contentsLayout = view.findViewById(R.id.contents_layout);
                                topHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                                topHolder.categoryText = (TextView) view.findViewById(R.id.category_text);
                                (topHolder.firstThumbnail = new ViewHelper(0)).headerView = view.findViewById(R.id.thumbnail_layout);
                                topHolder.firstThumbnail.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image);
                                (topHolder.secondThumbnail = new ViewHelper(0)).headerView = view.findViewById(R.id.thumbnail_layout2);
                                topHolder.secondThumbnail.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image2);
                                (topHolder.thirdThumbnail = new ViewHelper(0)).headerView = view.findViewById(R.id.thumbnail_layout3);
                                topHolder.thirdThumbnail.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image3);
                                topHolder.moveGroupText = (TextView) view.findViewById(R.id.move_group_text);
                                topHolder.settingButton = view.findViewById(R.id.setting_button);
                                topHolder.weblinkSlot = TypedHolder.createWeblinkHolder(view.findViewById(R.id.weblink_layout));
                                // The poll block is built in its own try. A failure is logged, the
                                // break leaves the switch, and the holder is still returned,
                                // possibly with vote slots unset.
                                try {
                                    View voteLayout = view.findViewById(R.id.vote_layout);
                                    ChatItemViewHolder voteGroup = new ChatItemViewHolder(0);
                                    topHolder.voteGroup = voteGroup;
                                    voteGroup.bubbleLayout = voteLayout;
                                    voteGroup.voteNameText = (TextView) voteLayout.findViewById(R.id.vote_name_text);
                                    topHolder.voteGroup.votersText = (TextView) voteLayout.findViewById(R.id.vote_bottom_text);
                                    topHolder.voteGroup.bottomImage = (ImageView) voteLayout.findViewById(R.id.vote_bottom_image);
                                    topHolder.voteGroup.remainingText = (TextView) voteLayout.findViewById(R.id.vote_name_text2);
                                    topHolder.voteGroup.joinButton = (TextView) voteLayout.findViewById(R.id.join_vote_button);
                                    topHolder.voteGroup.closeButton = (TextView) voteLayout.findViewById(R.id.close_vote_button);
                                    topHolder.voteGroup.multiSelectText = (TextView) voteLayout.findViewById(R.id.multi_select_text);
                                    topHolder.voteGroup.anonymousText = (TextView) voteLayout.findViewById(R.id.anonymous_vote_text);
                                    topHolder.voteGroup.voteBottomLayout = voteLayout.findViewById(R.id.vote_bottom_layout);
                                    topHolder.voteGroup.voteButtonsLayout = voteLayout.findViewById(R.id.vote_buttons_layout);
                                    // Twenty option layouts in order, each wrapped in a ViewHelper
                                    // holding check button, name, count bar, voter count, right
                                    // area and check mark. bindVoteSection passes slots 1 to 20 to
                                    // bindVoteItem as indexes 0 to 19.
                                    ArrayList itemLayouts = new ArrayList<>();
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout1));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout2));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout3));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout4));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout5));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout6));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout7));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout8));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout9));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout10));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout11));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout12));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout13));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout14));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout15));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout16));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout17));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout18));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout19));
                                    itemLayouts.add(voteLayout.findViewById(R.id.item_layout20));
                                    ArrayList itemSlots = new ArrayList<>();
                                    int size = itemLayouts.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object item = itemLayouts.get(i);
                                        i++;
                                        View itemLayout = (View) item;
                                        ViewHelper slot = new ViewHelper(0);
                                        slot.headerView = itemLayout;
                                        slot.iconImage = (ImageView) itemLayout.findViewById(R.id.check_button);
                                        slot.titleText = (TextView) itemLayout.findViewById(R.id.vote_itemname_text);
                                        slot.countBar = itemLayout.findViewById(R.id.count_bar);
                                        slot.subtitleText = (TextView) itemLayout.findViewById(R.id.voters_count_text);
                                        slot.rightArea = itemLayout.findViewById(R.id.right_area);
                                        slot.checkVoteImage = itemLayout.findViewById(R.id.check_vote_image);
                                        itemSlots.add(slot);
                                    }
                                    topHolder.voteGroup.slot1 = (ViewHelper) itemSlots.get(0);
                                    topHolder.voteGroup.slot2 = (ViewHelper) itemSlots.get(1);
                                    topHolder.voteGroup.slot3 = (ViewHelper) itemSlots.get(2);
                                    topHolder.voteGroup.slot4 = (ViewHelper) itemSlots.get(3);
                                    topHolder.voteGroup.slot5 = (ViewHelper) itemSlots.get(4);
                                    topHolder.voteGroup.slot6 = (ViewHelper) itemSlots.get(5);
                                    topHolder.voteGroup.slot7 = (ViewHelper) itemSlots.get(6);
                                    topHolder.voteGroup.slot8 = (ViewHelper) itemSlots.get(7);
                                    topHolder.voteGroup.slot9 = (ViewHelper) itemSlots.get(8);
                                    topHolder.voteGroup.slot10 = (ViewHelper) itemSlots.get(9);
                                    topHolder.voteGroup.slot11 = (ViewHelper) itemSlots.get(10);
                                    topHolder.voteGroup.slot12 = (ViewHelper) itemSlots.get(11);
                                    topHolder.voteGroup.slot13 = (ViewHelper) itemSlots.get(12);
                                    topHolder.voteGroup.slot14 = (ViewHelper) itemSlots.get(13);
                                    topHolder.voteGroup.slot15 = (ViewHelper) itemSlots.get(14);
                                    topHolder.voteGroup.slot16 = (ViewHelper) itemSlots.get(15);
                                    topHolder.voteGroup.slot17 = (ViewHelper) itemSlots.get(16);
                                    topHolder.voteGroup.slot18 = (ViewHelper) itemSlots.get(17);
                                    topHolder.voteGroup.slot19 = (ViewHelper) itemSlots.get(18);
                                    topHolder.voteGroup.slot20 = (ViewHelper) itemSlots.get(19);
                                    break;
                                } catch (Exception e) {
                                    SomoimHelper.logException(e);
                                    break;
                                }
                            }
                        case 2:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_top_rich_editor);
                                topHolder = new MemberViewHolder(view);
                                created = topHolder;
                                topHolder.titleText = (TextView) view.findViewById(R.id.title_text);
                                topHolder.contentsLayout = view.findViewById(R.id.contents_layout);
                                topHolder.categoryText = (TextView) view.findViewById(R.id.category_text);
                                topHolder.moveGroupText = (TextView) view.findViewById(R.id.move_group_text);
                                topHolder.settingButton = view.findViewById(R.id.setting_button);
                                topHolder.weblinkSlot = TypedHolder.createWeblinkHolder(view.findViewById(R.id.weblink_layout));
                                (activity.richEditor = (FCRichEditor) view.findViewById(R.id.rich_editor))
                                        .addJavascriptInterface(new ArticleImageBridge(activity), "androidInterface");
                                // The editor from the most recently created holder is stored on
                                // the activity, and bindArticle reads it from there.
                                // ArticleImageBridge is registered under the name
                                // androidInterface, which page scripts use to call it.
                                activity.richEditor.setOnInitialLoadListener(initialLoadListener);
                                activity.richEditor.setOnResourceLoadListener(resourceLoadListener);
                                activity.richEditor.setFocusableInTouchMode(false);
                                // The header view is kept as activity.placeholderView, and a
                                // UiUpdateTask(activity, true, 0) is run on the UI thread once the
                                // editor is wired.
                                activity.placeholderView = view;
                                activity.runOnUiThread(new UiUpdateTask(activity, true, 0));
                                break;
                            }
                        case 3:
                            {
                                String key = activity.article.getKey();
                                activity.upperPkList.findByUpperPk(key);
                                // The love row uses onMoreClick and onWriterClick; its state is
                                // set at bind time.
                                created = ArticleTopFeedViewHolder.create(parent, activity.onMoreClick, activity.onWriterClick);
                                break;
                            }
                        case 4:
                            created = LoveListViewHolder.create(parent);
                            break;
                        case 5:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment);
                                created = new PostViewHolder2(view);
                                break;
                            }
                        case 6:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply);
                                created = new PostViewHolder2(view);
                                break;
                            }
                        case 7:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_blockmember);
                                created = new PostViewHolder2(view);
                                break;
                            }
                        case 8:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply_blockmember);
                                created = new PostViewHolder2(view);
                                break;
                            }
                        case 9:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment);
                                created = new PostViewHolder2(view);
                                break;
                            }
                        case 10:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply);
                                created = new PostViewHolder2(view);
                                break;
                            }
                        case 11:
                            created = SpacerViewHolder.createDivider(parent);
                            break;
                        case 12:
                            // The more row takes this adapter's ClickDispatcher3, the type the
                            // kind 0 constructor builds.
                            created = MoreButtonHolder2.create(parent, (ClickDispatcher3) clickListener);
                            break;
                        case 13:
                            created = SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
                            break;
                        case 14:
                            {
                                // Event header: the rich-text header's views plus event info, a
                                // thumbnail watched by LayoutListener 6 on global layout, fifteen
                                // face slots and the notification row.
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_top_rich_editor_event);
                                topHolder = new MemberViewHolder(view);
                                created = topHolder;
                                topHolder.titleText = (TextView) view.findViewById(R.id.title_text);
                                topHolder.contentsLayout = view.findViewById(R.id.contents_layout);
                                topHolder.categoryText = (TextView) view.findViewById(R.id.category_text);
                                topHolder.moveGroupText = (TextView) view.findViewById(R.id.move_group_text);
                                topHolder.settingButton = view.findViewById(R.id.setting_button);
                                topHolder.eventInfoText = (TextView) view.findViewById(R.id.event_info);
                                (topHolder.articleThumbnail = (ImageView) view.findViewById(R.id.article_thumbnail_image))
                                        .getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(6, created));
                                ChatItemViewHolder faces = new ChatItemViewHolder(0);
                                topHolder.facesGroup = faces;
                                View facesLayout = view.findViewById(R.id.faces_layout);
                                if (facesLayout != null) {
                                    faces.bubbleLayout = facesLayout;
                                    ArrayList slots = new ArrayList<>();
                                    ViewHelper slot1 = new ViewHelper(0);
                                    faces.slot1 = slot1;
                                    slot1.headerView = facesLayout.findViewById(R.id.face_layout);
                                    // Each addHolder call gets the list and the previous slot and
                                    // returns the next slot; slot15 is added explicitly after. The
                                    // loop then finds face image, badge and more indicator inside
                                    // each slot's layout and skips slots whose layout is missing.
                                    ViewHelper slot2 = app.util.StringFormatter.addHolder(slots, slot1);
                                    faces.slot2 = slot2;
                                    slot2.headerView = facesLayout.findViewById(R.id.face_layout2);
                                    ViewHelper slot3 = app.util.StringFormatter.addHolder(slots, slot2);
                                    faces.slot3 = slot3;
                                    slot3.headerView = facesLayout.findViewById(R.id.face_layout3);
                                    ViewHelper slot4 = app.util.StringFormatter.addHolder(slots, slot3);
                                    faces.slot4 = slot4;
                                    slot4.headerView = facesLayout.findViewById(R.id.face_layout4);
                                    ViewHelper slot5 = app.util.StringFormatter.addHolder(slots, slot4);
                                    faces.slot5 = slot5;
                                    slot5.headerView = facesLayout.findViewById(R.id.face_layout5);
                                    ViewHelper slot6 = app.util.StringFormatter.addHolder(slots, slot5);
                                    faces.slot6 = slot6;
                                    slot6.headerView = facesLayout.findViewById(R.id.face_layout6);
                                    ViewHelper slot7 = app.util.StringFormatter.addHolder(slots, slot6);
                                    faces.slot7 = slot7;
                                    slot7.headerView = facesLayout.findViewById(R.id.face_layout7);
                                    ViewHelper slot8 = app.util.StringFormatter.addHolder(slots, slot7);
                                    faces.slot8 = slot8;
                                    slot8.headerView = facesLayout.findViewById(R.id.face_layout8);
                                    ViewHelper slot9 = app.util.StringFormatter.addHolder(slots, slot8);
                                    faces.slot9 = slot9;
                                    slot9.headerView = facesLayout.findViewById(R.id.face_layout9);
                                    ViewHelper slot10 = app.util.StringFormatter.addHolder(slots, slot9);
                                    faces.slot10 = slot10;
                                    slot10.headerView = facesLayout.findViewById(R.id.face_layout10);
                                    ViewHelper slot11 = app.util.StringFormatter.addHolder(slots, slot10);
                                    faces.slot11 = slot11;
                                    slot11.headerView = facesLayout.findViewById(R.id.face_layout11);
                                    ViewHelper slot12 = app.util.StringFormatter.addHolder(slots, slot11);
                                    faces.slot12 = slot12;
                                    slot12.headerView = facesLayout.findViewById(R.id.face_layout12);
                                    ViewHelper slot13 = app.util.StringFormatter.addHolder(slots, slot12);
                                    faces.slot13 = slot13;
                                    slot13.headerView = facesLayout.findViewById(R.id.face_layout13);
                                    ViewHelper slot14 = app.util.StringFormatter.addHolder(slots, slot13);
                                    faces.slot14 = slot14;
                                    slot14.headerView = facesLayout.findViewById(R.id.face_layout14);
                                    ViewHelper slot15 = app.util.StringFormatter.addHolder(slots, slot14);
                                    faces.slot15 = slot15;
                                    slot15.headerView = facesLayout.findViewById(R.id.face_layout15);
                                    slots.add(slot15);
                                    int size = slots.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object item = slots.get(i);
                                        i++;
                                        ViewHelper slot = (ViewHelper) item;
                                        View slotView = slot.headerView;
                                        if (slotView == null) {
                                            continue;
                                        }
                                        slot.iconImage = (ImageView) slotView.findViewById(R.id.face_image);
                                        slot.badgeImage = (ImageView) slotView.findViewById(R.id.chief_image);
                                        slot.rightArea = slotView.findViewById(R.id.more_image);
                                    }
                                }
                                // The notification row views are later bound by
                                // activity.bindNotifyToggle.
                                topHolder.memberExtraLayout = view.findViewById(R.id.event_comment_push_divider);
                                topHolder.memberExtraView = view.findViewById(R.id.event_comment_push_row);
                                topHolder.memberExtraText = (TextView) view.findViewById(R.id.event_comment_push_text);
                                topHolder.notifySwitch = (Switch) view.findViewById(R.id.event_comment_push_switch);
                                // The editor is wired as in type 2 and replaces whatever editor
                                // activity.richEditor held.
                                topHolder.weblinkSlot = TypedHolder.createWeblinkHolder(view.findViewById(R.id.weblink_layout));
                                (activity.richEditor = (FCRichEditor) view.findViewById(R.id.rich_editor))
                                        .addJavascriptInterface(new ArticleImageBridge(activity), "androidInterface");
                                activity.richEditor.setOnInitialLoadListener(initialLoadListener);
                                activity.richEditor.setOnResourceLoadListener(resourceLoadListener);
                                activity.richEditor.setFocusableInTouchMode(false);
                                activity.placeholderView = view;
                                activity.runOnUiThread(new UiUpdateTask(activity, true, 0));
                                break;
                            }
                        default:
                            created = null;
                            break;
                    }
                    return created;
                }
            case 1:
                {
                    // Comment screen holders. Types 1, 3 and 5 are head variants with the
                    // notification bar's text and button, and 5 and 6 also keep content text for
                    // deleted entries.
                    PostViewHolder2 commentHolder;
                    switch (viewType) {
                        case 1:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_top);
                                commentHolder = new PostViewHolder2(view);
                                commentHolder.topText = (TextView) view.findViewById(R.id.top_text);
                                commentHolder.topButton = (Button) view.findViewById(R.id.top_button);
                                break;
                            }
                        case 2:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply);
                                commentHolder = new PostViewHolder2(view);
                                break;
                            }
                        case 3:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_top_blockmember);
                                commentHolder = new PostViewHolder2(view);
                                commentHolder.topText = (TextView) view.findViewById(R.id.top_text);
                                commentHolder.topButton = (Button) view.findViewById(R.id.top_button);
                                break;
                            }
                        case 4:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply_blockmember);
                                commentHolder = new PostViewHolder2(view);
                                break;
                            }
                        case 5:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment_top);
                                commentHolder = new PostViewHolder2(view);
                                commentHolder.topText = (TextView) view.findViewById(R.id.top_text);
                                commentHolder.topButton = (Button) view.findViewById(R.id.top_button);
                                commentHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                                break;
                            }
                        case 6:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply2);
                                commentHolder = new PostViewHolder2(view);
                                commentHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                                break;
                            }
                        case 7:
                            // The more row takes the kind 1 constructor's ClickDispatcher3.
                            return MoreButtonHolder2.create(parent, (ClickDispatcher3) clickListener);
                        case 8:
                            return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
                        default:
                            return null;
                    }
                    return commentHolder;
                }
            case 2:
                {
                    ItemViewHolder created;
                    switch (viewType) {
                        case 1:
                            {
                                // Seven tab layouts. Each slot's titleText is the button inside
                                // it, later bound to a category key.
                                ViewHelper[] slots = new ViewHelper[7];
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_select_category_2023);
                                BaseArticleViewHolder categoryHolder = new BaseArticleViewHolder(view);
                                created = categoryHolder;
                                (categoryHolder.firstSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout1);
                                (categoryHolder.secondSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout2);
                                (categoryHolder.thirdSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout3);
                                (categoryHolder.fourthSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout4);
                                (categoryHolder.fifthSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout5);
                                (categoryHolder.sixthSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout6);
                                (categoryHolder.seventhSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout7);
                                slots[0] = categoryHolder.firstSlot;
                                slots[1] = categoryHolder.secondSlot;
                                slots[2] = categoryHolder.thirdSlot;
                                slots[3] = categoryHolder.fourthSlot;
                                slots[4] = categoryHolder.fifthSlot;
                                slots[5] = categoryHolder.sixthSlot;
                                slots[6] = categoryHolder.seventhSlot;
                                for (int i = 0; i < 7; i++) {
                                    ViewHelper slot = slots[i];
                                    slot.titleText = (TextView) slot.headerView.findViewById(R.id.button);
                                }
                                break;
                            }
                        case 2:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_me);
                                ArticleViewHolder articleHolder = new ArticleViewHolder(view);
                                created = articleHolder;
                                // Only the plain article layout gets a weblink card.
                                articleHolder.weblinkSlot = TypedHolder.createWeblinkHolder(view.findViewById(R.id.weblink_layout));
                                break;
                            }
                        case 3:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_me_blockmember);
                                created = new ArticleViewHolder(view);
                                break;
                            }
                        case 4:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_notice);
                                created = new ArticleViewHolder(view);
                                break;
                            }
                        case 5:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_notice_blockmember);
                                created = new ArticleViewHolder(view);
                                break;
                            }
                        case 6:
                            // The more row takes the kind 2 constructor's ClickDispatcher3.
                            created = MoreButtonHolder2.create(parent, (ClickDispatcher3) clickListener);
                            break;
                        case 7:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.item_featured_event_article);
                                created = new ArticleViewHolder(view);
                                break;
                            }
                        default:
                            created = null;
                            break;
                    }
                    return created;
                }
            case 3:
                {
                    ItemViewHolder created;
                    if (viewType != 1) {
                        created = viewType != 2 ? null : MoreButtonHolder2.create(parent, (ActionClickListener4) clickListener);
                    } else {
                        ViewHelper[] slots = new ViewHelper[3];
                        // Photo row: three slots, each with an image, a reply and love count bar,
                        // a settings button and a new badge.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_article_photo_2023);
                        BaseArticleViewHolder photoHolder = new BaseArticleViewHolder(view);
                        (photoHolder.firstSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout1);
                        (photoHolder.secondSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout2);
                        (photoHolder.thirdSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.layout3);
                        slots[0] = photoHolder.firstSlot;
                        slots[1] = photoHolder.secondSlot;
                        slots[2] = photoHolder.thirdSlot;
                        for (int i = 0; i < 3; i++) {
                            ViewHelper slot = slots[i];
                            slot.iconImage = (ImageView) slot.headerView.findViewById(R.id.image1);
                            slot.countBar = slot.headerView.findViewById(R.id.reply_layout1);
                            slot.rightArea = slot.headerView.findViewById(R.id.setting_button1);
                            slot.checkVoteImage = slot.headerView.findViewById(R.id.badge_new);
                        }
                        created = photoHolder;
                    }
                    return created;
                }
            case 4:
                {
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    BaseArticleViewHolder created;
                    switch (viewType) {
                        case 1:
                            {
                                // Header with face, face button, name, time, content, image pager
                                // and tab row.
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_article_top2);
                                CalendarHeaderHolder topHolder = new CalendarHeaderHolder(view);
                                created = topHolder;
                                created.faceImage = (ImageView) view.findViewById(R.id.face_image);
                                created.faceButton = (Button) view.findViewById(R.id.face_button);
                                created.nameText = (TextView) view.findViewById(R.id.name_text);
                                created.timeText = (TextView) view.findViewById(R.id.time_text);
                                created.contentText = (TextView) view.findViewById(R.id.content_text);
                                topHolder.viewPager = (ViewPager2) view.findViewById(R.id.viewPager2);
                                topHolder.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
                                break;
                            }
                        case 2:
                            {
                                String key = activity.feedArticle.getUniqueKey();
                                activity.loves.find(key);
                                // The love row uses replyListener and loveListener.
                                return ArticleTopFeedViewHolder.create(parent, activity.replyListener, activity.loveListener);
                            }
                        case 3:
                            return LoveListViewHolder.create(parent);
                        case 4:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment);
                                created = new PostViewHolder4(view);
                                break;
                            }
                        case 5:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_reply);
                                created = new PostViewHolder4(view);
                                break;
                            }
                        case 6:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_blockmember);
                                created = new PostViewHolder4(view);
                                break;
                            }
                        case 7:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_reply_blockmember);
                                created = new PostViewHolder4(view);
                                break;
                            }
                        case 8:
                            return SpacerViewHolder.createDivider(parent);
                        case 9:
                            // The more row takes the kind 4 constructor's ActionClickListener4.
                            return MoreButtonHolder2.create(parent, (ActionClickListener4) clickListener);
                        case 10:
                            return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
                        default:
                            return null;
                    }
                    return created;
                }
            case 5:
                {
                    PostViewHolder4 replyHolder;
                    switch (viewType) {
                        case 1:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_top);
                                replyHolder = new PostViewHolder4(view);
                                replyHolder.topText = (TextView) view.findViewById(R.id.top_text);
                                replyHolder.topButton = (Button) view.findViewById(R.id.top_button);
                                break;
                            }
                        case 2:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_reply);
                                replyHolder = new PostViewHolder4(view);
                                break;
                            }
                        case 3:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_top_blockmember);
                                replyHolder = new PostViewHolder4(view);
                                replyHolder.topText = (TextView) view.findViewById(R.id.top_text);
                                replyHolder.topButton = (Button) view.findViewById(R.id.top_button);
                                break;
                            }
                        case 4:
                            {
                                View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_comment_reply_blockmember);
                                replyHolder = new PostViewHolder4(view);
                                break;
                            }
                        case 5:
                            // The more row takes the kind 5 constructor's ActionClickListener4.
                            return MoreButtonHolder2.create(parent, (ActionClickListener4) clickListener);
                        case 6:
                            return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
                        default:
                            return null;
                    }
                    return replyHolder;
                }
            case 6:
                {
                    ItemViewHolder created;
                    if (viewType != 1) {
                        created = viewType != 2 ? null : MoreButtonHolder2.create(parent, (ActionClickListener4) clickListener);
                    } else {
                        ViewHelper[] slots = new ViewHelper[2];
                        View[] itemViews = new View[2];
                        // Lesson row: two slots, each with thumbnail, teacher face, teacher name,
                        // lesson name, location and day.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_lessonlist_thumbnail4);
                        BaseArticleViewHolder lessonHolder = new BaseArticleViewHolder(view);
                        itemViews[0] = view.findViewById(R.id.layout1);
                        lessonHolder.firstSlot = new ViewHelper(0);
                        itemViews[1] = view.findViewById(R.id.layout2);
                        ViewHelper secondSlot = lessonHolder.secondSlot = new ViewHelper(0);
                        slots[0] = lessonHolder.firstSlot;
                        slots[1] = secondSlot;
                        for (int i = 0; i < 2; i++) {
                            View itemView = itemViews[i];
                            ViewHelper slot = slots[i];
                            slot.headerView = itemView;
                            slot.iconImage = (ImageView) itemView.findViewById(R.id.thumbnail_image);
                            slot.badgeImage = (ImageView) itemView.findViewById(R.id.face_image);
                            slot.titleText = (TextView) itemView.findViewById(R.id.name_text);
                            slot.subtitleText = (TextView) itemView.findViewById(R.id.title_text);
                            slot.thirdText = (TextView) itemView.findViewById(R.id.location_text);
                            slot.fourthText = (TextView) itemView.findViewById(R.id.day_text);
                        }
                        created = lessonHolder;
                    }
                    return created;
                }
            case 7:
                {
                    ItemViewHolder created;
                    if (viewType != 1) {
                        created = null;
                        if (viewType == 2) {
                            // Kind 7's more row is created without a click listener.
                            created = MoreButtonHolder2.create(parent, null);
                        }
                    } else {
                        created = MoimThumbnailViewHolder.create(parent);
                    }
                    return created;
                }
            case 8:
                return createEventListHolder(parent, viewType);
            case 9:
                return createKeepersHolder(parent, viewType);
            case 10:
                return createCommentHolder(parent, viewType);
            case 11:
                return createPhotoHolder(parent, viewType);
            default:
                {
                    BaseArticleViewHolder tripHolder;
                    if (viewType != 1) {
                        if (viewType != 2) {
                            // ViewClickHandler matches the trip list constructor.
                            return viewType != 3 ? null : MoreButtonHolder2.create(parent, (ViewClickHandler) clickListener);
                        }
                        // Trip row: date parts, leader names, title, period, location, and love
                        // and reply count slots.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_triplist);
                        tripHolder = new BaseArticleViewHolder(view);
                        (tripHolder.firstSlot = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.day_text);
                        tripHolder.firstSlot.subtitleText = (TextView) view.findViewById(R.id.day_text2);
                        tripHolder.firstSlot.thirdText = (TextView) view.findViewById(R.id.time_text);
                        (tripHolder.secondSlot = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.admin_text);
                        tripHolder.secondSlot.subtitleText = (TextView) view.findViewById(R.id.admin_text2);
                        tripHolder.secondSlot.thirdText = (TextView) view.findViewById(R.id.admin_text3);
                        tripHolder.secondSlot.fourthText = (TextView) view.findViewById(R.id.admin_text4);
                        tripHolder.nameText = (TextView) view.findViewById(R.id.title_text);
                        (tripHolder.thirdSlot = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.duration_text);
                        tripHolder.thirdSlot.subtitleText = (TextView) view.findViewById(R.id.location_text);
                        (tripHolder.fourthSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.love_layout);
                        tripHolder.fourthSlot.iconImage = (ImageView) view.findViewById(R.id.love_image);
                        tripHolder.fourthSlot.titleText = (TextView) view.findViewById(R.id.love_text);
                        (tripHolder.fifthSlot = new ViewHelper(0)).headerView = view.findViewById(R.id.reply_layout);
                        tripHolder.fifthSlot.iconImage = (ImageView) view.findViewById(R.id.reply_image);
                        tripHolder.fifthSlot.titleText = (TextView) view.findViewById(R.id.reply_text);
                    } else {
                        // Search bar: reset and search buttons, region button, and start and end
                        // date buttons.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tripsearch2);
                        tripHolder = new BaseArticleViewHolder(view);
                        tripHolder.resetButton = (Button) view.findViewById(R.id.reset_button);
                        tripHolder.searchButton = (Button) view.findViewById(R.id.search_button);
                        (tripHolder.firstSlot = new ViewHelper(0)).firstButton = (Button) view.findViewById(R.id.location_button);
                        (tripHolder.secondSlot = new ViewHelper(0)).firstButton = (Button) view.findViewById(R.id.startday_button);
                        tripHolder.secondSlot.secondButton = (Button) view.findViewById(R.id.endday_button);
                    }
                    return tripHolder;
                }
        }
    }

    /**
     * Maps a section and position to a view type for each kind. Sections outside a kind's range
     * give -100, or 0 for kind 9. The numbers must match the cases in createItemViewHolder and
     * bindItem for the same kind.
     */
    @Override
    public final int getItemViewType(int section, int position) {
        switch (kind) {
            case 0:
                {
                    FCArticleActivity activity = (FCArticleActivity) host;
                    int type = 2;
                    int fallback = 1;
                    // Kind 0: section 1 is the love row (3), section 2 the love list (4), section
                    // 3 the comments, section 4 the spacer (13), section 5 the more row (12).
                    if (section != 0) {
                        if (section == 1) {
                            return 3;
                        }
                        fallback = 4;
                        if (section != 2) {
                            type = 5;
                            if (section != 3) {
                                return section != 4 ? section != 5 ? -100 : 12 : 13;
                            }
                            // Comments give 5, or 7 with a blocked writer; replies give 6, or 8.
                            CommentItem comment = (CommentItem) activity.comments.get(position);
                            if (comment.isCommentType()) {
                                if (comment.isBlockedWriter()) {
                                    type = 7;
                                }
                                return type;
                            }
                            return comment.isBlockedWriter() ? 8 : 6;
                        }
                    } else {
                        Article article = activity.article;
                        // Section 0 picks the header: 14 for an article with a linked event, 2 for
                        // a writer article with non-blank HTML, and 1 otherwise.
                        if (article != null && article.hasLinkedEvent()) {
                            return 14;
                        }
                        if (activity.isWriter) {
                            Article current = activity.article;
                            if (current != null && !TextHelper.isBlank(current.contentHtml)) {
                                return type;
                            }
                        }
                    }
                    type = fallback;
                    return type;
                }
            case 1:
                {
                    FCCommentActivity activity = (FCCommentActivity) host;
                    int type = 3;
                    if (section != 0) {
                        // Kind 1: the head is 1, or 3 when its writer is blocked. Replies are 2 or
                        // 4, section 2 is the more row (7), section 3 the spacer (8).
                        type = section != 1 ? section != 2 ? section != 3 ? -100 : 8 : 7 : ((CommentItem) activity.comments.get(position)).isBlockedWriter() ? 4 : 2;
                    } else if (!activity.comment.isBlockedWriter()) {
                        type = 1;
                    }
                    return type;
                }
            case 2:
                {
                    int type = 1;
                    if (section != 0) {
                        if (section != 1) {
                            type = section != 2 ? -100 : 6;
                        } else {
                            Article article = (Article) ((EventArticleFragment) host).articleMap.get(position);
                            // Blocked writers give 5 for special-time articles and 3 otherwise.
                            // Other articles give 7 when reserved7 is set, 4 for special time, and
                            // 2 otherwise.
                            type = BlockMembersDbHelper.getInstance().isBlocked(article.writerId) ? article.isSpecialTime() ? 5 : 3 : article.reserved7 ? 7 : article.isSpecialTime() ? 4 : 2;
                        }
                    }
                    return type;
                }
            case 3:
                // Kind 3: photo rows are 1, the more row 2.
                return section != 0 ? section != 1 ? -100 : 2 : 1;
            case 4:
                {
                    // Kind 4: sections 0 to 2 are the header (1), love row (2) and love list (3),
                    // section 4 the spacer (10), section 5 the more row (9).
                    int type = 1;
                    if (section != 0) {
                        type = 2;
                        if (section != 1) {
                            type = 3;
                            if (section != 2) {
                                type = 5;
                                if (section != 3) {
                                    type = section != 4 ? section != 5 ? -100 : 9 : 10;
                                } else {
                                    // Kind 4 section 3: comments are 4, or 6 if the writer is in
                                    // BlockMembersDbHelper. Replies are 5, or 7 if blocked.
                                    ObjectRef item = (ObjectRef) ((FCFeedArticleActivity) host).feedItems.get(position);
                                    if (item.isArticleType()) {
                                        Article2 comment = item.asArticle();
                                        type = BlockMembersDbHelper.getInstance().isBlocked(comment.writerId) ? 6 : 4;
                                    } else {
                                        Comment2 reply = item.asSecondaryObject();
                                        if (BlockMembersDbHelper.getInstance().isBlocked(reply.writerId)) {
                                            type = 7;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return type;
                }
            case 5:
                {
                    FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
                    int type = 3;
                    if (section != 0) {
                        if (section != 1) {
                            // Kind 5: the head is 1, or 3 when blocked. Replies are 2 or 4,
                            // section 2 the more row (5), section 3 the spacer (6).
                            type = section != 2 ? section != 3 ? -100 : 6 : 5;
                        } else {
                            Comment2 reply = (Comment2) activity.replyList.get(position);
                            type = BlockMembersDbHelper.getInstance().isBlocked(reply.writerId) ? 4 : 2;
                        }
                    } else {
                        Article2 comment = activity.feedComment;
                        if (!BlockMembersDbHelper.getInstance().isBlocked(comment.writerId)) {
                            type = 1;
                        }
                    }
                    return type;
                }
            case 6:
                return section != 0 ? section != 1 ? -100 : 2 : 1;
            case 7:
                return section != 0 ? section != 1 ? -100 : 2 : 1;
            case 8:
                {
                    // Kind 8: section 0 is the alert trigger (3), section 1 the events (1),
                    // section 2 the more row (2).
                    int type;
                    if (section != 0) {
                        type = 1;
                        if (section != 1) {
                            type = 2;
                            if (section != 2) {
                                type = -100;
                            }
                        }
                    } else {
                        type = 3;
                    }
                    return type;
                }
            case 9:
                // Kind 9 returns 0 instead of -100 for other sections.
                return section != 0 ? section != 1 ? 0 : 2 : 1;
            case 10:
                // Kind 10: head 1, replies 2, more row 5, spacer 6.
                return section != 0 ? section != 1 ? section != 2 ? section != 3 ? -100 : 6 : 5 : 2 : 1;
            case 11:
                {
                    int type = 1;
                    if (section != 0) {
                        type = 2;
                        if (section != 1) {
                            type = 3;
                            if (section != 2) {
                                type = 5;
                                if (section != 3) {
                                    type = section != 4 ? section != 5 ? -100 : 11 : 12;
                                } else {
                                    // Kind 11 comments give 4, or 6 when blocked; replies give 5,
                                    // or 7.
                                    CommentItem comment = (CommentItem) ((FCPhotoActivity) host).comments.get(position);
                                    if (comment.isCommentType()) {
                                        type = comment.isBlockedWriter() ? 6 : 4;
                                    } else if (comment.isBlockedWriter()) {
                                        type = 7;
                                    }
                                }
                            }
                        }
                    }
                    return type;
                }
            default:
                // Trip list: search bar 1, trips 2, more row 3.
                return section != 0 ? section != 1 ? section != 2 ? -100 : 3 : 2 : 1;
        }
    }

    /**
     * Copies the host's list size into itemCount and its more flag into hasMore, for the current
     * kind. getSectionSize and the paging checks read only these copies, so this runs whenever the
     * host's data changes.
     */
    @Override
    public final void init() {
        switch (kind) {
            case 0:
                {
                    FCArticleActivity activity = (FCArticleActivity) host;
                    AbstractCollection comments = activity.comments;
                    // A null list counts as 0.
                    this.itemCount = comments != null ? comments.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 1:
                {
                    FCCommentActivity activity = (FCCommentActivity) host;
                    AbstractCollection comments = activity.comments;
                    this.itemCount = comments != null ? comments.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 2:
                {
                    EventArticleFragment fragment = (EventArticleFragment) host;
                    AbstractCollection articles = fragment.articleMap;
                    this.itemCount = articles != null ? articles.size() : 0;
                    hasMore = fragment.dataModel.hasMore;
                    return;
                }
            case 3:
                {
                    PhotoFragment fragment = (PhotoFragment) host;
                    try {
                        AbstractCollection photos = fragment.photoList;
                        int lineCount = 0;
                        if (photos != null) {
                            int photoCount = photos.size();
                            // Three photos per row.
                            if (photoCount > 0) {
                                // Example: 7 photos give 2 full rows plus 1 partial, 3 rows; 6
                                // photos give 2; none give 0.
                                int fullRows = photoCount / 3;
                                if (photoCount % 3 != 0) {
                                    lineCount = 1;
                                }
                                lineCount += fullRows;
                            }
                            this.itemCount = lineCount;
                        } else {
                            this.itemCount = 0;
                        }
                        hasMore = fragment.dataModel.hasMore;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    return;
                }
            case 4:
                {
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    AbstractCollection feedItems = activity.feedItems;
                    this.itemCount = feedItems != null ? feedItems.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 5:
                {
                    FCFeedReplyActivity activity = (FCFeedReplyActivity) host;
                    AbstractCollection replies = activity.replyList;
                    this.itemCount = replies != null ? replies.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 6:
                {
                    FCFindLessonInCategoryActivity activity = (FCFindLessonInCategoryActivity) host;
                    ArrayList lessons = activity.lessons;
                    // Example for the row count below: 5 lessons give 2 + 1 = 3 rows, 4 give 2,
                    // none give 0.
                    int empty = 0;
                    int size;
                    if (lessons != null) {
                        size = lessons.size();
                    } else {
                        size = 0;
                    }
                    // Two lessons per row.
                    this.itemCount = size > 0 ? size / 2 + size % 2 : empty;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 7:
                {
                    FCG20sAdminGroupActivity activity = (FCG20sAdminGroupActivity) host;
                    ArrayList groups = activity.filterIds;
                    this.itemCount = groups != null ? groups.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 8:
                {
                    FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) host;
                    ArrayList keepEvents = activity.keepEvents;
                    this.itemCount = keepEvents != null ? keepEvents.size() : 0;
                    hasMore = activity.pushAlertShown;
                    return;
                }
            case 9:
                {
                    FCKeepersListActivity activity = (FCKeepersListActivity) host;
                    ArrayList keepers = activity.keepers;
                    this.itemCount = keepers != null ? keepers.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 10:
                {
                    FCNGCommentActivity activity = (FCNGCommentActivity) host;
                    AbstractCollection replies = activity.replyList;
                    this.itemCount = replies != null ? replies.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            case 11:
                {
                    FCPhotoActivity activity = (FCPhotoActivity) host;
                    AbstractCollection comments = activity.comments;
                    this.itemCount = comments != null ? comments.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
            default:
                {
                    FCTripListActivity activity = (FCTripListActivity) host;
                    AbstractCollection trips = activity.tripList;
                    this.itemCount = trips != null ? trips.size() : 0;
                    hasMore = activity.dataModel.hasMore;
                    return;
                }
        }
    }

    /**
     * Row count per section, from the fixed layout of each kind plus itemCount and hasMore as init
     * left them. Unknown sections have 0 rows.
     */
    @Override
    public final int getSectionSize(int section) {
        switch (kind) {
            case 0:
                {
                    // Kind 0: sections 0 to 2 hold one row each (header, love row, love list), 3
                    // the comments, 4 the spacer, and 5 the more row only when hasMore.
                    int count = 1;
                    if (section != 0 && section != 1 && section != 2) {
                        if (section != 3) {
                            if (section != 4) {
                                count = section != 5 ? 0 : hasMore ? 1 : 0;
                            }
                        } else {
                            count = itemCount;
                        }
                    }
                    return count;
                }
            case 1:
                {
                    // Kind 1: one head row, the replies, a more row when hasMore, one spacer row.
                    int count = 1;
                    if (section != 0) {
                        if (section != 1) {
                            if (section != 2) {
                                if (section != 3) {
                                    count = 0;
                                }
                            } else {
                                count = hasMore ? 1 : 0;
                            }
                        } else {
                            count = itemCount;
                        }
                    }
                    return count;
                }
            case 2:
                // Kind 2: the tab row, the articles, and a more row when hasMore.
                return section != 0 ? section != 1 ? section != 2 ? 0 : hasMore ? 1 : 0 : itemCount : 1;
            case 3:
                return section != 0 ? section != 1 ? 0 : hasMore ? 1 : 0 : itemCount;
            case 4:
                {
                    FCFeedArticleActivity activity = (FCFeedArticleActivity) host;
                    // Header, love row and love list appear only when isArticlePush holds for
                    // activity.fromType; otherwise sections 0 to 2 are empty and the list starts
                    // with comments.
                    int count = 1;
                    if (section != 0) {
                        if (section != 1) {
                            if (section != 2) {
                                if (section == 3) {
                                    return itemCount;
                                }
                                if (section == 4) {
                                    return count;
                                }
                                if (section == 5) {
                                    return hasMore ? 1 : 0;
                                }
                            } else if (PushTypeHelper.isArticlePush(activity.fromType)) {
                                return count;
                            }
                        } else if (PushTypeHelper.isArticlePush(activity.fromType)) {
                            return count;
                        }
                    } else if (PushTypeHelper.isArticlePush(activity.fromType)) {
                        return count;
                    }
                    return 0;
                }
            case 5:
                {
                    // Kind 5: one head row, the replies, a more row when hasMore, one spacer row.
                    int count = 1;
                    if (section != 0) {
                        if (section != 1) {
                            if (section != 2) {
                                if (section != 3) {
                                    count = 0;
                                }
                            } else {
                                count = hasMore ? 1 : 0;
                            }
                        } else {
                            count = itemCount;
                        }
                    }
                    return count;
                }
            case 6:
                return section != 0 ? section != 1 ? 0 : hasMore ? 1 : 0 : itemCount;
            case 7:
                return section != 0 ? section != 1 ? 0 : hasMore ? 1 : 0 : itemCount;
            case 8:
                // Section 0 holds the alert trigger when hasMore is set, section 1 the events, and
                // section 2 has no rows.
                return section != 0 ? section != 1 ? 0 : itemCount : hasMore ? 1 : 0;
            case 9:
                return section != 0 ? section != 1 ? 0 : hasMore ? 1 : 0 : itemCount;
            case 10:
                {
                    // Kind 10: one head row, the replies, a more row when hasMore, one spacer row.
                    int count = 1;
                    if (section != 0) {
                        if (section != 1) {
                            if (section != 2) {
                                if (section != 3) {
                                    count = 0;
                                }
                            } else {
                                count = hasMore ? 1 : 0;
                            }
                        } else {
                            count = itemCount;
                        }
                    }
                    return count;
                }
            case 11:
                {
                    // Kind 11 has the same layout as kind 0: three single rows, the comments, a
                    // spacer and the conditional more row.
                    int count = 1;
                    if (section != 0 && section != 1 && section != 2) {
                        if (section != 3) {
                            if (section != 4) {
                                count = section != 5 ? 0 : hasMore ? 1 : 0;
                            }
                        } else {
                            count = itemCount;
                        }
                    }
                    return count;
                }
            default:
                // Trip list: one search bar row, the trips, and a more row when hasMore.
                return section != 0 ? section != 1 ? section != 2 ? 0 : hasMore ? 1 : 0 : itemCount : 1;
        }
    }

    /**
     * The section count for each kind. It must cover every section that getSectionSize and
     * getItemViewType handle.
     */
    @Override
    public final int getSectionCount() {
        // Kinds 0, 4 and 11 have six sections; 1, 5 and 10 four; 2, 8 and 12 three; 3, 6, 7 and 9
        // two.
        switch (kind) {
            case 0:
                return 6;
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 4;
            case 6:
                return 2;
            case 7:
                return 2;
            case 8:
                return 3;
            case 9:
                return 2;
            case 10:
                return 4;
            case 11:
                return 6;
            default:
                return 3;
        }
    }

    /**
     * Lesson grid screen, kind 6. Its ActionClickListener4 index 13 is cast back for the more row.
     */
    public ItemAdapter(FCFindLessonInCategoryActivity activity) {
        this.kind = 6;
        this.host = activity;
        this.clickListener = new ActionClickListener4(13, this);
    }

    /**
     * Group list screen, kind 7. Its ActionClickListener4 index 16 handles group row taps.
     */
    public ItemAdapter(FCG20sAdminGroupActivity activity) {
        this.kind = 7;
        this.host = activity;
        this.clickListener = new ActionClickListener4(16, this);
    }

    /**
     * Keepers list, kind 9. Its ClickHandler index 9 handles keeper row taps.
     */
    public ItemAdapter(FCKeepersListActivity activity) {
        this.kind = 9;
        this.host = activity;
        this.clickListener = new ClickHandler(9, this);
    }

    /**
     * Kept events screen, kind 8. Its ClickHandler index 8 handles event card taps.
     */
    public ItemAdapter(FCKeepGroupEventActivity activity) {
        this.kind = 8;
        this.host = activity;
        this.clickListener = new ClickHandler(8, this);
    }

    /**
     * Photo grid fragment, kind 3. Its ActionClickListener4 index 4 goes to the more row.
     */
    public ItemAdapter(PhotoFragment fragment) {
        this.kind = 3;
        this.host = fragment;
        this.clickListener = new ActionClickListener4(4, this);
    }

    /**
     * Feed reply screen, kind 5. Its ActionClickListener4 index 8 goes to the more row.
     */
    public ItemAdapter(FCFeedReplyActivity activity) {
        this.kind = 5;
        this.host = activity;
        this.clickListener = new ActionClickListener4(8, this);
    }

    /**
     * Event article fragment, kind 2. Its ClickDispatcher3 index 28 goes to the more row.
     */
    public ItemAdapter(EventArticleFragment fragment) {
        this.kind = 2;
        this.host = fragment;
        this.clickListener = new ClickDispatcher3(28, this);
    }

    /**
     * Feed article screen, kind 4. Its ActionClickListener4 index 5 goes to the more row.
     */
    public ItemAdapter(FCFeedArticleActivity activity) {
        this.kind = 4;
        this.host = activity;
        this.clickListener = new ActionClickListener4(5, this);
    }

    /**
     * Kind 10 comment screen. Its ClickHandler index 20 goes to the more row.
     */
    public ItemAdapter(FCNGCommentActivity activity) {
        this.kind = 10;
        this.host = activity;
        this.clickListener = new ClickHandler(20, this);
    }

    /**
     * Photo detail screen, kind 11. Its ClickHandler index 24 goes to the more row.
     */
    public ItemAdapter(FCPhotoActivity activity) {
        this.kind = 11;
        this.host = activity;
        this.clickListener = new ClickHandler(24, this);
    }

    /**
     * Comment screen, kind 1. Its ClickDispatcher3 index 26 goes to the more row.
     */
    public ItemAdapter(FCCommentActivity activity) {
        this.kind = 1;
        this.host = activity;
        this.clickListener = new ClickDispatcher3(26, this);
    }

    /**
     * Article screen, kind 0. Its ClickDispatcher3 index 23 goes to the more row.
     */
    public ItemAdapter(FCArticleActivity activity) {
        this.kind = 0;
        this.host = activity;
        this.clickListener = new ClickDispatcher3(23, this);
    }
}
