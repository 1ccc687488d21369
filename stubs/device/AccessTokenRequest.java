// Stand-in for the AWS SDK's Cognito user pools model GetUserRequest (renamed device.AccessTokenRequest).
package device;

public final class AccessTokenRequest {
    public String accessToken;
}
