// Stand-in for AndroidX Browser's API 34 helper (obfuscated o3.a_2): shares the caller's identity with the browser.
package o3;

import android.app.ActivityOptions;

public final class a_2 {
    private a_2() {
    }

    public static void j(ActivityOptions options) {
        options.setShareIdentityEnabled(true);
    }
}
