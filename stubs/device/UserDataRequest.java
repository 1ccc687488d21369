// Stand-in for the AWS SDK's Cognito user pools model ResendConfirmationCodeRequest (renamed device.UserDataRequest).
package device;

import java.util.Map;

import app.device.AnalyticsMetadataType;
import app.device.UserContextDataType;

public final class UserDataRequest {
    public AnalyticsMetadataType analyticsMetadata;
    public String clientId;
    public Map<String, String> clientMetadata;
    public String secretHash;
    public UserContextDataType userContextData;
    public String username;
}
