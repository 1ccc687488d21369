package jb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.helper.FCDeviceHelper;

import util.Logger;

/**
 * Focus and soft keyboard of the create screens; callable from any thread.
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    /** Focuses editText and shows the keyboard for it. */
    public static void focus(EditText editText, Activity activity) {
        FCDeviceHelper.showSoftKeyboard(editText, activity);
    }

    /** Focuses view (an edit field or the rich editor) and shows the keyboard for it. */
    public static void showKeyboard(final View view, final Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    view.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    Logger.exception(e);
                }
            }
        });
    }
}
