// Stand-in for the AWS SDK's Cognito user pools model AttributeType (a name and a value, both
// optional), under the renamed name app.device.HeaderEntry.
package app.device;

public final class HeaderEntry {

    public final String name;

    public final String value;

    public HeaderEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AttributeType(name=" + name + ", value=*** Sensitive Data Redacted ***)";
    }
}
