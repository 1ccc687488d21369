// Stand-in for Apollo Kotlin's ApolloResponse, under the renamed name app.graphql.GraphQlResponse:
// one GraphQL reply (its data, errors and extensions) for one request of one operation.
package app.graphql;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GraphQlResponse {

    public final UUID requestUuid;

    public final GraphQlClient operation;

    public final ResponseData data;

    public final List<?> errors;

    public final Map<?, ?> extensions;

    public final ResponseMetadata metadata;

    public final boolean isLast;

    public GraphQlResponse(UUID requestUuid, GraphQlClient operation, ResponseData data, List<?> errors, Map<?, ?> extensions, ResponseMetadata metadata, boolean isLast) {
        this.requestUuid = requestUuid;
        this.operation = operation;
        this.data = data;
        this.errors = errors;
        this.extensions = extensions;
        this.metadata = metadata;
        this.isLast = isLast;
    }
}
