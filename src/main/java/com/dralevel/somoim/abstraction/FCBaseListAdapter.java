/*
 * Flattens a sectioned data model into the single position index that a ListView adapter uses.
 * Subclasses supply the section count, the rows in each section and optional header titles.
 * getCount, getView and getTotalCount each walk the sections in order, giving a titled section one
 * header slot before its rows. Sections with no rows are skipped entirely, header included.
 * initData runs from the constructor and again in refreshAdapter before notifyDataSetChanged, so
 * subclasses rebuild their data there.
 */
package com.dralevel.somoim.abstraction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.list.FCEmptyItem;
import com.dralevel.somoim.list.FCSectionHeaderItem;

public abstract class FCBaseListAdapter extends BaseAdapter {

    public FCBaseListAdapter() {
        // Runs before the subclass constructor body and its field initializers, so values that
        // initData stores in subclass fields with initializers get overwritten afterwards.
        initData();
    }

    public void initData() {
    }

    public synchronized void refreshAdapter() {
        initData();
        notifyDataSetChanged();
    }

    public abstract int numberOfSections();

    public String titleForHeaderInSection(int section) {
        return null;
    }

    public abstract int numberOfRowsInSection(int section);

    @Override
    public int getCount() {
        int ret = 0;
        int numberOfSections = numberOfSections();
        for (int section = 0; section < numberOfSections; section++) {
            int rowCount = numberOfRowsInSection(section);
            // An empty section adds nothing, not even its header. With rows {2, 0, 3} and every
            // section titled, the count is 3 + 0 + 4 = 7.
            if (rowCount == 0) {
                continue;
            }
            if (titleForHeaderInSection(section) != null) {
                ++ret;
            }
            ret += rowCount;
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            int numberOfSections = numberOfSections();
            for (int section = 0; section < numberOfSections; section++) {
                int rowCount = numberOfRowsInSection(section);
                if (rowCount == 0) {
                    continue;
                }
                String sectionTitle = titleForHeaderInSection(section);
                int realRowCount = rowCount;
                // position shrinks by each earlier section's slot count until it falls inside one.
                // With rows {2, 3}, both titled, position 4 passes section 0 (3 slots) and becomes
                // 1, which is section 1 row 0.
                int convertedPosition = position;
                if (sectionTitle != null) {
                    realRowCount++;
                    convertedPosition--;
                    if (position == 0) {
                        return getSectionHeaderItem(section, convertView, parent, sectionTitle);
                    }
                }
                if (convertedPosition < rowCount) {
                    return getListItem(section, convertedPosition, convertView, parent);
                } else {
                    position -= realRowCount;
                }
            }
        } catch (Exception e) {
            FCLog.eLog("exception #" + position + " = " + e.getMessage());
        }
        // Reached when position lies past the last section or an exception was thrown; a
        // placeholder empty view is returned so the list still gets a view.
        FCLog.eLog("error#" + position);
        return FCEmptyItem.getView();
    }

    public abstract View getListItem(int section, int row, View convertView, ViewGroup parent);

    public View getSectionHeaderItem(int section, View convertView, ViewGroup parent, String sectionTitle) {
        return FCSectionHeaderItem.getView(sectionTitle, convertView, parent);
    }

    /**
     * Returns the flat position that getView uses for (section, row). With rows {2, 3}, both
     * titled, section 1 row 2 gives 3 + 1 + 2 = 6.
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

}
