// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.ServiceConfig): the measurement settings.
package app.measurement;

public class ServiceConfig {
    private final boolean sessionPersistent;

    public ServiceConfig(boolean sessionPersistent) {
        this.sessionPersistent = sessionPersistent;
    }

    public boolean isSessionPersistent() {
        return sessionPersistent;
    }
}
