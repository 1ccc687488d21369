package app.work;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldKind;
import schema.descriptor.ObjectDescriptor;
import app.support.DescriptorBuilder;
import app.sync.support.FormStructSerializer;
import x7.FormName;
import x7.FormSerializer;
import r4.PolicyDescriptor;

/**
 * Stand-in for the AWS SDK's STS form serializer of PolicyDescriptorType (r4.PolicyDescriptor): writes the policy's
 * arn, when set, as one struct of the list.
 */
public final class PolicyDescriptorSerializer implements Function2<Object, Object, Unit> {
    public static final PolicyDescriptorSerializer INSTANCE = new PolicyDescriptorSerializer();

    @Override
    public Unit invoke(Object serializer, Object value) {
        PolicyDescriptor input = (PolicyDescriptor) value;
        FieldDescriptor arnField = new FieldDescriptor(FieldKind.STRING, Collections.singleton(new FormName("arn")), 0);
        DescriptorBuilder builder = new DescriptorBuilder(0);
        builder.field(arnField);
        FormStructSerializer struct = ((FormSerializer) serializer).beginStruct(new ObjectDescriptor(builder));
        if (input.arn != null) {
            struct.writeString(arnField, input.arn);
        }
        return Unit.INSTANCE;
    }
}
