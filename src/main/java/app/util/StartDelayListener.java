/*
 * Behaviour is fixed by mode at construction: the one-argument constructor sets 0 and the
 * no-argument one sets 1, and both callbacks switch on it. In mode 1 the stored transition is cast
 * to TransitionSet, and its mCurrentListeners counter is decremented once per child end, so the
 * set ends only when that count reaches zero.
 */
package app.util;

// mode 0 runs the stored transition's animators once the observed one ends;
// mode 1 tracks the start and end of the child transitions of a TransitionSet
public final class StartDelayListener extends TransitionListenerAdapter {
    public final int mode;
    /**
     * The no-argument constructor leaves this null, so it must be assigned before either callback
     * runs in mode 1.
     */
    public Transition transition;

    public StartDelayListener(Transition transition) {
        super();
        mode = 0;
        this.transition = transition;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (mode) {
            case 1: {
                TransitionSet set = (TransitionSet) this.transition;
                // Every child start reports here, and mStarted makes set.start() run only for the
                // first of them.
                if (!set.mStarted) {
                    set.start();
                    set.mStarted = true;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0: {
                this.transition.runAnimators();
                // Detaching after running keeps a later end of the same transition from running
                // the animators again.
                transition.removeListener(this);
                return;
            }
            default: {
                TransitionSet set = (TransitionSet) this.transition;
                if (--set.mCurrentListeners == 0) {
                    set.mStarted = false;
                    set.end();
                }
                // Removed whether or not the count reached zero, so each child reports its end at
                // most once.
                transition.removeListener(this);
                return;
            }
        }
    }

    public StartDelayListener() {
        super();
        mode = 1;
    }
}
