// Stand-in for the read side of Smithy Kotlin's SdkByteReadChannel (renamed channels.ChunkSource):
// reads up to limit bytes into a buffer, and tells whether the channel is closed for reading.
package channels

import aws.smithy.kotlin.runtime.io.SdkBuffer

interface ChunkSource {
    val isClosedForRead: Boolean

    suspend fun readChunk(sink: SdkBuffer, limit: Long): Long
}
