// Stand-in for Smithy Kotlin's telemetry Logger as its log-record builder calls it (renamed
// logger.LevelLogger): one method per level, each with an optional cause and a lazily built
// message.
package logger;

import kotlin.jvm.functions.Function0;

public interface LevelLogger {
    void error(Throwable cause, Function0<?> message);

    void warn(Throwable cause, Function0<?> message);

    void info(Throwable cause, Function0<?> message);

    void debug(Throwable cause, Function0<?> message);

    void trace(Throwable cause, Function0<?> message);
}
