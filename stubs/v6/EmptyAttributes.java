package v6;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.collections.AttributesKt;

/**
 * Stand-in for smithy-kotlin's empty attributes object as a compiled static; holds
 * smithy-kotlin's own emptyAttributes().
 */
public final class EmptyAttributes {
    public static final Attributes INSTANCE = AttributesKt.emptyAttributes();

    private EmptyAttributes() {
    }
}
