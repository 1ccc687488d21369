// Stand-in for AndroidX WorkManager's ConstraintController: decides whether one kind of constraint
// holds back a work item.
package androidx.work.impl.constraints.controllers;

import app.stream.ValueStream;
import androidx.work.impl.model.WorkSpec;

public abstract class ConstraintController {
    /** The constraint's current state as a stream; true while it holds work back. */
    public final ValueStream state = new ValueStream();

    /** Whether work asks for this kind of constraint. */
    public abstract boolean hasConstraint(WorkSpec work);

    public boolean isConstrained(WorkSpec work) {
        return hasConstraint(work) && Boolean.TRUE.equals(state.getValue());
    }

    public ValueStream track(Object constraints) {
        return state;
    }
}
