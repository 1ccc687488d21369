// Stand-in for AndroidX core-splashscreen's SplashScreen: only its Impl variants, which on install
// switch the activity from its splash theme to the theme its postSplashScreenTheme attribute names.
package androidx.core.splashscreen;

import android.app.Activity;
import android.util.TypedValue;

public class SplashScreen {

    public static class Impl {
        public final Activity activity;

        public Impl(Activity activity) {
            this.activity = activity;
        }

        public void install() {
            int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
            TypedValue value = new TypedValue();
            if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
                activity.setTheme(value.resourceId);
            }
        }
    }

    /**
     * The API 31+ variant, where the platform shows the splash screen; install switches to the
     * post-splash theme the same way.
     */
    public static class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }
    }
}
