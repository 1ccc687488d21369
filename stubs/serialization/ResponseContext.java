// Stand-in for Apollo Kotlin's CustomScalarAdapters (renamed serialization.ResponseContext): the
// context that adapters pass along while writing and reading. No custom scalar is registered, so
// it carries nothing.
package serialization;

public final class ResponseContext {
}
