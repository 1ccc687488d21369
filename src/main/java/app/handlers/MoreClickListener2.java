/*
 * Logs "fc_click_more_from_discovery" with a bundle built from code 38, then opens the
 * find-group-in-category screen for sourceName on the owner's host fragment; both ids do exactly
 * this.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.util.SomoimHelper;
import drarirex.MoimFragmentOwner;

public final class MoreClickListener2 implements View.OnClickListener {

    public final MoimFragmentOwner owner;
    /**
     * Passed unchanged to openFindGroupInCategory and set only in the constructor.
     */
    public final String sourceName;
    public final int actionId;

    public MoreClickListener2(MoimFragmentOwner adapter, String sourceName, int actionId) {
        this.actionId = actionId;
        this.owner = adapter;
        this.sourceName = sourceName;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                MoimFragmentOwner adapter = owner;
                TabInterestFragment fragment = adapter.host;
                Bundle bundle = SomoimHelper.buildGroupBaseBundle(38, null);
                fragment.analytics.logEvent("fc_click_more_from_discovery", bundle);
                TabInterestFragment.openFindGroupInCategory(fragment, sourceName);
                return;
            }
            default: {
                MoimFragmentOwner adapter = owner;
                TabInterestFragment fragment = adapter.host;
                Bundle bundle = SomoimHelper.buildGroupBaseBundle(38, null);
                fragment.analytics.logEvent("fc_click_more_from_discovery", bundle);
                TabInterestFragment.openFindGroupInCategory(fragment, sourceName);
            }
        }
    }
}
