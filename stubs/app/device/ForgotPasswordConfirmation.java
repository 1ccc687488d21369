/*
 * Unlike the SDK's model, this stub has no builder and keeps Object's identity equals, hashCode
 * and toString.
 */
package app.device;

import java.util.Map;

/**
 * Stand-in for the AWS SDK's Cognito user pools model ConfirmForgotPasswordRequest: the request's members, as given.
 */
public final class ForgotPasswordConfirmation {
    public final AnalyticsMetadataType analyticsMetadata;
    public final String clientId;
    public final Map<String, String> clientMetadata;
    public final String confirmationCode;
    public final String password;
    public final String secretHash;
    public final UserContextDataType userContextData;
    public final String username;

    public ForgotPasswordConfirmation(AnalyticsMetadataType analyticsMetadata, String clientId, Map<String, String> clientMetadata, String confirmationCode, String password, String secretHash, UserContextDataType userContextData, String username) {
        this.analyticsMetadata = analyticsMetadata;
        this.clientId = clientId;
        this.clientMetadata = clientMetadata;
        this.confirmationCode = confirmationCode;
        this.password = password;
        this.secretHash = secretHash;
        this.userContextData = userContextData;
        this.username = username;
    }
}
