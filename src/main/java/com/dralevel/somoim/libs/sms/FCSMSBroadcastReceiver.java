/*
 * Receives the SMS Retriever broadcast, takes the first phone-number-shaped match from the message
 * body, and rebroadcasts it on the app-wide "com.dralevel.somoim.BC_TOTAL" action as a type 205
 * event. onReceive handles only SMS_RETRIEVED_ACTION and switches on the delivered Status. On
 * success it passes the extracted value, or null, to sendSmsNumber, which drops blank values;
 * timeout and other status codes are only logged.
 */
package com.dralevel.somoim.libs.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;

import app.core.AppContext;

import app.util.TextHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public class FCSMSBroadcastReceiver extends BroadcastReceiver {
    public FCSMSBroadcastReceiver() {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {

            // Other actions are ignored. The outer catch also absorbs a missing extras bundle or
            // status, which would otherwise throw here.
            if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch(status.getStatusCode()){
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String _message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        String verifyNum = null;
                        // 메시지에서 번호 부분을 추출한다.
                        if (!TextHelper.isBlank(_message)) {
                            try {
                                // Patterns.PHONE matches phone-number-like character runs, and a
                                // single find() keeps only the first match in the message.
                                Matcher matcher = Patterns.PHONE.matcher(_message);
                                if (matcher.find()) {
                                    verifyNum = matcher.group();
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        }
                        // verifyNum is still null when the body is blank, nothing matched or
                        // matching threw; sendSmsNumber is called anyway and logs that case.
                        sendSmsNumber(verifyNum);
                        break;

                    case CommonStatusCodes.TIMEOUT:
                        SomoimHelper.logError("Waiting for SMS timed out (5 minutes)");
                        break;
                    default:
                        SomoimHelper.logError("error : " + status.getStatusCode());
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    /**
     * Blank or null input is logged and no broadcast is sent. Otherwise listeners on the action
     * receive type 205 with the number in "option1".
     */
    public static void sendSmsNumber(String verifyNum) {

        if (TextHelper.isBlank(verifyNum)) {
            SomoimHelper.logError("verifyNum is null error : " + verifyNum);
            return;
        }
        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
        intent.putExtra("type", 205);
        intent.putExtra("option1", verifyNum);

        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);

    }



}
