/*
 * One holder type serves many unrelated jobs. Each constructor fixes a kind and stores its inputs
 * in the five untyped fields, and each method casts those fields to the types its own job expects.
 * Calling a method on a holder built for another kind therefore fails at the first cast. The jobs
 * include a menu popup, a photo-editor text view, streamed JSON parsing into lists and a Bundle,
 * log records that apply MDC entries, HTTP request settings, a suffix-list reader released through
 * a latch, an operation flow, and a comma-separated queue kept in preferences.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.JsonToken
import com.dralevel.somoim.R

import backend.BackendRegistry
import binding.Binding
import okio.buffer
import okio.ByteString as ByteBlock
import okio.source
import okhttp3.HttpUrl
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.FusibleFlow
import client.ApiClient
import core.EventBuilder
import okhttp3.RequestBody
import kotlinx.coroutines.Job
import kotlin.coroutines.EmptyCoroutineContext
import app.editor.EditorState as MultiTouchListener
import editor.ViewType
import app.device.JsonParsingHolder as EditorCallback
import transport.EventEncoding as Encoding
import transport.EventEnvelope as Event
import callbacks.TaskCallback as ScheduleCallback
import encoders.EventTransformer as Transformer
import kotlinx.coroutines.flow.Flow
import http.HeaderChecks
import okhttp3.internal.http.HttpMethod as HttpMethods
import javax.inject.Provider as InstanceProvider
import interceptor.InterceptorEntry
import app.json.JsonReader as JsonStreamParser
import app.check.MiscUtils as ParsableModel
import logger.LevelLogger
import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import logrecord.Logger2
import androidx.arch.core.util.Function as ValueMapper
import org.slf4j.MDC
import app.model.Article3 as AttachmentInfo
import app.model.Comment3
import app.model.ItemList as CategoryList
import app.model.Lesson
import app.model.ChannelInfoList as LessonItemList
import app.model.ChannelInfo as LessonListItem
import app.model.Comment as ListCategory
import app.model.GroupMember2 as ListEntry
import app.model.GroupEvent as ListHeader
import mutation.MutationOperation
import operation.ContextChain
import operation.ExecutionContext
import operation.Operation
import operation.Query
import app.util.ResultCallback
import platform.ContextPlatform
import platform.RuntimePlatform
import app.di.ScopedProvider
import scheduler.DefaultScheduler
import app.sync.support.ItemClickCallback as EditorListener
import shared.OperationRequest
import app.sync.support.TypedDispatcher as RemoveViewAction
import eventstore.ProfileRequester as EventStoreHandle
import okio.Source
import app.runnable.ActionRunnable as ValueRunnable
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import tracker.NetworkTracker
import app.tracker.PowerConnectionTracker as StateTracker
import tracker.TrackerLog
import transport.EncodedPayload
import transport.TransportTarget as TransportContext
import transport.TransportRuntime
import app.text.Utils as TextUtil
import app.ui.SwipeDismissDialog as PopupDialog
import app.ui.EmptyDismissListener as PopupDismissListener
import app.ui.ScreenAdapter as PopupAdapter
import okhttp3.Headers.Builder as HeadersBuilder
import androidx.work.impl.utils.taskexecutor.TaskExecutor as TrackerExecutor
import workscheduler.WorkSchedulerProvider

import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass

/**
 * Shared holder whose untyped fields are read according to [kind];
 * each constructor sets the kind it serves.
 */
@Suppress("UNCHECKED_CAST")
class MultiTypeHolder : ResultCallback, Logger2, ScopedProvider, Observer<Any?>, Binding {

    /**
     * Fixed at construction. Only onResult (1 against all others), toString (16 against all
     * others) and the single-int constructor (12 against all others) branch on it; every other
     * method just casts fields.
     */
    @JvmField
    val kind: Int

    /**
     * Holds, depending on kind: the index listener (0), a lazy tag map (6), the asset name (12),
     * the executor (9), the LiveData (17), the extras Bundle (1), the KClass tag map, the header
     * flag read by toFlow, or the transport runtime read by schedule.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Holds, depending on kind: the dialog (0), the log level (6), the latch (12), the HTTP method
     * string, the preferences key (9), the task executor (17), the operation (15), or the Bundle
     * or list filled by onResult.
     */
    @JvmField
    var state: Any? = null

