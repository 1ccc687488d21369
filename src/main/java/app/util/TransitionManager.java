/*
 * Starts a delayed transition on a view group. A root is skipped if it already has a pending
 * transition or is not laid out. Otherwise the given transition, or the shared AutoTransition, is
 * cloned, transitions already running on that root are paused, and start values are captured. If
 * the root has no current-scene tag, a MultiListener takes over; otherwise the pause is undone and
 * a failure is reported. sceneRoots holds roots with a pending transition, and running transitions
 * are kept per thread in a map held through a weak reference.
 */
package app.util;

import android.view.ViewGroup;

import com.dralevel.somoim.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import collection.ArrayMap;

import diagnostics.TransitionLog;

public abstract class TransitionManager {

    public static final AutoTransition defaultTransition = new AutoTransition();
    /**
     * The map is held only weakly, so it can be collected; getRunningTransitions then rebuilds an
     * empty one for the current thread.
     */
    public static final ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions =
            new ThreadLocal<>();
    public static final ArrayList<ViewGroup> sceneRoots = new ArrayList<>();

    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> reference = runningTransitions.get();
        if (reference != null) {
            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = reference.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions = new ArrayMap<>(0);
        runningTransitions.set(new WeakReference<>(transitions));
        return transitions;
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        // Checking sceneRoots keeps a second call from stacking another pending transition on a
        // root that already has one.
        if (sceneRoots.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }
        sceneRoots.add(sceneRoot);
        if (transition == null) {
            transition = defaultTransition;
        }
        // Values are captured into the clone, not the argument, and the clone is what the listener
        // receives.
        Transition transitionClone = transition.clone();
        ArrayList runningTransitions = (ArrayList) getRunningTransitions().get(sceneRoot);
        // Running transitions on this root are paused before start values are captured.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            int size = runningTransitions.size();
            for (int i = 0; i < size; i++) {
                ((Transition) runningTransitions.get(i)).pause(sceneRoot);
            }
        }
        transitionClone.captureValues(sceneRoot, true);
        if (sceneRoot.getTag(R.id.transition_current_scene) == null) {
            sceneRoot.setTag(R.id.transition_current_scene, null);
            // One listener waits for the next draw and for detachment of the scene root
            MultiListener listener = new MultiListener();
            listener.mTransition = transitionClone;
            listener.mSceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            return;
        }
        // Taking the root back out of sceneRoots lets a later call for it proceed instead of being
        // skipped.
        sceneRoots.remove(sceneRoot);
        // Resumes the same transitions paused above, so this path leaves them running as before.
        for (int i = 0; runningTransitions != null && i < runningTransitions.size(); i++) {
            ((Transition) runningTransitions.get(i)).resume(sceneRoot);
        }
        TransitionLog.reportFailure();
    }
}
