/*
 * Provides an abstract base that walks one JSON object and hands each non-null field to an
 * overridable hook, plus a companion of unrelated static helpers. The helpers cover task and
 * coroutine setup, "Y"/"N" flag checks, ARN and buffer-bound validation, Material shape corners
 * and elevation, temp-file and stream copying, S3 error XML parsing and error-metadata filling,
 * GraphQL response reading, handler chaining and memory-mapping a content URI. The helpers keep no
 * shared state. copyRawResourceToFile delegates to copyStreamToFile, and the S3ErrorDetails that
 * parseS3ErrorInfo builds is the type applyS3ErrorHeaders takes. Validation failures go to
 * ErrorReporter, after which the helper returns null or returns early.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(InternalApi::class)

package app.check

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import aws.sdk.kotlin.runtime.arns.Arn
import app.startup.AppBridge
import aws.smithy.kotlin.runtime.http.HttpCall as CallContext
import app.client.ClientDefaults
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import app.collections.CollectionHelpers
import app.graphql.GraphQlClient
import app.graphql.GraphQlResponse
import app.graphql.ObjectConfig
import app.graphql.ResponseContext
import app.graphql.ResponseData
import app.graphql.ResponseMetadata
import aws.smithy.kotlin.runtime.http.response.HttpResponse as ResponseHeaders
import app.handler.DecoratedHandler
import aws.smithy.kotlin.runtime.io.middleware.Middleware as Interceptor
import app.json.JsonError
import json.JsonReader
import json.JsonToken as JsonReaderToken
import app.json.JsonResult
import app.logging.NoOpLogCallback
import aws.smithy.kotlin.runtime.ClientErrorContext as HeaderEntry
import app.json.JsonReader as JsonParserBase
import aws.smithy.kotlin.runtime.io.Handler as Interceptable
import app.report.ErrorReporter
import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.telemetry.logging.logger
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import app.task.ResultHolder
import app.task.TaskBody
import app.task.TaskBuilder
import app.task.TaskState
import app.text.Utils as TextUtils
import app.common.HttpAndStringUtils
import app.view.ViewTagStore
import app.view.ViewZCompat
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.time.IncompleteException
import aws.smithy.kotlin.runtime.time.Needed
import aws.sdk.kotlin.services.s3.model.S3ErrorMetadata
import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.collections.setIfValueNotNull
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.LinkedHashMap
import java.util.UUID
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.serde.xml.data
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import com.fasterxml.jackson.core.JsonToken as JacksonToken

/**
 * Subclasses override the empty hooks. readJsonField is the one readJsonObject calls for each
 * field, so overriding it is how a subclass keeps parsed values.
 */
open abstract class MiscUtils {
    open fun onStop(): Unit {}

    open fun setActive(active: Boolean): Unit {}

    open fun isReady2(): Boolean = false

    open fun onFlagChanged(enabled: Boolean): Unit {}

    /**
     * Called with the parser already on the field's value token. The default ignores the value. An
     * override that handles object or array values has to consume them fully, or the inner
     * END_OBJECT would end the outer loop early.
     */
    open fun readJsonField(parser: JsonParserBase, field: String): Unit {}

    /**
     * Reads one object the way readJsonObject does.
     */
    fun parse(parser: JsonParserBase): Unit {
        readJsonObject(parser)
    }

    /**
     * Does nothing unless the parser is currently on START_OBJECT. It then advances token by token
     * until END_OBJECT, which leaves the parser on the object's closing token. Tokens that are not
     * field names are stepped over.
     */
    open fun readJsonObject(parser: JsonParserBase): Unit {
        var token = parser.token
        if (token == JacksonToken.START_OBJECT) {
            while (token != JacksonToken.END_OBJECT) {
                // Advancing first moves off START_OBJECT, and after a field it moves past the
                // value that readJsonField was shown.
                token = parser.advance()
                if (token == JacksonToken.FIELD_NAME) {
                    val field = parser.fieldName()
                    // Steps from the name onto its value, so both the null check and readJsonField
                    // see the value token.
                    parser.advance()
                    // null values are skipped
                    if (parser.token == JacksonToken.VALUE_NULL) {
                        continue
                    }
                    readJsonField(parser, field)
                }
            }
        }
    }

