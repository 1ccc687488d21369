// Stand-in for a renamed library listener (transition.TransitionListener): told a transition's state
// changes and asked whether it is ready; the library is not identified.
package transition;

public interface TransitionListener {
    void onStateChanged(Transition transition, boolean state);

    boolean isReady(Transition transition);
}
