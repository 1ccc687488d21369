package app.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.base.TaskRunnable;

/**
 * Repeats a view's click while the view is held down. A long press starts TaskRunnable kind 9,
 * which clicks again every 100 ms and stops once pressed is cleared or cancelled is set.
 */
public final class AutoRepeater implements View.OnTouchListener {
    public final View view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pressed;
    public boolean cancelled;

    public AutoRepeater(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                cancelled = false;
                handler.removeCallbacksAndMessages(null);
                // The first repeat waits for a long press, so a short tap clicks only once.
                handler.postDelayed(new TaskRunnable(9, this), ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                cancelled = true;
                break;
        }
        return false;
    }

    /** One repeat step: the held view is clicked once. */
    public static void repeat(AutoRepeater repeater) {
        repeater.view.performClick();
    }
}
