/*
 * Backs eight list screens with one two-section RecyclerView adapter. Section 0 has one row per
 * MoimGroup, and section 1 has a single more-button row while the screen's paging state asks for
 * one. The constructor that is called fixes listType, and every override switches on it to pick
 * the activity type to cast to, the row holder (group thumbnail or event card) and the paging
 * state to read. init takes the item list, its size and the more flag from that paging state.
 * getSectionSize and getItemViewType then map the two sections to view types 1 and 2,
 * createItemViewHolder builds holders for those types, and bindItem fills each row and posts a
 * load-more runnable to the activity when the paging state's shouldGetMore check passes.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;

import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.Event;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.EventViewHolder;
import app.state.InterestPagingState;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.ui.ReceiptRunnable;
import app.ui.ViewHelper;
import app.util.ActionRunnable;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.text.StringFormatter;

import java.util.ArrayList;

public final class ActivityListAdapter extends SectionListAdapter {
    /**
     * Rows of section 0, cast to MoimGroup in bindItem. init assigns the list object held by the
     * activity's paging state, so the adapter and that state share one list, and the field is null
     * when the state has no list.
     */
    public ArrayList items;
    /**
     * When true, section 1 holds one more-button row. init copies it from the paging state's
     * showMoreButton.
     */
    public boolean hasMore;
    /**
     * Size of items as read in init, or 0 when items is null. Section 0's size and every
     * shouldGetMore check use this value, so rows added to the shared list are not counted until
     * init runs again.
     */
    public int itemCount;
    /**
     * Kept as the base type, and each switch branch casts it back to the concrete activity for its
     * listType. A constructor that paired the wrong activity with a listType would fail there with
     * ClassCastException.
     */
    public final ToolbarActivity activity;
    /**
     * Every constructor creates an ActionClickListener4 with its own integer code.
     * createItemViewHolder casts it back to that type and gives it to each more-button holder.
     */
    public final View.OnClickListener clickListener;
    // Selects which list activity this adapter serves
    public final int listType;

    /**
     * This is the only constructor that sets listType 7. No switch names 7, so this screen always
     * runs the default branches.
     */
    public ActivityListAdapter(FCGViewedClusterListActivity fCGViewedClusterListActivity) {
        this.listType = 7;
        this.activity = fCGViewedClusterListActivity;
        this.clickListener = new ActionClickListener4(27, this);
    }

    /**
     * The parameter i is the view type. Type 1 gets a MoimThumbnailViewHolder on the group screens
     * (listType 0, 1, 3 and the default) and an EventViewHolder on the event screens (listType 2,
     * 4, 5 and 6). Type 2 gets a MoreButtonHolder2 wired to clickListener, and any other type
     * returns null.
     */
    @Override
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        switch (this.listType) {

            case 0:
                if (i == 1) {
                    return MoimThumbnailViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            case 1:
                if (i == 1) {
                    return MoimThumbnailViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            case 2:
                if (i == 1) {
                    return EventViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            case 3:
                if (i == 1) {
                    return MoimThumbnailViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            case 4:
                if (i == 1) {
                    return EventViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            case 5:
                if (i == 1) {
                    return EventViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            case 6:
                if (i == 1) {
                    return EventViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
            // The default branch serves listType 7 and builds group thumbnails, like cases 0, 1
            // and 3.
            default:
                if (i == 1) {
                    return MoimThumbnailViewHolder.create(viewGroup);
                }
                if (i != 2) {
                    return null;
                }
                return MoreButtonHolder2.create(viewGroup, (ActionClickListener4) this.clickListener);
        }
    }

    /**
     * listType 5 is the only event screen whose bindItem branch also fills the new-participant
     * count label.
     */
    public ActivityListAdapter(FCGNewUserEventListActivity fCGNewUserEventListActivity) {
        this.listType = 5;
        this.activity = fCGNewUserEventListActivity;
        this.clickListener = new ActionClickListener4(24, this);
    }

    /**
     * listType 6 binds event cards like 2 and 4, but its load-more step posts an ActionTask2
     * instead of an ActionRunnable.
     */
    public ActivityListAdapter(FCGRcmdEventListActivity fCGRcmdEventListActivity) {
        this.listType = 6;
        this.activity = fCGRcmdEventListActivity;
        this.clickListener = new ActionClickListener4(25, this);
    }

    /**
     * listType 2 reads an InterestPagingState. Its init branch is also the only one wrapped in a
     * try/catch.
     */
    public ActivityListAdapter(FCGDiscoveryEventListActivity fCGDiscoveryEventListActivity) {
        this.listType = 2;
        this.activity = fCGDiscoveryEventListActivity;
        this.clickListener = new ActionClickListener4(21, this);
    }

    /**
     * listType 4 reads the activity's eventState, in the same way as listType 5 and 6.
     */
    public ActivityListAdapter(FCGKeepedRcmdEventListActivity fCGKeepedRcmdEventListActivity) {
        this.listType = 4;
        this.activity = fCGKeepedRcmdEventListActivity;
        this.clickListener = new ActionClickListener4(23, this);
    }

    /**
     * i is the section index, and i2 is ignored. Every listType gives the same mapping: section 0
     * becomes type 1 and section 1 becomes type 2, which are the two types createItemViewHolder
     * handles. Any other section returns -100, but getSectionCount is always 2, so only sections 0
     * and 1 exist.
     */
    @Override
    public final int getItemViewType(int i, int i2) {
        switch (this.listType) {

            case 0:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            case 1:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            case 2:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            case 3:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            case 4:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            case 5:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            case 6:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
            default:
                if (i == 0) {
                    return 1;
                }
                if (i != 1) {
                    return -100;
                }
                return 2;
        }
    }

    /**
     * listType 1 binds group thumbnails without the reformatted info line that listType 0 builds.
     */
    public ActivityListAdapter(FCGActiveLessonListActivity fCGActiveLessonListActivity) {
        this.listType = 1;
        this.activity = fCGActiveLessonListActivity;
        this.clickListener = new ActionClickListener4(20, this);
    }

    /**
     * listType 0 is the one group screen whose bindItem rewrites the member-count slot into a
     * single highlighted info line.
     */
    public ActivityListAdapter(FCGActiveGroupListActivity fCGActiveGroupListActivity) {
        this.listType = 0;
        this.activity = fCGActiveGroupListActivity;
        this.clickListener = new ActionClickListener4(18, this);
    }

    /**
     * i is the section and i2 the row inside it. The branch is chosen first by listType and then
     * by the holder's own view type. Because items.get(i2) is called directly, section 0 must have
     * exactly the itemCount rows that getSectionSize reports.
     */
    @Override
    public final void bindItem(int i, int i2, ViewHolder viewHolder) {
        PagingState pagingState;
        switch (this.listType) {
            case 0:
                int i3 = viewHolder.getItemViewType();
                // i4 is declared in this case, but switch-block scoping keeps it visible in the
                // later cases. Each later case assigns it before use. In each case its value is
                // passed as the int argument to that case's click handler, its load-more runnable,
                // or both.
                int i4 = 14;
                if (i3 == 1) {
                    MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) viewHolder;
                    MoimGroup moimGroup = (MoimGroup) this.items.get(i2);
                    FCGActiveGroupListActivity fCGActiveGroupListActivity = (FCGActiveGroupListActivity) this.activity;
                    moimThumbnailViewHolder.bindThumbnail(fCGActiveGroupListActivity, moimGroup);
                    moimThumbnailViewHolder.bindNewHotBadge(moimGroup);
                    // Each group list passes its own activity listener to the keep button:
                    // fetchHandler here, and pageListener, tabSwipeListener and clickListener
                    // in the other group lists.
                    moimThumbnailViewHolder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fCGActiveGroupListActivity.fetchHandler);
                    String typeLabel = moimGroup.getTypeLabel("");
                    // Removes every "클래스" from the type label and then passes the result through
                    // trimOrNull. A null label skips the replace and stays null.
                    String typeText = TextHelper.trimOrNull(typeLabel == null ? null : typeLabel.replace("클래스", ""));
                    // Joins the interest name, the trimmed type and "멤버" with the member count
                    // using " ∙ ". The chat-time text then goes in through the builder with a
                    // two-space string, so the highlight step below can find it in the line.
                    String moimText = StringFormatter.builder(Interest.getName(moimGroup.interest1Id) + " ∙ " + typeText + " ∙ 멤버 " + moimGroup.getMemberCountText(), "  ").append(moimGroup.getChatTimeText()).toString();
                    // This list shows its secondary info in infoText and hides the sub-info view.
                    moimThumbnailViewHolder.memberCountSlot.iconImage.setVisibility(View.GONE);
                    TextView infoText = moimThumbnailViewHolder.memberCountSlot.titleText;
                    ViewHelper.setLeftMarginDimen(infoText, R.dimen.dp_0);
                    // The same chat-time string is passed as the part to emphasize in colorCoral.
                    // It must therefore be the same text appended above, or nothing is emphasized.
                    infoText.setText(TextHelper.highlightWithSize(moimText, moimGroup.getChatTimeText(), ColorPalette.colorCoral, 11, true));
                    // Code 14 goes both to the row's ReceiptRunnable and to this case's load-more
                    // ActionRunnable.
                    viewHolder.itemView.setOnClickListener(new ReceiptRunnable(this, i4, moimGroup));
                    PagingState pagingState2 = fCGActiveGroupListActivity.groupState;
                    // shouldGetMore receives the row position, itemCount and 10. When it passes,
                    // the position is stored in latestGetMorePosition before the runnable is
                    // posted to the activity.
                    if (pagingState2.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context = AppContext.context;
                        pagingState2.latestGetMorePosition = i2;
                        fCGActiveGroupListActivity.postToApp(new ActionRunnable(i4, this));
                    }
                } else if (i3 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGActiveGroupListActivity) this.activity).groupState.runningRequestToServer);
                }
                return;
            case 1:
                int i5 = viewHolder.getItemViewType();
                // The row click uses code 15, but the load-more runnable below is given 17, not
                // i4.
                i4 = 15;
                if (i5 == 1) {
                    MoimThumbnailViewHolder moimThumbnailViewHolder2 = (MoimThumbnailViewHolder) viewHolder;
                    MoimGroup moimGroup2 = (MoimGroup) this.items.get(i2);
                    FCGActiveLessonListActivity fCGActiveLessonListActivity = (FCGActiveLessonListActivity) this.activity;
                    moimThumbnailViewHolder2.bindThumbnail(fCGActiveLessonListActivity, moimGroup2);
                    moimThumbnailViewHolder2.bindNewHotBadge(moimGroup2);
                    moimThumbnailViewHolder2.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup2.groupId), moimGroup2, fCGActiveLessonListActivity.pageListener);
                    viewHolder.itemView.setOnClickListener(new ReceiptRunnable(this, i4, moimGroup2));
                    PagingState pagingState3 = fCGActiveLessonListActivity.pagingState;
                    if (pagingState3.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context2 = AppContext.context;
                        pagingState3.latestGetMorePosition = i2;
                        fCGActiveLessonListActivity.postToApp(new ActionRunnable(17, this));
                    }
                } else if (i5 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGActiveLessonListActivity) this.activity).pagingState.runningRequestToServer);
                }
                return;
            case 2:
                int i6 = viewHolder.getItemViewType();
                // Event rows show the group's firstEvent. The group, the event and code 4 go to
                // ClickHandler2, and the load-more runnable gets 19.
                i4 = 4;
                if (i6 == 1) {
                    EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
                    MoimGroup moimGroup3 = (MoimGroup) this.items.get(i2);
                    Event event = moimGroup3.firstEvent;
                    // The same event object is given to the card here and to the click handler
                    // below, so both refer to the group's first event.
                    eventViewHolder.bindEventItem(moimGroup3, event, false);
                    eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup3, event, i4));
                    FCGDiscoveryEventListActivity fCGDiscoveryEventListActivity = (FCGDiscoveryEventListActivity) this.activity;
                    pagingState = fCGDiscoveryEventListActivity.pagingState;
                    if (pagingState.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context3 = AppContext.context;
                        pagingState.latestGetMorePosition = i2;
                        fCGDiscoveryEventListActivity.postToApp(new ActionRunnable(19, this));
                    }
                } else if (i6 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGDiscoveryEventListActivity) this.activity).pagingState.runningRequestToServer);
                }
                return;
            case 3:
                int i7 = viewHolder.getItemViewType();
                // The row click uses code 16, and the load-more runnable is given 22.
                i4 = 16;
                if (i7 == 1) {
                    MoimThumbnailViewHolder moimThumbnailViewHolder3 = (MoimThumbnailViewHolder) viewHolder;
                    MoimGroup moimGroup4 = (MoimGroup) this.items.get(i2);
                    FCGDiscoveryMoimListActivity fCGDiscoveryMoimListActivity = (FCGDiscoveryMoimListActivity) this.activity;
                    moimThumbnailViewHolder3.bindThumbnail(fCGDiscoveryMoimListActivity, moimGroup4);
                    moimThumbnailViewHolder3.bindNewHotBadge(moimGroup4);
                    moimThumbnailViewHolder3.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup4.groupId), moimGroup4, fCGDiscoveryMoimListActivity.tabSwipeListener);
                    viewHolder.itemView.setOnClickListener(new ReceiptRunnable(this, i4, moimGroup4));
                    pagingState = fCGDiscoveryMoimListActivity.pagingState;
                    if (pagingState.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context4 = AppContext.context;
                        pagingState.latestGetMorePosition = i2;
                        fCGDiscoveryMoimListActivity.postToApp(new ActionRunnable(22, this));
                    }
                } else if (i7 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGDiscoveryMoimListActivity) this.activity).pagingState.runningRequestToServer);
                }
                return;
            case 4:
                int i8 = viewHolder.getItemViewType();
                // Here i4 (25) goes to the load-more runnable, while ClickHandler2 gets the
                // literal 5.
                i4 = 25;
                if (i8 == 1) {
                    EventViewHolder eventViewHolder2 = (EventViewHolder) viewHolder;
                    MoimGroup moimGroup5 = (MoimGroup) this.items.get(i2);
                    Event event2 = moimGroup5.firstEvent;
                    eventViewHolder2.bindEventItem(moimGroup5, event2, false);
                    eventViewHolder2.itemView.setOnClickListener(new ClickHandler2(this, moimGroup5, event2, 5));
                    FCGKeepedRcmdEventListActivity fCGKeepedRcmdEventListActivity = (FCGKeepedRcmdEventListActivity) this.activity;
                    pagingState = fCGKeepedRcmdEventListActivity.eventState;
                    if (pagingState.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context5 = AppContext.context;
                        pagingState.latestGetMorePosition = i2;
                        fCGKeepedRcmdEventListActivity.postToApp(new ActionRunnable(i4, this));
                    }
                } else if (i8 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGKeepedRcmdEventListActivity) this.activity).eventState.runningRequestToServer);
                }
                return;
            case 5:
                int i9 = viewHolder.getItemViewType();
                // i4 (28) is the load-more code, and ClickHandler2 gets 6.
                i4 = 28;
                if (i9 == 1) {
                    EventViewHolder eventViewHolder3 = (EventViewHolder) viewHolder;
                    FCGNewUserEventListActivity fCGNewUserEventListActivity = (FCGNewUserEventListActivity) this.activity;
                    MoimGroup moimGroup6 = (MoimGroup) this.items.get(i2);
                    Event event3 = moimGroup6.firstEvent;
                    eventViewHolder3.bindEventItem(moimGroup6, event3, false);
                    // Holders are reused by RecyclerView, so the label is hidden first; otherwise
                    // a count shown for an earlier group would stay visible. It is shown again
                    // only when njemscValue is above 0; for example, 3 shows "신규 참여 3명". Layouts
                    // without this view leave the field null and skip the block.
                    TextView textView = eventViewHolder3.newJoinMembersCountText;
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                        if (moimGroup6.njemscValue > 0) {
                            eventViewHolder3.newJoinMembersCountText.setVisibility(View.VISIBLE);
                            eventViewHolder3.newJoinMembersCountText.setText(String.format("신규 참여 %d명", Integer.valueOf(moimGroup6.njemscValue)));
                        }
                    }
                    eventViewHolder3.itemView.setOnClickListener(new ClickHandler2(this, moimGroup6, event3, 6));
                    PagingState pagingState4 = fCGNewUserEventListActivity.eventState;
                    if (pagingState4.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context6 = AppContext.context;
                        pagingState4.latestGetMorePosition = i2;
                        fCGNewUserEventListActivity.postToApp(new ActionRunnable(i4, this));
                    }
                } else if (i9 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGNewUserEventListActivity) this.activity).eventState.runningRequestToServer);
                }
                return;
            case 6:
                int i10 = viewHolder.getItemViewType();
                // This case posts an ActionTask2 with i4 (1) and gives code 7 to ClickHandler2.
                i4 = 1;
                if (i10 == 1) {
                    EventViewHolder eventViewHolder4 = (EventViewHolder) viewHolder;
                    MoimGroup moimGroup7 = (MoimGroup) this.items.get(i2);
                    Event event4 = moimGroup7.firstEvent;
                    eventViewHolder4.bindEventItem(moimGroup7, event4, false);
                    eventViewHolder4.itemView.setOnClickListener(new ClickHandler2(this, moimGroup7, event4, 7));
                    FCGRcmdEventListActivity fCGRcmdEventListActivity = (FCGRcmdEventListActivity) this.activity;
                    pagingState = fCGRcmdEventListActivity.eventState;
                    if (pagingState.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context7 = AppContext.context;
                        pagingState.latestGetMorePosition = i2;
                        fCGRcmdEventListActivity.postToApp(new ActionTask2(i4, this));
                    }
                } else if (i10 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGRcmdEventListActivity) this.activity).eventState.runningRequestToServer);
                }
                return;
            // Reached by listType 7. The row click uses ReceiptRunnable with 17, load-more posts
            // ActionTask2 with 4, and paging state comes from viewedData.
            default:
                int i11 = viewHolder.getItemViewType();
                i4 = 17;
                if (i11 == 1) {
                    MoimThumbnailViewHolder moimThumbnailViewHolder4 = (MoimThumbnailViewHolder) viewHolder;
                    MoimGroup moimGroup8 = (MoimGroup) this.items.get(i2);
                    FCGViewedClusterListActivity fCGViewedClusterListActivity = (FCGViewedClusterListActivity) this.activity;
                    moimThumbnailViewHolder4.bindThumbnail(fCGViewedClusterListActivity, moimGroup8);
                    moimThumbnailViewHolder4.bindNewHotBadge(moimGroup8);
                    moimThumbnailViewHolder4.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup8.groupId), moimGroup8, fCGViewedClusterListActivity.clickListener);
                    viewHolder.itemView.setOnClickListener(new ReceiptRunnable(this, i4, moimGroup8));
                    PagingState pagingState5 = fCGViewedClusterListActivity.viewedData;
                    if (pagingState5.shouldGetMore(i2, this.itemCount, 10)) {
                        Context context8 = AppContext.context;
                        pagingState5.latestGetMorePosition = i2;
                        fCGViewedClusterListActivity.postToApp(new ActionTask2(4, this));
                    }
                } else if (i11 == 2) {
                    ((MoreButtonHolder2) viewHolder).setMoreState(((FCGViewedClusterListActivity) this.activity).viewedData.runningRequestToServer);
                }
                return;
        }


    }

    /**
     * Section 0 has itemCount rows, section 1 has one row only while hasMore is true, and any
     * other section has none. For example, 12 items with hasMore true give 12 + 1 = 13 rows, and
     * with hasMore false give 12.
     */
    @Override
    public final int getSectionSize(int i) {
        switch (this.listType) {

            case 0:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            case 1:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            case 2:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            case 3:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            case 4:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            case 5:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            case 6:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
            default:
                if (i == 0) {
                    return this.itemCount;
                }
                if (i != 1) {
                    return 0;
                }
                return this.hasMore ? 1 : 0;
        }
    }

    /**
     * Returns 2 for every listType. This limits the sections passed to the other overrides to 0
     * and 1.
     */
    @Override
    public final int getSectionCount() {
        switch (this.listType) {

            case 0:
                return 2;
            case 1:
                return 2;
            case 2:
                return 2;
            case 3:
                return 2;
            case 4:
                return 2;
            case 5:
                return 2;
            case 6:
                return 2;
            default:
                return 2;
        }
    }

    public ActivityListAdapter(FCGDiscoveryMoimListActivity fCGDiscoveryMoimListActivity) {
        this.listType = 3;
        this.activity = fCGDiscoveryMoimListActivity;
        this.clickListener = new ActionClickListener4(22, this);
    }

    /**
     * Reads the paging state of the activity that matches listType. In each branch the list
     * reference is stored, its size is counted (0 for null) and showMoreButton is copied. Because
     * itemCount is a snapshot, this must run again after the state's list changes before the
     * sections show the new size.
     */
    @Override
    public final void init() {
        switch (this.listType) {
            case 0:
                FCGActiveGroupListActivity fCGActiveGroupListActivity = (FCGActiveGroupListActivity) this.activity;
                this.items = fCGActiveGroupListActivity.groupState.items;
                ArrayList arrayList = this.items;
                this.itemCount = arrayList != null ? arrayList.size() : 0;
                this.hasMore = fCGActiveGroupListActivity.groupState.showMoreButton;
                return;
            case 1:
                FCGActiveLessonListActivity fCGActiveLessonListActivity = (FCGActiveLessonListActivity) this.activity;
                this.items = fCGActiveLessonListActivity.pagingState.items;
                ArrayList arrayList2 = this.items;
                this.itemCount = arrayList2 != null ? arrayList2.size() : 0;
                this.hasMore = fCGActiveLessonListActivity.pagingState.showMoreButton;
                return;
            case 2:
                // Only this branch catches exceptions. A failed cast or a null paging state is
                // logged through SomoimHelper, and the fields keep whatever values they held
                // before.
                try {
                    InterestPagingState interestPagingState = ((FCGDiscoveryEventListActivity) this.activity).pagingState;
                    this.items = interestPagingState.items;
                    ArrayList arrayList3 = this.items;
                    this.itemCount = arrayList3 != null ? arrayList3.size() : 0;
                    this.hasMore = interestPagingState.showMoreButton;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 3:
                FCGDiscoveryMoimListActivity fCGDiscoveryMoimListActivity = (FCGDiscoveryMoimListActivity) this.activity;
                this.items = fCGDiscoveryMoimListActivity.pagingState.items;
                ArrayList arrayList4 = this.items;
                this.itemCount = arrayList4 != null ? arrayList4.size() : 0;
                this.hasMore = fCGDiscoveryMoimListActivity.pagingState.showMoreButton;
                return;
            case 4:
                FCGKeepedRcmdEventListActivity fCGKeepedRcmdEventListActivity = (FCGKeepedRcmdEventListActivity) this.activity;
                this.items = fCGKeepedRcmdEventListActivity.eventState.items;
                ArrayList arrayList5 = this.items;
                this.itemCount = arrayList5 != null ? arrayList5.size() : 0;
                this.hasMore = fCGKeepedRcmdEventListActivity.eventState.showMoreButton;
                return;
            case 5:
                FCGNewUserEventListActivity fCGNewUserEventListActivity = (FCGNewUserEventListActivity) this.activity;
                this.items = fCGNewUserEventListActivity.eventState.items;
                ArrayList arrayList6 = this.items;
                this.itemCount = arrayList6 != null ? arrayList6.size() : 0;
                this.hasMore = fCGNewUserEventListActivity.eventState.showMoreButton;
                return;
            case 6:
                FCGRcmdEventListActivity fCGRcmdEventListActivity = (FCGRcmdEventListActivity) this.activity;
                this.items = fCGRcmdEventListActivity.eventState.items;
                ArrayList arrayList7 = this.items;
                this.itemCount = arrayList7 != null ? arrayList7.size() : 0;
                this.hasMore = fCGRcmdEventListActivity.eventState.showMoreButton;
                return;
            // Default branch for listType 7, reading the activity's viewedData.
            default:
                FCGViewedClusterListActivity fCGViewedClusterListActivity = (FCGViewedClusterListActivity) this.activity;
                this.items = fCGViewedClusterListActivity.viewedData.items;
                ArrayList arrayList8 = this.items;
                this.itemCount = arrayList8 != null ? arrayList8.size() : 0;
                this.hasMore = fCGViewedClusterListActivity.viewedData.showMoreButton;
                return;
        }
    }
}
