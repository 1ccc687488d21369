// Stand-in for the Smithy runtime's Encodable::encoded accessor as the compiled code names it
// (renamed app.path.EncodedView): the percent-encoded text of a path segment.
package app.path

import aws.smithy.kotlin.runtime.text.encoding.Encodable

object EncodedView : (Any?) -> String {
    override fun invoke(segment: Any?): String = (segment as Encodable).encoded
}
