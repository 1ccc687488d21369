// Stand-in for the AWS SDK's Cognito identity model GetCredentialsForIdentityRequest (renamed
// identity.IdentityRequest).
package identity;

import java.util.Map;

public final class IdentityRequest {
    public String identityId;
    public Map<String, String> logins;
}
