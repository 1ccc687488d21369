/*
 * Callbacks for changes to a list of GroupEvent items, including status changes, opening an item
 * and a full refresh.
 */
package app.ui;

import app.model.GroupEvent;

public interface ListChangeListener {
    void onItemAdded(GroupEvent event);
    void onItemRemoved(GroupEvent event);
    void onItemStatusChanged(GroupEvent event, int status);
    void onOpen(GroupEvent event);
    void onRefresh();
}
