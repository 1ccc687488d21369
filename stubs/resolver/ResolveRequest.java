// Stand-in for the request parameters Smithy Kotlin's AuthSchemeResolver is given (renamed
// resolver.ResolveRequest).
package resolver;

public interface ResolveRequest {
}
