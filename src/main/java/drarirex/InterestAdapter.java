/*
 * Drives a sectioned list for an interest tab through init, section sizing, view-type mapping,
 * holder creation and binding. init copies counts and load flags from the activity into this
 * adapter's fields, and getSectionCount and getSectionSize read only those fields, so a change on
 * the activity shows in the row counts only after init runs again. getItemViewType turns a section
 * number into a view type, createItemViewHolder builds the holder for that type, often attaching a
 * nested adapter cached on the activity, and bindItem fills it. Several bind branches also start
 * loads: they set a flag, a field or a fresh paging state first and then hand a runnable to
 * app.postToApp, so a later bind of the same row can see the load was started.
 */
package drarirex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.base.ItemViewHolder;
import app.handlers.InterestClickListener;
import app.handlers.TabInterestAdapter2;
import app.handlers.ViewClickHandler;
import app.handlers.ChatPhotoClickListener;
import app.handlers.ImageButtonClickListener;
import app.handlers.InterestCategoryAdapter;
import app.handlers.InterestClickListener3;
import app.handlers.InterestHorizontalAdapter;
import app.handlers.InterestListAdapter;
import app.handlers.InterestMoreClickListener;
import app.handlers.InterestTabAdapter3;
import app.handlers.InterestTabAdapter5;
import app.handlers.InterestTabClickListener2;
import app.handlers.InterestTabRunnable;
import app.handlers.InterestTagRunnable;
import app.handlers.ScreenAdapter;
import app.handlers.TabListAdapter;
import app.handlers.TaskRunnable;
import app.base.SectionListAdapter;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Every section from 0 to 34 maps to exactly one view type. The numeric click kinds, runnable
 * modes, refresh types and request codes used throughout are passed on as they are to the listener
 * and runnable classes, which interpret them.
 */
public final class InterestAdapter extends SectionListAdapter {
    /**
     * Holds nearly all shared state: load flags, paging states, the category list and the cached
     * nested adapters are read and written on it by both init and bindItem.
     */
    public final FCTabInterestActivity activity;
    /**
     * Created once per adapter with kind 14 and handed only to type 18 more-button holders, so all
     * of them share this one instance.
     */
    public final ViewClickHandler clickHandler;
    /**
     * Same list object as mainList.items at the last init. Section 33 has one row per element, and
     * type 16 binds element itemIndex from it.
     */
    public ArrayList items;
    /**
     * Paging state for tab index 1, fetched in init. Types 16, 18, 31 and 45 read or clear its
     * flags, and types 41 and 43 use it for sections 8 and 9.
     */
    public InterestPagingState mainList;
    /**
     * Paging state looked up by the activity's tab4InterestId in init. Types 41 and 43 use it for
     * sections 29 and 30, and init treats a null value as zero items.
     */
    public InterestPagingState recentList;
    /**
     * Inverse of activity.homeRequested as of init; gives section 6 its single row while true.
     */
    public boolean canShowMore;
    /**
     * Copy of mainList.showMoreButton; gives section 34, the type 18 more row, its single row
     * while true.
     */
    public boolean hasMore;
    /**
     * Inverse of activity.footerBound; section 23, which is type 27, has a row only while true.
     */
    public boolean notLoading;
    /**
     * Inverse of activity.lessonsRequested; section 16, which is type 21, has a row only while
     * true.
     */
    public boolean notRecent;
    /**
     * Inverse of activity.invitingRequested; section 27, which is type 46, has a row only while
     * true.
     */
    public boolean notLoadingCategory;
    /**
     * Inverse of activity.activeLessonsFailed. When this is true and noGroups is false, only 20
     * sections exist.
     */
    public boolean noSections;
    public boolean noGroups;
    /**
     * Set to 1 by init and used there to pick mainList.
     */
    public int tabIndex;
    /**
     * Size of items, or 0 when items is null. It is the row count of section 33 and the count type
     * 16 passes to shouldGetMore.
     */
    public int itemCount;
    /**
     * Item count of the activity's rcmdEventState; any value above 0 gives sections 4 and 5 one
     * row each.
     */
    public int recommendCount;
    /**
     * Size of the activity's pendingItems; any value above 0 shows sections 24 and 25.
     */
    public int memberCount;
    /**
     * Item count of activeLessonState at init. Any value above 0 shows sections 17 and 19, and
     * type 8 uses it to find its last row.
     */
    public int recentCount;
    /**
     * Item count of the activity's viewedState; any value above 0 shows sections 11 to 13.
     */
    public int rcmdCount;
    /**
     * Size of the activity's pendingGroups; any value above 0 shows sections 20 and 21.
     */
    public int tabOneCount;

    /**
     * Stores the activity and loads nothing, so the section fields keep their defaults of false
     * and 0 until init runs. With those defaults getSectionCount returns 35, many sections are
     * empty, and items is null.
     */
    public InterestAdapter(FCTabInterestActivity activity) {
        this.activity = activity;
        this.clickHandler = new ViewClickHandler(14, this);
    }


