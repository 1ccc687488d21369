/*
 * Consumes long presses and does nothing else. Each of the three branches reads a constant from a
 * screen class and returns true, so Android treats the long click as handled.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCHelpServiceWebActivity;
import com.dralevel.somoim.ui.FCInformServiceWebActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    public final int mode;

    public ConsumingLongClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                int unusedValue = FCHelpServiceWebActivity.DEFAULT_UNSET;
                return true;
            }
            case 1: {
                int unusedValue = FCInformServiceWebActivity.DEFAULT_VALUE_UNUSED_COUNT;
                return true;
            }
            // Every mode other than 0 and 1 lands here, and the result is the same true.
            default: {
                int unusedValue = FCShowTermsActivity.TYPE_NONE;
                return true;
            }
        }
    }
}
