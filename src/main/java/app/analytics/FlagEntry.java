/*
 * Holds a key, an enabled flag and an expiry value, all fixed by the constructor.
 */
package app.analytics;

public final class FlagEntry {
    public final boolean enabled;
    public final String key;
    public final long expiresAt;

    public FlagEntry(String key, boolean enabled, long expiresAt) {
        this.key = key;
        this.enabled = enabled;
        this.expiresAt = expiresAt;
    }
}
