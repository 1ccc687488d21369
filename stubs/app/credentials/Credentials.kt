// Stand-in for the AWS STS model's Credentials (renamed app.credentials.Credentials): temporary
// security credentials - access key id, secret key, session token and expiry.
package app.credentials

import aws.smithy.kotlin.runtime.time.Instant
import sdk.CredentialsBuilder

class Credentials(builder: CredentialsBuilder) {
    val accessKeyId: String = requireNotNull(builder.accessKeyId) { "A non-null value must be provided for accessKeyId" }
    val expiration: Instant = requireNotNull(builder.expiration) { "A non-null value must be provided for expiration" }
    val secretAccessKey: String = requireNotNull(builder.secretAccessKey) { "A non-null value must be provided for secretAccessKey" }
    val sessionToken: String = requireNotNull(builder.sessionToken) { "A non-null value must be provided for sessionToken" }
}
