// Stand-in for Play services' process utility (ProcessUtils, renamed app.process.ProcessHelper):
// the name of the running process.
package app.process;

import android.app.Application;
import android.os.Build;

public final class ProcessHelper {

    private ProcessHelper() {
    }

    public static String getMyProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }
}
