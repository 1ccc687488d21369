// Stand-in for the suspend block behind AndroidX Core's View.allViews sequence (renamed
// app.view.ViewDescendantsBlock): yields the view, then each of its descendants, depth first.
package app.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewDescendantsBlock {
    public final View view;

    public ViewDescendantsBlock(View view, Object completion) {
        this.view = view;
    }

    /** The view and its descendants in depth-first pre-order. */
    public Iterator<View> iterate() {
        ArrayList<View> order = new ArrayList<>();
        ArrayDeque<View> stack = new ArrayDeque<>();
        stack.push(view);
        while (!stack.isEmpty()) {
            View current = stack.pop();
            order.add(current);
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    stack.push(group.getChildAt(i));
                }
            }
        }
        return order.iterator();
    }
}
