// Stand-in for smithy-kotlin's the operation's request serializer (renamed pipeline.EventSink), as an operation
// holds it; callers here only pass it.
package pipeline;

public interface EventSink {
}
