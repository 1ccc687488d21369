package app.device;

import java.util.Map;

/**
 * Stand-in for the AWS SDK's Cognito user pools model GetTokensFromRefreshTokenRequest: the request's members, as given.
 */
public final class RefreshTokenRequest {
    public final String clientId;
    public final Map<String, String> clientMetadata;
    public final String clientSecret;
    public final String deviceKey;
    public final String refreshToken;

    public RefreshTokenRequest(String clientId, Map<String, String> clientMetadata, String clientSecret, String deviceKey, String refreshToken) {
        this.clientId = clientId;
        this.clientMetadata = clientMetadata;
        this.clientSecret = clientSecret;
        this.deviceKey = deviceKey;
        this.refreshToken = refreshToken;
    }
}
