/*
 * Runnable that calls back into the TabInterestFragment held as the owner adapter's activity: mode
 * 0 reloads event tab groups for the fragment's selected interest, and any other mode loads tab
 * member groups with argument 2.
 */
package app.handlers;

public final class DelayedFragmentTask implements Runnable {

    public final int mMode;
    public final MultiViewAdapter owner;

    public DelayedFragmentTask(MultiViewAdapter owner, int tag) {
        mMode = tag;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mMode) {
            case 0:
                TabInterestFragment fragment = (TabInterestFragment) owner.activity;
                fragment.loadEventTabGroups(fragment.selectedInterestId);
                break;
            default:
                ((TabInterestFragment) owner.activity).loadTabMemberGroups(2);
                break;
        }
    }

}