    companion object {
        /**
         * Links a fresh TaskBuilder and ResultHolder to each other before running the body, so the
         * body can reach the holder through the builder. An exception from attach is stored on the
         * holder's delegate instead of being thrown, and the holder is returned either way.
         * bodyType starts as the body's class and is replaced only by a non-null tag from attach.
         */
        public final fun runTask(body: TaskBody): ResultHolder {
            val builder = TaskBuilder()
            builder.taskState = TaskState()
            val holder = ResultHolder(builder)
            builder.resultHolder = holder
            builder.bodyType = body.javaClass
            try {
                val tag = body.attach(builder)
                if (tag != null) {
                    builder.bodyType = tag
                }
            } catch (e: Exception) {
                holder.delegate.setException(e)
            }
            return holder
        }

        /**
         * Each call builds a new scope on Dispatchers.IO with a SupervisorJob, so a failing child
         * coroutine does not cancel its siblings or the scope. The delegate gets that scope along
         * with the name, the bridge and ClientDefaults.DEFAULT.
         */
        public final fun createClient(name: String, bridge: AppBridge): PreferenceDataStoreSingletonDelegate {
            val dispatcher = Dispatchers.IO
            val ioDispatcher = Dispatchers.IO
            val job = SupervisorJob()
            val scope = CoroutineScope(ioDispatcher + job)
            return PreferenceDataStoreSingletonDelegate(name, bridge, ClientDefaults.DEFAULT, scope)
        }

        /**
         * Only type 1 gives a CutCornerTreatment. Type 0 and any unknown value fall back to
         * RoundedCornerTreatment.
         */
        public final fun createCornerTreatment(type: Int): CornerTreatment {
            return when (type) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        /**
         * Does nothing unless the call's context holds a CompletableJob under Job.
         * It returns only after join, so the job has finished by then.
         */
        public suspend fun runWithLogging(call: CallContext) {
            // A context whose Job is not a CompletableJob, or has no Job at all, leaves the method
            // with nothing done.
            val element = call.coroutineContext.get(Job)
            val job = element as? CompletableJob
            if (job != null) {
                // complete moves the job to completing. It finishes only once its children do,
                // which the join below waits for.
                job.complete()
                // a job that is already cancelling gets logged and the call cancelled
                if (job.isCancelled) {
                    val context = call.coroutineContext
                    val loggerName = CallContext::class.qualifiedName
                    // Without a qualified class name, the failure is reported and the method
                    // returns before cancelInFlight and join run.
                    if (loggerName == null) {
                        ErrorReporter.fail("logger<T> cannot be used on an anonymous object")
                        return
                    }
                    context.logger(loggerName).trace(null, NoOpLogCallback(0))
                    call.cancelInFlight()
                }
                // Suspends until the job, including any children, has finished.
                job.join()
            }
        }

        @JvmStatic
        public final fun isYesFlag(value: String?): Boolean {
            // Exact, case-sensitive match: "y", " Y" and null all give false. isYes below behaves
            // the same way.
            return value == "Y"
        }

        @JvmStatic
        public final fun isYes(value: String?): Boolean {
            return value == "Y"
        }

        @JvmStatic
        public final fun isNoFlag(value: String?): Boolean {
            // Only the exact string "N" gives true. Null and every other value give false.
            return value == "N"
        }

        /**
         * A push setting is off only when it is "N"; null leaves it as it is.
         */
        @JvmStatic
        public final fun isPushOff(value: String?): Boolean {
            return value == "N"
        }

        /**
         * An interrupt ends the wait early and is not passed on.
         */
        @JvmStatic
        public final fun sleepQuietly(millis: Long) {
            try {
                Thread.sleep(millis)
            } catch (e: InterruptedException) {
            }
        }

        /**
         * Splits on ':' into at most six parts, so colons inside the resource stay in it. For
         * example, "arn:aws:s3:::bucket/a:b" gives arn, aws, s3, "", "", bucket/a:b, and the blank
         * region and account are stored as null. Each failed check reports to ErrorReporter and
         * returns null.
         */
        public final fun parseArn(arn: String): Arn? {
            val list = arn.split(':', limit = 6)
            // Fewer than five colons gives fewer than six parts. Extra colons cannot produce more
            // parts because of the limit.
            if (list.size != 6) {
                ErrorReporter.failArgument(TextUtils.concat3("Malformed ARN (", arn, ") does not have the expected number of components"))
                return null
            }
            if (list.get(0) != "arn") {
                ErrorReporter.fail("Malformed ARN - does not start with `arn:`")
                return null
            }
            if ((list.get(1) as CharSequence).isBlank()) {
                ErrorReporter.fail("Malformed ARN - no AWS partition specified")
                return null
            }
            if ((list.get(2) as CharSequence).isBlank()) {
                ErrorReporter.fail("Malformed ARN - no AWS service specified")
                return null
            }
            val builder = Arn.Builder()
            builder.partition = list.get(1) as String?
            builder.service = list.get(2) as String?
            val region = list.get(3)
            // A blank region or account becomes null rather than an empty string, so it reads as
            // absent on the Arn.
            builder.region = if ((region as String).isBlank()) null else region
            val accountId = list.get(4)
            builder.accountId = if ((accountId as String).isBlank()) null else accountId
            builder.resource = list.get(5) as String?
            val partition = builder.partition as String?
            if (partition == null || partition.isBlank()) {
                ErrorReporter.fail("ARN partition must not be null or blank")
                return null
            }
            val service = builder.service as String?
            if (service == null || service.isBlank()) {
                ErrorReporter.fail("ARN service must not be null or blank")
                return null
            }
            // Only null is refused, so an empty resource passes, as in "arn:aws:s3:::".
            if ((builder.resource as String?) == null) {
                ErrorReporter.fail("ARN resource must not be null")
                return null
            }
            return Arn(builder)
        }

        /**
         * Passes when the input has count characters from offset on. With count 0, offset only has
         * to be inside the input. For example, with "12345" and offset 3, count 2 passes and count
         * 3 throws with Needed.Size(3).
         */
        public final fun checkBufferBounds(input: String, offset: Int, count: Int) {
            // With count 0 and offset equal to the length, neither early return fires, so the
            // method throws with Needed.Unknown.
            if (count == 0) {
                if (offset < input.length) {
                    return
                }
            } else if (offset + count <= input.length) {
                return
            }
            val needed: Needed
            // A count of 0 means no fixed length, so the error carries Needed.Unknown instead of
            // a size.
            if (count == 0) {
                needed = Needed.Unknown
            } else {
                needed = Needed.Size(count)
            }
            throw IncompleteException(input, needed)
        }

        /**
         * Does nothing unless the host's elevation overlay is enabled. Elevation is the sum of getZ
         * over every View ancestor and stops at the first parent that isn't a View. For example,
         * ancestors at z 2 and 4 give 6.
         */
        public fun propagateElevation(view: View, host: MaterialShapeDrawable) {
            val elevationOverlayProvider = host.drawableState.elevationOverlayProvider
            if (elevationOverlayProvider == null || !elevationOverlayProvider.isThemeElevationOverlayEnabled()) {
                return
            }
            var elevation = 0.0f
            var parent = view.getParent()
            while (parent is View) {
                val parentView = (parent as View)
                val tagMap = ViewTagStore.views
                elevation += ViewZCompat.getZ(parentView)
                parent = parent.getParent()
            }
            val state = host.drawableState
            // Comparing first skips updateZ when the sum has not changed, so repeated calls with
            // the same ancestor elevations don't call it again.
            if (state.parentAbsoluteElevation != elevation) {
                state.parentAbsoluteElevation = elevation
                host.updateZ()
            }
        }

        /**
         * Returns a newly created empty file in the cache directory. It returns null when there is
         * no cache directory or when every name fails. Names carry the process and thread IDs,
         * like ".font1234-5678-0", so callers on different threads or in different processes pick
         * different names.
         */
        public fun createTempFontFile(context: Context): File? {
            val cacheDir = context.getCacheDir()
            if (cacheDir == null) {
                return null
            }
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            // Tries suffixes 0 to 99. createNewFile returns false for a name that already exists,
            // and both that and an IOException move on to the next suffix.
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }

        /**
         * The word depends on whether min and max are equal, but the number printed is digits.
         * With minDigits 2, maxDigits 2, digits 2 and input "7", the result is "expected exactly 2
         * digits; 7". With maxDigits 4 it reads "at least" instead.
         */
        public final fun formatDigitCountError(input: String, minDigits: Int, maxDigits: Int, digits: Int): String {
            val str: String
            if (minDigits == maxDigits) {
                str = "exactly"
            } else {
                str = "at least"
            }
            return "expected " + str + " " + digits + " digits; " + input
        }

        /**
         * Opens the raw resource, copies it through copyStreamToFile and closes the stream in
         * finally, ignoring a close failure. An unknown resource id throws from openRawResource
         * before anything is copied.
         */
        public fun copyRawResourceToFile(file: File, resources: Resources, id: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                val resourceStream = resources.openRawResource(id)
                inputStream = resourceStream
                return copyStreamToFile(file, resourceStream)
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        /**
         * Overwrites the file in 1 KB chunks and returns true. On any IOException it logs and
         * returns false, leaving a partly written file in place. The input stream is not closed
         * here, so the caller keeps ownership of it.
         */
        public fun copyStreamToFile(file: File, stream: InputStream): Boolean {
            // Permits disk writes on this thread under StrictMode and keeps the old policy. The
            // finally block restores that policy whether or not the copy succeeds.
            val policy = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                    }
                }
                StrictMode.setThreadPolicy(policy)
            }
        }