    /**
     * Holds, depending on kind: the animated menu view (0), the inflated text root (21), the
     * headers builder, the queue separator (9), the log message lambda, the execution context
     * (15), or the loaded list bytes.
     */
    @JvmField
    var view: Any? = null

    /**
     * Holds, depending on kind: the Android context, the logger, the API client, the parsed header
     * model, the built URL, or the list that onResult fills for "cs".
     */
    @JvmField
    var context: Any? = null

    /**
     * Holds, depending on kind: the menu items, the queue deque, the request body, the throwable
     * to log, the header list for toFlow, the exception bytes, or a parsed list.
     */
    @JvmField
    var buffer: Any? = null

    /**
     * Kind 0 builds the menu popup dialog immediately. The items go in buffer and the listener in
     * payload, and this holder is passed to both the click dispatcher and the list adapter.
     */
    constructor(context: Context, items: List<*>, listener: IndexCallback) {
        this.kind = 0
        this.context = context
        this.buffer = items
        this.payload = listener
        val dialog: Dialog = PopupDialog(context, R.style.FCMenuPopupTheme, 1)
        this.state = dialog
        dialog.setContentView(R.layout.view_menu_popup)
        // ColorDrawable(0) gives a transparent window background, so only the inflated layout is
        // drawn. The layout values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.window!!.setLayout(-1, -2)
        dialog.setOnDismissListener(PopupDismissListener())
        // Kept in view so that show() can run the enter animation on it after the dialog appears.
        val menuView: View = dialog.findViewById(R.id.menu_popup)
        this.view = menuView
        menuView.setOnClickListener(ClickDispatcher3(5, this))
        (dialog.findViewById<View>(R.id.menu_popup_recyclerview) as RecyclerView).adapter = PopupAdapter(1, this)
    }

    /**
     * General constructor that stores its arguments in order into context, state, view, buffer and
     * payload. For kind 16, toString reads them as message, locations, path, extensions and
     * non-standard fields.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.context = first
        this.state = second
        this.view = third
        this.buffer = fourth
        this.payload = fifth
    }

    /**
     * Kind 2 leaves every field null, and the flag is not stored.
     */
    constructor(flag: Boolean) {
        this.kind = 2
    }

    /**
     * Kind 15 feeds toFlow. The per-request context starts empty, and buffer and payload stay
     * null, so toFlow sends no header list and uses header mode 1 unless they are set.
     */
    constructor(client: ApiClient, operation: Operation) {
        this.kind = 15
        this.context = client
        this.state = operation
        this.view = ExecutionContext.EMPTY
    }

    /**
     * Kind 6 is a log record. The tag map is created only when the Lazy is first read, by putValue
     * or by emit once a message is present.
     */
    constructor(logger: LevelLogger, level: LogLevel) {
        this.kind = 6
        this.context = logger
        this.state = level
        this.payload = lazy { mutableMapOf<String, Any>() }
    }

    /**
     * Kind 21 inflates a photo-editor text item with no parent, tags its root as TEXT and, before
     * attaching the touch listener, gives that listener a holder built from this object, a removal
     * action bound to the layout with code 14, and the callback.
     */
    constructor(layout: RelativeLayout, touchListener: MultiTouchListener, callback: Any?, listener: Any?) {
        this.kind = 21
        val layoutContext = layout.context
        val textRoot = (layoutContext.getSystemService("layout_inflater") as LayoutInflater)
            .inflate(R.layout.view_photo_editor_text, null)
        this.view = textRoot
        this.context = listener
        // The TextView inside the inflated root; it may be null if the layout has no view with
        // that id.
        this.payload = textRoot.findViewById<View>(R.id.tvPhotoEditorText) as TextView?
        textRoot.tag = ViewType.TEXT
        // The close button is optional, and its click handler is attached only when the layout
        // contains it.
        val closeView: View? = textRoot.findViewById<View>(R.id.imgPhotoEditorClose) as ImageView?
        if (closeView != null) {
            closeView.setOnClickListener(ViewClickListener(22, this))
        }
        // The same listener object is stored in both context and buffer.
        this.state = touchListener
        this.buffer = listener
        val removeAction = RemoveViewAction(layout, 14, callback)
        touchListener.holder = EditorCallback(this, removeAction, callback, 1)
        textRoot.setOnTouchListener(touchListener)
    }

