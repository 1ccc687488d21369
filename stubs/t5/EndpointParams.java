package t5;

/**
 * Stand-in for the AWS SDK's service EndpointParameters: custom endpoint, region and the
 * dual-stack and FIPS flags (null counts as unset).
 */
public final class EndpointParams {
    public final String endpoint;
    public final String region;
    public final Boolean useDualStack;
    public final Boolean useFips;

    public EndpointParams(String endpoint, String region, Boolean useDualStack, Boolean useFips) {
        this.endpoint = endpoint;
        this.region = region;
        this.useDualStack = useDualStack;
        this.useFips = useFips;
    }
}
