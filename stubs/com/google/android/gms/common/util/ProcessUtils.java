// Stand-in for com.google.android.gms.common.util.ProcessUtils (play-services-basement): the name
// of the running process.
package com.google.android.gms.common.util;

import android.app.Application;
import android.os.Build;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getMyProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }
}
