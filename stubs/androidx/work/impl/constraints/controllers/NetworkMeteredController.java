// Stand-in for AndroidX WorkManager's NetworkMeteredController.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.model.WorkSpec;

public class NetworkMeteredController extends ConstraintController {
    public final Object tracker;

    public NetworkMeteredController(Object tracker) {
        this.tracker = tracker;
    }

    /**
     * Any constraints count; WorkManager needs a metered network type.
     */
    @Override
    public boolean hasConstraint(WorkSpec work) {
        return work.hasConstraints();
    }
}
