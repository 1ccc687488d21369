package ai;

/**
 * Stand-in for the builder block (a Kotlin lambda) that configures a client config builder.
 */
public interface ConfigAction {
    void invoke(Object builder);
}
