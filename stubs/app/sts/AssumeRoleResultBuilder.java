// Stand-in for the builder of AWS STS's AssumedRoleUser (renamed app.sts.AssumeRoleResultBuilder),
// which the STS response reader fills field by field.
package app.sts;

public final class AssumeRoleResultBuilder {
    public String assumedRoleId;
    public String arn;
}
