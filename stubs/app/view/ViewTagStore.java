// Stand-in for AndroidX core's ViewCompat static state (the views it keeps property animators
// for), under the renamed name app.view.ViewTagStore.
package app.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTagStore {

    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();

    // The accessibility actions set on each view (ViewCompat.replaceAccessibilityAction), by id,
    // with the command each runs.
    public static final WeakHashMap<View, java.util.HashMap<Integer, Object>> actions = new WeakHashMap<>();

    public static void removeAction(View view, int actionId) {
        java.util.HashMap<Integer, Object> viewActions = actions.get(view);
        if (viewActions != null) {
            viewActions.remove(actionId);
        }
    }

    public static void replaceAction(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat action, Object command) {
        java.util.HashMap<Integer, Object> viewActions = actions.get(view);
        if (viewActions == null) {
            viewActions = new java.util.HashMap<>();
            actions.put(view, viewActions);
        }
        viewActions.put(action.id, command);
        notifyChanged(view, 0);
    }

    /** Tells accessibility services that the view's state changed (content change type). */
    public static void notifyChanged(View view, int changeType) {
        if (view.isAttachedToWindow() && view.getParent() != null) {
            view.getParent().notifySubtreeAccessibilityStateChanged(view, view, changeType);
        }
    }

    private ViewTagStore() {
    }
}
