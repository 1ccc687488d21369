/*
 * Unlike the SDK class, this stub has no builder, equals or hashCode.
 */
package r4;

import java.util.List;

/**
 * Stand-in for the AWS SDK's STS model AssumeRoleWithWebIdentityRequest: the request's members,
 * as given.
 */
public final class WebIdentityRoleRequest {
    public final Integer durationSeconds;
    public final String policy;
    public final List<PolicyDescriptor> policyArns;
    public final String providerId;
    public final String roleArn;
    public final String roleSessionName;
    public final String webIdentityToken;

    public WebIdentityRoleRequest(Integer durationSeconds, String policy, List<PolicyDescriptor> policyArns,
                                  String providerId, String roleArn, String roleSessionName, String webIdentityToken) {
        this.durationSeconds = durationSeconds;
        this.policy = policy;
        this.policyArns = policyArns;
        this.providerId = providerId;
        this.roleArn = roleArn;
        this.roleSessionName = roleSessionName;
        this.webIdentityToken = webIdentityToken;
    }
}
