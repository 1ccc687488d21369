/*
 * Connects the event-creation screen to a text check and a completion callback. accepts stores the
 * text as the event's map location and redraws the map views, returning true. It returns false if
 * either step throws. onComplete posts UiTaskRunnable 13 to the UI thread, and onDismiss changes
 * nothing.
 */
package app.handlers;

import app.ui.TextMatcher;
import app.util.CompletionCallback;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

public final class InputCallbackListener implements TextMatcher, CompletionCallback {
    public final FCMakeEventMeetingActivity activity;

    public InputCallbackListener(FCMakeEventMeetingActivity target) {
        this.activity = target;
    }

    @Override
    public boolean accepts(String text) {
        try {
            // Any text is stored as it is; the only case that returns false is an exception from
            // storing or redrawing.
            activity.event.eventMapLatLng = text;
            activity.refreshMapViews();
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public void onComplete() {
        // runOnUiThread runs task 13 on the main thread even when onComplete is called from
        // another thread.
        activity.runOnUiThread(new UiTaskRunnable(13, this));
    }

    @Override
    public void onDismiss() {
        int resultNone = FCMakeEventMeetingActivity.DEFAULT_MODE;
    }
}
