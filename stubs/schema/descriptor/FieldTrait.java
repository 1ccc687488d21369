package schema.descriptor;

/**
 * Stand-in for smithy-kotlin's FieldTrait: marks a piece of metadata of a field descriptor.
 */
public interface FieldTrait {
}
