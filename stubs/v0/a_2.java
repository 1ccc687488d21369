// Stand-in for the scroller of AndroidX's AutoScrollHelper (ClampedScroller), under the obfuscated
// name its callers use: it ramps the scroll speed up from a start time and down after a stop
// time.
package v0;

public class a_2 {
    /** Ramp-up duration in milliseconds. */
    public int b = 500;
    /** Target speed in pixels per millisecond; its sign is the direction (down is positive). */
    public float d;
    /** Start time of the ramp-up. */
    public long e = Long.MIN_VALUE;
    /** Time of the last scroll step, 0 before the first. */
    public long f;
    /** Stop time, or -1 while scrolling. */
    public long g = -1L;
    /** Speed value (0 to 1) reached at the stop time. */
    public float h;
    /** Ramp-down duration in milliseconds. */
    public int i;

    /** @return the speed factor, from 0 to 1, at time currentTime */
    public float a(long currentTime) {
        if (currentTime < e) {
            return 0.0f;
        }
        if (g < 0L || currentTime < g) {
            return 0.5f * constrain((currentTime - e) / (float) b);
        }
        return (1.0f - h) + h * constrain((currentTime - g) / (float) i);
    }

    private static float constrain(float value) {
        return value < 0.0f ? 0.0f : (value > 1.0f ? 1.0f : value);
    }
}
