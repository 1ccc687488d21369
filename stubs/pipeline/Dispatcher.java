// Stand-in for smithy-kotlin's the operation's response deserializer (renamed pipeline.Dispatcher), as an operation
// holds it; callers here only pass it.
package pipeline;

public interface Dispatcher {
}
