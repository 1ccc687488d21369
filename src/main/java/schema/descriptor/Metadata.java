package schema.descriptor;

import app.check.GroupInfo;
import app.check.Timestamp;
import app.time.TimeSource;

/**
 * Per-item properties; getFormatter takes one GroupInfo format.
 */
public interface Metadata {
   String getName();

   int getIndex();

   TimeSource getTimeSource();

   boolean isEnabled();

   Timestamp getFormatter(GroupInfo format);

   long getTimestamp();
}
