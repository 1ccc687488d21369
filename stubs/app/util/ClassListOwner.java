// Stand-in for AndroidX Transition's ViewUtils on API 29 and up (renamed app.util.ClassListOwner):
// a view's transition alpha, through the platform's View methods.
package app.util;

import android.view.View;

public final class ClassListOwner {
    private ClassListOwner() {
    }

    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
