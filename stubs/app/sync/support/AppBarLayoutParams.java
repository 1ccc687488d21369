// Stand-in for WorkManager's Preference entity (renamed app.sync.support.AppBarLayoutParams): a
// key with a long value (null when unset).
package app.sync.support;

public class AppBarLayoutParams {

    public final String key;

    public final Long longValue;

    public AppBarLayoutParams(String key, Long longValue) {
        this.key = key;
        this.longValue = longValue;
    }
}
