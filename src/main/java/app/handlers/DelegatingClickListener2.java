/*
 * Forwards clicks on photo items to MakePhotoAdapter.toggleSelection with the owning adapter; both
 * mode values take the same path, so mode does not change the result.
 */
package app.handlers;

import android.view.View;

public final class DelegatingClickListener2 implements android.view.View.OnClickListener {
    public final int mode;
    public final MakePhotoAdapter owner;

    public DelegatingClickListener2(MakePhotoAdapter makePhotoAdapter, int mode) {
        this.mode = mode;
        this.owner = makePhotoAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MakePhotoAdapter.toggleSelection(this.owner, view);
                return;
            default:
                MakePhotoAdapter.toggleSelection(this.owner, view);
                return;
        }
    }
}
