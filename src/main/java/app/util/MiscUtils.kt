/*
 * Gathers standalone helpers. serializeToBytes writes a header and then, through writeTypedValue,
 * one tag byte, a payload and the key for each entry; readTypedValue decodes one tag's payload
 * using the same tag numbers. parseIpv6Address validates groups with isHexGroup and hands dotted
 * tails to parseIpv4Address. parseIntResult and parseTimestamp pass an incoming Failure through
 * and wrap any new exception in a Failure. The remaining helpers resolve drawables and color lists
 * from styled attributes, check JSON codecs, read an AssumedRoleUser from an element reader, build
 * Lazy instances, merge name lists and look up a header.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import aws.smithy.kotlin.runtime.time.Instant as Timestamp
import aws.smithy.kotlin.runtime.time.TimestampFormat
import app.http.HttpHeader
import app.result.Failure
import app.result.ResultUtils
import app.lazy.SynchronizedLazyImpl
import app.lazy.SafePublicationLazy
import app.lazy.UnsafeLazy
import app.model.NamedSource
import app.model.NamedTarget
import aws.smithy.kotlin.runtime.net.IpV4Addr as Ipv4Address
import aws.smithy.kotlin.runtime.net.IpV6Addr as Ipv6Address
import androidx.appcompat.widget.TintTypedArray
import aws.sdk.kotlin.services.sts.model.AssumedRoleUser
import androidx.work.Data as ExtrasHolder
import androidx.work.Logger
import app.store.Tags
import app.ui.AppHelper
import androidx.appcompat.content.res.AppCompatResources as DrawableResolver
import androidx.appcompat.content.res.AppCompatResources as DurationUtils
import checks.Assertions
import errors.ErrorReporter
import aws.smithy.kotlin.runtime.serde.DeserializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field

internal var cachedClassResolved = false

internal var cachedField: Field? = null

internal var cachedSecondField: Field? = null

internal var cachedThirdField: Field? = null

internal var cachedClass: Class<*>? = null

internal var cachedSecondFieldResolved = false

internal var cachedFieldResolved = false

internal var cachedThirdFieldResolved = false

/**
 * Only checks the runtime type: when the encoder is not a JsonEncoder, its class and the message
 * prefix go to Assertions.fail, and a JsonEncoder passes with no effect.
 */
internal fun requireJsonEncoder(encoder: Encoder) {
    if (encoder !is JsonEncoder) Assertions.fail(
        encoder::class,
        "This serializer can be used only with Json format." +
                "Expected Encoder to be JsonEncoder, got "
    )
}

/**
 * Uses a safe cast, so a non-JSON decoder yields null instead of a cast error; that case is first
 * handed to Assertions.fail with the decoder's class, and if that call returns, the caller gets
 * the null.
 */
internal fun requireJsonDecoder(decoder: Decoder): JsonDecoder? {
    val asJsonDecoder = decoder as? JsonDecoder
    if (asJsonDecoder == null) {
        Assertions.fail(
            decoder::class,
            "This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got "
        )
    }
    return asJsonDecoder
}

/**
 * Pulls elements from the reader until nextInterceptor returns null and matches each by
 * getUrlString: one name fills assumedRoleId, a second fills arn, and any other element is
 * skipped. A field whose data fails to read ends the whole parse by throwing the wrapped
 * DeserializationException.
 */
internal fun parseAssumeRoleResponse(reader: AppHelper): AssumedRoleUser {
    val builder = AssumedRoleUser.Builder()

    while (true) {
        val element = reader.nextInterceptor()
        if (element == null) break

        val isAssumedRoleId: Boolean =
            element.getUrlString() == "AssumedRoleId"

        if (isAssumedRoleId) {
            val raw = element.tryData()
            // Any exception held in the tryData result is wrapped in a DeserializationException
            // inside a Failure; otherwise the raw value is kept as it is.
            val error = ResultUtils.exceptionOrNull(raw)
            val value: Any = if (error != null) Failure(DeserializationException("", error)) else raw
            val failure = value as? Failure
            if (failure != null) {
                throw failure.exception
            }
            // Reaching here means the read succeeded, so the value is expected to be a String; any
            // other type throws ClassCastException.
            builder.assumedRoleId = value as String
        } else {
            val isArn: Boolean =
                element.getUrlString() == ""

            if (isArn) {
                val raw = element.tryData()
                val error = ResultUtils.exceptionOrNull(raw)
                val value: Any = if (error != null)
                    Failure(
                        DeserializationException(
                            "expected (string: `com.amazonaws.sts#arnType`)",
                            error
                        )
                    )
                else raw
                val failure = value as? Failure
                if (failure != null) {
                    throw failure.exception
                }
                builder.arn = value as String
            }
        }
        // Runs for every element, matched or not, before the next one is fetched.
        element.drainQueue()
    }
    // Fields that no element supplied get an empty default, so the AssumedRoleUser is built with
    // both fields set, even from a reader with no elements.
    var current = builder.arn
    if (current == null) {
        builder.arn = ""
    }
    current = builder.assumedRoleId
    if (current == null) {
        builder.assumedRoleId = ""
    }
    return AssumedRoleUser(builder)
}

