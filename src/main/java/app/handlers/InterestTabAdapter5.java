/*
 * A sectioned RecyclerView adapter for the interest tab, with one of two layouts fixed by the
 * constructor used. The two-argument constructor sets mode 0 with a column count chosen by the
 * caller. The one-argument constructor sets mode 1, whose init fixes the count at three. In both
 * modes init reads the activity's tab4InterestId, looks up its InterestPagingState and caches the
 * group list and its size. Both modes show a spacer, rows of thumbnails, and a closing spacer, and
 * mode 0 inserts a type 3 tile before the final spacer. bindItem maps row cells to list positions,
 * and the per-group binders post an ActionRunnable when the paging state asks for the next page.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.strings.StringUtil;
import utils.Utils;

import java.util.ArrayList;

public final class InterestTabAdapter5 extends SectionListAdapter {
    /**
     * 0 or 1, fixed by the constructor. Every overridden method switches on it, so any value other
     * than 0 takes the mode 1 path.
     */
    public final int mode;
    public final FCTabInterestActivity activity;
    public InterestPagingState categoryData;
    public ArrayList items;
    /**
     * Copy of the activity's tab4InterestId, refreshed on each init.
     */
    public String selectedKey;
    public int itemCount;
    /**
     * Thumbnails per row. It must be at most 5, the number of cell views the row layout supplies
     * to createItemViewHolder.
     */
    public int spanCount;

    /**
     * Mode 1 constructor. spanCount stays 0 until init sets it to 3, and neither constructor calls
     * init, so the caller must run init before rows are sized or created.
     */
    public InterestTabAdapter5(FCTabInterestActivity activity) {
        mode = 1;
        this.activity = activity;
    }

    /**
     * Mode 0 constructor: spanCount comes from the caller, and init never changes it in this mode.
     */
    public InterestTabAdapter5(FCTabInterestActivity activity, int i) {
        mode = 0;
        this.activity = activity;
        this.spanCount = i;
    }

    @Override
    public final void bindItem(final int i, int i2, RecyclerView.ViewHolder vh) {
        switch (this.mode) {
            case 0:
                switch (vh.getItemViewType()) {
                    case 1:
                        ListViewHolder holder = (ListViewHolder) vh;
                        boolean z = FCTabInterestActivity.needsRefresh;
                        try {
                            int i3 = this.itemCount;
                            // Uses the holder's own cell count, which is the spanCount in effect
                            // when the holder was created.
                            int size = holder.items.size();
                            for (int j = 0; j < size; j++) {
                                MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) holder.items.get(j);
                                // Example with 3 cells per row and 7 groups: row 2 covers
                                // positions 6 to 8, so only cell 0 is shown, bound to group 6.
                                int i4 = (i2 * size) + j;
                                moimThumbnailViewHolder.itemView.setVisibility(View.GONE);
                                if (i3 > i4) {
                                    moimThumbnailViewHolder.itemView.setVisibility(View.VISIBLE);
                                    // In mode 0, rows are bound by bindMoimTypeSearch; in mode 1
                                    // the same loop uses bindInterestRow.
                                    bindMoimTypeSearch(i4, moimThumbnailViewHolder);
                                }
                            }
                            return;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            return;
                        }
                    case 3:
                        ((BaseArticleViewHolder) vh).itemView.setOnClickListener(new ActionClickListener7(10, this));
                        return;
                    default:
                        return;
                }
            default:
                switch (vh.getItemViewType()) {
                    case 1:
                        ListViewHolder holder = (ListViewHolder) vh;
                        boolean z = FCTabInterestActivity.needsRefresh;
                        try {
                            int i3 = this.itemCount;
                            int size = holder.items.size();
                            for (int j = 0; j < size; j++) {
                                MoimThumbnailViewHolder thumbVH = (MoimThumbnailViewHolder) holder.items.get(j);
                                int pos = (i2 * size) + j;
                                thumbVH.itemView.setVisibility(View.GONE);
                                if (i3 > pos) {
                                    thumbVH.itemView.setVisibility(View.VISIBLE);
                                    bindInterestRow(pos, thumbVH);
                                }
                            }
                            return;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            return;
                        }
                    default:
                        return;
                }
        }
    }

    /**
     * Mode 0 binder. Besides the thumbnail and keep button, it shows the group's primary interest
     * as a #name label, tags the icon with 286, and asks for the next page through ActionRunnable
     * mode 16.
     */
    public void bindMoimTypeSearch(int i, MoimThumbnailViewHolder vh) {
        FCTabInterestActivity fCTabInterestActivity = this.activity;
        boolean z = FCTabInterestActivity.needsRefresh;
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(i);
            vh.bindThumbnail(fCTabInterestActivity, moimGroup);
            Interest find = Interest.findById(moimGroup.interest1Id);
            // If findById returns null, the category text is left empty.
            vh.categoryText.setText(find != null ? "#" + find.name : "");
            vh.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fCTabInterestActivity.moreClickListener);
            vh.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(286));
            vh.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 6));
            PagingState interestPagingState = this.categoryData;
            // When shouldGetMore agrees for this position, the position is recorded in
            // latestGetMorePosition before the request is posted, in the same order as in
            // bindInterestRow.
            if (interestPagingState.shouldGetMore(i, this.itemCount, 2)) {
                interestPagingState.latestGetMorePosition = i;
                fCTabInterestActivity.postToApp(new ActionRunnable(16, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Mode 1 binder. It matches bindMoimTypeSearch but has no category label, uses tag 301 and
     * ActionRunnable mode 17, and passes failures to appendExceptionMessage with a "#<position> :
     * exception = " prefix instead of logException.
     */
    public void bindInterestRow(int i, MoimThumbnailViewHolder vh) {
        FCTabInterestActivity fCTabInterestActivity = this.activity;
        boolean z = FCTabInterestActivity.needsRefresh;
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(i);
            vh.bindThumbnail(fCTabInterestActivity, moimGroup);
            vh.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fCTabInterestActivity.moreClickListener);
            vh.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(301));
            vh.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 7));
            PagingState interestPagingState = this.categoryData;
            if (interestPagingState.shouldGetMore(i, this.itemCount, 2)) {
                interestPagingState.latestGetMorePosition = i;
                fCTabInterestActivity.postToApp(new ActionRunnable(17, this));
            }
        } catch (Exception e2) {
            app.text.Utils.appendExceptionMessage(e2, StringUtil.concat("#", i, " : exception = "));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                switch (i) {
                    case 1: {
                        // All five cell views are gathered first so the loop can wrap only the
                        // first spanCount of them. Cells past spanCount get no holder, so bindItem
                        // never touches them.
                        View[] views = new View[5];
                        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                        Utils.setWidthFraction(this.activity, view, 0.935f);
                        ListViewHolder vh = new ListViewHolder(view);
                        views[0] = view.findViewById(R.id.layout1);
                        views[1] = view.findViewById(R.id.layout2);
                        views[2] = view.findViewById(R.id.layout3);
                        views[3] = view.findViewById(R.id.layout4);
                        views[4] = view.findViewById(R.id.layout5);
                        // one thumbnail cell per column
                        for (int j = 0; j < this.spanCount; j++) {
                            vh.items.add(new MoimThumbnailViewHolder(views[j]));
                        }
                        return vh;
                    }
                    case 3: {
                        // The type 3 tile inflates the keep-event plus layout and keeps references
                        // to its plus_layout view and name_text label.
                        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);
                        BaseArticleViewHolder vh2 = new BaseArticleViewHolder(view);
                        vh2.viewU = view.findViewById(R.id.plus_layout);
                        vh2.titleText = (TextView) view.findViewById(R.id.name_text);
                        return vh2;
                    }
                    case 2:
                        return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                    default:
                        return null;
                }
            default:
                switch (i) {
                    case 1: {
                        View[] views = new View[5];
                        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                        Utils.setWidthFraction(this.activity, view, 0.935f);
                        ListViewHolder vh = new ListViewHolder(view);
                        views[0] = view.findViewById(R.id.layout1);
                        views[1] = view.findViewById(R.id.layout2);
                        views[2] = view.findViewById(R.id.layout3);
                        views[3] = view.findViewById(R.id.layout4);
                        views[4] = view.findViewById(R.id.layout5);
                        for (int j = 0; j < this.spanCount; j++) {
                            vh.items.add(new MoimThumbnailViewHolder(views[j]));
                        }
                        return vh;
                    }
                    case 2:
                        return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                    default:
                        return null;
                }
        }
    }

    /**
     * Mode 0 sections are spacer, rows, type 3 tile, spacer. Mode 1 sections are spacer, rows,
     * spacer. Any other section returns -100, for which createItemViewHolder returns null.
     */
    @Override
    public final int getItemViewType(int section, int w) {
        switch (this.mode) {
            case 0:
                switch (section) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 3;
                    case 3:
                        return 2;
                    default:
                        return -100;
                }
            default:
                switch (section) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return -100;
                }
        }
    }

    @Override
    public final void init() {
        switch (this.mode) {
            case 0:
                FCTabInterestActivity activity = this.activity;
                // If no load state exists for the key, items, categoryData and itemCount keep
                // their values from the previous init.
                String str = activity.tab4InterestId;
                this.selectedKey = str;
                InterestPagingState loaded = activity.getLoadStateByKey(str);
                if (loaded != null) {
                    this.categoryData = loaded;
                    this.items = this.categoryData.items;
                    // A null item list counts as 0 groups, which gives section 1 zero rows.
                    this.itemCount = this.items != null ? this.items.size() : 0;
                    return;
                }
                break;
            default:
                FCTabInterestActivity activity1 = this.activity;
                String str2 = activity1.tab4InterestId;
                this.selectedKey = str2;
                InterestPagingState categoryData = activity1.getLoadStateByKey(str2);
                if (categoryData != null) {
                    this.categoryData = categoryData;
                    this.items = this.categoryData.items;
                    this.itemCount = this.items != null ? this.items.size() : 0;
                }
                // Mode 1 sets three columns every time init runs, even when no load state was
                // found.
                this.spanCount = 3;
                break;
        }
    }

    @Override
    public final int getSectionSize(int section) {
        int i;
        switch (this.mode) {
            case 0:
                i = 0;
                switch (section) {
                    case 0:
                        i = 1;
                        break;
                    case 1:
                        // Rows are ceil(itemCount / spanCount); for example, 10 groups at 3
                        // columns gives 4 rows, the last holding one group.
                        i = Utils.ceilDiv(this.itemCount, this.spanCount);
                        break;
                    case 2:
                        i = 1;
                        break;
                    case 3:
                        // Section 3 exists only in mode 0. Sections outside a mode's range fall
                        // through with size 0.
                        return 1;
                }
                break;
            default:
                i = 0;
                switch (section) {
                    case 0:
                        i = 1;
                        break;
                    case 1:
                        i = Utils.ceilDiv(this.itemCount, this.spanCount);
                        break;
                    case 2:
                        i = 1;
                        break;
                }
        }
        return i;
    }

    @Override
    public final int getSectionCount() {
        // Mode 0 has one more section than mode 1, for its type 3 tile.
        switch (this.mode) {
            case 0:
                return 4;
            default:
                return 3;
        }
    }

}
