package p6;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

/**
 * Stand-in for the AWS SDK's endpoint attribute keys: CUSTOM marks an endpoint that the caller
 * gave rather than one resolved from the region.
 */
public final class EndpointKeys {
    public static final AttributeKey<Boolean> CUSTOM = new AttributeKey<>("CustomEndpoint");

    private EndpointKeys() {
    }
}
