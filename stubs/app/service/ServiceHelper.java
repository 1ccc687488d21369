// Stand-in for Google Analytics for Firebase measurement's service helper (renamed
// app.service.ServiceHelper): the measurement service it runs for and the logger it writes to.
package app.service;

import app.analytics.TrackingLogger;

public class ServiceHelper {

    public final Object service;

    private final TrackingLogger log;

    public ServiceHelper(Object service) {
        this.service = service;
        this.log = new TrackingLogger(this);
    }

    public TrackingLogger getLog() {
        return log;
    }
}
