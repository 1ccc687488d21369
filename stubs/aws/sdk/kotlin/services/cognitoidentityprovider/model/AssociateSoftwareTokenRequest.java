// Stand-in for the AWS SDK for Kotlin's Cognito user pools model AssociateSoftwareTokenRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

public final class AssociateSoftwareTokenRequest {
    public String accessToken;
    public String session;
}
