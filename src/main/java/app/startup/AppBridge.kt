/*
 * Forwards many unrelated callback interfaces to a single untyped field, delegate. Each
 * constructor puts a different object there, and each override casts delegate to the one type it
 * needs before working on it. So an instance only serves the methods that match what it was built
 * with. The companion's getInstance builds a shared instance around sign-in Storage, and the
 * multi-argument constructor builds the connection pool that countEmptyEntries reads. sign,
 * resolveAuthOptions and modifyRequest prepare AWS requests. checkSession, checkAppInForeground
 * and startNewSession cooperate through the measurement core's persisted session flag and times.
 */
package app.startup

import com.google.android.gms.auth.api.signin.internal.Storage
import app.ui.TodayEventPopup

import android.app.ActivityManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.coordinatorlayout.widget.CoordinatorLayout

import aws.smithy.kotlin.runtime.ClientException

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSignedBodyHeader
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification
import aws.smithy.kotlin.runtime.client.LogMode
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.auth.AwsHttpSigner
import aws.smithy.kotlin.runtime.http.auth.HttpSigner
import aws.smithy.kotlin.runtime.http.auth.SignHttpRequest
import aws.smithy.kotlin.runtime.http.engine.ProxyConfig
import aws.smithy.kotlin.runtime.http.engine.ProxySelector
import aws.smithy.kotlin.runtime.http.operation.HttpOperationContext
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.toHttpBody
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awssigning.AwsChunkedByteReadChannel
import aws.smithy.kotlin.runtime.auth.awssigning.AwsChunkedSource
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningResult
import aws.smithy.kotlin.runtime.net.Host
import aws.smithy.kotlin.runtime.net.Scheme
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.net.url.UserInfo
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.util.PlatformEnvironProvider
import aws.smithy.kotlin.runtime.util.PlatformProvider
import kotlinx.coroutines.CompletableDeferred
import kotlin.time.Duration
import okhttp3.internal.http.parseChallenges
import aws.smithy.kotlin.runtime.auth.AuthOption
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.collections.get
import aws.smithy.kotlin.runtime.http.auth.reprioritizeAuthOptions

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.r6_2
import com.google.android.gms.internal.measurement.s6_2
import com.google.android.gms.internal.measurement.w_2
import com.google.gson.internal.ObjectConstructor

import app.analytics.EngagementComponent
import app.analytics.EventFrontend
import app.analytics.EventInterceptor
import app.analytics.Flags
import app.analytics.MeasurementCore
import app.analytics.NetworkCallback
import app.analytics.NetworkResponseHandler

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification.CalculateFromPayload
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification.EmptyBody as EmptyBodyHash
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAlgorithm as SigningAlgorithm
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes as SigningAttributes
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification.StreamingAws4HmacSha256Payload as StreamingSha256Payload
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification.StreamingAws4HmacSha256PayloadWithTrailers as StreamingSha256PayloadWithTrailers
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification.StreamingUnsignedPayloadWithTrailers

import org.json.JSONException

import com.dralevel.somoim.FCApp
import com.dralevel.somoim.data.FCLocation
import com.dralevel.somoim.helper.FCDateHelper
import com.dralevel.somoim.helper.FCLog
import com.dralevel.somoim.helper.FCToast

import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsWrapper

