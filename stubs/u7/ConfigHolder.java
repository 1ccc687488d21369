package u7;

/**
 * Stand-in for the AWS SDK's default service client, holding its Config.
 */
public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
