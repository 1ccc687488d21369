// Stand-in for AWS STS's AssumedRoleUser (renamed app.sts.AssumeRoleResult): the assumed role's id
// and ARN as the STS reply gives them.
package app.sts;

public final class AssumeRoleResult {
    private final String assumedRoleId;
    private final String arn;

    public AssumeRoleResult(AssumeRoleResultBuilder builder) {
        this.assumedRoleId = builder.assumedRoleId;
        this.arn = builder.arn;
    }

    public String getAssumedRoleId() {
        return assumedRoleId;
    }

    public String getArn() {
        return arn;
    }
}
