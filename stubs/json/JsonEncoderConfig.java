// Stand-in for Firebase encoders' JsonDataEncoderBuilder (renamed json.JsonEncoderConfig): the encoders per type and the fallback.
package json;

import java.util.HashMap;
import java.util.Map;

public class JsonEncoderConfig {
    public final Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
