// Stand-in for the AWS SDK's STS model Tag (renamed sts.Tag).
package sts;

public final class Tag {
    public String key;
    public String value;
}
