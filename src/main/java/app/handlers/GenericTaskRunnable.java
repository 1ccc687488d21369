package app.handlers;

import java.util.ArrayList;

import app.state.InterestPagingState;

/**
 * The types of target and argument depend on mode. Modes 0 and 1 need a DrariRexFragment, and other
 * modes need a DrariRexAdapter with a String argument. A mismatch throws ClassCastException.
 */
public final class GenericTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public GenericTaskRunnable(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((DrariRexFragment) target).runOnUi(new TabRefreshTask((InterestPagingState) argument, 9));
                return;
            case 1:
                ((DrariRexFragment) target).eventList = (ArrayList) argument;
                return;
            default:
                DrariRexFragment.loadCategoryGroups(((DrariRexAdapter) target).fragment, (String) argument);
        }
    }
}
