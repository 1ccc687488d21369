// Stand-in for the AWS SDK retry jitter setting (renamed config.Jitter): kind picks the jitter.
package config;

public class Jitter {
    public final int kind;

    public Jitter(int kind) {
        this.kind = kind;
    }
}