    /**
     * Kind 13 creates three StateTrackers of types 0, 1 and 2 and a NetworkTracker. All share the
     * application context and the executor, and requireNonNull throws if the application context
     * is null.
     */
    constructor(context: Context, executor: TrackerExecutor) {
        this.kind = 13
        val primaryTracker = StateTracker(Objects.requireNonNull(context.applicationContext), executor, 0)
        val secondaryTracker = StateTracker(Objects.requireNonNull(context.applicationContext), executor, 1)
        val applicationContext = context.applicationContext
        TrackerLog.TAG
        val networkTracker = NetworkTracker(applicationContext, executor)
        val thirdTracker = StateTracker(Objects.requireNonNull(context.applicationContext), executor, 2)
        this.context = context
        this.state = primaryTracker
        this.view = secondaryTracker
        this.buffer = networkTracker
        this.payload = thirdTracker
    }

    /**
     * Kind 9 sets up an empty queue that uses preferences key "topic_operation_queue" and
     * separator ","; createQueue fills it from the stored string.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        this.kind = 9
        this.buffer = ArrayDeque<String>()
        this.context = preferences
        this.state = "topic_operation_queue"
        this.view = ","
        this.payload = executor
    }

    /**
     * Kind 17 keeps the executor that onChanged posts to, plus a lock, a mapper and the target
     * LiveData. Context is left null.
     */
    constructor(executor: TaskExecutor, lock: Any?, mapper: ValueMapper<Any?, Any?>, liveData: androidx.lifecycle.MutableLiveData<Any?>) {
        this.kind = 17
        this.state = executor
        this.view = lock
        this.buffer = mapper
        this.payload = liveData
        this.context = null
    }

    /**
     * Leaves every field except kind null, and the flag is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 12 prepares the suffix-list reader. Any other kind gets request-builder defaults: an
     * empty tag map, method "GET" and a fresh headers builder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                this.context = AtomicBoolean(false)
                // Count 1 means a single countDown in readSuffixLists releases every thread
                // waiting on it.
                this.state = CountDownLatch(1)
                // Asset name that openSuffixListSource opens through the platform's application
                // context.
                this.payload = "PublicSuffixDatabase.list"
            }
            else -> {
                // A read-only empty map. tag() replaces it with a LinkedHashMap on the first
                // non-null value.
                this.payload = emptyMap<Any, Any>()
                this.state = "GET"
                this.view = HeadersBuilder()
            }
        }
    }

    /**
     * Kind 1 receives the targets that onResult fills: header from "ei", buffer from "l", state
     * from "l2", view from "cs", and the Bundle from "cmax".
     */
    constructor(header: ListHeader, entries: ArrayList<*>, secondEntries: ArrayList<*>, categories: ArrayList<*>, extras: Bundle) {
        this.kind = 1
        this.context = header
        this.buffer = entries
        this.state = secondEntries
        this.view = categories
        this.payload = extras
    }

    /**
     * Needs a message set through setEvent, or it throws IllegalArgumentException. The level picks
     * the logger method, and the throwable from setThrowable (possibly null) is passed along with
     * the message.
     */
    override fun emit() {
        val lazyPayload = payload as Lazy<Map<*, *>>
        val logger = context as LevelLogger
        val message = view as (() -> Any?)?
        if (message != null) {
            val logFunction: (Throwable?, () -> Any?) -> Unit = when (state as LogLevel) {
                LogLevel.Error -> logger::error
                LogLevel.Warning -> logger::warn
                LogLevel.Info -> logger::info
                LogLevel.Debug -> logger::debug
                LogLevel.Trace -> logger::trace
            }
            if (lazyPayload.value.isNotEmpty()) {
                val adapter = MDC.getMDCAdapter()
                if (adapter != null) {
                    // Copied before any put, so the finally block can restore exactly what callers
                    // had in MDC.
                    val previous = adapter.copyOfContextMap
                    try {
                        for (entry in lazyPayload.value.entries) {
                            val key = entry.key as String?
                            val text = entry.value!!.toString()
                            // This check runs inside the try, so a null key still goes through the
                            // restore in finally.
                            if (key == null) {
                                throw IllegalArgumentException("key parameter cannot be null")
                            }
                            // The adapter is fetched again for each entry; each value is stored as
                            // its toString(), so an entry 42 under "user" becomes "user" → "42"
                            // while the call runs.
                            val current = MDC.getMDCAdapter() ?: throw IllegalStateException(MDC_ADAPTER_MISSING)
                            current.put(key, text)
                        }
                        logFunction(buffer as Throwable?, message)
                    } finally {
                        // Restore the context map that was active before the payload was applied.
                        val current = MDC.getMDCAdapter() ?: throw IllegalStateException(MDC_ADAPTER_MISSING)
                        // A null snapshot means no context map existed before, so clearing returns
                        // MDC to that state instead of leaving the payload entries behind.
                        if (previous == null) {
                            current.clear()
                        } else {
                            current.setContextMap(previous)
                        }
                    }
                    return
                }
                // Reached only when the tag map has entries but no MDC adapter exists, so nothing
                // is logged.
                throw IllegalStateException(MDC_ADAPTER_MISSING)
            }
            // With an empty tag map the record is logged without touching MDC.
            logFunction(buffer as Throwable?, message)
            return
        }
        throw IllegalArgumentException("no message provided to LogRecordBuilder")
    }

