/*
 * Click listener that holds a kind chosen at construction, and the activity constructor always
 * chooses 1. onClick does nothing for any kind, and the three private handlers are empty.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabNeighborActivity;

public final class ModeClickListener implements View.OnClickListener {

    public final int kind;

    public ModeClickListener(FCTabNeighborActivity activity) {
        this.kind = 1;
    }
    public ModeClickListener(int i) {
        this.kind = i;
    }
    private final void handleFirst(View it) {
    }
    private final void handleSecond(View it) {
    }
    private final void handleThird(View it) {
    }
    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                return;
        }
    }
}
