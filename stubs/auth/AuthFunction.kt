// Stand-in for the small functions inside Smithy Kotlin's SigV4 canonicalizer (renamed
// auth.AuthFunction, one class for several lambdas; kind picks which):
// 10 double-encodes a path segment, 11 keeps it as it is, 12 gives a header value,
// 14 turns a header entry into (lower-case name, trimmed values), 15 gives that pair's name.
package auth

import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

// R is what the caller takes the result as (a CharSequence where it is joined into a string).
@Suppress("UNCHECKED_CAST")
class AuthFunction<R>(private val kind: Int) : (Any?) -> R {
    override fun invoke(value: Any?): R = when (kind) {
        10 -> PercentEncoding.SigV4.encodableFromDecoded((value as Encodable).encoded)
        11 -> value as Encodable
        12 -> value as String
        14 -> {
            val entry = value as Map.Entry<*, *>
            (entry.key as String).lowercase() to (entry.value as List<*>).map { trimAll(it as String) }
        }
        15 -> (value as Pair<*, *>).first as String
        else -> throw IllegalArgumentException("kind $kind")
    } as R

    // SigV4 trims a header value and collapses each run of spaces into one.
    private fun trimAll(value: String): String = value.trim().replace(Regex(" +"), " ")
}