    /**
     * Appends, so earlier values under the same name stay. Compare addEntry, which replaces them.
     */
    fun addHeader(name: String, value: String) {
        (view as HeadersBuilder).add(name, value)
    }

    override fun setThrowable(throwable: Throwable) {
        this.buffer = throwable
    }

    /**
     * Replaces every value under the name. Example: with "Accept: a" present, addEntry("Accept",
     * "b") leaves only "Accept: b".
     */
    fun addEntry(name: String, value: String) {
        val headers = view as HeadersBuilder
        // Validation runs before removeAll, so an invalid name or value throws and leaves the
        // existing headers untouched.
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        headers.removeAll(name)
        HeaderChecks.addLenient(headers, name, value)
    }

    /**
     * The caller must close the returned Source, as readSuffixLists does with use.
     */
    @Throws(IOException::class)
    fun openSuffixListSource(): Source {
        val platform = RuntimePlatform.current
        // A platform that is not a ContextPlatform makes this cast throw ClassCastException.
        val contextPlatform: ContextPlatform? = if (platform != null) platform as ContextPlatform else null
        val appContext: Context? = contextPlatform?.applicationContext()
        if (appContext != null) {
            val assets: AssetManager? = appContext.assets
            if (assets != null) {
                // Opens the asset named in payload, which the kind 12 constructor sets.
                val stream: InputStream = assets.open(payload as String)
                return stream.source()
            }
        }
        // Thrown when there is no platform, no application context, or no AssetManager.
        throw IllegalStateException("Platform applicationContext not initialized")
    }

