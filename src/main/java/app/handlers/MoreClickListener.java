/*
 * Handles a click on the owning adapter's more button by logging the
 * "fc_click_more_from_discovery" event with a bundle from SomoimHelper.buildGroupBaseBundle(301,
 * null), then calling TabInterestFragment.openJoinGroupNow on the adapter's host. Kinds 0, 1 and
 * any other value all run these same two steps in this order.
 */
package app.handlers;

import android.view.View;

import app.util.SomoimHelper;

// 더보기 버튼 클릭 처리.
public final class MoreClickListener implements View.OnClickListener {
    public final int kind;
    public final TabInterestAdapter owner;

    public MoreClickListener(TabInterestAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // kind is fixed at construction; the switch branches on it, but every branch has the same
        // effect.
        switch (kind) {
            case 0: {
                // owner.mHost must be a TabInterestFragment; any other host throws
                // ClassCastException on click.
                TabInterestFragment ctx = (TabInterestFragment) owner.mHost;
                // The event is logged before the screen is opened, so if logEvent throws,
                // openJoinGroupNow is not reached.
                ctx.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(301, null));
                TabInterestFragment.openJoinGroupNow(ctx);
                break;
            }
            case 1: {
                TabInterestFragment ctx = (TabInterestFragment) owner.mHost;
                ctx.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(301, null));
                TabInterestFragment.openJoinGroupNow(ctx);
                break;
            }
            default: {
                TabInterestFragment ctx = (TabInterestFragment) owner.mHost;
                ctx.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(301, null));
                TabInterestFragment.openJoinGroupNow(ctx);
                break;
            }
        }
    }
}
