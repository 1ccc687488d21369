/*
 * Static helpers for index precondition messages, 16-byte block doubling, host and header
 * validation, ARN splitting, region configuration lookup, GraphQL error parsing, Cognito attribute
 * serialization, tooltips, XML error roots and launching a background fetch. checkPositionIndex
 * and checkRangeIndices both get their message text from checkSizeMessage, which assumes the index
 * has already been found out of bounds. isValidHeaderValue builds on isValidHostLabel for each
 * label. The JSON and XML readers are consumed strictly in order, so each begin call is matched by
 * an end call before returning.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(aws.sdk.kotlin.runtime.InternalSdkApi::class)

package app.common

import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.collections.CollectionHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import aws.sdk.kotlin.services.cognitoidentityprovider.model.AttributeType
import androidx.appcompat.widget.TooltipCompatHandler
import errors.ErrorReporter
import java.util.concurrent.Executor as TaskExecutor
import com.apollographql.apollo3.api.Error.Location as SourceLocation
import json.JsonReader
import json.JsonToken
import app.locations.SourceLocationsTask
import aws.smithy.kotlin.runtime.util.OsFamily as OsType
import aws.smithy.kotlin.runtime.util.PlatformProvider as PlatformContext
import app.preconditions.IndexChecks
import kotlinx.serialization.KSerializer as Codec
import kotlinx.serialization.internal.NullableSerializer as DescriptorWrapper
import app.task.ResultHolder
import app.task.TaskBuilder
import app.task.TaskState
import app.text.Utils
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader as AppHelper
import com.apollographql.apollo3.api.Error as GraphQlError
import aws.smithy.kotlin.runtime.net.isIpv4
import aws.smithy.kotlin.runtime.net.isIpv6
import aws.smithy.kotlin.runtime.client.endpoints.functions.isValidHostLabel as isValidHost
import app.work.FetchRequest
import androidx.work.impl.OperationImpl
import app.work.PushSettingRunnable
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName as JsonName
import aws.sdk.kotlin.runtime.endpoint.functions.Arn as BindingTuple
import aws.sdk.kotlin.runtime.endpoint.functions.Partition
import aws.sdk.kotlin.runtime.endpoint.functions.PartitionConfig as RegionConfig
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer as ListingVisitor
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.FieldTrait as Trait
import aws.smithy.kotlin.runtime.serde.SerialKind as TraitKind

abstract class HttpAndStringUtils {
    companion object {
        @JvmStatic
        fun checkSizeMessage(message: String, index: Int, size: Int): String? {
            if (index < 0) {
                return AbstractDecoder.lenientFormat("%s (%s) must not be negative", message, index)
            }
            if (size >= 0) {
                return AbstractDecoder.lenientFormat("%s (%s) must not be greater than size (%s)", message, index, size)
            }
            ErrorReporter.illegalArgument(Utils.concatIntString(size, "negative size: "))
            return null
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val message = if (index < 0) {
                    AbstractDecoder.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    ErrorReporter.illegalArgument(Utils.concatIntString(size, "negative size: "))
                    return
                } else {
                    AbstractDecoder.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size (one past the last element), so index 3 with size 3 passes
            // while 4 fails.
            if (index < 0 || index > size) {
                IndexChecks.fail(checkSizeMessage("index", index, size))
            }
        }

        @JvmStatic
        fun checkRangeIndices(start: Int, end: Int, size: Int) {
            // The message names the first problem found: start outside 0..size, then end outside
            // it, else end before start. For example, start 4, end 2, size 5 gives "end index (2)
            // must not be less than start index (4)".
            if (start < 0 || end < start || end > size) {
                val message = if (start < 0 || start > size) {
                    checkSizeMessage("start index", start, size)
                } else if (end < 0 || end > size) {
                    checkSizeMessage("end index", end, size)
                } else {
                    AbstractDecoder.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        // Shifts the block left by one bit and folds the carried-out bit back in with 0x87.
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray? {
            // Blocks of any length other than 16 are reported, and null is returned.
            if (block.size != 16) {
                ErrorReporter.illegalArgument("value must be a block.")
                return null
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // toByte drops the bit shifted out of the top. Each byte except the last then
                // takes in the high bit of the byte after it, so bits carry across byte boundaries
                // from right to left.
                val shifted = (block[i].toInt() shl 1).toByte()
                result[i] = shifted
                if (i < 15) {
                    val bit = ((block[i + 1].toInt() shr 7) and 0x01).toByte()
                    result[i] = (shifted.toInt() or bit.toInt()).toByte()
                }
            }
            // The arithmetic shift of block[0] gives 0 or -1 by sign extension, so the mask is 0
            // when the original top bit was clear and 0x87 when it was set.
            val mask = (0x87 and (block[0].toInt() shr 7).toByte().toInt())
            result[15] = (mask xor result[15].toInt()).toByte()
            return result
        }

        @JvmStatic
        suspend fun buildSourceLocations(
            id: String,
            platform: PlatformContext,
            limit: Long,
            offset: Long
        ): Any? {
            // Two leading entries depend on whether the OS family is Windows, then the id is
            // appended. The task runs on the IO dispatcher with the given offset and limit.
            val args = ArrayList<String>()
            val os = platform.osInfo().family
            when (os) {
                OsType.Windows -> {
                    args.add("")
                    args.add("")
                }
                else -> {
                    args.add("")
                    args.add("")
                }
            }
            args.add(id)
            return withContext(Dispatchers.IO, SourceLocationsTask(args, offset, limit, null))
        }

        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            // Looked up by reflection, so any failure (missing class or method, or a thrown
            // error), a null result, or any element that is not an IntArray yields an empty set.
            return try {
                Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null).let { result ->
                        if (result != null) {
                            val set = result as Set<*>
                            if (set.all { it is IntArray }) {
                                set
                            } else {
                                emptySet<Nothing>()
                            }
                        } else {
                            emptySet<Nothing>()
                        }
                    }
            } catch (t: Throwable) {
                emptySet<Nothing>()
            }
        }

        @JvmStatic
        fun wrapSerializer(serializer: Codec<Any>): Codec<Any?> {
            // A descriptor that already admits null is returned with only a cast; otherwise the
            // serializer is wrapped in the nullable wrapper so null can be encoded.
            return if (serializer.descriptor.isNullable) serializer as Codec<Any?> else DescriptorWrapper(serializer)
        }

        @JvmStatic
        fun isEndToEndHeader(header: String): Boolean =
            !header.equals("Connection", ignoreCase = true)
                    && !header.equals("Keep-Alive", ignoreCase = true)
                    && !header.equals("Proxy-Authenticate", ignoreCase = true)
                    && !header.equals("Proxy-Authorization", ignoreCase = true)
                    && !header.equals("", ignoreCase = true)
                    && !header.equals("Trailers", ignoreCase = true)
                    && !header.equals("Transfer-Encoding", ignoreCase = true)
                    && !header.equals("Upgrade", ignoreCase = true)

        @JvmStatic
        fun isValidHeaderValue(value: String?, allowExtendedLabels: Boolean): Boolean {
            // Null values and values failing isValidHost are rejected first. Without extended
            // labels the whole value must pass isValidHostLabel; with them, every piece after
            // splitting must pass.
            if (value == null || !isValidHost(value, allowExtendedLabels)) return false
            return if (!allowExtendedLabels) {
                isValidHostLabel(value)
            } else {
                val labels = value.split(*charArrayOf())
                labels.all { isValidHostLabel(it) }
            }
        }

        @JvmStatic
        fun isValidHostLabel(host: String): Boolean {
            // Accepts 3 to 63 characters with no ASCII uppercase letter, and rejects IPv4 or IPv6
            // literals: "ab" and "ABC" fail, while "abc" passes.
            val n = host.length
            if (n < 3 || n >= 64) return false
            for (i in host.indices) {
                val c = host[i]
                if (c in 'A'..'Z') return false
            }
            return !host.isIpv4() && !host.isIpv6()
        }

        @JvmStatic
        fun fetchWithRetry(
            request: FetchRequest,
            label: String?,
            executor: TaskExecutor,
            action: (() -> Unit)?
        ): OperationImpl {
            // The LiveData starts at 0, and the builder and result holder are wired together
            // before submission so the runnable receives them. bodyType becomes Unit only after
            // execute returns. If execute throws, the exception is set on the future and an
            // OperationImpl is still returned.
            val liveData = MutableLiveData<Any?>(0)
            val builder = TaskBuilder()
            builder.taskState = TaskState()
            val future = ResultHolder(builder)
            builder.resultHolder = future
            builder.bodyType = PushSettingRunnable::class.java
            try {
                executor.execute(PushSettingRunnable(request, label, action, liveData, builder, 0))
                builder.bodyType = Unit
            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return OperationImpl(liveData, future)
        }

        @JvmStatic
        fun parseBindingTuple(arn: String?): BindingTuple? {
            // Null gives null. The value is split into at most 6 parts, and all 6 must be present,
            // with the first matching its expected literal and parts 1, 2 and 5 non-empty. The
            // last part is split again into the resource list.
            if (arn == null) return null
            val chunks = arn.split(*charArrayOf(), limit = 6)
            if (chunks[0] == "" && chunks.size == 6
                && chunks[1].length != 0 && chunks[2].length != 0 && chunks[5].length != 0
            ) {
                return BindingTuple(
                    chunks[1],
                    chunks[2],
                    chunks[3],
                    chunks[4],
                    chunks[5].split(*charArrayOf())
                )
            }
            return null
        }

        @JvmStatic
        fun resolveFieldValue(fieldValue: String?, partitions: List<Partition>): RegionConfig? {
            // An exact region key match wins: each field of that region's override is used,
            // falling back to the partition's base config when null. Otherwise the first partition
            // whose regex matches is used, else a fallback partition chosen by id; null comes back
            // if neither exists.
            if (fieldValue == null) return null
            val regionMatch = partitions.firstOrNull { it.regions.containsKey(fieldValue) }
            if (regionMatch != null) {
                val defaults = regionMatch.baseConfig
                val overrides = regionMatch.regions[fieldValue]!!
                return RegionConfig(
                    overrides.name ?: defaults.name,
                    overrides.dnsSuffix ?: defaults.dnsSuffix,
                    overrides.dualStackDnsSuffix ?: defaults.dualStackDnsSuffix,
                    overrides.supportsFIPS ?: defaults.supportsFIPS,
                    overrides.supportsDualStack ?: defaults.supportsDualStack,
                    overrides.implicitGlobalRegion ?: defaults.implicitGlobalRegion
                )
            }
            val regionRegex = partitions.firstOrNull { it.regionRegex.matches(fieldValue) }
            val partition = regionRegex ?: partitions.firstOrNull { it.id == "" }
            return partition?.baseConfig
        }

        @JvmStatic
        fun readGraphQlErrors(reader: JsonReader): List<Any> {
            // A JSON null in place of the array gives an empty list. Every array object becomes
            // one error, and its message stays empty when absent or null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return emptyList()
            }
            reader.beginArray()
            val errors = ArrayList<GraphQlError>()
            while (reader.hasNext()) {
                reader.beginObject()
                var message = ""
                var locations: ArrayList<SourceLocation>? = null
                var path: ArrayList<Any>? = null
                var extensions: Map<*, *>? = null
                var nonStandardFields: LinkedHashMap<String, Any?>? = null
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    when (name) {
                        "extensions" -> {
                            extensions = CollectionHelpers.readAny(reader) as? Map<*, *>
                        }
                        "locations" -> {
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull()
                                locations = null
                            } else {
                                locations = ArrayList()
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    reader.beginObject()
                                    // line and column stay -1 when missing, and unknown keys
                                    // inside a location are skipped.
                                    var line = -1
                                    var column = -1
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "line" -> line = reader.nextInt()
                                            "column" -> column = reader.nextInt()
                                            else -> reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    locations.add(SourceLocation(line, column))
                                }
                                reader.endArray()
                            }
                        }
                        "path" -> {
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull()
                                path = null
                            } else {
                                path = ArrayList()
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    when (reader.peek()) {
                                        // Both NUMBER and LONG tokens are read as Int; any other
                                        // token is read as a string segment.
                                        JsonToken.NUMBER -> path.add(reader.nextInt())
                                        JsonToken.LONG -> path.add(reader.nextInt())
                                        else -> path.add(reader.nextString()!!)
                                    }
                                }
                                reader.endArray()
                            }
                        }
                        "message" -> {
                            message = reader.nextString() ?: ""
                        }
                        else -> {
                            // Unrecognised top-level keys are kept in insertion order in a map
                            // created on first use, so the map stays null when there are none.
                            if (nonStandardFields == null) {
                                nonStandardFields = LinkedHashMap()
                            }
                            nonStandardFields[name] = CollectionHelpers.readAny(reader)
                        }
                    }
                }
                reader.endObject()
                // extensions holds either a Map or null, because non-map values were turned into
                // null by the safe cast when read.
                errors.add(GraphQlError(message, locations, path, extensions as Map<String, Any?>?, nonStandardFields))
            }
            reader.endArray()
            return errors
        }

        @JvmStatic
        fun writeHeader(serializer: ListingVisitor, header: AttributeType) {
            // Name is always written, but Value only when non-null, and endStruct closes the
            // struct in either case.
            val kind = TraitKind.String
            val nameField = SdkFieldDescriptor(kind, 0, setOf<Trait>(JsonName("Name")))
            val valueField = SdkFieldDescriptor(kind, 0, setOf<Trait>(JsonName("Value")))
            val descriptor = SdkObjectDescriptor.build { field(nameField); field(valueField) }
            val struct = serializer.beginStruct(descriptor)
            struct.field(nameField, header.name)
            header.value?.let { struct.field(valueField, it) }
            struct.endStruct()
        }

        @JvmStatic
        fun setTooltipText(view: View, sequence: CharSequence?) {
            // API 26 and above use the platform tooltip. Below that, a pending handler anchored to
            // this view is cancelled first. Empty text hides an active tooltip on this view and
            // removes the long-click and hover listeners; non-empty text constructs a
            // TooltipCompatHandler for the view and text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.setTooltipText(sequence)
                return
            }
            val pending = TooltipCompatHandler.pendingHandler
            if (pending != null && pending.anchor == view) {
                TooltipCompatHandler.setPendingHandler(null)
            }
            if (TextUtils.isEmpty(sequence)) {
                TooltipCompatHandler.activeHandler?.let {
                    if (it.anchor == view) it.hide()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            TooltipCompatHandler(view, sequence)
        }

        @JvmStatic
        fun parseErrorRoot(reader: AppHelper): AppHelper {
            // The root must be ErrorResponse and its first child must be Error, which is returned
            // for the caller to read; either mismatch throws DeserializationException naming the
            // tag found.
            if (reader.tagName != "ErrorResponse") {
                throw DeserializationException("invalid root, expected <ErrorResponse>; found `${reader.tag}`")
            }
            val child = reader.nextTag()
            if (child == null || child.tagName != "Error") {
                throw DeserializationException("invalid error, expected <Error>; found `${child?.tag}`")
            }
            return child
        }
    }
}
