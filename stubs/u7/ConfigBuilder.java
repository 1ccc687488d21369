package u7;

/**
 * Stand-in for the AWS SDK's service client Config.Builder, configured by a builder block.
 */
public final class ConfigBuilder {
}
