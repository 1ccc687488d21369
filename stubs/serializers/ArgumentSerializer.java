// Stand-in for the AWS SDK's STS PolicyDescriptorType serializer (renamed
// serializers.ArgumentSerializer): writes the item's "arn" member, when set, into a form-url
// serializer (query.QueryBuilder).
package serializers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import query.QueryBuilder;
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.PolicyDescriptorType;

public final class ArgumentSerializer implements Function2<Object, Object, Unit> {
    public static final ArgumentSerializer INSTANCE = new ArgumentSerializer();

    private ArgumentSerializer() {
    }

    @Override
    public Unit invoke(Object serializer, Object value) {
        PolicyDescriptorType input = (PolicyDescriptorType) value;
        if (input.getArn() != null) {
            ((QueryBuilder) serializer).writeField("arn", input.getArn());
        }
        return Unit.INSTANCE;
    }
}