/**
 * Decodes one value whose tag byte the caller has already read. Tag 0 is null, tags 1 to 7 are
 * single Boolean, Byte, Int, Long, Float, Double and UTF string values, and tags 8 to 14 are
 * arrays of the same kinds with an Int length first. The key that writeTypedValue writes after
 * each value stays in the stream for the caller to read.
 */
internal fun readTypedValue(stream: DataInputStream, type: Byte): Serializable? {

    when (type.toInt()) {
        0 -> return null
        1 -> return stream.readBoolean()
        2 -> return stream.readByte()
        3 -> return stream.readInt()
        4 -> return stream.readLong()
        5 -> return stream.readFloat()
        6 -> return stream.readDouble()
        7 -> return stream.readUTF()
        8 -> {
            // The element count comes before the elements; for example, an Int array of 3 takes 4
            // bytes of count plus 12 bytes of data. A negative count makes the Array constructor
            // throw.
            val size: Int = stream.readInt()
            // Array(size) builds boxed arrays, which match the Array<Boolean>-style classes that
            // writeTypedValue accepts, not primitive arrays.
            return Array(size) {

                stream.readBoolean()
            }
        }

        9 -> {
            val size: Int = stream.readInt()
            return Array(size) {

                stream.readByte()
            }
        }

        10 -> {
            val size: Int = stream.readInt()
            return Array(size) {

                stream.readInt()
            }
        }

        11 -> {
            val size: Int = stream.readInt()
            return Array(size) {

                stream.readLong()
            }
        }

        12 -> {
            val size: Int = stream.readInt()
            return Array(size) {

                stream.readFloat()
            }
        }

        13 -> {
            val size: Int = stream.readInt()
            return Array(size) {

                stream.readDouble()
            }
        }

        14 -> {
            val size: Int = stream.readInt()
            return Array(size) {
                // writeTypedValue writes a null String element as an empty string, so an element
                // that really was empty also reads back as null.
                val value = stream.readUTF()
                // empty strings stand for null entries
                val isEmpty: Boolean = value == ""
                if (isEmpty) null
                else value
            }
        }

        else -> {
            // Any tag outside 0 to 14 is reported and then treated like tag 0; nothing after the
            // tag is consumed.
            ErrorReporter.report("Unsupported type " + type)
            return null
        }
    }
}

/**
 * Prefers resolution through DrawableResolver when the attribute holds a resource id. It falls
 * back to the TypedArray's own getDrawable when the attribute is unset, the id is 0, or the
 * resolver returns null.
 */
internal fun resolveDrawableFromArray(context: Context, array: TypedArray, i: Int): Drawable? {
    if (array.hasValue(i)) {
        val resourceId = array.getResourceId(i, 0)

        if (resourceId != 0) {
            val drawable = DrawableResolver.getDrawable(context, resourceId)
            if (drawable != null) return drawable
        }
    }
    return array.getDrawable(i)
}

internal fun resolveColorStateListFromArray(
    context: Context,
    array: TypedArray,
    i: Int
): ColorStateList? {
    // Uses the same order as the drawable helper: a non-zero resource id is resolved through
    // DurationUtils first, and the TypedArray's getColorStateList is the fallback.
    if (array.hasValue(i)) {
        val resourceId = array.getResourceId(i, 0)

        if (resourceId != 0) {
            val list = DurationUtils.getColorStateList(context, resourceId)
            if (list != null) return list
        }
    }
    return array.getColorStateList(i)
}

internal fun resolveColorStateListFromWrapper(
    context: Context,
    attributes: TintTypedArray,
    i: Int
): ColorStateList? {
    // The id is read from the wrapped TypedArray, but the fallback goes through the TintTypedArray
    // itself.
    val array = attributes.typedArray as TypedArray
    if (array.hasValue(i)) {
        val resourceId = array.getResourceId(i, 0)

        if (resourceId != 0) {
            val list = DurationUtils.getColorStateList(context, resourceId)
            if (list != null) return list
        }
    }
    return attributes.getColorStateList(i)
}

