/*
 * Contract for screens that own a sectioned list driven by an FCBaseListAdapter. It covers setup,
 * refreshing the whole list or one item, scrolling by section and row with an optional margin, and
 * showing or hiding the list.
 */
package com.dralevel.somoim.abstraction;

public interface FCBaseList {

    public void initListView(FCBaseListAdapter adapter);

    public void setListAdapter(FCBaseListAdapter adapter);

    public void refreshList();

    public void refreshList(final int scrollY);

    public void refreshListItem(final int section, final int row);

    public void scrollListToPosition(int section, int row);

    public void scrollListToPosition(int section, int row, int topMargin);

    public void scrollToTopPosition();

    public void scrollToLastPosition();

    public void scrollToLastPosition(int lastMargin);

    public void showListView();

    public void hideListView();

    public void invisibleListView();

}
