// Stand-in for Apollo's CombinedExecutionContext (renamed operation.ContextChain): two contexts
// joined, the right one added after the left.
package operation;

public final class ContextChain implements ExecutionContext {
    public final ExecutionContext left;
    public final ExecutionContext right;

    public ContextChain(ExecutionContext left, ExecutionContext right) {
        this.left = left;
        this.right = right;
    }
}
