package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model GetUserRequest: the request's members, as given.
 */
public final class UserLookupRequest {
    public final String accessToken;

    public UserLookupRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
