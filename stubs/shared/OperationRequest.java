// Stand-in for Apollo's ApolloRequest (renamed shared.OperationRequest): the operation, its
// request id, execution context and HTTP headers.
package shared;

import java.util.List;
import java.util.UUID;

import operation.ExecutionContext;
import operation.Operation;

public final class OperationRequest {
    public final Operation operation;
    public final UUID requestUuid;
    public final ExecutionContext executionContext;
    public final List<?> httpHeaders;

    public OperationRequest(Operation operation, UUID requestUuid, ExecutionContext executionContext, List<?> httpHeaders) {
        this.operation = operation;
        this.requestUuid = requestUuid;
        this.executionContext = executionContext;
        this.httpHeaders = httpHeaders;
    }
}
