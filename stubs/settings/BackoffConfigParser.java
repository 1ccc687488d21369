// Stand-in for a backoff settings reader (renamed settings.BackoffConfigParser): reads a
// BackoffConfig from JSON, given its owner (H).
package settings;

import org.json.JSONObject;

public interface BackoffConfigParser<H> {
    BackoffConfig createBackoffConfigFromJson(H owner, JSONObject json);
}
