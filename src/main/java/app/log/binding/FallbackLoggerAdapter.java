/*
 * Wraps a logger and, for a requested level, returns a MultiTypeHolder bound to this adapter when
 * isEnabled reports that level on, otherwise the shared no-op logger.
 */
package app.log.binding;

import app.analytics.DeepLinkHolder;
import app.log.LogLevel;
import app.log.Logger2;
import app.ui.MultiTypeHolder;

public final class FallbackLoggerAdapter extends DeepLinkHolder {

    public FallbackLoggerAdapter(Object logger) {
        super(logger);
    }

    @Override
    public final Logger2 ofLevel(LogLevel level) {
        if (isEnabled(level)) {
            return new MultiTypeHolder(this, level);
        }
        return NoOpLoggers.NOOP_LOGGER;
    }
}
