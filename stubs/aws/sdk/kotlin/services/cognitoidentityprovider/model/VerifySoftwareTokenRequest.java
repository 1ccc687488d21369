// Stand-in for the AWS SDK for Kotlin's Cognito user pools model VerifySoftwareTokenRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path): the access token or
// session, the user's code from the authenticator app and the name given to that device.
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

public final class VerifySoftwareTokenRequest {
    public String accessToken;
    public String friendlyDeviceName;
    public String session;
    public String userCode;
}
