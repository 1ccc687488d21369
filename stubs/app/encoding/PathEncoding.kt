// Stand-in for the Smithy runtime's URL-path percent encoding as the compiled code names it
// (renamed app.encoding.PathEncoding): delegates to the served jar's PercentEncoding.Path.
package app.encoding

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

@OptIn(InternalApi::class)
object PathEncoding {
    fun encodableFromDecoded(decoded: String): Encodable = PercentEncoding.Path.encodableFromDecoded(decoded)

    fun encodableFromEncoded(encoded: String): Encodable = PercentEncoding.Path.encodableFromEncoded(encoded)
}
