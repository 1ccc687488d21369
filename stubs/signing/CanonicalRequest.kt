// Stand-in for Smithy Kotlin's CanonicalRequest (renamed signing.CanonicalRequest; the library keeps
// its own internal): the request as it will be signed, its canonical string, the signed header
// names and the payload hash.
package signing

import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder

data class CanonicalRequest(
    val request: HttpRequestBuilder,
    val requestString: String,
    val signedHeaders: String,
    val hash: String,
)
