/*
 * Chip adapter whose layout and selection binding depend on layoutType; bindView marks each
 * Interest2 chip as selected by asking the host activity. The colour and background getters return
 * the same value for every type, and only getLayoutId differs, giving the expandable layout for
 * type 1. Type 0 searches the host's locationTabs pages and type 1 its selections pages. Any other
 * type calls FCSelectInterest2Activity.isSelected. The result is set on both the chip and its
 * android.R.id.content child.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import app.base.ToolbarActivity;
import app.chip.ChipAdapter;
import app.model.Interest2;
import app.model.ItemPage;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCSelectInterest2Activity;

import java.util.ArrayList;
import java.util.Iterator;

public final class InterestChipAdapter extends ChipAdapter {

    public final int layoutType;
    public final ToolbarActivity host;

    public InterestChipAdapter(ToolbarActivity host,
            Context context, int id) {
        super(context, null);
        this.layoutType = id;
        this.host = host;
    }

    @Override
    public final int getChipColor(int idx) {
        int kind = this.layoutType;
        switch (kind) {
    // -1 is 0xFFFFFFFF as an ARGB colour int, opaque white.
    default: return -1;
    case 0: return -1;
    case 1: return -1;
    }

}
    @Override
    public final int getSelectedColor() {
        int kind = this.layoutType;
        switch (kind) {
    // -16777216 is 0xFF000000, opaque black as an ARGB colour int.
    default: return -16777216;
    case 0: return -16777216;
    case 1: return -16777216;
    }

}
    @Override
    public final int getChipBackground(int idx) {
        int kind = this.layoutType;
        switch (kind) {
    default: return 0;
    case 0: return 0;
    case 1: return 0;
    }

}
    @Override
    public final int getLayoutId() {
        int kind = this.layoutType;
        switch (kind) {
    default: return R.layout.view_chip_interest2;
    case 0: return R.layout.view_chip_interest2;
    case 1: return R.layout.view_chip_interest2_expandable;
    }

}
    @Override
    public final void bindView(View v, int idx) {
        Interest2 it2;
        int kind = this.layoutType;
        switch (kind) {
    default: {
    try {
    it2 = this.getItem(idx);
    String int2 = it2.interest1Id;
    String int22 = it2.interest2Id;
    ToolbarActivity act = this.host;
    // The host must be the activity matching layoutType; any other type throws ClassCastException,
    // which is logged and leaves the chip's selection state unchanged.
    FCSelectInterest2Activity afc = (FCSelectInterest2Activity)act;
    int ds = FCSelectInterest2Activity.DEFAULT_VALUE;
    boolean found = afc.isSelected(int2, int22);
    View v2 = v.findViewById(android.R.id.content);
    v2.setSelected(found);
    v.setSelected(found);
    } catch (Exception ex) { SomoimHelper.logException(ex); }
    return;
    }
    case 0: {
    try {
    it2 = this.getItem(idx);
    String int2 = it2.interest1Id;
    String int22 = it2.interest2Id;
    ToolbarActivity act = this.host;
    FCFindEventInCategoryActivity afa = (FCFindEventInCategoryActivity)act;
    ArrayList lt = afa.locationTabs;
    // The loop is bounded by the size read up front and advances the iterator once per pass, so
    // the list must not change while it runs.
    Iterator it3 = lt.iterator();
    int it3_count = lt.size();
    int it3_i = 0;
    boolean found_outer = false;
    // Selected when a page with the chip's interest1Id lists its interest2Id
    while (it3_i < it3_count) {
    Object item = it3.next();
    it3_i++;
    ItemPage page = (ItemPage)item;
    // Pages are matched on title against interest1Id, then their keys against interest2Id; a null
    // title throws and is logged.
    if (!page.title.equals(int2)) continue;
    boolean match_inner = false;
    Iterator it4 = page.keys.iterator();
    int it4_count = page.keys.size();
    int it4_i = 0;
    while (it4_i < it4_count) {
    Object item2 = it4.next();
    it4_i++;
    String key = (String)item2;
    if (key.equals(int22)) { match_inner = true; break; }
    }

    // The first matching page ends the search. Example: a page titled A with keys x and y marks
    // chip (A, y) as selected, while chip (B, y) stays unselected because no page is titled B.
    if (match_inner) { found_outer = true; break; }
    }
    boolean found = found_outer;
    View v2 = v.findViewById(android.R.id.content);
    v2.setSelected(found);
    v.setSelected(found);
    return;
    } catch (Exception ex) { SomoimHelper.logException(ex); }
    return;
    }
    case 1: {
    try {
    it2 = this.getItem(idx);
    String int2 = it2.interest1Id;
    String int22 = it2.interest2Id;
    ToolbarActivity act = this.host;
    FCFindGroupInCategoryActivity afa = (FCFindGroupInCategoryActivity)act;
    ArrayList lt = afa.selections;
    Iterator it3 = lt.iterator();
    int it3_count = lt.size();
    int it3_i = 0;
    boolean found_outer = false;
    // Same two-level search as type 0, but over the host's selections list.
    while (it3_i < it3_count) {
    Object item = it3.next();
    it3_i++;
    ItemPage page = (ItemPage)item;
    if (!page.title.equals(int2)) continue;
    boolean match_inner = false;
    Iterator it4 = page.keys.iterator();
    int it4_count = page.keys.size();
    int it4_i = 0;
    while (it4_i < it4_count) {
    Object item2 = it4.next();
    it4_i++;
    String key = (String)item2;
    if (key.equals(int22)) { match_inner = true; break; }
    }

    if (match_inner) { found_outer = true; break; }
    }
    boolean found = found_outer;
    View v2 = v.findViewById(android.R.id.content);
    v2.setSelected(found);
    v.setSelected(found);
    return;
    } catch (Exception ex) { SomoimHelper.logException(ex); }
    return;
    }
    }

}
}
