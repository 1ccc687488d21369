// Stand-in for the AWS SDK for Kotlin's Cognito user pools model SignUpRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

import java.util.ArrayList;
import java.util.Map;

import app.device.AnalyticsMetadataType;
import app.device.UserContextDataType;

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
