// Stand-in for AndroidX core's AccessibilityNodeInfoCompat: only its AccessibilityActionCompat.
package androidx.core.view.accessibility;

public class AccessibilityNodeInfoCompat {

    /** AccessibilityNodeInfoCompat.AccessibilityActionCompat: an accessibility action by its id. */
    public static class AccessibilityActionCompat {
        public final int id;

        public AccessibilityActionCompat(int id) {
            this.id = id;
        }
    }
}
