package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model RevokeTokenRequest: the request's members, as given.
 */
public final class TokenRevocationRequest {
    public final String clientId;
    public final String clientSecret;
    public final String token;

    public TokenRevocationRequest(String clientId, String clientSecret, String token) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.token = token;
    }
}
