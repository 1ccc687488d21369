// Stand-in for Smithy Kotlin's AuthSchemeResolver (renamed resolver.Resolver): gives the auth
// options to try for a request.
package resolver;

public interface Resolver {
    Object resolveAll(ResolveRequest request, ResolveArgs args);
}
