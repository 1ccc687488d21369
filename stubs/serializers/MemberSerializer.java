// Stand-in for the AWS SDK's STS Tag serializer (renamed serializers.MemberSerializer): writes the
// tag's "Key" and "Value" members, when set, into a form-url serializer (query.QueryBuilder).
package serializers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import query.QueryBuilder;
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.Tag;

public final class MemberSerializer implements Function2<Object, Object, Unit> {
    public static final MemberSerializer INSTANCE = new MemberSerializer();

    private MemberSerializer() {
    }

    @Override
    public Unit invoke(Object serializer, Object value) {
        Tag input = (Tag) value;
        QueryBuilder builder = (QueryBuilder) serializer;
        if (input.getKey() != null) {
            builder.writeField("Key", input.getKey());
        }
        if (input.getValue() != null) {
            builder.writeField("Value", input.getValue());
        }
        return Unit.INSTANCE;
    }
}
