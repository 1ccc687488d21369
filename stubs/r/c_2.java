// Stand-in for AndroidX Browser's API 36 helper (obfuscated r.c_2): whether the tab may be touched through while it shows.
package r;

import android.app.ActivityOptions;

public final class c_2 {
    private c_2() {
    }

    /** The SDK this build compiles against (35) has no such option, so nothing is set. */
    public static void a(ActivityOptions options, boolean allowBackgroundInteraction) {
    }
}
