/*
 * Opens the tapped group on the host activity. Before doing so it writes a kind-dependent value
 * into the group's extraCount: 306 for kind 0 and 31 for any other kind. It then calls openGroup
 * with false.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import app.ui.MixedViewAdapter;

import com.dralevel.somoim.ui.FCDrariRexActivity;

/**
 * owner.host must be an FCDrariRexActivity, or the casts below throw.
 */
public final class MoimCardClickListener implements View.OnClickListener {
    public final int kind;
    public final MixedViewAdapter owner;
    public final MoimGroup moim;

    public MoimCardClickListener(MixedViewAdapter owner, MoimGroup moim, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.moim = moim;
    }

    @Override
    public final void onClick(View view) {
        FCDrariRexActivity activity1;
        MoimGroup moim1;
        switch (kind) {
            case 0:
                activity1 = ((FCDrariRexActivity)(owner.host));
                moim1 = moim;
                // The MoimGroup given at construction is modified in place, so the value remains
                // on that object after the click.
                moim1.extraCount = 306;
                activity1.openGroup(moim1, false);
                break;
            default:
                activity1 = ((FCDrariRexActivity)(owner.host));
                moim1 = moim;
                moim1.extraCount = 31;
                activity1.openGroup(moim1, false);
                break;
        }
    }
}
