package app.handlers;

import android.view.View;

import app.model.MoimGroup;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MoimTabAdapter owner;
    public final MoimGroup item;

    public ItemClickListener(MoimTabAdapter adapter, MoimGroup item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // Both kinds behave alike. extraCount is set to 306 on the shared item itself before
        // openEventActivity, so the screen sees it and the item keeps that value afterwards.
        // owner.host must be a DrariRexFragment.
        switch (kind) {
            case 0: {
                DrariRexFragment ctx = (DrariRexFragment) owner.host;
                item.extraCount = 306;
                ctx.openEventActivity(item, false);
                return;
            }
            default: {
                DrariRexFragment ctx = (DrariRexFragment) owner.host;
                item.extraCount = 306;
                ctx.openEventActivity(item, false);
                break;
            }
        }
    }
}
