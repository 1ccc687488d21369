package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model DeleteWebAuthnCredentialRequest: the request's members, as given.
 */
public final class CredentialDeletionRequest {
    public final String accessToken;
    public final String credentialId;

    public CredentialDeletionRequest(String accessToken, String credentialId) {
        this.accessToken = accessToken;
        this.credentialId = credentialId;
    }
}
