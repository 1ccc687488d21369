/*
 * Shows up to twenty search history rows from a fixed set of layouts. initViews builds one
 * ViewHelper per layout id from layout0 to layout19, storing the container as headerView, the
 * button inside it as titleText and the clear button as iconImage; each helper is also assigned to
 * an inherited slot field and appended to rows in that order. bindRows then walks rows by index,
 * filling and showing a row for each matching entry of the search list and hiding the rest, so a
 * position in rows equals an index into the search list.
 */
package app.state;

import app.model.SearchHistory;
import app.ui.ViewHelper;

import android.view.View;

import com.dralevel.somoim.R;

import java.util.ArrayList;

public final class RowListViewHolder extends ExtendedArticleViewHolder {
    /**
     * Set to 0 in the static initializer below, so it is a blank final rather than a compile-time
     * constant.
     */
    public static final int ZERO_VALUE;
    public ArrayList rows;

    static {
        ZERO_VALUE = 0;
    }

    public RowListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        // A new list is made on each call, so calling initViews again replaces the helpers instead
        // of appending twenty more.
        rows = new ArrayList();

        ViewHelper rowSlot;
        rowSlot = rowSlot0 = new ViewHelper(0);
        rowSlot.headerView = itemView.findViewById(R.id.layout0);
        // Child ids are searched inside each row's container rather than the whole item view,
        // because every row reuses the same button and clear_btn ids; a missing layoutN would
        // leave headerView null and make this lookup throw.
        rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
        rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
        // Insertion order sets the index that bindRows uses both to pick the search entry and as
        // the view tag.
        rows.add(rowSlot);
        rowSlot = rowSlot1 = new ViewHelper(0);
        rowSlot.headerView = itemView.findViewById(R.id.layout1);
        rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
        rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
        rows.add(rowSlot);
        rowSlot = rowSlot2 = new ViewHelper(0);
        rowSlot.headerView = itemView.findViewById(R.id.layout2);
        rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
        rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
        rows.add(rowSlot);
        rowSlot = rowSlot3 = new ViewHelper(0);
        rowSlot.headerView = itemView.findViewById(R.id.layout3);
        rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
        rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
        rows.add(rowSlot);
        rowSlot = rowSlot4 = new ViewHelper(0);
        rowSlot.headerView = itemView.findViewById(R.id.layout4);
        rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
        rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
        rows.add(rowSlot);
        rowSlot = rowSlot5 = new ViewHelper(0);
        rowSlot.headerView = itemView.findViewById(R.id.layout5);
        rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
        rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
        rows.add(rowSlot);

        {
            // From the seventh row on, helpers go to slot1 through slot14 instead of rowSlotN, so
            // slot1 holds layout6 and slot14 holds layout19.
            rowSlot = slot1 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout6);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot2 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout7);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot3 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout8);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot4 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout9);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot5 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout10);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
        }

        {
            rowSlot = slot6 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout11);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot7 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout12);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot8 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout13);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot9 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout14);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot10 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout15);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
        }

        {
            rowSlot = slot11 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout16);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot12 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout17);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot13 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout18);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
            rowSlot = slot14 = new ViewHelper(0);
            rowSlot.headerView = itemView.findViewById(R.id.layout19);
            rowSlot.titleText = rowSlot.headerView.findViewById(R.id.button);
            rowSlot.iconImage = rowSlot.headerView.findViewById(R.id.clear_btn);
            rows.add(rowSlot);
        }
    }

    /**
     * searchList must hold SearchHistory items and is read by index; the two listeners are shared
     * by every visible row, which tells rows apart by the index tag.
     */
    public final void bindRows(ArrayList searchList, View.OnClickListener bindListener, View.OnClickListener bindClearListener) {
        ArrayList rows = this.rows;
        int row_i = 0;
        // rowCount comes from rows, 20 after initViews, so search entries past the twentieth are
        // never shown.
        for (int rowCount = rows.size(); row_i < rowCount; row_i++) {
            ViewHelper rowSlot = ((ViewHelper) rows.get(row_i));
            // For example with 3 entries, rows 0 to 2 show entries 0 to 2 and rows 3 to 19 are
            // hidden.
            if (searchList.size() > row_i) {
                SearchHistory searchHistory = (SearchHistory) searchList.get(row_i);
                rowSlot.headerView.setVisibility(View.VISIBLE);
                rowSlot.titleText.setText(searchHistory.searchWord);
                rowSlot.headerView.setOnClickListener(bindListener);
                // The tag is the boxed row index, which equals the search list index because the
                // same counter addresses both lists.
                rowSlot.headerView.setTag(row_i);
                // The clear button gets its own listener and the same index tag, so a tap there
                // can act on that entry alone.
                rowSlot.iconImage.setOnClickListener(bindClearListener);
                rowSlot.iconImage.setTag(row_i);
            } else {
                // Hidden rows keep their old text, listeners and tags; only visibility changes,
                // and the next bind that reaches them overwrites all of those.
                rowSlot.headerView.setVisibility(View.GONE);
            }
        }
    }
}
