package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model ListWebAuthnCredentialsRequest: the request's members, as given.
 */
public final class PagedListRequest {
    public final String accessToken;
    public final Integer maxResults;
    public final String nextToken;

    public PagedListRequest(String accessToken, Integer maxResults, String nextToken) {
        this.accessToken = accessToken;
        this.maxResults = maxResults;
        this.nextToken = nextToken;
    }
}
