// Stand-in for the AWS SDK for Kotlin's Cognito user pools model ConfirmDeviceRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

public final class ConfirmDeviceRequest {
    public String accessToken;
    public String deviceKey;
    public String deviceName;
    public DeviceSecretVerifierConfigType deviceSecretVerifierConfig;
}
