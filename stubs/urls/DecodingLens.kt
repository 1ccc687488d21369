// Stand-in for Smithy Kotlin's decoded view of an Encodable (renamed urls.DecodingLens): gives the
// decoded text.
package urls

import aws.smithy.kotlin.runtime.text.encoding.Encodable

object DecodingLens {
    @JvmField
    val instance: (Any?) -> String = { (it as Encodable).decoded }
}
