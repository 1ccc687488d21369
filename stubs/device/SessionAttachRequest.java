// Stand-in for the AWS SDK's Cognito user pools model AssociateSoftwareTokenRequest (renamed device.SessionAttachRequest).
package device;

public final class SessionAttachRequest {
    public String accessToken;
    public String session;
}
