// Stand-in for the AWS SDK's Cognito user pools model DeviceSecretVerifierConfigType (renamed device.SecretVerifierConfig).
package device;

public final class SecretVerifierConfig {
    public String passwordVerifier;
    public String salt;
}
