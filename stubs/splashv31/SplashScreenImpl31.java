// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl31 (renamed
// splashv31.SplashScreenImpl31): the API 31+ variant, where the platform shows the splash screen;
// install switches to the post-splash theme the same way.
package splashv31;

import android.app.Activity;

import splash.SplashScreenImpl;

public class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity);
    }
}