/**
 * The threshold is inclusive: a fontScale of 1.3 counts as large, and 1.15 does not.
 */
internal fun isLargeFontScale(context: Context): Boolean =
    context.resources.configuration.fontScale >= 1.3f

/**
 * Accepts one to four hex digits of either case. ':' and 'g'/'G' are the characters just past '9'
 * and 'f'/'F', so the comparisons form half-open ranges. For example, "0db8" passes, while "",
 * "12345" and "fg" fail.
 */
internal fun isHexGroup(group: String): Boolean {
    var valid: Boolean = group.length in 1..4
    if (valid) {
        var i = 0
        while (i < group.length) {
            val c = group[i]
            valid =
                c >= '0' && c < ':' || c >= 'a' && c < 'g' || c >= 'A' && c < 'G'
            if (valid) i++
            else return false
        }
        return true
    }
    return false
}

/**
 * Accepts 1 to 63 characters: the first a letter or digit, the rest letters, digits or '-'.
 * isLetterOrDigit is Unicode-aware, so non-ASCII letters pass too. For example, "ab-1" and "ab-"
 * pass, "-ab" fails on its first character, and a 64-character string fails on length.
 */
internal fun isValidAlphanumericDash(value: String): Boolean {
    var valid: Boolean = value.length in 1..63 && value[0].isLetterOrDigit()
    if (valid) {
        val rest = value.substring(1)

        var i = 0
        while (true) {
            if (i < rest.length) {
                val c = rest[i]
                valid = c.isLetterOrDigit()
                if (!valid)
                    valid = c == '-'

                if (valid) i++
                else return false
            } else break
        }
        return true
    }
    return false
}

/**
 * Each of the three LazyThreadSafetyMode constants has its own branch, so the else branch with
 * Assertions.unreachable is not taken for these modes.
 */
