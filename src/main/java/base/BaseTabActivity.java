package base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.base.ToolbarActivity;
import app.util.BadgeCounter;
import app.util.SomoimHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCSettingActivity;

/**
 * Base of the tab screens with their own title bar (the profile tab): the title bar's buttons
 * call the onClick hooks, background work runs through onBackgroundTask, and the settings badge
 * shows while informs are pending.
 */
public abstract class BaseTabActivity extends ToolbarActivity {

    public ImageView settingBadge;

    /**
     * Runs off the main thread for each runBackgroundTask(taskId).
     */
    public void onBackgroundTask(int taskId, Object... args) {
    }

    @Override
    public void runTask(int taskId, Object... args) {
        onBackgroundTask(taskId, args);
    }

    public final void runBackgroundTask(int taskId) {
        runOnWorker(taskId);
    }

    public final void startActivitySafely(Intent intent) {
        launch(intent);
    }

    public void onClickTitleLeft() {
    }

    public void onClickTitleRight() {
    }

    public void onClickChatNotification() {
    }

    public void onClickMenu() {
    }

    /**
     * Sets up the toolbar and connects the title bar's buttons that the layout has: location
     * (left), notifications (right) and private chat notifications.
     */
    public final void initBaseViews() {
        try {
            initActionBar(null, false);
            View locationButton = findViewById(R.id.location_btn_layout);
            if (locationButton != null) {
                locationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTitleLeft();
                    }
                });
            }
            View notificationButton = findViewById(R.id.notification_btn_layout);
            if (notificationButton != null) {
                notificationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTitleRight();
                    }
                });
            }
            View chatNotificationButton = findViewById(R.id.privatechat_notification_btn_layout);
            if (chatNotificationButton != null) {
                chatNotificationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickChatNotification();
                    }
                });
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the settings badge while at least one inform is pending.
     */
    public final void refreshBaseState() {
        try {
            if (settingBadge != null) {
                settingBadge.setVisibility(BadgeCounter.countPendingInforms() > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The menu button opens the settings screen.
     */
    public final void showMenu() {
        launch(new Intent(this, FCSettingActivity.class));
    }
}
