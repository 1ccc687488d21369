// Stand-in for the AWS SDK for Kotlin's Cognito user pools model ResendConfirmationCodeRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

import java.util.Map;

import app.device.AnalyticsMetadataType;
import app.device.UserContextDataType;

public final class ResendConfirmationCodeRequest {
    public AnalyticsMetadataType analyticsMetadata;
    public String clientId;
    public Map<String, String> clientMetadata;
    public String secretHash;
    public UserContextDataType userContextData;
    public String username;
}
