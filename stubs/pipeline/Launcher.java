// Stand-in for smithy-kotlin's the operation's engine (renamed pipeline.Launcher), as an operation
// holds it; callers here only pass it.
package pipeline;

public interface Launcher {
}
