// Stand-in for the AWS STS model's Credentials.Builder (renamed sdk.CredentialsBuilder): collects
// the fields of temporary credentials read from an STS response.
package sdk

import aws.smithy.kotlin.runtime.time.Instant

class CredentialsBuilder {
    var accessKeyId: String? = null
    var expiration: Instant? = null
    var secretAccessKey: String? = null
    var sessionToken: String? = null
}
