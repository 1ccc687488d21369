// Stand-in for Material's TabLayoutMediator.PagerAdapterObserver (obfuscated i3.b_2): any change
// of the pager's adapter runs rebuildTabs (kind 2: the mediator's syncTabs).
package i3;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.AdapterDataObserver {
    public final int kind;
    private final Runnable rebuildTabs;

    public b_2(int kind, Runnable rebuildTabs) {
        this.kind = kind;
        this.rebuildTabs = rebuildTabs;
    }

    @Override
    public void onChanged() {
        rebuildTabs.run();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        rebuildTabs.run();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        rebuildTabs.run();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        rebuildTabs.run();
    }
}
