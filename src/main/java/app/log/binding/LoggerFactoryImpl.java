/*
 * Chooses once, at class load, which adapter wraps native loggers, then builds a fresh one on each
 * getLogger call. The static block probes for the level-based atLevel API on a logger named
 * version_check. If that probe throws NoSuchMethodError, compatBinding ends false and getLogger
 * returns FallbackLoggerAdapter; otherwise it returns NativeLoggerAdapter. On the fallback path it
 * may first compare the requesting class with this one before warning.
 */
package app.log.binding;

import app.report.ErrorReporter;
import app.log.LoggerFactory;
import app.log.LoggerProvider;
import app.nativelog.NativeLogManager;
import app.nativelog.NativeLogger;
import app.nativelog.level.NativeLevel;

import org.slf4j.helpers.f_2;
import org.slf4j.helpers.i_2;
import org.slf4j.helpers.j;

public final class LoggerFactoryImpl implements LoggerProvider {

    public static final LoggerFactoryImpl INSTANCE = new LoggerFactoryImpl();
    // false when the logger has no level-based API and the 1.x compatible binding is used
    public static final boolean compatBinding;

    static {
        boolean shouldUseCompatBinding = true;
        // The labelled block lets both stack-search failures assign compatBinding and jump past
        // the final assignment, so the blank final is set exactly once on every path.
        resolve: {
            try {
                NativeLogManager.getLogger("version_check").atLevel(NativeLevel.DEBUG);
            } catch (NoSuchMethodError ignored) {
                int initState = NativeLogManager.initializationState;
                NativeLogger workerLogger = NativeLogManager.getLogger(LoggerFactoryImpl.class.getName());
                // Compare the logger name with the class that requested it
                if (NativeLogManager.detectNameMismatch) {
                    // j.a is reused when set; if it is null and j.b is false, one i_2 is
                    // constructed (a SecurityException leaves it null) and j.b is set so later
                    // loads skip the attempt.
                    i_2 securityManager = j.a;
                    Class callerClass = null;
                    if (securityManager == null) {
                        if (j.b) {
                            securityManager = null;
                        } else {
                            securityManager = null;
                            try {
                                securityManager = new i_2();
                            } catch (SecurityException e) {}
                            j.a = securityManager;
                            j.b = true;
                        }
                    }
                    if (securityManager != null) {
                        Class[] classContext = securityManager.getClassContext();
                        String utilName = j.class.getName();
                        int index;
                        for (index = 0; index < classContext.length && !utilName.equals(classContext[index].getName()); index++) {}
                        if (index >= classContext.length) {
                            // Both failure branches skip the mismatch check and the fallback
                            // warning but still leave compatBinding false.
                            ErrorReporter.fail("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                            compatBinding = false;
                            break resolve;
                        }
                        // The entry two places past j's is taken as the caller: with j at index 1
                        // in a four-entry array, index 3 is used; in a three-entry array, 3 is out
                        // of range.
                        index += 2;
                        if (index >= classContext.length) {
                            ErrorReporter.fail("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                            compatBinding = false;
                            break resolve;
                        }
                        callerClass = classContext[index];
                    }
                    // isAssignableFrom holds when callerClass is this class or a supertype, so
                    // only other classes trigger the messages; a null callerClass skips them.
                    if (callerClass != null && !callerClass.isAssignableFrom(LoggerFactoryImpl.class)) {
                        f_2.e("Detected logger name mismatch. Given name: \"" + workerLogger.getName()
                                + "\"; computed name: \"" + callerClass.getName() + "\".");
                        f_2.e("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation");
                    }
                }
                workerLogger.warn("falling back to SLF4J 1.x compatible binding");
                shouldUseCompatBinding = false;
            }
            compatBinding = shouldUseCompatBinding;
        }
    }

    @Override
    public final LoggerFactory getLogger(String name) {
        NativeLogger workerLogger = NativeLogManager.getLogger(name);
        if (compatBinding) {
            return new NativeLoggerAdapter(workerLogger);
        }
        return new FallbackLoggerAdapter(workerLogger);
    }
}
