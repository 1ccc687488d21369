/*
 * Holds the shared no-op logger returned for disabled levels.
 */
package app.log.binding;

import app.log.LoggerBase;
import app.log.NopLogger;

public abstract class NoOpLoggers {

    public static final LoggerBase NOOP_LOGGER = NopLogger.INSTANCE;

}
