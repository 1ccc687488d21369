/*
 * Runnable that, when run, calls FCTabInterestActivity.loadInterestCategoryGroups with the owning
 * adapter's activity and the stored tag. Kind selects a switch branch, but kinds 0, 1 and every
 * other value all make that same call, so the result never depends on kind.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabInterestActivity;
import drarirex.InterestAdapter;

public final class InterestTagRunnable implements Runnable {
    public final int kind;
    public final InterestAdapter owner;
    public final String tag;

    public InterestTagRunnable(InterestAdapter owner, String tag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void run() {
        String tag;
        switch (kind) {
            case 0 : {
                tag = this.tag;
                FCTabInterestActivity.loadInterestCategoryGroups(owner.activity, tag);
                break;
            }
            case 1 : {
                tag = this.tag;
                FCTabInterestActivity.loadInterestCategoryGroups(owner.activity, tag);
                break;
            }
            default: {
                tag = this.tag;
                FCTabInterestActivity.loadInterestCategoryGroups(owner.activity, tag);
            }
        }
    }
}
