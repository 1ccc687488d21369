// Stand-in for Material Components' AnimationUtils.lerp: the int fraction of the way from start
// to end.
package com.google.android.material.animation;

public final class AnimationUtils {

    private AnimationUtils() {
    }

    public static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
