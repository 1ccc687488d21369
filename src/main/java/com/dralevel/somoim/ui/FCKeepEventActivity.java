/*
 * Shows one upcoming event for each kept group. The events come either from the static
 * pendingEventHolder and pendingEvents set by newIntent and moved in by handleIntent, or, when
 * none were passed, from KeepGroupDbHelper.loadGroups through loadEvents. loadEvents keeps only
 * groups that have events, takes each group's first event, sorts the events, maps the groups by id
 * and hands both to a runnable on the UI thread. onCreate and reloadData both post
 * UiTaskRunnable(4) to redraw.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.amplifyframework.hub.DispatchRunnable;
import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;


import app.base.ToolbarActivity;

import app.db.KeepGroupDbHelper;

import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import app.state.PagingState;

import app.handlers.ActionTask2;
import app.handlers.MultiTypeAdapter;
import app.handlers.UiTaskRunnable;

public class FCKeepEventActivity extends ToolbarActivity {
    public FirebaseAnalytics analytics;

    public ChatIdMap eventHolder;
    public ArrayList events;
    public int startPageIndex;

    public View rootView;
    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(27, this);

    // Static intent payload (event holder + event list).
    public static ChatIdMap pendingEventHolder;
    public static ArrayList pendingEvents;

    public ArrayList loadedEvents;

    /**
     * Only one pending holder and list exist at a time; a second call before handleIntent replaces
     * the first.
     */
    public static Intent newIntent(FragmentActivity activity, ChatIdMap holder, ArrayList eventList) {
        Intent intent = new Intent(activity, FCKeepEventActivity.class);
        pendingEventHolder = holder;
        pendingEvents = eventList;
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // The pending values are moved into the instance and cleared, so a later launch without
        // newIntent starts with null events and falls back to the database.
        eventHolder = pendingEventHolder;
        events = pendingEvents;

        pendingEventHolder = null;
        pendingEvents = null;

        if (intent.hasExtra("currentPageStartIndex")) {
            startPageIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList loaded; // keepGroup
        setContentView(R.layout.activity_keepevent);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            dataModel = new PagingState();
            // A null or empty event list from the caller triggers the local database load.
            if (events == null || events.size() <= 0) {
                loaded = KeepGroupDbHelper.loadGroups();
                loadedEvents = loaded;
                loadEvents(loaded);
                postToApp(new ActionTask2(11, this));
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("\ucc1c\ud55c \ubaa8\uc784\uc5d0\uc11c \uc815\ubaa8\ub97c \uac1c\uc124\ud588\uc5b4\uc694", true);
            setRecyclerAdapter(new MultiTypeAdapter(this), false);
            if (startPageIndex > 0) {
                try {
                    int apiIndex;
                    int pageSize;
                    int basePx;

                    apiIndex = startPageIndex;
                    // The scroll target depends on the event list passed in; with no events,
                    // pageSize is 0 and nothing scrolls.
                    pageSize = events != null ? events.size() : 0;
                    if (pageSize != 0) {
                        basePx = PurchaseHelper.dpToPx(this, 20.0f);
                        PurchaseHelper.animateScrollTo(recyclerView, apiIndex, pageSize, basePx);
                    }
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            runOnUiThread(new UiTaskRunnable(4, this));
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, filter);

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitKeepGroup"));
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
    public final void reloadData() {
        runOnUiThread(new UiTaskRunnable(4, this));
        super.reloadData();
    }

    /**
     * Groups whose event list is null or empty after refreshEvents are skipped. The event list and
     * group list are built in the same order, but sortList reorders only the events, so groups are
     * looked up through the id map, not by position. On an exception nothing is dispatched.
     */
    public final void loadEvents(ArrayList groupList) {
        ArrayList eventList, groupChatIds;
        ChatIdMap eventHolder;
        int i;
        int size;

        try {
            eventList = new ArrayList();
            groupChatIds = new ArrayList();

            size = groupList.size();
            for (i = 0; i < size; ++i) {
                MoimGroup group = (MoimGroup) groupList.get(i);
                group.refreshEvents();
                if (group.eventList != null && group.eventList.size() != 0) {
                    Event firstEvent = group.getFirstEvent();
                    group.firstEvent = firstEvent;
                    eventList.add(firstEvent);
                    groupChatIds.add(group);
                }
            }
            Event.sortList(eventList);
            eventHolder = ChatIdMap.mapById(groupChatIds);
            eventList.size();
            runOnUiThread(new DispatchRunnable(this, eventList, eventHolder, 19));
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
