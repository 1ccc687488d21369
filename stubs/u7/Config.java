package u7;

/**
 * Stand-in for the AWS SDK's service client Config, built from its builder.
 */
public final class Config {
    public final ConfigBuilder builder;

    public Config(ConfigBuilder builder) {
        this.builder = builder;
    }
}
