/*
 * One class serves many unrelated jobs, each picked by the tag that a constructor takes or fixes,
 * with the untyped fields primary and secondary holding that job's state. Each constructor fills
 * those two slots with the objects that one group of methods later casts them back to, so a method
 * called on an instance built for another tag fails at its first cast. Some jobs are lazy and keep
 * results in a slot: getBackendFactory builds its name map on first use, and read completes a
 * deferred digest only at end of data. onResult is driven by a JSON token reader and appends into
 * whichever lists, maps or Bundle the slots already hold, so the caller reads the results back
 * from the objects it passed in.
 */
package app.support

import anim.AnimatorCallbacks
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Bundle
import android.os.RemoteException
import android.preference.PreferenceManager
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.widget.EditText
import androidx.cardview.widget.CardView
import kotlinx.coroutines.CompletableDeferred as CompletableValue
import androidx.appcompat.app.AppCompatDelegateImpl
import base.FadeEndListener
import signing.RequestCanonicalizer
import app.dialog.DispatchAdapter
import aws.smithy.kotlin.runtime.io.SdkBuffer as ByteSink
import channel.DigestReadChannel
import aws.smithy.kotlin.runtime.io.SdkByteReadChannel as ReadChannel
import com.google.android.gms.common.internal.Preconditions as Guards
import androidx.collection.ArrayMap as IndexedArrayMap
import androidx.collection.SimpleArrayMap as PairArrayMap
import com.fasterxml.jackson.core.JsonToken
import com.dralevel.somoim.R
import com.dralevel.somoim.ui.FCFeedArticleActivity
import com.dralevel.somoim.ui.FCReportContentActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.n0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import crash.ReportSendJob
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as MarkableStream
import app.text.Utils as LogHelper
import app.ui.IndexCallback as OptionClickListener
import aws.smithy.kotlin.runtime.text.encoding.encodeBase64String
import aws.smithy.kotlin.runtime.text.encoding.encodeToHex
import aws.smithy.kotlin.runtime.text.encoding.decodeHexBytes
import aws.smithy.kotlin.runtime.hashing.hash
import aws.smithy.kotlin.runtime.http.request.HttpRequest as Request
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig as SigningConfig
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningResult
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAlgorithm as SigningAlgorithm
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSignatureType as SignatureLocation
import signing.CredentialScopes
import items.IndexedItem
import app.json.JsonReader as TokenReader
import aws.smithy.kotlin.runtime.telemetry.logging.logger
import androidx.core.internal.view.SupportMenu
import androidx.appcompat.view.menu.MenuWrapperICS
import messages.RequestMessage
import app.model.ItemList as EntryList
import app.model.Event
import app.model.Article2 as FeedComment
import app.model.MoimGroup as GroupSummary
import app.model.Article3 as ListEntry
import app.model.GroupMember
import motion.MotionEntry
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.google.android.gms.measurement.AppMeasurement.EventInterceptor
import app.analytics.MeasurementCore as MeasurementRuntime
import com.google.firebase.crashlytics.internal.settings.Settings
import aws.smithy.kotlin.runtime.time.TimestampFormat as DateFormatStyle
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import com.google.android.gms.tasks.Task as BaseTask
import com.google.android.gms.tasks.SuccessContinuation as SuccessStep
import com.google.android.gms.tasks.Task as TaskImpl
import com.google.android.gms.tasks.Tasks as TaskFactory
import texts.TextMessage
import androidx.emoji2.viewsintegration.EmojiTextWatcher
import androidx.emoji2.viewsintegration.EmojiEditableFactory
import tracking.Tracker
import app.report.ErrorReporter
import app.util.ResultCallback as JsonFieldHandler
import app.util.TextHelper
import androidx.core.view.ViewCompat as InsetsCompat
import androidx.core.view.ViewCompat as ViewAnimations
import androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext

