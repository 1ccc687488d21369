// Stand-in part of the Adrop ad SDK's GraphQL input objects: writes a field only when its value
// is present, as Apollo's generated input adapters do.
package inputs;

import com.apollographql.apollo3.api.Optional;

import java.util.Map;

final class InputMaps {
    private InputMaps() {
    }

    static void putPresent(Map<String, Object> map, String name, Optional<?> value) {
        if (value instanceof Optional.Present) {
            Object present = ((Optional.Present<?>) value).getValue();
            map.put(name, present instanceof AppContext ? ((AppContext) present).toMap() : present);
        }
    }
}
