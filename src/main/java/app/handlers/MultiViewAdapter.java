/*
 * Runs one sectioned RecyclerView list for several host screens, choosing sections, view types and
 * binding from the kind value fixed at construction. init copies the current paging state, its
 * item list, row count and more-button flag out of the host into the adapter fields.
 * getSectionCount, getSectionSize and getItemViewType then map each section to a view type,
 * createItemViewHolder builds the holder for that type, and bindItem fills it. Kinds 0 and 1 show
 * a plain list followed by an optional more button. The other kinds show three single-row sections
 * (two headers with a footer-style row between them), then the item rows, then an optional more
 * button. Binding a row can post a next-page load to the host, and notification rows take their
 * wording from bindNotificationText.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.db.BlockMembersDbHelper;
import app.model.Event;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.EventViewHolder;
import app.state.IconViewHolder;
import app.state.InterestPagingState;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.ui.ReceiptRunnable;
import app.ui.MixedViewAdapter;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.text.StringFormatter;
import utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Every member switches on kind: the FCJoinGroupNowActivity constructor sets 0, the
 * FCNotificationActivity constructor sets 1, and the two-argument constructors take it from the
 * caller. bindItem and createItemViewHolder cast activity to FCTabInterestActivity for kinds 2 and
 * 3 and to TabInterestFragment for kind 4 and the default branch, so a host that does not match
 * its kind fails with ClassCastException.
 */
public final class MultiViewAdapter extends SectionListAdapter {
    /**
     * Host screen, typed as Object because its class depends on kind; every use casts it to the
     * class that kind expects.
     */
    public final Object activity;
    /**
     * Listener handed to more-button holders (and, for kind 1, to the profile thumbnail). Its
     * concrete class (ClickHandler, NotificationClickListener or ViewClickHandler) is chosen by
     * the constructor, and createItemViewHolder casts it back to that class, so constructor and
     * kind must agree.
     */
    public final View.OnClickListener clickListener;
    /**
     * For kinds other than 1 this holds the InterestPagingState picked by init, read for
     * runningRequestToServer and the paging check. Kind 1 stores its shared row click listener
     * here instead. The constructors for the other kinds leave it null until init finds a state.
     */
    public Object dataHolder;
    /**
     * Whether the last section shows its single more-button row; getSectionSize turns it into 1 or
     * 0.
     */
    public boolean hasMore;
    /**
     * For kinds other than 1, the paging state's ArrayList of MoimGroup, indexed directly by row
     * position in bindItem. Kind 1 keeps its more-button listener here and reads its rows from the
     * activity's notifications list.
     */
    public Object items;
    /**
     * Row count of the item section, copied by init from the list size, with a null list counted
     * as 0.
     */
    public int itemCount;
    /**
     * Layout selector, final and set once, so one adapter never changes its section layout.
     */
    public final int kind;

    /**
     * Wires an FCTabInterestActivity host. Kind 3 gets a ViewClickHandler with code 18 and any
     * other kind code 16, and that handler is what createItemViewHolder gives the more-button
     * holder.
     */
    public MultiViewAdapter(FCTabInterestActivity fragment, int kind) {
        this.kind = kind;
        this.activity = fragment;
        switch (kind) {
            case 3: this.clickListener = new ViewClickHandler(18, this); break;
            default: this.clickListener = new ViewClickHandler(16, this); break;
        }
    }

