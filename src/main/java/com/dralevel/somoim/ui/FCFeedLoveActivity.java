/*
 * Lists the loves on one feed item. handleIntent reads the love type and the upper key from the
 * intent, and onCreate sets up the list adapter and starts work 1. runTask then sends both values
 * to select_feed_loves and, on result code 100, passes the parsed loves to the UI thread through
 * ListUpdateTask5.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.UploadQueue;

import org.json.JSONObject;

import app.util.SomoimHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.dispatch.MultiTypeDispatcher;

import app.handlers.MultiTypeAdapter;
import app.handlers.ListUpdateTask5;

public class FCFeedLoveActivity extends ToolbarActivity {

    public FirebaseAnalytics analytics;

    public int loveType;
    public String upperPK; // loveType 에 일치하는 pk
    public boolean amIWriter;

    public UploadQueue loves;

    /**
     * The tab number travels as fromType.
     */
    public static Intent createIntent(Activity activity, int type, String PK, int activeTab, boolean amIWriter) {
        Intent i = new Intent(activity, FCFeedLoveActivity.class);
        i.putExtra("loveType", type);
        i.putExtra("upperPK", PK);
        i.putExtra("fromType", activeTab);
        i.putExtra("amIWriter", amIWriter);
        return i;
    }

    final private static int TASK_LOAD_DATA = 1;

    @Override
    public final void runTask(int what, Object... containers) {
        // Response errors and codes other than 100 end the task quietly; exceptions are only
        // logged, and no error is shown to the user.
        if (what == TASK_LOAD_DATA) {
            try {
                JSONObject jsonObject = ApiRequest.buildDeviceParams();
                jsonObject.put("up_pk", upperPK);
                jsonObject.put("typ", loveType);

                // This local list hides the loves field; the field is never set here, and the
                // parsed list goes straight to ListUpdateTask5.
                UploadQueue loves = new UploadQueue();
                MultiTypeDispatcher parser = new MultiTypeDispatcher(22, loves);
                ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("feed_loves/select_feed_loves", jsonObject, this, parser));
                if (response.hasError) {
                    return;
                }

                int code = response.resultCode;
                if (code == 100) {
                    runOnUiThread(new ListUpdateTask5(this, 8, loves));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        loveType = intent.getIntExtra("loveType", 0);
        if (intent.hasExtra("upperPK")) {
            upperPK = intent.getStringExtra("upperPK");
        }
        int calledFromType = intent.getIntExtra("fromType", 0);
        amIWriter = intent.getBooleanExtra("amIWriter", false);
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.z_activity_feedlove);

        analytics = FirebaseAnalytics.getInstance(this);
        String menuTitle = "좋아요";
        try {
            initActionBar(menuTitle, true);
            setRecyclerAdapter(new MultiTypeAdapter(this), false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 1 is TASK_LOAD_DATA, the only work runTask handles.
        runOnWorker(1);

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedLove"));
    }
}
