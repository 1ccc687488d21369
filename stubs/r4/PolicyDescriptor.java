package r4;

/**
 * Stand-in for the AWS SDK's STS model PolicyDescriptorType: the ARN of a managed policy.
 */
public final class PolicyDescriptor {
    public final String arn;

    public PolicyDescriptor(String arn) {
        this.arn = arn;
    }
}
