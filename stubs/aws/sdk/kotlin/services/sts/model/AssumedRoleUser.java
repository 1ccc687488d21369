// Stand-in for the AWS SDK for Kotlin's STS model AssumedRoleUser (sts-jvm, which is not on the
// build's class path): the assumed role's id and ARN as the STS reply gives them, and the Builder
// that the STS response reader fills field by field.
package aws.sdk.kotlin.services.sts.model;

public final class AssumedRoleUser {
    private final String assumedRoleId;
    private final String arn;

    public AssumedRoleUser(Builder builder) {
        this.assumedRoleId = builder.assumedRoleId;
        this.arn = builder.arn;
    }

    public String getAssumedRoleId() {
        return assumedRoleId;
    }

    public String getArn() {
        return arn;
    }

    public static final class Builder {
        public String assumedRoleId;
        public String arn;
    }
}
