// Stand-in for a log-message lambda of Smithy Kotlin's SigV4 signer (renamed messages.RequestMessage):
// the trace text for a request being signed. Kind 12: the canonical request.
package messages

import signing.CanonicalRequest

class RequestMessage(private val kind: Int, private val canonical: CanonicalRequest) : () -> String {
    override fun invoke(): String = when (kind) {
        12 -> "Canonical request:\n${canonical.requestString}"
        else -> throw IllegalArgumentException("kind $kind")
    }
}
