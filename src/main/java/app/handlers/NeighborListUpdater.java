/*
 * Hands an ItemList to an FCTabNeighborActivity as its articles and reloads the screen. Both kind
 * branches run the same two steps, so kind does not change the result.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabNeighborActivity;

import app.model.ItemList;

public final class NeighborListUpdater implements Runnable {

    public final int kind;
    public final FCTabNeighborActivity activity;
    public final ItemList data;

    public NeighborListUpdater(FCTabNeighborActivity activity, ItemList data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ItemList data = this.data;
                FCTabNeighborActivity activity = this.activity;

                // The list is assigned before reloadData(), so the reload reads the new data.
                activity.articles = data;
                activity.reloadData();
                break;
            }
            default: {
                ItemList data = this.data;
                FCTabNeighborActivity activity = this.activity;

                activity.articles = data;
                activity.reloadData();
                break;
            }
        }
    }

}
