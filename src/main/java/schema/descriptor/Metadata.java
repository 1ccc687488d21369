/*
 * Read-only accessors for an item's name, index, time source, enabled flag and timestamp values.
 */
package schema.descriptor;

import aws.smithy.kotlin.runtime.time.Instant;
import aws.smithy.kotlin.runtime.time.TimestampFormat;
import kotlin.time.TimeSource;

/**
 * Per-item properties; getFormatter takes one TimestampFormat.
 */
public interface Metadata {
   String getName();

   int getIndex();

   TimeSource getTimeSource();

   boolean isEnabled();

   Instant getFormatter(TimestampFormat format);

   long getTimestamp();
}
