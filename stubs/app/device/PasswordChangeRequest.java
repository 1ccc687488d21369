package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model ChangePasswordRequest: the request's members, as given.
 */
public final class PasswordChangeRequest {
    public final String accessToken;
    public final String previousPassword;
    public final String proposedPassword;

    public PasswordChangeRequest(String accessToken, String previousPassword, String proposedPassword) {
        this.accessToken = accessToken;
        this.previousPassword = previousPassword;
        this.proposedPassword = proposedPassword;
    }
}
