/*
 * Feeds one of three paging lists from the interest-tab activity into a sectioned grid of
 * thumbnail rows. init must run before the list is drawn: it points items at the chosen state's
 * list and caches its size in itemCount, which getSectionSize and bindItem then read. bindItem
 * turns each row and slot into a flat index and hands it to the binder for the mode. That binder
 * fills the thumbnail, badge and keep button and sets a click action. When the state reports the
 * end is near, the binder records the position and posts a load-more task to the activity.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Section adapter for one interest-tab list. Section 1 holds rows of up to five group thumbnails,
 * and sections 0 and 2 hold one spacer each. mode picks the data and binder: 0 is activeGroupState with
 * bindRecommendedItem, 1 is activeLessonState with bindJoinedItem, and any other value is viewedState with
 * bindLessonItem.
 */
public final class InterestListAdapter extends SectionListAdapter {
    /**
     * Holds the same list object as the chosen state, not a copy. Entries added to that list
     * appear here, but itemCount stays the same until init runs again.
     */
    public ArrayList items;
    /**
     * Size of items taken in init, or zero when items is null. It limits which slots are shown and
     * how many rows section 1 has, so it can lag behind the live list.
     */
    public int itemCount;
    /**
     * Fixed at construction, so a given adapter always reads the same state and uses the same
     * binder.
     */
    public final int mode;
    public final FCTabInterestActivity activity;