        /**
         * Reads the error document tag by tag until nextTag returns null, keeping the text of
         * Code, Message or message, RequestId and HostId. A missing tag leaves its field null, and
         * a repeated tag keeps its last value.
         */
        public fun parseS3ErrorInfo(bytes: ByteArray): S3ErrorDetails {
            var code: String? = null
            var message: String? = null
            var requestId: String? = null
            var hostId: String? = null
            val reader = xmlTagReader(bytes)
            while (true) {
                val tag = reader.nextTag()
                if (tag == null) {
                    return S3ErrorDetails(code, message, requestId, hostId)
                }
                val tagName: String = tag.tagName
                when (tagName) {
                    "Code" -> {
                        code = tag.data()
                        // Each tag is dropped after it is read, and unknown tags are dropped
                        // unread. This skips the rest of that element, so the next nextTag starts
                        // after it.
                        tag.drop()
                    }
                    "Message", "message" -> {
                        message = tag.data()
                        tag.drop()
                    }
                    "RequestId" -> {
                        requestId = tag.data()
                        tag.drop()
                    }
                    "HostId" -> {
                        hostId = tag.data()
                        tag.drop()
                    }
                    else -> {
                        tag.drop()
                    }
                }
            }
        }

        /**
         * Fills the exception's error metadata. The standard fields come through
         * setAseErrorMetadata, then the request ID from the parsed body when present. The host ID
         * comes from the body's HostId, or else from the x-amz-id-2 header. When either exists, it
         * is stored as RequestId2 and also appended to the ClientContext list.
         */
        public fun applyS3ErrorHeaders(exception: S3Exception, headers: ResponseHeaders, errorInfo: S3ErrorDetails?) {
            setAseErrorMetadata(exception, headers, errorInfo)
            exception.sdkErrorMetadata.attributes.setIfValueNotNull(ServiceErrorMetadata.RequestId, errorInfo?.requestId)
            val hostId: String? = errorInfo?.hostId ?: headers.headers.get("x-amz-id-2") as String?
            if (hostId != null) {
                val metadata = exception.sdkErrorMetadata
                metadata.attributes.setIfValueNotNull(S3ErrorMetadata.RequestId2, hostId)
                val attributes = metadata.attributes
                val key = ErrorMetadata.ClientContext
                val entry = HeaderEntry("Extended request ID", hostId)
                // An absent list starts empty. The entry is added to a new list that replaces the
                // old one, so calling this twice adds the entry twice.
                val list = attributes.getOrNull(key) as List<*>?
                val list2: Collection<*>
                if (list == null) {
                    list2 = emptyList<Any?>()
                } else {
                    list2 = list
                }
                attributes.set(key, (list2 + entry) as List<HeaderEntry>)
            }
        }

