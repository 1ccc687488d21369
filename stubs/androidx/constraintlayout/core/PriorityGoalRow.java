// Stand-in for ConstraintLayout solver's PriorityGoalRow: the row its variable accessor works on;
// callers here only pass it.
package androidx.constraintlayout.core;

public class PriorityGoalRow {
}
