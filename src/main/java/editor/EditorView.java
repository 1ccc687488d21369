package editor;

import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

/**
 * What the photo editor holds while the user edits: the overlay being edited, the overlays placed
 * on the photo and the ones removed from it.
 */
public final class EditorView {

    /** The overlay (text or sticker) being edited, or null. */
    public View contentView;
    /** The overlays placed on the photo. */
    public ArrayList<View> views;
    /** The overlays removed, newest on top. */
    public Stack<View> nodes;

    public EditorView(int kind) {
    }
}
