// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl20 (renamed
// compat.LegacyInsetsController): the form used before API 30, which can only show the soft
// keyboard for the view.
package compat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LegacyInsetsController {
    public final int kind;
    public final View view;

    public LegacyInsetsController(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    public void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }
}
