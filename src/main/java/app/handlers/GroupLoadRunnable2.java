/*
 * Runs one adapter step for one of five recycler lists of a TabInterestFragment, with position 0
 * to 4 picking the list. Action 0 creates a new adapter for that position, stores it in the
 * owner's field and attaches it to the matching RecyclerView, then passes a GroupLoadRunnable
 * built with 1 to owner.runOnUi. Action 1 refreshes the adapter already stored in that field, so
 * it depends on an earlier action-0 run; if the field is still null, the exception is caught and
 * logged. Action 2 and any other value call loadTabMemberGroups(position).
 */
package app.handlers;

import app.util.SomoimHelper;
import drarirex.MoimFragmentOwner;

public final class GroupLoadRunnable2 implements Runnable {
    public final int action;
    public final TabInterestFragment owner;
    public final int position;

    public GroupLoadRunnable2(TabInterestFragment owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try {
                    // A position outside 0..4 creates no adapter, but the runOnUi call below still
                    // runs.
                    switch (position) {
                        case 0:
                            // Position 0 sets its adapter through setRecyclerAdapter with false
                            // instead of assigning the field, then refreshes it immediately.
                            owner.setRecyclerAdapter(new MoimFragmentOwner(owner), false);
                            owner.recyclerAdapter.refresh();
                            break;
                        case 1:
                            owner.viewAdapter = new InterestSectionAdapter(owner);
                            owner.mainRecycler.setAdapter(owner.viewAdapter);
                            break;
                        case 2:
                            // Positions 2 and 4 both use MultiViewAdapter and differ only in its
                            // second argument, 4 or 5.
                            owner.mainAdapter = new MultiViewAdapter(owner, 4);
                            owner.group3RecyclerView.setAdapter(owner.mainAdapter);
                            break;
                        case 3:
                            owner.groupAdapter = new TabInterestAdapter(owner);
                            owner.groupRecyclerView.setAdapter(owner.groupAdapter);
                            break;
                        case 4:
                            owner.adapter3 = new MultiViewAdapter(owner, 5);
                            owner.recyclerView5.setAdapter(owner.adapter3);
                            break;
                    }
                    owner.runOnUi(new GroupLoadRunnable(owner, 1));
                } catch (Exception e) {
                    // A failure while creating or attaching an adapter skips the runOnUi call,
                    // because that call sits inside the same try.
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                try {
                    // Each position refreshes only the field that action 0 filled for it, and
                    // out-of-range positions refresh nothing.
                    switch (position) {
                        case 0:
                            owner.recyclerAdapter.refresh();
                            break;
                        case 1:
                            owner.viewAdapter.refresh();
                            break;
                        case 2:
                            owner.mainAdapter.refresh();
                            break;
                        case 3:
                            owner.groupAdapter.refresh();
                            break;
                        case 4:
                            owner.adapter3.refresh();
                            break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            // This call is outside any try, so an exception from loadTabMemberGroups propagates
            // out of run().
            case 2:
                owner.loadTabMemberGroups(position);
                break;
            default:
                owner.loadTabMemberGroups(position);
                break;
        }
    }
}
