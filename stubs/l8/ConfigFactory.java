package l8;

import ai.ConfigAction;

/**
 * Stand-in for the AWS SDK's service client factory: builds a client from a config block.
 */
public interface ConfigFactory {
    Object buildConfig(ConfigAction block);
}
