/*
 * Receives FCM messages and routes any with a data payload. When remote work is enabled, it copies
 * the payload into a one-time FCFcmWorker request and enqueues it; otherwise PushHandler handles
 * it on the spot. An empty payload is only logged. A new token clears the registered flag and
 * registers the token again.
 */
package com.dralevel.somoim.libs.gcm;

import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.compat.PushHandler;

import app.core.AppContext;

import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

public class FCFirebaseMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage message) {
        try {
            Map<String, String> data = message.getData();
            // A null or empty data map is logged and dropped; notification-only messages arrive
            // with an empty map.
            if (data != null && data.size() > 0) {
                if (AppContext.isRemoteWorkEnabled()) {
                    LinkedHashMap values = new LinkedHashMap();
                    // The copy is a raw map, which putAll accepts where a Map<String, String>
                    // would not match its Map<String, Object> parameter.
                    for (String str : data.keySet()) {
                        values.put(str, data.get(str));
                    }
                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(FCFcmWorker.class);
                    // build throws IllegalStateException when the payload exceeds Data's size
                    // limit; the catch below then logs it and the message is dropped.
                    Data inputData = new Data.Builder().putAll(values).build();
                    requestBuilder.setInputData(inputData);
                    // Only from API 31 is the request marked expedited, with this policy for when
                    // the quota is used up; older levels skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
                    }
                    OneTimeWorkRequest request = requestBuilder.build();
                    // A chain of this one request, whose worker later hands the same values to
                    // PushHandler.
                    WorkManager.getInstance(this).beginWith(request).enqueue();
                } else {
                    // Handled directly on the service's calling thread, with no copy of the map.
                    new PushHandler(getApplicationContext()).handleMessage(data);
                }
            } else {
                SomoimHelper.logError("no data error!");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String str) {
        try {
            Context context = AppContext.application;
            // Cleared before registration, so the flag stays false if registerNotiId throws.
            SomoimUtil.putPrefBoolean("DBDidRegisterFCMToken", false);
            PushHelper.registerNotiId(str);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
