package com.dralevel.somoim.view.chipview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ChipView that can fold to collapseLimit rows. While collapsed only those rows show; expanded,
 * all rows (up to maxLines) show.
 */
public class ExpandableChipView extends ChipView {
    public boolean collapsed;
    /** Rows left on screen while collapsed; 0 or less means the view never folds. */
    public int collapseLimit = 2;

    public ExpandableChipView(Context context) {
        super(context);
    }

    public ExpandableChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        requestLayout();
    }

    @Override
    public int getVisibleLines() {
        if (collapsed && collapseLimit > 0) {
            return maxLines >= 0 ? Math.min(maxLines, collapseLimit) : collapseLimit;
        }
        return maxLines;
    }
}
