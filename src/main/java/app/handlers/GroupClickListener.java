package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import app.util.SomoimHelper;

/**
 * Tap on a group row of the DrariRex fragment's "my groups" list (kind 0): the fragment
 * counterpart of the screen's row click, it opens the group with origin 54, marked as a group the
 * user has joined.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final DrariRexAdapter adapter;
    public final MoimGroup group;
    public final int kind;

    public GroupClickListener(DrariRexAdapter adapter, MoimGroup group, int kind) {
        this.adapter = adapter;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            group.extraCount = 54;
            group.amIMember = "Y";
            adapter.fragment.openEventActivity(group, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
