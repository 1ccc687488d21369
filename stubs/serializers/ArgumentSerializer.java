// Stand-in for the AWS SDK's STS PolicyDescriptorType serializer (renamed
// serializers.ArgumentSerializer).
package serializers;

public final class ArgumentSerializer {
    public static final ArgumentSerializer INSTANCE = new ArgumentSerializer();

    private ArgumentSerializer() {
    }
}
