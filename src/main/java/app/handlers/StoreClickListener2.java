/*
 * Handles three links on the store screen through the host of the ScreenAdapter, which each branch
 * casts to FCStoreActivity. Action 0 opens a fixed help page in FCWebBrowserActivity, action 1
 * launches FCShowTermsActivity with type 1, and any other value launches it with type 2.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.ui.ScreenAdapter;

public final class StoreClickListener2 implements View.OnClickListener {
    public final int action;
    public final ScreenAdapter owner;

    public StoreClickListener2(ScreenAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The host must be an FCStoreActivity; otherwise this cast throws, and nothing
                // here catches it.
                final FCStoreActivity a = (FCStoreActivity) owner.host;
                String url = "https://support.google.com/googleplay/answer/7018481";
                FCWebBrowserActivity.openUrl(a, url);
                break;
            case 1: {
                final FCStoreActivity b = (FCStoreActivity) owner.host;
                b.launch(FCShowTermsActivity.createIntent(1, b, null));
                break;
            }
            default: {
                final FCStoreActivity b = (FCStoreActivity) owner.host;
                b.launch(FCShowTermsActivity.createIntent(2, b, null));
                break;
            }
        }
    }
}
