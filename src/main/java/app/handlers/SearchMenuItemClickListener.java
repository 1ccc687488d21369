/*
 * Popup menu handler for a search screen's recent-word menu, reached through a SearchAdapter whose
 * host is that screen. Type 0 works on the moim search screen and any other type on the tab search
 * screen. In both, item id 0 clears the saved search words from the database and from the
 * in-memory recent list, and item id 1 flips the auto-save flag and stores it. Each of these paths
 * reloads the screen, and every click reports itself handled.
 */
package app.handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import app.base.SectionListAdapter;
import app.db.SearchWordTempDb;
import app.util.SomoimUtil;

public final class SearchMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final int type;
    public final SectionListAdapter menuOwner;

    public SearchMenuItemClickListener(SectionListAdapter menuOwner, int type) {
        this.type = type;
        this.menuOwner = menuOwner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (type) {
            case 0:
                // menuOwner must be a SearchAdapter whose host is this screen class; the casts
                // throw otherwise.
                FCSearchMoimActivity searchActivity = (FCSearchMoimActivity) ((SearchAdapter) menuOwner).host;
                switch (item.getItemId()) {
                    case 0:
                        SearchWordTempDb.getInstance().clearTable();
                        // The database table is cleared even when the in-memory list is null; the
                        // null check only guards the clear call.
                        if (searchActivity.recentCities != null) {
                            searchActivity.recentCities.clear();
                        }
                        searchActivity.reloadData();
                        break;
                    case 1:
                        final SearchAdapter adapter = (SearchAdapter) menuOwner;
                        final FCSearchMoimActivity hostActivity = (FCSearchMoimActivity) adapter.host;
                        hostActivity.autoSaveEnabled = !hostActivity.autoSaveEnabled;
                        // The new flag value is stored as-is under "DBOffAutoSaveSearchWord", and
                        // reloadData runs after the write.
                        SomoimUtil.putPrefBoolean("DBOffAutoSaveSearchWord", hostActivity.autoSaveEnabled);
                        hostActivity.reloadData();
                        break;
                    default:
                        break;
                }
                // Returns true for all item ids, including ones neither branch handles.
                return true;
            default:
                final FCTabSearchActivity searchActivity2 = (FCTabSearchActivity) ((SearchAdapter) menuOwner).host;
                switch (item.getItemId()) {
                    case 0:
                        SearchWordTempDb.getInstance().clearTable();
                        if (searchActivity2.recentLocations != null) {
                            searchActivity2.recentLocations.clear();
                        }
                        searchActivity2.reloadData();
                        break;
                    case 1:
                        SearchAdapter searchAdapter = (SearchAdapter) menuOwner;
                        FCTabSearchActivity hostActivity2 = (FCTabSearchActivity) searchAdapter.host;
                        boolean b = hostActivity2.autoSaveSearch;
                        hostActivity2.autoSaveSearch = !b;
                        SomoimUtil.putPrefBoolean("DBOffAutoSaveSearchWord", hostActivity2.autoSaveSearch);
                        hostActivity2.reloadData();
                        break;
                    default:
                        break;
                }
                return true;
        }
    }
}
