// Stand-in for smithy-kotlin's HttpSerializer.NonStreaming (renamed serde.HttpSerializer): turns
// an operation's input into an HTTP request, given the operation's execution context (C).
package serde;

import httprequest.HttpRequestBuilder;

public interface HttpSerializer<C> {
    HttpRequestBuilder serialize(Object input, C context);
}
