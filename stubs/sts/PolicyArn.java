// Stand-in for the AWS SDK's STS model PolicyDescriptorType (renamed sts.PolicyArn).
package sts;

public final class PolicyArn {
    public String arn;
}
