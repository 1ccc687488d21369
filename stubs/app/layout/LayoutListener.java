// Stand-in for AndroidX SplashScreen's layout listener on the splash view (renamed
// app.layout.LayoutListener): once the splash view is laid out in the window it stops listening
// and ends the splash screen the default way, by taking the splash view out of its parent.
package app.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class LayoutListener implements View.OnLayoutChangeListener {

    public final Object splashScreen;

    public final Object viewProvider;

    public LayoutListener(Object splashScreen, Object viewProvider) {
        this.splashScreen = splashScreen;
        this.viewProvider = viewProvider;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        view.removeOnLayoutChangeListener(this);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
