package jb;

import android.app.Activity;
import android.widget.EditText;

/**
 * Focus of the meetup screen's edit fields.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Focuses editText and shows the keyboard for it. */
    public static void focus(EditText editText, Activity activity) {
        KeyboardUtil.focus(editText, activity);
    }
}
