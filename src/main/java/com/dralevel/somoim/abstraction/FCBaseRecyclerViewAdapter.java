/*
 * Applies the same section-to-position flattening to a RecyclerView. getItemCount, getItemViewType
 * and onBindViewHolder each walk the sections in order, treating a titled, non-empty section as
 * one header slot followed by its rows. getItemViewType turns a position into a header type or the
 * subclass's row type. onCreateViewHolder tries header holders first, then the subclass factory.
 * onBindViewHolder repeats the walk to send each position to header or row binding. Positions that
 * match nothing, or that throw, get VIEWTYPE_EMPTY, which onBindViewHolder skips. initData runs in
 * the constructor and before each refresh.
 */
package com.dralevel.somoim.abstraction;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.list.FCEmptyViewHolder;
import com.dralevel.somoim.list.FCSectionHeaderViewHoler;

public abstract class FCBaseRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * The negative values are reserved. getSectionHeaderViewHolder is consulted before
     * createViewHolderItem, so a subclass row type of -1 or -2 would get a header holder instead
     * of its own.
     */
    public static final int VIEWTYPE_SECTION_THICK_HEADER = -2;
    public static final int VIEWTYPE_SECTION_HEADER = -1; // 아이템 뷰타입은 -1,-2를 제외한 0이상의 값을 사용 권장
    public static final int VIEWTYPE_EMPTY = -100;

    public FCBaseRecyclerViewAdapter() {
        initData();
    }

    public View inflateItem(final int layoutId, final ViewGroup parent) {
        return FCBaseViewHolder.inflateItem(layoutId, parent);
    }

    public void initData() {
    }

    public synchronized void refreshAdapter() {
        initData();
        notifyDataSetChanged();
    }

    /**
     * Reloads the data, then reports only the inserted range. startPosition and itemCount must be
     * flat positions, such as getTotalCount returns, and must describe exactly what initData
     * added.
     */
    public void refreshRangeInserted(int startPosition, int itemCount) {
        initData();
        super.notifyItemRangeInserted(startPosition, itemCount);
    }

    public abstract int numberOfSections();

    public String titleForHeaderInSection(int section) {
        return null;
    }

    public abstract int numberOfRowsInSection(int section);

    @Override
    public int getItemCount() {
        // If counting throws, the adapter reports 0 items, so the list shows empty instead of
        // propagating the error.
        try {
            int ret = 0;
            int numberOfSections = numberOfSections();
            for (int section = 0; section < numberOfSections; section++) {
                int rowCount = numberOfRowsInSection(section);
                if (rowCount == 0) {
                    continue;
                }
                if (titleForHeaderInSection(section) != null) {
                    ++ret;
                }
                ret += rowCount;
            }
            return ret;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return 0;
    }

    /**
     * Returns the same flat position that getItemViewType and onBindViewHolder resolve. With rows
     * {2, 3}, both titled, section 1 row 0 gives 3 + 1 + 0 = 4.
     */
    public int getTotalCount(int section, int row) {
        int ret = 0;
        if (section == 0) {
            if ((numberOfRowsInSection(section) > 0) && (titleForHeaderInSection(section) != null)) {
                ret++;
            }
        } else {
            for (int s = 0; s < section; s++) {
                int rowCount = numberOfRowsInSection(s);
                if ((rowCount > 0) && (titleForHeaderInSection(s) != null)) {
                    rowCount++;
                }
                ret += rowCount;
            }
            if ((numberOfRowsInSection(section) > 0) && (titleForHeaderInSection(section) != null)) {
                ret++;
            }
        }
        ret += row;
        return ret;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            int numberOfSections = numberOfSections();
            for (int section = 0; section < numberOfSections; section++) {
                int rowCount = numberOfRowsInSection(section);
                if (rowCount == 0) {
                    continue;
                }
                String sectionTitle = titleForHeaderInSection(section);
                int realRowCount = rowCount;
                // The same walk as getView in the list adapter: with rows {2, 3}, both titled,
                // position 3 passes section 0 (3 slots), becomes 0, and gives section 1's header
                // type.
                int convertedPosition = position;
                if (sectionTitle != null) {
                    realRowCount++;
                    convertedPosition--;
                    if (position == 0) {
                        return getSectionHeaderItemViewType(section);
                    }
                }
                if (convertedPosition < rowCount) {
                    return getItemViewType(section, convertedPosition);
                } else {
                    position -= realRowCount;
                }
            }
        } catch (Exception e) {
            FCLog.eLog("exception #" + position + " = " + e.getMessage());
        }
        return VIEWTYPE_EMPTY;
    }

    /**
     * To give a section a different header, override this and return
     * VIEWTYPE_SECTION_THICK_HEADER. Any other custom value gets null from
     * getSectionHeaderViewHolder, so createViewHolderItem must build it.
     */
    public int getSectionHeaderItemViewType(int section) { // 섹션해더 라인별로 다른 형태가 필요할때 override
        return VIEWTYPE_SECTION_HEADER;
    }

    public abstract int getItemViewType(int section, int row);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Header holders are tried first so subclasses only need to build their own row types
            // in createViewHolderItem.
            RecyclerView.ViewHolder sectionViewHolder = getSectionHeaderViewHolder(parent, viewType);
            if (sectionViewHolder != null) {
                return sectionViewHolder;
            }
            RecyclerView.ViewHolder itemViewHolder = createViewHolderItem(parent, viewType);
            if (itemViewHolder != null) {
                return itemViewHolder;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return FCEmptyViewHolder.getViewHolder();
    }

    public FCSectionHeaderViewHoler getSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        FCSectionHeaderViewHoler ViewHolder = null;
        // Any type other than the two header constants returns null, which tells
        // onCreateViewHolder to ask the subclass instead.
        switch (viewType) {
            case VIEWTYPE_SECTION_THICK_HEADER:
                ViewHolder = FCSectionHeaderViewHoler.getViewHolder(parent, R.layout.item_sectionheader_thick);
                break;
            case VIEWTYPE_SECTION_HEADER:
                ViewHolder = FCSectionHeaderViewHoler.getViewHolder(parent, R.layout.item_sectionheader);
                break;
        }
        return ViewHolder;
    }

    public abstract RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder == null) {
                FCLog.eLog("null error : position = " + position);
                return;
            }
            // An empty-type position maps to no section or row, so there is nothing to bind.
            if (holder.getItemViewType() == VIEWTYPE_EMPTY) {
                return;
            }
            // Repeats the getItemViewType walk so each position is bound by the same header or row
            // branch that chose its type.
            int numberOfSections = numberOfSections();
            for (int section = 0; section < numberOfSections; section++) {
                int rowCount = numberOfRowsInSection(section);
                if (rowCount == 0) {
                    continue;
                }
                String sectionTitle = titleForHeaderInSection(section);
                int realRowCount = rowCount;
                int convertedPosition = position;
                if (sectionTitle != null) {
                    realRowCount++;
                    convertedPosition--;
                    if (position == 0) {
                        bindSectionHeaderItem(section, holder, sectionTitle);
                        return;
                    }
                }
                if (convertedPosition < rowCount) {
                    bindListItem(section, convertedPosition, holder);
                    return;
                } else {
                    position -= realRowCount;
                }
            }
        } catch (Exception e) {
            FCLog.eLog("exception #" + position + " = " + e.getMessage());
        }
        // Reached when position lies past the last section or binding threw; this is only logged.
        FCLog.eLog("error2 : position = " + position);
    }

    public void bindSectionHeaderItem(int section, RecyclerView.ViewHolder holder, String sectionTitle) {
        // The cast assumes getSectionHeaderViewHolder built the holder. A header type built
        // elsewhere needs this method overridden, or the ClassCastException is only logged by
        // onBindViewHolder.
        FCSectionHeaderViewHoler.bindViewHolder(section, (FCSectionHeaderViewHoler) holder, sectionTitle);
    }

    public abstract void bindListItem(int section, int row, RecyclerView.ViewHolder holder);

}
