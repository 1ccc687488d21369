/*
 * Forwards a click on a store-member item to the static FCStoreMemberActivity.onItemClick, passing
 * the adapter's host cast to that activity. Code 0 and every other code take the same path.
 */
package app.handlers;

import android.view.View;

import app.ui.ScreenAdapter;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

public final class StoreMemberClickListener implements View.OnClickListener {
    
    public final int kind;
    public final ScreenAdapter host;
    
    public StoreMemberClickListener(ScreenAdapter target, int code) {
        this.kind = code;
        this.host = target;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // host.host must be an FCStoreMemberActivity; any other host throws
                // ClassCastException here.
                FCStoreMemberActivity.onItemClick((FCStoreMemberActivity) this.host.host, view);
                break;
            default:
                FCStoreMemberActivity.onItemClick((FCStoreMemberActivity) this.host.host, view);
                break;
        }
    }
}
