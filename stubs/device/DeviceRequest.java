// Stand-in for the AWS SDK's Cognito user pools model ConfirmDeviceRequest (renamed device.DeviceRequest).
package device;

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeviceSecretVerifierConfigType;

public final class DeviceRequest {
    public String accessToken;
    public String deviceKey;
    public String deviceName;
    public DeviceSecretVerifierConfigType deviceSecretVerifierConfig;
}
