// Stand-in for Apollo Kotlin's Operation.Data (the typed "data" of a GraphQL reply), under the
// renamed name app.graphql.ResponseData.
package app.graphql;

public interface ResponseData {
}
