/*
 * Thin static facade: each method makes one call, passes its arguments unchanged and returns that
 * call's result, so behaviour and failures are those of the callee. The class's only state is
 * dateFormat, which none of its own methods read or write.
 */
package app.util;

import android.os.Bundle;

import com.dralevel.somoim.helper.FCFirebaseCrashlytics;
import com.dralevel.somoim.helper.FCLog;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Logging, crash reporting and display formats. The log members write through FCLog; the
 * formats and the other helpers are SomoimHelper's and PurchaseHelper's.
 */
public abstract class AppHelper {

    // Shared "yyyy년 M월 d일 EEE요일" format, made on first use by its callers.
    public static SimpleDateFormat dateFormat;

    public static void logException(Exception e) {
        FCLog.exLog(e);
    }

    /**
     * logError and logMessage both go to FCLog.eLog, so their output is at the same level and
     * cannot be told apart in the log.
     */
    public static void logError(String message) {
        FCLog.eLog(message);
    }

    public static void logMessage(String message) {
        FCLog.eLog(message);
    }

    public static void logVerbose(String message) {
        FCLog.v(message);
    }

    /**
     * Records a non-fatal exception with the crash reporter.
     */
    public static void reportException(Exception e) {
        // Unlike logException, which writes through FCLog, this goes only to the crash reporter; a
        // caller that wants both must call both.
        FCFirebaseCrashlytics.logException(e);
    }

    public static boolean isMainThread() {
        return SomoimHelper.isMainThread();
    }

    /**
     * A GeneralSecurityException from SomoimHelper is not caught here, so the caller must handle a
     * bad key or bad input.
     */
    public static String decryptAes(String input, String key) throws GeneralSecurityException {
        return SomoimHelper.decryptAes(input, key);
    }

    public static String formatDateInt(int time) {
        return SomoimHelper.formatDateInt(time);
    }

    /**
     * This calls SomoimHelper.formatChatTime, not formatDateInt, so its output follows the
     * chat-time format.
     */
    public static String formatDateFromInt(int time) {
        return SomoimHelper.formatChatTime(time);
    }

    public static String formatTimeOrStamp(long value) {
        return SomoimHelper.formatTimeValue(value);
    }

    public static String formatAmPmTime(long value) {
        return SomoimHelper.formatAmPmTime(value);
    }

    public static String formatDisplayName(String interestId) {
        return SomoimHelper.withInterestName(interestId);
    }

    public static Bundle buildFirstJoinBundle(int joinKind, int reviewChoice) {
        return SomoimHelper.buildFirstJoinBundle(joinKind, reviewChoice);
    }

    public static Bundle buildFcTestOnlyBundle(String fcTest) {
        return SomoimHelper.buildFcTestOnlyBundle(fcTest);
    }

    public static void syncNotifications() {
        SomoimHelper.syncNotifications();
    }

    public static int countActiveItems(ArrayList<String> itemIdList) {
        return PurchaseHelper.countActiveItems(itemIdList);
    }
}
