/*
 * WorkManager worker that rebuilds a string map from its input Data and passes it to
 * PushHandler.handleMessage. Failures are logged twice and still reported as success.
 */
package com.dralevel.somoim.libs.gcm;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.compat.PushHandler;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public class FCFcmWorker extends Worker {
    public FCFcmWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            Data inputData = getInputData();
            Map values = inputData.getKeyValueMap();
            HashMap messageData = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                // Each value is cast to String; a value of any other type throws
                // ClassCastException, which the catch below handles.
                messageData.put((String) entry.getKey(), (String) entry.getValue());
            }
            new PushHandler(getApplicationContext()).handleMessage(messageData);
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logNonFatal(e);
            // Success even on failure, so WorkManager neither retries the work nor marks it
            // failed.
            return ListenableWorker.Result.success();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        SomoimHelper.logError("worker is stopped!!");
    }
}
