/*
 * Serves the three buttons of the push notification prompt on the group event screen, reaching the
 * activity through the adapter's host cast to FCKeepGroupEventActivity. Code 0 either requests the
 * runtime notification permission or opens the notification settings, depending on whether that
 * permission applies. Code 1 and any other code dismiss the prompt and store the current time.
 * Every path then logs the same analytics event, told apart only by its fc_test value.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCKeepGroupEventActivity;

import app.core.AppContext;
import app.util.PermissionHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class KeepGroupEventClickListener implements View.OnClickListener {

    public final ItemAdapter adapter;
    /**
     * 0 is the turn-on button, 1 is "later" and anything else is "close", matching the fc_test
     * value each branch logs.
     */
    public final int action;

    public KeepGroupEventClickListener(final ItemAdapter adapter, final int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ItemAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) adapter.host;
                // Triggered by user action: directly perform push permission flow
                try {
                    if (AppContext.isNotificationPermissionRequired()) {
                        if (!PermissionHelper.isGranted(activity, 5)) {
                            // In this path the prompt is flagged as pending rather than dismissed.
                            // Only the paths where permission is already present dismiss it at
                            // once.
                            activity.pendingPushAlert = true;
                            // The runtime request is always made. Once the system no longer asks,
                            // the refusal's dialog offers the settings.
                            activity.permissionRequester = new PermissionHelper(activity.onboardingListener);
                            // The requester is kept on the activity, so it stays reachable after
                            // onClick returns.
                            activity.permissionRequester.request(activity, 5);
                        } else {
                            activity.dismissPushAlert();
                        }
                    } else {
                        // When no runtime permission step applies, the system's notification
                        // switch is checked instead, and the settings screen is the only remedy
                        // offered.
                        boolean permitted = PushHelper.isNotificationEnabled();
                        if (!permitted) {
                            activity.pendingPushAlert = true;
                            PermissionHelper.openNotificationSettings(activity);
                        } else {
                            activity.dismissPushAlert();
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Logged after the try, so the event is sent even when the permission flow threw.
                Bundle bundle = SomoimHelper.buildBaseBundle();
                bundle.putString("fc_test", "turn_on");
                activity.analytics.logEvent("fc_push_onboarding_alert_action", bundle);
                break;
            }
            case 1: {
                FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) adapter.host;
                activity.dismissPushAlert();
                // "later" and "close" store the current time under the same preference key, so
                // either choice is recorded alike; only fc_test differs.
                SomoimUtil.putPrefInt(SomoimUtil.nowTimeInt(), "DBKeepGroupEventAlertTriggerClickLaterTime");
                Bundle bundle = SomoimHelper.buildBaseBundle();
                bundle.putString("fc_test", "later");
                activity.analytics.logEvent("fc_push_onboarding_alert_action", bundle);
                break;
            }
            default: {
                FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) adapter.host;
                activity.dismissPushAlert();
                SomoimUtil.putPrefInt(SomoimUtil.nowTimeInt(), "DBKeepGroupEventAlertTriggerClickLaterTime");
                Bundle bundle = SomoimHelper.buildBaseBundle();
                bundle.putString("fc_test", "close");
                activity.analytics.logEvent("fc_push_onboarding_alert_action", bundle);
                break;
            }
        }
    }

}
