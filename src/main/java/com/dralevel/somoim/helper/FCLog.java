package com.dralevel.somoim.helper;

import android.util.Log;

import com.dralevel.somoim.FCApp;

/**
 * The app's log. Each line is tagged with the calling class (without the root package) and
 * method. exLog and eLog always log; the trace, message, debug and check logs (tLog, mLog, dLog,
 * cLog) and i, v, d, e, w only in debug mode.
 */
public class FCLog {

    private static final String TAG = "FC";

    /**
     * The first frame outside this class and the stack walk itself (their number differs between
     * runtimes), as "package.Class.method()" without the root package.
     */
    private static String caller() {
        try {
            for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                String className = element.getClassName();
                if (className.equals(FCLog.class.getName()) || className.equals(Thread.class.getName())
                        || className.startsWith("dalvik.system.")) {
                    continue;
                }
                return className.replace("com.dralevel.somoim.", "") + "." + element.getMethodName() + "()";
            }
        } catch (Exception e) {
            // No caller name then.
        }
        return "";
    }

    /**
     * Logs a caught exception with its stack trace.
     */
    public static void exLog(Throwable e) {
        Log.e(TAG, caller() + " : exception = " + e, e);
    }

    /**
     * Logs a caught exception as an error line: the prefix, then the exception's message.
     */
    public static void exLog(Throwable e, CharSequence prefix) {
        Log.e(TAG, caller() + " : " + prefix + e.getMessage());
    }

    public static void eLog(String message) {
        Log.e(TAG, caller() + " : " + message);
    }

    public static void tLog(String message) {
        if (FCApp.debugMode) Log.d(TAG, caller() + " : " + message);
    }

    /**
     * Marks entry into the calling method.
     */
    public static void mLog() {
        if (FCApp.debugMode) Log.d(TAG, caller());
    }

    public static void mLog(String message) {
        if (FCApp.debugMode) Log.d(TAG, caller() + " : " + message);
    }

    public static void dLog(String message) {
        if (FCApp.debugMode) Log.d(TAG, caller() + " : " + message);
    }

    public static void dLog2(String message) {
        if (FCApp.debugMode) Log.d(TAG, caller() + " : " + message);
    }

    public static void cLog(String message) {
        if (FCApp.debugMode) Log.d(TAG, caller() + " : " + message);
    }

    public static void i(String message) {
        if (FCApp.debugMode) Log.i(TAG, message);
    }

    public static void v(String message) {
        if (FCApp.debugMode) Log.v(TAG, message);
    }

    public static void d(String message) {
        if (FCApp.debugMode) Log.d(TAG, message);
    }

    public static void e(String message) {
        if (FCApp.debugMode) Log.e(TAG, message);
    }

    public static void w(String message) {
        if (FCApp.debugMode) Log.w(TAG, message);
    }
}
