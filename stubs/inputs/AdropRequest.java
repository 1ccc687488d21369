// Stand-in for the Adrop ad SDK's GraphQL input object AdropRequest: an ad request for a unit,
// with the SDK's uid and what it knows of the app and device.
package inputs;

import com.apollographql.apollo3.api.Optional;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdropRequest {
    public final String uid;
    public final Optional<String> unit;
    public final Optional<String> platform;
    public final Optional<String> locale;
    public final Optional<String> timeZone;
    public final Optional<String> deviceModel;
    public final Optional<String> osVersion;
    public final Optional<String> sdkVersion;
    public final Optional<String> appVersion;
    public final Optional<AppContext> context;
    public final Optional<Boolean> portrait;
    public final Optional<Long> timestamp;
    /** Custom properties of the user; this SDK version sends none (null). */
    public final Optional<String> customProperty;
    public final Optional<String> adId;
    public final Optional<String> eventInfo;

    public AdropRequest(String uid, Optional<String> unit, Optional<String> platform, Optional<String> locale,
            Optional<String> timeZone, Optional<String> deviceModel, Optional<String> osVersion,
            Optional<String> sdkVersion, Optional<String> appVersion, Optional<AppContext> context,
            Optional<Boolean> portrait, Optional<Long> timestamp, Optional<String> customProperty,
            Optional<String> adId, Optional<String> eventInfo) {
        this.uid = uid;
        this.unit = unit;
        this.platform = platform;
        this.locale = locale;
        this.timeZone = timeZone;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.context = context;
        this.portrait = portrait;
        this.timestamp = timestamp;
        this.customProperty = customProperty;
        this.adId = adId;
        this.eventInfo = eventInfo;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        InputMaps.putPresent(map, "unit", unit);
        InputMaps.putPresent(map, "platform", platform);
        InputMaps.putPresent(map, "locale", locale);
        InputMaps.putPresent(map, "timeZone", timeZone);
        InputMaps.putPresent(map, "deviceModel", deviceModel);
        InputMaps.putPresent(map, "osVersion", osVersion);
        InputMaps.putPresent(map, "sdkVersion", sdkVersion);
        InputMaps.putPresent(map, "appVersion", appVersion);
        InputMaps.putPresent(map, "context", context);
        InputMaps.putPresent(map, "portrait", portrait);
        InputMaps.putPresent(map, "timestamp", timestamp);
        InputMaps.putPresent(map, "customProperty", customProperty);
        InputMaps.putPresent(map, "adId", adId);
        InputMaps.putPresent(map, "eventInfo", eventInfo);
        return map;
    }
}
