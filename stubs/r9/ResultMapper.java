package r9;

/**
 * Stand-in for a library's one-argument mapping function interface.
 */
public interface ResultMapper {
    Object apply(Object value);
}
