package com.dralevel.somoim.libs.gcm;

import app.adrop.a_2;

import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.compat.PushHandler;

import app.core.AppContext;

import app.util2.PushHelper;
import app.util2.SomoimHelper;
import app.util2.SomoimUtil;

import app.util.j;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import k3.a0_2;
import k3.f0_2;

import app.callback.o_2;

import app.sync.support.q_2;

public class FCFirebaseMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void c(o_2 message) {
        try {
            Map<String, String> data = message.h();
            // A null or empty payload is only logged and never handled.
            if (data != null && data.size() > 0) {
                if (AppContext.isRemoteWorkEnabled()) {
                    // Copying into a LinkedHashMap keeps the key order of data.
                    LinkedHashMap values = new LinkedHashMap();
                    for (String str : data.keySet()) {
                        values.put(str, data.get(str));
                    }
                    ib.b_2 requestBuilder = new ib.b_2(2, FCFcmWorker.class);
                    k3.i_2 inputData = new k3.i_2(values);
                    j.r(inputData);
                    ((q_2) requestBuilder.d).e = inputData;
                    // Only from API 31 does the request get this policy and the flag beside it;
                    // older levels skip both.
                    if (Build.VERSION.SDK_INT >= 31) {
                        f0_2 policy = f0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
                        q_2 spec = (q_2) requestBuilder.d;
                        spec.q = true;
                        spec.r = policy;
                    }
                    a0_2 request = requestBuilder.h();
                    l3.q_2 workManager = l3.q_2.e(this);
                    List requests = a_2.s(request);
                    // The request list must not be empty before work is started.
                    if (requests.isEmpty()) {
                        throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
                    }
                    new l3.o_2(workManager, requests).a();
                } else {
                    // When remote work is off, the message is handled directly in this callback.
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
    public void d(String str) {
        try {
            Context context = AppContext.application;
            // The flag is cleared before registering, so a failed registration leaves the token
            // marked as not registered.
            SomoimUtil.putPrefBoolean("DBDidRegisterFCMToken", false);
            PushHelper.registerNotiId(str);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
