// Stand-in for Smithy Kotlin's Canonicalizer (renamed signing.RequestCanonicalizer; the library keeps
// its own internal): builds the canonical form of a request for SigV4 signing.
package signing

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.http.request.HttpRequest

interface RequestCanonicalizer {
    suspend fun signRequest(request: HttpRequest, signingConfig: AwsSigningConfig): CanonicalRequest
}
