/*
 * Lists the groups the user has kept, first from KeepGroupDbHelper and then refreshed from the
 * server. onCreate loads the stored list and posts UiTaskRunnable(6) to draw it, then calls
 * runOnWorker(1). runTask handles only id 1: it sends the stored group ids to
 * keep_group/get_keep_gis and, on success, posts the returned list with ListUpdateTask5. fromType
 * comes from an intent extra defaulting to 0 and is logged to analytics.
 */
package com.dralevel.somoim.ui;

import app.ui.JsonListParser;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;


import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.MoimGroup;

import app.db.KeepGroupDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

import app.state.PagingState;

import app.handlers.ListUpdateTask5;
import app.handlers.MultiTypeAdapter;
import app.handlers.ClickHandler;
import app.handlers.UiTaskRunnable;

public class FCKeepGroupActivity extends ToolbarActivity {

    public int fromType;
    public static final int defaultFromType = 0;

    public ArrayList keepGroups;

    public final ClickHandler clickHandler = new ClickHandler(5, this);
    public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(28, this);

    public View rootView;

    public FirebaseAnalytics analytics;

    /**
     * fromType goes in as an extra and handleIntent reads it back, falling back to
     * defaultFromType.
     */
    public static Intent newIntent(Activity packageContext, int fromType) {
        Intent intent = new Intent(packageContext, FCKeepGroupActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        this.fromType = intent.getIntExtra("fromType", defaultFromType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keepgroup);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            dataModel = new PagingState();
            // If this load throws, keepGroups stays null and runTask later sends an empty gids
            // array.
            keepGroups = KeepGroupDbHelper.loadGroups();
        }
        catch (Exception localException) {
            SomoimHelper.logException(localException);
        }

        try {
            initActionBar("\ub0b4 \ucc1c \ubaa8\uc784", true);

            setRecyclerAdapter(new MultiTypeAdapter(this), false);
            runOnUiThread(new UiTaskRunnable(6, this));
        }
        catch (Exception localException2) {
            SomoimHelper.logException(localException2);
        }

        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, filter);

        // Starts the server refresh after the stored list is shown and the receiver is registered.
        runOnWorker(1);

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitKeepGroup"));
        analytics.logEvent("fc_visit_keep_group", SomoimHelper.buildFromTypeOnlyBundle(fromType));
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
        runOnUiThread(new UiTaskRunnable(6, this));
        super.reloadData();
    }

    @Override
    public final void runTask(int taskId, Object... args) {
        boolean running;
        // Only task 1 is handled; other ids return at once.
        if (taskId != 1) {
            return;
        }

        // The shared dataModel flag keeps a second refresh from starting while one is in flight.
        running = dataModel.runningRequestToServer;
        if (running) {
            return;
        }

        dataModel.runningRequestToServer = true;
        try {
            JSONArray groupIds = new JSONArray();
            if (keepGroups != null) {
                int size = keepGroups.size();
                for (int i = 0; i < size; ++i) {
                    // Ids are sent in the order the database returned the groups.
                    groupIds.put(((MoimGroup) keepGroups.get(i)).groupId);
                }
            }
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gids", groupIds);

            ArrayList updatedKeepGroups = new ArrayList();
            ApiRequest req = ApiRequest.createWithCallback("keep_group/get_keep_gis", params, this, new JsonListParser(7, updatedKeepGroups));
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            // Only an error-free response with result code 100 replaces the list; otherwise the
            // stored list stays on screen.
            if (!resp.hasError && resp.resultCode == 100) {
                runOnUiThread(new ListUpdateTask5(this, 14, updatedKeepGroups));
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
        finally {
            // Always cleared, even after an exception, so a later runTask(1) can run.
            dataModel.runningRequestToServer = false;
        }
    }
}
