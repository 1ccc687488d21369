// Stand-in for Firebase Performance's FirstDrawDoneListener (com.google.firebase.perf.util.FirstDrawDoneListener):
// watches a view for its first draw; tracker records that the draw happened and holds its callbacks.
package com.google.firebase.perf.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public final class FirstDrawDoneListener implements ViewTreeObserver.OnDrawListener {
    public final View view;
    public final Tracker tracker;

    public FirstDrawDoneListener(View view, Tracker tracker) {
        this.view = view;
        this.tracker = tracker;
    }

    @Override
    public void onDraw() {
    }

    /** Whether the first draw was seen, and the callbacks waiting for it. */
    public static final class Tracker {
        public boolean done;
        public final List<Runnable> listeners = new ArrayList<>();
    }
}
