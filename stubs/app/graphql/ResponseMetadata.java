// Stand-in for Apollo Kotlin's ExecutionContext, under the renamed name
// app.graphql.ResponseMetadata; DEFAULT is the empty context.
package app.graphql;

public final class ResponseMetadata {

    public static final ResponseMetadata DEFAULT = new ResponseMetadata();

    private ResponseMetadata() {
    }
}
