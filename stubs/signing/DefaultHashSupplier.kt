// Stand-in for Smithy Kotlin's default SigV4 hash supplier (renamed signing.DefaultHashSupplier):
// gives a fresh SHA-256 hash on each call.
package signing

import aws.smithy.kotlin.runtime.hashing.HashFunction
import aws.smithy.kotlin.runtime.hashing.Sha256

object DefaultHashSupplier {
    @JvmField
    val instance: () -> HashFunction = { Sha256() }
}
