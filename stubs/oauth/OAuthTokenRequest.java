// Stand-in for the AWS SDK's SSO OIDC model CreateTokenRequest (renamed oauth.OAuthTokenRequest).
package oauth;

public final class OAuthTokenRequest {
    public String clientId;
    public String clientSecret;
    public String grantType;
    public String refreshToken;
}
