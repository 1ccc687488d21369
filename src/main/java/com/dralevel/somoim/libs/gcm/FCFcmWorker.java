package com.dralevel.somoim.libs.gcm;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import k3.i_2;
import k3.u_2;
import k3.v_2;

import app.compat.PushHandler;

import app.util2.PurchaseHelper;
import app.util2.SomoimHelper;

public class FCFcmWorker extends Worker {
    public FCFcmWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public v_2 doWork() {
        try {
            i_2 inputData = getInputData();
            Map values = inputData.b();
            HashMap hashMap = new HashMap();
            // Every key and value is cast to String; any other type throws ClassCastException,
            // which the catch below handles.
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                hashMap.put((String) entry.getKey(), (String) entry.getValue());
            }
            new PushHandler(getApplicationContext()).handleMessage(hashMap);
            return new u_2(i_2.b);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logNonFatal(e);
            // Both paths return the same result, so a failure does not change the outcome the
            // worker reports.
            return new u_2(i_2.b);
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        SomoimHelper.logError("worker is stopped!!");
    }
}
