// Stand-in for the AWS SDK for Kotlin's STS model Credentials (sts-jvm, which is not on the build's
// class path): temporary security credentials - access key id, secret key, session token and
// expiry - and the Builder that collects them from an STS response.
package aws.sdk.kotlin.services.sts.model

import aws.smithy.kotlin.runtime.time.Instant

class Credentials(builder: Builder) {
    val accessKeyId: String = requireNotNull(builder.accessKeyId) { "A non-null value must be provided for accessKeyId" }
    val expiration: Instant = requireNotNull(builder.expiration) { "A non-null value must be provided for expiration" }
    val secretAccessKey: String = requireNotNull(builder.secretAccessKey) { "A non-null value must be provided for secretAccessKey" }
    val sessionToken: String = requireNotNull(builder.sessionToken) { "A non-null value must be provided for sessionToken" }

    class Builder {
        var accessKeyId: String? = null
        var expiration: Instant? = null
        var secretAccessKey: String? = null
        var sessionToken: String? = null
    }
}
