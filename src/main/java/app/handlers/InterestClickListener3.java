/*
 * Click handler that writes a fixed extraCount onto the main group, chosen by kind (274 for 0, 273
 * for 1, 38 otherwise), then opens that group through the interest adapter's activity with a null
 * second argument and false.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import drarirex.InterestAdapter;

public final class InterestClickListener3 implements View.OnClickListener {
    public final int kind;
    public final InterestAdapter host;
    public final MoimGroup mainGroup;

    public InterestClickListener3(InterestAdapter host, MoimGroup mainGroup, int kind) {
        this.kind = kind;
        this.host = host;
        this.mainGroup = mainGroup;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                MoimGroup group = mainGroup;
                // extraCount is written on the MoimGroup instance itself, not on a copy, so the
                // value stays set on that group after the click and any other holder of the same
                // instance sees it.
                group.extraCount = 274;
                InterestAdapter host = this.host;
                (host.activity).openEvent(group, null, false);
            } break;
            case 1: {
                MoimGroup group = mainGroup;
                group.extraCount = 273;
                InterestAdapter host = this.host;
                (host.activity).openEvent(group, null, false);
            } break;
            default: {
                MoimGroup group = mainGroup;
                group.extraCount = 38;
                InterestAdapter host = this.host;
                (host.activity).openEvent(group, null, false);
            } break;
        }
    }
}
