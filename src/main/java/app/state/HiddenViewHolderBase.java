/*
 * Supplies a bare View built on the app context and set to GONE, so it is not drawn and takes no
 * layout space.
 */
package app.state;

import android.view.View;

import app.base.BaseItemViewHolder;
import app.core.AppContext;

public abstract class HiddenViewHolderBase extends BaseItemViewHolder {
    public static View createHiddenView() {
        View view = new View(AppContext.context);
        view.setVisibility(View.GONE);
        return view;
    }
}
