// Stand-in for Smithy Kotlin's Canonicalizer (renamed signing.RequestCanonicalizer): marks the
// object that builds the canonical form of a request for SigV4 signing.
package signing;

public interface RequestCanonicalizer {
}
