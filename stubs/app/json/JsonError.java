// Stand-in for Apollo Kotlin's Error (one entry of a GraphQL reply's "errors" list), under the
// renamed name app.json.JsonError; its caller only holds a list of them and passes it on.
package app.json;

public final class JsonError {
}
