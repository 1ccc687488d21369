/*
 * On each click, writes a value chosen by mode into the stored group's extraCount, then asks the
 * owner's host to open that group through openEvent with null and false.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import drarirex.MoimFragmentOwner;

public final class ActionClickListener9 implements View.OnClickListener {
    public final MoimFragmentOwner owner;
    public final MoimGroup moim;
    public final int mode;

    public ActionClickListener9(MoimFragmentOwner adapter, MoimGroup moimGroup, int i) {
        this.mode = i;
        this.owner = adapter;
        this.moim = moimGroup;
    }

    @Override
    public final void onClick(View v) {
        MoimGroup moimGroup;
        MoimFragmentOwner tabAdapter = this.owner;
        // Mode 0 writes 273, mode 1 writes 274 and any other mode writes 38. The openEvent call is
        // the same in every branch, so extraCount is the only thing that differs.
        switch (this.mode) {
            case 0:
                moimGroup = this.moim;
                moimGroup.extraCount = 273;
                tabAdapter.host.openEvent(moimGroup, null, false);
                break;
            case 1:
                moimGroup = this.moim;
                moimGroup.extraCount = 274;
                tabAdapter.host.openEvent(moimGroup, null, false);
                break;
            default:
                moimGroup = this.moim;
                moimGroup.extraCount = 38;
                tabAdapter.host.openEvent(moimGroup, null, false);
                break;
        }
    }
}
