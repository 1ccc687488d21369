/*
 * Lays out one category's groups as a grid framed by two spacers. Section 1 holds ceil(count /
 * columns) rows, each showing up to columns groups, and sections 0 and 2 hold one spacer each.
 * init finds the category's paging state by categoryKey and copies its item list and size. Row
 * binding works out each cell's absolute position and hands it to the per-group bindItem, which
 * also asks the activity for more data near the end. The constructor runs init while categoryKey
 * is still null, so the list stays empty until a key is set and init runs again.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.ui.ReceiptRunnable;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import utils.Utils;

import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryRowAdapter extends SectionListAdapter {
    public String categoryKey;
    public InterestPagingState category;
    public int count;
    public ArrayList items;
    public int columns;
    public final FCTabCategoryActivity activity;

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 1) {
            if (viewType != 2) {
                return null;
            }
            return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
        }
        // Each row layout has five cell slots, but bindItem only touches the first columns cells
        // (3 after init).
        View[] childViews = new View[5];
        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
        Utils.setWidthFraction(activity, view, 0.935F);
        ListViewHolder holder = new ListViewHolder(view);
        childViews[0] = view.findViewById(R.id.layout1);
        childViews[1] = view.findViewById(R.id.layout2);
        childViews[2] = view.findViewById(R.id.layout3);
        childViews[3] = view.findViewById(R.id.layout4);
        childViews[4] = view.findViewById(R.id.layout5);
        for (int i = 0; i < 5; i++) {
            View childView = childViews[i];
            MoimThumbnailViewHolder childHolder = new MoimThumbnailViewHolder(childView);
            holder.items.add(childHolder);
        }
        return holder;
    }

    @Override
    public final void init() {
        try {
            String str = categoryKey;
            // Without a key, init leaves every field unchanged.
            if (str == null) {
                return;
            }
            boolean refresh = FCTabCategoryActivity.needsReload;
            InterestPagingState state = activity.findCategoryState(str);
            // When no state is found for the key, the previous category, items and count are kept;
            // columns is still set to 3.
            if (state != null) {
                category = state;
                items = state.items;
                count = items == null ? 0 : items.size();
            }
            columns = 3;
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds the group at an absolute index into items, as computed by the row-level bindItem.
     */
    public final void bindItem(int position, MoimThumbnailViewHolder holder) {
        FCTabCategoryActivity host = activity;
        boolean refresh = FCTabCategoryActivity.needsReload;
        try {
            MoimGroup group = (MoimGroup) items.get(position);
            holder.bindThumbnail(host, group);
            holder.bindNewHotBadge(group);
            holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, host.refreshCallback);
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(420));
            holder.itemView.setOnClickListener(new ReceiptRunnable(this, 24, group));
            PagingState state = category;
            // When this position is within 2 of the end, the position is recorded on the paging
            // state and a load is posted through the host with action code 3.
            if (state.shouldGetMore(position, count, 2)) {
                state.latestGetMorePosition = position;
                host.postToApp(new ActionRunnable(3, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void bindItem(int section, int mode, RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if(viewType == 1) {
            ListViewHolder convertedHolder = (ListViewHolder) holder;
            boolean refresh = FCTabCategoryActivity.needsReload;
            try {
                int total = count;
                int columnCount = columns;
                for (int i = 0; i < columnCount; i++) {
                    MoimThumbnailViewHolder mtvh = (MoimThumbnailViewHolder) convertedHolder.items.get(i);
                    // Cell i of row r shows item r * columns + i. For example, with 3 columns row
                    // 2 covers items 6, 7 and 8; if count is 7, only item 6 is shown.
                    int position = mode * columnCount + i;
                    // Every cell is hidden first, so a reused row never keeps a group from its
                    // previous position past the end of the list.
                    mtvh.itemView.setVisibility(View.GONE);
                    if (position < total) {
                        mtvh.itemView.setVisibility(View.VISIBLE);
                        bindItem(position, mtvh);
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        int type = -100;
        // Sections 0 and 2 are spacers (type 2), section 1 holds grid rows (type 1), and any other
        // section gets -100.
        switch (section) {
            case 0:
            case 2:
                type = 2;
                break;
            case 1:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    public final int getSectionSize(int section) {
        int size = 0;
        switch (section) {
            case 0:
            case 2:
                size = 1;
                break;
            case 1:
                // Rounds up so that a partial last row still appears; for example, 7 groups in 3
                // columns give 3 rows.
                size = Utils.ceilDiv(count, columns);
                break;
        }
        return size;
    }

    @Override
    public final int getSectionCount() {
        final int others = 3;
        return others;
    }

    public CategoryRowAdapter(FCTabCategoryActivity activity) {
        super();
        categoryKey = null;
        this.activity = activity;
        init();
    }
}
