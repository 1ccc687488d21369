// Stand-in for Material's side-sheet settle runnable state (renamed sheet.SettleTracker): the
// sheet behavior, the state it settles to and whether a settle step is posted.
package sheet;

public final class SettleTracker {
    public final Object behavior;
    public int targetState;
    public boolean settlingPosted;

    public SettleTracker(Object behavior) {
        this.behavior = behavior;
    }

    public void continueSettlingToState(int state) {
        targetState = state;
        settlingPosted = true;
    }
}
