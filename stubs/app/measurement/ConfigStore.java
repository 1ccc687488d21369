// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.ConfigStore): the stored remote settings.
package app.measurement;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map<String, String> values = new HashMap<>();
}
