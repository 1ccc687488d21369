package json.token;

/**
 * Stand-in for smithy-kotlin's JSON writer state (LexerState, renamed): where the writer is
 * inside the document, kept on the writer's state stack.
 */
public enum WriterState {
    Initial,
    ArrayFirstValueOrEnd,
    ArrayNextValueOrEnd,
    ObjectFirstKeyOrEnd,
    ObjectNextKeyOrEnd,
    ObjectFieldValue
}
