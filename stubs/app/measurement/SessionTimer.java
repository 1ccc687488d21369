// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.SessionTimer): times the engagement session; a pending timeout ends it.
package app.measurement;

import java.util.TimerTask;

public class SessionTimer {
    public TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
        }
    };
    public long lastUpdateNanos;
    public boolean engaged;

    public void update(boolean engaged, boolean force, long elapsedNanos) {
        this.engaged = engaged;
        this.lastUpdateNanos = elapsedNanos;
    }
}
