// Stand-in for a class the shrinker merged from several libraries (renamed app.util.SplashViewModel):
// AndroidX core-splashscreen's exit-animation listener that the ad SDK's splash activity installs
// (kind 29: the splash view is taken off the window as soon as it may go), and DataStore's failed
// file-extension check.
package app.util;

import android.view.View;
import android.view.ViewGroup;

public final class SplashViewModel {
    public final int kind;

    public SplashViewModel(int kind) {
        this.kind = kind;
    }

    /** The splash screen may go: its view is removed from its parent. */
    public void onSplashScreenExit(View splashView) {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }

    /** A failed check: IllegalStateException(prefix + value + suffix). */
    public static void fail(Object value, String suffix, String prefix) {
        throw new IllegalStateException(prefix + value + suffix);
    }
}
