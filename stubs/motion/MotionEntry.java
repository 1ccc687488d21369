// Stand-in for Material components' StateListAnimator.Tuple (renamed motion.MotionEntry): one
// registered entry of the state animator, keeping the state it was registered for.
package motion;

public class MotionEntry {
    public final int state;

    public MotionEntry(int state) {
        this.state = state;
    }
}
