/*
 * A sectioned RecyclerView adapter for a screen that finds groups within a category; it reads all
 * of its data from the owning activity. init() copies counts and flags from the activity into
 * fields (chip pages, loaded groups, page mode, footer flag and the current category's paging
 * state). getSectionSize lays out four fixed sections from those copies: a horizontal new-groups
 * header, interest chip pages, the group list and a more-button footer. getItemViewType maps each
 * row to a view type from 1 to 7, createItemViewHolder builds the matching holder, and bindItem
 * fills it and asks the activity's worker for more data when a group row nears the end.
 * toggleExpanded flips the activity's expanded flag, rewrites each page's flags and reloads, so
 * row counts are only as current as the last init() call.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.view.chipview.ExpandableChipView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.dispatch.MultiTypeDispatcher;
import app.model.Interest;
import app.model.ItemPage;
import app.model.MoimGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.chip.ChipAdapter;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.InterestHolder;
import app.state.InterestPagingState;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.ui.GroupSearchAdapter;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import java.util.ArrayList;

public final class FindGroupCategoryAdapter extends SectionListAdapter {
    /**
     * Owns every list this adapter shows, and also holds state the adapter writes back: loader,
     * recyclerView2, categoriesReady and dataModel.latestGetMorePosition.
     */
    public final FCFindGroupInCategoryActivity activity;

    /**
     * Size of categoryPages as of init(); it is the row count of section 1.
     */
    public int sectionCount;
    /**
     * Item count of the current category's paging state. It is only tested for being above zero,
     * which decides whether section 0 has its single header row.
     */
    public int recommendCount;
    /**
     * Copy of activity.pageMode. The value 1 selects view type 3 and worker task 1; any other
     * value selects type 2 and task 2.
     */
    public int mode;
    /**
     * Size of loadedGroups as of init(); it is the row count of section 2 and the total passed to
     * shouldGetMore.
     */
    public volatile int itemCount;
    /**
     * Whether section 3 shows its single more-button row.
     */
    public boolean showFooter;

    public FindGroupCategoryAdapter(FCFindGroupInCategoryActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void init() {
        // A null list counts as zero rows instead of throwing.
        this.sectionCount = this.activity.categoryPages != null ? this.activity.categoryPages.size() : 0;
        this.itemCount = this.activity.loadedGroups != null ? this.activity.loadedGroups.size() : 0;
        this.mode = this.activity.pageMode;
        this.showFooter = this.activity.dataModel.showMoreButton;

        // getState may return null, and then section 0 stays empty.
        InterestPagingState state = this.activity.getState(this.activity.currentCategory);
        this.recommendCount = state != null ? state.getItemCount() : 0;
    }

    @Override
    public final ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;

        // Types 2 and 3 build the same thumbnail holder and differ only in how mode drives paging.
        // An unknown type returns null.
        switch (viewType) {
            case 1: { // 카테고리
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_findgroupincategory2);
                return new InterestHolder(itemView);
            }
            case 2: {
                return MoimThumbnailViewHolder.create(parent);
            }
            case 3: {
                return MoimThumbnailViewHolder.create(parent);
            }
            case 4: { // (내 지역에) 모임 만들기
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_rcmdmakegroup);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                holder.buttonView = itemView.findViewById(R.id.button);
                return holder;
            }
            case 5: { // 모임 리스트 헤더
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_findgroupincategory_expand);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                ViewHelper.collapseHeight(itemView);
                return holder;
            }
            case 6: { // 더보기 버튼
                // The more button uses the shared createClickListener, which is the kind-2
                // FindGroupClickListener2.
                return MoreButtonHolder2.create(parent, createClickListener);
            }
            case 7: { // (내 지역) 헤더 - 주변 새 모임
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_findgroupincategory_horizontal_top_moims);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(itemView);
                holder.headerView = itemView.findViewById(R.id.divider);
                itemView.findViewById(R.id.divider_bottom);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                holder.setupRecyclerView();
                // The inner horizontal adapter is created once and kept on the activity, so a
                // later type-7 holder reuses the same GroupSearchAdapter instead of a new one.
                if (this.activity.loader == null) {
                    this.activity.loader = new GroupSearchAdapter(this.activity);
                }
                holder.recyclerView.setAdapter(this.activity.loader);
                // Stores the inner list on the activity so the activity can reach the horizontal
                // list directly.
                this.activity.recyclerView2 = holder.recyclerView;
                return holder;
            }
        }
        return null;
    }

    @Override
    public final int getSectionCount() {
        // The section count is fixed at four; a section with nothing to show returns zero rows
        // from getSectionSize.
        return 4;
    }

    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case 0:
                // For example, a recommendCount of 12 gives one header row, and 0 gives none.
                return this.recommendCount > 0 ? 1 : 0;
            case 1:
                return this.sectionCount;
            case 2:
                return this.itemCount;
            case 3:
                return this.showFooter ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    public final String getSectionTitle(int section) {
        return null;
    }

    @Override
    public final int getItemViewType(int section, int relativePosition) {
        switch (section) {
            case 0:
                return 7;
            case 1:
                return 1;
            case 2: {
                // The row index is used directly as an index into loadedGroups, so section 2 rows
                // follow that list's order. Two sentinel groupIds become create-group rows (type
                // 4), and "LOCAL_LANGE" becomes a list header (type 5).
                MoimGroup g = (MoimGroup) this.activity.loadedGroups.get(relativePosition);
                if (g.groupId.equals("CREATE_GROUP_INTEREST2") || g.groupId.equals("CREATE_GROUP_KEYWORD")) {
                    return 4; // 모임 만들기
                } else if (g.groupId.equals("LOCAL_LANGE")) {
                    return 5; // 모임 리스트
                }

                // Ordinary groups get a thumbnail type by mode. For example, mode 1 gives type 3,
                // while mode 0 or any other value falls through to type 2.
                switch (this.mode) {
                    case 1:
                        return 3;
                    default:
                    case 0:
                        return 2;
                }
            }
            case 3:
                return 6;
        }
        // Sections outside 0 to 3 get the value -100.
        return -100;
    }

    @Override
    public final void bindItem(int section, int relativePosition, ViewHolder holder) {
        // Dispatch uses the holder's view type, not the section, so it always matches what
        // createItemViewHolder built.
        switch (holder.getItemViewType()) {
            case 1: {
                InterestHolder holder1 = (InterestHolder) holder;
                ItemPage pager;
                Interest c;
                boolean enabled;
                try {
                    ArrayList<ItemPage> tabs = this.activity.categoryPages;
                    // The bounds check handles categoryPages holding fewer entries than
                    // relativePosition. In that case the error is logged and the holder is left
                    // unbound.
                    pager = tabs != null && tabs.size() > relativePosition
                            ? tabs.get(relativePosition) : null;
                    if (pager == null) {
                        SomoimHelper.logError("error #" + relativePosition);
                        return;
                    }
                    c = pager.source;
                    enabled = pager.isEnabled;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

                View view = holder1.itemView;
                try {
                    // Disabled pages are hidden and given 0×0 layout params so they take no space.
                    // Enabled rows restore match_parent by wrap_content because a recycled holder
                    // may still carry the zero size.
                    if (!enabled) {
                        view.setVisibility(View.GONE);
                        holder1.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    holder1.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The label row is hidden by default. In listMode 2, page counts 1, 2 and 3
                    // replace the interest name with the fixed labels for industry, job role and
                    // theme, and any other count keeps c.name.
                    holder1.interest1Layout.setVisibility(View.GONE);
                    if (this.activity.listMode == 2) {
                        holder1.interest1Layout.setVisibility(View.VISIBLE);
                        String category = c.name;
                        switch (pager.count) {
                            case 1:
                                category = "업종";
                                break;
                            case 2:
                                category = "직무";
                                break;
                            case 3:
                                category = "테마";
                                break;
                        }
                        holder1.interestText.setText(category);
                    }

                    ExpandableChipView chipView = holder1.chipView;
                    ArrayList chips = pager.items;
                    // A new chip adapter is built on every bind, with full-width chips spaced by
                    // the dp_15 dimension.
                    ChipAdapter adapter = new InterestChipAdapter(activity, activity, 1);
                    adapter.fullWidth = true;
                    adapter.itemSpacing = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_15);
                    chipView.setAdapter(adapter);
                    chipView.setChipList(chips);
                    chipView.setOnChipClickListener(new MultiTypeDispatcher(25, this));
                    // The page's isLoading flag acts as its expanded state: true shows every line
                    // (-1), and false collapses the chips to two lines.
                    if (pager.isLoading) {
                        chipView.setCollapsed(false);
                        chipView.setMaxLines(-1);
                    } else {
                        chipView.setCollapsed(true);
                        chipView.setMaxLines(2);
                    }
                    holder1.expandButton.setVisibility(View.GONE);
                    // In listMode 2 the button expands or collapses whole page groups. A count-1
                    // page shows "view all" (kind 0) while categoriesReady is false, and a count-3
                    // page shows "collapse" (kind 1) while it is true.
                    if (this.activity.listMode == 2) {
                        if (pager.count == 1 && !this.activity.categoriesReady) {
                            holder1.expandButton.setVisibility(View.VISIBLE);
                            holder1.expandButton.setText(TextHelper.underline("전체 보기"));

                            holder1.expandButton.setOnClickListener(new ActionClickListener6(this, 0));
                        } else if (pager.count == 3 && this.activity.categoriesReady) {
                            holder1.expandButton.setVisibility(View.VISIBLE);
                            holder1.expandButton.setText(TextHelper.underline("접기"));

                            holder1.expandButton.setOnClickListener(new ActionClickListener6(this, 1));
                        } else {
                            holder1.expandButton.setVisibility(View.GONE);
                        }
                    } else {
                        // In other list modes, the button appears only when the chips wrap past
                        // two lines, with its label following the expanded flag. ClickHandler2
                        // receives the chip view, page and holder so it can toggle this one page.
                        boolean showChips = chipView.getLineCount() > 2;
                        if (showChips) {
                            holder1.expandButton.setVisibility(View.VISIBLE);
                            holder1.expandButton.setText(TextHelper.underline(pager.isLoading ? "접기" : "전체 보기"));

                            holder1.expandButton.setOnClickListener(new ClickHandler2(chipView, pager, holder1, 3));
                        } else {
                            holder1.expandButton.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            break;
            case 2: {
                MoimThumbnailViewHolder holder1 = (MoimThumbnailViewHolder) holder;
                // Types 2 and 3 bind identically.
                MoimGroup g = (MoimGroup) this.activity.loadedGroups.get(relativePosition);

                holder1.bindThumbnail(this.activity, g);
                holder1.bindNewHotBadge(g);

                // Favorite state is looked up on every bind, so the keep button reflects the
                // current favorites each time a row is shown.
                boolean keep = app.util.SomoimUtil.isFavoriteGroup(g.groupId);
                holder1.bindKeepButton(keep, g, this.activity.primaryClickListener);

                // The row index is stored as the view id, and the single shared itemClickListener
                // handles every row.
                holder1.itemView.setId(relativePosition);
                holder1.itemView.setOnClickListener(this.itemClickListener);

                // Paging trigger, with the same block repeated for types 2 to 5 so any
                // group-section row can fire it. When shouldGetMore agrees for this position
                // against itemCount with a margin of 5, the position is recorded and worker task 1
                // (mode 1) or 2 (otherwise) runs.
                if (this.activity.dataModel.shouldGetMore(relativePosition, this.itemCount, 5)) {
                    this.activity.dataModel.latestGetMorePosition = relativePosition;
                    switch (this.mode) {
                        case 1:
                            this.activity.runOnWorker(1);
                            break;
                        default:
                            this.activity.runOnWorker(2);
                            break;
                    }
                }
            }
            break;
            case 3: {
                MoimThumbnailViewHolder holder1 = (MoimThumbnailViewHolder) holder;
                MoimGroup g = (MoimGroup) this.activity.loadedGroups.get(relativePosition);

                holder1.bindThumbnail(this.activity, g);
                holder1.bindNewHotBadge(g);

                boolean keep = app.util.SomoimUtil.isFavoriteGroup(g.groupId);
                holder1.bindKeepButton(keep, g, this.activity.primaryClickListener);

                holder1.itemView.setId(relativePosition);
                holder1.itemView.setOnClickListener(this.itemClickListener);

                if (this.activity.dataModel.shouldGetMore(relativePosition, this.itemCount, 5)) {
                    this.activity.dataModel.latestGetMorePosition = relativePosition;
                    switch (this.mode) {
                        case 1:
                            this.activity.runOnWorker(1);
                            break;
                        default:
                            this.activity.runOnWorker(2);
                            break;
                    }
                }
            }
            break;
            case 4: {
                BaseArticleViewHolder holder1 = (BaseArticleViewHolder) holder;
                MoimGroup g = (MoimGroup) this.activity.loadedGroups.get(relativePosition);

                // The title reads "(in my area) <name> make a group", with the group name
                // highlighted.
                String text = "(" + "내 지역에" + ") " + g.groupName + " 모임 만들기";
                holder1.titleText.setText(TextHelper.highlightText(text, 0, g.groupName));

                ViewHelper.setElevationDp4(holder1.buttonView);
                // The button's id carries the row index for the kind-0 listener, which is created
                // anew on each bind.
                holder1.buttonView.setId(relativePosition);
                holder1.buttonView.setOnClickListener(new FindGroupClickListener2(this, 0));

                if (this.activity.dataModel.shouldGetMore(relativePosition, this.itemCount, 5)) {
                    this.activity.dataModel.latestGetMorePosition = relativePosition;
                    switch (this.mode) {
                        case 1:
                            this.activity.runOnWorker(1);
                            break;
                        default:
                            this.activity.runOnWorker(2);
                            break;
                    }
                }
            }
            break;
            case 5: {
                BaseArticleViewHolder holder1 = (BaseArticleViewHolder) holder;
                MoimGroup g = (MoimGroup) this.activity.loadedGroups.get(relativePosition);

                String text = g.groupName + "의 모임 리스트";
                // The title reads "<name>'s group list", with the name highlighted in the primary
                // color at an unchanged size (-1).
                holder1.titleText.setText(TextHelper.highlightWithSize(text, g.groupName, ColorPalette.primaryColor, -1, false));

                if (this.activity.dataModel.shouldGetMore(relativePosition, this.itemCount, 5)) {
                    this.activity.dataModel.latestGetMorePosition = relativePosition;
                    switch (this.mode) {
                        case 1:
                            this.activity.runOnWorker(1);
                            break;
                        default:
                            this.activity.runOnWorker(2);
                            break;
                    }
                }
            }
            break;
            case 6: {
                MoreButtonHolder2 holder2 = (MoreButtonHolder2) holder;
                // The footer's state follows whether a server request is currently running.
                holder2.setMoreState(this.activity.dataModel.runningRequestToServer);
            }
            break;
            case 7: {
                CalendarHeaderHolder holder1 = (CalendarHeaderHolder) holder;
                // The title reads "new groups near me in '<name>'", built from the activity's
                // current category.
                String name = Interest.getName(this.activity.currentCategory);
                String title = "내 주변 '" + name + "' 신규모임";
                holder1.titleText.setText(title);
            }
            break;
        }
    }

    /**
     * Flips categoriesReady and then rewrites each page's flags. Count-1 pages stay enabled, and
     * their expanded flag follows the new value; count-2 and count-3 pages are enabled only when
     * it is true and are always expanded. For example, going from false to true shows pages 2 and
     * 3 fully open and expands page 1, while pages with other counts keep their flags.
     */
    public final void toggleExpanded() {
        FCFindGroupInCategoryActivity activity = this.activity;
        try {
            activity.categoriesReady = !activity.categoriesReady;
            try {
                ArrayList<ItemPage> tabs = activity.categoryPages;
                for (ItemPage item : tabs) {
                    switch (item.count) {
                        case 1: {
                            item.isEnabled = true;
                            item.isLoading = activity.categoriesReady;
                        }
                        break;
                        case 2:
                        case 3:
                            item.isEnabled = activity.categoriesReady;
                            item.isLoading = true;
                            break;
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Created once per adapter and shared: kind 1 handles group rows, and kind 2 handles the more
     * button.
     */
    public final FindGroupClickListener2 itemClickListener = new FindGroupClickListener2(this, 1);
    public final FindGroupClickListener2 createClickListener = new FindGroupClickListener2(this, 2);
}
