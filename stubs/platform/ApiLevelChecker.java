// Stand-in for Play services' PlatformVersion API-level checks, under the renamed name its
// caller uses.
package platform;

import android.os.Build;

public final class ApiLevelChecker {

    private ApiLevelChecker() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
