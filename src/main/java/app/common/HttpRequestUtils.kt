/*
 * Top-level helpers for a client stack. They turn a request builder into raw HTTP/1.x bytes,
 * buffering channel and stream bodies so the builder keeps a body that can be sent again. They
 * also encode and decode hex, match and merge coroutine context elements, run single SQLite
 * statements, and compute card padding from a drawable's shadow settings. Client configs and
 * request attributes are copied rather than changed whenever the source cannot be changed in
 * place. Calling initial with withBody set to true can replace request.body, so callers must read
 * the body from the builder afterwards.
 */
package app.common

import android.database.SQLException
import androidx.cardview.widget.CardView
import androidx.sqlite.SQLiteConnection
import attributes.Attributes
import attributes.MutableAttributes
import bodies.readBodyBytes
import call.Request
import call.RequestImpl
import calls.copyRequest
import client.Client
import client.ClientConfig
import client.ClientConfigBuilder
import client.ClientImpl
import content.ByteArrayBody
import content.ChannelBody
import content.EmptyBody
import content.RequestBody
import content.StreamBody
import encoding.joinPath
import holder.AttributeOwner
import info.RequestInfo
import app.support.p_2
import query.formatQuery
import request.BufferedBody
import request.RequestBuilder
import request.RequestWriter
import sdk.ApiResponseHandler
import sdk.SwitchOff
import sdk.SwitchOn
import sdk.SwitchValue
import sink.ByteSink
import sink.writeFully
import t.a_2
import t.b_2
import transform.Transform
import transform.setTransform
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil

// Reads the whole body into the sink and returns a body that can be sent again from the read bytes.
suspend fun bufferBody(
    body: RequestBody,
    sink: ByteSink
): RequestBody {
    // When readBodyBytes gives null, nothing is written to the sink and EmptyBody takes the
    // original body's place.
    val bytes = readBodyBytes(body) ?: return EmptyBody
    sink.write(bytes, 0, bytes.size)
    // The original body is kept next to the bytes already read, so the result can be sent again
    // from those bytes.
    return BufferedBody(body, bytes)
}

fun currentThreadId(): Long {
    return Thread.currentThread().getId()
}

/**
 * Each pair of characters becomes one byte, high digit first, and Character.digit accepts either
 * case. For example "0aFF" gives [10, -1]. An odd length throws before anything is allocated.
 */
