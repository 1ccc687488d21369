// Stand-in for datatransport's BatchedLogRequest (renamed logs.LogBatch): the log requests sent in one upload.
package logs;

import java.util.ArrayList;
import java.util.List;

public class LogBatch {
    public final List<Object> logRequests = new ArrayList<>();

    @Override
    public String toString() {
        return "{\"logRequest\":" + logRequests.size() + "}";
    }
}
