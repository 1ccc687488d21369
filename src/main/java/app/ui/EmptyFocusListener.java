/*
 * Android focus-change listener that ignores every focus change.
 */
package app.ui;

import android.view.View;

public final class EmptyFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
