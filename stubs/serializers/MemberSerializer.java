// Stand-in for the AWS SDK's STS Tag serializer (renamed serializers.MemberSerializer).
package serializers;

public final class MemberSerializer {
    public static final MemberSerializer INSTANCE = new MemberSerializer();

    private MemberSerializer() {
    }
}
