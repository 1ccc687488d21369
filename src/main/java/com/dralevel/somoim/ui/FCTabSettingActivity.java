/*
 * Settings tab screen that shows a settings list and a badge for pending informs. It routes the
 * base-class hooks to the notification, private chat notification and settings screens. The static
 * needsRefresh flag lets other code ask for a redraw. onPause, onResume and refreshUI each clear
 * it and post UiTaskRunnable 25. When the configured ad type is 4, every resume takes the next
 * native ad from the tab bar and reloads if one is returned.
 */
package com.dralevel.somoim.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.base.NeighborBaseActivity;
import app.core.AppContext;
import app.handlers.IntentEventReceiver;
import app.handlers.ScreenAdapter;
import app.handlers.UiTaskRunnable;
import app.model.AppConfig;
import app.util.BadgeCounter;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

public class FCTabSettingActivity extends NeighborBaseActivity {

    /**
     * Set from outside through setShouldRefreshUI. onCreate clears it so a flag left over from
     * earlier does not force a redraw on first display.
     */
    public static boolean needsRefresh;

    public static void setShouldRefreshUI(boolean refresh) {
        needsRefresh = refresh;
    }

    /**
     * Returns null when no settings tab screen has resumed yet or it has been collected.
     */
    public static synchronized FCTabSettingActivity getInstance() {
        return activityRef != null ? (FCTabSettingActivity) activityRef.get() : null;
    }

    /**
     * Clears the static flag and redraws the screen now, as onPause does for a pending refresh.
     */
    public final void refreshUI() {
        synchronized (FCTabSettingActivity.this) {
            needsRefresh = false;
            runOnUiThread(new UiTaskRunnable(25, FCTabSettingActivity.this));
        }
    }
    public static WeakReference activityRef;
    public FirebaseAnalytics analytics;
    public boolean notificationsEnabled;
    public Bundle savedArgs;
    public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 17);

    @Override
    public final void runTask(int n, Object... ok) {
        switch (n) {
            case 1:
                SomoimUtil.fetchMyProfile();
                reloadData();
                break;
        }
        Context context = AppContext.appContext;
    }

    @Override
    public final void onSetupContent() {
        this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
        launch(FCNotificationActivity.createIntent(this, 55));
    }

    @Override
    public final void onLoadData() {
        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
        launch(FCPrivateChatNotificationActivity.createIntent(this, 55));
    }

    @Override
    public final void onRefreshData() {
        launch(new Intent(this, FCSettingActivity.class));
    }

    @Override
    public final void onBindViews() {
        refreshListWhenReady();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        needsRefresh = false;

        setContentView(R.layout.activity_tabsetting);
        analytics = FirebaseAnalytics.getInstance(this);


        try {
            // Has its own try block so a badge failure does not stop the title bar and list setup.
            BadgeCounter.updateInformTabBadge();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            setupTitleBar(3);

            int countOfInforms = BadgeCounter.countPendingInforms();
            boolean visibility = false;
            // The badge is shown only when at least one inform is pending.
            if (countOfInforms > 0) {
                visibility = true;
            }

            setSettingBadgeVisible(visibility);

            setRecyclerAdapter(new ScreenAdapter(20, this), false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        IntentFilter intentFilter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            clearActivityRef(this);

            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Clears the flag before posting the redraw, so a redraw requested while paused is drawn
        // once.
        if (needsRefresh) {
            synchronized (FCTabSettingActivity.this) {
                needsRefresh = false;
                FCTabSettingActivity.this.runOnUiThread(new UiTaskRunnable(25, FCTabSettingActivity.this));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Object settings;
        synchronized (FCTabSettingActivity.class) {
            activityRef = new WeakReference(this);
        }

        if (needsRefresh) {
            synchronized (FCTabSettingActivity.this) {
                needsRefresh = false;
                FCTabSettingActivity.this.runOnUiThread(new UiTaskRunnable(25, FCTabSettingActivity.this));
            }
        }

        try {
            settings = AppConfig.getInstance();

            // Only ad type 4 asks the tab bar for a native ad. Nothing reloads when none is
            // available.
            if (((AppConfig) settings).adType == 4) {
                FCTabBarActivity activity = FCTabBarActivity.getInstance();
                if (activity != null) {
                    this.savedArgs = activity.nextNativeAd();
                    if (this.savedArgs != null) {
                        Context context = AppContext.appContext;
                        try {
                            this.reloadData();
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Locks on the class, the same lock used by getInstance and the onResume block. It clears the
     * reference only when it is already null or points at the given activity.
     */
    public synchronized static void clearActivityRef(FCTabSettingActivity activity) {
        if ((activityRef == null) || (activityRef.get() == activity))
            activityRef = null;

    }
}
