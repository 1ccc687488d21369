/*
 * Dispatches clicks on the first registration screen, taking the activity from the adapter's host.
 * Codes 0 and 1 both go to onSexClicked with the clicked view, so that method tells the two
 * buttons apart by the view. Code 2 reopens dialog 0, and any other code opens the location
 * picker.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCFirstRegistrationActivity;

import app.ui.ScreenAdapter;
import app.util.SomoimHelper;

public final class RegistrationClickListener implements View.OnClickListener {

    public final ScreenAdapter adapter;
    public final int action;

    public RegistrationClickListener(final ScreenAdapter adapter, final int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ScreenAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                final FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) adapter.host;
                FCFirstRegistrationActivity.onSexClicked(activity, v);
                break;
            }
            case 1: {
                final FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) adapter.host;
                FCFirstRegistrationActivity.onSexClicked(activity, v);
                break;
            }
            case 2: {
                FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) adapter.host;
                try {
                    activity.hideKeyboard();
                    // Removing the dialog first makes showDialog build dialog 0 afresh instead of
                    // reusing the cached instance.
                    activity.removeDialog(0);
                    activity.showDialog(0);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) adapter.host;
                activity.hideKeyboard();
                activity.openLocation4Picker();
                break;
            }
        }
    }

}