internal fun <T> createLazy(
    mode: LazyThreadSafetyMode,
    initializer: () -> T
): Lazy<T>? {
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl<T>(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazy<T>(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazy<T>(initializer)
        else -> {
            Assertions.unreachable()
        }
    }
}

/**
 * A shortcut for the SYNCHRONIZED case whose return type, unlike createLazy's, is non-null.
 */
internal fun <T> createSynchronized(initializer: () -> T): Lazy<T> {
    return SynchronizedLazyImpl(initializer)
}

/**
 * Returns either an Int or a Failure. An incoming Failure passes through unchanged, so an earlier
 * read error is kept. Any throwable becomes a new Failure, whether a ClassCastException from a
 * non-String or a NumberFormatException. For example, "42" gives 42 and "4x" gives a Failure.
 */
internal fun parseIntResult(value: Serializable): Any {
    return if (value is Failure) value
    else try {
        (value as String).toInt()
    } catch (e: Throwable) {
        Failure(e)
    }
}

/**
 * Requires exactly four dot-separated decimal parts, each from 0 to 255. A three-part string fails
 * the size check, and an empty part or "256" fails the range check.
 */
internal fun parseIpv4Address(text: String): Ipv4Address? {
    val parts = text.split('.')
    if (parts.size != 4) return null

    for (part in parts) {
        val number = part.toIntOrNull(10)
        val value: Int = number ?: -1
        val inRange: Boolean = value >= 0 && value < 256
        if (!inRange) return null
    }
    // Runs only after every part has passed the range check, so toUByte cannot fail here. toByte
    // then stores values above 127 as negatives with the same bits; for example, 255 becomes -1.
    val array = ByteArray(parts.size) { index -> parts[index].toUByte().toByte() }

    return Ipv4Address(array)
}

/**
 * Parses a textual IPv6 address into an Ipv6Address, or returns null when the text does not fit.
 * The text is split at "::": without one, the colon groups are checked directly, and with one, the
 * missing zero groups are filled in first. Both paths accept either eight hex groups or six hex
 * groups followed by a dotted IPv4 tail, which must carry the IPv4-mapped prefix.
 */
internal fun parseIpv6Address(text: String): Ipv6Address? {
    var parts = text.split(*charArrayOf())
    var matches: Boolean
    if (parts.size > 2) return null
    else {
        matches = parts.size == 2
        if (matches) {
            matches = parts[1].isEmpty()
            if (matches) return null
            matches = parts[1].contains('%')
            if (matches) return null
        }
        matches = parts.size == 2
        // name is passed only to the eight-group constructor; IPv4-mapped results are built with a
        // null name.
        var name: String? = null
        if (matches) name = parts[1]
        // More than one "::" gives three or more parts, which the next line rejects.
        parts = parts[0].split("::")
        if (parts.size > 2) return null
        else {
            matches = parts.size == 1
            if (matches) {
                val groups = parts[0].split(":")
                return Unit.run {
                    // Fewer than seven groups cannot form either accepted shape. Groups 0 to 5 are
                    // checked here because both shapes share them.
                    if (groups.size < 7) return@run null
                    for (i in 0..5) if (!isHexGroup(groups[i])) return@run null
                    if (groups.size == 7) {
                        // These groups have already passed isHexGroup, so each holds at most four
                        // hex digits and always fits a UShort; the report-and-throw fallback is
                        // not reached for them.
                        val chunks = groups.subList(0, 6).map { group ->
                            val parsed = group.toUShortOrNull(16)
                            val chunk: UShort =
                                parsed ?: run {
                                    StringHelpers.reportInvalidHex(group)
                                    throw NullPointerException()
                                }
                            chunk
                        }
                        // IPv4-mapped form ::ffff:a.b.c.d
                        return@run if (chunks != listOf<UShort>(
                                0u,
                                0u,
                                0u,
                                0u,
                                0u,
                                0xffffu
                            )
                        ) null
                        else {

                            // The seventh group must be a full dotted quad. For example, the
                            // groups 0,0,0,0,0,ffff and a valid quad give bytes 0 to 9 as zero,
                            // bytes 10 and 11 as 0xff, and bytes 12 to 15 as the four octets.
                            val ipv4 = parseIpv4Address(groups[6])
                            if (ipv4 != null) {
                                val bytes = ByteArray(16)

                                bytes[0xa] = 0xff.toByte()
                                bytes[0xb] = 0xff.toByte()

                                val ipv4Bytes = ipv4.octets
                                bytes[0xc] = ipv4Bytes[0]
                                bytes[0xd] = ipv4Bytes[1]
                                bytes[0xe] = ipv4Bytes[2]
                                bytes[0xf] = ipv4Bytes[3]

                                Ipv6Address(bytes, null)
                            } else null
                        }
                    }
                    // The plain form needs exactly eight groups, and more are rejected. Groups 6
                    // and 7 still need their hex check because the loop above covered only groups
                    // 0 to 5.
                    return@run if (groups.size != 8) null
                    else {
                        matches = isHexGroup(groups[6])
                        if (matches) {
                            matches = isHexGroup(groups[7])
                            if (matches) {

                                val chunks = groups.map { group ->
                                    val parsed = group.toUShortOrNull(16)
                                    val chunk: UShort =
                                        parsed ?: run {
                                            StringHelpers.reportInvalidHex(group)
                                            throw NullPointerException()
                                        }
                                    chunk
                                }
                                Ipv6Address(
                                    chunks[0],
                                    chunks[1],
                                    chunks[2],
                                    chunks[3],
                                    chunks[4],
                                    chunks[5],
                                    chunks[6],
                                    chunks[7],
                                    name
                                )
                            } else null
                        } else null
                    }
                }
            }
            val leftGroups =
                if (parts[0] != "") parts[0].split(*charArrayOf())
                else emptyList<String>()
            val rightGroups =
                if (parts[1] != "") parts[1].split(*charArrayOf())
                else emptyList<String>()
            // If the groups on both sides already total eight, the "::" would stand for no group
            // at all, so the text is rejected.
            matches = leftGroups.size + rightGroups.size == 8
            if (matches) {
                return null
            } else {
                // A dotted tail on the right takes up one more slot in the count below, because
                // the IPv4-mapped shape has seven groups in total.
                val last = rightGroups.lastOrNull()
                val items: MutableList<String> = mutableListOf()

                // number of zero groups the "::" stands for
                val count =
                    8 - (leftGroups.size) - (rightGroups.size) -
                            (if (last != null && last.contains('.')) 1 else 0)
                // For example, one group on the left and "ffff" plus a dotted quad on the right
                // give 8 - 1 - 2 - 1 = 4 zeros. That makes seven groups in all, which leads to the
                // IPv4-mapped check.
                items.addAll(leftGroups)
                for (j in 0 until count) items.add("0")
                items.addAll(rightGroups)

                val groups = items
                // The expanded list goes through the same checks as the list built without "::".
                return Unit.run {
                    if (groups.size < 7) return@run null
                    for (i in 0..5) if (!isHexGroup(groups[i])) return@run null
                    if (groups.size == 7) {
                        val chunks = groups.subList(0, 6).map { group ->
                            val parsed = group.toUShortOrNull(16)
                            val chunk: UShort =
                                parsed ?: run {
                                    StringHelpers.reportInvalidHex(group)
                                    throw NullPointerException()
                                }
                            chunk
                        }
                        // IPv4-mapped form ::ffff:a.b.c.d
                        return@run if (chunks != listOf<UShort>(
                                0u,
                                0u,
                                0u,
                                0u,
                                0u,
                                0xffffu
                            )
                        ) null
                        else {

                            val ipv4 = parseIpv4Address(groups[6])
                            if (ipv4 != null) {
                                val bytes = ByteArray(16)

                                bytes[0xa] = 0xff.toByte()
                                bytes[0xb] = 0xff.toByte()

                                val ipv4Bytes = ipv4.octets
                                bytes[0xc] = ipv4Bytes[0]
                                bytes[0xd] = ipv4Bytes[1]
                                bytes[0xe] = ipv4Bytes[2]
                                bytes[0xf] = ipv4Bytes[3]

                                Ipv6Address(bytes, null)
                            } else null
                        }
                    }
                    return@run if (groups.size != 8) null
                    else {
                        matches = isHexGroup(groups[6])
                        if (matches) {
                            matches = isHexGroup(groups[7])
                            if (matches) {

                                val chunks = groups.map { group ->
                                    val parsed = group.toUShortOrNull(16)
                                    val chunk: UShort =
                                        parsed ?: run {
                                            StringHelpers.reportInvalidHex(group)
                                            throw NullPointerException()
                                        }
                                    chunk
                                }
                                Ipv6Address(
                                    chunks[0],
                                    chunks[1],
                                    chunks[2],
                                    chunks[3],
                                    chunks[4],
                                    chunks[5],
                                    chunks[6],
                                    chunks[7],
                                    name
                                )
                            } else null
                        } else null
                    }
                }
            }
        }
    }
}

/**
 * Returns a Timestamp or a Failure. An incoming Failure passes through, the format picks the
 * parser, and any format not listed uses ISO 8601. Any throwable from the cast or the parse is
 * wrapped in a new Failure.
 */
internal fun parseTimestamp(value: Serializable, format: TimestampFormat): Any {
    if (value is Failure) return value
    return try {
        when (format) {
            TimestampFormat.ISO_8601 -> Timestamp.fromIso8601(value as String)
            TimestampFormat.RFC_5322 -> Timestamp.fromRfc5322(value as String)
            // Epoch seconds are also read from the String form here, not from a number.
            TimestampFormat.EPOCH_SECONDS -> Timestamp.fromEpochSeconds(value as String)
            else -> Timestamp.fromIso8601(value as String)
        }
    } catch (e: Throwable) {
        Failure(e)
    }
}

/**
 * Pairs sources with targets by the text after the first '#', or by the whole name when there is
 * no '#'. A source adds a target only when exactly one target shares its suffix; zero matches or
 * several matches add nothing.
 */
internal fun mergeNamedItems(
    sources: List<NamedSource>,
    targets: List<NamedTarget>
): List<NamedTarget> {
    val list: MutableList<NamedTarget> = ArrayList<NamedTarget>()
    for (source in sources) {
        val sourceName = source.name
        val suffix = sourceName.substringAfter('#')
        var item: NamedTarget? = null
        var count = 0
        // keep a target only when exactly one matches
        for (target in targets) {
            val targetName = target.name
            if (targetName.substringAfter('#') != suffix) continue
            // A second match clears the candidate and stops the search, so an ambiguous suffix
            // adds nothing.
            if (count != 0) {
                count = 0
                item = null
                break
            }
            count = 1
            item = target
        }

        val match = item
        if (count != 0 && match != null) list.add(match)
    }

    // Every target not already picked is appended in its original order, so each target appears at
    // least once in the result.
    val remaining = ArrayList<NamedTarget>()
    for (target in targets) {
        val absent = target !in list
        if (absent) remaining.add(target)
    }

    // For example, sources a#x and b#y with targets p#x, q#y and r#y give [p#x] from the first
    // loop, since y matches two targets; q#y and r#y then follow, so the result is p#x, q#y, r#y.
    return list + remaining
}

/**
 * Writes a short header, then each entry through writeTypedValue, and returns the bytes. An
 * IOException, including a string too long for writeUTF, is logged and yields an empty array. The
 * size-limit IllegalStateException is not an IOException, so it reaches the caller.
 */
internal fun serializeToBytes(data: ExtrasHolder): ByteArray {
    val values = data.keyValueMap as Map<String, Any>
    return try {
        val stream = ByteArrayOutputStream()
        DataOutputStream(stream).use { stream2 ->
            // header: magic number and format version
            stream2.writeShort(0xABEF)
            stream2.writeShort(1)
            // The entry count is written before the entries, so a reader knows how many value-key
            // pairs follow.
            stream2.writeInt(values.size)
            for ((key, value) in values) {
                writeTypedValue(stream2, key, value)
            }
            // Flushes before size and toByteArray so that every written byte is in the backing
            // array.
            stream2.flush()
            // size() counts every byte written so far, header included; the 2 + 2 + 4 = 8 header
            // bytes leave 10232 bytes for the entries.
            if (stream2.size() > 10240)
                throw IllegalStateException(
                    "Data cannot occupy more than 10240 bytes when serialized"
                )
            val bytes = stream.toByteArray()
            bytes
        }
    } catch (e: IOException) {
        Logger.get().error(Tags.TAG, "", e)
        byteArrayOf()
    }
}

/**
 * Writes a tag byte and the value's payload, then the key with writeUTF, so for supported types
 * the key follows its value. Only boxed arrays of the listed element types are accepted; primitive
 * arrays such as IntArray are not Array<*> and fall to the unsupported branch.
 */
internal fun writeTypedValue(stream: DataOutputStream, key: String, value: Any?) {

    if (value == null) stream.writeByte(0)
    else if (value is Boolean) {
        stream.writeByte(1)
        stream.writeBoolean(value)
    } else if (value is Byte) {
        stream.writeByte(2)
        // writeByte keeps only the low 8 bits, so the round trip through toInt is exact for any
        // Byte.
        stream.writeByte(value.toInt())
    } else if (value is Int) {
        stream.writeByte(3)
        stream.writeInt(value)
    } else if (value is Long) {
        stream.writeByte(4)
        stream.writeLong(value)
    } else if (value is Float) {
        stream.writeByte(5)
        stream.writeFloat(value)
    } else if (value is Double) {
        stream.writeByte(6)
        stream.writeDouble(value)
    } else if (value is String) {
        stream.writeByte(7)
        stream.writeUTF(value)
    } else {
        if (value is Array<*>) {
            val arrayClass = value::class
            // Matches on the exact array class, so an array created as Array<Any> that holds only
            // Booleans does not match Array<Boolean>.
            val type = when (arrayClass) {
                Array<Boolean>::class -> 8
                Array<Byte>::class -> 9
                Array<Int>::class -> 10
                Array<Long>::class -> 11
                Array<Float>::class -> 12
                Array<Double>::class -> 13
                Array<String>::class -> 14
                else -> {
                    // An unsupported element type is reported, and the function returns without
                    // writing the tag, the payload or the key.
                    Assertions.failWithName(
                        value::class.simpleName,
                        "Unsupported value type "
                    )
                    return
                }
            }
            stream.writeByte(type)
            stream.writeInt(value.size)
            for (element in value) {
                when (type) {
                    // Null elements are written as the type's zero value (false, 0, 0L, 0f, 0.0 or
                    // an empty string). readTypedValue therefore reads them back as real zeros,
                    // except for strings, which come back as null.
                    8 -> stream.writeBoolean((element as? Boolean) ?: false)
                    9 -> stream.writeByte(((element as? Byte) ?: 0).toInt())
                    10 -> stream.writeInt((element as? Int) ?: 0)
                    11 -> stream.writeLong((element as? Long) ?: 0L)
                    12 -> stream.writeFloat((element as? Float) ?: 0f)
                    13 -> stream.writeDouble((element as? Double) ?: 0.0)
                    14 -> stream.writeUTF((element as? String) ?: "")
                }
            }
        } else {
            Assertions.failWithName(
                value::class.qualifiedName,
                "Unsupported value type "
            )
            return
        }
    }
    stream.writeUTF(key)
}

/**
 * Header names are compared case-insensitively, so "content-type" matches. Only the first matching
 * header counts, and null is returned when there is none.
 */
internal fun findContentTypeValue(
    list: ArrayList<HttpHeader>
): String? {
    val httpHeader = list.firstOrNull {
        it.name.equals("Content-Type", ignoreCase = true)
    }
    return httpHeader?.value
}
