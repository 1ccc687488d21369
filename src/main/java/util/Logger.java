package util;

import com.dralevel.somoim.helper.FCLog;

/**
 * The screens' log under its other names. Everything is written through FCLog: errors and
 * failures always, the rest in debug mode only. A tag, where given, leads the message.
 */
public final class Logger {

    private Logger() {
    }

    public static void exception(Throwable e) {
        FCLog.exLog(e);
    }

    public static void error(String message) {
        FCLog.eLog(message);
    }

    public static void error(Throwable e) {
        FCLog.exLog(e);
    }

    public static void error(String tag, String message, Throwable e) {
        FCLog.eLog(tag + " : " + message);
        FCLog.exLog(e);
    }

    public static void failure(String message) {
        FCLog.eLog(message);
    }

    public static void warn(String message) {
        FCLog.w(message);
    }

    public static void warn(String tag, String message) {
        FCLog.w(tag + " : " + message);
    }

    public static void info(String message) {
        FCLog.i(message);
    }

    public static void info(String tag, String message) {
        FCLog.i(tag + " : " + message);
    }

    public static void notice(String tag, String message) {
        FCLog.i(tag + " : " + message);
    }

    public static void debug(String message) {
        FCLog.dLog(message);
    }

    public static void trace(String message) {
        FCLog.tLog(message);
    }

    public static void verbose(String message) {
        FCLog.v(message);
    }

    public static void verbose(String tag, String message) {
        FCLog.v(tag + " : " + message);
    }
}