class AppBridge : HttpSigner, ee.FontApplier, j7.AuthOptionResolver, ObjectConstructor<Any?>, EventInterceptor,
    NetworkCallback, InsetsListener, c7.RequestModifier, okhttp3.Authenticator, j7.RequestTransform, com.google.android.gms.common.api.internal.RemoteCall,
    androidx.appcompat.view.menu.MenuBuilder.Callback {

    companion object {
        @JvmField
        var instance: AppBridge? = null

        /**
         * Returns the one shared bridge and creates it on the first call around the Storage for
         * the application context. Later calls ignore their context and return the cached object.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppBridge {
            // Only the application context reaches Storage, so the cached singleton does not keep
            // the caller's activity or service alive.
            val applicationContext = context.applicationContext
            var bridge: AppBridge?
            synchronized(AppBridge::class.java) {
                bridge = instance
                if (bridge == null) {
                    val created = AppBridge()
                    val helper = Storage.getInstance(applicationContext)
                    created.delegate = helper
                    helper.readDefaultAccount()
                    val defaultAccountName = helper.getFromStore("defaultGoogleSignInAccount")
                    if (!TextUtils.isEmpty(defaultAccountName)) {
                        val defaultOptionsStr = helper.getFromStore(Storage.prefixedKey("googleSignInOptions", defaultAccountName))
                        if (defaultOptionsStr != null) {
                            try {
                                GoogleSignInOptions.h(defaultOptionsStr)
                            } catch (e: JSONException) {
                                // stored options that fail to parse are ignored
                            }
                        }
                    }
                    instance = created
                    bridge = created
                }
            }
            return bridge!!
        }
    }

    /**
     * Most methods cast delegate to their own type, so calling a method on an instance built for
     * another holder throws ClassCastException.
     */
    var delegate: Any? = null

    /**
     * Builds a connection pool into delegate. For each setting, a set bit in defaultsMask replaces
     * the argument with a built-in value, and a clear bit keeps the argument. Bits 0x1 and 0x10
     * are never read. For example, mask 0x26 gives a 5-minute keep-alive (bits 2 and 4), a 10000
     * connect timeout and a ping interval of 0, with every other setting taken from the arguments.
     */
    constructor(
        keepAliveDuration: Long,
        taskScheduler: fj.TaskScheduler?,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
        writeTimeoutMillis: Int,
        socketTimeoutMillis: Int,
        retryOnConnectionFailure: Boolean,
        fastFallback: Boolean,
        routeDatabase: AppBridge?,
        defaultsMask: Int,
    ) {
        // With bit 2 set but not bit 4, the 5 is read in milliseconds, so a 5-minute keep-alive
        // needs both bits.
        val duration = if ((defaultsMask and 2) != 0) 5L else keepAliveDuration
        val unit = if ((defaultsMask and 4) != 0) TimeUnit.MINUTES else TimeUnit.MILLISECONDS
        val scheduler = if ((defaultsMask and 8) != 0) fj.TaskScheduler.DEFAULT else taskScheduler!!
        val connectTimeout = if ((defaultsMask and 0x20) != 0) 10000 else connectTimeoutMillis
        val readTimeout = if ((defaultsMask and 0x40) != 0) 10000 else readTimeoutMillis
        val writeTimeout = if ((defaultsMask and 0x80) != 0) 10000 else writeTimeoutMillis
        val socketTimeout = if ((defaultsMask and 0x100) != 0) 10000 else socketTimeoutMillis
        val pingInterval = if ((defaultsMask and 0x200) == 0) 0 else 10000
        val retry = if ((defaultsMask and 0x400) != 0) true else retryOnConnectionFailure
        val fallback = if ((defaultsMask and 0x800) == 0) fastFallback else true
        // Bit 0x1000 uses a fresh AppBridge(25) in place of routeDatabase, and that variant
        // constructor stores an empty LinkedHashSet.
        val routes = if ((defaultsMask and 0x1000) != 0) AppBridge(25) else routeDatabase
        val settings = bj.ConnectionSettings(scheduler, connectTimeout, readTimeout, writeTimeout, socketTimeout, pingInterval, retry, fallback, routes)
        delegate = app.exchange.ConnectionPoolCore(scheduler, 5, duration, unit, app.exchange.PoolListener.NONE, settings)
    }

    constructor(variant: Int) {
        when (variant) {
            26 -> { delegate = PlatformProvider.System }
            else -> { delegate = LinkedHashSet<Any?>() }
        }
    }

    constructor(callback: Function1<*, *>) {
        delegate = callback as kotlin.jvm.internal.Lambda<*>
    }

    constructor(o: Any?) { delegate = o }

    constructor()

    /**
     * Creates an object through the no-argument Constructor held in delegate. An
     * InstantiationException becomes a RuntimeException naming the constructor. An exception
     * thrown inside the constructor is unwrapped to its target and handed to
     * t2.Throws.runtimeFailure. An access failure becomes an AssertionError.
     */
    override fun construct(): Any? {
        val constructor = delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            t2.Throws.runtimeFailure("Failed to invoke $constructor with no args", e.targetException)
            return null
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Only a null or empty origin is accepted, and it is logged as an "_err" event from the "auto"
     * origin at the current wall-clock time. A non-empty origin goes to t2.Throws.illegalState.
     */
    override fun onEvent(origin: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val frontend = delegate as EventFrontend
        if (empty) {
            frontend.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis())
            return
        }
        t2.Throws.illegalState("Unexpected call on client side")
    }

    override fun accept(client: Any?, taskSource: Any?) {
        val gmsClient: com.google.android.gms.common.internal.BaseGmsClient = client as hc.ServiceClient
        val completion = taskSource as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        val service: w_2 = gmsClient.getService() as hc.ServiceProxy
        val requestData = delegate as fc.RequestData?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.h)
        if (requestData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requestData.writeToParcel(parcel, 0)
        }
        // The parcel is recycled even if transact throws, but in that case the exception
        // propagates and the task is never completed.
        try {
            service.g.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completion.setResult(null)
    }

    override fun onNetworkResponse(appId: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<Any?, Any?>?) {
        (delegate as NetworkResponseHandler).handleResponse(appId, status, error, body, headers)
    }

    /**
     * Answers an OkHttp challenge with Basic proxy credentials. The credentials come from the
     * proxy that the delegate ProxySelector picks for the request's own scheme, host and port.
     * Returning null tells OkHttp not to retry.
     */
    override fun authenticate(route: okhttp3.Route?, response: okhttp3.Response): okhttp3.Request? {
        val request = response.request
        // A request that already carries Proxy-Authorization gets null, so credentials are offered
        // once and a rejected attempt does not loop.
        if (request.headers.get("Proxy-Authorization") == null) {
            val url = request.url
            val scheme = Scheme(url.scheme, url.port)
            val host = Host.parse(url.host)
            val port = url.port
            val proxyUrl = Url { this.scheme = scheme; this.host = host; this.port = port }
            val proxy = (delegate as ProxySelector).select(proxyUrl)
            val userInfo: UserInfo? = if (proxy is ProxyConfig.Http) proxy.url.userInfo else null
            if (userInfo != null) {
                val headers = response.headers
                val code = response.code
                // Only 401 and 407 responses yield challenges. Any other status leaves the list
                // empty, and the method returns null.
                val headerName: String? = if (code == 401) {
                    "WWW-Authenticate"
                } else if (code == 407) {
                    "Proxy-Authenticate"
                } else {
                    null
                }
                val challenges: List<okhttp3.Challenge>
                if (headerName == null) {
                    challenges = emptyList()
                } else {
                    challenges = headers.parseChallenges(headerName)
                }
                for (challenge in challenges) {
                    val lowerScheme = challenge.scheme.lowercase(Locale.ROOT)
                    // The first matching challenge wins. "okhttp-preemptive" is compared
                    // case-insensitively, but "Basic" must match exactly, so a "basic" challenge
                    // is skipped.
                    if (lowerScheme != "okhttp-preemptive" && challenge.scheme != "Basic") {
                        continue
                    }
                    val builder = request.newBuilder()
                    val userName = userInfo.userName.decoded
                    val password = userInfo.password.decoded
                    // The user:password string is encoded as ISO-8859-1 bytes and then Base64.
                    // User "a" with password "b" gives "Basic YTpi".
                    val charset = Charsets.ISO_8859_1
                    val credentials = "$userName:$password"
                    builder.header("Proxy-Authorization", "Basic " + okio.ByteString.of(*credentials.toByteArray(charset)).base64())
                    return builder.build()
                }
            }
        }
        return null
    }

    /**
     * Counts pooled connections with no calls, so delegate must be the pool built by the
     * multi-argument constructor. Each connection is locked while its call list is read, so a
     * concurrent change cannot be half-seen.
     */
    fun countEmptyEntries(): Int {
        val connections = (delegate as app.exchange.ConnectionPoolCore).connections as ConcurrentLinkedQueue<app.exchange.PooledConnection>
        return connections.count { connection ->
            synchronized(connection) { connection.calls.isEmpty() }
        }
    }

    /**
     * If the overflow menu is showing, the panel is closed. Otherwise onMenuOpened is reported
     * only after onPreparePanel accepts the menu.
     */
    override fun onMenuModeChange(menu: androidx.appcompat.view.menu.MenuBuilder) {
        val menuBar = delegate as app.dialog.ToolbarMenuBar
        val overflowShowing = menuBar.decorToolbar.toolbar.isOverflowMenuShowing()
        val callback: Window.Callback = menuBar.windowCallback
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Returns false when the picked time is not later than now, or when reading the current time
     * throws. Once that check passes it returns true, even if updating the event or label then
     * throws, because that failure is only logged.
     */
    fun update(hour: Int, minute: Int): Boolean {
        val popup = delegate as TodayEventPopup
        try {
            val appContext: Context = FCApp.appContext
            // The time is packed as hour*100+minute, so 9:05 becomes 905 and 14:30 becomes 1430.
            // It is compared as a plain integer, and an equal value is rejected.
            val selectedTime = hour * 100 + minute
            val now = FCDateHelper.getNowTimeInteger()
            if (selectedTime <= now) {
                FCLog.dLog("selected_time error : now_t = $now")
                FCToast.showFCToast(popup.activity, "이후의 시간을 설정해주세요.")
                return false
            }
            try {
                val item = popup.todayEvent
                item.eventTime = selectedTime
                val timeText = popup.timeText
                timeText.text = item.formatTime()
                timeText.setTextColor(popup.textColor)

                // 새 번개 작성시 지역을 설정 하지 않았다면 지역 선택을 띄운다.
                if (!popup.isExisting && !FCLocation.isValidId(popup.todayEvent.local1Id)) {
                    popup.onLocationRequired()
                }
            } catch (e: Exception) {
                FCLog.exLog(e)
            }
            return true
        } catch (e: Exception) {
            FCLog.exLog(e)
            return false
        }
    }

    /**
     * Acts only when the insets differ from those last stored on the layout, so a repeated
     * dispatch returns the same insets without a relayout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        var impl = insets
        val layout = delegate as CoordinatorLayout
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val top = insets.systemWindowInsetTop
            val hasTopInset = top > 0
            // The status-bar background is drawn only for a positive top inset. The layout skips
            // drawing only when it has neither that inset nor a background.
            layout.mDrawStatusBarBackground = hasTopInset
            layout.setWillNotDraw(if (hasTopInset || layout.background != null) false else true)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                // Children with fitsSystemWindows and a behavior get the insets in index order.
                // Each behavior receives the previous result, and the loop stops at the first one
                // that consumes them.
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    if (child.fitsSystemWindows && behavior != null) {
                        impl = behavior.onApplyWindowInsets(layout, child, impl)
                        if (impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return impl
    }

    /**
     * Signs the request in place. Signing attributes take priority, and the delegate config fills
     * the gaps. The signed headers and query parameters are merged back into the builder, and for
     * streaming hash modes the body is swapped for an aws-chunked stream.
     */
    override suspend fun sign(signingRequest: SignHttpRequest) {
        val config = delegate as AwsHttpSigner.Config
        val identity = signingRequest.identity
        // Only Credentials can be signed. Any other identity is reported through
        // checks.TypeErrors.invalidType, and the method returns.
        if (identity !is Credentials) {
            checks.TypeErrors.invalidType(StringBuilder("invalid Identity type ").append(identity::class), "; expected ", Credentials::class)
            return
        }
        val attributes = signingRequest.signingAttributes
        val request = signingRequest.httpRequest
        val body = request.body
        val headers = request.headers
        var hashSpecification = attributes.getOrNull(SigningAttributes.HashSpecification) as HashSpecification?
        var signedBodyHeader = attributes.getOrNull(SigningAttributes.SignedBodyHeader) as AwsSignedBodyHeader?
        var region = attributes[SigningAttributes.SigningRegion]
        val regionSet = attributes.getOrNull(SigningAttributes.SigningRegionSet) as Set<*>?
        val preferredRegionSet = attributes.getOrNull(SigningAttributes.ConfigSigningRegionSet) as Set<*>?
        val useDoubleUriEncode = attributes.getOrNull(SigningAttributes.UseDoubleUriEncode) as Boolean?
        val normalizeUriPath = attributes.getOrNull(SigningAttributes.NormalizeUriPath) as Boolean?
        var service = attributes.getOrNull(SigningAttributes.SigningService) as String?
        val omitSessionToken = attributes.getOrNull(SigningAttributes.OmitSessionToken) as Boolean?
        val enableChunked = attributes.getOrNull(SigningAttributes.EnableAwsChunked) as Boolean?
        val chunkedEnabled = enableChunked ?: false
        val builder = AwsSigningConfig.Builder()
        // An attribute service name overrides the config. With neither, t2.Throws.illegalState is
        // called and the method returns without signing.
        if (service == null) {
            service = config.service
            if (service == null) {
                t2.Throws.illegalState("Required value was null.")
                return
            }
        }
        builder.service = service
        builder.credentials = identity
        val algorithm = config.algorithm
        builder.algorithm = algorithm
        // For SIGV4_ASYMMETRIC, a non-empty config region set is used first, then the operation's
        // set, joined with commas: {us-east-1, us-west-2} becomes "us-east-1,us-west-2". Other
        // algorithms keep the single signing region.
        if (algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && preferredRegionSet != null && !preferredRegionSet.isEmpty()) {
            region = preferredRegionSet.joinToString(",")
        } else if (builder.algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && regionSet != null && !regionSet.isEmpty()) {
            region = regionSet.joinToString(",")
        }
        builder.region = region
        var signingDate = attributes.getOrNull(SigningAttributes.SigningDate)
        // Without an explicit signing date, the current time is shifted by any recorded clock
        // skew. For example, a 30-second skew dates the signature 30 seconds later.
        if (signingDate == null) {
            val now = Instant.now()
            val clockSkew = attributes.getOrNull(HttpOperationContext.ClockSkew)
            val skew: Duration = if (clockSkew != null) clockSkew else Duration.ZERO
            signingDate = now.plus(skew)
        }
        builder.signingDate = signingDate
        builder.signatureType = config.signatureType
        // Attribute values win over config values for session-token omission, URI normalisation
        // and double encoding. Omission defaults to false.
        builder.omitSessionToken = omitSessionToken ?: false
        builder.normalizeUriPath = normalizeUriPath ?: config.normalizeUriPath
        builder.useDoubleUriEncode = useDoubleUriEncode ?: config.useDoubleUriEncode
        builder.expiresAfter = null
        builder.shouldSignHeader = config.shouldSignHeader
        if (signedBodyHeader == null) {
            signedBodyHeader = config.signedBodyHeader
        }
        builder.signedBodyHeader = signedBodyHeader
        val flags = attributes.getOrNull(SdkClientOption.LogMode)
        builder.logRequest = flags != null && flags.isEnabled(LogMode.LogRequest)
        // An attribute hash specification is kept. Otherwise an empty body gets the empty-body
        // hash. A source or channel body with a known length is hashed whole if it is replayable
        // and at most 1048576 bytes; past that it is streamed when chunking is enabled, with
        // trailers only if x-amz-trailer is present. Everything else is hashed whole. A 5 MiB
        // one-shot source with chunking on and no trailer header gets the plain streaming payload.
        if (hashSpecification == null) {
            hashSpecification = if (body is HttpBody.Empty) {
                EmptyBodyHash
            } else if ((body is HttpBody.SourceContent || body is HttpBody.ChannelContent) && body.contentLength != null) {
                // small replayable bodies are hashed whole, larger ones may be streamed in chunks
                if (!body.isOneShot && body.contentLength!! <= 1048576L) {
                    CalculateFromPayload
                } else if (chunkedEnabled) {
                    if (headers.contains("x-amz-trailer")) StreamingSha256PayloadWithTrailers else StreamingSha256Payload
                } else {
                    CalculateFromPayload
                }
            } else {
                CalculateFromPayload
            }
        }
        builder.hashSpecification = hashSpecification
        val signingConfig = builder.build()
        val specification = signingConfig.hashSpecification
        // Streaming framing headers must be set before request.build() below hands the headers to
        // the signer, so that they are signed. The original length moves from Content-Length to
        // X-Amz-Decoded-Content-Length. StreamingUnsignedPayloadWithTrailers is never chosen above
        // and only arrives through the attributes.
        if (specification is StreamingSha256Payload || specification is StreamingSha256PayloadWithTrailers || specification is StreamingUnsignedPayloadWithTrailers) {
            headers.append("Content-Encoding", "aws-chunked")
            headers.set("Transfer-Encoding", "chunked")
            var decodedLength = headers.get("Content-Length")
            // The Content-Length header wins over the body's own length. With neither, the body
            // cannot be framed and a ClientException is thrown.
            if (decodedLength == null) {
                val contentLength = request.body.contentLength
                decodedLength = if (contentLength != null) contentLength.toString() else null
                if (decodedLength == null) {
                    throw ClientException("Expected \"Content-Length\" header or `body.contentLength` to be set for aws-chunked")
                }
            }
            headers.set("X-Amz-Decoded-Content-Length", decodedLength)
            headers.remove("Content-Length")
        }
        val requestSigner = config.signer
        if (requestSigner == null) {
            t2.Throws.illegalState("Required value was null.")
            return
        }
        val result = requestSigner.sign(request.build(), signingConfig) as AwsSigningResult<HttpRequest>
        val signedRequest = result.output
        val signature = result.signature
        val signatureTarget = attributes.getOrNull(SigningAttributes.RequestSignature) as CompletableDeferred<ByteArray>?
        if (signatureTarget != null) {
            signatureTarget.complete(signature)
        }
        // Merging never overwrites. appendMissing skips header names already present, and
        // parameters are added only for keys the builder lacks.
        signedRequest.headers.forEach { name, values -> request.headers.appendMissing(name, values) }
        for (entry in signedRequest.url.parameters.entries) {
            val key = entry.key
            val value = entry.value as List<*>
            if (!request.url.parameters.containsKey(key)) {
                request.url.parameters.addAll(key, value as Collection<Encodable>)
            }
        }
        val finalSpecification = signingConfig.hashSpecification
        // The chunked body is built after signing because its chunk signatures are chained from
        // the request signature passed in as the seed.
        if (finalSpecification is StreamingSha256Payload || finalSpecification is StreamingSha256PayloadWithTrailers || finalSpecification is StreamingUnsignedPayloadWithTrailers) {
            val chunkSigner = config.signer
            if (chunkSigner == null) {
                t2.Throws.illegalState("Required value was null.")
                return
            }
            val trailingHeaders = request.trailingHeaders.build()
            val streamLength: Long? = -1L
            val originalBody = request.body
            val chunkedBody: HttpBody
            if (originalBody is HttpBody.ChannelContent) {
                val channel = originalBody.readFrom()
                if (channel == null) {
                    t2.Throws.illegalState("Required value was null.")
                    return
                }
                chunkedBody = AwsChunkedByteReadChannel(channel, chunkSigner, signingConfig, signature, trailingHeaders).toHttpBody(streamLength)
            } else {
                if (originalBody !is HttpBody.SourceContent) {
                    throw ClientException("HttpBody type is not supported")
                }
                val source = originalBody.readFrom()
                chunkedBody = AwsChunkedSource(source, chunkSigner, signingConfig, signature, trailingHeaders).toHttpBody(streamLength)
            }
            request.body = chunkedBody
        }
    }

    /**
     * Clears all stored preferences while holding both this bridge's monitor and the Storage lock.
     * The lock is released even if clearing throws.
     */
    @Synchronized
    fun clearStorage() {
        val helper = delegate as Storage
        val lock = helper.lock
        lock.lock()
        try {
            helper.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Runs on the worker thread and returns while the session is still live. After expiry it marks
     * a new session pending. Only when the process importance is exactly 100, which is logged as
     * foreground, does it start the session now. Otherwise the flag stays set, and the next
     * checkSession starts the session.
     */
    fun checkAppInForeground() {
        val component = delegate as EngagementComponent
        component.checkOnWorkerThread()
        val core = component.core as MeasurementCore

        val prefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(prefs)

        if (!prefs.isSessionExpired(System.currentTimeMillis()))
            return

        val expiredPrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(expiredPrefs)

        expiredPrefs.startSessionFlag.set(true)
        val processInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processInfo)

        if (processInfo.importance != 100)
            return

        val logger = core.logger
        MeasurementCore.ensureLoggerReady(logger)

        logger.verbose.log("Detected application was in foreground")
        startNewSession(false, System.currentTimeMillis())
    }

    /**
     * An expired session marks a new one pending, calls l7_2.b() and, if
     * RESET_ENGAGEMENT_ON_TIMEOUT is on, resets engagement. timeMillis is then stored as the last
     * session time either way. A pending flag, whether set now or earlier, starts a session.
     */
    fun checkSession(appInBackground: Boolean, timeMillis: Long) {
        val component = delegate as EngagementComponent
        component.checkOnWorkerThread()
        component.checkInitialized()
        val core = component.core as MeasurementCore
        val prefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(prefs)
        if (prefs.isSessionExpired(timeMillis)) {
            val expiredPrefs = core.persistedConfig
            MeasurementCore.ensureConfigReady(expiredPrefs)
            expiredPrefs.startSessionFlag.set(true)
            l7_2.b()
            if (core.config.getBoolean(null, Flags.RESET_ENGAGEMENT_ON_TIMEOUT)) {
                core.engagementTracker().resetSession()
            }
        }
        val timePrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(timePrefs)
        timePrefs.lastSessionTime.set(timeMillis)
        val pendingPrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(pendingPrefs)
        if (pendingPrefs.startSessionFlag.get()) {
            startNewSession(appInBackground, timeMillis)
        }
    }

    override fun onMenuItemSelected(menu: androidx.appcompat.view.menu.MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * When the core is disabled nothing changes and a pending flag stays set. Otherwise the
     * session id is timeMillis in whole seconds, so 123456789 ms gives 123456. The id becomes the
     * "_sid" property and the "_s" event's parameter, and the pending flag is cleared.
     */
    fun startNewSession(appInBackground: Boolean, timeMillis: Long) {
        val component = delegate as EngagementComponent
        component.checkOnWorkerThread()

        val core = component.core as MeasurementCore

        if (!core.isEnabled())
            return

        val prefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(prefs)
        prefs.lastSessionTime.set(timeMillis)
        val elapsed: Long = SystemClock.elapsedRealtime()

        val logger = core.logger
        MeasurementCore.ensureLoggerReady(logger)
        logger.verbose.logValue(elapsed, "Session started, time")

        val sessionId = timeMillis / 1000L

        val frontend = core.frontend
        MeasurementCore.ensureFrontendReady(frontend)
        frontend.setUserPropertyInternal(timeMillis, sessionId, "auto", "_sid")
        val pendingPrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(pendingPrefs)
        pendingPrefs.startSessionFlag.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)

        // "_aib" is sent as 1 only when SEND_APP_IN_BACKGROUND is on and the caller reports the
        // background. Otherwise it is omitted, not sent as 0.
        if (core.config.getBoolean(null, Flags.SEND_APP_IN_BACKGROUND) && appInBackground)
            bundle.putLong("_aib", 1L)
        val sessionFrontend = core.frontend
        MeasurementCore.ensureFrontendReady(sessionFrontend)
        sessionFrontend.logEvent("auto", "_s", bundle, timeMillis)

        r6_2.b.a.a() as s6_2
        // A non-empty stored rollout state is sent as "_ffr" in a separate "_ssr" event at the
        // same timestamp. A null or empty state sends nothing.
        if (core.config.getBoolean(null, Flags.SEND_SESSION_ROLLOUTS)) {
            val rolloutPrefs = core.persistedConfig
            MeasurementCore.ensureConfigReady(rolloutPrefs)
            val rollouts = rolloutPrefs.rolloutState.get()
            if (!TextUtils.isEmpty(rollouts)) {
                val bundle1 = Bundle()
                bundle1.putString("_ffr", rollouts)
                val rolloutFrontend = core.frontend
                MeasurementCore.ensureFrontendReady(rolloutFrontend)
                rolloutFrontend.logEvent("auto", "_ssr", bundle1, timeMillis)
            }
        }
    }

    override fun apply(typeface: Typeface) {
        val helper = delegate as com.google.android.material.internal.CollapsingTextHelper
        if (helper.applyTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    /**
     * Uses the options listed for the operation named in the context, or the table's defaults when
     * that operation has none. A configured priority list reorders them through
     * reprioritizeAuthOptions.
     */
    override fun resolveAuthOptions(context: aws.smithy.kotlin.runtime.http.operation.OperationRequest<*>, params: j7.AuthParams): Any? {
        val operationName = context.context[SdkClientOption.OperationName]
        val table = (delegate as app.requests.ServiceConfig).authSchemeTable
        val configured = table.byOperation.get(operationName)
        val options = (configured ?: table.defaultOptions) as List<*>
        val priorityOptions = table.priorityOptions
        return if (priorityOptions != null) reprioritizeAuthOptions(priorityOptions as List<AuthSchemeId>, options as List<AuthOption>) else options
    }

    /**
     * Sets X-Amzn-Trace-Id from _X_AMZN_TRACE_ID only when the request lacks one and
     * AWS_LAMBDA_FUNCTION_NAME is set. In every other case the request is unchanged. The value
     * passes through h5.HeaderValueEncoder.DEFAULT, and the same context is returned.
     */
    override fun modifyRequest(input: Any?, scope: app.handler.ExecutionScope): Any? {
        val context = input as aws.smithy.kotlin.runtime.http.operation.OperationRequest<*>
        val environment = delegate as PlatformEnvironProvider
        val headers = (context.subject as HttpRequestBuilder).headers
        if (!headers.contains("X-Amzn-Trace-Id")) {
            val platform = environment
            val traceId = platform.getenv("_X_AMZN_TRACE_ID")
            if (platform.getenv("AWS_LAMBDA_FUNCTION_NAME") != null && traceId != null) {
                (context.subject as HttpRequestBuilder).headers.set("X-Amzn-Trace-Id", h5.HeaderValueEncoder.DEFAULT.encode(traceId))
            }
        }
        return context
    }
}