    /**
     * Stores the method in state and the body in buffer only after the checks pass. Example:
     * ("DELETE", null) is accepted, ("POST", null) throws, and ("GET", body) throws because GET
     * does not permit a body.
     */
    fun setMethod(method: String, body: RequestBody?) {
        if (method.length > 0) {
            if (body == null) {
                if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH"
                    || method == "REPORT") {
                    throw IllegalArgumentException("method $method must have a request body.")
                }
            } else if (!HttpMethods.permitsRequestBody(method)) {
                throw IllegalArgumentException("method $method must not have a request body.")
            }
            this.state = method
            this.buffer = body
            return
        }
        throw IllegalArgumentException("method.isEmpty() == true")
    }

    /**
     * Resolves all five providers on each call and returns a new DefaultScheduler each time. The
     * field in view is itself a WorkSchedulerProvider, and its get() result is cast back to that
     * type.
     */
    override fun get(): Any {
        val executor = (context as InstanceProvider<*>).get() as Executor
        val registry = (state as InstanceProvider<*>).get() as BackendRegistry
        val workScheduler = (view as WorkSchedulerProvider).get() as WorkSchedulerProvider
        val eventStore = (buffer as InstanceProvider<*>).get() as EventStoreHandle
        val guard = (payload as InstanceProvider<*>).get() as EventStoreHandle
        return DefaultScheduler(executor, registry, workScheduler, eventStore, guard)
    }

    /** Reads both suffix lists and releases the latch whether or not reading succeeds. */
    @Throws(IOException::class)
    fun readSuffixLists() {
        var listBytes: ByteBlock? = null
        var exceptionBytes: ByteBlock? = null
        try {
            // Each block is a 4-byte big-endian length followed by that many bytes: first the
            // list, then the exceptions.
            openSuffixListSource().buffer().use { source ->
                listBytes = source.readByteString(source.readInt().toLong())
                exceptionBytes = source.readByteString(source.readInt().toLong())
            }
            // Both results are published together under this holder's lock. If reading throws,
            // view and buffer keep their earlier values.
            synchronized(this) {
                this.view = listBytes!!
                this.buffer = exceptionBytes!!
            }
        } finally {
            (state as CountDownLatch).countDown()
        }
    }

    /**
     * Reads the runtime from payload, the transport target from context, the name from state, the
     * transformer from buffer and the encoding from view. A null transformer throws before any
     * event is built.
     */
    fun schedule(event: Event, callback: ScheduleCallback) {
        val runtime = payload as TransportRuntime
        val transportContext = context as TransportContext
        val transportName = state as String
        val transformer = buffer as Transformer?
        if (transformer != null) {
            val encoding = view as Encoding
            val scheduler = runtime.scheduler
            // The transport context is copied with the event's own priority, so the scheduler sees
            // that priority and not the holder's.
            val prioritizedContext = transportContext.withPriority(event.priority)
            val builder = EventBuilder(4, false)
            builder.metadata = HashMap()
            // Event time and uptime come from the runtime's two clocks when schedule is called,
            // not when the scheduler runs.
            builder.eventMillis = runtime.eventClock.getTime()
            builder.uptimeMillis = runtime.uptimeClock.getTime()
            builder.transportName = transportName
            // The transformer's output must be a ByteArray, or this cast throws.
            builder.encodedPayload = EncodedPayload(encoding, transformer.apply(event.payload) as ByteArray)
            builder.code = null
            val eventInternal = builder.build()
            // The actual scheduling runs on the scheduler's executor, so this method returns
            // before the callback is invoked.
            scheduler.executor.execute { scheduler.schedule(prioritizedContext, eventInternal, callback) }
            return
        }
        throw NullPointerException("Null transformer")
    }

    /**
     * Stores the body without the method checks that setMethod applies.
     */
    fun setBuffer(block: RequestBody) {
        this.buffer = block
    }

    /**
     * Writes the same field that setUrl fills with its built URL.
     */
    fun setListener(listener: HttpUrl) {
        this.context = listener
    }

    /**
     * Valid only for kind 0, which holds the dialog in state, the menu view in view and a Context
     * in context. The dialog is shown before the enter animation starts.
     */
    fun show() {
        (state as PopupDialog).show()
        (view as View).startAnimation(AnimationUtils.loadAnimation(context as Context, R.anim.menu_popup_enter))
    }

    /** Shows the kind 0 menu popup; the callers' name for [show]. */
    fun showPopup() {
        show()
    }

    /** Shows the kind 0 menu popup from a comment menu; the other callers' name for [show]. */
    fun showPopupFilter() {
        show()
    }

    /**
     * Tags are keyed by the Kotlin class of type. Example: tag(String::class.java, "x") stores
     * String::class → "x", and tag(String::class.java, null) removes that entry.
     */
    fun tag(type: Class<*>, value: Any?) {
        val kClass = type.kotlin
        if (value == null) {
            // The emptiness check keeps remove off the read-only empty map that the constructor
            // stores.
            if ((payload as Map<*, *>).isNotEmpty()) {
                (payload as MutableMap<KClass<*>, Any>).remove(kClass)
            }
            return
        }
        val tags: MutableMap<KClass<*>, Any>
        if ((payload as Map<*, *>).isEmpty()) {
            tags = LinkedHashMap()
            payload = tags
        } else {
            tags = payload as MutableMap<KClass<*>, Any>
        }
        // The check runs after the map may already be in place, so a rejected value still leaves a
        // new empty map in payload, but nothing is stored under the class.
        if (!kClass.isInstance(value)) {
            throw ClassCastException("Value cannot be cast to " + kClass.qualifiedName)
        }
        tags[kClass] = value
    }

    /**
     * Forces the lazy map into existence and overwrites any earlier value under the key. emit
     * later copies these entries into MDC.
     */
    override fun putValue(value: Any, key: String) {
        (payload as Lazy<MutableMap<String, Any>>).value[key] = value
    }

    /**
     * Valid only for kind 15. Each call builds a new request id and merged context, and only the
     * first interceptor entry's chain is called.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun toFlow(): Flow<*> {
        val operation = state as Operation
        UUID.randomUUID()
        val executionContext = view as ExecutionContext
        var headers: List<*>? = buffer as ArrayList<*>?
        val client = context as ApiClient
        val headerFlag = payload as Boolean?
        val headerMode = if (headerFlag != null && headerFlag != true) 0 else 1
        val clientContext = client.executionContext
        val contextPart = client.contextPart
        // When the client's context part is empty, the client context is used alone; otherwise the
        // part is combined with it. The extra context and then the per-call context are added
        // after that.
        val requestContext = (if (contextPart === ExecutionContext.EMPTY) clientContext else contextPart.combineWith(clientContext) as ContextChain)
            .plus(client.extraContext)
            .plus(executionContext)
        val requestUuid = UUID.randomUUID()
        val finalContext = clientContext.plus(contextPart).plus(requestContext).plus(executionContext)
        if (headers != null && headerMode == 0) {
            // Produces a new list with the same elements, so the request does not share the stored
            // list.
            headers = emptyList<Any?>() + headers
        }
        val request = OperationRequest(operation, requestUuid, finalContext, headers)
        // Leading interceptors come first, so with any present, entry 0 is a leading one.
        val interceptors = client.leadingInterceptors + client.interceptors
        if (interceptors.size > 0) {
            val entry = interceptors[0] as InterceptorEntry
            val chain = entry.chain
            val flow: Flow<*>
            // Queries and MutationOperation instances both go through chain.proceed; any other
            // operation type throws.
            if (operation is Query) {
                flow = chain.proceed(request)
            } else {
                if (operation !is MutationOperation) {
                    throw IllegalStateException("")
                }
                flow = chain.proceed(request)
            }
            val flowContext = entry.context
            // A Job in the context is rejected. An empty context returns the flow unchanged, a
            // FusibleFlow is fused with the context, and any other flow is wrapped with flowOn.
            if (flowContext.get(Job) == null) {
                if (flowContext == EmptyCoroutineContext) {
                    return flow
                }
                if (flow is FusibleFlow<*>) {
                    return flow.fuse(flowContext)
                }
                return flow.flowOn(flowContext)
            }
            throw IllegalArgumentException("Flow context cannot contain job in it. Had $flowContext")
        }
        // Thrown when the client has no interceptors at all.
        throw IllegalStateException("Check failed.")
    }

    /**
     * Each change is posted to the task executor as a runnable with code 23, so it is handled off
     * the caller's thread.
     */
    override fun onChanged(value: Any?) {
        (state as TaskExecutor).execute(ValueRunnable(this, 23, value))
    }

    fun setUrl(url: String) {
        var target = url
        // WebSocket schemes are mapped onto their HTTP equivalents.
        if (target.startsWith("ws:", ignoreCase = true)) {
            target = "http:" + target.substring(3)
        } else if (target.startsWith("wss:", ignoreCase = true)) {
            target = "https:" + target.substring(4)
        }
        val builder = UrlBuilder()
        // Parsed with no base URL, so target must be absolute.
        builder.parse(null, target)
        this.context = builder.build()
    }

    /**
     * Called once per field, with the parser on the field name. Kind 1 and all other kinds read
     * different keys into different fields. An exception is logged and swallowed, and items added
     * before it stay in their lists.
     */
    override fun onResult(parser: JsonStreamParser) {
        when (kind) {
            1 -> {
                try {
                    val name = parser.currentName()
                    if ("ei" == name) {
                        // The header model is read only when the value is an object; a null or any
                        // other token is skipped.
                        if (parser.nextToken() == JsonToken.START_OBJECT) {
                            (context as ListHeader).readJsonObject(parser)
                        }
                    } else if ("l" == name) {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            // This loop relies on each item's readJsonObject consuming its whole object;
                            // otherwise an end-of-array token inside the item would stop the loop
                            // early. Elements that are not objects are skipped.
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item: ParsableModel = ListEntry()
                                    item.readJsonObject(parser)
                                    (buffer as ArrayList<Any>).add(item)
                                }
                            }
                        }
                    } else if ("l2" == name) {
                        // Same loop as for "l", but items go to the list in state.
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item: ParsableModel = ListEntry()
                                    item.readJsonObject(parser)
                                    (state as ArrayList<Any>).add(item)
                                }
                            }
                        }
                    } else if ("cs" == name) {
                        // Comment items go to the list in view.
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item: ParsableModel = ListCategory()
                                    item.readJsonObject(parser)
                                    (view as ArrayList<Any>).add(item)
                                }
                            }
                        }
                    } else if ("cmax" == name) {
                        parser.nextToken()
                        // A null value leaves "cmax" out of the Bundle.
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            (payload as Bundle).putInt("cmax", parser.intValue)
                        }
                    }
                } catch (e: Exception) {
                    TextUtil.logException(e, StringBuilder("parseJSON : exception = "))
                }
                return
            }
            else -> {
                // For every kind other than 1, state must hold the Bundle for the scalar and
                // single-object keys.
                val extras = state as Bundle
                try {
                    val name = parser.currentName()
                    // Here "cs" fills the CategoryList in context with Comment3 items, unlike kind
                    // 1, which fills view.
                    if ("cs" == name) {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item: ParsableModel = Comment3()
                                    item.readJsonObject(parser)
                                    (context as CategoryList).add(item)
                                }
                            }
                        }
                    } else if ("atc" == name) {
                        parser.nextToken()
                        // A null "atc" leaves the key absent from the Bundle.
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            val attachment = AttachmentInfo()
                            attachment.readJsonObject(parser)
                            extras.putParcelable("atc", attachment)
                        }
                    } else if ("eof" == name) {
                        parser.nextToken()
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            // Stored as text as given, with no type check.
                            extras.putString("eof", parser.text)
                        }
                    } else if ("ls" == name) {
                        // Lesson list items go to the LessonItemList in view.
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item: ParsableModel = LessonListItem()
                                    item.readJsonObject(parser)
                                    (view as LessonItemList).add(item)
                                }
                            }
                        }
                    } else if ("jl" == name) {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                // Only string elements are collected; numbers, objects and nulls
                                // in "jl" are skipped.
                                if (parser.currentToken == JsonToken.VALUE_STRING) {
                                    (buffer as ArrayList<Any>).add(parser.text)
                                }
                            }
                        }
                    } else if ("opt1" == name) {
                        parser.nextToken()
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            extras.putString("opt1", parser.text)
                        }
                    } else if ("lesson" == name) {
                        parser.nextToken()
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            // Reads a single Lesson when the value is not null and stores it under
                            // "lesson".
                            val lesson = Lesson()
                            lesson.readJsonObject(parser)
                            extras.putParcelable("lesson", lesson)
                        }
                    } else if ("tols" == name) {
                        // Lesson entries under "tols" are collected into the list held in payload.
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item: ParsableModel = Lesson()
                                    item.readJsonObject(parser)
                                    (payload as ArrayList<Any>).add(item)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    TextUtil.logException(e, StringBuilder("parseJSON : exception = "))
                }
                return
            }
        }
    }

    /**
     * Must be called before emit; a null message there throws IllegalArgumentException.
     */
    override fun setEvent(message: () -> Any?) {
        this.view = message
    }

    /**
     * Kind 16 prints its fields as a GraphQL-style error. Every other kind uses the default Object
     * representation.
     */
    override fun toString(): String {
        when (kind) {
            16 -> return "Error(message = " + (context as String?) + ", locations = " + (state as List<*>?) +
                ", path=" + (view as List<*>?) + ", extensions = " + (buffer as Map<*, *>?) +
                ", nonStandardFields = " + (payload as Map<*, *>?) + ")"
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Shared message for each place where MDC has no adapter.
         */
        private const val MDC_ADAPTER_MISSING =
            "MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA"

        /** Builds a queue backed by [preferences] and loads its stored items. */
        @JvmStatic
        fun createQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): MultiTypeHolder {
            val queue = MultiTypeHolder(preferences, executor)
            // Locks on the deque itself, so code that also synchronizes on it cannot see a
            // half-loaded queue.
            synchronized(queue.buffer as ArrayDeque<String>) {
                (queue.buffer as ArrayDeque<String>).clear()
                // A missing key reads as an empty string.
                val stored = (queue.context as SharedPreferences).getString(queue.state as String, "")
                // A stored value with no separator, such as "a", leaves the queue empty, as does
                // an empty value.
                if (TextUtils.isEmpty(stored) || !stored!!.contains(queue.view as String)) {
                    return queue
                }
                // The separator is used as a regex. Example: "a,b," splits into "a", "b" and "",
                // and the empty part is skipped, which yields the queue [a, b].
                val parts = stored.split((queue.view as String).toRegex())
                if (parts.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                // Empty parts from adjacent or trailing separators are dropped, so the queue never
                // holds empty strings.
                for (part in parts) {
                    if (!TextUtils.isEmpty(part)) {
                        (queue.buffer as ArrayDeque<String>).add(part)
                    }
                }
            }
            return queue
        }
    }
}
