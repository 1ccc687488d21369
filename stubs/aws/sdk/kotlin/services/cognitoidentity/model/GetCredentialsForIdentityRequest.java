// Stand-in for the AWS SDK for Kotlin's Cognito identity model GetCredentialsForIdentityRequest
// (cognitoidentity-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentity.model;

import java.util.Map;

public final class GetCredentialsForIdentityRequest {
    public String identityId;
    public Map<String, String> logins;
}