// Shared implementation whose behaviour is selected by [tag].
class TaggedHelper : ReadChannel, EventInterceptor, SuccessStep<Any?, Void>, Downsampler.DecodeCallbacks, OptionClickListener, JsonFieldHandler {
    /**
     * Fixed at construction; onResult branches on it (20, 21, 22, anything else), and it decides
     * which of the other members this instance can serve.
     */
    @JvmField
    val tag: Int
    /**
     * First slot of state; its type depends on the constructor, e.g. two SparseIntArrays for tag
     * 8, a Context for tag 9, SharedPreferences for tag 17 and an Executor for tag 11.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot of state; for tag 9 it starts null and getBackendFactory replaces it with the
     * cached name-to-class map, while other tags fill it with a collection, a delegate or a fixed
     * value.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Builds empty state for a few tags: 2 gives the list and shared AnimatorCallbacks that
     * register uses, 8 two SparseIntArrays, 16 the list that addWithIndex numbers into plus a
     * LinkedHashSet, and 24 an AtomicReference with an ArrayMap.
     */
    constructor(tag: Int) : super() {
        this.tag = tag
        when (tag) {
            2 -> {
                this.primary = ArrayList<Any>()
                this.secondary = AnimatorCallbacks()
            }
            8 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }
            16 -> {
                this.primary = ArrayList<Any>()
                this.secondary = LinkedHashSet<Any>()
            }
            24 -> {
                this.primary = AtomicReference<Any>()
                this.secondary = IndexedArrayMap<Any, Any>(0)
            }
            else -> {
                // Any tag not listed above prepares signing: sign reads primary back as the
                // RequestCanonicalizer and secondary as the AuthAppender.
                val canonicalizer = DispatchAdapter(9, 0.toByte())
                this.primary = canonicalizer
                this.secondary = DefaultAuthAppender.instance
            }
        }
    }

    /**
     * Stores both slots as given and runs no tag-specific setup, so the caller must pass objects
     * of the types the tag's methods cast to, e.g. an ArrayList and a HashMap for onResult with
     * tag 20.
     */
    constructor(primary: Any?, tag: Int, secondary: Any?) : super() {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same effect as the constructor above, with the parameters in a different order.
     */
    constructor(secondary: Any?, primary: Any?, tag: Int, swapped: Boolean) : super() {
        this.tag = tag
        this.secondary = secondary
        this.primary = primary
    }

    constructor(context: Context, tag: Int) : super() {
        this.tag = tag
        when (tag) {
            // Tag 9 keeps the context for getBackendFactory; the null secondary is what tells that
            // method the backend map has not been built yet.
            9 -> {
                this.secondary = null
                this.primary = context
            }
            else -> {
                // Other tags prepare getString: checkNotNull throws on a null context before it is
                // used, and the package name is taken from a known string resource so later names
                // resolve in that package.
                Guards.checkNotNull(context)
                val resources = context.resources
                this.primary = resources
                this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
        }
    }

    /**
     * Tag 10: the set is backed by an IdentityHashMap, so members are told apart by reference and
     * two equal but distinct objects can both be held.
     */
    constructor(owner: Tracker) : super() {
        tag = 10
        primary = owner
        secondary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    /**
     * Only sets the tag; primary and secondary stay null until assigned from outside, and every
     * method that casts them fails until then.
     */
    constructor(tag: Int, flag: Boolean) : super() {
        this.tag = tag
    }

    /**
     * Tag 17 prepares readKeyset: secondary is the preference key to read, and primary is the
     * default preferences when fileName is null or the named file otherwise.
     */
    constructor(context: Context, prefName: String, fileName: String?) : super() {
        tag = 17
        secondary = prefName
        val applicationContext = context.applicationContext
        // The application context is used for both lookups; mode 0 is Context.MODE_PRIVATE.
        primary =
            if (fileName == null) PreferenceManager.getDefaultSharedPreferences(applicationContext)
            else applicationContext.getSharedPreferences(fileName, 0)
    }

    /**
     * Tag 7: attaches an emoji text watcher to the field and gives it the process-wide
     * EmojiEditableFactory, so text edited there goes through that factory.
     */
    constructor(editText: EditText) : super() {
        tag = 7
        primary = editText
        val watcher = EmojiTextWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        // The shared factory is created once per process under EmojiEditableFactory.lock; the
        // second null check inside the lock stops two threads that both saw null from each
        // creating one. If the ChangeWatcher class can't be loaded, the error is swallowed and the
        // factory is still installed.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        val classLoader = EmojiEditableFactory::class.java.classLoader
                        EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, classLoader)
                    } catch (e: Throwable) {
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every EditText set up this way receives the same factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Tag 11 for then(): the job supplies the crash controller, and the executor is handed to the
     * report sending.
     */
    constructor(job: ReportSendJob, executor: Executor, label: String) : super() {
        tag = 11
        secondary = job
        primary = executor
    }

    /**
     * Tag 14 for setShadowPadding; primary stays null.
     */
    constructor(cardView: CardView) : super() {
        tag = 14
        secondary = cardView
    }

    /**
     * Needs the tag-2 state: attaches the shared AnimatorCallbacks from secondary to the animator,
     * then appends a new MotionEntry(4) to the primary list.
     */
    fun register(animator: ValueAnimator) {
        val entry = MotionEntry(4)
        animator.addListener(secondary as AnimatorCallbacks)
        (primary as ArrayList<Any>).add(entry)
    }

    /**
     * Each item's index is the list size just before it is appended, so items added to an empty
     * list get 0, 1 and 2 in order, and index matches list position as long as nothing is removed.
     */
    fun addItem(item: IndexedItem) {
        val arrayList = primary as ArrayList<Any>
        item.index = arrayList.size
        arrayList.add(item)
    }

    /** Adds a field descriptor (tag 16), numbered by its position among the fields, as addItem does. */
    fun addWithIndex(descriptor: schema.descriptor.SdkFieldDescriptor) {
        val arrayList = primary as ArrayList<Any>
        descriptor.version = arrayList.size
        arrayList.add(descriptor)
    }

    /**
     * Maps a backend name to a new factory instance. The first call reads the service metadata and
     * caches the name-to-class map in secondary; later calls only look names up in that map and
     * create a fresh instance each time.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {
        if (secondary == null) {
            val context = primary as Context
            var metadata: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    // Looks up the TransportBackendDiscovery service declared for this package;
                    // its metaData bundle holds the backend entries read below.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    } else {
                        metadata = serviceInfo.metaData
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }

            // A null bundle from any failure path becomes an empty map, and because that map is
            // cached in secondary below, later calls return null without reading the metadata
            // again.
            val map = if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.emptyMap<Any, Any>()
            } else {
                val backends = HashMap<String, String>()
                // Only String values under keys starting with "backend:" count. Each value is a
                // comma list of names, each mapped to the key's text after that 8-character
                // prefix; e.g. key "backend:x.Factory" with value "a, b" gives a -> x.Factory and
                // b -> x.Factory. Blank parts are dropped, and a name listed under two keys keeps
                // whichever key is visited last.
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim()
                            if (!backendName.isEmpty()) {
                                backends[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends
            }
            secondary = map
        }
        // A name with no entry returns null without any reflection.
        val className: String? = (secondary as Map<*, *>)[name] as String?
        if (className == null) {
            return null
        }
        // The named class needs a no-argument constructor; each listed reflective failure is
        // logged and yields null, while a class that isn't a CctBackendFactory makes asSubclass
        // throw ClassCastException, which propagates to the caller.
        try {
            val asSubclass = Class.forName(className).asSubclass(CctBackendFactory::class.java)
            return asSubclass.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Reads the tag-17 preference as a hex string and returns its bytes. A missing value throws
     * FileNotFoundException; a value stored as another type (ClassCastException) or text that
     * decodeHexBytes rejects (IllegalArgumentException) is rethrown as CharConversionException
     * naming the key.
     */
    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeyset(): ByteArray {
        val prefName = secondary as String?
        try {
            val value = (primary as SharedPreferences).getString(prefName, null)
                ?: throw FileNotFoundException("can't read keyset; the pref value $prefName does not exist")
            return value.decodeHexBytes()
        } catch (e: ClassCastException) {
            throw CharConversionException("can't read keyset; the pref value $prefName is not a valid hex string")
        } catch (e: IllegalArgumentException) {
            throw CharConversionException("can't read keyset; the pref value $prefName is not a valid hex string")
        }
    }

    /**
     * Looks up a string resource by name in the package captured at construction, returning null
     * when no such resource exists.
     */
    fun getString(name: String): String? {
        val packageName = secondary as String?
        val resources = primary as Resources
        // getIdentifier returns 0 when the name is not found; that case returns null, since
        // getString(0) would throw Resources.NotFoundException.
        val identifier = resources.getIdentifier(name, "string", packageName)
        return if (identifier == 0) null else resources.getString(identifier)
    }

    /**
     * Cancellation and the status properties below go straight to the wrapped source channel; only
     * read passes through the DigestReadChannel itself, whose hasher supplies the digest.
     */
    override fun cancel(cause: Throwable?): Boolean = (secondary as DigestReadChannel).source.cancel(cause)

    /**
     * Records the four values as the card's shadow bounds, then pads the card by them on top of
     * its content padding.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        val shadowBounds = cardView.mShadowBounds
        shadowBounds[left, top, right] = bottom
        val rect = cardView.mContentPadding
        // Each side passed to setPadding is the argument plus the matching side of mContentPadding; for
        // example, left 4 with mContentPadding.left 8 gives 12.
        cardView.setPadding(left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom)
    }

    /**
     * Sets the stream's mark limit to its whole current buffer, so a mark set now stays valid
     * across that buffer; the update is made while holding the stream's own monitor.
     */
    override fun onObtainBounds() {
        val stream = primary as MarkableStream
        synchronized(stream) { stream.markLimit = stream.buffer.size }
    }

    /**
     * Option handler for a feed comment: primary is the comment and secondary the activity showing
     * it.
     */
    override fun onIndexChanged(which: Int) {
        val comment = primary as FeedComment
        val feedArticleActivity = secondary as FCFeedArticleActivity
        // 0 opens the report screen, 1 blocks the writer, and any other index is ignored.
        if (which != 0) {
            if (which == 1) FCFeedArticleActivity.blockMember(feedArticleActivity, comment)
            return
        }
        // Exceptions from building or starting the report screen are passed to ErrorReporter and
        // not thrown back to the dialog.
        try {
            // The title is the fixed prefix followed by the comment content passed through
            // TextHelper.firstCodePoints with 30.
            val title = "(피드댓글)${TextHelper.firstCodePoints(30, comment.content)}"
            val intent = FCReportContentActivity.createIntent(feedArticleActivity, 223, 1, comment.writerId, comment.writerName, title)
            intent.putExtra("feedComment", comment)
            feedArticleActivity.startActivity(intent)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Called with the parser on a field name; each tag reads only the fields it knows and leaves
     * every other field untouched. An exception is logged and ends parsing of that field, while
     * items already added stay in their collections.
     */
    override fun onResult(parser: TokenReader) {
        when (tag) {
            // Tag 20: objects from "l" become GroupSummary items in the primary list; objects from
            // "l_jms" become member lists in the secondary HashMap keyed by Event.concatKey(gid,
            // e_d, e_t).
            20 -> {
                var fieldName: String? = null
                try {
                    fieldName = parser.currentName()
                    if (TextHelper.safeEquals(fieldName, "l")) {
                        var token = parser.nextToken()
                        // Each array loop calls nextToken until END_ARRAY and treats every
                        // START_OBJECT it meets as a new element. readJsonObject is therefore expected to
                        // consume the whole object; otherwise its nested objects would be read as
                        // further elements.
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item = GroupSummary()
                                    item.readJsonObject(parser)
                                    (primary as ArrayList<Any>).add(item)
                                }
                            }
                        }
                    } else if (TextHelper.safeEquals(fieldName, "l_jms")) {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    // gid, e_d and e_t default to an empty id and zero when absent
                                    // or null, so an object missing them still gets a key. A later
                                    // object with an equal Event.concatKey replaces the earlier member
                                    // list.
                                    var groupId = ""
                                    var members = ArrayList<Any>()
                                    token = parser.currentToken
                                    var eventDay = 0
                                    var eventTime = 0
                                    if (token == JsonToken.START_OBJECT) {
                                        while (token != JsonToken.END_OBJECT) {
                                            token = parser.nextToken()
                                            if (token == JsonToken.FIELD_NAME) {
                                                val key = parser.currentName()
                                                parser.nextToken()
                                                // A JSON null skips the field, so the variable keeps
                                                // its default.
                                                if (parser.currentToken == JsonToken.VALUE_NULL) {
                                                    continue
                                                }
                                                if (key == "gid") {
                                                    groupId = parser.text
                                                    continue
                                                }
                                                if (key == "e_d") {
                                                    eventDay = parser.intValue
                                                    continue
                                                }
                                                if (key == "e_t") {
                                                    eventTime = parser.intValue
                                                    continue
                                                }
                                                if (key == "jms") {
                                                    members = ArrayList<Any>()
                                                    token = parser.currentToken
                                                    if (token == JsonToken.START_ARRAY) {
                                                        while (token != JsonToken.END_ARRAY) {
                                                            token = parser.nextToken()
                                                            if (parser.currentToken != JsonToken.END_ARRAY) {
                                                                // Each jms element's text is split on ':'; part 0
                                                                // becomes the member id and part 1 the name, with
                                                                // further parts ignored. For "7:abc" the member gets
                                                                // id 7 and name abc, while "7" alone sets only the
                                                                // id.
                                                                val parts = Pattern.compile(":").split(parser.text)
                                                                val member = GroupMember()
                                                                if (parts.size >= 1) member.memberId = parts[0]
                                                                if (parts.size >= 2) member.memberName = parts[1]
                                                                members.add(member)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    (secondary as HashMap<Any?, Any?>)[Event.concatKey(groupId, eventDay, eventTime)] = members
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The field name, when already read, goes into the log prefix to show which
                    // field failed.
                    LogHelper.logException(e, LogHelper.concat("parseJSON (", fieldName, ") : exception = "))
                }
            }
            // Tag 21: string elements of "segs" go to the primary list and other element types are
            // skipped; objects of "ags" become GroupSummary items in the secondary list.
            21 -> {
                try {
                    val fieldName = parser.currentName()
                    if (fieldName == "segs") {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (parser.currentToken == JsonToken.VALUE_STRING) {
                                    (primary as ArrayList<Any>).add(parser.text)
                                }
                            }
                        }
                    } else if (fieldName == "ags") {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val item = GroupSummary()
                                    item.readJsonObject(parser)
                                    (secondary as ArrayList<Any>).add(item)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.logException(e, StringBuilder("parseJSON : exception = "))
                }
            }
            // Tag 22 reads only "l", splitting its entries between two EntryLists.
            22 -> {
                try {
                    val fieldName = parser.currentName()
                    if (fieldName == "l") {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val entry = ListEntry()
                                    entry.readJsonObject(parser)
                                    // Entries with a long timestamp go to primary and all others to
                                    // secondary, each list keeping source order.
                                    if (entry.hasLongTimestamp()) {
                                        (primary as EntryList).add(entry)
                                    } else {
                                        (secondary as EntryList).add(entry)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.logException(e, StringBuilder("parseJSON : exception = "))
                }
            }
            else -> {
                // Every other tag: "l" entries all go to the primary EntryList, and a non-null
                // "eof" value is stored as a string under "eof" in the secondary Bundle.
                try {
                    val fieldName = parser.currentName()
                    if (fieldName == "l") {
                        var token = parser.nextToken()
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken()
                                if (token == JsonToken.START_OBJECT) {
                                    val entry = ListEntry()
                                    entry.readJsonObject(parser)
                                    (primary as EntryList).add(entry)
                                }
                            }
                        }
                    } else if (fieldName == "eof") {
                        parser.nextToken()
                        // A JSON null leaves the Bundle without an "eof" entry, so a reader can
                        // tell it apart from an empty string.
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            (secondary as Bundle).putString("eof", parser.text)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.logException(e, StringBuilder("parseJSON : exception = "))
                }
            }
        }
    }

    /**
     * Empties only primary; for a tag-8 instance the second SparseIntArray in secondary is kept.
     */
    fun invalidateCache() {
        (primary as SparseIntArray).clear()
    }

    /**
     * Lets the wrapped framework callback see the end of the mode first, then tears down the
     * delegate's action mode UI.
     */
    fun onDestroyActionMode(actionMode: androidx.appcompat.view.ActionMode) {
        val adapter = primary as CallbackWrapper
        (adapter.mWrappedCallback as ActionMode.Callback).onDestroyActionMode(adapter.getActionModeWrapper(actionMode))
        val delegate = secondary as AppCompatDelegateImpl
        // A popup still waiting to be shown is removed from the decor view so it doesn't appear
        // after the mode has ended.
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }
        if (delegate.actionModeView != null) {
            // Any fade already running is cancelled before a new fade to alpha 0 takes its place
            // in fadeAnimator; the listener is given this helper.
            val current = delegate.fadeAnimator
            if (current != null) {
                current.cancel()
            }
            val animator = ViewAnimations.animate(delegate.actionModeView)
            animator.alpha(0.0f)
            delegate.fadeAnimator = animator
            animator.setListener(FadeEndListener(2, this))
        }
        // After actionMode is cleared, insets are requested again on the sub-decor and the
        // delegate is told the mode has ended.
        delegate.actionMode = null
        val viewGroup = delegate.subDecor
        val animatorCache = ViewAnimations.sViewPropertyAnimatorMap
        InsetsCompat.requestApplyInsets(viewGroup)
        delegate.onActionModeEnded()
    }

    /**
     * Requests insets on the sub-decor first, then forwards the prepare to the wrapped framework
     * callback with the wrapped mode and a wrapped menu, returning its answer.
     */
    fun onPrepareActionMode(actionMode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        val viewGroup = (secondary as AppCompatDelegateImpl).subDecor
        val animatorCache = ViewAnimations.sViewPropertyAnimatorMap
        InsetsCompat.requestApplyInsets(viewGroup)
        val adapter = primary as CallbackWrapper
        val callback = adapter.mWrappedCallback as ActionMode.Callback
        val wrappedMode = adapter.getActionModeWrapper(actionMode)
        val menuCache = adapter.mMenus as PairArrayMap<Menu, Menu>
        // Wrappers are cached per menu, so repeated prepares hand the callback the same
        // MenuWrapperICS instead of a new one each time.
        val cached = menuCache.get(menu) as Menu?
        val result =
            if (cached != null) cached
            else MenuWrapperICS(adapter.mContext as Context, menu as SupportMenu).also { menuCache.put(menu, it) }
        return callback.onPrepareActionMode(wrappedMode, result)
    }

    /**
     * Continuation that runs once crash settings have loaded, using the controller from the tag-11
     * job.
     */
    override fun then(result: Any?): TaskImpl<Void> {
        val settings = result as Settings?
        val controller = (secondary as ReportSendJob).controller

        // With no settings nothing is sent, and an already completed task is returned so the chain
        // still finishes.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskFactory.forResult(null)
        }
        // Logs app exception events and sends reports on the stored executor; the returned task
        // completes once both tasks have finished.
        return TaskFactory.whenAll(
            Arrays.asList<BaseTask<*>>(
                CrashlyticsController.logAppExceptionEvents(controller),
                controller.reportCoordinator.sendReports(null, primary as Executor)
            )
        )
    }

    override val availableForRead: Int
        get() = (secondary as DigestReadChannel).source.availableForRead
    override val closedCause: Throwable?
        get() = (secondary as DigestReadChannel).source.closedCause
    override val isClosedForRead: Boolean
        get() = (secondary as DigestReadChannel).source.isClosedForRead
    override val isClosedForWrite: Boolean
        get() = (secondary as DigestReadChannel).source.isClosedForWrite

    /**
     * Forwards each event unchanged to primary. A RemoteException is not rethrown: it is logged as
     * an error through the runtime read from secondary when that runtime is non-null, and dropped
     * otherwise.
     */
    override fun interceptEvent(
        origin: String?,
        name: String?,
        params: Bundle?,
        timestamp: Long
    ) {
        try {
            (this.primary as n0_2).e(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            val runtime: MeasurementRuntime? = (secondary as AppMeasurementDynamiteService).f
            if (runtime != null) {
                val logger = runtime.logger
                // ensureLoggerReady is called on the logger before its errors channel is used.
                MeasurementRuntime.ensureLoggerReady(logger)
                logger.errors.logValue(e, "Event interceptor threw exception")
            }
        }
    }

    /**
     * When the source stream recorded an exception during decoding, a decoded bitmap is returned
     * to the pool for reuse before that exception is thrown; a null bitmap is skipped.
     */
    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        val streamError = (secondary as ExceptionPassthroughInputStream).exception
        if (streamError != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw streamError
        }
    }

    /**
     * Signs the request with the canonicalizer and appender held by a default-tag instance and
     * returns the signed request together with the signature as bytes.
     */
    suspend fun sign(
        request: Request,
        config: SigningConfig
    ): AwsSigningResult<Request> {
        // The logger is named after this class's qualified name, which is non-null for a named
        // class.
        val componentName = requireNotNull(TaggedHelper::class.qualifiedName) {
            "logger<T> cannot be used on an anonymous object"
        }
        val logger = coroutineContext.logger(componentName)
        val canonical = (primary as RequestCanonicalizer).signRequest(request, config)

        val algorithmType = config.algorithm
        // The canonical request is traced only when config.logRequest is set.
        if (config.logRequest) {
            logger.trace(null, RequestMessage(12, canonical))
        }
        val calculator = SigningHelpers.calculatorFor(algorithmType)
        val algorithm = (calculator.algorithm as SigningAlgorithm).signingName
        val date = config.signingDate.format(DateFormatStyle.ISO_8601_CONDENSED)
        val scope = CredentialScopes.credentialScope(config)
        // The string to sign joins four lines: the algorithm's signing name, the signing time in
        // condensed ISO 8601 form, the credential scope, and the hex hash of the canonical request
        // string under the calculator's hash function.
        val canonicalRequestHash =
            canonical.requestString.encodeToByteArray().hash(calculator.hashFunction()).encodeToHex()
        val stringToSign = "$algorithm\n$date\n$scope\n$canonicalRequestHash"
        logger.trace(null, TextMessage(stringToSign, 6))
        // The calculator derives the key from config and returns the signature as hex text, which
        // is also logged at debug level.
        val signingKey = calculator.signingKey(config)
        val hexSignature = calculator.signature(signingKey, stringToSign)
        logger.debug(null, TextMessage(hexSignature, 7))

        val authAppender = secondary as AuthAppender
        val requestBuilder = canonical.request
        val location = config.signatureType
        // Header signing sets Authorization from the algorithm, credential, signed header list and
        // signature; query signing adds X-Amz-Signature to the URL parameters. Either way the
        // request is then built from the canonical builder.
        when (location) {
            SignatureLocation.HTTP_REQUEST_VIA_HEADERS -> {
                val authorization =
                    "${algorithmType.signingName} Credential=${CredentialScopes.credentialValue(config)}, SignedHeaders=${canonical.signedHeaders}, Signature=$hexSignature"
                requestBuilder.headers["Authorization"] = authorization
            }
            SignatureLocation.HTTP_REQUEST_VIA_QUERY_PARAMS -> {
                requestBuilder.url.parameters.decodedParameters.put("X-Amz-Signature", hexSignature)
            }
            else -> TODO("Support for $location is not yet implemented")
        }
        val signedRequest = requestBuilder.build()
        return AwsSigningResult(signedRequest, hexSignature.encodeToByteArray())
    }

    /**
     * Reads through the DigestReadChannel so the data is hashed on the way to the sink, returning
     * the channel's count unchanged.
     */
    override suspend fun read(
        sink: ByteSink,
        limit: Long
    ): Long {
        val channel = secondary as DigestReadChannel
        val result = channel.read(sink, limit)
        // -1 marks the end of data; only then is the digest taken and the deferred completed with
        // its Base64 form. A later -1 finds the deferred already complete, so the first value
        // stays.
        if (result == -1L) {
            (primary as CompletableValue<String>).complete(channel.hasher.digest().encodeBase64String())
        }
        return result
    }

    companion object {
        /**
         * For a positive groupSize the loop starts a new group whenever indexInGroup reaches
         * groupSize, so the result equals position / groupSize: position 5 with groupSize 2 walks
         * indexInGroup 1, 0, 1, 0, 1 and returns 2. For groupSize 0 or less every step adds a
         * group and the final check adds one more, so position 3 with groupSize 0 gives 4.
         */
        @JvmStatic
        fun groupIndexOf(position: Int, groupSize: Int): Int {
            var indexInGroup = 0
            var group = 0
            for (i in 0 until position) {
                indexInGroup++
                if (indexInGroup == groupSize) {
                    group++
                    indexInGroup = 0
                } else if (indexInGroup > groupSize) {
                    group++
                    indexInGroup = 1
                }
            }
            return if (indexInGroup + 1 > groupSize) group + 1 else group
        }
    }
}
