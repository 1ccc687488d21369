// Stand-in for the AWS SDK's Cognito user pools model ListDevicesRequest.
package app.device;

public final class ListDevicesRequest {
    public String accessToken;
    public Integer limit;
    public String paginationToken;
}
