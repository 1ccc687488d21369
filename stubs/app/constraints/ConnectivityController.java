// Stand-in for AndroidX WorkManager's NetworkRequestConstraintController (renamed app.constraints.ConnectivityController): the network constraint on API 28 and above.
package app.constraints;

import android.net.ConnectivityManager;

import app.controllers.ConstraintController;
import app.sync.support.CategoryRepository;

public class ConnectivityController extends ConstraintController {
    public final ConnectivityManager connectivityManager;

    public ConnectivityController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public boolean hasConstraint(CategoryRepository work) {
        return work.hasConstraints();
    }
}
