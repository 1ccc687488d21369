// Stand-in for the AWS SDK for Kotlin's Cognito user pools model ChallengeNameType
// (cognitoidentityprovider-jvm, which is not on the build's class path): the challenge's wire name.
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

public final class ChallengeNameType {
    private final String value;

    public ChallengeNameType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
