package utils;

import aws.smithy.kotlin.runtime.collections.AttributesKt;
import aws.smithy.kotlin.runtime.collections.MutableAttributes;

/**
 * Stand-in for smithy-kotlin's top-level mutableAttributes() as a compiled static; hands back
 * smithy-kotlin's own attributes.
 */
public final class AttributeFactory {
    private AttributeFactory() {
    }

    public static MutableAttributes mutableAttributes() {
        return AttributesKt.mutableAttributes();
    }
}
