package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model AnalyticsMetadataType.
 */
public final class AnalyticsMetadataType {
    public final String analyticsEndpointId;

    public AnalyticsMetadataType(String analyticsEndpointId) {
        this.analyticsEndpointId = analyticsEndpointId;
    }
}
