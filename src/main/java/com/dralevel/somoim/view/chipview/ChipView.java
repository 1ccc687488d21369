/*
 * Arranges chip views made by a ChipAdapter into wrapping rows and reports taps to a
 * RecommendClickListener. refresh rebuilds the child views from the adapter. onMeasure measures
 * every child and adds up the height of the rows that getVisibleLines allows. onLayout then places
 * the children by the same wrap rule and hides the rows past that limit. Both methods read the
 * adapter's itemSpacing, lineSpacing and fullWidth, using zero and false when no adapter is set.
 */
package com.dralevel.somoim.view.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.chip.ChipAdapter;
import app.listener.RecommendClickListener;

import java.util.List;

/**
 * Lays out the adapter's chips left to right in rows that wrap, itemSpacing apart and lineSpacing
 * between rows. A tapped chip is reported with its item. maxLines limits the rows shown (-1 for
 * all); getLineCount tells how many rows the chips need.
 */
public class ChipView extends ViewGroup {
    public ChipAdapter adapter;
    public RecommendClickListener chipClickListener;
    public int maxLines = -1;
    /**
     * Number of rows all chips need, as of the last measure pass, whatever maxLines is; 0 until
     * the first measure.
     */
    public int lineCount;

    public ChipView(Context context) {
        super(context);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ChipAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /**
     * With no adapter the list is dropped, and refresh only removes the chips.
     */
    public void setChipList(List chipList) {
        if (adapter != null) {
            adapter.setChipList(chipList);
        }
        refresh();
    }

    public void setOnChipClickListener(RecommendClickListener listener) {
        this.chipClickListener = listener;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public int getLineCount() {
        return lineCount;
    }

    /** Makes the chip views again from the adapter. */
    public void refresh() {
        // Old chips are removed first, so each call leaves one view per adapter item.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener keeps its own position and asks the adapter for the item only
            // when tapped.
            final int position = i;
            View chip = adapter.getView(this, position);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chipClickListener != null) {
                        chipClickListener.onRecommendClick(adapter.getItem(position));
                    }
                }
            });
            addView(chip);
        }
        requestLayout();
    }

    /** Rows allowed on screen now; ExpandableChipView narrows it while collapsed. */
    public int getVisibleLines() {
        return maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Space for chips inside the padding; a chip starts a new row when the row so far, one
        // spacing and the chip together exceed it.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int itemSpacing = adapter != null ? adapter.itemSpacing : 0;
        int lineSpacing = adapter != null ? adapter.lineSpacing : 0;
        int visibleLines = getVisibleLines();
        int lines = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST caps a chip at the row width, so a chip wider than the view is narrowed and
            // sits alone on its row.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            // Example: width 100, itemSpacing 10, chips 40, 40, 40: the row holds 40, then
            // 40+10+40=90 still fits, then 90+10+40=140 wraps to a second row.
            if (lines == 0 || rowWidth + itemSpacing + childWidth > width) {
                if (lines > 0) {
                    height += rowHeight + lineSpacing;
                }
                lines++;
                rowWidth = childWidth;
                rowHeight = child.getMeasuredHeight();
            } else {
                rowWidth += itemSpacing + childWidth;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // Past the last allowed row, the spacing added when that row closed is taken back and
            // the hidden row's height is dropped. The remaining chips are still measured, so
            // countLines and onLayout have their widths. With visibleLines 1 in the example above,
            // height ends as the first row's height alone.
            if (visibleLines >= 0 && lines > visibleLines) {
                height -= lineSpacing;
                rowHeight = 0;
                for (int j = i + 1; j < getChildCount(); j++) {
                    getChildAt(j).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                }
                break;
            }
        }
        // Adds the last row, whose height was not counted because no later chip closed it.
        height += rowHeight;
        lineCount = countLines(width, itemSpacing);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Uses the same wrap rule as onMeasure but with no row limit, so the count includes chips that
     * maxLines hides.
     */
    private int countLines(int width, int itemSpacing) {
        int lines = 0;
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int childWidth = getChildAt(i).getMeasuredWidth();
            if (lines == 0 || rowWidth + itemSpacing + childWidth > width) {
                lines++;
                rowWidth = childWidth;
            } else {
                rowWidth += itemSpacing + childWidth;
            }
        }
        return lines;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int itemSpacing = adapter != null ? adapter.itemSpacing : 0;
        int lineSpacing = adapter != null ? adapter.lineSpacing : 0;
        boolean fullWidth = adapter != null && adapter.fullWidth;
        int visibleLines = getVisibleLines();
        int top = getPaddingTop();
        int line = 0;
        int start = 0;
        while (start < getChildCount()) {
            // One row: the chips that fit from start on.
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                int next = (end == start ? 0 : rowWidth + itemSpacing) + child.getMeasuredWidth();
                // end > start keeps at least one chip per row, so the loop moves on even when a
                // chip is wider than the view.
                if (end > start && next > width) {
                    break;
                }
                rowWidth = next;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                end++;
            }
            line++;
            // Chips past the allowed rows are set GONE but are still given positions.
            boolean shown = visibleLines < 0 || line <= visibleLines;
            // With fullWidth the row's leftover space is shared among its chips. Example: width
            // 100, chips 40 and 30 with spacing 10 fill 80, so each grows by 10, to 50 and 40.
            // Integer division can leave a few pixels free at the right.
            int extra = fullWidth && end - start > 0 ? (width - rowWidth) / (end - start) : 0;
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                child.setVisibility(shown ? VISIBLE : GONE);
                int childWidth = child.getMeasuredWidth() + extra;
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth + itemSpacing;
            }
            top += rowHeight + lineSpacing;
            start = end;
        }
    }
}
