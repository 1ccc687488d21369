// Stand-in for WorkManager's Preference entity: a key with a long value (null when unset).
package androidx.work.impl.model;

public class Preference {

    public final String key;

    public final Long longValue;

    public Preference(String key, Long longValue) {
        this.key = key;
        this.longValue = longValue;
    }
}
