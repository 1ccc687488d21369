// Stand-in for the orderings inside Smithy Kotlin's SigV4 canonicalizer (renamed
// signing.SigningFunction; kind picks which): 0 sorts query entries by encoded name, 1 sorts query
// values by their encoded form, 3 sorts (name, values) header pairs by name.
package signing

import aws.smithy.kotlin.runtime.text.encoding.Encodable

class SigningFunction(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> ((a as Map.Entry<*, *>).key as Encodable).encoded.compareTo(((b as Map.Entry<*, *>).key as Encodable).encoded)
        1 -> (a as Encodable).encoded.compareTo((b as Encodable).encoded)
        3 -> ((a as Pair<*, *>).first as String).compareTo((b as Pair<*, *>).first as String)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
