// Stand-in for the AWS SDK's Cognito user pools model ChallengeNameType (renamed device.ChallengeName): the challenge's wire name.
package device;

public final class ChallengeName {
    private final String value;

    public ChallengeName(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
