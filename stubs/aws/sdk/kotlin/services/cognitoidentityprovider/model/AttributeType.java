// Stand-in for the AWS SDK for Kotlin's Cognito user pools model AttributeType
// (cognitoidentityprovider-jvm, which is not on the build's class path): a name and a value, both
// optional.
package aws.sdk.kotlin.services.cognitoidentityprovider.model;

public final class AttributeType {
    public String name;
    public String value;

    public AttributeType() {
    }

    public AttributeType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AttributeType(name=" + name + ", value=*** Sensitive Data Redacted ***)";
    }
}
