/*
 * Forwards a click, with the clicked view, to the adapter's chat-photo handler; every type value,
 * including 0, takes this same path.
 */
package app.handlers;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final MultiTypeAdapter target;

    public ViewClickListener(final MultiTypeAdapter target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (this.type) {
            case 0:
            default:
                this.target.onChatPhotoClick(view);
        }
    }
}
