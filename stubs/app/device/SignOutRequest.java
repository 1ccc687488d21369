package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model GlobalSignOutRequest: the request's members, as given.
 */
public final class SignOutRequest {
    public final String accessToken;

    public SignOutRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
