package j7;

import aws.smithy.kotlin.runtime.operation.ExecutionContext;
import httprequest.HttpRequestBuilder;

/**
 * Stand-in for smithy-kotlin's HttpSerializer as a service's compiled operation serializer
 * carries it: turns an operation's input into an HTTP request.
 */
public interface RequestSerializer {
    HttpRequestBuilder serializeRequest(Object input, ExecutionContext context);
}
