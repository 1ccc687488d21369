// Stand-in for a backoff settings record (renamed settings.BackoffConfig): when it expires, its
// jitter and clamp, the base delay, the growth factor and the maximum attempts.
package settings;

import config.Jitter;
import retry.Clamp;

public class BackoffConfig {
    public final long expiresAtMillis;
    public final Jitter jitter;
    public final Clamp clamp;
    public final double baseDelay;
    public final double multiplier;
    public final int maxAttempts;

    public BackoffConfig(long expiresAtMillis, Jitter jitter, Clamp clamp, double baseDelay, double multiplier, int maxAttempts) {
        this.expiresAtMillis = expiresAtMillis;
        this.jitter = jitter;
        this.clamp = clamp;
        this.baseDelay = baseDelay;
        this.multiplier = multiplier;
        this.maxAttempts = maxAttempts;
    }
}
