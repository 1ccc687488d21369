/*
 * Forwards exceptions and the current user id to Firebase Crashlytics and swallows any failure in
 * reporting. throwExceptionForDebug instead throws a RuntimeException every time it is called.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCMyInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FCFirebaseCrashlytics {

    public static void logException(Exception e) {
        try {
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.recordException(e);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void setUserId() {
        try {
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            // The id is read from FCMyInfo at call time, the same way analytics setUserId reads
            // it.
            instance.setUserId(FCMyInfo.myFcid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void throwExceptionForDebug() {
        throw new RuntimeException("Test Crashlytics Exception");
    }
}
