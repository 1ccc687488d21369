package schema.descriptor;

/**
 * Stand-in for smithy-kotlin's SerialKind: the kinds of value a field descriptor describes.
 */
public enum FieldKind {
    INTEGER,
    STRING,
    LIST,
    MAP,
    STRUCT
}
