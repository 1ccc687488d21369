// Stand-in for AndroidX core's WindowInsetsControllerCompat: only its Impl20 and Impl30 forms.
package androidx.core.view;

import android.content.Context;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class WindowInsetsControllerCompat {

    /**
     * WindowInsetsControllerCompat.Impl20: the form used before API 30, which can only show the soft
     * keyboard for the view.
     */
    public static class Impl20 {
        public final int kind;
        public final View view;

        public Impl20(int kind, View view) {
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

    /**
     * WindowInsetsControllerCompat.Impl30: shows and hides system bars of the view's window through
     * the platform's WindowInsetsController (API 30 and later).
     */
    public static class Impl30 {
        public final int kind;
        public View view;

        public Impl30(int kind, View view) {
            this.kind = kind;
            this.view = view;
        }

        public void show(int types) {
            WindowInsetsController controller = view == null ? null : view.getWindowInsetsController();
            if (controller != null) {
                controller.show(types);
            }
        }

        public void hide(int types) {
            WindowInsetsController controller = view == null ? null : view.getWindowInsetsController();
            if (controller != null) {
                controller.hide(types);
            }
        }
    }
}
