// Stand-in for Smithy Kotlin's encoded view of an Encodable (renamed urls.EncodingLens): gives the
// encoded text.
package urls

import aws.smithy.kotlin.runtime.text.encoding.Encodable

object EncodingLens {
    @JvmField
    val instance: (Any?) -> String = { (it as Encodable).encoded }
}
