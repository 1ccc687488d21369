// Stand-in for the AWS SDK's Cognito user pools model VerifySoftwareTokenRequest (renamed
// app.device.DeviceRequest): the access token or session, the user's code from the authenticator
// app and the name given to that device.
package app.device;

public final class DeviceRequest {
    public String accessToken;
    public String friendlyDeviceName;
    public String session;
    public String userCode;
}