    /**
     * Fills a holder by its view type. section picks the data source where one type serves several
     * sections (types 40 to 44 and 55), and itemIndex is the row inside that section. Exceptions
     * inside the try blocks are logged and the bind ends early, leaving the holder partly bound.
     * Branches without a try let exceptions reach the caller.
     */
    @Override
    public void bindItem(int section, int itemIndex, ViewHolder holder) {
        FCTabInterestActivity app = this.activity;
        switch (holder.getItemViewType()) {
            // Header types 1, 2 and 24 only set a fixed title and a click kind on subText (25, 21
            // and 0). Their horizontal lists come from the shared adapters attached in
            // createItemViewHolder.
            case 1: {
                BaseArticleViewHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.titleText.setText("이런 활동 찾고 있었나요?");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 25));
                return;
            }
            case 2: {
                BaseArticleViewHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.titleText.setText("찜한 모임에서 정모를 개설했어요");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 21));
                return;
            }
            case 6: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.headerView.setVisibility(View.VISIBLE);
                header.titleText.setText("활동이 활발한 모임");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 26));
                return;
            }
            // Shows the same title as type 26 but sends click kind 10, where type 26 sends 1.
            case 7: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.headerView.setVisibility(View.VISIBLE);
                header.titleText.setText("배우면서 친해져요!");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 10));
                return;
            }
            case 8: {
                MoimThumbnailViewHolder thumbHolder = (MoimThumbnailViewHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                // Reads activeLessonState at bind time, while recentCount was taken at init. The
                // row count from init and this list must still agree when the row is bound.
                MoimGroup group = app.activeLessonState.items.get(itemIndex);
                String groupId = group.groupId;
                thumbHolder.bindThumbnail(app, group);
                thumbHolder.bindNewHotBadge(group);
                thumbHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, app.moreClickListener);
                // The tag under R.id.tag_from_type records a source code for the icon: 273 here.
                // Other thumbnail binds store 274, 38 or the request code chosen by type 41.
                thumbHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(273));
                thumbHolder.itemView.setOnClickListener(new InterestClickListener3(this, group, 1));
                // Hidden first and shown again only when relatedList holds at least one item, so a
                // recycled holder never keeps the previous group's visibility. A null relatedList
                // counts as empty.
                View photosLayout = thumbHolder.recentPhotosLayout;
                photosLayout.setVisibility(View.GONE);
                AbstractCollection relatedList = group.relatedList;
                if ((relatedList != null ? relatedList.size() : 0) > 0) {
                    photosLayout.setVisibility(View.VISIBLE);
                }
                // Each type 8 holder owns its own InterestHorizontalAdapter, created per holder.
                // It is reset only when the bound group id differs: rebinding group "a" to the
                // same holder skips refresh, while moving the holder to group "b" sets moim and
                // refreshes.
                InterestHorizontalAdapter horizontalAdapter = (InterestHorizontalAdapter) thumbHolder.contentList.getAdapter();
                MoimGroup currentGroup = horizontalAdapter.moim;
                if (!TextHelper.safeEquals(currentGroup != null ? currentGroup.groupId : null, groupId)) {
                    horizontalAdapter.moim = group;
                    horizontalAdapter.refresh();
                }
                // Hidden on every row and shown again only on the row that passes the check below.
                // With recentCount 5 that is itemIndex 4, which also gets click kind 4.
                View bottomButton = thumbHolder.moreButton;
                bottomButton.setVisibility(View.GONE);
                // only the last recent item shows the bottom button
                if (itemIndex == this.recentCount - 1) {
                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setOnClickListener(new InterestTabClickListener2(this, 4));
                }
                return;
            }
            case 18:
                ((MoreButtonHolder2) holder).setMoreState(this.mainList.runningRequestToServer);
                return;
            case 21: {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                try {
                    // mainText is hidden and the progress view tracks
                    // activeLessonState.runningRequestToServer on every bind, before the one-shot
                    // load check.
                    moreHolder.mainText.setVisibility(View.GONE);
                    moreHolder.setProgressVisible(app.activeLessonState.runningRequestToServer);
                    // Runs only while app.homeLoadFailed is set and no member load is running.
                    // lessonsRequested is set and activeLessonState is replaced with a new InterestPagingState
                    // before the post, so the task starts from a fresh state and a second bind
                    // does nothing. init turns lessonsRequested into notRecent, so section 16 has no
                    // rows after the next init.
                    if (app.homeLoadFailed && !app.lessonsRequested) {
                        app.lessonsRequested = true;
                        app.activeLessonState = new InterestPagingState();
                        app.postToApp(new InterestTabRunnable(this, 1));
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
                return;
            }
            case 55: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                // Sections 22 and 26 both use type 55, and section 26 reads one slot further into
                // categoryList. itemIndex 0 binds categoryList[0] in section 22 and
                // categoryList[1] in section 26. An index past the end of the list throws, is
                // logged, and ends the bind.
                int interestIndex = section == 26 ? itemIndex + 1 : itemIndex;
                try {
                    Interest interest = (Interest) app.categoryList.get(interestIndex);
                    String interestId = interest.id;
                    InterestPagingState pagingState = app.getGroupLoadState(interestId);
                    header.titleText.setText(interest.name + " 맞춤추천");
                    header.moreButton.setOnClickListener(new InterestMoreClickListener(this, interestId, 0));
                    InterestCategoryAdapter categoryAdapter = (InterestCategoryAdapter) header.recyclerView.getAdapter();
                    // The interest's paging state from getGroupLoadState is handed this holder's
                    // adapter through setListener on every bind. After recycling, the adapter of
                    // the most recently bound holder is the one it was last given.
                    pagingState.setListener(categoryAdapter);
                    // The horizontal list is rebuilt only when this holder switches to a different
                    // interest, or when the activity sets headerShown. Rebinding the same
                    // interest leaves the list as it is.
                    if (!TextHelper.safeEquals(categoryAdapter.groupId, interestId) || app.headerShown) {
                        categoryAdapter.groupId = interestId;
                        categoryAdapter.refresh();
                    }
                    // First-load check: only a state with no items, no earlier request and no eof
                    // starts a load. didRequestToServer is set before the post, so later binds of
                    // the same interest skip this even while the request is still running. An
                    // empty state already at eof never posts.
                    if (pagingState.getItemCount() == 0 && !pagingState.didRequestToServer && !pagingState.eof) {
                        pagingState.didRequestToServer = true;
                        Context context = AppContext.context;
                        app.postToApp(new InterestTagRunnable(this, interestId, 0));
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
                return;
            }
            case 14: {
                BaseArticleViewHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                // Type 14 is section 31: a fixed title, a two-line subText and click kind 2 on the
                // action button.
                header.titleText.setText("원하는 모임을 찾지 못했나요?");
                header.subText.setText("관심사에 맞는 모임을\n직접 운영해 보는 건 어때요?");
                header.actionButton.setOnClickListener(new InterestTabClickListener2(this, 2));
                return;
            }
            case 15: {
                BaseArticleViewHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.titleText.setVisibility(View.GONE);
                header.subText.setVisibility(View.GONE);
                // Reads the state for app.currentTab, not mainList, which is tab 1.
                // shouldRequestToServer is cleared before mode 14 is posted, so raising the flag
                // once gives one post, however many times the row is bound.
                InterestPagingState tabState = app.getTabState(app.currentTab);
                if (tabState.shouldRequestToServer) {
                    tabState.shouldRequestToServer = false;
                    app.postToApp(new InterestTabRunnable(this, 14));
                    return;
                }
                return;
            }
            case 16: {
                MoimThumbnailViewHolder thumbHolder = (MoimThumbnailViewHolder) holder;
                // Section 33 rows: element itemIndex of items, which is mainList.items as of init.
                MoimGroup group = (MoimGroup) this.items.get(itemIndex);
                thumbHolder.bindThumbnail(app, group);
                thumbHolder.bindNewHotBadge(group);
                thumbHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, app.moreClickListener);
                thumbHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(274));
                thumbHolder.itemView.setOnClickListener(new InterestClickListener3(this, group, 0));
                InterestPagingState state = this.mainList;
                // Whether to load more is left to mainList.shouldGetMore, given this index, the
                // itemCount from init and 10. On true the index is saved in latestGetMorePosition,
                // then mode 2 is posted.
                if (state.shouldGetMore(itemIndex, this.itemCount, 10)) {
                    state.latestGetMorePosition = itemIndex;
                    app.postToApp(new InterestTabRunnable(this, 2));
                    return;
                }
                return;
            }
            case 24: {
                BaseArticleViewHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.titleText.setText("초대받은 모임");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 0));
                return;
            }
            case 25: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.headerView.setVisibility(View.VISIBLE);
                header.titleText.setText("내 주변에 새로 생겼어요");
                header.subText.setVisibility(View.VISIBLE);
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 22));
                // updateTab4Tabs runs on every bind of this row, not only the first.
                app.updateTab4Tabs();
                // initNewGroupStates runs after the flag is set and before the post.
                if (!app.invitingRequested) {
                    app.invitingRequested = true;
                    app.initNewGroupStates();
                    app.postToApp(new InterestTabRunnable(this, 9));
                    return;
                }
                return;
            }
            case 26: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.headerView.setVisibility(View.VISIBLE);
                header.titleText.setText("배우면서 친해져요!");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 1));
                return;
            }
            case 27: {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                try {
                    moreHolder.mainText.setVisibility(View.GONE);
                    // Posts only when activeGroupsFailed or headerBound is set and footerBound is
                    // not. Setting footerBound first makes this one-shot. init stores the
                    // inverse as notLoading, so section 23, which is this row, has no rows after
                    // the next init.
                    if ((!app.activeGroupsFailed && !app.headerBound) || app.footerBound) {
                        return;
                    }
                    app.footerBound = true;
                    app.postToApp(new InterestTabRunnable(this, 6));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 30: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.titleText.setText("다가오는 정기모임");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 23));
                header.updateDayLabels();
                ArrayList dayHolders = header.arrayList;
                int size = dayHolders.size();
                // Every day tab gets the same click kind 24. The holders are stored on the
                // activity before updateEventDateTabs(app) is called.
                for (int i = 0; i < size; i++) {
                    ((ViewHelper) dayHolders.get(i)).headerView.setOnClickListener(new InterestTabClickListener2(this, 24));
                }
                // eventDateTabHolders is overwritten on every bind with this holder's list, so
                // updateEventDateTabs works on the most recently bound type 30 holder.
                app.eventDateTabHolders = header.arrayList;
                FCTabInterestActivity.updateEventDateTabs(app);
                // Same one-shot shape as type 32 but with its own flag, discoveryRequested, so
                // types 30 and 32 can each post once after discoveryFailed is set.
                if (app.discoveryFailed && !app.discoveryRequested) {
                    app.discoveryRequested = true;
                    // selectedEventDate is only raised here, never lowered. A value below today's
                    // yymmdd is set to today's, and anything else is kept.
                    if (app.selectedEventDate < SomoimUtil.getTodayYymmdd()) {
                        app.selectedEventDate = SomoimUtil.getTodayYymmdd();
                    }
                    // discoveryRequested is already set at this point, so only the first bind after
                    // discoveryFailed replaces discoveryState and posts.
                    app.discoveryState = new InterestPagingState();
                    app.postToApp(new InterestTabRunnable(this, 10));
                    return;
                }
                return;
            }
            case 31: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                header.headerView.setVisibility(View.VISIBLE);
                header.titleText.setText("맞춤 모임");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 20));
                // Only while activeGroupsFailed is set, and only once per shouldRequestToServer flag,
                // which is cleared before posting.
                if (app.activeGroupsFailed) {
                    InterestPagingState state = this.mainList;
                    if (state.shouldRequestToServer) {
                        state.shouldRequestToServer = false;
                        app.postToApp(new InterestTabRunnable(this, 8));
                        return;
                    }
                }
                return;
            }
            case 32: {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                try {
                    moreHolder.mainText.setVisibility(View.GONE);
                    // viewedRequested makes this one-shot. The load starts on the first bind after
                    // discoveryFailed is set, and never again while viewedRequested stays set.
                    if (app.discoveryFailed && !app.viewedRequested) {
                        app.viewedRequested = true;
                        app.postToApp(new InterestTabRunnable(this, 12));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 33: {
                CalendarHeaderHolder header = (CalendarHeaderHolder) holder;
                header.headerView.setVisibility(View.VISIBLE);
                // Sets only the title and click kind 3. Its list adapter is the shared
                // eventListAdapter attached at creation.
                header.titleText.setText("최근 본 모임과 비슷한 모임");
                header.subText.setOnClickListener(new InterestTabClickListener2(this, 3));
                return;
            }
            case 40: {
                BaseArticleViewHolder sectionHolder = (BaseArticleViewHolder) holder;
                String sectionTitle;
                // The sections handled here are exactly the ones getItemViewType maps to type 40
                // (1, 7, 11, 17 and 28). The empty default title is reached only if that mapping
                // changes.
                switch (section) {
                    case 1:
                        sectionTitle = "활동이 활발한 모임";
                        break;
                    case 7:
                        sectionTitle = "맞춤 모임";
                        break;
                    case 11:
                        sectionTitle = "최근 본 모임과 비슷한 모임";
                        break;
                    case 17:
                        sectionTitle = "배우면서 친해져요!";
                        break;
                    case 28:
                        sectionTitle = "내 주변에 새로 생겼어요";
                        break;
                    default:
                        sectionTitle = "";
                        break;
                }
                sectionHolder.titleText.setText(sectionTitle);
                return;
            }
            case 41: {
                MoimThumbnailViewHolder thumbHolder = (MoimThumbnailViewHolder) holder;
                int requestCode = 273;
                InterestPagingState pagingState;
                // Each section picks its paging state and a request code, and section 18 keeps the
                // initial 273. The code goes into both the icon tag and the click listener.
                switch (section) {
                    case 2:
                        pagingState = app.activeGroupState;
                        requestCode = 272;
                        break;
                    case 8:
                        pagingState = this.mainList;
                        requestCode = 284;
                        break;
                    case 12:
                        pagingState = app.viewedState;
                        requestCode = 302;
                        break;
                    case 18:
                        pagingState = app.activeLessonState;
                        break;
                    case 29:
                        pagingState = this.recentList;
                        requestCode = 286;
                        break;
                    default:
                        requestCode = 0;
                        pagingState = null;
                        break;
                }
                // Top-up check: while the state holds fewer than pageSize * maxPages items and no
                // load is flagged, loading is set and a mode is posted for sections 2, 8, 18 and
                // 29 (modes 0, 4, 5 and 7). With pageSize 5 and maxPages 3, binds keep asking
                // until 15 items are held. The check runs before the row itself is filled.
                if (pagingState.getItemCount() < pagingState.pageSize * pagingState.maxPages && !pagingState.loading) {
                    Context context = AppContext.context;
                    pagingState.loading = true;
                    switch (section) {
                        case 2:
                            app.postToApp(new InterestTabRunnable(this, 0));
                            break;
                        case 8:
                            app.postToApp(new InterestTabRunnable(this, 4));
                            break;
                        case 18:
                            app.postToApp(new InterestTabRunnable(this, 5));
                            break;
                        case 29:
                            app.postToApp(new InterestTabRunnable(this, 7));
                            break;
                        default:
                            break;
                    }
                }
                // itemIndex indexes the list returned by getPageItems, not the full item list of
                // the state.
                MoimGroup group = (MoimGroup) pagingState.getPageItems().get(itemIndex);
                thumbHolder.bindThumbnail(app, group);
                thumbHolder.bindNewHotBadge(group);
                // These two lines must follow bindNewHotBadge so that, for section 29, they
                // override whatever it set on the badges.
                if (section == 29) {
                    thumbHolder.newBadgeText.setVisibility(View.GONE);
                    thumbHolder.hotBadgeText.setVisibility(View.GONE);
                }
                thumbHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, app.moreClickListener);
                thumbHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(requestCode));
                thumbHolder.itemView.setOnClickListener(new ChatPhotoClickListener(this, group, requestCode, 3));
                return;
            }
            case 42: {
                // The view stored as titleText is the more_button view. Each section handled here
                // is one that getItemViewType maps to type 42, and each gets one click kind.
                // Sections 21, 25 and 30 get 18, 19 and 17, which is not section order.
                View moreButton = ((BaseArticleViewHolder) holder).titleText;
                switch (section) {
                    case 3:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 11));
                        return;
                    case 5:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 12));
                        return;
                    case 9:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 13));
                        return;
                    case 13:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 14));
                        return;
                    case 15:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 15));
                        return;
                    case 19:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 16));
                        return;
                    case 21:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 18));
                        return;
                    case 25:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 19));
                        return;
                    case 30:
                        moreButton.setOnClickListener(new InterestTabClickListener2(this, 17));
                        return;
                    default:
                        return;
                }
            }
            case 43: {
                BaseArticleViewHolder footer = (BaseArticleViewHolder) holder;
                ViewHelper refreshHolder = footer.refreshHolder;
                View moreButton = footer.titleText;
                InterestPagingState pagingState;
                int refreshType;
                int clickType;
                // Each section picks a paging state, a refresh type from 0 to 4 for the refresh
                // button and a click kind from 5 to 9 for the more button. Any other section
                // returns and leaves the footer unbound.
                switch (section) {
                    case 3:
                        pagingState = app.activeGroupState;
                        refreshType = 0;
                        clickType = 5;
                        break;
                    case 9:
                        pagingState = this.mainList;
                        refreshType = 1;
                        clickType = 6;
                        break;
                    case 13:
                        pagingState = app.viewedState;
                        refreshType = 2;
                        clickType = 7;
                        break;
                    case 19:
                        pagingState = app.activeLessonState;
                        refreshType = 3;
                        clickType = 8;
                        break;
                    case 30:
                        pagingState = this.recentList;
                        refreshType = 4;
                        clickType = 9;
                        break;
                    default:
                        return;
                }
                // The label shows a one-based page: page 0 of a state whose getPageCount is 3 ends
                // in 1/3.
                refreshHolder.titleText.setText(String.format("새로고침 %d/%d", pagingState.page + 1, pagingState.getPageCount()));
                refreshHolder.headerView.setOnClickListener(new ImageButtonClickListener(this, pagingState, refreshHolder, refreshType));
                moreButton.setOnClickListener(new InterestTabClickListener2(this, clickType));
                return;
            }
            case 44: {
                ListViewHolder listHolder = (ListViewHolder) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                // Same section 26 offset into categoryList as type 55.
                int interestIndex = section == 26 ? itemIndex + 1 : itemIndex;
                try {
                    Interest interest = (Interest) app.categoryList.get(interestIndex);
                    String interestId = interest.id;
                    InterestPagingState pagingState = app.getGroupLoadState(interestId);
                    ArrayList groups = pagingState.getPageItems();
                    int pageItemCount = pagingState.getPageItemCount();
                    listHolder.titleText.setText(interest.name + " 맞춤추천");
                    // Every sub-holder built for type 44 is visited. Each is hidden, then shown
                    // and bound only when its slot is below getPageItemCount: with 3 page items,
                    // slots 0 to 2 show groups and slots 3 and 4 stay hidden. groups.get(i) needs
                    // getPageItems to hold at least getPageItemCount entries.
                    int size = listHolder.items.size();
                    for (int i = 0; i < size; i++) {
                        MoimThumbnailViewHolder itemHolder = (MoimThumbnailViewHolder) listHolder.items.get(i);
                        itemHolder.itemView.setVisibility(View.GONE);
                        if (pageItemCount > i) {
                            itemHolder.itemView.setVisibility(View.VISIBLE);
                            this.bindRecentItem(itemHolder, (MoimGroup) groups.get(i));
                        }
                    }

                    ViewHelper refreshHolder = listHolder.refreshHolder;
                    View moreButton = listHolder.moreButton;
                    refreshHolder.titleText.setText(String.format("새로고침 %d/%d",
                            Integer.valueOf(pagingState.page + 1), Integer.valueOf(pagingState.getPageCount())));
                    // Refresh type 5 marks this category block, after types 0 to 4 used by type
                    // 43. The more button sends mode 1 here, where type 55 sends 0.
                    refreshHolder.headerView.setOnClickListener(new ImageButtonClickListener(this, pagingState, refreshHolder, 5));
                    moreButton.setOnClickListener(new InterestMoreClickListener(this, interestId, 1));
                    // The first-load post returns at once, so a single bind posts at most one of
                    // mode 1 (first request) and mode 2 (top-up).
                    if (pagingState.getItemCount() == 0 && !pagingState.didRequestToServer && !pagingState.eof) {
                        pagingState.didRequestToServer = true;
                        Context context = AppContext.context;
                        app.postToApp(new InterestTagRunnable(this, interestId, 1));
                        return;
                    }

                    // Same top-up rule as type 41, with loading set before mode 2 is posted.
                    if (pagingState.getItemCount() < pagingState.pageSize * pagingState.maxPages && !pagingState.loading) {
                        Context context = AppContext.context;
                        pagingState.loading = true;
                        app.postToApp(new InterestTagRunnable(this, interestId, 2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 45: {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                try {
                    moreHolder.mainText.setVisibility(View.GONE);
                    // homeRequested is set as soon as activeGroupsFailed is seen, even when
                    // shouldRequestToServer was already cleared and nothing gets posted. init
                    // turns it into canShowMore, so section 6 has no rows after the next init.
                    if (app.activeGroupsFailed && !app.homeRequested) {
                        app.homeRequested = true;
                        // Unlike type 31, this clears shouldRequestToServer and posts mode 3, and
                        // only on the first bind that passes the homeRequested check.
                        InterestPagingState state = this.mainList;
                        if (state.shouldRequestToServer) {
                            state.shouldRequestToServer = false;
                            app.postToApp(new InterestTabRunnable(this, 3));
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 46: {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                boolean dirty = FCTabInterestActivity.needsRefresh;
                try {
                    moreHolder.mainText.setVisibility(View.GONE);
                    // Shares invitingRequested with type 25, so whichever of the two binds first
                    // starts its load, and the other does nothing while the flag stays set. init
                    // turns the flag into notLoadingCategory, so section 27 has no rows after the
                    // next init.
                    if (!app.invitingRequested) {
                        app.invitingRequested = true;
                        app.initNewGroupStates();
                        app.postToApp(new InterestTabRunnable(this, 13));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            // Types without a case here are left as createItemViewHolder built them.
            default:
                return;
        }
    }


    /**
     * Builds an empty holder for each view type. Adapters for shared lists are created once and
     * cached on the activity, so every holder of such a type, and some pairs of types, show the
     * same adapter instance. Types 8, 10 and 55 get a new adapter per holder; for 8 and 55,
     * bindItem compares that adapter's current group or interest id and refreshes it when the row
     * changes. Unknown types return null.
     */
    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FCTabInterestActivity app = this.activity;
        switch (viewType) {
            case 1: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                // Created on first use and kept on the activity; every later holder that uses this
                // cached adapter reuses it. The same pattern applies to each cached adapter below.
                if (app.groupHeaderAdapter == null) {
                    app.groupHeaderAdapter = new TabListAdapter(app, 1);
                }
                holder.recyclerView.setAdapter(app.groupHeaderAdapter);
                ViewHelper.setupRecycler(holder.recyclerView);
                return holder;
            }
            case 2: {
                // Types 2 and 24 both use InterestTabAdapter3, but each keeps its own cached
                // instance: eventFooterAdapter built with 1 and groupFooterAdapter built with 0.
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                if (app.eventFooterAdapter == null) {
                    app.eventFooterAdapter = new InterestTabAdapter3(app, 1);
                }
                holder.recyclerView.setAdapter(app.eventFooterAdapter);
                return holder;
            }
            case 6: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                if (app.groupListAdapter == null) {
                    app.groupListAdapter = new InterestListAdapter(app, 0);
                }
                holder.recyclerView.setAdapter(app.groupListAdapter);
                return holder;
            }
            case 7: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_activelessons);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                return holder;
            }
            case 8: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_active_lesson);
                MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(view);
                holder.initViews();
                // recentPhotosLayout, contentList and moreButton are the extra views that type 8
                // bind reads.
                holder.recentPhotosLayout = view.findViewById(R.id.recent_photos_layout);
                holder.contentList = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                holder.contentList.setAdapter(new InterestHorizontalAdapter(app));
                ViewHelper.setupRecycler(holder.contentList);
                holder.moreButton = (TextView) view.findViewById(R.id.bottom_btn);
                return holder;
            }
            case 10: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                holder.recyclerView.setAdapter(new InterestCategoryAdapter(app));
                return holder;
            }
            case 11: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_categories);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                if (app.screenAdapter == null) {
                    app.screenAdapter = new ScreenAdapter(18, app);
                }
                holder.recyclerView.setAdapter(app.screenAdapter);
                ViewHelper.setupRecycler(holder.recyclerView);
                return holder;
            }
            // Only the type 18 more-button gets clickHandler. Types 21, 27, 32, 45 and 46 are
            // created with null, and their binds only hide mainText, set progress or start loads.
            case 18:
                return MoreButtonHolder2.create(parent, this.clickHandler);
            case 21:
                return MoreButtonHolder2.create(parent, null);
            case 14: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_makegroup);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                // subText is the text2 view here, which type 14 bind fills with the two-line
                // message.
                holder.subText = (TextView) view.findViewById(R.id.text2);
                holder.actionButton = view.findViewById(R.id.button);
                return holder;
            }
            case 15: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_groups);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                return holder;
            }
            case 16:
                return MoimThumbnailViewHolder.create(parent);
            case 24: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recyclerview);
                if (app.groupFooterAdapter == null) {
                    app.groupFooterAdapter = new InterestTabAdapter3(app, 0);
                }
                holder.recyclerView.setAdapter(app.groupFooterAdapter);
                ViewHelper.setupRecycler(holder.recyclerView);
                return holder;
            }
            case 25: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_firsttab_newmoims);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                View flipLayout = view.findViewById(R.id.category_flip_layout);
                ArrayList flipItems = app.categoryList;
                InterestClickListener flipListener = app.tab4ClickListener;
                // A failure here is only logged. The holder is still returned with its list set
                // up, and tab4Holders keeps whatever it held before.
                try {
                    app.tab4Holders = CalendarHeaderHolder.bindInterestItems(flipLayout, flipItems, flipListener);
                    app.updateTab4Tabs();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Types 25 and 54 share memberGridAdapter but build it with different arguments, 4
                // and 5, so whichever type is created first fixes the argument for both.
                // memberRecycler ends up pointing at the list of the most recently created holder
                // of either type.
                if (app.memberGridAdapter == null) {
                    app.memberGridAdapter = new InterestTabAdapter5(app, 4);
                }
                holder.recyclerView.setAdapter(app.memberGridAdapter);
                app.memberRecycler = holder.recyclerView;
                return holder;
            }
            // Types 26 and 53 share lessonListAdapter, and types 33 and 52 share eventListAdapter.
            // The InterestListAdapter argument (0, 1 or 2) keeps the three cached instances apart.
            case 26: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                if (app.lessonListAdapter == null) {
                    app.lessonListAdapter = new InterestListAdapter(app, 1);
                }
                holder.recyclerView.setAdapter(app.lessonListAdapter);
                return holder;
            }
            case 27:
                return MoreButtonHolder2.create(parent, null);
            case 30: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_discoveryevents);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                holder.initDayHolders();
                if (app.eventHeaderAdapter == null) {
                    app.eventHeaderAdapter = new TabListAdapter(app, 0);
                }
                holder.recyclerView.setAdapter(app.eventHeaderAdapter);
                // Stores this holder's list on the activity as lessonRecycler; a newer type 30
                // holder replaces it.
                app.lessonRecycler = holder.recyclerView;
                return holder;
            }
            case 31: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                if (app.groupTabAdapter == null) {
                    app.groupTabAdapter = new TabInterestAdapter2(app, 0);
                }
                holder.recyclerView.setAdapter(app.groupTabAdapter);
                return holder;
            }
            case 32: {
                ViewHolder holder = MoreButtonHolder2.create(parent, null);
                ViewHelper.collapseHeight(holder.itemView);
                return holder;
            }
            case 33: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.subText = (TextView) view.findViewById(R.id.sub_text);
                holder.commentText = (TextView) view.findViewById(R.id.comment_text);
                holder.setupRecyclerView();
                if (app.eventListAdapter == null) {
                    app.eventListAdapter = new InterestListAdapter(app, 2);
                }
                holder.recyclerView.setAdapter(app.eventListAdapter);
                // Types 33 and 52 share eventListAdapter and both overwrite app.eventRecycler, so
                // it holds the list of the last holder created of either type.
                app.eventRecycler = holder.recyclerView;
                return holder;
            }
            case 40: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_bigsize);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                return holder;
            }
            case 41: {
                ViewHolder holder = MoimThumbnailViewHolder.create(parent);
                ViewHelper.setHeightFromDimen(holder.itemView, R.dimen.dp_86);
                return holder;
            }
            case 42: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                // titleText holds the more_button view, not a title; bindItem types 42 and 43 set
                // click listeners on it.
                holder.titleText = (TextView) view.findViewById(R.id.more_button);
                return holder;
            }
            case 43: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize_refresh);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                // refreshHolder groups the refresh button, icon and label; type 43 bind sets the
                // label and the button's click listener.
                holder.refreshHolder = new ViewHelper(0);
                holder.refreshHolder.headerView = view.findViewById(R.id.refresh_button);
                holder.refreshHolder.iconImage = (ImageView) view.findViewById(R.id.refresh_image);
                holder.refreshHolder.titleText = (TextView) view.findViewById(R.id.refresh_text);
                holder.titleText = (TextView) view.findViewById(R.id.more_button);
                return holder;
            }
            case 44: {
                // Builds exactly five thumbnail holders from layout1 to layout5 inside
                // vertical_multirow and appends them to holder.items in that order. Type 44 bind
                // maps slot i to page item i, so this block shows at most five groups.
                View[] views = new View[5];
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_vertical_section_categorygroup);
                ListViewHolder holder = new ListViewHolder(view);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.moreButton = (TextView) view.findViewById(R.id.more_button);
                holder.refreshHolder = new ViewHelper(0);
                holder.refreshHolder.headerView = view.findViewById(R.id.refresh_button);
                holder.refreshHolder.iconImage = (ImageView) view.findViewById(R.id.refresh_image);
                holder.refreshHolder.titleText = (TextView) view.findViewById(R.id.refresh_text);
                View multiRow = view.findViewById(R.id.vertical_multirow);
                views[0] = multiRow.findViewById(R.id.layout1);
                views[1] = multiRow.findViewById(R.id.layout2);
                views[2] = multiRow.findViewById(R.id.layout3);
                views[3] = multiRow.findViewById(R.id.layout4);
                views[4] = multiRow.findViewById(R.id.layout5);
                for (int i = 0; i < 5; i++) {
                    View itemGroup = views[i];
                    MoimThumbnailViewHolder groupItemHolder = new MoimThumbnailViewHolder(itemGroup);
                    holder.items.add(groupItemHolder);
                }
                return holder;
            }
            case 45:
                return MoreButtonHolder2.create(parent, null);
            case 46:
                return MoreButtonHolder2.create(parent, null);
            // Types 50 to 54 use the verticalrows3 layout with no title views and reuse the cached
            // adapters of types 6, 31, 33, 26 and 25. getItemViewType returns these types for
            // sections 2, 8, 12, 18 and 29. bindItem has no case for 50 to 54, so these rows are
            // filled only through their nested adapters.
            case 50: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.setupRecyclerView();
                if (app.groupListAdapter == null) {
                    app.groupListAdapter = new InterestListAdapter(app, 0);
                }
                holder.recyclerView.setAdapter(app.groupListAdapter);
                return holder;
            }
            case 51: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.setupRecyclerView();
                if (app.groupTabAdapter == null) {
                    app.groupTabAdapter = new TabInterestAdapter2(app, 0);
                }
                holder.recyclerView.setAdapter(app.groupTabAdapter);
                return holder;
            }
            case 52: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.setupRecyclerView();
                if (app.eventListAdapter == null) {
                    app.eventListAdapter = new InterestListAdapter(app, 2);
                }
                holder.recyclerView.setAdapter(app.eventListAdapter);
                app.eventRecycler = holder.recyclerView;
                return holder;
            }
            case 53: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.setupRecyclerView();
                if (app.lessonListAdapter == null) {
                    app.lessonListAdapter = new InterestListAdapter(app, 1);
                }
                holder.recyclerView.setAdapter(app.lessonListAdapter);
                return holder;
            }
            case 54: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.setupRecyclerView();
                if (app.memberGridAdapter == null) {
                    app.memberGridAdapter = new InterestTabAdapter5(app, 5);
                }
                holder.recyclerView.setAdapter(app.memberGridAdapter);
                app.memberRecycler = holder.recyclerView;
                return holder;
            }
            case 55: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_section_categorygroup);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                holder.moreButton = (TextView) view.findViewById(R.id.more_button);
                holder.setupRecyclerView();
                holder.recyclerView.setAdapter(new InterestCategoryAdapter(app));
                return holder;
            }
            // Unknown view types, including the -100 from getItemViewType, return null.
            default:
                return null;
        }
    }

    /**
     * Maps each section from 0 to 34 to exactly one view type. itemIndex is not read, so every row
     * of a section shares its type: section 33 gives type 16 for each of its itemCount rows.
     * Sections outside 0 to 34 give -100.
     */
    @Override
    public int getItemViewType(int section, int itemIndex) {
        int type;
        switch (section) {
            case 0:
                type = 11;
                break;
            case 1:
            case 7:
            case 11:
            case 17:
            case 28:
                type = 40;
                break;
            case 2:
                type = 50;
                break;
            case 3:
            case 5:
            case 9:
            case 13:
            case 15:
            case 19:
            case 21:
            case 25:
            case 30:
                type = 42;
                break;
            case 4:
                type = 1;
                break;
            case 6:
                type = 45;
                break;
            case 8:
                type = 51;
                break;
            case 10:
                type = 32;
                break;
            case 12:
                type = 52;
                break;
            case 14:
                type = 30;
                break;
            case 16:
                type = 21;
                break;
            case 18:
                type = 53;
                break;
            case 20:
                type = 24;
                break;
            case 22:
            case 26:
                type = 55;
                break;
            case 23:
                type = 27;
                break;
            case 24:
                type = 2;
                break;
            case 27:
                type = 46;
                break;
            case 29:
                type = 54;
                break;
            case 31:
                type = 14;
                break;
            case 32:
                type = 15;
                break;
            case 33:
                type = 16;
                break;
            case 34:
                type = 18;
                break;
            default:
                type = -100;
                break;
        }

        return type;
    }

    /**
     * Copies the activity's lists and loading flags into this adapter's fields, which the section
     * sizes read. A null list counts as zero items. Several load flags are stored inverted; for
     * example, notRecent is true while lessonsRequested is false. If anything throws, the exception
     * is logged. Fields assigned before the throw keep their new values and the rest keep their
     * old ones.
     */
    @Override
    public void init() {
        try {
            boolean flag = FCTabInterestActivity.needsRefresh;
            // Tab one
            this.tabIndex = 1;
            // getTabState(1) supplies mainList, and items, itemCount and hasMore all come from it,
            // so they describe the same state.
            InterestPagingState mainState = this.activity.getTabState(tabIndex);
            this.mainList = mainState;
            this.items = mainList.items;
            this.itemCount = this.items != null ? this.items.size() : 0;
            this.hasMore = this.mainList.showMoreButton;

            // recommendCount and rcmdCount come from different states, rcmdEventState and
            // viewedState, and control different sections: 4 and 5 against 11 to 13.
            InterestPagingState recommendState = this.activity.rcmdEventState;
            this.recommendCount = recommendState != null ? recommendState.getItemCount() : 0;
            // memberCount and tabOneCount are plain list sizes of pendingItems and pendingGroups,
            // not paging-state counts.
            ArrayList moimIdList = this.activity.pendingItems;
            this.memberCount = moimIdList != null ? moimIdList.size() : 0;
            // notLoading, canShowMore, notRecent and notLoadingCategory each store the inverse of
            // a one-shot flag that bindItem sets (footerBound, homeRequested, lessonsRequested and
            // invitingRequested). Each matching single-row section disappears once its load has
            // started and init runs again.
            this.notLoading = !this.activity.footerBound;

            InterestPagingState groupLoadState = this.activity.activeGroupState;
            int groupCount = groupLoadState != null ? groupLoadState.getItemCount() : 0;
            InterestPagingState discoveryState = this.activity.discoveryState;
            int popularCount = discoveryState != null ? discoveryState.getItemCount() : 0;

            InterestPagingState mainState2 = this.mainList;
            int mainCount = mainState2 != null ? mainState2.getItemCount() : 0;
            this.canShowMore = !this.activity.homeRequested;
            // Type 21 bind can replace activeLessonState with a new empty state, and recentCount
            // keeps its old value until init runs again.
            InterestPagingState recentState = this.activity.activeLessonState;
            this.recentCount = recentState != null ? recentState.getItemCount() : 0;
            this.notRecent = !this.activity.lessonsRequested;
            ArrayList tabOneList = this.activity.pendingGroups;
            this.tabOneCount = tabOneList != null ? tabOneList.size() : 0;

            // recentList is resolved through tab4InterestId, so a change of that id takes effect
            // in sections 29 and 30 only after the next init.
            InterestPagingState loadState = this.activity.getLoadStateByKey(this.activity.tab4InterestId);
            this.recentList = loadState;
            int loadCount = recentList != null ? recentList.getItemCount() : 0;
            this.notLoadingCategory = !this.activity.invitingRequested;
            InterestPagingState rcmdState = this.activity.viewedState;
            this.rcmdCount = rcmdState != null ? rcmdState.getItemCount() : 0;
            // With both activeGroupsFailed and activeLessonsFailed false, noGroups wins in
            // getSectionCount and only 4 sections exist.
            noGroups = !this.activity.activeGroupsFailed;
            noSections = !this.activity.activeLessonsFailed;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public int getSectionCount() {
        int count = 35;
        if (noGroups) count = 4;
        else if (noSections) count = 20;
        return count;
    }

    /**
     * Every section has 0 or 1 rows except 33, which has itemCount rows. Header and footer pairs
     * switch together: sections 4 and 5 on recommendCount, 11 to 13 on rcmdCount, 20 and 21 on
     * tabOneCount, and 24 and 25 on memberCount. Sections 17 and 19 depend on recentCount, while
     * section 18 between them always has one row. Any section not listed has none.
     */
    @Override
    public int getSectionSize(int section) {
        int count;
        switch (section) {
            case 0:
            case 1:
            case 2:
            case 3:
                count = 1;
                break;
            case 4:
            case 5:
                count = recommendCount > 0 ? 1 : 0;
                break;
            case 6:
                count = this.canShowMore ? 1 : 0;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                count = 1;
                break;
            case 11:
            case 12:
            case 13:
                count = rcmdCount > 0 ? 1 : 0;
                break;
            case 14:
            case 15:
                count = 1;
                break;
            case 16:
                count = notRecent ? 1 : 0;
                break;
            case 17:
                count = recentCount > 0 ? 1 : 0;
                break;
            case 18:
                count = 1;
                break;
            case 19:
                count = recentCount > 0 ? 1 : 0;
                break;
            case 20:
            case 21:
                count = tabOneCount > 0 ? 1 : 0;
                break;
            case 23:
                count = this.notLoading ? 1 : 0;
                break;
            case 24:
            case 25:
                count = memberCount > 0 ? 1 : 0;
                break;
            case 27:
                count = notLoadingCategory ? 1 : 0;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                count = 1;
                break;
            case 33:
                count = itemCount;
                break;
            case 34:
                count = hasMore ? 1 : 0;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * Binds one group into a type 44 sub-holder with tag 38 and click kind 2. Its own try block
     * means a failure is logged and the caller's loop in type 44 goes on to the next slot.
     */
    public void bindRecentItem(MoimThumbnailViewHolder holder, MoimGroup group) {
        FCTabInterestActivity app = this.activity;
        try {
            holder.bindThumbnail(app, group);
            holder.bindNewHotBadge(group);
            holder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, app.moreClickListener);
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(38));
            holder.itemView.setOnClickListener(new InterestClickListener3(this, group, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Starts rotating the given view, calls refreshAll on the activity, then posts TaskRunnable
     * mode 2 with the paging state 30 ms later. new Handler() with no arguments uses the calling
     * thread's Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void onRefreshClicked(PagingState state, View view) {
        ViewHelper.startRotation(view);
        this.activity.refreshAll();
        // run the refresh task after a short delay
        (new Handler()).postDelayed(new TaskRunnable(this, 2, state), 30L);
    }

}
