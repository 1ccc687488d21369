// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.LongPreference): one stored long value.
package app.measurement;

public class LongPreference {
    private long value;

    public synchronized long get() {
        return value;
    }

    public synchronized void set(long value) {
        this.value = value;
    }
}
