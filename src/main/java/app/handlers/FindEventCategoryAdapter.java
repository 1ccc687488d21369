/*
 * Sectioned list adapter for a find-events-in-category screen with three sections: chip rows for
 * each category tab, one row per filtered group, and an optional single more button. init() copies
 * the tab count, group count, load mode and more-button flag from the activity. Section sizes come
 * from those copies, while binding reads the activity's lists directly, so init must run again
 * whenever those lists change. Binding a group-section row can start loading the next page on the
 * activity's worker.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.view.chipview.ChipView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.chip.ChipAdapter;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.Interest;
import app.model.ItemPage;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EmptyViewHolder;
import app.state.EventViewHolder;
import app.state.InterestViewHolder2;
import app.state.MoreButtonHolder2;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.SomoimHelper;
import app.util.TextHelper;

import java.util.ArrayList;

public final class FindEventCategoryAdapter extends SectionListAdapter {
    /**
     * Copy of showMoreButton taken in init; decides whether section 2 has its one row.
     */
    public boolean expanded;
    /**
     * Size of filteredGroups at the last init; serves both as the size of section 1 and as the
     * total passed to the paging check.
     */
    public volatile int groupCount;
    public final FCFindEventInCategoryActivity activity;
    /**
     * Copy of loadState; when paging, 1 runs worker task 1 and any other value runs task 2.
     */
    public int mode;
    /**
     * Kind 1 listener shared by every event row, which finds its group through the row's Integer
     * tag.
     */
    public final EventCategoryClickListener clickListener = new EventCategoryClickListener(this, 1);
    public final EventCategoryClickListener moreListener = new EventCategoryClickListener(this, 2);
    /**
     * Row types: 1 tab chips, 4 create-group prompt, 5 expand header, 6 more button, 7 event
     * group.
     */
    static final int VIEWTYPE_LOCALLANGE = 5;
    static final int VIEWTYPE_GROUP = 7;
    /**
     * Number of category tabs at the last init, used as the size of section 0.
     */
    public int sectionCount;

    public FindEventCategoryAdapter(FCFindEventInCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindItem(int section, int item, ViewHolder holder) {
        int maxCount;
        // Tab chip row: item indexes categoryTabs.
        if (holder.getItemViewType() == 1) {
            InterestViewHolder2 ivh = (InterestViewHolder2) holder;
            FCFindEventInCategoryActivity activity = this.activity;
            try {
                ArrayList<ItemPage> tabs = activity.categoryTabs;
                // A missing list or an index past its end logs the index and leaves the row
                // unbound.
                ItemPage itemPage = (tabs == null || tabs.size() <= item) ? null : tabs.get(item);
                if (itemPage == null) {
                    SomoimHelper.logError("error #" + item);
                    return;
                }
                Interest interest = itemPage.source;
                // The header stays hidden unless the activity is in tabMode 2.
                ivh.interestLayout.setVisibility(View.GONE);
                if (activity.tabMode == 2) {
                    ivh.interestLayout.setVisibility(View.VISIBLE);
                    String string = interest.name;
                    // Counts 1, 2 and 3 replace the interest name with fixed category labels; any
                    // other count keeps the interest name.
                    switch (itemPage.count) {
                        case 1:
                            string = "업종";
                            break;
                        case 2:
                            string = "직무";
                            break;
                        case 3:
                            string = "테마";
                            break;
                    }
                    ivh.interestText.setText(string);
                }
                ChipView chipView = ivh.chipView;
                ArrayList pageItems = itemPage.items;
                // A fresh chip adapter and a chip click dispatcher are built on every bind.
                ChipAdapter adapter = new InterestChipAdapter(activity, activity, 0);
                adapter.clickable = true;
                chipView.setAdapter(adapter);
                chipView.setChipList(pageItems);
                CallbackDispatcher chipListener = new CallbackDispatcher(0, this);
                chipView.setOnChipClickListener(chipListener);
                return;
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return;
            }
        }
        if (holder.getItemViewType() == 6) {
            MoreButtonHolder2 mbh = (MoreButtonHolder2) holder;
            // The more button's look follows whether a server request is still running.
            mbh.setMoreState(this.activity.dataModel.runningRequestToServer);
            return;
        }
        // Type 4 skips to the create-group code at the end, type 5 goes to the header code below,
        // type 7 binds an event row, and any other type is left alone.
        if (holder.getItemViewType() != 4) {
            if (holder.getItemViewType() != 5) {
                if (holder.getItemViewType() == VIEWTYPE_GROUP) {
                    EventViewHolder eventHolder = (EventViewHolder) holder;
                    MoimGroup group = (MoimGroup) this.activity.filteredGroups.get(item);
                    // Each group row shows the group's first event.
                    eventHolder.bindEventItem(group, group.firstEvent, false);
                    maxCount = this.groupCount;
                    eventHolder.itemView.setTag(Integer.valueOf(item));
                    eventHolder.itemView.setOnClickListener(this.clickListener);
                    // The data model judges from this position, the group count and a margin of 5
                    // whether to fetch more; the position is stored before the worker is started.
                    if (this.activity.dataModel.shouldGetMore(item, maxCount, 5)) {
                        Context context = AppContext.context;
                        this.activity.dataModel.latestGetMorePosition = item;
                        if (this.mode == 1) {
                            this.activity.runOnWorker(1);
                            return;
                        } else {
                            this.activity.runOnWorker(2);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            BaseArticleViewHolder blh = (BaseArticleViewHolder) holder;
            MoimGroup group2 = (MoimGroup) this.activity.filteredGroups.get(item);
            // The title is the group name plus a fixed suffix, and the name part is highlighted in
            // the accent colour.
            String title = new StringBuilder().append(group2.groupName).append("의 정모 리스트").toString();
            CharSequence b = TextHelper.highlightWithSize(title, group2.groupName, ColorPalette.colorAccent, -1, false);
            blh.titleText.setText(b);
            maxCount = this.groupCount;
            // Header rows apply the same paging check as event rows, so scrolling past them can
            // also start a load.
            if (this.activity.dataModel.shouldGetMore(item, maxCount, 5)) {
                Context context2 = AppContext.context;
                this.activity.dataModel.latestGetMorePosition = item;
                if (this.mode == 1) {
                    this.activity.runOnWorker(1);
                    return;
                } else {
                    this.activity.runOnWorker(2);
                    return;
                }
            }
            return;
        }
        BaseArticleViewHolder bah = (BaseArticleViewHolder) holder;
        MoimGroup group3 = (MoimGroup) this.activity.filteredGroups.get(item);
        // The create-group prompt puts a fixed prefix and suffix around the group name and
        // highlights the name.
        String title2 = new StringBuilder("(내 지역에) ").append(group3.groupName).append(" 모임 만들기").toString();
        CharSequence span = TextHelper.highlightText(title2, 0, group3.groupName);
        bah.titleText.setText(span);
        ViewHelper.setElevationDp4(bah.buttonView);
        // The button's id carries the row index for the kind 0 listener; a new listener is made on
        // every bind.
        bah.buttonView.setId(item);
        bah.buttonView.setOnClickListener(new EventCategoryClickListener(this, 0));
        maxCount = this.groupCount;
        // The paging check runs here too, so all three group row types can trigger a load.
        if (this.activity.dataModel.shouldGetMore(item, maxCount, 5)) {
            Context context3 = AppContext.context;
            this.activity.dataModel.latestGetMorePosition = item;
            if (this.mode == 1) {
                this.activity.runOnWorker(1);
            } else {
                this.activity.runOnWorker(2);
            }
            return;
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = ItemViewHolder.inflateItem(parent, R.layout.item_findgroupincategory);
            InterestViewHolder2 ivh = new InterestViewHolder2(v);
            return ivh;
        }
        if (viewType == 2) {
            return EmptyViewHolder.create(parent);
        }
        if (viewType == 6) {
            MoreButtonHolder2 mdh = MoreButtonHolder2.create(parent, this.moreListener);
            return mdh;
        }
        if (viewType == 4) {
            View v2 = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_rcmdmakegroup);
            BaseArticleViewHolder rvh = new BaseArticleViewHolder(v2);
            rvh.titleText = (TextView) v2.findViewById(R.id.text);
            // Only the create-group layout gets a button view; the expand header sets just its
            // title.
            rvh.buttonView = v2.findViewById(R.id.button);
            return rvh;
        }
        if (viewType == 5) {
            View v3 = ItemViewHolder.inflateItem(parent, R.layout.item_findgroupincategory_expand);
            BaseArticleViewHolder blh = new BaseArticleViewHolder(v3);
            blh.titleText = (TextView) v3.findViewById(R.id.text);
            return blh;
        }
        if (viewType == VIEWTYPE_GROUP) {
            EventViewHolder evh = EventViewHolder.create(parent);
            return evh;
        }
        return null;
    }

    @Override
    public final int getItemViewType(int section, int item) {
        // Section 0 rows are always chip rows.
        if (section == 0) {
            return 1;
        }
        if (section == 1) {
            MoimGroup group = (MoimGroup) this.activity.filteredGroups.get(item);
            // Sentinel group ids mark special rows: both create-group ids map to type 4 and
            // LOCAL_LANGE to type 5; any other id is a normal event row.
            if (group.groupId.equals("CREATE_GROUP_INTEREST2")) {
                return 4;
            }
            if (group.groupId.equals("CREATE_GROUP_KEYWORD")) {
                return 4;
            }
            if (group.groupId.equals("LOCAL_LANGE")) {
                return VIEWTYPE_LOCALLANGE;
            }
            return VIEWTYPE_GROUP;
        }
        if (section == 2) {
            return 6;
        }
        // Sections past 2 report -100.
        return -100;
    }

    @Override
    public final void init() {
        ArrayList<ItemPage> tabs = this.activity.categoryTabs;
        // A null tab list counts as zero tabs, and a null group list likewise leaves section 1
        // empty.
        this.sectionCount = tabs != null ? tabs.size() : 0;
        ArrayList<MoimGroup> groups = this.activity.filteredGroups;
        this.groupCount = groups != null ? groups.size() : 0;
        FCFindEventInCategoryActivity activity = this.activity;
        this.mode = activity.loadState;
        this.expanded = activity.dataModel.showMoreButton;
    }

    @Override
    public final int getSectionSize(int section) {
        if (section == 0) {
            return this.sectionCount;
        }
        if (section == 1) {
            return this.groupCount;
        }
        if (section == 2) {
            // The more button appears only when the flag copied in init was true.
            return this.expanded ? 1 : 0;
        }
        return 0;
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }

    @Override
    public final String getSectionTitle(int section) {
        return null;
    }
}
