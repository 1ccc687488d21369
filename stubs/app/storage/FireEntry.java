// Stand-in for Firebase's heartbeat result (HeartBeatResult): one user agent and the dates it was
// used on, under the renamed name its caller uses.
package app.storage;

import java.util.List;

public final class FireEntry {
    public final String userAgent;
    public final List<String> usedDates;

    public FireEntry(String userAgent, List<String> usedDates) {
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public List<String> getUsedDates() {
        return usedDates;
    }
}
