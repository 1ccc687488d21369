/*
 * Forwards a view click to the DialogBase held in owner.target. Action 0 calls cancel(), and any
 * other action calls dismiss2().
 */
package app.ui;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {

    public final int action;
    public final DialogShowListener owner;

    public RowClickListener(DialogShowListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((DialogBase) this.owner.target).cancel();
                return;
            default:
                ((DialogBase) this.owner.target).dismiss2();
                return;
        }
    }
}
