// Stand-in for a popup menu library's view preparation (renamed views.ViewHelper.prepare): makes
// the menu view visible and binds each row to the selection callback with its index.
package views;

import android.view.View;
import android.view.ViewGroup;

import app.ui.IndexCallback;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static void prepare(View menuView, IndexCallback callback) {
        menuView.setVisibility(View.VISIBLE);
        if (!(menuView instanceof ViewGroup) || callback == null) {
            return;
        }
        ViewGroup rows = (ViewGroup) menuView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            final int index = i;
            rows.getChildAt(i).setOnClickListener(v -> callback.onIndexChanged(index));
        }
    }
}
