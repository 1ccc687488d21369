// Stand-in for AndroidX WorkManager's NetworkRequestConstraintController (renamed app.constraints.ConnectivityController): the network constraint on API 28 and above.
package app.constraints;

import android.net.ConnectivityManager;

import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.WorkSpec;

public class ConnectivityController extends ConstraintController {
    public final ConnectivityManager connectivityManager;

    public ConnectivityController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public boolean hasConstraint(WorkSpec work) {
        return work.hasConstraints();
    }
}
