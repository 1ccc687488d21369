// Stand-in for the AWS SDK's Cognito user pools model RespondToAuthChallengeRequest (renamed device.ChallengeRequest).
package device;

import java.util.Map;

import aws.sdk.kotlin.services.cognitoidentityprovider.model.ChallengeNameType;

import app.device.AnalyticsMetadataType;
import app.device.UserContextDataType;

public final class ChallengeRequest {
    public AnalyticsMetadataType analyticsMetadata;
    public ChallengeNameType challengeName;
    public Map<String, String> challengeResponses;
    public String clientId;
    public Map<String, String> clientMetadata;
    public String session;
    public UserContextDataType userContextData;
}
