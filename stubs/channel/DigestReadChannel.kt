// Stand-in for smithy-kotlin's HashingByteReadChannel (aws.smithy.kotlin.runtime.io), under the
// renamed name channel.DigestReadChannel: reads from source and feeds every byte read to hasher.
package channel

import aws.smithy.kotlin.runtime.hashing.HashFunction
import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkByteReadChannel

class DigestReadChannel(val hasher: HashFunction, val source: SdkByteReadChannel) {

    /**
     * Reads up to limit bytes from source into sink; returns the count, or -1 at the end of input.
     */
    suspend fun read(sink: SdkBuffer, limit: Long): Long {
        val buffer = SdkBuffer()
        val count = source.read(buffer, limit)
        if (count > 0) {
            val bytes = buffer.readByteArray()
            hasher.update(bytes)
            sink.write(bytes)
        }
        return count
    }
}
