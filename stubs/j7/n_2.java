// Stand-in for smithy-kotlin's HttpSerializer (renamed j7.n_2): builds the HTTP request for an
// operation's input.
package j7;

public interface n_2 {
    k7.b_2 d(Object input, aws.smithy.kotlin.runtime.operation.ExecutionContext context);
}
