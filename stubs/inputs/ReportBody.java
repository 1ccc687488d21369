// Stand-in for the Adrop ad SDK's GraphQL input object ReportBody: one metric event, by the
// SDK's uid, with its type, details and time.
package inputs;

import com.apollographql.apollo3.api.Optional;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportBody {
    public final String uid;
    public final String type;
    public final Optional<String> eventInfo;
    public final long timestamp;

    public ReportBody(String uid, String type, Optional<String> eventInfo, long timestamp) {
        this.uid = uid;
        this.type = type;
        this.eventInfo = eventInfo;
        this.timestamp = timestamp;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("type", type);
        InputMaps.putPresent(map, "eventInfo", eventInfo);
        map.put("timestamp", timestamp);
        return map;
    }
}
