/*
 * Handles a settings dialog button by action code. Code 0 returns to the app's entry activity with
 * an exit extra and closes both the settings screen and the tab bar activity. Any other code runs
 * the settings activity's task 1.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCAppActivity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {

    private final int action;
    private final FCSettingActivity activity;

    public SettingDialogClickListener(FCSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                FCSettingActivity context = activity;
                try {
                    int settingMode = FCSettingActivity.DEFAULT_MODE;
                    Intent intent = new Intent(context, FCAppActivity.class);
                    // An existing FCAppActivity is
                    // brought forward and the activities above it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("exit", true);
                    context.startActivity(intent);
                    context.finish();
                    // Needs a live tab bar instance; if getInstance returns null, the exception is
                    // logged after the settings screen has already finished.
                    FCTabBarFragmentActivity.getInstance().finish();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                activity.executeTask(1);
                break;
            }
        }
    }
}
