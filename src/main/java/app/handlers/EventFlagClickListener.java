/*
 * Opens the adapter's group through its host's openEvent after setting the group's extraCount to
 * 273. Kinds 0 and 1, and any other kind through the default label, run the same steps.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;

public final class EventFlagClickListener implements View.OnClickListener {
    public final HorizontalPhotoAdapter owner;
    public final int kind;

    public EventFlagClickListener(HorizontalPhotoAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default:
            case 0:
                HorizontalPhotoAdapter owner = this.owner;
                // moim is read at click time, so the group the adapter holds when the click
                // arrives is the one opened.
                MoimGroup group = owner.moim;
                // This changes owner.group itself, so the new extraCount stays on the shared
                // object after openEvent.
                group.extraCount = 273;
                owner.host.openEvent(group, null, false);
                break;
            case 1:
                HorizontalPhotoAdapter owner1 = this.owner;
                MoimGroup group1 = owner1.moim;
                group1.extraCount = 273;
                owner1.host.openEvent(group1, null, false);
                break;
        }
    }
}
