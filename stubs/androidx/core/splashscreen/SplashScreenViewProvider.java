// Stand-in for AndroidX core-splashscreen's SplashScreenViewProvider: on creation its view
// implementation inflates the splash view (layout splash_screen_view) and adds it on top of the
// activity's window content.
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;

public class SplashScreenViewProvider {

    /** The view implementation (a ViewImpl). */
    public final Object impl;

    public SplashScreenViewProvider(Activity activity) {
        ViewImpl impl = new ViewImpl(activity);
        impl.createSplashScreenView();
        this.impl = impl;
    }

    public static class ViewImpl {
        public final Activity activity;

        private ViewGroup splashScreenView;

        public ViewImpl(Activity activity) {
            this.activity = activity;
        }

        public void createSplashScreenView() {
            View content = activity.findViewById(android.R.id.content);
            View root = content != null ? content.getRootView() : activity.getWindow().getDecorView();
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(getSplashScreenView());
            }
        }

        public ViewGroup getSplashScreenView() {
            if (splashScreenView == null) {
                splashScreenView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.splash_screen_view, null, false);
            }
            return splashScreenView;
        }

        /** Takes the splash view out of the window. */
        public void remove() {
            ViewGroup view = getSplashScreenView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
