/*
 * Single-section list adapter for the activity's location search results, one row per
 * LocationDetail with its level-4 name as title and a parenthesised parent path below it. init
 * snapshots the list size into itemCount, and every row shares the one click listener created in
 * the constructor, with the row position kept as the view id.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.LocationDetail;
import app.state.BaseArticleViewHolder;

import java.util.ArrayList;

public final class SearchLocationAdapter extends SectionListAdapter {

    public final FCSearchLocation4Activity activity;
    public final ViewClickHandler itemClickListener;
    /**
     * Copied from the list size by init; rows beyond it are not requested even if the list later
     * grows.
     */
    public volatile int itemCount;

    public SearchLocationAdapter(FCSearchLocation4Activity a) {
        itemClickListener = new ViewClickHandler(1, this); activity = a;
    }

    @Override public final int getSectionCount() {
        return 1;
    }

    @Override public final int getSectionSize(int section) {
        return itemCount;
    }

    @Override public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        case 1:
            View v = ItemViewHolder.inflateItem(parent, R.layout.item_search_location4);

            BaseArticleViewHolder h = new BaseArticleViewHolder(v);
            h.titleText = v.findViewById(R.id.text);
            h.textA = v.findViewById(R.id.text2);
            return h;
        default: return null;
        }
    }

    @Override public final int getItemViewType(int section, int position) {
        return 1;
    }

    @Override public final void bindItem(int section, final int position, RecyclerView.ViewHolder absHolder) {
        BaseArticleViewHolder h;
        View v;

        String locationName, name;
        String subLocationName;

        LocationDetail loc;

        switch (absHolder.getItemViewType()) {
        case 1:
            h = (BaseArticleViewHolder)absHolder;
            loc = (LocationDetail) activity.locations.get(position);
            locationName = loc.location4Name; name = loc.location3Name;
            // Parent path example: with location1 A, location2 B and location3 C the subtitle is
            // '(A B C)'; when location2 is null or equal to location3 it shortens to '(A C)'.
            subLocationName = "(" + loc.location1Name + " " + name + ")";
            if (loc.location2Name != null && !loc.location2Name.equals(loc.location3Name))
                subLocationName = "(" + loc.location1Name + " " + loc.location2Name + " " + name + ")";
            v = h.itemView;
            h.titleText.setText(locationName);
            h.textA.setText(subLocationName);
            // The one shared listener receives the clicked view, so the position kept in its id is
            // what tells rows apart.
            v.setId(position);
            v.setOnClickListener(itemClickListener);
            break;
        }
    }

    @Override public final void init() {
        ArrayList<LocationDetail> locations = activity.locations;
        // A null list gives zero rows.
        itemCount = locations != null ? locations.size() : 0;
    }
}
