/*
 * Shows the kept events of kept groups from KeepGroupEventsDb, where each group's
 * earliestEventTime packs an event id and an occurrence id as id times 10000 plus occurrence. It
 * also decides whether to show a push onboarding alert, setting pushAlertShown from a saved snooze
 * time and the notification permission or setting. dismissPushAlert clears the flag and redraws.
 * onStart calls it when pendingPushAlert is set. Permission results are passed on to
 * permissionRequester when one exists.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.db.KeepGroupEventsDb;

import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;

import app.util.PermissionHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.dispatch.MultiTypeDispatcher;

import app.state.PagingState;

import app.handlers.ActionTask2;
import app.handlers.ItemAdapter;
import app.handlers.ClickHandler;
import app.handlers.UiTaskRunnable;
import com.dralevel.somoim.helper.FCDateHelper;

public class FCKeepGroupEventActivity extends ToolbarActivity {
    public static final int defaultFromType = 0;

    public FirebaseAnalytics analytics;

    /**
     * Consumed in onStart, which clears it and dismisses the alert.
     */
    public boolean pendingPushAlert;
    public boolean pushAlertShown;
    public PermissionHelper permissionRequester;

    public ChatIdMap eventHolder;
    public ArrayList keepEvents;

    public HashMap eventStates = new HashMap();
    public int fromType;
    public final ClickHandler pushAlertListener = new ClickHandler(7, this);
    public View rootView;

    public final MultiTypeDispatcher onboardingListener = new MultiTypeDispatcher(27, this);

    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(29, this);

    @Override
    public final void handleIntent(Intent intent) {
        this.fromType = intent.getIntExtra("fromType", defaultFromType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keepgroupevent);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            dataModel = new PagingState();

            // Load the kept events.
            loadKeepEvents(null);

            checkPushOnboarding();
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("\ucc1c\ud55c \uc815\ubaa8", true);

            setRecyclerAdapter(new ItemAdapter(this), false);

            runOnUiThread(new UiTaskRunnable(7, this));
        }
        catch (Exception localException2) {
            SomoimHelper.logException(localException2);
        }

        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, filter);

        postToApp(new ActionTask2(12, this));

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitKeepGroupEvent"));
        analytics.logEvent("fc_visit_keep_group_event", SomoimHelper.buildFromTypeOnlyBundle(fromType));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(notificationReceiver);
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            if (permissionRequester != null) {
                permissionRequester.handleResult(requestCode, permissions, grantResults);
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Lets a dismissal requested while the activity was not started take effect on the next start.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (pendingPushAlert) {
            pendingPushAlert = false;
            dismissPushAlert();
        }
    }

    /**
     * Sets pushAlertShown; it always starts at false, so any early return leaves the alert hidden.
     */
    public final void checkPushOnboarding() {
        int alertCooldownLimit;
        int skipUntilSeconds;

        try {
            boolean alertShown = false;
            pushAlertShown = alertShown;
            int nowSeconds = SomoimUtil.nowTimeInt();
            skipUntilSeconds = SomoimUtil.getPrefInt("DBKeepGroupEventAlertTriggerClickLaterTime", 0);
            alertCooldownLimit = nowSeconds - FCDateHelper.WEEKS_1_SECONDS;
            // Suppressed while the saved time is positive and later than now minus
            // FCDateHelper.WEEKS_1_SECONDS; a saved value of 0 never suppresses.
            if (skipUntilSeconds > 0 && skipUntilSeconds > alertCooldownLimit) {
                SomoimHelper.formatDateInt(skipUntilSeconds);
                return;
            }

            // Where a permission is needed, only the permission check decides and the method
            // returns either way, so the notification setting below is not consulted.
            if (AppContext.needsPermission()) {
                boolean hasPermission = PermissionHelper.isGranted(this, 5);
                if (!hasPermission) {
                    alertShown = true;
                    pushAlertShown = alertShown;
                    analytics.logEvent("fc_push_onboarding_alert_impression", SomoimHelper.buildBaseBundle());
                }
                return;
            }

            // Otherwise the alert shows, and its impression is logged, only when notifications are
            // disabled.
            alertShown = PushHelper.isNotificationEnabled();
            if (!alertShown) {
                alertShown = true;
                pushAlertShown = alertShown;
                analytics.logEvent("fc_push_onboarding_alert_impression", SomoimHelper.buildBaseBundle());
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Hides the alert and redraws through reloadData.
     */
    public final void dismissPushAlert() {
        pushAlertShown = false;
        reloadData();
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new UiTaskRunnable(7, this));
        super.reloadData();
    }

    /**
     * selectedEvent is passed unchanged to the UI-thread runnable; onCreate passes null.
     */
    public final void loadKeepEvents(HashMap selectedEvent) {
        ArrayList groupList, eventList, groupChatIds;
        ChatIdMap eventHolder;
        int i;
        int size;

        try {
            // Load keep groups.
            groupList = KeepGroupEventsDb.loadAllGroups();

            eventList = new ArrayList();
            groupChatIds = new ArrayList();
            size = groupList.size();

            for (i = 0; i < size; ++i) {
                MoimGroup group = (MoimGroup) groupList.get(i);

                long eventTime = group.earliestEventTime;
                // For example, an earliestEventTime of 1230005 gives event id 123 and occurrence
                // id 5.
                int targetEventId = (int) (eventTime / 10000L);
                int targetOccurrenceId = (int) (eventTime % 10000L);
                group.refreshEvents();
                // refreshEvents runs before the lookup, so findEvent searches the group's current
                // events.
                Event matchedEvent = group.findEvent(targetEventId, targetOccurrenceId);

                // A group with no matching event is logged and dropped, so it is absent from both
                // lists.
                if (matchedEvent == null) {
                    SomoimHelper.logError("no event error => (" + group.groupName + ") " + group.earliestEventTime);
                }
                else {
                    eventList.add(matchedEvent);
                    groupChatIds.add(group);
                }
            }

            // The events stay in database order with no sort, and each group is found through this
            // id map.
            eventHolder = ChatIdMap.mapById(groupChatIds);
            eventList.size();
            runOnUiThread(new com.amplifyframework.storage.s3.b_2(this, eventList, eventHolder, selectedEvent, 3));
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
