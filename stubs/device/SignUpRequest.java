// Stand-in for the AWS SDK's Cognito user pools model SignUpRequest (renamed device.SignUpRequest).
package device;

import java.util.ArrayList;
import java.util.Map;

import app.device.AnalyticsMetadataType;
import app.device.UserContextDataType;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.AttributeType;

public final class SignUpRequest {
    public AnalyticsMetadataType analyticsMetadata;
    public String clientId;
    public Map<String, String> clientMetadata;
    public String password;
    public String secretHash;
    public ArrayList<AttributeType> userAttributes;
    public UserContextDataType userContextData;
    public String username;
    public ArrayList<AttributeType> validationData;
}
