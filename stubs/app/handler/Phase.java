// Stand-in for smithy-kotlin's interceptor phase order (renamed app.handler.Phase): whether a
// registration runs before or after the built-in ones.
package app.handler;

public enum Phase {
    Before,
    After
}
