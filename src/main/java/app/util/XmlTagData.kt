package app.util

import app.result.Failure
import app.ui.AppHelper
import aws.smithy.kotlin.runtime.serde.xml.XmlToken

/**
 * The text of the element [this] reader is on: its consecutive text tokens joined, or "" when the
 * element starts with no text. A failure while reading is returned as a [Failure] instead of
 * being thrown, so callers can wrap it with the field they were reading.
 */
fun AppHelper.tryData(): java.io.Serializable {
    return try {
        var next = pollNext() as? XmlToken.Text ?: return ""
        val buffer = StringBuilder()
        while (true) {
            buffer.append(next.value.orEmpty())
            next = pollNext() as? XmlToken.Text ?: break
        }
        buffer.toString()
    } catch (e: Exception) {
        Failure(e)
    }
}
