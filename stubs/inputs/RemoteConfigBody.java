// Stand-in for the Adrop ad SDK's GraphQL input object RemoteConfigBody: what the SDK tells the
// server when it asks for its settings (uid, SDK version, hash of the display tag it holds, device
// info, production mode).
package inputs;

import com.apollographql.apollo3.api.Optional;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteConfigBody {
    public final String uid;
    public final String sdkVersion;
    public final String displayTagHash;
    public final Optional<String> info;
    public final Optional<Boolean> isProductionMode;

    public RemoteConfigBody(String uid, String sdkVersion, String displayTagHash, Optional<String> info,
            Optional<Boolean> isProductionMode) {
        this.uid = uid;
        this.sdkVersion = sdkVersion;
        this.displayTagHash = displayTagHash;
        this.info = info;
        this.isProductionMode = isProductionMode;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("sdkVersion", sdkVersion);
        map.put("displayTagHash", displayTagHash);
        InputMaps.putPresent(map, "info", info);
        InputMaps.putPresent(map, "isProductionMode", isProductionMode);
        return map;
    }
}
