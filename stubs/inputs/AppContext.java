// Stand-in for the Adrop ad SDK's GraphQL input object AppContext: the size of the device's
// screen, sent with an ad request.
package inputs;

import com.apollographql.apollo3.api.Optional;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppContext {
    public final Optional<Double> width;
    public final Optional<Double> height;

    public AppContext(Optional<Double> width, Optional<Double> height) {
        this.width = width;
        this.height = height;
    }

    Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        InputMaps.putPresent(map, "width", width);
        InputMaps.putPresent(map, "height", height);
        return map;
    }
}
