// Stand-in for Apollo's ApolloClient (renamed client.ApiClient): its execution contexts and its
// interceptors, the leading ones first.
package client;

import java.util.List;

import interceptor.InterceptorEntry;
import operation.ExecutionContext;

/**
 * Holds only contexts and interceptors; Apollo's ApolloClient also holds its network transports
 * and runs operations.
 */
public final class ApiClient {
    public final ExecutionContext executionContext;
    public final ExecutionContext contextPart;
    public final ExecutionContext extraContext;
    public final List<InterceptorEntry> leadingInterceptors;
    public final List<InterceptorEntry> interceptors;

    public ApiClient(ExecutionContext executionContext, ExecutionContext contextPart, ExecutionContext extraContext,
            List<InterceptorEntry> leadingInterceptors, List<InterceptorEntry> interceptors) {
        this.executionContext = executionContext;
        this.contextPart = contextPart;
        this.extraContext = extraContext;
        this.leadingInterceptors = leadingInterceptors;
        this.interceptors = interceptors;
    }
}
