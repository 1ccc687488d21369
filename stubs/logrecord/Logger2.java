// Stand-in for Smithy Kotlin's telemetry LogRecordBuilder (renamed logrecord.Logger2): a log record
// being built (its message, cause and key-value pairs) and then emitted.
package logrecord;

import kotlin.jvm.functions.Function0;

public interface Logger2 {
    void setEvent(Function0<?> message);

    void setThrowable(Throwable throwable);

    void putValue(Object value, String key);

    void emit();
}
