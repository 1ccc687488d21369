package app.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.device.JsonParsingHolder;
import app.support.TaggedHelper;
import app.ui.GestureActionListener;

/**
 * Touch listener of an overlay on the photo being edited: taps and long presses go to a
 * GestureActionListener of kind 1, which reads holder (the overlay's gesture holder) and tagged;
 * a drag moves the overlay.
 */
public final class EditorState implements View.OnTouchListener {

    /** The photo the overlay sits on. */
    public final View photoView;
    /** The view an overlay is dropped on to delete it. */
    public final View deleteView;
    /** The screen the editor belongs to. */
    public final Object owner;
    /** The overlay's gesture holder: next is its MultiTypeHolder, data its removal dispatcher. */
    public JsonParsingHolder holder;
    /** Tags the tapped overlay, when set. */
    public TaggedHelper tagged;

    private final GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public EditorState(View photoView, View deleteView, Object owner) {
        this.photoView = photoView;
        this.deleteView = deleteView;
        this.owner = owner;
        this.gestureDetector = new GestureDetector(photoView != null ? photoView.getContext() : null,
                new GestureActionListener(1, this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }
}
