// Stand-in for the Smithy runtime's ModifyRequestMiddleware as compiled code calls it (renamed
// c7.RequestModifier): rewrites an operation request (an OperationRequest) and returns it; the
// scope is the caller's coroutine continuation.
package c7;

import app.handler.ExecutionScope;

public interface RequestModifier {
    Object modifyRequest(Object input, ExecutionScope scope);
}
