// Stand-in for AndroidX core's AccessibilityNodeInfoCompat.AccessibilityActionCompat (renamed
// accessibility.AccessibilityAction): an accessibility action by its id.
package accessibility;

public class AccessibilityAction {
    public final int id;

    public AccessibilityAction(int id) {
        this.id = id;
    }
}
