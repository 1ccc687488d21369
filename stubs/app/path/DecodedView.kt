// Stand-in for the Smithy runtime's Encodable::decoded accessor as the compiled code names it
// (renamed app.path.DecodedView): the decoded text of a path segment.
package app.path

import aws.smithy.kotlin.runtime.text.encoding.Encodable

object DecodedView : (Any?) -> String {
    override fun invoke(segment: Any?): String = (segment as Encodable).decoded
}
