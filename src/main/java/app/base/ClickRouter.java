/*
 * Click listener that forwards every click to one fixed callback on a NeighborBaseActivity, chosen
 * once by the action given at construction.
 */
package app.base;

import android.view.View;

public final class ClickRouter implements View.OnClickListener{

    public final NeighborBaseActivity target;
    public final int action;
    public ClickRouter(NeighborBaseActivity target, int action){
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Actions 0, 1 and 2 call onHeaderReady, onSetupContent and onLoadData; any other value,
        // negatives included, calls onRefreshData.
        switch (action) {
            default:
                this.target.onRefreshData();
                break;
            case 2:
                this.target.onLoadData();
                break;
            case 1:
                this.target.onSetupContent();
                break;
            case 0:
                this.target.onHeaderReady();
                break;
        }
    }
}
