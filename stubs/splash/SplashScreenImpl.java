// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl (renamed splash.SplashScreenImpl): on
// install, switches the activity from its splash theme to the theme its postSplashScreenTheme
// attribute names.
package splash;

import android.app.Activity;
import android.util.TypedValue;

public class SplashScreenImpl {
    public final Activity activity;

    public SplashScreenImpl(Activity activity) {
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
