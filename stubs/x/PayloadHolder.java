// Stand-in for ConstraintLayout solver's PriorityGoalRow (renamed x.PayloadHolder): the row its
// variable accessor works on; callers here only pass it.
package x;

public class PayloadHolder {
}
