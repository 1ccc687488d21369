// Stand-in for the AWS SDK for Kotlin's Cognito user pools model RespondToAuthChallengeRequest
// (cognitoidentityprovider-jvm, which is not on the build's class path).
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

import java.util.Map;

import app.device.AnalyticsMetadataType;
import app.device.UserContextDataType;

public final class RespondToAuthChallengeRequest {
    public AnalyticsMetadataType analyticsMetadata;
    public ChallengeNameType challengeName;
    public Map<String, String> challengeResponses;
    public String clientId;
    public Map<String, String> clientMetadata;
    public String session;
    public UserContextDataType userContextData;
}
