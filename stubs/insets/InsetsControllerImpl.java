// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl30 (renamed
// insets.InsetsControllerImpl): shows and hides system bars of the view's window through the
// platform's WindowInsetsController (API 30 and later).
package insets;

import android.view.View;
import android.view.WindowInsetsController;

public class InsetsControllerImpl {
    public final int kind;
    public View view;

    public InsetsControllerImpl(int kind, View view) {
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
