// Stand-in for the extra arguments Smithy Kotlin's AuthSchemeResolver is given (renamed
// resolver.ResolveArgs).
package resolver;

public interface ResolveArgs {
}