fun hexToBytes(hex: String): ByteArray {
    if (hex.length % 2 == 0) {
        val bytes = ByteArray(hex.length / 2)
        val length: Int = hex.length
        for (index in 0 until length step 2) {
            val digit = Character.digit(hex[index], 16)
            val digit2 = Character.digit(hex[index + 1], 16)
            if (digit == -1 || digit2 == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            // The sum is in 0..255, and toByte wraps values above 127, so "ff" gives 255 and then
            // -1.
            bytes[index / 2] = ((digit * 16) + digit2).toByte()
        }
        return bytes
    } else {
        throw IllegalArgumentException("Expected a string of even length")
    }
}

// Writes the request line and headers, and optionally the body, as raw HTTP bytes.
suspend fun initial(
    request: RequestBuilder,
    withBody: Boolean
): ByteArray {
    val sink = ByteSink()
    val method = request.method
    val headers = request.headers
    val url = request.url
    val requestLine = StringBuilder()
    requestLine.append(method)
    requestLine.append(' ')
    val target = StringBuilder()
    val path = url.path
    target.append(joinPath(path.segments, path.encoded))
    val query = url.query
    target.append(formatQuery(query.parameters.entries(), query.trailingQuery))
    val fragment = url.fragment
    if (fragment != null) {
        target.append('#')
        target.append(fragment.value)
    }
    var targetText = target.toString()
    // The target is forced into origin form. An empty path with a query such as "?a=1" is sent as
    // "/?a=1".
    if (!targetText.startsWith("/")) {
        targetText = "/" + targetText
    }
    val firstLine = requestLine.append(targetText).append("\r\n").toString()
    sink.writeString(firstLine.length, firstLine)
    val hostLine = "Host: " + url.host + "\r\n"
    sink.writeString(hostLine.length, hostLine)
    val contentLengthHeader = headers.get("Content-Length")
    // An explicit header wins only if it parses as a Long. A value such as "abc" falls back to the
    // body's own length, and then to 0.
    val contentLength: Long = contentLengthHeader?.toLongOrNull() ?: request.body.contentLength ?: 0L
    // A zero or negative length writes no Content-Length line at all.
    if (contentLength > 0L) {
        val lengthLine = "Content-Length: $contentLength\r\n"
        sink.writeString(lengthLine.length, lengthLine)
    }
    // Both headers were already written above, so they are skipped here. The match is
    // case-sensitive, so a header named "host" would still be written.
    val skipped = setOf("Host", "Content-Length")
    val remaining = ArrayList<Map.Entry<String, List<String>>>()
    for (entry in headers.values.entries) {
        if (!skipped.contains(entry.key)) {
            remaining.add(entry)
        }
    }
    for (entry in remaining) {
        // Several values share one line joined by ';'. For example Accept with [a, b] becomes
        // "Accept: a;b\r\n".
        val headerLine = entry.value.joinToString(";", entry.key + ": ", "\r\n")
        sink.writeString(headerLine.length, headerLine)
    }
    // The empty line ends the header block, and the body bytes follow it.
    sink.writeString(2, "\r\n")
    if (!withBody) {
        return sink.buffer.readByteArray()
    }
    val body = request.body
    return if (body is ByteArrayBody) {
        writeFully(sink, body.bytes())
        sink.buffer.readByteArray()
    } else if (body is ChannelBody || body is StreamBody) {
        // The caller's builder is changed here so that its body stays usable once its bytes have
        // been read into the sink.
        request.body = bufferBody(body, sink)
        sink.buffer.readByteArray()
    } else if (body is EmptyBody) {
        sink.buffer.readByteArray()
    } else {
        // Any other body type is rejected.
        throw NoWhenBranchMatchedException()
    }
}

/**
 * Output is lowercase with two characters per byte. The mask turns -1 into 255, giving "ff", so
 * hexToBytes reverses it.
 */
fun toHex(bytes: ByteArray): String {
    val digits = "0123456789abcdef".toCharArray()
    val chars = CharArray(bytes.size * 2)
    for (index in bytes.indices) {
        val value = bytes[index].toInt() and 255
        chars[index * 2] = digits[value / 16]
        chars[index * 2 + 1] = digits[value % 16]
    }
    return String(chars)
}

fun executeAndClose(connection: SQLiteConnection, sql: String) {
    // The statement is stepped once and its result is ignored. use closes it even if step throws.
    connection.prepare(sql).use { it.step() }
}

/**
 * Matching is exact and case-sensitive, so "on" or "Off" is passed to ApiResponseHandler.
 */
fun parseSwitchValue(value: String): SwitchValue {
    if (value == "OFF") {
        return SwitchOff
    }
    if (value == "ON") {
        return SwitchOn
    }
    return ApiResponseHandler(value)
}

fun getElement(
    element: CoroutineContext.Element,
    key: CoroutineContext.Key<*>
): CoroutineContext.Element? {
    // A single element holds only its own key, so any other key finds nothing.
    if (element.key == key) {
        return element
    }
    return null
}

/**
 * The value is created once and stored, so later calls return the same instance. A value of
 * another type under the key makes the cast throw.
 */
fun getOrCreateValue(owner: AttributeOwner): RequestInfo {
    val key = RequestInfo.KEY
    val map = owner.attributes.map
    var value = map[key]
    if (value == null) {
        value = RequestInfo(null, 3)
        map[key] = value
    }
    return value as RequestInfo
}

fun setHeader(request: RequestBuilder, value: String?, name: String) {
    // The value is appended, so repeated calls add values instead of replacing the header. Note
    // that the value comes before the name.
    request.headers.append(name, value)
}

fun createRequestWriter(request: RequestBuilder): RequestWriter {
    return RequestWriter(request, false)
}

fun removeKey(
    element: CoroutineContext.Element,
    key: CoroutineContext.Key<*>
): CoroutineContext {
    // Removing a lone element's own key leaves an empty context, and any other key leaves the
    // element unchanged.
    if (element.key == key) {
        return EmptyCoroutineContext
    } else {
        return element
    }
}

fun plusContext(
    element: CoroutineContext.Element,
    context: CoroutineContext
): CoroutineContext {
    // Adding an empty context returns the element itself without folding.
    if (context === EmptyCoroutineContext) {
        return element
    } else {
        // Adds each element of the context on top of this element.
        return context.fold(element as CoroutineContext) { acc, item -> acc + item }
    }
}

/**
 * The drawable is refreshed only when the elevation or either CardView flag differs from what it
 * last stored. Padding is zero without compat padding. Otherwise both values start from the
 * elevation stored in e. For example, with e = 4 and no corner-overlap prevention the values are 4
 * and 6, giving o(4, 6, 4, 6).
 */
fun updateCardPadding(delegate: p_2, elevation: Float) {
    val drawable = delegate.b as a_2
    val cv = delegate.c as CardView
    val useCompatPadding = cv.getUseCompatPadding()
    val preventCornerOverlap = cv.getPreventCornerOverlap()
    if (elevation != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
        drawable.e = elevation
        drawable.f = useCompatPadding
        drawable.g = preventCornerOverlap
        drawable.b(null)
        drawable.invalidateSelf()
    }

    if (!cv.getUseCompatPadding()) {
        delegate.o(0, 0, 0, 0)
        return
    }

    val drawable2 = delegate.b as a_2

    val maxShadowSize = drawable2.e
    val radius = drawable2.a
    var corner: Float
    // Preventing corner overlap adds a part of the radius, scaled by (1 - b_2.a), to both values.
    if (cv.getPreventCornerOverlap()) {
        val factor = (1.0 - b_2.a)
        corner = (maxShadowSize + radius * factor).toFloat()
    } else {
        corner = maxShadowSize
    }

    var vertical: Float
    if (cv.getPreventCornerOverlap()) {
        val factor = (1.0 - b_2.a)
        vertical = (maxShadowSize * 1.5f + radius * factor).toFloat()
    } else {
        vertical = maxShadowSize * 1.5f
    }

    // Both values are rounded up, so 6.2 becomes 7 and padding is never smaller than the computed
    // size.
    val i = ceil(corner.toDouble()).toInt()
    val i2 = ceil(vertical.toDouble()).toInt()
    delegate.o(i, i2, i, i2)
}

fun throwSqlError(i: Int, str: String) {
    // Always throws, with a message such as "Error code: 5, message: busy".
    throw SQLException("Error code: $i, message: $str")
}

fun applyTransform(
    request: Request,
    transform: Transform
): Request {
    // The cast throws for any other Request type. Mutable attributes are changed in place and the
    // same request is returned.
    val attributes = (request as RequestImpl).attributes
    if (attributes is MutableAttributes) {
        setTransform(attributes, transform)
        return request
    }
    // Immutable attributes are copied, so the original request keeps its old transform and a new
    // request carries the copy.
    val copy = Attributes(attributes)
    setTransform(copy, transform)
    return copyRequest(request, null, copy, 31)
}

fun copyWithBuilder(
    client: Client,
    block: (ClientConfigBuilder) -> Unit
): ClientImpl {
    // The cast throws for any other Client type. Each config field is assigned to a fresh builder.
    // Only listeners get a new list, so the block can edit that list without touching the original
    // client.
    val config = (client as ClientImpl).config
    val builder = ClientConfigBuilder()
    builder.name = config.name
    builder.mode = config.mode
    builder.level = config.level
    builder.scope = config.scope
    builder.items = config.items
    builder.source = config.source
    builder.target = config.target
    builder.format = config.format
    builder.locale = config.locale
    builder.priority = config.priority
    builder.timeout = config.timeout
    builder.retries = config.retries
    builder.limit = config.limit
    builder.offset = config.offset
    builder.policy = config.policy
    builder.setHandler(config.handlerRef.value)
    builder.strategy = config.strategy
    builder.listeners = config.listeners.toMutableList()
    builder.region = config.region
    builder.cache = config.cache
    builder.store = config.store
    builder.queue = config.queue
    builder.setLogger(config.loggerRef.value)
    builder.pool = config.pool
    builder.executor = config.executor
    builder.dispatcher = config.dispatcher
    builder.options = config.options
    builder.extras = config.extras
    builder.tags = config.tags
    builder.flags = config.flags
    // The block runs after every field is copied, so its settings override the copied ones.
    block.invoke(builder)
    return ClientImpl(ClientConfig(builder))
}
