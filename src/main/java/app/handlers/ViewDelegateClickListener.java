/*
 * Forwards a click, with the clicked view, to the owning MultiTypeAdapter's onCommentPhotoClick.
 * Both actionId branches make the same call, so the value of actionId does not change the
 * behavior.
 */
package app.handlers;

import android.view.View;

public final class ViewDelegateClickListener implements View.OnClickListener {
    public final int actionId;

    public final MultiTypeAdapter owner;

    public ViewDelegateClickListener(MultiTypeAdapter multiTypeAdapter, int i) {
        this.actionId = i;
        this.owner = multiTypeAdapter;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        MultiTypeAdapter multiTypeAdapter = this.owner;
        switch (actionId) {
            case 0 :
                multiTypeAdapter.onCommentPhotoClick(view);
                return;
            default :
                multiTypeAdapter.onCommentPhotoClick(view);
                return;
        }
    }
}
