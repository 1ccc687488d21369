package app.device;

/**
 * Stand-in for the AWS SDK's Cognito user pools model UserContextDataType.
 */
public final class UserContextDataType {
    public final String encodedData;
    public final String ipAddress;

    public UserContextDataType(String encodedData, String ipAddress) {
        this.encodedData = encodedData;
        this.ipAddress = ipAddress;
    }
}
