/*
 * Lists the groups of one interest category in three sections: a category header row, one row per
 * group, and an optional more button. The same code serves an FCTabInterestActivity in mode 0 and
 * a TabInterestFragment in mode 1, chosen by constructor. init copies the current tab's paging
 * state into items, itemCount and hasMore, and getSectionSize and bindItem read those copies, so
 * they reflect the tab as of the last init. Binding group rows can post a runnable that fetches
 * the next page, and the more button shows whether a request is running. The two modes lay out the
 * same rows and differ only in which host fields and listener or runnable ids they use.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.model.Interest;
import app.model.MoimGroup;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;
import app.state.MoreButtonHolder2;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class InterestSectionAdapter extends SectionListAdapter {
    /**
     * Paging state of the tab chosen in init, read for load-more checks and the more button state.
     */
    public InterestPagingState pageData;
    /**
     * The host's currentTab as it was at the last init call.
     */
    public int categoryIndex;
    public ArrayList items;
    /**
     * Row count of section 1, which is items.size(), or 0 when items is null.
     */
    public int itemCount;
    /**
     * When true, section 2 shows one more-button row. When false, section 2 is empty.
     */
    public boolean hasMore;
    /**
     * Every switch treats 0 as the activity host and any other value as the fragment host.
     */
    public final int mode;
    public final Object host;
    /**
     * Always a ViewClickHandler, so the cast in createItemViewHolder holds. It is built with id 15
     * for the activity and 20 for the fragment.
     */
    public final View.OnClickListener clickListener;

    public InterestSectionAdapter(TabInterestFragment fragment) {
        this.mode = 1;
        this.host = fragment;
        this.clickListener = new ViewClickHandler(20, this);
    }

    public InterestSectionAdapter(FCTabInterestActivity activity) {
        this.mode = 0;
        this.host = activity;
        this.clickListener = new ViewClickHandler(15, this);
    }

    // section 0: category header, section 1: groups, section 2: more button
    @Override
    public final int getItemViewType(int section, int row) {
        // Section 0 gives type 2, section 1 gives type 3, section 2 gives type 4, and any other
        // section gives -100. Both branches compute the same result.
        int viewType;
        switch (mode) {
            case 0: {
                int index = section;
                if (index != 0) {
                    viewType = 3;
                    if (index != 1) {
                        viewType = 4;
                        if (index != 2) {
                            viewType = -100;
                        }
                    }
                } else {
                    viewType = 2;
                }
                return viewType;
            }
            default: {
                int index = section;
                viewType = 2;
                if (index != 0) {
                    viewType = 3;
                    if (index != 1) {
                        viewType = 4;
                        if (index != 2) {
                            viewType = -100;
                        }
                    }
                }

                return viewType;
            }
        }
    }

    @Override
    public final int getSectionCount() {
        // There are always three sections, but sections 1 and 2 may have no rows.
        return 3;
    }

    @Override
    public final int getSectionSize(int section) {
        // Section 0 always has one row, section 1 has itemCount rows, section 2 has one row only
        // when hasMore is set, and any other section has none. For example, 25 groups with hasMore
        // false give sizes 1, 25 and 0.
        switch (mode) {
            case 0: {
                if (section != 0) {
                    if (section != 1) {
                        if (section == 2) {
                            return hasMore ? 1 : 0;
                        }
                    } else {
                        return itemCount;
                    }
                    return 0;
                }
                return 1;
            }
            default: {
                if (section != 0) {
                    if (section != 1) {
                        if (section == 2) {
                            return hasMore ? 1 : 0;
                        }
                    } else {
                        return itemCount;
                    }
                    return 0;
                }
                return 1;
            }
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        ItemViewHolder holder;
        // Type 2 builds the header, type 3 a group thumbnail and type 4 the more button. Any other
        // type yields null.
        switch (mode) {
            case 0: {
                if (type != 2) {
                    if (type != 3) {
                        holder = type != 4 ? null : MoreButtonHolder2.create(parent, (ViewClickHandler) clickListener);
                    } else {
                        holder = MoimThumbnailViewHolder.create(parent);
                    }
                } else {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_category_flip_tabinterest);
                    CalendarHeaderHolder headerHolder = new CalendarHeaderHolder(view);
                    // Keeps the divider view so bindItem can hide it.
                    headerHolder.headerView = view.findViewById(R.id.divider);
                    FCTabInterestActivity activity = (FCTabInterestActivity) host;
                    ArrayList tabOneList = activity.tabOneList;
                    InterestClickListener listener = activity.tab1ClickListener;

                    try {
                        // Each returned ViewHelper gets the name of the interest at the same
                        // index. Helpers past the end of tabOneList keep their text.
                        ArrayList list = CalendarHeaderHolder.bindInterestItems(view, tabOneList, listener);
                        int index = 0;
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            ViewHelper viewHelper = (ViewHelper) iterator.next();
                            if (tabOneList.size() > index) {
                                Interest interest = (Interest) tabOneList.get(index);
                                viewHelper.titleText.setText(interest.name);
                                // The first chip shows a fixed label instead of an interest name,
                                // and it is marked selected and made unclickable.
                                if (index == 0) {
                                    viewHelper.titleText.setText("전체");
                                    viewHelper.titleText.setSelected(true);
                                    viewHelper.titleText.setClickable(false);
                                }
                            }
                            ++index;
                        }
                    } catch (Exception e) {
                        // A failure is only logged. The header holder is still returned, with
                        // whatever titles were set before the failure.
                        SomoimHelper.logException(e);
                    }
                    holder = headerHolder;
                }
                return holder;
            }
            default: {
                if (type != 2) {
                    if (type != 3) {
                        holder = type != 4 ? null : MoreButtonHolder2.create(parent, (ViewClickHandler) clickListener);
                    } else {
                        holder = MoimThumbnailViewHolder.create(parent);
                    }
                } else {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_category_flip_tabinterest);
                    CalendarHeaderHolder headerHolder = new CalendarHeaderHolder(view);
                    headerHolder.headerView = view.findViewById(R.id.divider);
                    // Mode 1 reads the fragment's mainInterests and discoveryClickListener in
                    // place of the activity's tabOneList and tab1ClickListener.
                    TabInterestFragment fragment = (TabInterestFragment) host;
                    ArrayList interestEvents = fragment.mainInterests;
                    InterestClickListener2 listener = fragment.discoveryClickListener;

                    try {
                        ArrayList list = CalendarHeaderHolder.bindInterestItems(view, interestEvents, listener);
                        int index = 0;
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            ViewHelper viewHelper = (ViewHelper) iterator.next();
                            if (interestEvents.size() > index) {
                                Interest interest = (Interest) interestEvents.get(index);
                                viewHelper.titleText.setText(interest.name);
                                if (index == 0) {
                                    viewHelper.titleText.setText("전체");
                                    viewHelper.titleText.setSelected(true);
                                    viewHelper.titleText.setClickable(false);
                                }
                            }
                            ++index;
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    holder = headerHolder;
                }
                return holder;
            }
        }
    }

    @Override
    public final void bindItem(int section, int row, ViewHolder holder) {
        switch (mode) {
            case 0: {
                // Branches on the holder's view type, not on section, and ignores types other than
                // 2, 3 and 4.
                switch (holder.getItemViewType()) {
                    case 2: {
                        CalendarHeaderHolder calendarHolder = (CalendarHeaderHolder) holder;
                        // The divider is hidden every time the header is bound.
                        calendarHolder.headerView.setVisibility(View.GONE);
                        return;
                    }
                    case 3: {
                        MoimThumbnailViewHolder thumbnailHolder = (MoimThumbnailViewHolder) holder;
                        // row stays below itemCount, so items is non-null here. When items is
                        // null, section 1 has no rows to bind.
                        MoimGroup group = (MoimGroup) items.get(row);
                        FCTabInterestActivity activity = (FCTabInterestActivity) host;
                        thumbnailHolder.bindThumbnail(activity, group);
                        thumbnailHolder.bindNewHotBadge(group);
                        thumbnailHolder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, activity.moreClickListener);
                        thumbnailHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(1));
                        // The row click handler gets id 10 in mode 0 and 21 in mode 1.
                        thumbnailHolder.itemView.setOnClickListener(new ActionClickListener8(this, group, 10));
                        // load the next page when the list nears its end
                        PagingState pagingState = pageData;
                        // When shouldGetMore accepts this row, the row is stored as
                        // latestGetMorePosition before ActionRunnable 21 is posted to the
                        // activity.
                        if (pagingState.shouldGetMore(row, itemCount, 10)) {
                            Context context = AppContext.context;
                            pagingState.latestGetMorePosition = row;
                            activity.postToApp(new ActionRunnable(21, this));
                        }
                        return;
                    }
                    case 4: {
                        MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                        // The more button's state follows whether a server request for this tab is
                        // running.
                        moreHolder.setMoreState(pageData.runningRequestToServer);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            default: {
                switch (holder.getItemViewType()) {
                    case 2: {
                        CalendarHeaderHolder calendarHolder = (CalendarHeaderHolder) holder;
                        calendarHolder.headerView.setVisibility(View.GONE);
                        return;
                    }
                    case 3: {
                        MoimThumbnailViewHolder thumbnailHolder = (MoimThumbnailViewHolder) holder;
                        MoimGroup group = (MoimGroup) items.get(row);
                        TabInterestFragment fragment = (TabInterestFragment) host;
                        thumbnailHolder.bindThumbnail(fragment.getActivity(), group);
                        thumbnailHolder.bindNewHotBadge(group);
                        thumbnailHolder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, fragment.dayClickListener);
                        thumbnailHolder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(1));
                        thumbnailHolder.itemView.setOnClickListener(new ActionClickListener8(this, group, 21));
                        PagingState pagingState = pageData;
                        if (pagingState.shouldGetMore(row, itemCount, 10)) {
                            Context context = AppContext.context;
                            pagingState.latestGetMorePosition = row;
                            // Mode 1 posts SwitchRunnable 15 to the fragment instead of
                            // ActionRunnable 21.
                            fragment.postToApp(new SwitchRunnable(15, this));
                        }
                        return;
                    }
                    case 4: {
                        MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                        moreHolder.setMoreState(pageData.runningRequestToServer);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void init() {
        // For example, if the current tab's state has null items, itemCount becomes 0 and section
        // 1 shows no rows, while hasMore still comes from showMoreButton.
        switch (mode) {
            case 0: {
                FCTabInterestActivity activity = (FCTabInterestActivity) host;
                int index = activity.currentTab;
                categoryIndex = index;
                pageData = activity.getTabState(index);
                items = pageData.items;
                itemCount = items != null ? items.size() : 0;
                hasMore = pageData.showMoreButton;
                return;
            }
            default: {
                TabInterestFragment fragment = (TabInterestFragment) host;
                categoryIndex = fragment.currentTab;
                pageData = fragment.getTabState(categoryIndex);
                items = pageData.items;
                itemCount = items != null ? items.size() : 0;
                hasMore = pageData.showMoreButton;
            }
        }
    }
}
