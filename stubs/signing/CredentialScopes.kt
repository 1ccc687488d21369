// Stand-in for Smithy Kotlin's internal credential-scope helpers (renamed signing.CredentialScopes):
// the SigV4 credential scope and the X-Amz-Credential value built from a signing config.
package signing

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.time.TimestampFormat

object CredentialScopes {
    /** date/region/service/aws4_request */
    @JvmStatic
    fun credentialScope(config: AwsSigningConfig): String {
        val date = config.signingDate.format(TimestampFormat.ISO_8601_CONDENSED_DATE)
        return "$date/${config.region}/${config.service}/aws4_request"
    }

    /** accessKeyId/credential scope */
    @JvmStatic
    fun credentialValue(config: AwsSigningConfig): String =
        "${config.credentials.accessKeyId}/${credentialScope(config)}"
}
