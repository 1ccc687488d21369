// Stand-in for the AWS SDK's Cognito user pools model AttributeType (renamed device.UserAttribute).
package device;

public final class UserAttribute {
    public String name;
    public String value;
}
