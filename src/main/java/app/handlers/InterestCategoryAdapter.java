/*
 * Adapter for a sectioned horizontal list of interest groups: a spacer, then rows of up to five
 * group thumbnails, then another spacer. The items and their paging state come from the activity's
 * group load state for groupId, which init reads. Each bound thumbnail may trigger a request for
 * the next page; that request is posted to the app after the triggering position is recorded.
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
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import androidx.recyclerview.widget.RecyclerView;
import utils.Utils;

import java.util.ArrayList;

public final class InterestCategoryAdapter extends SectionListAdapter {

    public final FCTabInterestActivity activity;
    public InterestPagingState pagingState;
    public String groupId;
    /**
     * This is the same list object as pagingState.items, since it is assigned by reference.
     * itemCount is taken when init runs and stays fixed until init runs again.
     */
    public ArrayList items;
    public int itemCount;

    private final int SECTION_COUNT = 3;
    private final int SECTION0_FIXED = 0;
    private final int SECTION1_LIST = 1;
    private final int SECTION2_SEPARATOR = 2;

    public InterestCategoryAdapter(FCTabInterestActivity activity) {
        super();
        // With groupId null, the init call below loads nothing and itemCount stays 0, so the list
        // section has no rows.
        this.groupId = null;
        this.activity = activity;
        this.init();
    }
    @Override
    public final void init() {
        try {
            if (this.groupId != null) {
                InterestPagingState groupState = activity.getGroupLoadState(groupId);
                // A missing state leaves the previous items and count in place.
                if ((groupState != null)) {
                    this.pagingState = groupState;
                    this.items = this.pagingState.items;
                    this.itemCount = (this.items != null) ? this.items.size() : 0;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    @Override
    public final int getSectionCount() {
        return SECTION_COUNT;
    }
    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case SECTION0_FIXED:
                return 1;
            case SECTION1_LIST:
                // There is one row per five items, rounded up, so 12 items give 3 rows.
                return Utils.ceilDiv(this.itemCount, 5);
            case SECTION2_SEPARATOR:
                return 1;
        }
        return 0;
    }
    @Override
    public final int getItemViewType(int section, int pos) {
        // Both spacer sections share view type 2; -100 marks an unknown section.
        switch (section) {
            case SECTION0_FIXED:
                return 2;
            case SECTION1_LIST:
                return 1;
            case SECTION2_SEPARATOR:
                return 2;
        }
        return -100;
    }
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 1: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_categorygroup);
                // The row width is set to a 0.935 fraction through Utils.
                Utils.setWidthFraction(activity, view, 0.935F);
                ListViewHolder holder = new ListViewHolder(view);
                View[] items = new View[5];
                items[0] = view.findViewById(R.id.layout1);
                items[1] = view.findViewById(R.id.layout2);
                items[2] = view.findViewById(R.id.layout3);
                items[3] = view.findViewById(R.id.layout4);
                items[4] = view.findViewById(R.id.layout5);
                int itemCount = 5;
                // Each of the five slot layouts gets its own thumbnail holder, in order, so slot i
                // of a row maps to item pos * 5 + i during binding.
                for (int i = 0; i < itemCount; ++i) {
                    View item = items[i];
                    MoimThumbnailViewHolder itemHolder = new MoimThumbnailViewHolder(item);
                    holder.items.add(itemHolder);
                }
                viewHolder = holder;
                break;
            }
            case 2: {
                viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                break;
            }
        }
        return viewHolder;
    }
    @Override
    public final void bindItem(int section, final int pos, RecyclerView.ViewHolder vh) {
        if (vh.getItemViewType() == 1) {
            ListViewHolder holder = (ListViewHolder) vh;
            try {
                final int itemCount = this.itemCount;
                final int boundCount = holder.items.size();
                // Row pos covers items pos * boundCount up to pos * boundCount + boundCount - 1.
                // With 12 items and 5 slots, row 2 binds indices 10 and 11 and hides its last
                // three slots.
                for (int i = 0; i < boundCount; ++i) {
                    MoimThumbnailViewHolder item = (MoimThumbnailViewHolder) holder.items.get(i);
                    final int boundIndex = (pos * boundCount) + i;
                    // Hiding every slot first keeps a recycled row from showing items from an
                    // earlier binding.
                    item.itemView.setVisibility(View.GONE);
                    if (itemCount > boundIndex) {
                        item.itemView.setVisibility(View.VISIBLE);
                        this.bindChildItem(boundIndex, item);
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }
    public final void bindChildItem(final int pos, MoimThumbnailViewHolder holder) {
        try {
            MoimGroup item = (MoimGroup) this.items.get(pos);
            holder.bindThumbnail(activity, item);
            holder.bindNewHotBadge(item);
            holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(item.groupId), item, activity.moreClickListener);
            holder.iconImage.setTag(R.id.tag_from_type, 38);
            holder.itemView.setOnClickListener(new ActionClickListener8(this, item, 3));
            // The triggering position is stored on the shared paging state before the request is
            // posted; the load tasks reset this marker to -1 in mode 1.
            final PagingState groupState = this.pagingState;
            // request the next page when binding close to the end of the loaded items
            if (groupState.shouldGetMore(pos, this.itemCount, 2)) {
                groupState.latestGetMorePosition = pos;
                activity.postToApp(new ActionRunnable(12, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