        /**
         * Works in two stages. It first serializes the operation's variables into a JsonResult,
         * using a copy of the headers and a config with autoRetry on. If that fails, it reports a
         * check failure and returns null. It then reads the response object's data, errors and
         * extensions, skipping other keys, and builds a GraphQlResponse with a random UUID. The
         * reader is closed in every case, and any parse or close error is rethrown after that.
         */
        public fun parseGraphQlResponse(operation: GraphQlClient, reader: JsonReader, context: ResponseContext): GraphQlResponse? {
            val writer = JsonResult()
            writer.beginObject()
            val map = LinkedHashMap<String, Any?>()
            val headers = context.headers
            map.putAll(headers)
            val config = context.config
            val builder = config.newBuilder()
            builder.autoRetry = true
            val requestConfig = builder.build()
            operation.serializeVariables(writer, ResponseContext(map, requestConfig))
            writer.endObject()
            if (writer.success) {
                var error: Throwable? = null
                val root = writer.value
                val rootMap = root as Map<*, *>
                val objectConfig = ObjectConfig(6)
                val dataHeaders = LinkedHashMap<String, Any?>()
                dataHeaders.putAll(headers)
                val dataBuilder = config.newBuilder()
                dataBuilder.objectConfig = objectConfig
                val dataConfig = dataBuilder.build()
                val dataContext = ResponseContext(dataHeaders, dataConfig)
                var response: GraphQlResponse? = null
                try {
                    var extensions: Map<*, *>? = null
                    var data: ResponseData? = null
                    var errors: List<Any>? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "data" -> {
                                val adapter = operation.adapter()
                                var value: Any?
                                if (reader.peek() == JsonReaderToken.NULL) {
                                    reader.skipValue()
                                    value = null
                                } else {
                                    value = adapter.fromJson(reader, dataContext)
                                }
                                data = value as ResponseData?
                            }
                            "errors" -> {
                                errors = HttpAndStringUtils.readGraphQlErrors(reader)
                            }
                            "extensions" -> {
                                val value = CollectionHelpers.readAny(reader)
                                // A non-object extensions value becomes null here and then an
                                // empty map below.
                                extensions = value as? Map<*, *>
                            }
                            else -> {
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()
                    val uuid = UUID.randomUUID()
                    val metadata = ResponseMetadata.DEFAULT
                    val extensionMap = extensions ?: emptyMap<Any?, Any?>()
                    response = GraphQlResponse(uuid, operation, data, errors, extensionMap, metadata, false)
                } catch (e: Throwable) {
                    error = e
                }
                // Closing runs even after a parse error. A close failure becomes the error when
                // there was none, or is attached to the parse error as suppressed.
                try {
                    reader.close()
                } catch (e: Throwable) {
                    if (error == null) {
                        error = e
                    } else {
                        error.addSuppressed(e)
                    }
                }
                if (error != null) {
                    throw error
                }
                return response
            } else {
                ErrorReporter.failCheck("Check failed.")
                return null
            }
        }

        /**
         * Returns the handler unchanged when no interceptors are given. Otherwise the first
         * interceptor ends up outermost. For a, b and c the result is
         * DecoratedHandler(DecoratedHandler(DecoratedHandler(handler, c), b), a).
         */
        public fun chainInterceptors(handler: Interceptable<Any?, Any?>, vararg interceptors: Interceptor<Any?, Any?>): Interceptable<Any?, Any?> {
            if (interceptors.isEmpty()) {
                return handler
            }
            val leading = interceptors.dropLast(1)
            val last = interceptors.last()
            // the last interceptor wraps the handler, the others wrap it from back to front
            var result = DecoratedHandler(handler, last)
            val iterator = leading.listIterator(leading.size)
            while (iterator.hasPrevious()) {
                result = DecoratedHandler(result, iterator.previous())
            }
            return result
        }

        /**
         * Maps the whole file behind the URI read-only. It returns null when the resolver gives no
         * descriptor or an IOException occurs. The descriptor and stream close when the use blocks
         * exit, and the returned mapping stays usable after its channel is closed.
         */
        public fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                val descriptor: android.os.ParcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
                descriptor.use { fileDescriptor ->
                    FileInputStream(fileDescriptor.fileDescriptor).use { fileInputStream ->
                        val channel = fileInputStream.channel
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }
    }
}
