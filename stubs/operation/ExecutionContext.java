// Stand-in for Apollo's ExecutionContext (renamed operation.ExecutionContext): settings carried by
// a request; contexts combine, EMPTY leaving the other side unchanged.
package operation;

public interface ExecutionContext {
    ExecutionContext EMPTY = new ExecutionContext() {
    };

    default ExecutionContext combineWith(ExecutionContext other) {
        return new ContextChain(this, other);
    }

    default ExecutionContext plus(ExecutionContext other) {
        if (other == null || other == EMPTY) {
            return this;
        }
        if (this == EMPTY) {
            return other;
        }
        return combineWith(other);
    }
}
