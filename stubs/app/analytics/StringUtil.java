// Stand-in for Google Analytics for Firebase measurement's config store (renamed
// app.analytics.StringUtil): server configs and loaded event editing engines, by app id.
package app.analytics;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    public final Map<String, Object> configs = new HashMap<>();

    public final Map<String, Object> engines = new HashMap<>();
}
