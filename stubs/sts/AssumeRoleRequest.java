// Stand-in for the AWS SDK's STS model AssumeRoleRequest (renamed sts.AssumeRoleRequest).
package sts;

import java.util.ArrayList;

public final class AssumeRoleRequest {
    public Number durationSeconds;
    public String externalId;
    public ArrayList<PolicyArn> policyArns;
    public String roleArn;
    public String roleSessionName;
    public ArrayList<Tag> tags;
}
