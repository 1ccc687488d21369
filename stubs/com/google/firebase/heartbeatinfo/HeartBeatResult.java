// Stand-in for Firebase's HeartBeatResult (com.google.firebase.heartbeatinfo.HeartBeatResult,
// firebase-common): one user agent and the dates it was used on.
package com.google.firebase.heartbeatinfo;

import java.util.List;

public final class HeartBeatResult {
    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, List<String> usedDates) {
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
