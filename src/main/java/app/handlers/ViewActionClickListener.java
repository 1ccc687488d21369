package app.handlers;

import android.view.View;

import app.ui.MixedViewAdapter;

public final class ViewActionClickListener implements View.OnClickListener {
    public final MixedViewAdapter holder;
    public final int type;

    public ViewActionClickListener(MixedViewAdapter mixedViewAdapter, int i) {
        this.type = i;
        this.holder = mixedViewAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MixedViewAdapter mixedViewAdapter;
        // Every type ends in the same handleCategoryItemClick call with the clicked view; type does
        // not change behaviour.
        switch (this.type) {
            case 0:
                mixedViewAdapter = this.holder;
                break;
            default:
                mixedViewAdapter = this.holder;
                break;
        }
        mixedViewAdapter.handleCategoryItemClick(view);
    }
}
