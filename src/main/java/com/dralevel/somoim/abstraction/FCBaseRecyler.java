/*
 * Contract for screens that host a RecyclerView backed by an FCBaseRecyclerViewAdapter. It covers
 * setup, visibility, refreshing with an optional scroll offset, and scrolling by section and row
 * instead of by flat position; the adapter's getTotalCount converts section and row into a flat
 * position.
 */
package com.dralevel.somoim.abstraction;

public interface FCBaseRecyler {

    public void initRecyclerView(FCBaseRecyclerViewAdapter adapter);

    public void initRecyclerView(FCBaseRecyclerViewAdapter adapter, boolean isTouchedLine);

    public void showRecyclerView();

    public void hideRecyclerView();

    public void invisibleRecyclerView();

    public void setRecyclerAdapter(FCBaseRecyclerViewAdapter adapter);

    public void refreshRecyclerView();

    public void refreshRecyclerView(final int scrollY);

    public void scrollRecyclerViewToPosition(int section, int row);

    public void scrollRecyclerViewToPosition(int section, int row, int topMargin);

    public void scrollRecyclerViewToTopPosition();

    public void scrollRecyclerViewToLastPosition();

    public void scrollRecyclerViewToLastPosition(int lastMargin);

}
