package app.identity.model;

import java.util.Map;

/**
 * Stand-in for the AWS SDK's Cognito identity model GetIdRequest: the request's members, as given.
 */
public final class IdentityIdRequest {
    public final String accountId;
    public final String identityPoolId;
    public final Map<String, String> logins;

    public IdentityIdRequest(String accountId, String identityPoolId, Map<String, String> logins) {
        this.accountId = accountId;
        this.identityPoolId = identityPoolId;
        this.logins = logins;
    }
}
