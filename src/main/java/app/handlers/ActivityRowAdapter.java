/*
 * Drives a sectioned RecyclerView list in one of two layouts, chosen by mode. Mode 0 shows
 * FCSelectInterest2Activity's interest categories as chip rows between a top item and a bottom
 * item; any other mode shows FCViewedListActivity's viewed groups followed by an optional more
 * button. init copies counts from the host into itemCount and hasMore, and getSectionSize reads
 * them. getItemViewType maps each section to a view type, createItemViewHolder inflates a holder
 * for that type, and bindItem fills it. activity is cast to the host class that matches mode, so
 * the mode given to the constructor must agree with the host's real class.
 */
package app.handlers;

import android.content.Context;
import android.view.ViewGroup;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.chip.ChipAdapter;
import app.core.AppContext;
import app.model.Interest;
import app.model.ItemPage;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.InterestViewHolder2;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCSelectInterest2Activity;
import com.dralevel.somoim.ui.FCViewedListActivity;
import com.dralevel.somoim.view.chipview.ChipView;

import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class ActivityRowAdapter extends SectionListAdapter {
    /**
     * Row count of the item section: the number of interest categories in mode 0 (forced to 1 when
     * a single job is selected), otherwise the number of viewed groups; only init sets it.
     */
    public int itemCount;
    public final int mode;
    public final ToolbarActivity activity;
    /**
     * Whether the trailing one-row section is shown: the bottom item in mode 0, the more button
     * otherwise, where it mirrors pagingState.hasMore.
     */
    public boolean hasMore;

    @Override
    public final void bindItem(int section, int mode, RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            case 0:
                // holder.getItemViewType() holds the view type returned by getItemViewType.
                switch (holder.getItemViewType()) {
                    case 1:
                        break;
                    case 2:
                        InterestViewHolder2 interestHolder = (InterestViewHolder2) holder;
                        FCSelectInterest2Activity selectActivity = (FCSelectInterest2Activity) activity;
                        try {
                            ItemPage row = null;
                            // When selectMode is 1, selectSubMode is 2 and selectedJob is
                            // positive, init shows exactly one row, and that row binds category
                            // selectedJob - 1 instead of the position. For example, selectedJob 3
                            // binds index 2; in every other case the position is used as is.
                            int position = selectActivity.selectMode == 1 && selectActivity.selectSubMode == 2 && selectActivity.selectedJob > 0 ? selectActivity.selectedJob - 1 : mode;
                            ArrayList categories = selectActivity.interest1Categories;
                            // A null list or an out-of-range index leaves row null, which is
                            // logged with the position and leaves the holder unbound.
                            if (categories != null && categories.size() > position) {
                                row = (ItemPage) categories.get(position);
                            }
                            if (row == null) {
                                SomoimHelper.logError("error #" + mode);
                                return;
                            }
                            Interest interest = row.source;
                            String title = interest.name;
                            // In sub mode 2 the interest name is replaced by a fixed label picked
                            // by row.count 1, 2 or 3; any other count keeps the name.
                            if (selectActivity.selectSubMode == 2) {
                                switch (row.count) {
                                    case 1:
                                        title = "업종";
                                        break;
                                    case 2:
                                        title = "직무";
                                        break;
                                    case 3:
                                        title = "테마";
                                        break;
                                }
                            }
                            interestHolder.interestText.setText(title);
                            Interest.setIconImage(interestHolder.interestImage, interest.id);
                            ChipView chipView = interestHolder.chipView;
                            ArrayList chips = row.items;
                            // A new chip adapter is built on every bind, and it is marked
                            // clickable before it is attached to the chip view.
                            ChipAdapter chipAdapter = new InterestChipAdapter(selectActivity, selectActivity, 2);
                            chipAdapter.clickable = true;
                            chipView.setAdapter(chipAdapter);
                            chipView.setChipList(chips);
                            // Chip clicks go through CallbackDispatcher with code 9 and this
                            // adapter.
                            chipView.setOnChipClickListener(new CallbackDispatcher(9, this));
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    // The bottom item has no data; the holder is only cast.
                    case 3:
                        BaseArticleViewHolder articleHolder = (BaseArticleViewHolder) holder;
                        break;
                }
                break;
            default:
                switch (holder.getItemViewType()) {
                    case 1:
                        MoimThumbnailViewHolder groupHolder = (MoimThumbnailViewHolder) holder;
                        FCViewedListActivity viewedActivity = (FCViewedListActivity) activity;
                        // The position indexes groups directly, and getSectionSize reports the
                        // size that groups had at the last init, so the list must not shrink
                        // between init and bind.
                        MoimGroup group = (MoimGroup) viewedActivity.groups.get(mode);
                        groupHolder.bindThumbnail(viewedActivity, group);
                        groupHolder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, viewedActivity.refreshListener);
                        ViewHelper.setRightMarginDimen(groupHolder.contentLayout, R.dimen.dp_30);
                        ViewHelper.setRightMarginDimen(groupHolder.locationSlot.textView, R.dimen.dp_30);
                        groupHolder.bindNewHotBadge(group);
                        // Groups without an owner id hide both badges, overriding what
                        // bindNewHotBadge just set.
                        if (!SomoimUtil.hasOwnerId(group)) {
                            groupHolder.newBadgeText.setVisibility(View.GONE);
                            groupHolder.hotBadgeText.setVisibility(View.GONE);
                        }
                        groupHolder.deleteSlot.layout.setVisibility(View.VISIBLE);
                        // The delete slot's layout was attached in createItemViewHolder; its
                        // listener carries this row's position and action code 2.
                        groupHolder.deleteSlot.layout.setOnClickListener(new GroupActionClickListener(this, mode, 2));
                        groupHolder.itemView.setOnClickListener(new ActionClickListener3(this, group, 6));
                        PagingState pagingState = viewedActivity.pagingState;
                        // When the paging state says this position is close enough to the end
                        // (threshold 5 rows), the triggering position is recorded and a load of
                        // the next page is posted through the activity.
                        if (pagingState.shouldGetMore(mode, itemCount, 5)) {
                            Context context = AppContext.context;
                            pagingState.latestGetMorePosition = mode;
                            viewedActivity.postToApp(new ViewedOrVotersTask(1, this));
                        }
                        break;
                    case 2:
                        ((MoreButtonHolder2) holder).setMoreState(((FCViewedListActivity) activity).pagingState.runningRequestToServer);
                        break;
                }
                break;
        }
    }

    @Override
    public final int getSectionSize(int section) {
        // The sections follow a fixed table. In mode 0 they are 0 = one top item, 1 = itemCount
        // rows, 2 = one bottom item when hasMore; otherwise they are 0 = itemCount rows, 1 = one
        // more button when hasMore. For example, mode 0 with 4 categories and hasMore true gives 1
        // + 4 + 1 = 6 rows.
        int count;
        switch (mode) {
            case 0:
                switch (section) {
                    case 0:
                        count = 1;
                        break;
                    case 1:
                        count = itemCount;
                        break;
                    case 2:
                        count = hasMore ? 1 : 0;
                        break;
                    default:
                        count = 0;
                }
                break;

            default:
                switch (section) {
                    case 0:
                        count = itemCount;
                        break;
                    case 1:
                        count = hasMore ? 1 : 0;
                        break;
                    default:
                        count = 0;
                }
                break;

        }
        return count;
    }

    @Override
    public final int getItemViewType(int section, int position) {
        // Sections outside the table get -100, for which createItemViewHolder returns null.
        int type = -100;
        switch (mode) {
            case 0:
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                }
                break;

            default:
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                }
                break;
        }
        return type;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type that does not match the current mode.
        RecyclerView.ViewHolder holder = null;
        switch (mode) {
            case 0:
                if (viewType == 1) {
                    holder = new BaseArticleViewHolder(ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest2_top_empty));
                } else if (viewType == 2) {
                    holder = new InterestViewHolder2(ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest2_chip));
                } else if (viewType == 3) {
                    holder = new BaseArticleViewHolder(ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_bottom));
                }
                break;
            default:
                if (viewType == 1) {
                    MoimThumbnailViewHolder groupHolder = MoimThumbnailViewHolder.create(parent);
                    holder = groupHolder;
                    (groupHolder.deleteSlot = new ViewHelper(0)).layout = groupHolder.itemView.findViewById(R.id.delete_layout);
                } else if (viewType == 2) {
                    holder = MoreButtonHolder2.create(parent, null);
                }
                break;
        }
        return holder;
    }

    public ActivityRowAdapter(ToolbarActivity host, int type) {
        super();
        this.mode = type;
        this.activity = host;
    }

    @Override
    public final int getSectionCount() {
        switch (mode) {
            case 0:
                final int count_selectinterest2 = 3;
                return count_selectinterest2;
            default:
                final int count_viewedlist = 2;
                return count_viewedlist;
        }
    }

    @Override
    public final void init() {
        switch (mode) {
            case 0: {
                final FCSelectInterest2Activity selectActivity = (FCSelectInterest2Activity) activity;
                // A null category list counts as zero rows, and the bottom item is shown by
                // default.
                itemCount = (selectActivity.interest1Categories == null) ? 0 : selectActivity.interest1Categories.size();
                hasMore = true;
                // With a single job selected, only that job's category row is shown and the bottom
                // item is dropped.
                if (selectActivity.selectMode == 1 && selectActivity.selectSubMode == 2 && selectActivity.selectedJob > 0) {
                    itemCount = 1;
                    hasMore = false;
                }
                break;
            }
            default: {
                final FCViewedListActivity viewedActivity = (FCViewedListActivity) activity;
                itemCount = (viewedActivity.groups == null) ? 0 : viewedActivity.groups.size();
                // hasMore is copied at init time, so later paging changes appear only after init
                // runs again.
                hasMore = viewedActivity.pagingState.hasMore;
                break;
            }
        }
    }

}
