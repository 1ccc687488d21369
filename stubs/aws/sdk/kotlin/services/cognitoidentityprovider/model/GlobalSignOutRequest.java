// Stand-in for the AWS SDK for Kotlin's Cognito user pools model GlobalSignOutRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

public final class GlobalSignOutRequest {
    public String accessToken;
}
