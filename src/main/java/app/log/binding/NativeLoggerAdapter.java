/*
 * Adapts a native logger to the level-based API: ofLevel maps each of the five LogLevel values to
 * the matching NativeLevel and wraps the handle from atLevel in a NativeLoggerWrapper.
 * LoggerFactoryImpl creates it only when compatBinding is true.
 */
package app.log.binding;

import app.analytics.DeepLinkHolder;
import app.check.Assertions;
import app.log.LogLevel;
import app.log.Logger2;
import app.nativelog.NativeLogger;
import app.nativelog.builder.NativeHandle;
import app.nativelog.level.NativeLevel;
import app.ui.NativeLoggerWrapper;

import java.util.Objects;

public final class NativeLoggerAdapter extends DeepLinkHolder {

    public NativeLoggerAdapter(Object nativeLogger) {
        super(nativeLogger);
    }

    @Override
    public final Logger2 ofLevel(LogLevel level) {
        NativeLogger nativeLogger = (NativeLogger) this.target;
        NativeLevel nativeLevel = null;
        switch (level) {
            case Trace: nativeLevel = NativeLevel.TRACE; break;
            case Debug: nativeLevel = NativeLevel.DEBUG; break;
            case Info : nativeLevel = NativeLevel.INFO;  break;
            case Warning: nativeLevel = NativeLevel.WARN; break;
            case Error  : nativeLevel = NativeLevel.ERROR; break;
            // Any other LogLevel reaches Assertions.noBranchMatched and, if that returns, yields
            // null.
            default: {
                Assertions.noBranchMatched();
                return null;
            }
        }
        NativeHandle handle = nativeLogger.atLevel(nativeLevel);
        return new NativeLoggerWrapper(Objects.requireNonNull(handle));
    }
}