    public InterestListAdapter(FCTabInterestActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * position is a flat index into items, not a row number. The title line is category, type
     * label and member count, followed by the chat time, which is highlighted in coral at size 11.
     * The paging check uses activeGroupState with no lookahead and starts ActionRunnable 10.
     */
    public void bindRecommendedItem(int position, MoimThumbnailViewHolder holder) {
        FCTabInterestActivity activity = this.activity;
        String categoryText, typeText;
        try {
            // The cast expects every entry to be a MoimGroup. A wrong type or an index out of
            // range is caught below and logged, and the slot keeps whatever it showed before.
            MoimGroup moimGroup = (MoimGroup) items.get(position);
            holder.bindThumbnail(activity, moimGroup);
            holder.bindNewHotBadge(moimGroup);
            holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, activity.moreClickListener);

            // Each binder stores its own value under tag_from_type: 272 here, 273 in
            // bindJoinedItem and 302 in bindLessonItem.
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(272));

            String moimTypeLabel = moimGroup.getTypeLabel("");
            // Strips a fixed word from the type label before trimming; a null label stays null
            // through the replace.
            typeText = moimTypeLabel != null ? moimTypeLabel.replace("클래스", "") : null;
            typeText = TextHelper.trimOrNull(typeText);
            // The three parts are joined with " ∙ ", and the chat time is added after two spaces
            // on the next line.
            categoryText = Interest.getName(moimGroup.interest1Id) + " ∙ " + typeText + " ∙ 멤버 " + moimGroup.getMemberCountText();

            String combinedText = categoryText + "  " + moimGroup.getChatTimeText();
            // Only this mode hides the icon and zeroes the title's left margin, so the title
            // starts at the slot's edge.
            holder.views.iconImage.setVisibility(View.GONE);
            ViewHelper.setLeftMarginDimen(holder.views.titleText, R.dimen.dp_0);
            // Only the substring equal to the chat time text gets the coral colour and size 11.
            // The rest of the title keeps the view's own style.
            holder.views.titleText.setText(TextHelper.highlightWithSize(combinedText, moimGroup.getChatTimeText(), ColorPalette.colorCoral, 11, true));

            // Click action 1 is used here, 2 in bindJoinedItem and 9 in bindLessonItem.
            holder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 1));
            // shouldGetMore gets the flat index and the cached itemCount, not the live list size.
            if (activity.activeGroupState.shouldGetMore(position, itemCount, 0)) {
                activity.activeGroupState.latestGetMorePosition = position;
                activity.postToApp(new ActionRunnable(10, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Paging for this mode checks viewedState with a lookahead of 5 and starts ActionRunnable
     * 19.
     */
    public void bindLessonItem(final int position, final MoimThumbnailViewHolder holder) {
        FCTabInterestActivity activity = this.activity;
        try {
            MoimGroup moimGroup = (MoimGroup) items.get(position);
            holder.bindThumbnail(activity, moimGroup);
            holder.bindNewHotBadge(moimGroup);
            holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, activity.moreClickListener);
            // Lesson mode keeps the icon and the default title, unlike bindRecommendedItem.
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(302));
            holder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 9));

            // viewedState is also the list init picks for any mode other than 0 and 1, so paging
            // and data stay on the same state.
            PagingState state = activity.viewedState;
            if (state.shouldGetMore(position, itemCount, 5)) {
                state.latestGetMorePosition = position;
                activity.postToApp(new ActionRunnable(19, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Paging checks activeLessonState with no lookahead and starts ActionRunnable 11.
     */
    public void bindJoinedItem(int position, MoimThumbnailViewHolder holder) {
        FCTabInterestActivity activity = this.activity;
        try {
            MoimGroup moimGroup = (MoimGroup) items.get(position);
            holder.bindThumbnail(activity, moimGroup);
            holder.bindNewHotBadge(moimGroup);
            holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, activity.moreClickListener);
            holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(273));
            holder.itemView.setOnClickListener(new ActionClickListener8(this, moimGroup, 2));

            // activeLessonState is the same state init reads for mode 1.
            PagingState state = activity.activeLessonState;
            if (state.shouldGetMore(position, itemCount, 0)) {
                state.latestGetMorePosition = position;
                activity.postToApp(new ActionRunnable(11, this));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void bindItem(int section, int position, ViewHolder viewHolder) {
        // Type 1 is a thumbnail row. Spacer rows of type 2 have nothing to bind.
        if (viewHolder.getItemViewType() == 1) { // ITEM
            ListViewHolder itemViewHolder = (ListViewHolder) viewHolder;
            try {
                int maxIndex = itemCount;
                // The number of slots comes from the holder, which createItemViewHolder always
                // fills with five.
                int itemsPerRow = itemViewHolder.items.size();

                for (int i = 0; i < itemsPerRow; i++) {
                    MoimThumbnailViewHolder holder = (MoimThumbnailViewHolder) itemViewHolder.items.get(i);
                    // Example: row 2 with 5 slots covers indexes 10 to 14. With itemCount 12, only
                    // slots 10 and 11 are bound, and 12 to 14 stay hidden.
                    int actualIndex = position * itemsPerRow + i;

                    // Every slot is hidden first, so a recycled row never shows stale slots past
                    // the end of the list.
                    holder.itemView.setVisibility(View.GONE);

                    if (maxIndex > actualIndex) {
                        holder.itemView.setVisibility(View.VISIBLE);
                        // This dispatch must match the one in init, so each binder reads from the
                        // list that items points at.
                        switch (mode) {
                            case 0:
                                bindRecommendedItem(actualIndex, holder);
                                break;
                            case 1:
                                bindJoinedItem(actualIndex, holder);
                                break;
                            default:
                                bindLessonItem(actualIndex, holder);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here stops the remaining slots of this row from being bound.
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        ItemViewHolder viewHolder;
        switch (viewType) {
            case 1:
                // Must match the 5 used in getSectionSize, or rows and flat indexes would go out
                // of step.
                int itemsPerRow = 5;
                View[] slotArray = new View[itemsPerRow];

                View root = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_activegroup);
                float fraction = 0.935f;
                // The row root is sized by Utils.setWidthFraction with 0.935.
                Utils.setWidthFraction(activity, root, fraction);

                ListViewHolder listViewHolder = new ListViewHolder(root);

                // Slot order layout1 to layout5 sets the slot number i, which bindItem turns into
                // the index position * 5 + i.
                slotArray[0] = root.findViewById(R.id.layout1);
                slotArray[1] = root.findViewById(R.id.layout2);
                slotArray[2] = root.findViewById(R.id.layout3);
                slotArray[3] = root.findViewById(R.id.layout4);
                slotArray[4] = root.findViewById(R.id.layout5);

                for (int i = 0; i < itemsPerRow; i++) {
                    View slotView = slotArray[i];
                    MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(slotView);
                    listViewHolder.items.add(holder);
                }

                viewHolder = listViewHolder;
                break;
            case 2:
                // Sections 0 and 2 each get a spacer built with the dp_8 dimension.
                viewHolder = SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                break;
            default:
                // getItemViewType returns only 1, 2 or -100, so -100 reaches this branch and gets
                // no holder.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public final int getItemViewType(int section, int position) {
        if (section != 0 && section != 1 && section != 2) {
            // getSectionCount is 3, so in practice only sections 0 to 2 are asked for.
            return -100;
        }
        return section == 1 ? 1 : 2;
    }

    @Override
    public final void init() {
        try {
            switch (mode) {
                case 0:
                    items = activity.activeGroupState.items;
                    break;
                case 1:
                    items = activity.activeLessonState.items;
                    break;
                default:
                    items = activity.viewedState.items;
                    break;
            }
            // A null list gives itemCount 0, which leaves section 1 with no rows.
            this.itemCount = items != null ? items.size() : 0;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case 1:
                // Rows are itemCount divided by five, rounded up, so the last row may be partly
                // filled. For example, 12 items give 3 rows, and the third row shows two slots.
                return Utils.ceilDiv(itemCount, 5);
            case 0:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final int getSectionCount() {
        // The spacer before, the grid and the spacer after are always present, even when the grid
        // has no rows.
        return 3;
    }
}
