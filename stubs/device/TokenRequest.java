// Stand-in for the AWS SDK's Cognito user pools model GlobalSignOutRequest (renamed device.TokenRequest).
package device;

public final class TokenRequest {
    public String accessToken;
}
