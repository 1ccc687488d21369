/*
 * Watches each gesture on a RecyclerView and, once a move is more horizontal than vertical, asks
 * the list's parent not to intercept the rest of that gesture. The start point is saved on the
 * down event and compared against each move. The request is lifted again on up or cancel.
 */
package app.state;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class ListTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {

    public float startX;
    public float startY;

    // Keeps horizontal drags inside the list by stopping the parent from intercepting them.
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // ACTION_MASK strips the pointer index bits, so the switch matches plain actions: 0 is
        // ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and 3 ACTION_CANCEL.
        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case 0:
                startX = e.getX();
                startY = e.getY();
                break;
            case 1:
            case 3:
                // Lifting the disallow request when the gesture ends lets the parent intercept the
                // next gesture again.
                rv.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 2:
                float currentX = e.getX();
                float currentY = e.getY();
                float dx = currentX - startX;
                float dy = currentY - startY;
                // Example: a start of (100, 100) and a move to (130, 110) give dx 30 and dy 10, so
                // the parent is blocked. With equal magnitudes nothing is requested, and a later
                // vertical move does not undo an earlier request.
                if (Math.abs(dx) > Math.abs(dy)) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning false means the interceptor never claims the gesture, so RecyclerView keeps
        // handling every event and the empty onTouchEvent is not reached.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