    /**
     * Fills a recycled holder for one row. The outer switch picks the kind and the inner check
     * picks the holder by its view type. Row holders read items.get(position), so position must be
     * the row's index within its section, from 0 to itemCount-1. Header, footer and more-button
     * holders ignore position. View types a kind does not use fall through without touching the
     * holder.
     */
    @Override // app.base.SectionListAdapter
    public final void bindItem(int section, int position, ViewHolder viewHolder) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 use view type 1 for rows and 2 for the more button; any other type
                // returns without binding.
                int viewType = viewHolder.getItemViewType();
                if (viewType != 1) {
                    if (viewType == 2) {
                        MoreButtonHolder2 moreButtonHolder = (MoreButtonHolder2) viewHolder;
                        InterestPagingState state = (InterestPagingState) this.dataHolder;
                        // The more button is bound only to the running-request flag of the paging
                        // state chosen by init.
                        moreButtonHolder.setMoreState(state.runningRequestToServer);
                        return;
                    }
                    return;
                }
                MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) viewHolder;
                MoimGroup moimGroup = (MoimGroup) ((ArrayList) this.items).get(position);
                FCJoinGroupNowActivity activity = (FCJoinGroupNowActivity) this.activity;
                // Thumbnail first, then the keep button, marked from SomoimUtil.isFavoriteGroup
                // for this group id and handled by the activity's flipScrollListener.
                moimThumbnailViewHolder.bindThumbnail(activity, moimGroup);
                moimThumbnailViewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, activity.flipScrollListener);
                // Each bind creates a new listener holding this row's group, replacing the one
                // left from the holder's previous row.
                moimThumbnailViewHolder.itemView.setOnClickListener(new ReceiptRunnable(this, 18, moimGroup));
                PagingState pagingState = (InterestPagingState) this.dataHolder;
                // The threshold is 5 here, while the notification list passes 3 and the other
                // lists pass 10. When the check passes, the triggering position is stored in
                // latestGetMorePosition before the load task is posted to the activity.
                if (pagingState.shouldGetMore(position, this.itemCount, 5)) {
                    Context context = AppContext.context;
                    pagingState.latestGetMorePosition = position;
                    // The next-page load goes through the activity's postToApp rather than running
                    // inside the bind call.
                    activity.postToApp(new ActionTask2(9, this));
                    return;
                }
                return;
            }
            case 1: {
                int viewType = viewHolder.getItemViewType();
                if (viewType != 1) {
                    if (viewType == 2) {
                        MoreButtonHolder2 moreButtonHolder = (MoreButtonHolder2) viewHolder;
                        BaseActivity notificationActivity = (FCNotificationActivity) this.activity;
                        boolean active = FCNotificationActivity.resumeRefresh;
                        // The notification more button reads the activity's own dataModel, because
                        // in this kind dataHolder holds a listener rather than a paging state.
                        moreButtonHolder.setMoreState(notificationActivity.dataModel.runningRequestToServer);
                        return;
                    }
                    return;
                }
                IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
                FCNotificationActivity activity = (FCNotificationActivity) this.activity;
                // Any exception while binding a notification is logged, and the row is left as far
                // as binding got, so one bad record does not stop the list from drawing.
                try {
                    // Notification rows come from activity.notifications, not from items.
                    MessageRecord messageRecord = activity.notifications.get(position);
                    String senderId = messageRecord.senderId;
                    View faceButton = iconViewHolder.faceButton;
                    View itemView = iconViewHolder.itemView;
                    // Hidden first because holders are recycled. Only the profile-thumbnail branch
                    // shows it again, so a group-image row never keeps a face button left over
                    // from an earlier sender row.
                    faceButton.setVisibility(View.GONE);
                    // Type 394 records carry a colon-separated list in groupId, and only its first
                    // entry chooses the image. For example, groupId "g1:g2" becomes ["g1", "g2"],
                    // and "g1" is passed through SomoimUtil.truncateTo37.
                    if (messageRecord.messageType == 394) {
                        String groupIds = messageRecord.groupId;
                        ArrayList groupIdList;
                        // A null groupId leaves the list null, so this record falls through to the
                        // placeholder branch.
                        if (groupIds == null) {
                            groupIdList = null;
                        } else {
                            groupIdList = new ArrayList();
                            for (String groupIdPart : groupIds.split(":")) {
                                groupIdList.add(groupIdPart);
                            }
                        }

                        String firstGroupId = null;
                        if (groupIdList != null && groupIdList.size() > 0) {
                            firstGroupId = SomoimUtil.truncateTo37((String) groupIdList.get(0));
                        }
                        // When a first id exists, the small group image is requested by the name
                        // from MoimGroup.pluralize. Otherwise the placeholder drawable is set
                        // directly, with no request.
                        if (firstGroupId != null) {
                            ImageRequest groupImageRequest = ImageRequest.createGroupImageSmall();
                            groupImageRequest.imageName = MoimGroup.pluralize(firstGroupId);
                            // imageTime comes from the request's own getCachedSize and the request
                            // is marked not persistent. The type 50 and profile branches use the
                            // same setup.
                            groupImageRequest.imageTime = groupImageRequest.getCachedSize();
                            groupImageRequest.persistent = false;
                            int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                            // This placeholder is shown by FCGlide while loading and is the same
                            // drawable the no-id branch sets.
                            groupImageRequest.placeholderRes = R.drawable.feed_icon_moim_thumbnail;
                            FCGlide.displayImage(activity, groupImageRequest, iconViewHolder.faceImage, null);
                        } else {
                            ImageView faceImage = iconViewHolder.faceImage;
                            int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                            faceImage.setImageResource(R.drawable.feed_icon_moim_thumbnail);
                        }
                    } else {
                        // Type 50 records name a single group in groupId, loaded with the same
                        // small group image setup.
                        if (messageRecord.messageType == 50) {
                            String groupId = messageRecord.groupId;
                            ImageRequest groupImageRequest = ImageRequest.createGroupImageSmall();
                            groupImageRequest.imageName = MoimGroup.pluralize(groupId);
                            groupImageRequest.imageTime = groupImageRequest.getCachedSize();
                            groupImageRequest.persistent = false;
                            int defaultFlag = MoimThumbnailViewHolder.DEFAULT_FLAG;
                            groupImageRequest.placeholderRes = R.drawable.feed_icon_moim_thumbnail;
                            FCGlide.displayImage(activity, groupImageRequest, iconViewHolder.faceImage, null);
                        } else {
                            // Every other type shows the sender's profile thumbnail.
                            // Utils.bindThumbnail also receives the face button, the row position
                            // and the shared clickListener, and the face button is then made
                            // visible.
                            ImageRequest profileThumbnail = ImageRequest.createProfileThumbnail(senderId);
                            profileThumbnail.imageTime = profileThumbnail.getCachedSize();
                            profileThumbnail.persistent = false;
                            Utils.bindThumbnail(senderId, profileThumbnail, iconViewHolder.faceImage, iconViewHolder.faceButton, position, (NotificationClickListener) this.clickListener);
                            iconViewHolder.faceButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Time label, row background and frame are all reset on every bind. Unread
                    // rows get the highlighted selectors and read rows the plain ones, so a
                    // recycled holder never keeps another row's look.
                    iconViewHolder.timeText.setText(messageRecord.getTimeLabel());
                    if (messageRecord.isUnread()) {
                        itemView.setBackgroundResource(R.drawable.selector_listitem_color_todayevent);
                        iconViewHolder.frameImage.setBackgroundResource(R.drawable.selector_face_frame_notification);
                    } else {
                        itemView.setBackgroundResource(R.drawable.selector_listitem_color);
                        iconViewHolder.frameImage.setBackgroundResource(R.drawable.selector_face_frame);
                    }
                    // The row's view id becomes its position, and every row shares the single
                    // listener kept in dataHolder, so the view id is the per-row value that
                    // reaches that listener.
                    itemView.setId(position);
                    itemView.setOnClickListener((NotificationClickListener) this.dataHolder);
                    // Group types 1 and 2 get the worded text and type icon from
                    // bindNotificationText; any other group type gets the plain message line.
                    if (messageRecord.groupType == 1 || messageRecord.groupType == 2) {
                        bindNotificationText(iconViewHolder, messageRecord);
                    } else {
                        bindMessageIcon(iconViewHolder, messageRecord);
                    }
                    // Notifications page with threshold 3 against the activity's dataModel. A hit
                    // records the position and starts runOnWorker(2).
                    if (activity.dataModel.shouldGetMore(position, this.itemCount, 3)) {
                        activity.dataModel.latestGetMorePosition = position;
                        activity.runOnWorker(2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            // Kind 2 view types are 4 for event rows, 5 for the more button, 6 for the events
            // header with day tabs, 8 for the category header and 10 for the footer link;
            // getItemViewType gives their sections.
            case 2: {
                switch (viewHolder.getItemViewType()) {
                    case 4:
                        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) ((ArrayList) this.items).get(position);
                        Event event = moimGroup.firstEvent;
                        // bindSimpleEvent shows the group's firstEvent, and the row listener
                        // carries both the group and that event.
                        eventViewHolder.bindSimpleEvent(event, moimGroup);
                        eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup, event, 14));
                        PagingState pagingState = (InterestPagingState) this.dataHolder;
                        // Threshold 10; the load is posted to the activity as a
                        // TabInterestRunnable.
                        if (pagingState.shouldGetMore(position, this.itemCount, 10)) {
                            pagingState.latestGetMorePosition = position;
                            ((FCTabInterestActivity) this.activity).postToApp(new TabInterestRunnable(this, 0));
                            return;
                        }
                        return;
                    case 5:
                        ((MoreButtonHolder2) viewHolder).setMoreState(((InterestPagingState) this.dataHolder).runningRequestToServer);
                        return;
                    case 6:
                        CalendarHeaderHolder calendarHeaderHolder = (CalendarHeaderHolder) viewHolder;
                        boolean active = FCTabInterestActivity.needsRefresh;
                        // The title is set on every bind because the same holder class serves
                        // several different headers.
                        calendarHeaderHolder.titleText.setText("다가오는 정기모임");
                        // Day labels are refreshed, then each day holder's headerView gets a fresh
                        // InterestClickListener4 with code 1, replacing the listeners from the
                        // previous bind.
                        calendarHeaderHolder.updateDayLabels();
                        Iterator dayHolderIterator = calendarHeaderHolder.arrayList.iterator();
                        while (dayHolderIterator.hasNext()) {
                            ((ViewHelper) dayHolderIterator.next()).headerView.setOnClickListener(new InterestClickListener4(this, 1));
                        }
                        // The holder's day list is handed to the activity and the static
                        // updateEventDateTabs is run on it, so the activity updates the day tabs
                        // of whichever header holder bound last.
                        FCTabInterestActivity tabInterestActivity = (FCTabInterestActivity) this.activity;
                        tabInterestActivity.eventDateTabHolders = calendarHeaderHolder.arrayList;
                        FCTabInterestActivity.updateEventDateTabs(tabInterestActivity);
                        // textC is looked up only for the type 6 header in createItemViewHolder,
                        // which is why only this case sets a listener on it.
                        calendarHeaderHolder.textC.setOnClickListener(new InterestClickListener4(this, 2));
                        return;
                    case 8:
                        ((CalendarHeaderHolder) viewHolder).titleText.setText("카테고리별 정기모임");
                        // The category header keeps the tab views built at creation; binding only
                        // resets the title and asks the activity to refresh those tabs.
                        FCTabInterestActivity categoryActivity = (FCTabInterestActivity) this.activity;
                        boolean categoryActive = FCTabInterestActivity.needsRefresh;
                        categoryActivity.updateCategoryTabs();
                        return;
                    case 10:
                        ((BaseArticleViewHolder) viewHolder).titleText.setOnClickListener(new InterestClickListener4(this, 0));
                        return;
                    default:
                        return;
                }
            }
            // Kind 3 view types are 6 for group thumbnail rows, 7 for the more button, 8 for the
            // horizontal strip header, 9 for the category header and 10 for the footer link.
            case 3: {
                switch (viewHolder.getItemViewType()) {
                    case 6:
                        MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) ((ArrayList) this.items).get(position);
                        FCTabInterestActivity activity = (FCTabInterestActivity) this.activity;
                        moimThumbnailViewHolder.bindThumbnail(activity, moimGroup);
                        // Unlike kind 0, this also calls bindNewHotBadge, and the keep button uses
                        // the activity's moreClickListener.
                        moimThumbnailViewHolder.bindNewHotBadge(moimGroup);
                        moimThumbnailViewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, activity.moreClickListener);
                        // Stores 275 under the tag_from_type key on the icon view; the default
                        // kind sets the same tag.
                        moimThumbnailViewHolder.iconImage.setTag(R.id.tag_from_type, 275);
                        moimThumbnailViewHolder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 11));
                        PagingState pagingState = (InterestPagingState) this.dataHolder;
                        // Threshold 10; the load is posted to the activity as an ActionRunnable
                        // with code 26.
                        if (pagingState.shouldGetMore(position, this.itemCount, 10)) {
                            pagingState.latestGetMorePosition = position;
                            activity.postToApp(new ActionRunnable(26, this));
                            return;
                        }
                        return;
                    case 7:
                        ((MoreButtonHolder2) viewHolder).setMoreState(((InterestPagingState) this.dataHolder).runningRequestToServer);
                        return;
                    case 8:
                        CalendarHeaderHolder calendarHeaderHolder = (CalendarHeaderHolder) viewHolder;
                        boolean active = FCTabInterestActivity.needsRefresh;
                        // Hides the divider at the top of this header.
                        calendarHeaderHolder.headerView.setVisibility(View.GONE);
                        calendarHeaderHolder.titleText.setText("추천 클래스");
                        // On this header textB was bound to the sub_text view in
                        // createItemViewHolder, and it is the part made clickable.
                        calendarHeaderHolder.textB.setOnClickListener(new ClassListClickListener(this, 1));
                        return;
                    case 9:
                        ((CalendarHeaderHolder) viewHolder).titleText.setText("내 주변 클래스 모임");
                        FCTabInterestActivity groupTabActivity = (FCTabInterestActivity) this.activity;
                        boolean groupTabActive = FCTabInterestActivity.needsRefresh;
                        // As with kind 2's category header, binding sets the title and asks the
                        // activity to refresh the group tabs built at creation.
                        groupTabActivity.updateGroupTabs();
                        return;
                    case 10:
                        ((BaseArticleViewHolder) viewHolder).titleText.setOnClickListener(new ClassListClickListener(this, 0));
                        return;
                    default:
                        return;
                }
            }
            // Mirrors kind 2 for a TabInterestFragment host. bindEventItem with false replaces
            // bindSimpleEvent, CategoryClickListener replaces InterestClickListener4, and loads
            // are posted as DelayedFragmentTask.
            case 4: {
                switch (viewHolder.getItemViewType()) {
                    case 4:
                        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) ((ArrayList) this.items).get(position);
                        Event event = moimGroup.firstEvent;
                        eventViewHolder.bindEventItem(moimGroup, event, false);
                        eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup, event, 22));
                        PagingState pagingState = (InterestPagingState) this.dataHolder;
                        // Threshold 10, the same as kind 2; the position is recorded before the
                        // fragment posts the task.
                        if (pagingState.shouldGetMore(position, this.itemCount, 10)) {
                            Context context = AppContext.context;
                            pagingState.latestGetMorePosition = position;
                            ((TabInterestFragment) this.activity).postToApp(new DelayedFragmentTask(this, 0));
                            return;
                        }
                        return;
                    case 5:
                        ((MoreButtonHolder2) viewHolder).setMoreState(((PagingState) this.dataHolder).runningRequestToServer);
                        return;
                    case 6:
                        CalendarHeaderHolder calendarHeaderHolder = (CalendarHeaderHolder) viewHolder;
                        calendarHeaderHolder.titleText.setText("다가오는 정기모임");
                        calendarHeaderHolder.updateDayLabels();
                        Iterator dayHolderIterator = calendarHeaderHolder.arrayList.iterator();
                        while (dayHolderIterator.hasNext()) {
                            ((ViewHelper) dayHolderIterator.next()).headerView.setOnClickListener(new CategoryClickListener(this, 0));
                        }
                        // The day list goes to the fragment's eventDateViews, and the static
                        // updateEventDateViews refreshes them from this holder.
                        TabInterestFragment tabInterestFragment = (TabInterestFragment) this.activity;
                        tabInterestFragment.eventDateViews = calendarHeaderHolder.arrayList;
                        TabInterestFragment.updateEventDateViews(tabInterestFragment);
                        calendarHeaderHolder.textC.setOnClickListener(new CategoryClickListener(this, 1));
                        return;
                    // Sets the title and lets the fragment refresh the event interest views
                    // created with the header.
                    case 8:
                        ((CalendarHeaderHolder) viewHolder).titleText.setText("카테고리별 정기모임");
                        ((TabInterestFragment) this.activity).updateEventTabInterestViews();
                        return;
                    case 10:
                        ((BaseArticleViewHolder) viewHolder).titleText.setOnClickListener(new CategoryClickListener(this, 2));
                        return;
                    default:
                        return;
                }
            }
            // Kind 5 and any value not matched above use this layout with a TabInterestFragment
            // host; it mirrors kind 3.
            default:
                switch (viewHolder.getItemViewType()) {
                    case 6:
                        MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) ((ArrayList) this.items).get(position);
                        TabInterestFragment tabInterestFragment = (TabInterestFragment) this.activity;
                        // bindThumbnail is given the fragment's getActivity() as its context
                        // argument.
                        moimThumbnailViewHolder.bindThumbnail(tabInterestFragment.getActivity(), moimGroup);
                        moimThumbnailViewHolder.bindNewHotBadge(moimGroup);
                        // The keep button uses the fragment's dayClickListener as its handler.
                        moimThumbnailViewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, tabInterestFragment.dayClickListener);
                        moimThumbnailViewHolder.iconImage.setTag(R.id.tag_from_type, 275);
                        moimThumbnailViewHolder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 22));
                        PagingState pagingState = (InterestPagingState) this.dataHolder;
                        // Threshold 10; a hit records the position and posts a SwitchRunnable with
                        // code 20 through the fragment.
                        if (pagingState.shouldGetMore(position, this.itemCount, 10)) {
                            Context context = AppContext.context;
                            pagingState.latestGetMorePosition = position;
                            tabInterestFragment.postToApp(new SwitchRunnable(20, this));
                            return;
                        }
                        return;
                    case 7:
                        ((MoreButtonHolder2) viewHolder).setMoreState(((PagingState) this.dataHolder).runningRequestToServer);
                        return;
                    case 8:
                        CalendarHeaderHolder calendarHeaderHolder = (CalendarHeaderHolder) viewHolder;
                        // Hides the header's divider view, the same as kind 3's strip header.
                        calendarHeaderHolder.headerView.setVisibility(View.GONE);
                        calendarHeaderHolder.titleText.setText("추천 클래스");
                        // textB is the clickable link here too, with MoreClassClickListener code
                        // 0.
                        calendarHeaderHolder.textB.setOnClickListener(new MoreClassClickListener(this, 0));
                        return;
                    case 9:
                        ((CalendarHeaderHolder) viewHolder).titleText.setText("내 주변 클래스 모임");
                        ((TabInterestFragment) this.activity).updateClassTabInterestViews();
                        return;
                    case 10:
                        ((BaseArticleViewHolder) viewHolder).titleText.setOnClickListener(new MoreClassClickListener(this, 1));
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Builds a holder for the view type from getItemViewType. Types a kind does not use, including
     * -100 for an out-of-range section, return null. Header holders are wired once here: sub-views
     * are looked up, nested adapters attached and host tab views built. bindItem later only
     * refreshes titles, listeners and tab state.
     */
    @Override // app.base.SectionListAdapter
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0: {
                if (viewType != 1) {
                    if (viewType != 2) {
                        return null;
                    }
                    // The kind 0 more button gets the ClickHandler set by the
                    // FCJoinGroupNowActivity constructor; the other constructors store other
                    // listener classes, so this cast relies on kind 0 coming from that
                    // constructor.
                    return MoreButtonHolder2.create(viewGroup, (ClickHandler) this.clickListener);
                }
                return MoimThumbnailViewHolder.create(viewGroup);
            }
            case 1: {
                if (viewType != 1) {
                    if (viewType != 2) {
                        return null;
                    }
                    // Kind 1 takes its more-button listener from items, where the notification
                    // constructor stored it.
                    return MoreButtonHolder2.create(viewGroup, (NotificationClickListener) this.items);
                }
                // Notification rows inflate item_notification into an IconViewHolder whose views
                // bindItem fills.
                View itemView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_notification);
                return new IconViewHolder(itemView);
            }
            case 2: {
                BaseArticleViewHolder holder;
                // The host cast happens before the type check, so a wrong host fails even for
                // plain row types.
                FCTabInterestActivity activity = (FCTabInterestActivity) this.activity;
                if (viewType == 4) {
                    return EventViewHolder.create(viewGroup);
                }
                if (viewType != 5) {
                    if (viewType != 6) {
                        if (viewType != 8) {
                            if (viewType != 10) {
                                return null;
                            }
                            // Footer holder: only the more_button view is looked up, as titleText,
                            // which bindItem gives a click listener.
                            View footerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionfooter_bigsize);
                            holder = new BaseArticleViewHolder(footerView);
                            holder.titleText = (TextView) footerView.findViewById(R.id.more_button);
                        } else {
                            // Category header: divider, title, sub text and comment text are
                            // looked up. textC stays unset, and bindItem's type 8 case does not
                            // use it.
                            View headerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionheader_eventtab_categoryevents);
                            CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(headerView);
                            calendarHeaderHolder.headerView = headerView.findViewById(R.id.divider);
                            calendarHeaderHolder.titleText = (TextView) headerView.findViewById(R.id.text);
                            calendarHeaderHolder.textA = (TextView) headerView.findViewById(R.id.sub_text);
                            calendarHeaderHolder.textB = (TextView) headerView.findViewById(R.id.comment_text);
                            View flipLayout = headerView.findViewById(R.id.category_flip_layout);
                            ArrayList categoryList = activity.tabTwoList;
                            InterestClickListener interestClickListener = activity.categoryClickListener;
                            try {
                                // Tab views are built from the activity's tabTwoList with its
                                // categoryClickListener, stored in categoryTabHolders and
                                // refreshed at once. A failure is logged and the header is still
                                // returned, without tabs.
                                activity.categoryTabHolders = CalendarHeaderHolder.bindInterestItems(flipLayout, categoryList, interestClickListener);
                                activity.updateCategoryTabs();
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            holder = calendarHeaderHolder;
                        }
                    } else {
                        // Events header: unlike the category header it also binds bottom_btn as
                        // textC, which bindItem's type 6 case makes clickable.
                        View eventsView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_eventtab_events);
                        CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(eventsView);
                        calendarHeaderHolder.headerView = eventsView.findViewById(R.id.divider);
                        calendarHeaderHolder.titleText = (TextView) eventsView.findViewById(R.id.text);
                        calendarHeaderHolder.textA = (TextView) eventsView.findViewById(R.id.sub_text);
                        calendarHeaderHolder.textB = (TextView) eventsView.findViewById(R.id.comment_text);
                        calendarHeaderHolder.textC = (TextView) eventsView.findViewById(R.id.bottom_btn);
                        // The nested recycler and the day holders are prepared by these two calls
                        // once per holder; bindItem later walks arrayList to attach day listeners.
                        calendarHeaderHolder.setupRecyclerView();
                        calendarHeaderHolder.initDayHolders();
                        // The nested adapter is created for the first header holder only and
                        // reused afterwards, so a new header shows the same adapter and data. The
                        // activity also keeps the latest recycler in memberRecycler.
                        if (activity.groupTabAdapter == null) {
                            activity.groupTabAdapter = new TabInterestAdapter2(activity, 1);
                        }
                        calendarHeaderHolder.recyclerView.setAdapter(activity.groupTabAdapter);
                        activity.memberRecycler = calendarHeaderHolder.recyclerView;
                        holder = calendarHeaderHolder;
                    }
                } else {
                    // The kind 2 more button gets the ViewClickHandler set by the
                    // FCTabInterestActivity constructor.
                    return MoreButtonHolder2.create(viewGroup, (ViewClickHandler) this.clickListener);
                }
                return holder;
            }
            case 3: {
                FCTabInterestActivity activity = (FCTabInterestActivity) this.activity;
                if (viewType == 6) {
                    return MoimThumbnailViewHolder.create(viewGroup);
                }
                if (viewType == 7) {
                    return MoreButtonHolder2.create(viewGroup, (ViewClickHandler) this.clickListener);
                }
                if (viewType != 8) {
                    if (viewType != 9) {
                        if (viewType != 10) {
                            return null;
                        }
                        View footerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionfooter_bigsize);
                        BaseArticleViewHolder footerHolder = new BaseArticleViewHolder(footerView);
                        footerHolder.titleText = (TextView) footerView.findViewById(R.id.more_button);
                        return footerHolder;
                    }
                    // Kind 3's category header builds its tab views from tabOneList with
                    // groupTabClickListener into activity.groupTabHolders and refreshes them. Both
                    // paths return the holder, with a failure only logged.
                    View headerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionheader_eventtab_categoryevents);
                    CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(headerView);
                    calendarHeaderHolder.headerView = headerView.findViewById(R.id.divider);
                    calendarHeaderHolder.titleText = (TextView) headerView.findViewById(R.id.text);
                    calendarHeaderHolder.textA = (TextView) headerView.findViewById(R.id.sub_text);
                    calendarHeaderHolder.textB = (TextView) headerView.findViewById(R.id.comment_text);
                    View flipLayout = headerView.findViewById(R.id.category_flip_layout);
                    ArrayList groupTabList = activity.tabOneList;
                    InterestClickListener interestClickListener = activity.groupTabClickListener;
                    try {
                        activity.groupTabHolders = CalendarHeaderHolder.bindInterestItems(flipLayout, groupTabList, interestClickListener);
                        activity.updateGroupTabs();
                        return calendarHeaderHolder;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return calendarHeaderHolder;
                    }
                } else {
                    // Horizontal strip header: here textA is text2 and textB is sub_text, and
                    // bindItem's type 8 case makes textB clickable.
                    View lessonsView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_rcmdlessons);
                    CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(lessonsView);
                    calendarHeaderHolder.headerView = lessonsView.findViewById(R.id.divider);
                    calendarHeaderHolder.titleText = (TextView) lessonsView.findViewById(R.id.text);
                    calendarHeaderHolder.textA = (TextView) lessonsView.findViewById(R.id.text2);
                    calendarHeaderHolder.textB = (TextView) lessonsView.findViewById(R.id.sub_text);
                    calendarHeaderHolder.recyclerView = (RecyclerView) lessonsView.findViewById(R.id.horizontal_recyclerview);
                    // lessonTabAdapter is created once as TabInterestAdapter2 with code 2 and
                    // reused. ViewHelper.setupRecycler configures the recycler after the adapter
                    // is attached.
                    if (activity.lessonTabAdapter == null) {
                        activity.lessonTabAdapter = new TabInterestAdapter2(activity, 2);
                    }
                    calendarHeaderHolder.recyclerView.setAdapter(activity.lessonTabAdapter);
                    ViewHelper.setupRecycler(calendarHeaderHolder.recyclerView);
                    return calendarHeaderHolder;
                }
            }
            case 4: {
                BaseArticleViewHolder holder;
                TabInterestFragment tabInterestFragment = (TabInterestFragment) this.activity;
                // Fragment-hosted counterpart of kind 2, with the same view types and the same
                // holder layouts.
                if (viewType == 4) {
                    return EventViewHolder.create(viewGroup);
                }
                if (viewType != 5) {
                    if (viewType != 6) {
                        if (viewType != 8) {
                            if (viewType != 10) {
                                return null;
                            }
                            View footerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionfooter_bigsize);
                            holder = new BaseArticleViewHolder(footerView);
                            holder.titleText = (TextView) footerView.findViewById(R.id.more_button);
                        } else {
                            View headerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionheader_eventtab_categoryevents);
                            CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(headerView);
                            calendarHeaderHolder.headerView = headerView.findViewById(R.id.divider);
                            calendarHeaderHolder.titleText = (TextView) headerView.findViewById(R.id.text);
                            calendarHeaderHolder.textA = (TextView) headerView.findViewById(R.id.sub_text);
                            calendarHeaderHolder.textB = (TextView) headerView.findViewById(R.id.comment_text);
                            View flipLayout = headerView.findViewById(R.id.category_flip_layout);
                            // Kind 4's category header builds its tab views from the fragment's
                            // rcmdInterests with eventSubThemeClickListener and stores them in
                            // eventTabInterestViews.
                            ArrayList interestFilterList = tabInterestFragment.rcmdInterests;
                            InterestClickListener2 interestClickListener = tabInterestFragment.eventSubThemeClickListener;
                            try {
                                tabInterestFragment.eventTabInterestViews = CalendarHeaderHolder.bindInterestItems(flipLayout, interestFilterList, interestClickListener);
                                tabInterestFragment.updateEventTabInterestViews();
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            holder = calendarHeaderHolder;
                        }
                    } else {
                        View eventsView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_eventtab_events);
                        CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(eventsView);
                        calendarHeaderHolder.headerView = eventsView.findViewById(R.id.divider);
                        calendarHeaderHolder.titleText = (TextView) eventsView.findViewById(R.id.text);
                        calendarHeaderHolder.textA = (TextView) eventsView.findViewById(R.id.sub_text);
                        calendarHeaderHolder.textB = (TextView) eventsView.findViewById(R.id.comment_text);
                        calendarHeaderHolder.textC = (TextView) eventsView.findViewById(R.id.bottom_btn);
                        calendarHeaderHolder.setupRecyclerView();
                        calendarHeaderHolder.initDayHolders();
                        // eventTabAdapter is created once as MoimTabAdapter with code 1 and
                        // reused. attachRecycler receives the new recycler and the adapter's
                        // current itemCount, and the fragment keeps that recycler in
                        // eventTabRecyclerView.
                        if (tabInterestFragment.eventTabAdapter == null) {
                            tabInterestFragment.eventTabAdapter = new MoimTabAdapter(tabInterestFragment, 1);
                        }
                        calendarHeaderHolder.recyclerView.setAdapter(tabInterestFragment.eventTabAdapter);
                        MoimTabAdapter moimTabAdapter = tabInterestFragment.eventTabAdapter;
                        moimTabAdapter.attachRecycler(calendarHeaderHolder.recyclerView, moimTabAdapter.itemCount);
                        tabInterestFragment.eventTabRecyclerView = calendarHeaderHolder.recyclerView;
                        holder = calendarHeaderHolder;
                    }
                } else {
                    return MoreButtonHolder2.create(viewGroup, (ViewClickHandler) this.clickListener);
                }
                return holder;
            }
            default: {
                BaseArticleViewHolder holder;
                TabInterestFragment tabInterestFragment = (TabInterestFragment) this.activity;
                // Fragment-hosted counterpart of kind 3, with the same view types and the same
                // holder layouts.
                if (viewType == 6) {
                    return MoimThumbnailViewHolder.create(viewGroup);
                }
                if (viewType == 7) {
                    return MoreButtonHolder2.create(viewGroup, (ViewClickHandler) this.clickListener);
                }
                if (viewType != 8) {
                    if (viewType != 9) {
                        if (viewType != 10) {
                            return null;
                        }
                        View footerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionfooter_bigsize);
                        holder = new BaseArticleViewHolder(footerView);
                        holder.titleText = (TextView) footerView.findViewById(R.id.more_button);
                    } else {
                        View headerView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_sectionheader_eventtab_categoryevents);
                        CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(headerView);
                        calendarHeaderHolder.headerView = headerView.findViewById(R.id.divider);
                        calendarHeaderHolder.titleText = (TextView) headerView.findViewById(R.id.text);
                        calendarHeaderHolder.textA = (TextView) headerView.findViewById(R.id.sub_text);
                        calendarHeaderHolder.textB = (TextView) headerView.findViewById(R.id.comment_text);
                        View flipLayout = headerView.findViewById(R.id.category_flip_layout);
                        // The default kind's category header uses the fragment's groupInterests
                        // and eventNewMoimClickListener and stores the views in
                        // classTabInterestViews.
                        ArrayList newUserEventList = tabInterestFragment.groupInterests;
                        InterestClickListener2 interestClickListener = tabInterestFragment.eventNewMoimClickListener;
                        try {
                            tabInterestFragment.classTabInterestViews = CalendarHeaderHolder.bindInterestItems(flipLayout, newUserEventList, interestClickListener);
                            tabInterestFragment.updateClassTabInterestViews();
                            holder = calendarHeaderHolder;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            holder = calendarHeaderHolder;
                        }
                    }
                } else {
                    View lessonsView = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_rcmdlessons);
                    CalendarHeaderHolder calendarHeaderHolder = new CalendarHeaderHolder(lessonsView);
                    calendarHeaderHolder.headerView = lessonsView.findViewById(R.id.divider);
                    calendarHeaderHolder.titleText = (TextView) lessonsView.findViewById(R.id.text);
                    calendarHeaderHolder.textA = (TextView) lessonsView.findViewById(R.id.text2);
                    calendarHeaderHolder.textB = (TextView) lessonsView.findViewById(R.id.sub_text);
                    calendarHeaderHolder.recyclerView = (RecyclerView) lessonsView.findViewById(R.id.horizontal_recyclerview);
                    // headerItem is created once as a MixedViewAdapter with code 4 and reused by
                    // later strip holders.
                    if (tabInterestFragment.headerItem == null) {
                        tabInterestFragment.headerItem = new MixedViewAdapter(4, tabInterestFragment);
                    }
                    calendarHeaderHolder.recyclerView.setAdapter(tabInterestFragment.headerItem);
                    ViewHelper.setupRecycler(calendarHeaderHolder.recyclerView);
                    holder = calendarHeaderHolder;
                }
                return holder;
            }
        }
    }

    /**
     * Maps a section index to a view type and ignores position, since every row in a section
     * shares one type. Kinds 2 and 4 use 6, 10, 8, 4, 5 for sections 0 to 4, and kind 3 and the
     * default use 8, 10, 9, 6, 7. Item rows are in section 3 and the more button in section 4 for
     * both. Any other section gets -100, which no holder case handles.
     */
    @Override // app.base.SectionListAdapter
    public final int getItemViewType(int section, int position) {
        int viewType;
        switch (this.kind) {
            // Kinds 0 and 1: section 0 holds the rows (type 1), section 1 the more button (type
            // 2).
            case 0: {
                if (section == 0) {
                    viewType = 1;
                } else if (section != 1) {
                    viewType = -100;
                } else {
                    viewType = 2;
                }
                return viewType;
            }
            case 1: {
                if (section == 0) {
                    viewType = 1;
                } else if (section != 1) {
                    viewType = -100;
                } else {
                    viewType = 2;
                }
                return viewType;
            }
            case 2:{
                if (section == 0) {
                    viewType = 6;
                } else if (section == 1) {
                    viewType = 10;
                } else if (section == 2) {
                    viewType = 8;
                } else if (section != 3) {
                    if (section != 4) {
                        viewType = -100;
                    } else {
                        viewType = 5;
                    }
                } else {
                    viewType = 4;
                }
                return viewType;
            }
            case 3: {
                if (section == 0) {
                    viewType = 8;
                } else if (section == 1) {
                    viewType = 10;
                } else if (section == 2) {
                    viewType = 9;
                } else if (section == 3) {
                    viewType = 6;
                } else if (section != 4) {
                    viewType = -100;
                } else {
                    viewType = 7;
                }
                return viewType;
            }
            case 4: {
                if (section == 0) {
                    viewType = 6;
                } else if (section == 1) {
                    viewType = 10;
                } else if (section == 2) {
                    viewType = 8;
                } else if (section != 3) {
                    if (section != 4) {
                        viewType = -100;
                    } else {
                        viewType = 5;
                    }
                } else {
                    viewType = 4;
                }
                return viewType;
            }
            default: {
                if (section == 0) {
                    viewType = 8;
                } else if (section == 1) {
                    viewType = 10;
                } else if (section == 2) {
                    viewType = 9;
                } else if (section == 3) {
                    viewType = 6;
                } else if (section != 4) {
                    viewType = -100;
                } else {
                    viewType = 7;
                }
                return viewType;
            }
        }
    }

    /**
     * Copies the host's current data into dataHolder, items, itemCount and hasMore. getSectionSize
     * and bindItem read only these copies, so they reflect the host once this has run. When no
     * paging state is found for the selected id, or reading the host throws, the fields keep their
     * earlier values.
     */
    @Override // app.base.SectionListAdapter
    public final void init() {
        switch (this.kind) {
            case 0: {
                InterestPagingState groupTabStateAdvanced;
                FCJoinGroupNowActivity joinGroupNowActivity = (FCJoinGroupNowActivity) this.activity;
                String interestId = joinGroupNowActivity.interestId;
                // Paging states are keyed by the activity's interestId; a null map or a missing
                // key leaves every field unchanged.
                HashMap groupStates = joinGroupNowActivity.groupStates;
                if (groupStates == null) {
                    groupTabStateAdvanced = null;
                } else {
                    groupTabStateAdvanced = (InterestPagingState) groupStates.get(interestId);
                }
                if (groupTabStateAdvanced != null) {
                    this.dataHolder = groupTabStateAdvanced;
                    ArrayList items = groupTabStateAdvanced.items;
                    this.items = items;
                    // A null item list counts as 0 rows, so the item section becomes empty rather
                    // than failing.
                    this.itemCount = items == null ? 0 : items.size();
                    this.hasMore = groupTabStateAdvanced.showMoreButton;
                    return;
                }
                return;
            }
            case 1: {
                // Kind 1 has no paging state to copy. The row count comes from the notifications
                // list (0 when null) and the more flag from dataModel, while items and dataHolder
                // keep their listeners.
                FCNotificationActivity notificationActivity = (FCNotificationActivity) this.activity;
                ArrayList notificationList = notificationActivity.notifications;
                this.itemCount = notificationList == null ? 0 : notificationList.size();
                this.hasMore = notificationActivity.dataModel.showMoreButton;
                return;
            }
            case 2: {
                // A failure while reading the host is logged and leaves the fields as they were.
                try {
                    FCTabInterestActivity tabInterestActivity = (FCTabInterestActivity) this.activity;
                    String selectedCategoryId = tabInterestActivity.selectedCategoryId;
                    HashMap stateMap = tabInterestActivity.categoryStateMap;
                    InterestPagingState interestPagingState = null;
                    if (stateMap != null) {
                        // Kind 2 looks up its state by selectedCategoryId in categoryStateMap.
                        interestPagingState = (InterestPagingState) stateMap.get(selectedCategoryId);
                    }
                    if (interestPagingState != null) {
                        this.dataHolder = interestPagingState;
                        ArrayList items = interestPagingState.items;
                        this.items = items;
                        this.itemCount = items == null ? 0 : items.size();
                        this.hasMore = interestPagingState.showMoreButton;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 3: {
                FCTabInterestActivity tabInterestActivity = (FCTabInterestActivity) this.activity;
                try {
                    ArrayList excludedIds = tabInterestActivity.lessonList;
                    if (excludedIds != null) {
                        excludedIds.size();
                    }
                    // Kind 3 looks up its state by selectedGroupTabId in groupStateMap.
                    String selectedGroupTabId = tabInterestActivity.selectedGroupTabId;
                    HashMap memberStateMap = tabInterestActivity.groupStateMap;
                    InterestPagingState interestPagingState = null;
                    if (memberStateMap != null) {
                        interestPagingState = (InterestPagingState) memberStateMap.get(selectedGroupTabId);
                    }
                    if (interestPagingState != null) {
                        this.dataHolder = interestPagingState;
                        ArrayList items = interestPagingState.items;
                        this.items = items;
                        this.itemCount = items == null ? 0 : items.size();
                        this.hasMore = interestPagingState.showMoreButton;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 4: {
                try {
                    TabInterestFragment tabInterestFragment = (TabInterestFragment) this.activity;
                    // Kind 4 looks up its state by eventTabInterestId in eventTabLoaders.
                    String selectedInterest = tabInterestFragment.eventTabInterestId;
                    HashMap tabLoadersByName = tabInterestFragment.eventTabLoaders;
                    InterestPagingState interestPagingState = null;
                    if (tabLoadersByName != null) {
                        interestPagingState = (InterestPagingState) tabLoadersByName.get(selectedInterest);
                    }
                    if (interestPagingState != null) {
                        this.dataHolder = interestPagingState;
                        ArrayList items = interestPagingState.items;
                        this.items = items;
                        this.itemCount = items == null ? 0 : items.size();
                        this.hasMore = interestPagingState.showMoreButton;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default: {
                TabInterestFragment tabInterestFragment = (TabInterestFragment) this.activity;
                try {
                    ArrayList keepEventList = tabInterestFragment.keepEvents;
                    if (keepEventList != null) {
                        keepEventList.size();
                    }
                    InterestPagingState interestPagingState = null;
                    if (tabInterestFragment.classTabLoaders != null) {
                        // The default kind looks up its state by classTabInterestId in
                        // classTabLoaders.
                        interestPagingState = (InterestPagingState) tabInterestFragment.classTabLoaders.get(tabInterestFragment.classTabInterestId);
                    }
                    if (interestPagingState != null) {
                        this.dataHolder = interestPagingState;
                        ArrayList items = interestPagingState.items;
                        this.items = items;
                        this.itemCount = items == null ? 0 : items.size();
                        this.hasMore = interestPagingState.showMoreButton;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
        }
    }

    /**
     * Row counts per section. For example, kind 2 with itemCount 12 and hasMore true gives 1, 1,
     * 1, 12 and 1 for sections 0 to 4, 16 rows in all. With hasMore false the last section is 0
     * and the more button disappears. Any section index past the layout returns 0.
     */
    @Override // app.base.SectionListAdapter
    public final int getSectionSize(int section) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1: itemCount rows, then one more-button row only when hasMore; for
                // example, itemCount 20 with hasMore false gives 20 and 0.
                if (section != 0) {
                    return section == 1 ? this.hasMore ? 1 : 0 : 0;
                }
                return this.itemCount;
            }
            case 1: {
                if (section != 0) {
                    return section == 1 ? this.hasMore ? 1 : 0 : 0;
                }
                return this.itemCount;
            }
            case 2: {
                // The three single-row sections keep one row each even when there are no items, so
                // headers and footer still show on an empty list.
                if (section == 0 || section == 1 || section == 2) {
                    return 1;
                }
                if (section != 3) {
                    return section != 4 ? 0 : this.hasMore ? 1 : 0;
                }
                return this.itemCount;
            }
            case 3: {
                if (section == 0 || section == 1 || section == 2) {
                    return 1;
                }
                if (section != 3) {
                    return section != 4 ? 0 : this.hasMore ? 1 : 0;
                }
                return this.itemCount;
            }
            case 4: {
                if (section == 0 || section == 1 || section == 2) {
                    return 1;
                }
                if (section != 3) {
                    return section != 4 ? 0 : this.hasMore ? 1 : 0;
                }
                return this.itemCount;
            }
            default: {
                if (section == 0 || section == 1 || section == 2) {
                    return 1;
                }
                if (section != 3) {
                    return section != 4 ? 0 : this.hasMore ? 1 : 0;
                }
                return this.itemCount;
            }
        }
    }

    /**
     * Two sections for the plain lists of kinds 0 and 1 and five for every other kind; this
     * matches the section indices getItemViewType and getSectionSize handle.
     */
    @Override // app.base.SectionListAdapter
    public final int getSectionCount() {
        switch (this.kind) {
            case 0: return 2;
            case 1: return 2;
            case 2: return 5;
            case 3: return 5;
            case 4: return 5;
            default: return 5;
        }
    }

    /**
     * Kind 0 host: its ClickHandler with code 3 is the more-button listener that
     * createItemViewHolder casts back.
     */
    public MultiViewAdapter(FCJoinGroupNowActivity activity) {
        this.kind = 0;
        this.activity = activity;
        this.clickListener = new ClickHandler(3, this);
    }

    /**
     * Kind 1 makes three NotificationClickListener instances with codes 0, 1 and 2 and stores them
     * in items (more button), dataHolder (shared row listener) and clickListener (passed to
     * Utils.bindThumbnail). In this kind those fields never hold list data.
     */
    public MultiViewAdapter(FCNotificationActivity activity) {
        this.kind = 1;
        this.activity = activity;
        this.items = new NotificationClickListener(this, 0);
        this.dataHolder = new NotificationClickListener(this, 1);
        this.clickListener = new NotificationClickListener(this, 2);
    }

    /**
     * Fragment host for kind 4, kind 5 and any other value. Kind 5 gets a ViewClickHandler with
     * code 23 and the rest code 21.
     */
    public MultiViewAdapter(TabInterestFragment fragment, int kind) {
        this.kind = kind;
        this.activity = fragment;
        switch (kind) {
            case 5: this.clickListener = new ViewClickHandler(23, this); break;
            default: this.clickListener = new ViewClickHandler(21, this); break;
        }
    }

    /**
     * Fallback wording: the message-square icon and the sender name with a fixed suffix. Used for
     * rows outside group types 1 and 2, and for message types bindNotificationText has no case
     * for.
     */
    public static void bindMessageIcon(IconViewHolder iconViewHolder, MessageRecord messageRecord) {
        iconViewHolder.iconImage.setImageResource(R.drawable.ic_message_square_blue);
        iconViewHolder.contentText.setText(messageRecord.senderName + "님의 메시지");
    }

    /**
     * Returns str unchanged when TextHelper.isBlank reports content blank. Otherwise it hands str,
     * the separator " : " and content to StringFormatter.concat, so the sentence is followed by
     * the record's own text.
     */
    public static String appendName(String str, String content) {
        if (TextHelper.isBlank(content)) {
            return str;
        }
        return StringFormatter.concat(str, " : ", content);
    }

    // Builds the notification text and icon for group messages; unknown types fall back to the plain message icon.
    public static void bindNotificationText(IconViewHolder iconViewHolder, MessageRecord messageRecord) {
        // The whole build is inside try, so a bad record is logged and returns without setting the
        // text or icon.
        try {
            int messageType = messageRecord.messageType;
            String senderName = messageRecord.senderName;
            String groupName = messageRecord.groupName;
            String content = messageRecord.content;
            int groupType = messageRecord.groupType;
            // For group type 2, boldName replaces groupName in both the sentence and the highlight
            // list, except for message type 294, which keeps groupName.
            if (groupType == 2 && messageType != 294) {
                groupName = messageRecord.boldName;
            }
            // recent compares writeTime with a fixed threshold. Together with blocked it decides
            // below whether the record's content is appended.
            boolean recent = messageRecord.writeTime > 485132000;
            // Looks up the sender in the local block list. Blocked senders lose the appended
            // content for types 120, 125, 130, 131, 135, 136 and 194.
            boolean blocked = BlockMembersDbHelper.getInstance().isBlocked(messageRecord.senderId);
            // The mail icon is the default, kept for types 50 and 394, which set no icon of their
            // own.
            int iconRes = R.drawable.ic_mail_blue;
            String text;
            // Each case builds a sentence from senderName and groupName, picks an icon, and either
            // appends the content through appendName or replaces it. Types 74 to 76, 81, 140 to
            // 147 and 240 to 242 drop the content and show only the sentence.
            switch (messageType) {
                case 50:
                    content = appendName(senderName + "님께서 " + groupName + " 모임으로 초대하셨습니다.", content);
                    break;
                case 71:
                    content = appendName(senderName + "님이 회원님 피드 글에 댓글을 남겼습니다.", content);
                    iconRes = R.drawable.ic_message_circle_blue;
                    break;
                case 72:
                    content = appendName(senderName + "님이 회원님 피드 댓글에 답글을 남겼습니다.", content);
                    iconRes = R.drawable.ic_message_circle_blue;
                    break;
                case 73:
                    content = appendName(senderName + "님이 회원님 피드 답글에 답글을 남겼습니다.", content);
                    iconRes = R.drawable.ic_message_circle_blue;
                    break;
                case 74:
                    content = senderName + "님이 회원님 피드 게시글을 좋아합니다.";
                    iconRes = R.drawable.ic_heart_blue;
                    break;
                case 75:
                    content = senderName + "님이 회원님 피드 댓글을 좋아합니다.";
                    iconRes = R.drawable.ic_heart_blue;
                    break;
                case 76:
                    content = senderName + "님이 회원님 피드 답글을 좋아합니다.";
                    iconRes = R.drawable.ic_heart_blue;
                    break;
                case 79:
                    content = appendName(senderName + "님이 피드 게시글을 작성했습니다.", content);
                    iconRes = R.drawable.ic_layout_blue;
                    break;
                case 81:
                    content = senderName + "님이 회원님을 팔로우합니다.";
                    iconRes = R.drawable.ic_heart_blue;
                    break;
                case 94:
                    content = appendName(senderName + "님이 모임태그 게시물을 작성했습니다.", content);
                    iconRes = R.drawable.ic_image_blue;
                    break;
                case 120:
                    // For this comment-type group, content is appended only when the record is
                    // recent and the sender is not blocked; an old record or a blocked sender
                    // shows the sentence alone.
                    text = senderName + "님이 " + groupName + " 모임의 회원님의 게시글에 댓글을 남겼습니다.";
                    if (recent && !blocked) {
                        content = appendName(text, content);
                    } else {
                        content = text;
                    }
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 125:
                    text = senderName + "님이 " + groupName + " 모임의 회원님의 사진에 댓글을 남겼습니다.";
                    if (recent && !blocked) {
                        content = appendName(text, content);
                    } else {
                        content = text;
                    }
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 130:
                case 135:
                    text = senderName + "님이 " + groupName + " 모임의 회원님의 댓글에 답글을 남겼습니다.";
                    if (recent && !blocked) {
                        content = appendName(text, content);
                    } else {
                        content = text;
                    }
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 131:
                case 136:
                    text = senderName + "님이 " + groupName + " 모임의 회원님의 답글에 답글을 남겼습니다.";
                    if (recent && !blocked) {
                        content = appendName(text, content);
                    } else {
                        content = text;
                    }
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 140:
                    content = senderName + "님이 " + groupName + " 모임의 회원님의 게시글을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 141:
                case 146:
                    content = senderName + "님이 " + groupName + " 모임의 회원님의 댓글을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 142:
                case 147:
                    content = senderName + "님이 " + groupName + " 모임의 회원님의 답글을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 145:
                    content = senderName + "님이 " + groupName + " 모임의 회원님의 사진을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 150:
                    // Types 150 and 151 check only recent, not the block list.
                    text = senderName + "님이 " + groupName + " 모임에서 태그메시지를 보냈습니다.";
                    iconRes = R.drawable.ic_at_sign_blue;
                    content = recent ? appendName(text, content) : text;
                    break;
                case 151:
                    text = senderName + "님이 " + groupName + " 모임에서 귓속말메시지를 보냈습니다.";
                    iconRes = R.drawable.ic_headphones_blue;
                    content = recent ? appendName(text, content) : text;
                    break;
                case 194:
                    // Type 194 checks only the block list, not recent.
                    text = groupName + "의 " + senderName + "님이 게시글을 작성했습니다.";
                    if (!blocked) {
                        content = appendName(text, content);
                    } else {
                        content = text;
                    }
                    iconRes = R.drawable.ic_file_text_blue;
                    break;
                case 220:
                    content = appendName(senderName + "님이 " + groupName + "의 회원님 글에 댓글을 남겼습니다.", content);
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 230:
                    content = appendName(senderName + "님이 " + groupName + "의 회원님 댓글에 답글을 남겼습니다.", content);
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 231:
                    content = appendName(senderName + "님이 " + groupName + "의 회원님 답글에 답글을 남겼습니다.", content);
                    iconRes = R.drawable.ic_message_square_blue;
                    break;
                case 240:
                    content = senderName + "님이 " + groupName + "의 회원님 게시글을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 241:
                    content = senderName + "님이 " + groupName + "의 회원님 댓글을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 242:
                    content = senderName + "님이 " + groupName + "의 회원님 답글을 좋아합니다.";
                    iconRes = R.drawable.ic_thumbs_up_blue;
                    break;
                case 294:
                    content = appendName(groupName + " " + senderName + "님이 게시글을 작성했습니다.", content);
                    iconRes = R.drawable.ic_file_text_blue;
                    break;
                // Type 394 keeps the record's raw content and the default mail icon.
                case 394:
                    break;
                // Unknown types get the plain message line from bindMessageIcon and return before
                // the bolding below.
                default:
                    bindMessageIcon(iconViewHolder, messageRecord);
                    return;
            }
            // senderName and groupName (boldName for group type 2) are the words
            // TextHelper.boldKeywords highlights in the final text, and the chosen icon is set
            // after it.
            String[] highlightNames = {senderName, groupName};
            iconViewHolder.contentText.setText(TextHelper.boldKeywords(content, highlightNames));
            iconViewHolder.iconImage.setImageResource(iconRes);
            return;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }
}
