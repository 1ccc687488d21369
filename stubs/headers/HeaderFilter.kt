// Stand-in for the header filter inside Smithy Kotlin's SigV4 canonicalizer (renamed
// headers.HeaderFilter; kind 13): keeps a header entry when SigV4 may sign it - not one of the
// headers proxies change, and allowed by the config's shouldSignHeader.
package headers

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig

class HeaderFilter(private val kind: Int, private val config: Any?) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val name = (value as Map.Entry<*, *>).key as String
        return name.lowercase() !in SKIP_HEADERS && (config as AwsSigningConfig).shouldSignHeader(name)
    }

    private companion object {
        val SKIP_HEADERS = setOf("connection", "expect", "transfer-encoding", "user-agent", "x-amzn-trace-id")
    }
}
