/*
 * Shows the customer-center/help screen and fetches a title to show in it. onCreate sets the
 * toolbar and a ScreenAdapter of type 8, then asks for job 1. runTask job 1 requests
 * "join_groups/prepare_sc" and passes the response's opt1 string, possibly null, to a UI-thread
 * TaskRunnable with code 0.
 */
package com.dralevel.somoim.ui;

import android.os.Bundle;

import app.base.ToolbarActivity;
import com.dralevel.somoim.R;
import app.net.ApiClient;
import org.json.JSONObject;
import app.handlers.TaskRunnable;
import app.ui.ScreenAdapter;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

public class FCServiceCenterActivity extends ToolbarActivity  {
    public static final int DEFAULT_MODE = 0;
    public String serviceTitle;

    // onCreate
    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_servicecenter);

        try {
            this.initActionBar("고객센터/도움말", true);

            // Adapter type 8 selects the service-center layout. A failure here is logged and the
            // title request below is still queued.
            ScreenAdapter adapter = new ScreenAdapter(8, this);
            this.setRecyclerAdapter(adapter, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 1: load the official group title
        this.runOnWorker(1);
    }

    // runTask
    @Override
    public final void runTask(int job, Object... args) {
        // Error responses and codes other than 100 end quietly. Only exceptions are logged.
        if (job == 1) {
            try {
                // send request
                JSONObject reqData = ApiRequest.buildDeviceParams();
                ApiResponse response = ApiClient.parseResponse(ApiRequest.sendRequest("join_groups/prepare_sc", reqData, this));

                boolean hasError = response.hasError;
                int resultCode = response.resultCode;

                if (hasError == false) {
                    if (resultCode == 100) {
                        // parse respBody
                        JSONObject respBody = response.resultJson;
                        String title = null;
                        // A missing or JSON-null opt1 leaves title null, and that null is still
                        // handed on to the UI task.
                        if (respBody.isNull("opt1")==false){
                            title = respBody.getString("opt1");
                        }

                        // copy data
                        final String param_title = title;
                        // The title is copied into a final local and delivered through
                        // runOnUiThread because runTask is not assumed to run on the UI thread.
                        this.runOnUiThread(new TaskRunnable(this, 0, param_title));

                        return;
                    }
                };
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }
}
