// Stand-in for Material Components' AnimationUtils.lerp (renamed kd.a_2.c): the int fraction of
// the way from start to end.
package kd;

public final class a_2 {

    private a_2() {
    }

    public static int c(int start, float fraction, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
